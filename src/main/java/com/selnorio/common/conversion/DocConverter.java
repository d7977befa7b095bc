package com.selnorio.common.conversion;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.web.WebInterface;

/** Converts the documents of DOC_LIST to DOC_TYPE. Set the attributes, then call start(). */
public abstract class DocConverter extends DefaultCommonAttributeReader {
    /** TIFF compression code: none. */
    public static final Integer COMPRESSION_NONE = Integer.valueOf(1);
    /** TIFF compression code: CCITT Group 3 one-dimensional (modified Huffman). */
    public static final Integer COMPRESSION_GROUP3_1D = Integer.valueOf(2);
    /** TIFF compression code: CCITT Group 3 two-dimensional (T.4). */
    public static final Integer COMPRESSION_GROUP3_2D = Integer.valueOf(3);
    /** TIFF compression code: CCITT Group 4 (T.6). */
    public static final Integer COMPRESSION_GROUP4 = Integer.valueOf(4);
    /** TIFF compression code: LZW. */
    public static final Integer COMPRESSION_LZW = Integer.valueOf(5);
    /** TIFF compression code: JPEG (TIFF technical note 2). */
    public static final Integer COMPRESSION_JPEG_TTN2 = Integer.valueOf(7);
    /** TIFF compression code: PackBits. */
    public static final Integer COMPRESSION_PACKBITS = Integer.valueOf(32773);
    /** TIFF compression code: Deflate. */
    public static final Integer COMPRESSION_DEFLATE = Integer.valueOf(32946);

    /** @return the target that converts with this object's attributes */
    protected abstract WebInterface createTarget();

    /** Runs the conversion through the target that createTarget() gives. */
    public void start() {
        createTarget().start();
    }
}
