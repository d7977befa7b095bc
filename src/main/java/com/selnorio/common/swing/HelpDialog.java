package com.selnorio.common.swing;

import com.selnorio.common.resource.AtCommonResource;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A non-modal window showing an HTML help page, with a Close button.
 */
public abstract class HelpDialog extends JDialog {
    /**
     * @param owner the owner frame, or null
     * @param title the title
     */
    public HelpDialog(Frame owner, String title) {
        super(owner, title, false);
        init();
    }

    /**
     * @param owner the owner dialog
     * @param title the title
     */
    public HelpDialog(Dialog owner, String title) {
        super(owner, title, false);
        init();
    }

    /**
     * @return the help page to show
     */
    protected abstract URL getHelpUrl();

    private void init() {
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        try {
            pane.setPage(getHelpUrl());
        } catch (Exception e) {
            pane.setText(e.toString());
        }
        JScrollPane scroller = new JScrollPane(pane);
        scroller.setPreferredSize(new Dimension(520, 440));
        getContentPane().add(scroller, BorderLayout.CENTER);
        JButton close = new JButton(AtCommonResource.MESSAGE_RESOURCE.getText("CLOSE"));
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }
}
