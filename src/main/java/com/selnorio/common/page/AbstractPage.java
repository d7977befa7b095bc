package com.selnorio.common.page;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

/**
 * One page of a document: it knows its format and draws itself for the viewer, for printing and for
 * conversion.
 */
public abstract class AbstractPage implements Printable {
    /** Zero-based index of the page in its document. */
    public int pageIndex;
    /** Zero-based index of the page in the print job that prints it. */
    public int printPageIndex;
    /** The page's scaling mode, as its class sets it. */
    public int pageScaling;
    /** Whether the page is scaled to fit the printable area, and centred across and down it. */
    public boolean isFitToPrintableArea, horizontallyCentered, verticallyCentered;

    /** The page's format at zoom 1. */
    protected PageFormat pageFormat;

    private double zoom = 1.0d;

    /** @return a copy of this page */
    public abstract AbstractPage newInstance();

    /** Draws the page. */
    protected abstract void drawPrintable(Graphics graphics, PageFormat pageFormat, int pageIndex);

    /** @param zoom the zoom factor, 1 for the page's own size */
    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    /** @return the zoom factor */
    public double getZoom() {
        return zoom;
    }

    /** @return the page's format at its zoom */
    public PageFormat getPageFormat() {
        Paper paper = pageFormat.getPaper();
        Paper zoomed = new Paper();
        zoomed.setSize(paper.getWidth() * zoom, paper.getHeight() * zoom);
        zoomed.setImageableArea(paper.getImageableX() * zoom, paper.getImageableY() * zoom,
                                paper.getImageableWidth() * zoom, paper.getImageableHeight() * zoom);
        PageFormat pf = new PageFormat();
        pf.setOrientation(pageFormat.getOrientation());
        pf.setPaper(zoomed);
        return pf;
    }

    /** Copies this page's indexes, scaling, zoom and placement flags to page. */
    protected void copyAttributes(AbstractPage page) {
        page.pageIndex = pageIndex;
        page.printPageIndex = printPageIndex;
        page.pageScaling = pageScaling;
        page.isFitToPrintableArea = isFitToPrintableArea;
        page.horizontallyCentered = horizontallyCentered;
        page.verticallyCentered = verticallyCentered;
        page.setZoom(zoom);
    }

    /** Draws the page as a Printable. */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        drawPrintable(graphics, pageFormat, pageIndex);
        return PAGE_EXISTS;
    }
}
