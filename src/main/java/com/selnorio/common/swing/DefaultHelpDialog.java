package com.selnorio.common.swing;

import java.awt.Dialog;
import java.awt.Frame;
import java.net.URL;

/**
 * Shows the viewer's help, help.html beside this class.
 */
public class DefaultHelpDialog extends HelpDialog {
    /**
     * @param owner the owner frame, or null
     * @param title the title
     */
    public DefaultHelpDialog(Frame owner, String title) {
        super(owner, title);
    }

    /**
     * @param owner the owner dialog
     * @param title the title
     */
    public DefaultHelpDialog(Dialog owner, String title) {
        super(owner, title);
    }

    /**
     * @return the viewer's help page
     */
    protected URL getHelpUrl() {
        return DefaultHelpDialog.class.getResource("help.html");
    }
}
