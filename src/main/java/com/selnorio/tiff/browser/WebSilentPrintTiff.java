/*
 * Applet that supplies a SilentPrintTiffFromWebBrowser, built around this applet, as its web
 * target.
 */
package com.selnorio.tiff.browser;

import com.selnorio.common.swing.AbstractWebApplet;
import com.selnorio.common.web.WebInterface;
import com.selnorio.tiff.SilentPrintTiffFromWebBrowser;

public class WebSilentPrintTiff extends AbstractWebApplet {

    protected WebInterface createTarget() {
        return new SilentPrintTiffFromWebBrowser(this);
    }
}
