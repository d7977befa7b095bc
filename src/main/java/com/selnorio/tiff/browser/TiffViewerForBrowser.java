/*
 * Adapts the TIFF viewer to a browser host: the base class receives the WebInterface, and
 * createViewPane builds a TiffViewPane whose password provider, zoom list and silent-print action
 * are routed back to this outer object, while both printer factories return a new AtTiffPrinter.
 */
package com.selnorio.tiff.browser;

import com.selnorio.common.object.KeyValueObject;
import com.selnorio.common.object.PasswordProvider;
import com.selnorio.common.print.AbstractPrinter;
import com.selnorio.common.viewer.AbstractDocumentViewer;
import com.selnorio.common.viewer.AbstractViewerForBrowser;
import com.selnorio.common.web.WebInterface;
import com.selnorio.tiff.AtTiffPrinter;
import com.selnorio.tiff.viewer.TiffViewPane;

import java.awt.event.ActionEvent;

public class TiffViewerForBrowser extends AbstractViewerForBrowser {

    public TiffViewerForBrowser(WebInterface webIf) {
        super(webIf);
    }

    protected AbstractDocumentViewer createViewPane() {
        // Passing true shows the command tab, and through the TiffViewPane constructor chain saved
        // user preferences are also restored.
        return new TiffViewPane(true) {
            protected PasswordProvider createPasswordProvider() {
                return TiffViewerForBrowser.this.createCustomPasswordProvider();
            }

            public AbstractPrinter createDocumentPrinter() {
                return new AtTiffPrinter();
            }

            protected KeyValueObject[] createZoomComboValueList() {
                KeyValueObject[] obs = TiffViewerForBrowser.this.createCustomZoomComboValueList();
                // When the outer viewer returns no custom list, the pane falls back to its own
                // default zoom entries.
                if (obs == null) {
                    obs = super.createZoomComboValueList();
                }
                return obs;
            }

            public void silentPrintActionPerformed(ActionEvent e) {
                // Silent printing is handed to the outer viewer instead of being handled by the
                // pane.
                TiffViewerForBrowser.this.silentPrint();
            }
        };
    }

    protected void setLicenseKey(String key) {
    }

    /**
     * Returns a new TiffPrinter.
     *
     * @return a new TiffPrinter
     */
    protected AbstractPrinter createPrinter() {
        return new AtTiffPrinter();
    }
}
