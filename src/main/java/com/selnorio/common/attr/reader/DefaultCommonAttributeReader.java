package com.selnorio.common.attr.reader;

import com.selnorio.common.doc.DefaultDocListener;
import com.selnorio.common.doc.DocEvent;
import com.selnorio.common.web.WebInterface;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds a job's attributes. A value it does not hold is read from its host, when it has one.
 */
public class DefaultCommonAttributeReader implements WebInterface {
    private final Hashtable attributes = new Hashtable();

    /** The host whose attributes are read when this object holds no value; may be null. */
    protected WebInterface webIf;

    /** Constructs a holder with no host. */
    public DefaultCommonAttributeReader() {
    }

    /** @param webIf the host whose attributes are read when this object holds no value */
    public DefaultCommonAttributeReader(WebInterface webIf) {
        this.webIf = webIf;
    }

    /** Sets an attribute; a null value removes it. */
    public void setAttribute(String name, Object value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    /** @return the value held here, else the host's, else null. */
    public Object getAttribute(String name) {
        Object value = attributes.get(name);
        if (value == null && webIf != null) {
            value = webIf.getAttribute(name);
        }
        return value;
    }

    /** Runs nothing here; hosts and targets run their jobs. */
    public void start() {
    }

    /** @return the value as a trimmed String, or null. */
    public String getString(String name) {
        Object value = getAttribute(name);
        return value == null ? null : value.toString().trim();
    }

    /** @return true when the value is Boolean.TRUE or the string "true". */
    public boolean getBoolean(String name) {
        return "true".equalsIgnoreCase(getString(name));
    }

    /** @return the value as a number, or defaultValue when it is not set. */
    public double getDouble(String name, double defaultValue) {
        String value = getString(name);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    /** @return the documents of DOC_LIST. */
    public String[] getDocList() {
        return parseDocList(getString("DOC_LIST"));
    }

    /** Splits a document list: "[a][b]" gives a and b; null gives none. */
    public static String[] parseDocList(String docList) {
        Vector docs = new Vector();
        Matcher m = Pattern.compile("\\[\\s*([^\\]]*?)\\s*\\]").matcher(docList == null ? "" : docList);
        while (m.find()) {
            if (m.group(1).length() > 0) {
                docs.add(m.group(1));
            }
        }
        return (String[]) docs.toArray(new String[docs.size()]);
    }

    /**
     * Starts a job: creates the DOC_LISTENER (null when not set), sets JOB_ID when none is given,
     * and tells the listener that the job started.
     */
    public DefaultDocListener startJob() {
        DefaultDocListener listener = DefaultDocListener.createListener(getAttribute("DOC_LISTENER"));
        if (getAttribute("JOB_ID") == null) {
            setAttribute("JOB_ID", "JOB-" + System.currentTimeMillis());
        }
        DefaultDocListener.fire(listener, DocEvent.JOB_STARTED, this, getString("DOC_LIST"), null, getString("JOB_NAME"), null);
        return listener;
    }

    /** Tells the listener, when there is one, that the job finished. */
    public void finishJob(DefaultDocListener listener) {
        if (listener != null) {
            DefaultDocListener.fire(listener, DocEvent.JOB_FINISHED, this, getString("DOC_LIST"),
                listener.getTotalPageCount(), getString("JOB_NAME"), null);
        }
    }
}
