package com.selnorio.tiff.viewer;

import com.selnorio.common.conversion.ConversionFactory;
import com.selnorio.common.doc.PrintDialog;
import com.selnorio.common.object.PasswordProvider;
import com.selnorio.common.page.AbstractPage;
import com.selnorio.common.print.AbstractPrinter;
import com.selnorio.common.print.dialog.AtPrintDialog;
import com.selnorio.common.resource.AtCommonResource;
import com.selnorio.common.swing.AboutDialog;
import com.selnorio.common.swing.AtFileChooser;
import com.selnorio.common.swing.DefaultHelpDialog;
import com.selnorio.common.swing.HelpDialog;
import com.selnorio.common.swing.ImageOutputSetupDialog;
import com.selnorio.common.utils.AtComponentUtil;
import com.selnorio.common.utils.FileChooserUtil;
import com.selnorio.common.utils.MediaUtil;
import com.selnorio.common.viewer.AbstractDocumentViewer;
import com.selnorio.common.viewer.AbstractThumbnailsView;
import com.selnorio.common.viewer.DocPasswordProviderDialog;
import com.selnorio.common.viewer.MultiPageView;
import com.selnorio.tiff.AtTiffPrinter;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.io.File;
import java.io.OutputStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The TiffViewPane class defines a visual Tiff document view
 * that can be embedded in a container such as {@link TiffViewFrame}.
 * <P>
 * If you want to view a different document, you can call the
 * API <code>showDocument</code> again to load the new document instead
 * of creating another viewer component.
 * </P>
 */

public class TiffViewPane extends AbstractDocumentViewer {

    /**
     * A single filter, shared by every TiffFileChooser this pane creates.
     */
    private String[] fileFilters = {AtCommonResource.MESSAGE_RESOURCE.getText("TIFF_FILTER")};


    /** Default constructor making full user interface visible. */
    public TiffViewPane() {
       this(true);
    }

    /**
     * @param showCommandTab whether commands tab is shown or not.
     */
    public TiffViewPane(boolean showCommandTab) {
       this(showCommandTab, true); //restoreUserPrefProperties = true;

    }

     /**
      * @param showCommandTab whether commands tab is shown or not.
      * @param restoreUserPrefProperties whether the user preference
      * properties file needs to be restored if it exists.
      */
     public TiffViewPane(boolean showCommandTab, boolean restoreUserPrefProperties) {
         super(showCommandTab, restoreUserPrefProperties);
     }

    /**
     * Names the user preference file and the prefix for its entries. Changing either one leaves
     * previously saved settings unread.
     */
    protected void initUserPreferenceProperties() {
        userPrefPropertiesName = ".tif_viewer.pref";
        entryPrefix = "Tiff";
    }

    protected void doTask() {
    }

    protected AbstractThumbnailsView createThumbnailsViewPane() {
        return new TiffThumbnailsView(this);
    }

    protected MultiPageView createPageView() {
        return new TiffMultiPageView(this);
    }

    /**
     * This method creates a new TiffPrinter.
     *
     * @return a new TiffPrinter
     */
    protected AbstractPrinter createDocumentPrinter() {
        return new AtTiffPrinter();
    }

	/**
	 * Returns an instance of printdialog
	 * @return printDialog
	 */
	protected PrintDialog createPrintDialog() {
        // The dialog is built once and reused. Later calls only refresh it, so the user's print
        // settings carry over from one print to the next.
        if (printDialog == null) {
            Window w = AtComponentUtil.getWindowForComponent(viewPane);
            String title = AtCommonResource.MESSAGE_RESOURCE.getText("PRINT_DIALOG_TITLE");
            // The dialog's owner follows the type of the enclosing window. With no Frame or Dialog
            // ancestor, the dialog is created without an owner.
            if (w instanceof Frame) {
                printDialog = new TiffPrintDialog((Frame) w, title, true);
            } else if (w instanceof Dialog) {
                printDialog = new TiffPrintDialog((Dialog) w, title, true);
            } else {
                printDialog = new TiffPrintDialog((Frame) null, title, true);
            }
            printDialog.setRangeSelectionType(PrintDialog.RANGE_ALL_OR_FROM_TO);
        } else {
            ((AtPrintDialog) printDialog).refresh();
        }
		return printDialog;
	}

    protected void addTabSelectionChangeListener(JTabbedPane tabbedPane) {
        // do nothing
    }

