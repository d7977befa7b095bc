/*
 * Web conversion target for TIFF documents: the WebInterface goes to the base class.
 */
package com.selnorio.tiff.server;

import com.selnorio.common.conversion.AbstractWebDocConverter;
import com.selnorio.common.print.AbstractPrinter;
import com.selnorio.common.web.WebInterface;
import com.selnorio.tiff.AtTiffPrinter;

public class TiffWebDocConverter extends AbstractWebDocConverter {

    /**
     * Constructs a TiffWebDocConverter instance.
     */
    public TiffWebDocConverter(WebInterface webIf) {
        super(webIf);
    }

    public void convert() {}

    public void setLicenseKey(String key) {}

    /**
     * Each call builds a new AtTiffPrinter, so separate callers never share one printer instance.
     */
    public AbstractPrinter getPrinter() {
        return new AtTiffPrinter();
    }
}
