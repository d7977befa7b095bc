/*
 * Loads every document of DOC_LIST through the subclass's printer and writes the pages in the
 * format DOC_TYPE names, reading all settings from the host. start() opens the job with
 * startJob(), checks the type and loads all pages. It then either writes one image file per page
 * through convertToImages() or joins every page into one TIFF, PDF or PostScript file. Each
 * converted page and each failure inside the try reaches the listener, and finishJob() runs after
 * the catch, so such a failure still ends with JOB_FINISHED.
 */
package com.selnorio.common.conversion;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.doc.DefaultDocListener;
import com.selnorio.common.doc.DocEvent;
import com.selnorio.common.page.AbstractPage;
import com.selnorio.common.print.AbstractPrinter;
import com.selnorio.common.utils.AtDebug;
import com.selnorio.common.utils.MediaUtil;
import com.selnorio.common.web.WebInterface;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;

/**
 * Converts the documents of DOC_LIST, loaded through getPrinter(), as DOC_TYPE says: TIF (one
 * multi-page TIFF), PDF (one PDF), PS (one PostScript file), or PNG, BMP, GIF, JPG (one image a
 * page). The attributes are read from the host.
 */
public abstract class AbstractWebDocConverter extends DefaultCommonAttributeReader {
    /** The image formats, one file a page. */
    private static final List IMAGE_TYPES = Arrays.asList(new String[] {"PNG", "BMP", "GIF", "JPG"});

    /** @param webIf the host that holds the attributes */
    public AbstractWebDocConverter(WebInterface webIf) {
        super(webIf);
    }

    /** @return a new printer that loads this converter's documents */
    public abstract AbstractPrinter getPrinter();

    /**
     * Runs the conversion. A document that cannot be read, an unknown DOC_TYPE or an output that
     * cannot be written is told to the listener as DOC_ERROR.
     */
    public void start() {
        DefaultDocListener listener = startJob();
        // String.valueOf turns a missing DOC_TYPE into "NULL", which fails the type check below
        // and becomes DOC_ERROR rather than a NullPointerException.
        String type = String.valueOf(getString("DOC_TYPE")).toUpperCase();
        String docList = getString("DOC_LIST");
        File dir = new File(String.valueOf(getString("OUTPUT_DIRECTORY")));
        dir.mkdirs();
        // A missing OUTPUT_STREAM gives a file named "null"; only TIF, PDF and PS write to this
        // file, since image files are named after their documents.
        File output = new File(dir, String.valueOf(getString("OUTPUT_STREAM")));
        AbstractPrinter printer = getPrinter();
        String[] docs = getDocList();
        try {
            if (!IMAGE_TYPES.contains(type) && !Arrays.asList(new String[] {"TIF", "PDF", "PS"}).contains(type)) {
                throw new IllegalArgumentException("Unknown DOC_TYPE: " + type);
            }
            AbstractPage[][] loaded = printer.loadAll(docs, this, listener);
            double resize = getDouble("RESIZE_FACTOR", 1);
            // Because the type test sits in the loop condition, the loop runs zero times for TIF,
            // PDF and PS.
            for (int i = 0; i < docs.length && IMAGE_TYPES.contains(type); i++) {
                convertToImages(loaded[i], docs[i], dir, type, resize, listener);
            }
            AbstractPage[] pages = AbstractPrinter.allPages(loaded);
            if (type.equals("TIF")) {
                for (int i = 0; i < pages.length; i++) {
                    // The zoom must be set before saving, because each page is rendered at its
                    // format scaled by zoom: a RESIZE_FACTOR of 2 turns a 612x792 page into a
                    // 1224x1584 image.
                    pages[i].setZoom(resize);
                }
                String code = getString("COMPRESSION_ALGORITHM");
                // The cast truncates, so a DPI of 150.7 is written as 150.
                int dpi = getBoolean("USE_DEFAULT_DPI") ? 72 : (int) getDouble("DPI", 72);
                ConversionFactory.saveAsTIFF(pages, output.getPath(), true,
                    code == null ? DocConverter.COMPRESSION_NONE : Integer.parseInt(code), dpi);
            } else if (type.equals("PDF")) {
                String paper = getString("PAPER");
                Book book = new Book();
                for (int i = 0; i < pages.length; i++) {
                    PageFormat pf = paper == null ? pages[i].getPageFormat() : MediaUtil.getPaperPageFormat(paper);
                    // With PAPER set, every page takes that paper's format and is fitted and
                    // centred; without it, each keeps its own zoomed format with those flags
                    // cleared.
                    pages[i].isFitToPrintableArea = pages[i].horizontallyCentered = pages[i].verticallyCentered = paper != null;
                    book.append(pages[i], pf);
                }
                // Flate compression is used only when USE_COMPRESSION is true and
                // COMPRESSION_ALGORITHM is "FlateDecode"; otherwise plain RGB samples are stored.
                ConversionFactory.saveAsPdf(new FileOutputStream(output), book, getBoolean("USE_COMPRESSION")
                    && PdfProperties.COMPRESSION_FLATE_DECODE.equals(getString("COMPRESSION_ALGORITHM")));
            } else if (type.equals("PS")) {
                StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                    DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript");
                try (OutputStream os = new FileOutputStream(output)) {
                    // When no PostScript factory is found, factories[0] throws, and the catch
                    // reports DOC_ERROR.
                    printer.print(pages, factories[0].getPrintService(os), this, listener, docList);
                }
            }
            // Single-file types report PAGE_CONVERTED per page only after the file is written,
            // with DOC_LIST as the source; image types already reported each page.
            for (int i = 0; !IMAGE_TYPES.contains(type) && i < pages.length; i++) {
                DefaultDocListener.fire(listener, DocEvent.PAGE_CONVERTED, this, docList, i, null, type);
            }
        } catch (Throwable t) {
            AtDebug.debug(t);
            DefaultDocListener.fire(listener, DocEvent.DOC_ERROR, this, docList, -1, null, t.toString());
        }
        finishJob(listener);
    }

    /**
     * Writes each page, scaled by resize, as dir/&lt;document name&gt;_&lt;page number&gt;.&lt;type&gt;.
     */
    private void convertToImages(AbstractPage[] pages, String doc, File dir, String type, double resize,
                                 DefaultDocListener listener) {
        String name = new File(doc).getName();
        // "a.b.tif" becomes "a.b", while ".hidden" keeps its whole name because its dot is at
        // index 0.
        name = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        try {
            for (int j = 0; pages != null && j < pages.length; j++) {
                pages[j].setZoom(resize);
                // Page index 1 of "scan.tif" as PNG gives scan_2.png.
                File file = new File(dir, name + "_" + (j + 1) + "." + type.toLowerCase());
                ConversionFactory.saveAsImage(pages[j], file, type, (float) getDouble("QUALITY_FACTOR", 1));
                DefaultDocListener.fire(listener, DocEvent.PAGE_CONVERTED, this, doc, j, null, type);
            }
        } catch (Throwable t) {
            AtDebug.debug(t);
            // The catch covers one document, so the documents after it are still converted.
            DefaultDocListener.fire(listener, DocEvent.DOC_ERROR, this, doc, -1, null, t.toString());
        }
    }
}
