package com.selnorio.common.web;

/**
 * What a host (an applet, a silent print or a converter) and the target it runs share: the
 * attributes the host is given and the call that runs the job.
 */
public interface WebInterface {
    /** Returns the value of the named attribute. */
    Object getAttribute(String name);

    /** Runs the job. */
    void start();
}
