package com.selnorio.common.viewer;

import static org.junit.jupiter.api.Assertions.*;

import com.selnorio.TestFiles;
import com.selnorio.tiff.viewer.TiffViewFrame;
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
import javax.swing.Timer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 10, 11 and 15: the desktop viewer. */
class ViewerTest {
    @TempDir
    File dir;
    File tif;
    TiffViewFrame f;
    AbstractDocumentViewer v;

    @BeforeEach
    void open() throws Exception {
        System.setProperty("user.home", dir.getPath());
        tif = TestFiles.tiff(new File(dir, "a.tif"), 3, 200, 300);
        SwingUtilities.invokeAndWait(() -> {
            f = new TiffViewFrame();
            v = f.getTiffViewPane();
            v.addOnLoadProperty(AbstractDocumentViewer.PROPERTY_ON_LOAD_FIT_TO_WIDTH);
            f.setVisible(true);
            f.showPdf(tif);
        });
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    void showsEveryPageFittedToWidth() {
        assertEquals(3, v.getPageCount());
        assertEquals(3, v.multiPageView.getComponentCount());
        int width = v.viewPane.getViewport().getExtentSize().width - 2 * MultiPageView.GAP;
        assertEquals(width, v.multiPageView.getComponent(2).getWidth(), 1); // the widest page
        assertTrue(v.multiPageView.getComponent(0).getWidth() < width);
        assertEquals(tif.getAbsolutePath(), v.locationCombo.getItemAt(0));
    }

    @Test
    void zoomAndThumbnails() throws Exception {
        Component page = v.multiPageView.getComponent(0), thumb = v.thumbnailsView.getComponent(1);
        int w = page.getWidth();
        SwingUtilities.invokeAndWait(() -> v.command(new ActionEvent(v, 0, "ZOOM_IN_CMD")));
        assertEquals(w * 1.25, page.getWidth(), 2);
        assertEquals(3, v.thumbnailsView.getComponentCount());
        SwingUtilities.invokeAndWait(() -> thumb.dispatchEvent(
            new MouseEvent(thumb, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        assertEquals(1, v.getCurrentPageIndex());
        assertEquals(v.multiPageView.getComponent(1).getY() - MultiPageView.GAP,
            v.viewPane.getViewport().getViewPosition().y);
    }

    @Test
    void remembersWindowBounds() throws Exception {
        Rectangle bounds = new Rectangle(30, 40, 700, 500);
        SwingUtilities.invokeAndWait(() -> f.setBounds(bounds));
        close();
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(new File(dir, ".tif_viewer.pref"))) {
            p.load(in);
        }
        assertEquals("700", p.getProperty("TiffWidth"));
        open();
        assertEquals(bounds, f.getBounds());
    }

    @Test
    void wrongPathKeepsLastLocation() throws Exception {
        JTextField editor = (JTextField) v.locationCombo.getEditor().getEditorComponent();
        boolean[] shown = new boolean[1];
        Timer closer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    shown[0] = true;
                    w.dispose();
                }
            }
        });
        closer.start();
        SwingUtilities.invokeAndWait(() -> {
            editor.setText(new File(dir, "missing.tif").getPath());
            editor.postActionEvent();
        });
        closer.stop();
        assertTrue(shown[0]);
        assertEquals(tif.getAbsolutePath(), editor.getText());
        assertEquals(3, v.getPageCount());
    }
}
