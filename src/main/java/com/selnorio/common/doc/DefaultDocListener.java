package com.selnorio.common.doc;

import java.util.Vector;

/**
 * Listens to the steps of a job. Every hook does nothing here; subclasses override the ones
 * they need. The DOC_LISTENER attribute names such a subclass.
 */
public class DefaultDocListener {
    /** The documents that failed. */
    protected Vector failedDocs = new Vector();

    private int totalPageCount = 0;

    /**
     * Creates the listener that a DOC_LISTENER attribute names.
     *
     * @param className the class name, or null
     * @return a new listener, or null when className is null
     */
    public static DefaultDocListener createListener(Object className) {
        if (className == null) {
            return null;
        }
        try {
            return (DefaultDocListener) Class.forName(className.toString()).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("DOC_LISTENER " + className + ": " + e, e);
        }
    }

    /**
     * Tells the listener, when there is one, of a step: a new DocEvent of these values.
     */
    public static void fire(DefaultDocListener listener, int type, Object webDoc, Object source,
                            Object value, Object details, Object info) {
        if (listener != null) {
            listener.docEvent(new DocEvent(type, webDoc, source, value, details, info));
        }
    }

    /** Hands the event to its hook. */
    public synchronized void docEvent(DocEvent e) {
        int value = e.getValue() instanceof Integer ? ((Integer) e.getValue()).intValue() : -1;
        switch (e.getType()) {
            case DocEvent.JOB_STARTED: jobStarted(e, e.getSource()); break;
            case DocEvent.PAGE_RENDERED_FOR_VIEWER: pageRenderedForViewer(e, value); break;
            case DocEvent.PAGE_RENDERED_FOR_THUMBNAIL_VIEW: pageRenderedForThumbnailView(e, value); break;
            case DocEvent.PAGE_LOADED: totalPageCount++; pageLoaded(e, value); break;
            case DocEvent.PAGE_COUNT: pageCount(e, value); break;
            case DocEvent.PAGE_CONVERTED: pageConverted(e, value + 1); break;
            case DocEvent.PRINT_STARTING: printStarting(e, e.getSource(), (String) e.getInfo()); break;
            case DocEvent.PRINTABLE_CALLED: printableCalled(e, value); break;
            case DocEvent.PAGE_PRINTED: pagePrinted(e, value + 1); break;
            case DocEvent.PRINT_FINISHED: printFinished(e, e.getSource(), (String) e.getInfo()); break;
            case DocEvent.DOC_ERROR: failedDocs.add(e.getSource()); docError(e, e.getSource(), value, e.getInfo()); break;
            case DocEvent.JOB_FINISHED: jobFinished(e); break;
            default: break;
        }
    }

    /** @return the pages loaded so far: the pages the job processes. */
    public int getTotalPageCount() {
        return totalPageCount;
    }

    // The hooks do nothing here; DocEvent says what each event holds. pageConverted and pagePrinted
    // get the page number.
    protected void jobStarted(DocEvent e, Object docList) {
    }

    protected void pageRenderedForViewer(DocEvent e, int pageIndex) {
    }

    protected void pageRenderedForThumbnailView(DocEvent e, int pageIndex) {
    }

    protected void pageLoaded(DocEvent e, int pageIndex) {
    }

    protected void pageCount(DocEvent e, int pageCount) {
    }

    protected void pageConverted(DocEvent e, int pageIndex) {
    }

    protected void printStarting(DocEvent e, Object docList, String printerName) {
    }

    protected void printableCalled(DocEvent e, int pageIndex) {
    }

    protected void pagePrinted(DocEvent e, int pageIndex) {
    }

    protected void printFinished(DocEvent e, Object docList, String printerName) {
    }

    protected void docError(DocEvent e, Object processingObject, int pageIndex, Object info) {
    }

    protected void jobFinished(DocEvent e) {
    }
}
