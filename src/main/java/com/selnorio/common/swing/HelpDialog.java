/*
 * Shows a subclass's help page in a read-only HTML pane with a Close button, as a dialog that
 * never blocks its owner.
 */
package com.selnorio.common.swing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A non-modal window showing an HTML help page. */
public abstract class HelpDialog extends JDialog {
    /** Creates the dialog. */
    public HelpDialog(Frame owner, String title) {
        super(owner, title, false);
        init();
    }

    /** Creates the dialog. */
    public HelpDialog(Dialog owner, String title) {
        super(owner, title, false);
        init();
    }

    /** Returns the help page to show. */
    protected abstract URL getHelpUrl();

    private void init() {
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        try {
            // getHelpUrl is called from the constructor, so an override runs before its own
            // class's fields are set; a page that cannot be loaded shows the exception text
            // instead.
            pane.setPage(getHelpUrl());
        } catch (Exception e) {
            pane.setText(e.toString());
        }
        add(new JScrollPane(pane));
        JButton close = new JButton(ImageOutputSetupDialog.text("CLOSE"));
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Disposes rather than hides, releasing the window.
                dispose();
            }
        });
        JPanel p = new JPanel();
        p.add(close);
        add(p, BorderLayout.SOUTH);
        setSize(520, 480);
    }
}
