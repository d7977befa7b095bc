/*
 * Paints one page of the viewer's document at the viewer's current zoom, reaching the viewer
 * through its MultiPageView. Each fetch of the page sets the viewer's zoom on the viewer's page
 * object, so the preferred size follows the zoom. Painting keeps a rendered image for one zoom,
 * draws large views directly instead, and fires a page-rendered event on the first paint.
 */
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

/** Shows one page of the viewer's document at the viewer's zoom. */
public abstract class AbstractPageView extends JComponent {
    protected MultiPageView multiView;
    protected int pageIndex;
    private BufferedImage image;
    private double imageZoom;
    private boolean rendered;

    /** Constructs the view of a page (zero-based index). */
    public AbstractPageView(MultiPageView multiView, int pageIndex, boolean useBestZoomUltimately) {
        this.multiView = multiView;
        this.pageIndex = pageIndex;
    }

    /**
     * Returns the viewer's own entry in pages with the current zoom set on it.
     */
    private AbstractPage getPage() {
        AbstractPage page = multiView.viewer.pages[pageIndex];
        page.setZoom(multiView.viewer.zoom);
        return page;
    }

    /** Returns the page's size at the zoom. */
    public Dimension getPreferredSize() {
        PageFormat pf = getPage().getPageFormat();
        return new Dimension((int) Math.round(pf.getWidth()), (int) Math.round(pf.getHeight()));
    }

    /** Paints the page, cached up to 4M pixels. */
    protected void paintComponent(Graphics g) {
        AbstractPage page = getPage();
        // The image is rebuilt only when the zoom differs from the cached one; imageZoom starts at
        // 0.0, so the first paint always renders.
        if (imageZoom != page.getZoom()) {
            imageZoom = page.getZoom();
            // Above 4,000,000 pixels, such as 2500 by 1700, no image is kept and the page is drawn
            // straight onto the graphics on every paint. The product is taken as long so large
            // sizes cannot overflow int.
            image = (long) getWidth() * getHeight() <= 4000000L
                ? ConversionFactory.getPageImage(page, BufferedImage.TYPE_INT_RGB) : null;
        }
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        } else {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, getWidth(), getHeight());
            page.print(g, page.getPageFormat(), page.pageIndex);
        }
        // Fires once per view, on its first paint.
        if (!rendered) {
            rendered = true;
            AbstractDocumentViewer v = multiView.viewer;
            DefaultDocListener.fire(v.docListener, DocEvent.PAGE_RENDERED_FOR_VIEWER, v.attributes, v.dataSource,
                Integer.valueOf(pageIndex), null, null);
        }
    }
}
