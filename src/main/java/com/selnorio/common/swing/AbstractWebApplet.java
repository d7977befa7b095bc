package com.selnorio.common.swing;

import com.selnorio.common.viewer.AbstractViewerForBrowser;
import com.selnorio.common.web.WebInterface;

import java.awt.BorderLayout;

import javax.swing.JApplet;

/**
 * An applet that runs a target with the page's parameters as its attributes: init() creates the
 * target and places a viewer target in the applet; start() starts it.
 */
public abstract class AbstractWebApplet extends JApplet implements WebInterface {
    private WebInterface target;

    /** @return the target that this applet runs */
    protected abstract WebInterface createTarget();

    /** @return the page's parameter of that name, or null */
    public Object getAttribute(String name) {
        return getParameter(name);
    }

    /** Creates the target; a viewer target's pane fills the applet. */
    public void init() {
        target = createTarget();
        if (target instanceof AbstractViewerForBrowser) {
            getContentPane().add(((AbstractViewerForBrowser) target).getViewPane(), BorderLayout.CENTER);
        }
    }

    /** Starts the target. */
    public void start() {
        target.start();
    }
}
