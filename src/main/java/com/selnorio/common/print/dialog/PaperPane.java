/*
 * Lets the user set paper size, orientation and four margins, and gives them to the print dialog
 * as one paper string in points. getPaperString is its only output, read by AtPrintDialog for
 * PAPER.
 */
package com.selnorio.common.print.dialog;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Paper size, orientation and margins (points). */
public class PaperPane extends JPanel {
    /**
     * Width and height pairs in points, one pair per size name, in the combo's order.
     */
    private static final int[] SIZES = {612, 792, 595, 842, 612, 1008};
    private JComboBox sizeCombo = new JComboBox(new String[] {"Letter", "A4", "Legal"});
    private JRadioButton portraitRadio = new JRadioButton(AtPrintDialog.text("PORTRAIT"), true), landscapeRadio = new JRadioButton(AtPrintDialog.text("LANDSCAPE"));
    private JSpinner[] margins = new JSpinner[4];

    /** Creates the pane. */
    public PaperPane() {
        // Four columns: the first row holds the size label, the combo and both orientation
        // buttons; the margins then follow as label and spinner pairs, two margins per row.
        super(new GridLayout(0, 4, 5, 2));
        setBorder(BorderFactory.createTitledBorder(AtPrintDialog.text("PAPER_TITLE")));
        add(new JLabel(AtPrintDialog.text("PAPER_SIZE")));
        add(sizeCombo);
        add(portraitRadio);
        add(landscapeRadio);
        ButtonGroup g = new ButtonGroup();
        g.add(portraitRadio);
        g.add(landscapeRadio);
        String[] keys = {"MARGIN_LEFT", "MARGIN_TOP", "MARGIN_RIGHT", "MARGIN_BOTTOM"};
        for (int i = 0; i < 4; i++) {
            add(new JLabel(AtPrintDialog.text(keys[i])));
            // Each margin starts at 36 points and ranges from 0 to 1000 in steps of 1.
            add(margins[i] = new JSpinner(new SpinnerNumberModel(36.0, 0.0, 1000.0, 1.0)));
        }
    }

    /** Enables the orientation. */
    public void setOrientationRadioButtonsEnabled(boolean enabled) {
        portraitRadio.setEnabled(enabled);
        landscapeRadio.setEnabled(enabled);
    }

    /** Enables the margins. */
    public void setMarginsEnabled(boolean enabled) {
        for (JSpinner m : margins) {
            m.setEnabled(enabled);
        }
    }

    /** Sets the margins. */
    public void setMargins(double left, double top, double right, double bottom) {
        double[] v = {left, top, right, bottom};
        for (int i = 0; i < 4; i++) {
            margins[i].setValue(v[i]);
        }
    }

    String getPaperString() {
        // Index times two picks the size's pair, and landscape swaps width and height: for the
        // second name in portrait, s is 2 and the string ends 595, 842; in landscape it ends 842,
        // 595.
        int s = sizeCombo.getSelectedIndex() * 2;
        int l = landscapeRadio.isSelected() ? 1 : 0;
        StringBuffer sb = new StringBuffer("(");
        for (JSpinner m : margins) {
            double d = ((Number) m.getValue()).doubleValue();
            // Whole numbers are written without a fraction, so default margins give (36, 36, 36,
            // 36, 612, 792) for the first size in portrait.
            sb.append(d == (long) d ? "" + (long) d : "" + d).append(", ");
        }
        return sb.append(SIZES[s + l]).append(", ").append(SIZES[s + 1 - l]).append(")").toString();
    }
}
