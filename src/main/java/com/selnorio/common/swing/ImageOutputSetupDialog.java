/*
 * Asks where and how to save page images: the folder, base file name, format and a resize factor.
 * Both constructors run init, which fills the fields and lays them out; a caller shows the dialog,
 * then checks isApproved and reads the getters. Its package-level text method also serves the
 * about and help dialogs.
 */
package com.selnorio.common.swing;

import com.selnorio.common.resource.AtCommonResource;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/** Asks for the folder, file name, format and resize factor of saved page images. */
public class ImageOutputSetupDialog extends JDialog {
    /** The resize factor part. */
    protected JComponent resizePane = new JPanel();

    /**
     * The last directory, else the default one; getOutputDirectory falls back to it when the
     * folder field is blank.
     */
    private String fallbackDirectory;
    private JTextField folderField = new JTextField(25), nameField = new JTextField(25);
    private JComboBox formatCombo = new JComboBox(new String[] {"PNG", "JPG", "BMP", "GIF"});
    /**
     * Starts at 1.0 and ranges from 0.1 to 10 in steps of 0.1.
     */
    private JSpinner resizeSpinner = new JSpinner(new SpinnerNumberModel(1.0, 0.1, 10.0, 0.1));
    private boolean approved;

    /** Creates the dialog. */
    public ImageOutputSetupDialog(Frame owner, String lastDirectory, String defaultDirectory, String fileName, boolean modal) {
        super(owner, text("SAVE_AS_IMAGE_TITLE"), modal);
        init(lastDirectory, defaultDirectory, fileName);
    }

    /** Creates the dialog. */
    public ImageOutputSetupDialog(Dialog owner, String lastDirectory, String defaultDirectory, String fileName, boolean modal) {
        super(owner, text("SAVE_AS_IMAGE_TITLE"), modal);
        init(lastDirectory, defaultDirectory, fileName);
    }

    static String text(String key) {
        return AtCommonResource.MESSAGE_RESOURCE.getText(key);
    }

    private void init(String last, String def, String fileName) {
        // The last directory wins over the default; when both are null, the folder field is left
        // empty.
        fallbackDirectory = last != null ? last : def;
        folderField.setText(fallbackDirectory);
        nameField.setText(fileName);
        final JButton ok = new JButton(text("OK"));
        JButton cancel = new JButton(text("CANCEL"));
        ActionListener l = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only OK sets approved; both buttons hide the dialog.
                approved = e.getSource() == ok;
                setVisible(false);
            }
        };
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 3));
        String[] keys = {"OUTPUT_FOLDER", "FILE_NAME", "IMAGE_FORMAT"};
        JComponent[] cs = {folderField, nameField, formatCombo};
        for (int i = 0; i < 3; i++) {
            fields.add(new JLabel(text(keys[i])));
            fields.add(cs[i]);
        }
        resizePane.add(new JLabel(text("RESIZE_FACTOR_LABEL")));
        resizePane.add(resizeSpinner);
        JPanel buttons = new JPanel();
        ok.addActionListener(l);
        cancel.addActionListener(l);
        buttons.add(ok);
        buttons.add(cancel);
        // Fields go at the top, the resize pane in the centre and the buttons at the bottom of the
        // content pane's border layout.
        add(fields, BorderLayout.NORTH);
        add(resizePane);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /** True when OK was pressed. */
    public boolean isApproved() {
        return approved;
    }

    /** Returns the chosen, else the last or default folder, or null. */
    public File getOutputDirectory() {
        // A blank or spaces-only field falls back: text "  " with last directory null and default
        // "out" gives new File("out"). The result is null only when both fallbacks were null.
        String dir = folderField.getText().trim();
        if (dir.length() == 0) {
            dir = fallbackDirectory;
        }
        return dir == null ? null : new File(dir);
    }

    /** Returns the base file name. */
    public String getFileName() {
        // Trimmed; it may be empty, which the dialog does not reject.
        return nameField.getText().trim();
    }

    /** Returns "PNG", "JPG", "BMP" or "GIF". */
    public String getImageFormat() {
        return (String) formatCombo.getSelectedItem();
    }

    /** Returns the resize factor. */
    public double getResizeFactor() {
        return ((Number) resizeSpinner.getValue()).doubleValue();
    }
}
