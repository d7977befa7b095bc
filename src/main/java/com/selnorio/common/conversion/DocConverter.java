package com.selnorio.common.conversion;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.web.WebInterface;

/** Converts the documents of DOC_LIST to DOC_TYPE. Set the attributes, then call start(). */
public abstract class DocConverter extends DefaultCommonAttributeReader {
    /** TIFF compression codes: none, CCITT Group 3 1D and 2D, Group 4, LZW, JPEG (TTN2), PackBits, Deflate. */
    public static final Integer COMPRESSION_NONE = 1, COMPRESSION_GROUP3_1D = 2, COMPRESSION_GROUP3_2D = 3,
        COMPRESSION_GROUP4 = 4, COMPRESSION_LZW = 5, COMPRESSION_JPEG_TTN2 = 7, COMPRESSION_PACKBITS = 32773,
        COMPRESSION_DEFLATE = 32946;

    /** @return the target that converts with this object's attributes */
    protected abstract WebInterface createTarget();

    /** Runs the conversion through the target that createTarget() gives. */
    public void start() {
        createTarget().start();
    }
}
