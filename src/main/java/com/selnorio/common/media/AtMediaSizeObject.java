package com.selnorio.common.media;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/** A paper size, given in the PAPER attribute's form. */
public class AtMediaSizeObject {
    private final MediaSizeName mediaSizeName;

    /** @param mediaSizeName the paper, for example MediaSizeName.NA_LETTER */
    public AtMediaSizeObject(MediaSizeName mediaSizeName) {
        this.mediaSizeName = mediaSizeName;
    }

    /**
     * Returns the paper as the PAPER attribute takes it: the four margins (left, top, right,
     * bottom), then the width and height, in points; "(0, 0, 0, 0, 612, 792)" for NA_LETTER.
     */
    public String getMediaSizePixelString() {
        MediaSize size = MediaSize.getMediaSizeForName(mediaSizeName);
        int w = Math.round(size.getX(MediaSize.INCH) * 72);
        int h = Math.round(size.getY(MediaSize.INCH) * 72);
        return "(0, 0, 0, 0, " + w + ", " + h + ")";
    }
}
