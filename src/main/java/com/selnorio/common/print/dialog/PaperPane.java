package com.selnorio.common.print.dialog;

import com.selnorio.common.resource.AtCommonResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The print dialog's paper choices: size, orientation and margins (in points).
 */
public class PaperPane extends JPanel {
    private static final MediaSizeName[] SIZES = {MediaSizeName.NA_LETTER, MediaSizeName.ISO_A4, MediaSizeName.NA_LEGAL};
    private JComboBox sizeCombo = new JComboBox(new String[] {"Letter", "A4", "Legal"});
    private JRadioButton portraitRadio = new JRadioButton(text("PORTRAIT"), true);
    private JRadioButton landscapeRadio = new JRadioButton(text("LANDSCAPE"));
    private JSpinner[] marginSpinners = new JSpinner[4];

    /**
     * Creates the pane: Letter, portrait, half-inch margins.
     */
    public PaperPane() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(text("PAPER_TITLE")));
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(2, 5, 2, 5);
        add(new JLabel(text("PAPER_SIZE")), gc);
        gc.gridwidth = 3;
        add(sizeCombo, gc);
        gc.gridwidth = 1;
        gc.gridy = 1;
        add(portraitRadio, gc);
        add(landscapeRadio, gc);
        ButtonGroup group = new ButtonGroup();
        group.add(portraitRadio);
        group.add(landscapeRadio);
        String[] keys = {"MARGIN_LEFT", "MARGIN_TOP", "MARGIN_RIGHT", "MARGIN_BOTTOM"};
        for (int i = 0; i < 4; i++) {
            marginSpinners[i] = new JSpinner(new SpinnerNumberModel(36.0, 0.0, 1000.0, 1.0));
            gc.gridy = 2 + i / 2;
            add(new JLabel(text(keys[i])), gc);
            add(marginSpinners[i], gc);
        }
    }

    private static String text(String key) {
        return AtCommonResource.MESSAGE_RESOURCE.getText(key);
    }

    /**
     * @param enabled whether the orientation can be changed
     */
    public void setOrientationRadioButtonsEnabled(boolean enabled) {
        portraitRadio.setEnabled(enabled);
        landscapeRadio.setEnabled(enabled);
    }

    /**
     * @param enabled whether the margins can be changed
     */
    public void setMarginsEnabled(boolean enabled) {
        for (int i = 0; i < 4; i++) {
            marginSpinners[i].setEnabled(enabled);
        }
    }

    /**
     * Sets the margins, in points.
     *
     * @param left the left margin
     * @param top the top margin
     * @param right the right margin
     * @param bottom the bottom margin
     */
    public void setMargins(double left, double top, double right, double bottom) {
        double[] m = {left, top, right, bottom};
        for (int i = 0; i < 4; i++) {
            marginSpinners[i].setValue(Double.valueOf(m[i]));
        }
    }

    /**
     * @return the chosen paper as the PAPER attribute takes it: "(l, t, r, b, w, h)" in points,
     * width and height swapped for landscape
     */
    public String getPaperString() {
        MediaSize size = MediaSize.getMediaSizeForName(SIZES[sizeCombo.getSelectedIndex()]);
        double w = Math.round(size.getX(MediaSize.INCH) * 72);
        double h = Math.round(size.getY(MediaSize.INCH) * 72);
        boolean landscape = landscapeRadio.isSelected();
        StringBuffer sb = new StringBuffer("(");
        for (int i = 0; i < 4; i++) {
            sb.append(number(((Number) marginSpinners[i].getValue()).doubleValue())).append(", ");
        }
        return sb.append(number(landscape ? h : w)).append(", ").append(number(landscape ? w : h)).append(")").toString();
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
