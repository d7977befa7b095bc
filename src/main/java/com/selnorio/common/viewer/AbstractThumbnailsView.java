/*
 * Builds a vertical column of numbered labels, one per page of the viewer's document. Until its
 * thumbnail arrives, each label shows a blank image 100 pixels wide. A daemon thread loads a
 * separate copy of the document through a printer made by the subclass, renders each page at that
 * width and passes each icon to the event thread. Clicking a label asks the viewer to show that
 * page. The loader field serves as the stop signal: reload replaces it and stopLoading clears it,
 * and a running thread stops before its next page once it is no longer the current loader.
 */
package com.selnorio.common.viewer;

import com.selnorio.common.conversion.ConversionFactory;
import com.selnorio.common.doc.DefaultDocListener;
import com.selnorio.common.doc.DocEvent;
import com.selnorio.common.object.PasswordProvider;
import com.selnorio.common.page.AbstractPage;
import com.selnorio.common.print.AbstractPrinter;
import com.selnorio.common.utils.AtDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** One thumbnail a page, rendered in the background from a copy of the document; a click shows the page. */
public abstract class AbstractThumbnailsView extends JPanel {
    private static final int WIDTH_PX = 100;

    protected AbstractDocumentViewer viewer;
    private volatile Thread loader;

    /** Constructs the thumbnails of the viewer's document. */
    public AbstractThumbnailsView(AbstractDocumentViewer viewer) {
        this.viewer = viewer;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /** Creates the printer that loads the thumbnails' copy. */
    protected abstract AbstractPrinter createDocumentPrinter();

    /** Returns the password provider for that copy. */
    protected abstract PasswordProvider createPasswordProvider();

    void reload(final Object source) {
        removeAll();
        final JLabel[] labels = new JLabel[viewer.getPageCount()];
        for (int i = 0; i < labels.length; i++) {
            PageFormat pf = viewer.pages[i].getPageFormat();
            // The placeholder keeps the page's aspect ratio: a 612 by 792 format gives 100 × 792 /
            // 612, rounded to 129 pixels, and never less than 1.
            add(labels[i] = new JLabel(String.valueOf(i + 1), new ImageIcon(new BufferedImage(WIDTH_PX,
                (int) Math.max(1, Math.round(WIDTH_PX * pf.getHeight() / pf.getWidth())), BufferedImage.TYPE_INT_ARGB)),
                JLabel.CENTER));
            labels[i].setVerticalTextPosition(JLabel.BOTTOM);
            labels[i].setHorizontalTextPosition(JLabel.CENTER);
            labels[i].setAlignmentX(CENTER_ALIGNMENT);
            labels[i].setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            final int index = i;
            labels[i].addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    viewer.showPage(index);
                }
            });
        }
        revalidate();
        repaint();
        // Read here on the calling thread, so this load's thread keeps firing to this listener
        // even if a later load replaces viewer.docListener.
        final DefaultDocListener listener = viewer.docListener;
        loader = new Thread("thumbnails") {
            public void run() {
                try {
                    createPasswordProvider();
                    AbstractPage[] pages = createDocumentPrinter().load(source, viewer.attributes, null);
                    // Stops at the shorter of the copy's page count and the label count, or once
                    // loader no longer refers to this thread.
                    for (int i = 0; i < pages.length && i < labels.length && loader == this; i++) {
                        // A zoom of 100 divided by the format width brings every thumbnail to 100
                        // pixels wide, whatever the page size.
                        pages[i].setZoom(WIDTH_PX / pages[i].getPageFormat().getWidth());
                        final ImageIcon icon = new ImageIcon(ConversionFactory.getPageImage(pages[i],
                            BufferedImage.TYPE_INT_RGB));
                        final JLabel label = labels[i];
                        // Icons are set on the event thread, as Swing requires.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                label.setIcon(icon);
                            }
                        });
                        DefaultDocListener.fire(listener, DocEvent.PAGE_RENDERED_FOR_THUMBNAIL_VIEW, viewer.attributes,
                            source, Integer.valueOf(i), null, null);
                    }
                } catch (Throwable t) {
                    // Any failure ends the loading with only AtDebug output; icons already set
                    // stay in place.
                    AtDebug.debug(t);
                }
            }
        };
        // A daemon thread, so an unfinished load does not keep the JVM running.
        loader.setDaemon(true);
        loader.start();
    }

    void stopLoading() {
        loader = null;
    }
}
