package com.selnorio.common.conversion;

/**
 * Values of the PDF conversion's attributes.
 */
public class PdfProperties {
    /** COMPRESSION_ALGORITHM: page images compressed with the Flate filter. */
    public static final String COMPRESSION_FLATE_DECODE = "FlateDecode";
}
