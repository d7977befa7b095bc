package com.selnorio.common.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/** Holds the page views of a viewer, top to bottom in page order. */
public abstract class MultiPageView extends JPanel {
    static final int GAP = 10;

    protected AbstractDocumentViewer viewer;

    /** Constructs the view of the viewer's pages. */
    public MultiPageView(AbstractDocumentViewer viewer) {
        super(null);
        this.viewer = viewer;
        setBackground(Color.GRAY);
    }

    /** Creates the view of the page at pageIndex (zero-based). */
    public abstract AbstractPageView createPageView(MultiPageView mpv, int pageIndex, boolean bestZoom);

    void reload() {
        removeAll();
        for (int i = 0; i < viewer.getPageCount(); i++) {
            add(createPageView(this, i, true));
        }
    }

    /** Lays the page views out top to bottom, centred across. */
    public void doLayout() {
        place(true);
    }

    /** Returns the size of all page views with their gaps. */
    public Dimension getPreferredSize() {
        return place(false);
    }

    private Dimension place(boolean apply) {
        Dimension size = new Dimension(2 * GAP, GAP);
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++) {
            Dimension d = c[i].getPreferredSize();
            if (apply) {
                c[i].setBounds(Math.max(GAP, (getWidth() - d.width) / 2), size.height, d.width, d.height);
            }
            size.width = Math.max(size.width, d.width + 2 * GAP);
            size.height += d.height + GAP;
        }
        return size;
    }
}
