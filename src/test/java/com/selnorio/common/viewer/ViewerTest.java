/*
 * Drives a TiffViewFrame on a three-page TIFF through its viewer's commands and Swing components;
 * the pages are 200, 210 and 220 pixels wide and 300 high. open builds the frame with fit-to-width
 * loading, and close sends WINDOW_CLOSING before disposing every window. user.home and the printer
 * directory point into the temp dir, so the saved window preferences and the print jobs land
 * there. Dialogs that a command opens modally are handled through the run helper.
 */
package com.selnorio.common.viewer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnorio.TestFiles;
import com.selnorio.common.swing.AboutDialog;
import com.selnorio.common.swing.HelpDialog;
import com.selnorio.tiff.viewer.TiffViewFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 10 to 15: the desktop viewer and its commands, their dialogs driven by the test. */
class ViewerTest {
    @TempDir
    File dir;
    File tif;
    File printer;
    TiffViewFrame f;
    AbstractDocumentViewer v;

    @BeforeEach
    void open() throws Exception {
        System.setProperty("user.home", dir.getPath());
        printer = new File(dir, "printer");
        System.setProperty("standin.printer.dir", printer.getPath());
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
        // WINDOW_CLOSING lets the frame run its close handling, which writes the preferences file,
        // before the windows are disposed.
        SwingUtilities.invokeAndWait(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /** Runs the action on the event thread; the first modal dialog it shows is handed to onWindow. */
    void run(Runnable action, Consumer<Window> onWindow) throws Exception {
        // Polls every 100 ms on the event thread. While a modal dialog is up, its nested event
        // loop keeps the timer firing. The first showing window other than the frame is handed
        // over, and the timer stops itself so the handler runs only once.
        Timer timer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w != f) {
                    ((Timer) e.getSource()).stop();
                    onWindow.accept(w);
                    return;
                }
            }
        });
        if (onWindow != null) {
            timer.start();
        }
        // Blocks until the action returns, which for a modal dialog means after onWindow has
        // closed it; the timer is then stopped in case no dialog appeared.
        SwingUtilities.invokeAndWait(action);
        SwingUtilities.invokeAndWait(timer::stop);
    }

    void command(String command, Consumer<Window> onWindow) throws Exception {
        run(() -> v.command(new ActionEvent(v, 0, command)), onWindow);
    }

    static <T> T find(Container c, Class<T> type, String text) {
        for (Component k : c.getComponents()) {
            // Searches depth-first and compares text only by casting to AbstractButton, so a
            // non-null text needs a button type.
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) {
                return type.cast(k);
            }
            T found = k instanceof Container ? find((Container) k, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void showsEveryPageFittedToWidth() {
        assertEquals(3, v.getPageCount());
        assertEquals(3, v.multiPageView.getComponentCount());
        // Fit to width sizes the widest page, index 2 at 220 pixels, to the viewport minus the
        // gaps on both sides; the narrower first page then comes out less wide.
        int width = v.viewPane.getViewport().getExtentSize().width - 2 * MultiPageView.GAP;
        assertEquals(width, v.multiPageView.getComponent(2).getWidth(), 1); // the widest page
        assertTrue(v.multiPageView.getComponent(0).getWidth() < width);
        assertEquals(tif.getAbsolutePath(), v.locationCombo.getItemAt(0));
    }

    @Test
    void zoomAndThumbnails() throws Exception {
        Component page = v.multiPageView.getComponent(0), thumb = v.thumbnailsView.getComponent(1);
        int w = page.getWidth();
        command("ZOOM_IN_CMD", null);
        // One zoom step multiplies the page width by 1.25, allowing two pixels for rounding.
        assertEquals(w * 1.25, page.getWidth(), 2);
        assertEquals(3, v.thumbnailsView.getComponentCount());
        // Clicking the second thumbnail makes page index 1 current and scrolls so that the gap
        // above that page sits at the top of the viewport.
        SwingUtilities.invokeAndWait(() -> thumb.dispatchEvent(
            new MouseEvent(thumb, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        assertEquals(1, v.getCurrentPageIndex());
        assertEquals(v.multiPageView.getComponent(1).getY() - MultiPageView.GAP,
            v.viewPane.getViewport().getViewPosition().y);
        run(() -> find(v, JComboBox.class, null).setSelectedIndex(5), null); // 150 %
        command("LAST_PAGE_CMD", null);
        command("PREVIOUS_PAGE_CMD", null); // page 3 cannot reach the top
        // After LAST_PAGE and then PREVIOUS_PAGE, page index 1 is again scrolled to its gap at the
        // top.
        assertEquals(v.multiPageView.getComponent(1).getY() - MultiPageView.GAP,
            v.viewPane.getViewport().getViewPosition().y);
    }

    @Test
    void remembersWindowBounds() throws Exception {
        Rectangle bounds = new Rectangle(30, 40, 700, 500);
        SwingUtilities.invokeAndWait(() -> f.setBounds(bounds));
        // Closing writes the bounds to the preferences file; open then builds a new frame that
        // takes them back, and the AfterEach close runs on that new frame.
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
        // Typing a path that does not exist shows a dialog, which is dismissed; the editor then
        // goes back to the last loaded path, and the three pages stay.
        run(() -> {
            editor.setText(new File(dir, "missing.tif").getPath());
            editor.postActionEvent();
        }, w -> {
            shown[0] = true;
            w.dispose();
        });
        assertTrue(shown[0]);
        assertEquals(tif.getAbsolutePath(), editor.getText());
        assertEquals(3, v.getPageCount());
    }

    @Test
    void printPrintsTheChosenRangeAndCancelPrintsNothing() throws Exception {
        // Cancel in the print dialog writes no job, so the printer directory is never created.
        command("PRINT_CMD", w -> find(w, AbstractButton.class, "Cancel").doClick());
        assertFalse(printer.exists());
        command("PRINT_CMD", w -> {
            find(w, AbstractButton.class, "Pages from").doClick();
            ((JSpinner) find(w, AbstractButton.class, "Pages from").getParent().getComponent(1)).setValue(2);
            find(w, AbstractButton.class, "OK").doClick();
        });
        String ps = TestFiles.job(printer);
        assertEquals(2, TestFiles.pages(ps));
        assertTrue(ps.contains("/PageSize [612.0 792.0]"));
    }

    @Test
    void saveAsPdfWritesEveryPageAtItsOwnSize() throws Exception {
        command("SAVE_AS_PDF_CMD", w -> {
            JFileChooser chooser = find(w, JFileChooser.class, null);
            // No extension is typed, yet out.pdf is written with one page per TIFF page; the third
            // page's width of 220 points equals its pixel width.
            chooser.setSelectedFile(new File(dir, "out"));
            chooser.approveSelection();
        });
        try (PDDocument doc = Loader.loadPDF(new File(dir, "out.pdf"))) {
            assertEquals(3, doc.getNumberOfPages());
            assertEquals(220, doc.getPage(2).getMediaBox().getWidth(), 0.5);
        }
    }

    @Test
    void saveAsImageWritesAnImageForEachPage() throws Exception {
        File out = new File(dir, "images");
        out.mkdir();
        command("SAVE_AS_IMAGE_CMD", w -> {
            // The chosen folder gets one GIF per page, named a_1 to a_3 after the source, and the
            // third is 220 pixels wide.
            find(w, JTextField.class, null).setText(out.getPath());
            find(w, JComboBox.class, null).setSelectedItem("GIF");
            find(w, AbstractButton.class, "OK").doClick();
        });
        String[] names = out.list();
        Arrays.sort(names);
        assertArrayEquals(new String[] {"a_1.gif", "a_2.gif", "a_3.gif"}, names);
        assertEquals(220, ImageIO.read(new File(out, names[2])).getWidth());
    }

    @Test
    void helpAboutAndSilentPrint() throws Exception {
        // Help and About return with no handler, so their dialogs are not modal, and both are
        // still showing when they are counted.
        command("HELP_CMD", null);
        command("ABOUT_CMD", null);
        int shown = 0;
        for (Window w : Window.getWindows()) {
            shown += w.isShowing() && (w instanceof HelpDialog || w instanceof AboutDialog) ? 1 : 0;
        }
        assertEquals(2, shown);
        // Silent print shows no dialog and prints all three pages.
        command("SILENT_PRINT_CMD", null);
        assertEquals(3, TestFiles.pages(TestFiles.job(printer)));
    }
}
