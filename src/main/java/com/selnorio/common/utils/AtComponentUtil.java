package com.selnorio.common.utils;

import com.selnorio.common.resource.AtCommonResource;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Component helpers.
 */
public class AtComponentUtil {

    /**
     * @param c a component, or null
     * @return the window holding c (c itself when it is one), or null
     */
    public static Window getWindowForComponent(Component c) {
        return c == null || c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }

    /**
     * Shows the throwable's message in a modal error message box.
     *
     * @param t the throwable
     * @param parent the component the box is shown over, or null
     */
    public static void showExceptionMessageDialog(Throwable t, Component parent) {
        AtDebug.debug(t);
        String message = t.getMessage() == null ? t.toString() : t.getMessage();
        JOptionPane.showMessageDialog(parent, message, AtCommonResource.MESSAGE_RESOURCE.getText("ERROR_TITLE"),
            JOptionPane.ERROR_MESSAGE);
    }
}
