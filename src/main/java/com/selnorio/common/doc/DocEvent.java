package com.selnorio.common.doc;

/**
 * A step of a job, as a document listener is told of it.
 */
public class DocEvent {
    /** The job started; source: DOC_LIST, details: JOB_NAME. */
    public static final int JOB_STARTED = 0;
    /** A page was first rendered in the viewer; value: page index. */
    public static final int PAGE_RENDERED_FOR_VIEWER = 1;
    /** A thumbnail was first rendered; value: page index. */
    public static final int PAGE_RENDERED_FOR_THUMBNAIL_VIEW = 2;
    /** A page was loaded; source: the document, value: page index. */
    public static final int PAGE_LOADED = 3;
    /** A document's pages were counted; source: the document, value: the count. */
    public static final int PAGE_COUNT = 4;
    /** A page was converted; value: page index, info: DOC_TYPE. */
    public static final int PAGE_CONVERTED = 5;
    /** Printing starts; source: DOC_LIST, value: pages, info: the printer's name. */
    public static final int PRINT_STARTING = 6;
    /** A page's Printable was called; value: page index. */
    public static final int PRINTABLE_CALLED = 7;
    /** A page was rendered for printing; value: page index. */
    public static final int PAGE_PRINTED = 8;
    /** Printing is done; source: DOC_LIST, value: pages, info: the printer's name. */
    public static final int PRINT_FINISHED = 9;
    /** A document failed; source: the document, value: page index or -1, info: the message. */
    public static final int DOC_ERROR = 10;
    /** The job finished; source: DOC_LIST, value: pages processed, details: JOB_NAME. */
    public static final int JOB_FINISHED = 11;

    private final int type;
    private final Object webDoc;
    private final Object source;
    private final Object value;
    private final Object details;
    private final Object info;

    /**
     * @param type one of the constants of this class
     * @param webDoc the job's attribute holder
     * @param source what the step worked on
     * @param value the step's value
     * @param details the step's details
     * @param info more information
     */
    public DocEvent(int type, Object webDoc, Object source, Object value, Object details, Object info) {
        this.type = type;
        this.webDoc = webDoc;
        this.source = source;
        this.value = value;
        this.details = details;
        this.info = info;
    }

    /** @return the event type. */
    public int getType() {
        return type;
    }

    /** @return the job's attribute holder. */
    public Object getWebDoc() {
        return webDoc;
    }

    /** @return what the step worked on. */
    public Object getSource() {
        return source;
    }

    /** @return the step's value. */
    public Object getValue() {
        return value;
    }

    /** @return the step's details. */
    public Object getDetails() {
        return details;
    }

    /** @return more information. */
    public Object getInfo() {
        return info;
    }
}
