package com.selnorio.common.utils;

import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.StringTokenizer;

/** Page format helpers. */
public class MediaUtil {

    /**
     * Returns a portrait page format whose paper is the size of the rectangle and whose imageable
     * area is the rectangle.
     */
    public static PageFormat getSelectedPageFormat(Rectangle2D rect) {
        return createPageFormat(rect.getWidth(), rect.getHeight(), rect);
    }

    /**
     * Returns the page format of a PAPER attribute: "(left, top, right, bottom, width, height)", in
     * points.
     */
    public static PageFormat getPaperPageFormat(String paper) {
        StringTokenizer st = new StringTokenizer(paper, "(), ");
        double[] v = new double[6];
        for (int i = 0; i < v.length; i++) {
            v[i] = Double.parseDouble(st.nextToken());
        }
        return createPageFormat(v[4], v[5],
            new Rectangle2D.Double(v[0], v[1], v[4] - v[0] - v[2], v[5] - v[1] - v[3]));
    }

    /** @return a copy of pageFormat, its paper copied too */
    public static PageFormat getClonedPageFormat(PageFormat pageFormat) {
        return (PageFormat) pageFormat.clone();
    }

    private static PageFormat createPageFormat(double width, double height, Rectangle2D imageable) {
        Paper paper = new Paper();
        paper.setSize(width, height);
        paper.setImageableArea(imageable.getX(), imageable.getY(), imageable.getWidth(), imageable.getHeight());
        PageFormat pageFormat = new PageFormat();
        pageFormat.setPaper(paper);
        return pageFormat;
    }
}