    protected void populateLeftTabbedPane(JTabbedPane tabbedPane) {
        tabbedPane.addTab(AtCommonResource.MESSAGE_RESOURCE.getText("PAGES_MSG"), thumbnailsScroller);
    }

    /**
     * Shows a Tiff document from the given data source,
     * for example a File, a URL or an in-memory byte array.
     * @param dataSource the data source for a Tiff document.
     */
    public void showDocument(Object dataSource) {
        // Stop any load in progress before the data source is replaced.
        stopCurrentLoading();
        this.dataSource = dataSource;
        // On success, the typed location is added to the history. On failure, the location field
        // reverts to lastUrl.
        if (loadSource(dataSource, docPrinter)) {

            // Read the editor text rather than the selected item, because the user may have typed
            // a new location.
            String url = locationCombo.getEditor().getItem().toString();
            DefaultComboBoxModel comboModel = (DefaultComboBoxModel) locationCombo.getModel();
            ((JTextField) locationCombo.getEditor().getEditorComponent()).setText(url);

            locationCombo.insertElement(url, comboModel);
            
            //document has been loaded into viewer, if printDialog 
            //has been intialized, need to set totalpagecount
            if(printDialog!=null){
               printDialog.setTotalPageCount(getPageCount());
            }
        }
        else{
            ((JTextField) locationCombo.getEditor().getEditorComponent()).setText(lastUrl);
        }
    }

    protected void setLicenseKey() {
        String licenseKey = (String) this.getAttribute("LICENSE_KEY");
    }

    protected AtFileChooser createFileChooser(File file) {
        return new TiffFileChooser(file);
    }

    protected ImageOutputSetupDialog createSaveAsImageDialog(String lastDirectory, String defaultDirectory, String fileName) {
        ImageOutputSetupDialog saveAsImageDlg = null;

        // The dialog is modal only when it has an owner window. With no Frame or Dialog ancestor it
        // is created ownerless and non-modal.
        Window window = AtComponentUtil.getWindowForComponent(viewPane);

        if (window instanceof Frame || window instanceof Dialog) {
            if (window instanceof Frame) {
                saveAsImageDlg = new SaveAsImageDialog((Frame) window, lastDirectory, defaultDirectory, fileName, true);
            } else if (window instanceof Dialog) {
                saveAsImageDlg = new SaveAsImageDialog((Dialog) window, lastDirectory, defaultDirectory, fileName, true);
            }
        } else {
            saveAsImageDlg = new SaveAsImageDialog((Frame) null, lastDirectory, defaultDirectory, fileName, false);
        }
        saveAsImageDlg.pack();
        return saveAsImageDlg;
    }

    protected void helpActionPerformed(ActionEvent evt) {
        // A new help dialog is built on every request and centred on the view pane.
        Window window = AtComponentUtil.getWindowForComponent(this);
        HelpDialog helpDlg = null;
        if (window instanceof Frame || window instanceof Dialog) {
            if (window instanceof Frame) {
                helpDlg = new DefaultHelpDialog((Frame) window, AtCommonResource.MESSAGE_RESOURCE.getText("TIFF_PREVIEW_HELP_WINDOW_TITLE"));
            } else if (window instanceof Dialog) {
                helpDlg = new DefaultHelpDialog((Dialog) window, AtCommonResource.MESSAGE_RESOURCE.getText("TIFF_PREVIEW_HELP_WINDOW_TITLE"));
            }
        } else {
            helpDlg = new DefaultHelpDialog((Frame) null, AtCommonResource.MESSAGE_RESOURCE.getText("TIFF_PREVIEW_HELP_WINDOW_TITLE"));
        }
        centerOnViewPane(helpDlg);
        helpDlg.setVisible(true);
    }

    protected void aboutActionPerformed(ActionEvent evt) {
        String title = AtCommonResource.MESSAGE_RESOURCE.getText("ABOUT_CMD");
        String message = AtCommonResource.MESSAGE_RESOURCE.getText("ABOUT_MESSAGE_FORMAT");
        String name = AtCommonResource.MESSAGE_RESOURCE.getText("SmartJTiffViewer");
        String version = AtCommonResource.MESSAGE_RESOURCE.getText("SMARTJTIFF_VERSION");        

        AboutDialog dlg = AboutDialog.getInstance(this, name, version, message, title, false);
        dlg.setVisible(true);
    }

