package com.selnorio.common.viewer;

import com.selnorio.common.object.PasswordProvider;

/** The viewer's default password provider; TIFF documents have none, so it only holds the document. */
public class DocPasswordProviderDialog implements PasswordProvider {
    protected Object document;

    /** Sets the document a password would be asked for. */
    public void setDocument(Object document) {
        this.document = document;
    }
}
