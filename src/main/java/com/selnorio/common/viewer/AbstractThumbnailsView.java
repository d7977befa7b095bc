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

/**
 * One thumbnail a page, rendered on a background thread from the view's own copy of the
 * document; a click on a thumbnail shows that page.
 */
public abstract class AbstractThumbnailsView extends JPanel {
    /** The thumbnails' width, in pixels. */
    public static final int THUMBNAIL_WIDTH = 100;

    /** The viewer this view belongs to. */
    protected AbstractDocumentViewer viewer;

    private volatile Thread loader;

    /**
     * @param viewer the viewer this view belongs to
     */
    public AbstractThumbnailsView(AbstractDocumentViewer viewer) {
        this.viewer = viewer;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /** @return a printer that loads the thumbnails' copy of the document */
    protected abstract AbstractPrinter createDocumentPrinter();

    /** @return the password provider for the thumbnails' copy of the document */
    protected abstract PasswordProvider createPasswordProvider();

    /** Makes one blank thumbnail a page of the viewer's document and renders them in the background. */
    void reload(final Object source) {
        stopLoading();
        removeAll();
        final JLabel[] labels = new JLabel[viewer.getPageCount()];
        for (int i = 0; i < labels.length; i++) {
            PageFormat pf = viewer.pages[i].getPageFormat();
            int h = (int) Math.max(1, Math.round(THUMBNAIL_WIDTH * pf.getHeight() / pf.getWidth()));
            labels[i] = new JLabel(String.valueOf(i + 1),
                new ImageIcon(new BufferedImage(THUMBNAIL_WIDTH, h, BufferedImage.TYPE_INT_ARGB)), JLabel.CENTER);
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
            add(labels[i]);
        }
        revalidate();
        repaint();
        final DefaultDocListener listener = viewer.docListener;
        loader = new Thread("thumbnails") {
            public void run() {
                render(this, source, labels, listener);
            }
        };
        loader.setDaemon(true);
        loader.start();
    }

    private void render(Thread thread, Object source, JLabel[] labels, DefaultDocListener listener) {
        try {
            createPasswordProvider();
            AbstractPage[] pages = createDocumentPrinter().load(source, viewer.attributes, null);
            for (int i = 0; i < pages.length && i < labels.length && loader == thread; i++) {
                pages[i].setZoom(THUMBNAIL_WIDTH / pages[i].getPageFormat().getWidth());
                final ImageIcon icon = new ImageIcon(ConversionFactory.getPageImage(pages[i], BufferedImage.TYPE_INT_RGB));
                final JLabel label = labels[i];
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        label.setIcon(icon);
                    }
                });
                DefaultDocListener.fire(listener, DocEvent.PAGE_RENDERED_FOR_THUMBNAIL_VIEW, viewer.attributes,
                    source, Integer.valueOf(i), null, null);
            }
        } catch (Throwable t) {
            AtDebug.debug(t);
        }
    }

    /** Stops rendering the thumbnails. */
    void stopLoading() {
        loader = null;
    }
}
