package com.selnorio.common.report.page;

import com.selnorio.common.internal.DemoShape;
import com.selnorio.common.page.AbstractPage;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

/** A page showing one image. */
public class AtImagePage extends AbstractPage {
    /** Where the image comes from: the BufferedImage itself here; subclasses decode it. */
    protected Object imageSource;
    /** The background shape, or null. */
    protected DemoShape demoShape;

    /** Constructs an empty page. */
    public AtImagePage() {
    }

    /** Constructs a page; pageNumber is one-based, pageFormat the format at zoom 1. */
    public AtImagePage(int pageNumber, PageFormat pageFormat, Object imageSource, DemoShape demoShape) {
        this.pageIndex = pageNumber - 1;
        this.pageFormat = pageFormat;
        this.imageSource = imageSource;
        this.demoShape = demoShape;
    }

    /** @return the page's image */
    public BufferedImage getImage() {
        return (BufferedImage) imageSource;
    }

    /** @return a copy of this page */
    public AbstractPage newInstance() {
        AtImagePage page = new AtImagePage(pageIndex + 1, pageFormat, imageSource, demoShape);
        copyAttributes(page);
        return page;
    }

    /**
     * Returns where the image is drawn on a page of format pf: at the zoom, or scaled to fit the
     * imageable area, from its corner or centred, as the page's flags say.
     */
    public Rectangle2D getImageBounds(PageFormat pf, BufferedImage image) {
        double scale = getZoom();
        if (isFitToPrintableArea) {
            scale = Math.min(pf.getImageableWidth() / image.getWidth(), pf.getImageableHeight() / image.getHeight());
        }
        double w = image.getWidth() * scale;
        double h = image.getHeight() * scale;
        double x = pf.getImageableX() + (horizontallyCentered ? (pf.getImageableWidth() - w) / 2 : 0);
        double y = pf.getImageableY() + (verticallyCentered ? (pf.getImageableHeight() - h) / 2 : 0);
        return new Rectangle2D.Double(x, y, w, h);
    }

    /** Draws the image into the bounds that getImageBounds gives. */
    protected void drawPrintable(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        BufferedImage image = getImage();
        Rectangle2D r = getImageBounds(pageFormat, image);
        Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, new AffineTransform(r.getWidth() / image.getWidth(), 0, 0,
            r.getHeight() / image.getHeight(), r.getX(), r.getY()), null);
        g.dispose();
    }
}
