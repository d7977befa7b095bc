package com.selnorio.common.print.dialog;

import com.selnorio.common.resource.AtCommonResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The print dialog's page handling choices: fit to page, and paper chosen by page size.
 */
public class PageHandlingPane extends JPanel {
    /** Scales each page to the printable area. */
    protected JCheckBox fitToPageCheck = new JCheckBox(AtCommonResource.MESSAGE_RESOURCE.getText("FIT_TO_PAGE"));
    /** Prints each page on paper of its own size. */
    protected JCheckBox choosePaperSourceByPageSizeCheck =
        new JCheckBox(AtCommonResource.MESSAGE_RESOURCE.getText("CHOOSE_PAPER_SOURCE_BY_PAGE_SIZE"));

    /**
     * Creates the pane; its check boxes are laid out by {@link #postInit()}.
     */
    public PageHandlingPane() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(AtCommonResource.MESSAGE_RESOURCE.getText("PAGE_HANDLING")));
    }

    /**
     * Adds the check boxes to this pane; called once the dialog has created the pane.
     */
    public void postInit() {
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 5, 5, 5);
        gc.weightx = 1;
        add(fitToPageCheck, gc);
        gc.gridy = 1;
        add(choosePaperSourceByPageSizeCheck, gc);
    }

    /**
     * @param fit whether pages are fitted to the printable area
     */
    public void setFitToPage(boolean fit) {
        fitToPageCheck.setSelected(fit);
    }

    /**
     * @param visible whether the fit-to-page check box is shown
     */
    public void setFitToPageVisible(boolean visible) {
        fitToPageCheck.setVisible(visible);
    }
}
