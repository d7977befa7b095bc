package com.selnorio.common.swing;

import java.awt.Dialog;
import java.awt.Frame;
import java.net.URL;

/** Shows the viewer's help.html. */
public class DefaultHelpDialog extends HelpDialog {
    /** Creates the dialog. */
    public DefaultHelpDialog(Frame owner, String title) {
        super(owner, title);
    }

    /** Creates the dialog. */
    public DefaultHelpDialog(Dialog owner, String title) {
        super(owner, title);
    }

    /** Returns the viewer's help page. */
    protected URL getHelpUrl() {
        return DefaultHelpDialog.class.getResource("help.html");
    }
}
