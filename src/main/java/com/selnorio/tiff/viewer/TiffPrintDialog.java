package com.selnorio.tiff.viewer;

import com.selnorio.common.print.dialog.AtPrintDialog;
import com.selnorio.common.print.dialog.PageHandlingPane;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

public class TiffPrintDialog extends AtPrintDialog {
    /**
     * Constructs a TiffPrintDialog instance.
     *
     * @param owner the frame to which this dialog is attached
     * @param title the dialog title
     * @param modal use modal or not
     */
    public TiffPrintDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        // This must run after super, because customize() uses paperPane and pageHandlingPane
        // directly.
        customize();
    }

    /**
     * Constructs a TiffPrintDialog instance.
     *
     * @param owner the dialog to which this dialog is attached
     * @param title the dialog title
     * @param modal use modal or not
     */
    public TiffPrintDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        customize();
    }

    /**
     * Creates a PageHandlingPane without the fit-to-page check box
     * and with the paper source check box moved into its place.
     *
     * @return a PageHandlingPane
     */
    public PageHandlingPane createPageHandlingPane() {
        return new PageHandlingPane() {
            public void postInit() {
                super.postInit();

                // Keep a reference to the parent panel. The paper source check box is added back
                // to it once the fit-to-page box has been removed.
                JComponent comp = (JComponent) fitToPageCheck.getParent();
                comp.remove(fitToPageCheck);

                choosePaperSourceByPageSizeCheck.getParent().remove(choosePaperSourceByPageSizeCheck);

                GridBagConstraints gc = new GridBagConstraints();
                gc.gridx = 4;
                gc.gridy = 0;
                gc.fill = GridBagConstraints.HORIZONTAL;
                gc.insets = new Insets(0, 5, 5, 5);
                gc.anchor = GridBagConstraints.NORTHWEST;
                gc.weightx = 1;
                comp.add(choosePaperSourceByPageSizeCheck, gc);
           }
        };
    }


    protected void customize() {
        paperPane.setOrientationRadioButtonsEnabled(false);
        paperPane.setMarginsEnabled(false);
        paperPane.setMargins(0, 0, 0, 0);
        // Fit to page is switched on while its check box is hidden and removed. Every print
        // therefore scales to the page, and the user cannot turn this off.
        pageHandlingPane.setFitToPage(true);
        setCollate(true);
        setPrinterSelectionEnabled(true);
        getPageHandlingPane().setFitToPageVisible(false);
        // Call pack() last so the dialog size reflects the disabled and hidden controls.
        pack();
    }
}
