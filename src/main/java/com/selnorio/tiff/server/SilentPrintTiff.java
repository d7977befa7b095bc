/*
 * SilentPrint variant whose web target is a SilentPrintTiffFromWebBrowser built around this
 * object.
 */
package com.selnorio.tiff.server;

import com.selnorio.common.print.SilentPrint;
import com.selnorio.common.web.WebInterface;
import com.selnorio.tiff.SilentPrintTiffFromWebBrowser;

public class SilentPrintTiff extends SilentPrint {

    protected WebInterface createTarget() {
        return new SilentPrintTiffFromWebBrowser(this);
    }
}
