package com.selnorio.common.print;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.web.WebInterface;

/** Prints the documents of DOC_LIST with no dialog. Set the print attributes, then call start(). */
public abstract class SilentPrint extends DefaultCommonAttributeReader {

    /** @return the target that prints with this object's attributes */
    protected abstract WebInterface createTarget();

    /** Runs the job through the target that createTarget() gives. */
    public void start() {
        createTarget().start();
    }
}
