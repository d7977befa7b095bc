package com.selnorio.common.utils;

import com.selnorio.common.resource.AtCommonResource;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Component helpers. */
public class AtComponentUtil {
    /** Returns the window holding c (c itself when it is one), or null. */
    public static Window getWindowForComponent(Component c) {
        return c == null || c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }

    /** Shows the throwable's message in a modal error box over parent. */
    public static void showExceptionMessageDialog(Throwable t, Component parent) {
        AtDebug.debug(t);
        JOptionPane.showMessageDialog(parent, t.getMessage() == null ? t.toString() : t.getMessage(),
            AtCommonResource.MESSAGE_RESOURCE.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
    }
}
