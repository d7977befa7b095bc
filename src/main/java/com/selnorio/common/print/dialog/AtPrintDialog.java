/*
 * Builds a Swing print dialog for printer, copies, collation, page range, paper and page handling,
 * and turns the widgets' state into print attributes and page indexes. Both constructors run init,
 * which lays out the panes, fills the printer list and offers only All pages at first. A caller
 * sets the page count and range type, then calls showDialog, which blocks until OK or Cancel hides
 * the dialog. When it returns true, the caller reads getPrintAttributes and
 * getSelectedPageIndexes, whose attribute names match those AbstractPrinter's print routine reads.
 */
package com.selnorio.common.print.dialog;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.doc.PrintDialog;
import com.selnorio.common.resource.AtCommonResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** The print dialog: printer, copies, range, paper, page handling. */
public class AtPrintDialog extends JDialog implements PrintDialog {
    /** Paper size, orientation, margins. */
    protected PaperPane paperPane = new PaperPane();
    /** From createPageHandlingPane(). */
    protected PageHandlingPane pageHandlingPane;

    /**
     * Holds printer names as strings, filled by refresh; its selection becomes PRINTER_NAME.
     */
    private JComboBox printerCombo = new JComboBox();
    private JSpinner copiesSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
    private JCheckBox collateCheck = new JCheckBox(text("COLLATE"));
    private JRadioButton allRadio = new JRadioButton(text("ALL_PAGES"), true), rangeRadio = new JRadioButton(text("PAGES_FROM"));
    private SpinnerNumberModel fromModel = new SpinnerNumberModel(1, 1, 1, 1), toModel = new SpinnerNumberModel(1, 1, 1, 1);
    /**
     * A null key makes row right-aligned with no border; setRangeSelectionType shows or hides this
     * whole panel.
     */
    private JPanel fromToPane = row(null, rangeRadio, new JSpinner(fromModel), new JLabel(text("PAGES_TO")), new JSpinner(toModel));
    private int totalPageCount = 1;
    private boolean approved;

