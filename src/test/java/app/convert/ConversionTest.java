/*
 * Runs the command-line converters on two TIFFs and checks the PDF, PostScript, image and TIFF
 * files each one writes into out, along with some captured console lines. a.tif has pages of
 * 200x300 and 210x300, and b.tif has one page of 300x200. makeTiffs rebuilds the bracketed
 * document list before each test, so every converter sees the same three pages in the same order.
 */
package app.convert;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnorio.TestFiles;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConversionTest {
    @TempDir
    File dir;
    File out;
    String docs;

    @BeforeEach
    void makeTiffs() throws Exception {
        out = new File(dir, "out");
        File in = new File(dir, "in");
        in.mkdir();
        // a.tif is given as a plain path and b.tif as a file URI, so both the path branch and the
        // URL branch of TiffReader.readBytes are used.
        docs = "[" + TestFiles.tiff(new File(in, "a.tif"), 2, 200, 300) + "]["
            + TestFiles.tiff(new File(in, "b.tif"), 1, 300, 200).toURI() + "]";
    }

    @Test
    void tiff2PdfGivesALetterPageForEachTiffPageAndLogsTheJob() throws Throwable {
        String log = TestFiles.run(() -> Tiff2Pdf.main(new String[] {docs, out.getPath(), "out.pdf"}));
        try (PDDocument pdf = Loader.loadPDF(new File(out, "out.pdf"))) {
            assertEquals(3, pdf.getNumberOfPages());
            // Page index 2 is b.tif's landscape 300x200 page, yet it comes out at 612 by 792
            // points, which is US Letter portrait.
            PDRectangle box = pdf.getPage(2).getMediaBox();
            assertEquals(612, box.getWidth(), 0.5);
            assertEquals(792, box.getHeight(), 0.5);
        }
        for (String line : new String[] {"BEGIN [jobID:JOB-", "JOB_STARTED (jobName:Tiff2Pdf", "PAGE COUNT: 2",
            "PAGE LOADED (index of page):1", "to PDF) index 2, page# 3", "Pages processed: 3", "All docs successfully"}) {
            assertTrue(log.contains(line), line);
        }
    }

    @Test
    void tiff2PsWritesAPageForEachTiffPage() throws Throwable {
        TestFiles.run(() -> Tiff2PsDemo.main(new String[] {docs, out.getPath(), "out.ps"}));
        assertEquals(3, TestFiles.pages(Files.readString(new File(out, "out.ps").toPath())));
    }

    @Test
    void resizeConvertWritesAnImageForEachPageResized() throws Throwable {
        TestFiles.run(() -> ResizeConvertDemo.main(new String[] {docs, out.getPath(), "1.5", "false", "JPG"}));
        BufferedImage a2 = ImageIO.read(new File(out, "a_2.jpg"));
        BufferedImage b1 = ImageIO.read(new File(out, "b_1.jpg"));
        // At scale 1.5, a_2 is the 210x300 page and becomes 315x450, and b_1 is the 300x200 page
        // and becomes 450x300.
        assertArrayEquals(new int[] {315, 450, 450, 300}, new int[] {a2.getWidth(), a2.getHeight(), b1.getWidth(), b1.getHeight()});
    }

    @Test
    void tiffAddWritesOneResizedCompressedTiffAtTheDpi() throws Throwable {
        TestFiles.run(() -> TiffAddDemo.main(new String[] {docs, out.getPath(), "out.tif", "1.5", "GROUP4", "300", "false", "false"}));
        File tif = new File(out, "out.tif");
        ImageReader pages = TestFiles.reader(tif);
        assertEquals(3, pages.getNumImages(true));
        // Index 2 is b.tif's page: 300 wide times 1.5 gives 450.
        assertEquals(450, pages.getWidth(2));
        // GROUP4 output is bilevel, so it has one bit per pixel, and tag value 4 is CCITT T.6
        // compression in the TIFF standard.
        assertEquals(1, pages.read(2).getColorModel().getPixelSize());
        assertEquals(4, TestFiles.tiffTag(tif, 2, BaselineTIFFTagSet.TAG_COMPRESSION));
        assertEquals(300, TestFiles.tiffTag(tif, 2, BaselineTIFFTagSet.TAG_X_RESOLUTION));
    }

    @Test
    void batchTiffAddMergesAFolderAtTheDefaultDpi() throws Throwable {
        // Reads the in folder rather than a document list; 200 is passed as the DPI, yet the check
        // below expects 72, the default the test name refers to.
        TestFiles.run(() -> BatchTiffAdd.main(new String[] {new File(dir, "in").getPath(), out.getPath(), "out.tif", "1.0", "LZW", "200", "true", "false"}));
        File tif = new File(out, "out.tif");
        assertEquals(3, TestFiles.reader(tif).getNumImages(true));
        // LZW is compression tag value 5.
        assertEquals(5, TestFiles.tiffTag(tif, 0, BaselineTIFFTagSet.TAG_COMPRESSION));
        assertEquals(72, TestFiles.tiffTag(tif, 0, BaselineTIFFTagSet.TAG_X_RESOLUTION));
    }

    @Test
    void imageToTiffMakesAPageForEachImage() throws Throwable {
        File images = new File(dir, "images");
        images.mkdir();
        ImageIO.write(TestFiles.image(40, 30), "png", new File(images, "1.png"));
        ImageIO.write(TestFiles.image(50, 60), "jpg", new File(images, "2.jpg"));
        File tif = new File(dir, "images.tif");
        TestFiles.run(() -> ImageToTiff.main(new String[] {images.getPath(), tif.getPath(), "PACKBITS"}));
        // The two images, 40x30 and 50x60, become two pages; page 1 keeps the JPEG's height of 60,
        // and 32773 is the TIFF code for PackBits.
        assertEquals(2, TestFiles.reader(tif).getNumImages(true));
        assertEquals(60, TestFiles.reader(tif).getHeight(1));
        assertEquals(32773, TestFiles.tiffTag(tif, 1, BaselineTIFFTagSet.TAG_COMPRESSION));
    }

    @Test
    void unknownCompressionNames() throws Throwable {
        File tif = new File(dir, "images.tif");
        // ImageToTiff accepts the lower-case name and gives CCITT T.6 (4), while TiffAddDemo below
        // writes 1, which means no compression.
        TestFiles.run(() -> ImageToTiff.main(new String[] {new File(dir, "in").getPath(), tif.getPath(), "group4"}));
        assertEquals(4, TestFiles.tiffTag(tif, 0, BaselineTIFFTagSet.TAG_COMPRESSION));
        TestFiles.run(() -> TiffAddDemo.main(new String[] {docs, out.getPath(), "out.tif", "1", "group4", "300", "false", "false"}));
        assertEquals(1, TestFiles.tiffTag(new File(out, "out.tif"), 0, BaselineTIFFTagSet.TAG_COMPRESSION));
    }

    @Test
    void missingDocumentIsReportedAndTheRestConverts() throws Throwable {
        String missing = new File(dir, "missing.tif").getPath();
        // The missing file is listed first; the other three pages still reach the PDF, and the log
        // names the source that failed.
        String log = TestFiles.run(() -> Tiff2Pdf.main(new String[] {"[" + missing + "]" + docs, out.getPath(), "out.pdf"}));
        try (PDDocument pdf = Loader.loadPDF(new File(out, "out.pdf"))) {
            assertEquals(3, pdf.getNumberOfPages());
        }
        assertTrue(log.contains("DOC_ERROR: [source=" + missing));
        assertTrue(log.contains("Follwings docs failed. \n[" + missing + "]"));
    }
}
