package com.selnorio.common.viewer;

import com.selnorio.common.conversion.ConversionFactory;
import com.selnorio.common.doc.DefaultDocListener;
import com.selnorio.common.doc.DocEvent;
import com.selnorio.common.page.AbstractPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.swing.JComponent;

/**
 * Shows one page of the viewer's document at the viewer's zoom.
 */
public abstract class AbstractPageView extends JComponent {
    /** Pages up to this many pixels are kept rendered. */
    private static final long MAX_CACHED_PIXELS = 4000000L;

    /** The container of this view. */
    protected MultiPageView multiView;
    /** The zero-based index of the page shown. */
    protected int pageIndex;
    /** Whether the best zoom is used when the view is created. */
    protected boolean useBestZoomUltimately;

    private BufferedImage image;
    private double imageZoom;
    private boolean rendered;

    /**
     * @param multiView the container of this view
     * @param pageIndex the zero-based index of the page shown
     * @param useBestZoomUltimately whether the best zoom is used when the view is created
     */
    public AbstractPageView(MultiPageView multiView, int pageIndex, boolean useBestZoomUltimately) {
        this.multiView = multiView;
        this.pageIndex = pageIndex;
        this.useBestZoomUltimately = useBestZoomUltimately;
    }

    /** @return the page shown, set to the viewer's zoom */
    protected AbstractPage getPage() {
        AbstractPage page = multiView.viewer.pages[pageIndex];
        page.setZoom(multiView.viewer.zoom);
        return page;
    }

    /** @return the page's size at the viewer's zoom */
    public Dimension getPreferredSize() {
        PageFormat pf = getPage().getPageFormat();
        return new Dimension((int) Math.round(pf.getWidth()), (int) Math.round(pf.getHeight()));
    }

    /** Paints the page on white. */
    protected void paintComponent(Graphics g) {
        AbstractPage page = getPage();
        if (imageZoom != page.getZoom()) {
            imageZoom = page.getZoom();
            image = (long) getWidth() * getHeight() <= MAX_CACHED_PIXELS
                ? ConversionFactory.getPageImage(page, BufferedImage.TYPE_INT_RGB) : null;
        }
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        } else {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, getWidth(), getHeight());
            page.print(g, page.getPageFormat(), page.pageIndex);
        }
        if (!rendered) {
            rendered = true;
            AbstractDocumentViewer v = multiView.viewer;
            DefaultDocListener.fire(v.docListener, DocEvent.PAGE_RENDERED_FOR_VIEWER, v.attributes,
                v.getDocumentSource(), Integer.valueOf(pageIndex), null, null);
        }
    }
}
