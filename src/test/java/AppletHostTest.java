/*
 * Starts a browser-hosted class through AppletHost, given its class name and NAME=value attribute
 * strings, and then checks the print job it wrote into a temp printer directory. Each test writes
 * its TIFFs into the JUnit temp dir, and the window holding the applet is disposed after each
 * test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selnorio.TestFiles;
import com.selnorio.common.viewer.AbstractDocumentViewer;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppletHostTest {
    @TempDir
    File dir;
    File printer;
    JApplet applet;

    @BeforeEach
    void printer() {
        printer = new File(dir, "printer");
        // Print output goes to this directory; TestFiles.job later asserts that it holds exactly
        // one file.
        System.setProperty("standin.printer.dir", printer.getPath());
    }

    @AfterEach
    void close() {
        SwingUtilities.getWindowAncestor(applet).dispose();
    }

    @Test
    void webTiffViewerShowsTheDocumentAndSilentPrintsIt() throws Exception {
        File tif = TestFiles.tiff(new File(dir, "a.tif"), 3, 200, 300);
        applet = AppletHost.start(new String[] {"com.selnorio.tiff.browser.WebTiffViewer", "DOC_LIST=[" + tif + "]"});
        assertEquals(3, ((AbstractDocumentViewer) applet.getContentPane().getComponent(0)).getPageCount());
        // The button is clicked on the event thread, and the job is read as soon as invokeAndWait
        // returns.
        SwingUtilities.invokeAndWait(() -> button(applet, "SILENT_PRINT_CMD").doClick());
        assertEquals(3, TestFiles.pages(TestFiles.job(printer)));
    }

    @Test
    void webSilentPrintTiffPrintsTheListInOneJob() throws Exception {
        File a = TestFiles.tiff(new File(dir, "a.tif"), 2, 200, 300);
        File b = TestFiles.tiff(new File(dir, "b.tif"), 1, 300, 200);
        applet = AppletHost.start(new String[] {"com.selnorio.tiff.browser.WebSilentPrintTiff",
            "DOC_LIST=[" + a + "][" + b + "]", "PAPER=(0, 0, 0, 0, 612, 792)", "PAGE_SCALING=FIT_TO_PRINTABLE_AREA"});
        String ps = TestFiles.job(printer);
        assertEquals(3, TestFiles.pages(ps));
        // Splitting on the page-size text gives one piece more than it has occurrences, so the
        // Letter size from PAPER must appear exactly once across the three pages of both
        // documents.
        assertEquals(1, ps.split("/PageSize \\[612.0 792.0]").length - 1);
    }

    /**
     * Searches depth-first for the first button whose action command matches, and returns null
     * when there is none.
     */
    private static AbstractButton button(Container c, String command) {
        for (Component child : c.getComponents()) {
            AbstractButton b = child instanceof AbstractButton && command.equals(((AbstractButton) child).getActionCommand())
                ? (AbstractButton) child : child instanceof Container ? button((Container) child, command) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
