package com.selnorio.common.print;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.doc.DefaultDocListener;
import com.selnorio.common.doc.DocEvent;
import com.selnorio.common.page.AbstractPage;
import com.selnorio.common.utils.AtDebug;
import com.selnorio.common.utils.MediaUtil;

import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.SheetCollate;

/**
 * Loads a document's pages from a source, and prints pages to a print service. Its print routine
 * serves the viewer, its silent print, the browser applets and the silent-print jobs.
 */
public abstract class AbstractPrinter {

    /**
     * Reads the document at source (a File, a URL, a byte array, or a path or URL string), with
     * the URL's user and password when not null, and makes one page a document page.
     */
    protected abstract AbstractPage[] createPages(Object source, String urlAuthId, String urlAuthPassword)
        throws Exception;

    /**
     * Loads the document at source (see createPages), with the URL_AUTH_ID and URL_AUTH_PASSWORD
     * of attrs, and tells the listener (or null) its page count and each page loaded.
     */
    public AbstractPage[] load(Object source, DefaultCommonAttributeReader attrs, DefaultDocListener listener)
        throws Exception {
        AbstractPage[] pages = createPages(source, attrs.getString("URL_AUTH_ID"), attrs.getString("URL_AUTH_PASSWORD"));
        DefaultDocListener.fire(listener, DocEvent.PAGE_COUNT, attrs, source, pages.length, null, null);
        for (int i = 0; i < pages.length; i++) {
            DefaultDocListener.fire(listener, DocEvent.PAGE_LOADED, attrs, source, i, null, null);
        }
        return pages;
    }

    /**
     * Loads each document (see load); one that cannot be read is told to the listener as
     * DOC_ERROR and its pages left null.
     */
    public AbstractPage[][] loadAll(String[] docs, DefaultCommonAttributeReader attrs, DefaultDocListener listener) {
        AbstractPage[][] all = new AbstractPage[docs.length][];
        for (int i = 0; i < docs.length; i++) {
            try {
                all[i] = load(docs[i], attrs, listener);
            } catch (Throwable t) {
                AtDebug.debug(t);
                DefaultDocListener.fire(listener, DocEvent.DOC_ERROR, attrs, docs[i], -1, null, t.toString());
            }
        }
        return all;
    }

    /** @return all the pages of docs, in order, leaving out null entries. */
    public static AbstractPage[] allPages(AbstractPage[][] docs) {
        Vector pages = new Vector();
        for (int i = 0; i < docs.length; i++) {
            for (int j = 0; docs[i] != null && j < docs[i].length; j++) {
                pages.add(docs[i][j]);
            }
        }
        return (AbstractPage[]) pages.toArray(new AbstractPage[pages.size()]);
    }

    private static PrintService getPrintService(String name) throws PrinterException {
        PrintService[] services = name == null ? new PrintService[] {PrintServiceLookup.lookupDefaultPrintService()}
            : PrintServiceLookup.lookupPrintServices(null, null);
        for (int i = 0; i < services.length; i++) {
            if (services[i] != null && (name == null || services[i].getName().equals(name))) {
                return services[i];
            }
        }
        throw new PrinterException("No printer " + (name == null ? "found" : name));
    }

    /**
     * The print routine: prints the pages in one job to service, or when it is null to the printer
     * PRINTER_NAME names (the default one when absent), as the attributes say: JOB_NAME, COPIES,
     * COLLATE_COPIES, PRINT_QUALITY; each page on the PAPER paper ("(left, top, right, bottom,
     * width, height)" in points) or, when AUTO_MATCH_PAPER is true or PAPER is not set, on paper of
     * its own size; PAGE_SCALING FIT_TO_PRINTABLE_AREA fits it to the printable area;
     * AUTO_ROTATE_AND_CENTER turns a page whose orientation differs from the paper's and centres
     * it. The listener (or null) is told each step, with docList as the source.
     */
    public void print(final AbstractPage[] pages, PrintService service, final DefaultCommonAttributeReader attrs,
                      final DefaultDocListener listener, final Object docList) throws PrinterException {
        if (service == null) {
            service = getPrintService(attrs.getString("PRINTER_NAME"));
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintService(service);
        if (attrs.getString("JOB_NAME") != null) {
            job.setJobName(attrs.getString("JOB_NAME"));
        }
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        set.add(new Copies((int) attrs.getDouble("COPIES", 1)));
        set.add(attrs.getBoolean("COLLATE_COPIES") ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED);
        if ("HIGH".equalsIgnoreCase(attrs.getString("PRINT_QUALITY"))) {
            set.add(PrintQuality.HIGH);
        }
        String paper = attrs.getString("PAPER");
        boolean ownPaper = paper == null || attrs.getBoolean("AUTO_MATCH_PAPER");
        boolean rotate = attrs.getBoolean("AUTO_ROTATE_AND_CENTER");
        boolean fit = "FIT_TO_PRINTABLE_AREA".equals(attrs.getString("PAGE_SCALING"));
        final boolean[] printed = new boolean[pages.length];
        Printable printable = new Printable() {
            public int print(Graphics g, PageFormat pf, int index) {
                DefaultDocListener.fire(listener, DocEvent.PRINTABLE_CALLED, attrs, docList, index, null, null);
                int result = pages[index].print(g, pf, index);
                if (!printed[index]) {
                    printed[index] = true;
                    DefaultDocListener.fire(listener, DocEvent.PAGE_PRINTED, attrs, docList, index, null, null);
                }
                return result;
            }
        };
        Book book = new Book();
        for (int i = 0; i < pages.length; i++) {
            PageFormat own = pages[i].getPageFormat();
            PageFormat pf = ownPaper ? MediaUtil.getClonedPageFormat(own) : MediaUtil.getPaperPageFormat(paper);
            if (rotate && (own.getWidth() > own.getHeight()) != (pf.getWidth() > pf.getHeight())) {
                pf.setOrientation(PageFormat.LANDSCAPE);
            }
            pages[i].isFitToPrintableArea = fit;
            pages[i].horizontallyCentered = pages[i].verticallyCentered = rotate;
            pages[i].printPageIndex = i;
            book.append(printable, pf);
        }
        job.setPageable(book);
        DefaultDocListener.fire(listener, DocEvent.PRINT_STARTING, attrs, docList, pages.length, null, service.getName());
        job.print(set);
        DefaultDocListener.fire(listener, DocEvent.PRINT_FINISHED, attrs, docList, pages.length, null, service.getName());
    }
}
