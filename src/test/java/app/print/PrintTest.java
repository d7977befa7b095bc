/*
 * Runs the print demos on a folder holding a.tif (two pages) and b.tif (one page), then reads the
 * console log and the single PostScript job they send to the printer directory. Print output is
 * pointed into the temp dir before each test.
 */
package app.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnorio.TestFiles;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.convert.Tiff2PsDemo;

class PrintTest {
    @TempDir
    File dir;
    File printer;
    File docs;

    @BeforeEach
    void makeTiffs() throws Exception {
        printer = new File(dir, "printer");
        System.setProperty("standin.printer.dir", printer.getPath());
        docs = new File(dir, "docs");
        docs.mkdir();
        TestFiles.tiff(new File(docs, "a.tif"), 2, 200, 300);
        TestFiles.tiff(new File(docs, "b.tif"), 1, 300, 200);
    }

    @Test
    void silentPrintDemoPrintsOneJobOnLetter() throws Throwable {
        String log = TestFiles.run(() -> SilentPrintDemo.main(new String[] {"[" + new File(docs, "a.tif") + "][" + new File(docs, "b.tif") + "]"}));
        String ps = TestFiles.job(printer);
        assertEquals(3, TestFiles.pages(ps));
        assertTrue(ps.contains("/PageSize [612.0 792.0]"));
        assertTrue(log.contains("Printing STARTING (pages=3, printerName="));
        assertTrue(log.contains("PAGE RENDERED (for printing) index 2, page# 3"));
        assertTrue(log.contains("Printing DONE (pages=3"));
    }

    @Test
    void batchPrintDemoPrintsEveryFileOfAFolder() throws Throwable {
        // The folder's files print as one job of three pages.
        TestFiles.run(() -> BatchPrintDemo.main(new String[] {docs.getPath()}));
        assertEquals(3, TestFiles.pages(TestFiles.job(printer)));
    }

    @Test
    void missingDocumentIsReportedAndTheRestPrints() throws Throwable {
        // missing.tif is a relative path that does not exist, so only a.tif's two pages print.
        String log = TestFiles.run(() -> SilentPrintDemo.main(new String[] {"[missing.tif][" + new File(docs, "a.tif") + "]"}));
        assertEquals(2, TestFiles.pages(TestFiles.job(printer)));
        assertTrue(log.contains("DOC_ERROR: [source=missing.tif]"));
        assertTrue(log.contains("Follwings docs failed. \n[missing.tif]"));
    }

    @Test
    void demosExitWithTheirStatus() throws Exception {
        // Each demo runs in its own JVM, so its exit status can be read without ending this one.
        // SilentPrintDemo and Tiff2PsDemo get no arguments, and BatchPrintDemo gets a file instead
        // of a folder.
        assertEquals(1, TestFiles.exitStatus(SilentPrintDemo.class));
        assertEquals(1, TestFiles.exitStatus(Tiff2PsDemo.class));
        assertEquals(2, TestFiles.exitStatus(BatchPrintDemo.class, new File(docs, "a.tif").getPath()));
    }
}
