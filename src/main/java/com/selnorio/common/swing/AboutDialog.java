package com.selnorio.common.swing;

import com.selnorio.common.resource.AtCommonResource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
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

/**
 * The about box: product name, version and company.
 */
public class AboutDialog extends JDialog {
    private static AboutDialog instance;
    private JLabel messageLabel = new JLabel();

    private AboutDialog(Window owner) {
        super(owner);
        messageLabel.setBorder(BorderFactory.createEmptyBorder(15, 20, 10, 20));
        getContentPane().add(messageLabel, BorderLayout.CENTER);
        JButton ok = new JButton(AtCommonResource.MESSAGE_RESOURCE.getText("OK"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(ok);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
    }

    /**
     * Returns the about dialog, made anew only when parent's window differs from the last one.
     *
     * @param parent a component of the owner window, or null
     * @param name the product name ({0})
     * @param version the version ({1})
     * @param messageFormat a MessageFormat pattern; {2} is the company name
     * @param title the title
     * @param modal whether the dialog is modal
     * @return the dialog, ready to be shown
     */
    public static AboutDialog getInstance(Component parent, String name, String version, String messageFormat, String title, boolean modal) {
        Window owner = parent == null || parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        if (instance == null || instance.getOwner() != owner) {
            if (instance != null) {
                instance.dispose();
            }
            instance = new AboutDialog(owner);
        }
        instance.setTitle(title);
        instance.setModal(modal);
        instance.messageLabel.setText(MessageFormat.format(messageFormat, name, version,
            AtCommonResource.MESSAGE_RESOURCE.getText("COMPANY_NAME")));
        instance.pack();
        instance.setLocationRelativeTo(parent);
        return instance;
    }
}
