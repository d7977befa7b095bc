/*
 * Applet whose web target is a TiffViewerForBrowser constructed around this applet.
 */
package com.selnorio.tiff.browser;

import com.selnorio.common.swing.AbstractWebApplet;
import com.selnorio.common.web.WebInterface;

public class WebTiffViewer extends AbstractWebApplet {

    protected WebInterface createTarget() {
        return new TiffViewerForBrowser(this);
    }
}
