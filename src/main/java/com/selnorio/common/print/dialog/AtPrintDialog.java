package com.selnorio.common.print.dialog;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.doc.PrintDialog;
import com.selnorio.common.resource.AtCommonResource;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.BorderFactory;
import javax.swing.Box;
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

/**
 * A print dialog: printer, copies, collate, page range, paper and page handling.
 */
public class AtPrintDialog extends JDialog implements PrintDialog {
    /** The paper size, orientation and margins. */
    protected PaperPane paperPane;
    /** The page handling choices, from {@link #createPageHandlingPane()}. */
    protected PageHandlingPane pageHandlingPane;

    private JComboBox printerCombo = new JComboBox();
    private JSpinner copiesSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
    private JCheckBox collateCheck = new JCheckBox(text("COLLATE"));
    private JRadioButton allRadio = new JRadioButton(text("ALL_PAGES"), true);
    private JRadioButton rangeRadio = new JRadioButton(text("PAGES_FROM"));
    private SpinnerNumberModel fromModel = new SpinnerNumberModel(1, 1, 1, 1);
    private SpinnerNumberModel toModel = new SpinnerNumberModel(1, 1, 1, 1);
    private JPanel fromToPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private int totalPageCount = 1;
    private boolean approved;

    /**
     * @param owner the owner frame, or null
     * @param title the title
     * @param modal whether the dialog is modal
     */
    public AtPrintDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        init();
    }

    /**
     * @param owner the owner dialog
     * @param title the title
     * @param modal whether the dialog is modal
     */
    public AtPrintDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        init();
    }

    private static String text(String key) {
        return AtCommonResource.MESSAGE_RESOURCE.getText(key);
    }

    private void init() {
        JPanel main = new JPanel();
        main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JPanel printer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        printer.setBorder(BorderFactory.createTitledBorder(text("PRINTER_TITLE")));
        printer.add(printerCombo);
        printer.add(new JLabel(text("COPIES_LABEL")));
        printer.add(copiesSpinner);
        printer.add(collateCheck);
        main.add(printer);

        JPanel range = new JPanel(new FlowLayout(FlowLayout.LEFT));
        range.setBorder(BorderFactory.createTitledBorder(text("PAGE_RANGE")));
        ButtonGroup group = new ButtonGroup();
        group.add(allRadio);
        group.add(rangeRadio);
        range.add(allRadio);
        JSpinner from = new JSpinner(fromModel);
        JSpinner to = new JSpinner(toModel);
        from.setName("from");
        to.setName("to");
        fromToPane.add(rangeRadio);
        fromToPane.add(from);
        fromToPane.add(new JLabel(text("PAGES_TO")));
        fromToPane.add(to);
        range.add(fromToPane);
        main.add(range);

        paperPane = new PaperPane();
        main.add(paperPane);
        pageHandlingPane = createPageHandlingPane();
        pageHandlingPane.postInit();
        main.add(pageHandlingPane);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("OK", true));
        buttons.add(button("CANCEL", false));
        main.add(buttons);
        getContentPane().add(main);
        refresh();
        setRangeSelectionType(RANGE_ALL);
        pack();
    }

    private JButton button(String key, final boolean ok) {
        JButton b = new JButton(text(key));
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                approved = ok;
                setVisible(false);
            }
        });
        return b;
    }

    /**
     * @return a new PageHandlingPane; subclasses may change it in its postInit()
     */
    public PageHandlingPane createPageHandlingPane() {
        return new PageHandlingPane();
    }

    /**
     * @return the page handling pane
     */
    public PageHandlingPane getPageHandlingPane() {
        return pageHandlingPane;
    }

    /**
     * @param collate whether copies are collated
     */
    public void setCollate(boolean collate) {
        collateCheck.setSelected(collate);
    }

    /**
     * @param enabled whether the printer can be chosen
     */
    public void setPrinterSelectionEnabled(boolean enabled) {
        printerCombo.setEnabled(enabled);
    }

    /**
     * Reads the printer list again, keeping the chosen printer when it is still there, else
     * choosing the default printer.
     */
    public void refresh() {
        Object selected = printerCombo.getSelectedItem();
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        for (int i = 0; i < services.length; i++) {
            model.addElement(services[i].getName());
        }
        PrintService def = PrintServiceLookup.lookupDefaultPrintService();
        if (selected == null || model.getIndexOf(selected) < 0) {
            selected = def == null ? null : def.getName();
        }
        if (selected != null && model.getIndexOf(selected) >= 0) {
            model.setSelectedItem(selected);
        }
        printerCombo.setModel(model);
    }

    /**
     * @param type RANGE_ALL (the From-To choice hidden) or RANGE_ALL_OR_FROM_TO
     */
    public void setRangeSelectionType(int type) {
        boolean fromTo = type == RANGE_ALL_OR_FROM_TO;
        fromToPane.setVisible(fromTo);
        if (!fromTo) {
            allRadio.setSelected(true);
        }
    }

    /**
     * @param totalPageCount the page count, the From-To range's upper bound; the range is reset
     * to all pages
     */
    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
        Integer max = Integer.valueOf(Math.max(1, totalPageCount));
        fromModel.setMaximum(max);
        toModel.setMaximum(max);
        fromModel.setValue(Integer.valueOf(1));
        toModel.setValue(max);
    }

    /**
     * Shows the dialog modally.
     *
     * @return true when OK was pressed
     */
    public boolean showDialog() {
        approved = false;
        pack();
        setLocationRelativeTo(getOwner());
        setModal(true);
        setVisible(true);
        return approved;
    }

    /**
     * @return PRINTER_NAME, COPIES, COLLATE_COPIES, PAPER, AUTO_MATCH_PAPER, and with fit to page
     * PAGE_SCALING FIT_TO_PRINTABLE_AREA and AUTO_ROTATE_AND_CENTER true
     */
    public DefaultCommonAttributeReader getPrintAttributes() {
        DefaultCommonAttributeReader attrs = new DefaultCommonAttributeReader();
        boolean fit = pageHandlingPane.fitToPageCheck.isSelected();
        attrs.setAttribute("PRINTER_NAME", printerCombo.getSelectedItem());
        attrs.setAttribute("COPIES", copiesSpinner.getValue());
        attrs.setAttribute("COLLATE_COPIES", Boolean.valueOf(collateCheck.isSelected()));
        attrs.setAttribute("PAPER", paperPane.getPaperString());
        attrs.setAttribute("PAGE_SCALING", fit ? "FIT_TO_PRINTABLE_AREA" : null);
        attrs.setAttribute("AUTO_MATCH_PAPER", Boolean.valueOf(pageHandlingPane.choosePaperSourceByPageSizeCheck.isSelected()));
        attrs.setAttribute("AUTO_ROTATE_AND_CENTER", fit ? Boolean.TRUE : null);
        return attrs;
    }

    /**
     * @return the 0-based indexes of all pages, or of the From-To range
     */
    public int[] getSelectedPageIndexes() {
        boolean range = rangeRadio.isSelected() && fromToPane.isVisible();
        int from = range ? fromModel.getNumber().intValue() - 1 : 0;
        int to = range ? toModel.getNumber().intValue() : totalPageCount;
        int[] indexes = new int[Math.max(0, to - from)];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = from + i;
        }
        return indexes;
    }
}