    /** Creates the dialog. */
    public AtPrintDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        init();
    }

    /** Creates the dialog. */
    public AtPrintDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        init();
    }

    static String text(String key) {
        return AtCommonResource.MESSAGE_RESOURCE.getText(key);
    }

    /**
     * A null key gives a right-aligned row with no border; a key gives a left-aligned row with a
     * titled border showing that key's text.
     */
    private static JPanel row(String key, Component... cs) {
        JPanel p = new JPanel(new FlowLayout(key == null ? FlowLayout.RIGHT : FlowLayout.LEFT));
        if (key != null) {
            p.setBorder(BorderFactory.createTitledBorder(text(key)));
        }
        for (Component c : cs) {
            p.add(c);
        }
        return p;
    }

    private void init() {
        ButtonGroup g = new ButtonGroup();
        g.add(allRadio);
        g.add(rangeRadio);
        // createPageHandlingPane can be overridden and runs here inside the constructor, so an
        // override sees its own class's fields before their initializers have run.
        pageHandlingPane = createPageHandlingPane();
        // postInit adds the check boxes that getPrintAttributes reads, so it must follow creation.
        pageHandlingPane.postInit();
        final JButton ok = new JButton(text("OK"));
        JButton cancel = new JButton(text("CANCEL"));
        ActionListener l = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only the OK button sets approved; both buttons hide the dialog, which lets a
                // modal showDialog return.
                approved = e.getSource() == ok;
                setVisible(false);
            }
        };
        ok.addActionListener(l);
        cancel.addActionListener(l);
        Container c = getContentPane();
        c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
        c.add(row("PRINTER_TITLE", printerCombo, new JLabel(text("COPIES_LABEL")), copiesSpinner, collateCheck));
        c.add(row("PAGE_RANGE", allRadio, fromToPane));
        c.add(paperPane);
        c.add(pageHandlingPane);
        c.add(row(null, ok, cancel));
        refresh();
        setRangeSelectionType(RANGE_ALL);
        pack();
    }

    /** Creates the page handling pane. */
    public PageHandlingPane createPageHandlingPane() {
        return new PageHandlingPane();
    }

    /** Returns the page handling pane. */
    public PageHandlingPane getPageHandlingPane() {
        return pageHandlingPane;
    }

    /** Sets whether copies are collated. */
    public void setCollate(boolean collate) {
        collateCheck.setSelected(collate);
    }

    /** Sets whether the printer can be chosen. */
    public void setPrinterSelectionEnabled(boolean enabled) {
        printerCombo.setEnabled(enabled);
    }

    /** Re-reads the printers, keeping the chosen one if still there, else the default. */
    public void refresh() {
        // Keeps the chosen name if a printer of that name is still listed, else picks the default
        // printer's name; with printers A and B, default B, and C chosen before, B is selected. If
        // neither is found, the model keeps its own choice, the first name added.
        Object sel = printerCombo.getSelectedItem();
        DefaultComboBoxModel m = new DefaultComboBoxModel();
        for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
            m.addElement(s.getName());
        }
        PrintService def = PrintServiceLookup.lookupDefaultPrintService();
        if (m.getIndexOf(sel) < 0 && def != null) {
            sel = def.getName();
        }
        if (m.getIndexOf(sel) >= 0) {
            m.setSelectedItem(sel);
        }
        printerCombo.setModel(m);
    }

    /** RANGE_ALL hides the From-To choice. */
    public void setRangeSelectionType(int type) {
        // Any other type also forces All pages, so getSelectedPageIndexes never reads a hidden
        // range.
        fromToPane.setVisible(type == RANGE_ALL_OR_FROM_TO);
        if (type != RANGE_ALL_OR_FROM_TO) {
            allRadio.setSelected(true);
        }
    }

    /** Sets the page count; the range becomes all pages. */
    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
        // At least 1 because the models' minimum is 1, so a count of 0 gives a maximum of 1; the
        // maximums are raised before the values so that, say, 12 is in range.
        Integer max = Math.max(1, totalPageCount);
        fromModel.setMaximum(max);
        toModel.setMaximum(max);
        fromModel.setValue(1);
        toModel.setValue(max);
    }

    /** Shows the dialog modally; true on OK. */
    public boolean showDialog() {
        // Cleared so that closing the window by its frame returns false; setModal makes setVisible
        // block until the dialog is hidden.
        approved = false;
        pack();
        setLocationRelativeTo(getOwner());
        setModal(true);
        setVisible(true);
        return approved;
    }

    /** Returns the print attributes. */
    public DefaultCommonAttributeReader getPrintAttributes() {
        DefaultCommonAttributeReader a = new DefaultCommonAttributeReader();
        boolean fit = pageHandlingPane.fitToPageCheck.isSelected();
        // Null when no printer is listed, which the print routine takes as the default printer.
        a.setAttribute("PRINTER_NAME", printerCombo.getSelectedItem());
        a.setAttribute("COPIES", copiesSpinner.getValue());
        a.setAttribute("COLLATE_COPIES", collateCheck.isSelected());
        a.setAttribute("PAPER", paperPane.getPaperString());
        // Fit to page sets both PAGE_SCALING and AUTO_ROTATE_AND_CENTER; unchecked, both are null.
        a.setAttribute("PAGE_SCALING", fit ? "FIT_TO_PRINTABLE_AREA" : null);
        a.setAttribute("AUTO_MATCH_PAPER", pageHandlingPane.choosePaperSourceByPageSizeCheck.isSelected());
        a.setAttribute("AUTO_ROTATE_AND_CENTER", fit ? Boolean.TRUE : null);
        return a;
    }

    /** Returns the 0-based indexes of the chosen pages. */
    public int[] getSelectedPageIndexes() {
        boolean range = rangeRadio.isSelected();
        // The spinners are one-based and to is inclusive; the result is 0-based. Range 3 to 5
        // gives from 2 and length 3, so [2, 3, 4]; All with 4 pages gives [0, 1, 2, 3]. A from
        // above to, such as 5 to 3, gives length max(0, -1), an empty array.
        int from = range ? fromModel.getNumber().intValue() - 1 : 0;
        int[] r = new int[Math.max(0, (range ? toModel.getNumber().intValue() : totalPageCount) - from)];
        for (int i = 0; i < r.length; i++) {
            r[i] = from + i;
        }
        return r;
    }
}
