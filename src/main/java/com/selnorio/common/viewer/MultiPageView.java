package com.selnorio.common.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Holds the page views of a viewer and lays them out top to bottom, in page order.
 */
public abstract class MultiPageView extends JPanel {
    /** The space around and between the page views, in pixels. */
    public static final int GAP = 10;

    /** The viewer this view belongs to. */
    protected AbstractDocumentViewer viewer;

    /**
     * @param viewer the viewer this view belongs to
     */
    public MultiPageView(AbstractDocumentViewer viewer) {
        super(null);
        this.viewer = viewer;
        setBackground(Color.GRAY);
    }

    /**
     * Creates the view of one page.
     *
     * @param mpv this view
     * @param pageIndex the zero-based page index
     * @param bestZoom whether the best zoom is used when the view is created
     * @return the page view
     */
    public abstract AbstractPageView createPageView(MultiPageView mpv, int pageIndex, boolean bestZoom);

    /** Replaces the page views with one view a page of the viewer's document. */
    void reload() {
        removeAll();
        for (int i = 0; i < viewer.getPageCount(); i++) {
            add(createPageView(this, i, true));
        }
    }

    /** Lays the page views out top to bottom, centred across. */
    public void doLayout() {
        int y = GAP;
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++) {
            Dimension d = c[i].getPreferredSize();
            c[i].setBounds(Math.max(GAP, (getWidth() - d.width) / 2), y, d.width, d.height);
            y += d.height + GAP;
        }
    }

    /** @return the size of all page views with their gaps */
    public Dimension getPreferredSize() {
        Dimension size = new Dimension(0, GAP);
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++) {
            Dimension d = c[i].getPreferredSize();
            size.width = Math.max(size.width, d.width);
            size.height += d.height + GAP;
        }
        size.width += 2 * GAP;
        return size;
    }
}
