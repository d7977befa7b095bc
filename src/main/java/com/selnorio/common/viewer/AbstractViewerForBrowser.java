package com.selnorio.common.viewer;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.doc.DefaultDocListener;
import com.selnorio.common.object.KeyValueObject;
import com.selnorio.common.object.PasswordProvider;
import com.selnorio.common.print.AbstractPrinter;
import com.selnorio.common.utils.AtComponentUtil;
import com.selnorio.common.web.WebInterface;

/**
 * A viewer run by a host such as an applet: it shows the first document of the host's DOC_LIST and
 * prints it silently with the host's print attributes.
 */
public abstract class AbstractViewerForBrowser extends DefaultCommonAttributeReader {
    private final AbstractDocumentViewer viewPane;

    /** @param webIf the host that holds the attributes */
    public AbstractViewerForBrowser(WebInterface webIf) {
        super(webIf);
        viewPane = createViewPane();
    }

    /** @return the viewer pane shown in the host */
    protected abstract AbstractDocumentViewer createViewPane();

    /** @return a new printer for silent printing */
    protected abstract AbstractPrinter createPrinter();

    /** @return the host's password provider; null, for the pane's own */
    protected PasswordProvider createCustomPasswordProvider() {
        return null;
    }

    /** @return the host's zoom list; null, for the pane's own */
    protected KeyValueObject[] createCustomZoomComboValueList() {
        return null;
    }

    /** @return the viewer pane */
    public AbstractDocumentViewer getViewPane() {
        return viewPane;
    }

    /** Hands DOC_LISTENER and the URL credentials to the pane and shows the first DOC_LIST document. */
    public void start() {
        String[] names = {"DOC_LISTENER", "URL_AUTH_ID", "URL_AUTH_PASSWORD"};
        for (int i = 0; i < names.length; i++) {
            viewPane.setAttribute(names[i], getAttribute(names[i]));
        }
        String[] docs = getDocList();
        if (docs.length > 0) {
            viewPane.showDocument(docs[0]);
        }
    }

    /**
     * Prints the shown document with createPrinter() to PRINTER_NAME, or the default printer, as
     * the host's print attributes say.
     */
    public void silentPrint() {
        DefaultDocListener listener = startJob();
        try {
            createPrinter().print(viewPane.getPageCopies(1.0d), null, this, listener, getString("DOC_LIST"));
        } catch (Throwable t) {
            AtComponentUtil.showExceptionMessageDialog(t, viewPane);
        }
        finishJob(listener);
    }
}
