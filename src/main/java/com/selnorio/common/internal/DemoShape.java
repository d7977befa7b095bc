package com.selnorio.common.internal;

/**
 * The background shape a page may carry. Pages of this toolkit are built without one (null).
 */
public class DemoShape {
}