    public void saveAsPdfActionPerformed(ActionEvent evt) {
        // With no pages loaded there is nothing to save, so return before asking for an output
        // file.
        if (pages == null || pages.length == 0) {
            return;
        }
        OutputStream os = FileChooserUtil.getOutputStream(this,
            AtCommonResource.MESSAGE_RESOURCE.getText("PDF_FILE_FILTER"),
            AtCommonResource.MESSAGE_RESOURCE.getText("PDF_DOCUMENTS"),
            JFileChooser.CUSTOM_DIALOG);
        // A null stream means no output was chosen, and nothing is written.
        if (os == null) {
            return;
        }
        Book book = new Book();
        for (int i = 0; pages != null && i < pages.length; i++) {
            // A new page instance is set to zoom 1.0 so the PDF gets the page at unscaled size,
            // while the displayed page keeps its current zoom.
            AbstractPage pg = pages[i].newInstance();
            pg.setZoom(1.0d);
            PageFormat pf = pg.getPageFormat();
            book.append(pg, MediaUtil.getClonedPageFormat(pf));
        }
        // Any failure, including errors, is shown to the user in a dialog instead of being thrown
        // to the caller.
        try {
            ConversionFactory.saveAsPdf(os, book);
        } catch (Throwable t) {
            AtComponentUtil.showExceptionMessageDialog(t, this);
        }
    }

    /**
     * Thumbnail strip for this pane. It prints with its own AtTiffPrinter and takes its password
     * provider from the viewer.
     */
    class TiffThumbnailsView extends AbstractThumbnailsView {
        public TiffThumbnailsView(AbstractDocumentViewer viewer) {
            super(viewer);
        }

        protected void setLicenseKey() {
            String licenseKey = (String) TiffViewPane.this.getAttribute("LICENSE_KEY");
        }

        protected AbstractPrinter createDocumentPrinter() {

            return new AtTiffPrinter();

        }

        protected PasswordProvider createPasswordProvider() {
            // Reuses the viewer's provider. A dialog provider is first given the current document
            // source. A null provider is returned as null.
            PasswordProvider pp = viewer.getPasswordProvider();
            if (pp instanceof DocPasswordProviderDialog) {
                Object doc = viewer.getDocumentSource();
                ((DocPasswordProviderDialog) pp).setDocument(doc);
            }
            return pp;
        }
    }

    /**
     * File chooser restricted to the Tiff filter, with multiple selection turned off.
     */
    private class TiffFileChooser extends AtFileChooser {

        public TiffFileChooser(File file) {
            super(file,
                  AtCommonResource.MESSAGE_RESOURCE.getText("TIFF_DOCUMENTS"),
                  AtCommonResource.MESSAGE_RESOURCE.getText("SELECT"),
                  AtCommonResource.MESSAGE_RESOURCE.getMnemonic("SELECT"),
                  AtCommonResource.MESSAGE_RESOURCE.getText("SELECT_TIFF_FILE"),
                  fileFilters,
                  AtCommonResource.MESSAGE_RESOURCE.getText("TIFF_DOCUMENTS"),
                  false                             //multiSelectionEnabled
                  );
        }
    }

    /**
     * Image export dialog with the resize controls hidden.
     */
    class SaveAsImageDialog extends ImageOutputSetupDialog {
        /**
         * Constructs a SaveAsImageDialog
         * @param owner a Dialog
         * @param lastDirectory last directory for the output file
         * @param defaultDirectory default directory for the output file
         * @param fileName default file name for the output file
         * @param modal true for modal dialog; false for non-modal
         */
        public SaveAsImageDialog(Dialog owner, String lastDirectory, String defaultDirectory, String fileName, boolean modal) {
            super(owner, lastDirectory, defaultDirectory, fileName, modal);
            customize();
        }

        /**
         * Constructs a SaveAsImageDialog
         * @param owner a Frame
         * @param lastDirectory last directory for the output file
         * @param defaultDirectory default directory for the output file
         * @param fileName default file name for the output file
         * @param modal true for modal dialog; false for non-modal
         */
        public SaveAsImageDialog(Frame owner, String lastDirectory, String defaultDirectory, String fileName, boolean modal) {
            super(owner, lastDirectory, defaultDirectory, fileName, modal);
            customize();
        }

        void customize() {
            resizePane.setVisible(false);
            // Pack after hiding resizePane so the dialog is sized without it.
            this.pack();
        }
    }
}
