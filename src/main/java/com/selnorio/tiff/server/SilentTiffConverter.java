/*
 * DocConverter variant whose web target is a TiffWebDocConverter constructed with this object.
 */
package com.selnorio.tiff.server;

import com.selnorio.common.conversion.DocConverter;
import com.selnorio.common.web.WebInterface;

public class SilentTiffConverter extends DocConverter {

    protected WebInterface createTarget() {
        return new TiffWebDocConverter(this);
    }
}
