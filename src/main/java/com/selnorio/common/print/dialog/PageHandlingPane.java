package com.selnorio.common.print.dialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** The print dialog's page handling choices. */
public class PageHandlingPane extends JPanel {
    /** Fit pages to the printable area. */
    protected JCheckBox fitToPageCheck = new JCheckBox(AtPrintDialog.text("FIT_TO_PAGE"));
    /** Choose paper by page size. */
    protected JCheckBox choosePaperSourceByPageSizeCheck = new JCheckBox(AtPrintDialog.text("CHOOSE_PAPER_SOURCE_BY_PAGE_SIZE"));

    /** Creates the empty pane. */
    public PageHandlingPane() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(AtPrintDialog.text("PAGE_HANDLING")));
    }

    /** Adds the check boxes. */
    public void postInit() {
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.weightx = 1;
        gc.gridx = 0;
        add(fitToPageCheck, gc);
        add(choosePaperSourceByPageSizeCheck, gc);
    }

    /** Sets fit to page. */
    public void setFitToPage(boolean fit) {
        fitToPageCheck.setSelected(fit);
    }

    /** Shows or hides the fit-to-page check box. */
    public void setFitToPageVisible(boolean visible) {
        fitToPageCheck.setVisible(visible);
    }
}
