package com.selnorio.common.doc;

/**
 * A step of a job, as a document listener is told of it. JOB_STARTED, JOB_FINISHED: source
 * DOC_LIST, details JOB_NAME, value (finished) the pages processed. PAGE_COUNT, PAGE_LOADED: source
 * the document, value the count or page index. PAGE_CONVERTED: value the page index, info DOC_TYPE.
 * PRINT_STARTING, PRINT_FINISHED: source DOC_LIST, value the page count, info the printer's name.
 * DOC_ERROR: source the document, value -1, info the message. The other steps: value the page index.
 */
public class DocEvent {
    public static final int JOB_STARTED = 0, PAGE_RENDERED_FOR_VIEWER = 1, PAGE_RENDERED_FOR_THUMBNAIL_VIEW = 2,
        PAGE_LOADED = 3, PAGE_COUNT = 4, PAGE_CONVERTED = 5, PRINT_STARTING = 6, PRINTABLE_CALLED = 7,
        PAGE_PRINTED = 8, PRINT_FINISHED = 9, DOC_ERROR = 10, JOB_FINISHED = 11;

    private final int type;
    private final Object webDoc, source, value, details, info;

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
