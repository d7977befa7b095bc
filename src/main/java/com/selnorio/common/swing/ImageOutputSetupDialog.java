package com.selnorio.common.swing;

import com.selnorio.common.resource.AtCommonResource;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Asks where and how a document's pages are saved as images: folder, file name, format and
 * resize factor.
 */
public class ImageOutputSetupDialog extends JDialog {
    /** The resize factor's part of the dialog. */
    protected JComponent resizePane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    private String lastDirectory;
    private String defaultDirectory;
    private JTextField folderField = new JTextField(25);
    private JTextField nameField = new JTextField(25);
    private JComboBox formatCombo = new JComboBox(new String[] {"PNG", "JPG", "BMP", "GIF"});
    private JSpinner resizeSpinner = new JSpinner(new SpinnerNumberModel(1.0, 0.1, 10.0, 0.1));
    private boolean approved;

    /**
     * @param owner the owner frame, or null
     * @param lastDirectory the folder used last, or null
     * @param defaultDirectory the folder used when there is no other, or null
     * @param fileName the base file name
     * @param modal whether the dialog is modal
     */
    public ImageOutputSetupDialog(Frame owner, String lastDirectory, String defaultDirectory, String fileName, boolean modal) {
        super(owner, AtCommonResource.MESSAGE_RESOURCE.getText("SAVE_AS_IMAGE_TITLE"), modal);
        init(lastDirectory, defaultDirectory, fileName);
    }

    /**
     * @param owner the owner dialog
     * @param lastDirectory the folder used last, or null
     * @param defaultDirectory the folder used when there is no other, or null
     * @param fileName the base file name
     * @param modal whether the dialog is modal
     */
    public ImageOutputSetupDialog(Dialog owner, String lastDirectory, String defaultDirectory, String fileName, boolean modal) {
        super(owner, AtCommonResource.MESSAGE_RESOURCE.getText("SAVE_AS_IMAGE_TITLE"), modal);
        init(lastDirectory, defaultDirectory, fileName);
    }

    private void init(String last, String def, String fileName) {
        lastDirectory = last;
        defaultDirectory = def;
        folderField.setText(last != null ? last : def);
        nameField.setText(fileName);
        folderField.setName("folder");
        nameField.setName("fileName");
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(3, 5, 3, 5);
        String[] keys = {"OUTPUT_FOLDER", "FILE_NAME", "IMAGE_FORMAT"};
        JComponent[] fields = {folderField, nameField, formatCombo};
        for (int i = 0; i < 3; i++) {
            gc.gridy = i;
            p.add(new JLabel(AtCommonResource.MESSAGE_RESOURCE.getText(keys[i])), gc);
            p.add(fields[i], gc);
        }
        JButton browse = new JButton("...");
        browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fc = new JFileChooser(getOutputDirectory());
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (fc.showOpenDialog(ImageOutputSetupDialog.this) == JFileChooser.APPROVE_OPTION) {
                    folderField.setText(fc.getSelectedFile().getPath());
                }
            }
        });
        gc.gridy = 0;
        p.add(browse, gc);
        resizePane.add(new JLabel(AtCommonResource.MESSAGE_RESOURCE.getText("RESIZE_FACTOR_LABEL") + " "));
        resizePane.add(resizeSpinner);
        gc.gridy = 3;
        gc.gridx = 0;
        gc.gridwidth = 3;
        p.add(resizePane, gc);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("OK", true));
        buttons.add(button("CANCEL", false));
        gc.gridy = 4;
        gc.anchor = GridBagConstraints.EAST;
        p.add(buttons, gc);
        getContentPane().add(p);
        pack();
    }

    private JButton button(String key, final boolean ok) {
        JButton b = new JButton(AtCommonResource.MESSAGE_RESOURCE.getText(key));
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                approved = ok;
                setVisible(false);
            }
        });
        return b;
    }

    /**
     * @return true when OK was pressed
     */
    public boolean isApproved() {
        return approved;
    }

    /**
     * @return the folder typed or chosen, else the last folder, else the default one; null when none
     */
    public File getOutputDirectory() {
        String dir = folderField.getText().trim();
        if (dir.length() == 0) {
            dir = lastDirectory != null ? lastDirectory : defaultDirectory;
        }
        return dir == null ? null : new File(dir);
    }

    /**
     * @return the base file name
     */
    public String getFileName() {
        return nameField.getText().trim();
    }

    /**
     * @return "PNG", "JPG", "BMP" or "GIF"
     */
    public String getImageFormat() {
        return (String) formatCombo.getSelectedItem();
    }

    /**
     * @return the resize factor, 1.0 unless changed
     */
    public double getResizeFactor() {
        return ((Number) resizeSpinner.getValue()).doubleValue();
    }
}
