/*
 * Shows an about box with one label and an OK button, sharing a single dialog among callers.
 * getInstance builds it anew only when the owner window changes, then sets the title, modality and
 * text and returns it without showing it.
 */
package com.selnorio.common.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** The about box: product name, version and company. */
public class AboutDialog extends JDialog {
    /**
     * Shared by all callers; replaced, with the old one disposed, when a different owner is asked
     * for.
     */
    private static AboutDialog instance;
    private JLabel label = new JLabel();

    private AboutDialog(Window owner) {
        super(owner);
        label.setBorder(BorderFactory.createEmptyBorder(15, 20, 10, 20));
        add(label);
        JButton ok = new JButton(ImageOutputSetupDialog.text("OK"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel p = new JPanel();
        p.add(ok);
        add(p, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
    }

    /** Returns the dialog, made anew only for another owner window. */
    public static AboutDialog getInstance(Component parent, String name, String version, String messageFormat, String title, boolean modal) {
        // A parent that is not a window is replaced by its window ancestor; null stays null.
        Window owner = parent == null || parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        if (instance == null || instance.getOwner() != owner) {
            if (instance != null) {
                instance.dispose();
            }
            instance = new AboutDialog(owner);
        }
        instance.setTitle(title);
        instance.setModal(modal);
        // In messageFormat, {0} is the name, {1} the version and {2} the COMPANY_NAME text.
        instance.label.setText(MessageFormat.format(messageFormat, name, version, ImageOutputSetupDialog.text("COMPANY_NAME")));
        instance.pack();
        instance.setLocationRelativeTo(parent);
        return instance;
    }
}
