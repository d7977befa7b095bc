package com.selnorio.common.viewer;

import static org.junit.jupiter.api.Assertions.*;

import com.selnorio.TestFiles;
import com.selnorio.tiff.viewer.TiffViewFrame;
import com.selnorio.tiff.viewer.TiffViewPane;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 10, 11 and 15: the desktop viewer. */
class ViewerTest {
    @TempDir
    File dir;
    File tif;

    @BeforeEach
    void setUp() throws Exception {
        System.setProperty("user.home", dir.getPath());
        tif = TestFiles.tiff(new File(dir, "a.tif"), 3, 200, 300);
    }

    private TiffViewFrame open(boolean load) throws Exception {
        TiffViewFrame[] f = new TiffViewFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            f[0] = new TiffViewFrame();
            f[0].getTiffViewPane().addOnLoadProperty(TiffViewPane.PROPERTY_ON_LOAD_FIT_TO_WIDTH);
            f[0].setVisible(true);
            if (load) {
                f[0].showPdf(tif);
            }
        });
        return f[0];
    }

    private void close(TiffViewFrame f) throws Exception {
        SwingUtilities.invokeAndWait(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    void showsEveryPageFittedToWidth() throws Exception {
        TiffViewFrame f = open(true);
        AbstractDocumentViewer v = f.getTiffViewPane();
        assertEquals(3, v.getPageCount());
        assertEquals(3, v.multiPageView.getComponentCount());
        int width = v.viewPane.getViewport().getExtentSize().width - 2 * MultiPageView.GAP;
        assertEquals(width, v.multiPageView.getComponent(2).getWidth(), 1); // the widest page
        assertTrue(v.multiPageView.getComponent(0).getWidth() < width);
        assertEquals(tif.getAbsolutePath(), v.locationCombo.getItemAt(0));
        close(f);
    }

    @Test
    void zoomAndThumbnails() throws Exception {
        TiffViewFrame f = open(true);
        AbstractDocumentViewer v = f.getTiffViewPane();
        Component page = v.multiPageView.getComponent(0);
        int w = page.getWidth();
        SwingUtilities.invokeAndWait(() -> v.command(new ActionEvent(v, 0, "ZOOM_IN_CMD")));
        assertEquals(w * 1.25, page.getWidth(), 2);
        assertEquals(3, v.thumbnailsView.getComponentCount());
        Component thumb = v.thumbnailsView.getComponent(1);
        SwingUtilities.invokeAndWait(() -> thumb.dispatchEvent(
            new MouseEvent(thumb, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        assertEquals(1, v.getCurrentPageIndex());
        assertEquals(v.multiPageView.getComponent(1).getY() - MultiPageView.GAP,
            v.viewPane.getViewport().getViewPosition().y);
        close(f);
    }

    @Test
    void remembersWindowBounds() throws Exception {
        TiffViewFrame f = open(false);
        Rectangle bounds = new Rectangle(30, 40, 700, 500);
        SwingUtilities.invokeAndWait(() -> f.setBounds(bounds));
        close(f);
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(new File(dir, ".tif_viewer.pref"))) {
            p.load(in);
        }
        assertEquals("700", p.getProperty("TiffWidth"));
        TiffViewFrame g = open(false);
        assertEquals(bounds, g.getBounds());
        close(g);
    }

    @Test
    void wrongPathKeepsLastLocation() throws Exception {
        TiffViewFrame f = open(true);
        AbstractDocumentViewer v = f.getTiffViewPane();
        JTextField editor = (JTextField) v.locationCombo.getEditor().getEditorComponent();
        boolean[] shown = new boolean[1];
        Thread closer = new Thread(() -> {
            for (int i = 0; i < 100 && !shown[0]; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        shown[0] = true;
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.start();
        SwingUtilities.invokeAndWait(() -> {
            editor.setText(new File(dir, "missing.tif").getPath());
            editor.postActionEvent();
        });
        closer.join();
        assertTrue(shown[0]);
        assertEquals(tif.getAbsolutePath(), editor.getText());
        assertEquals(3, v.getPageCount());
        close(f);
    }
}
