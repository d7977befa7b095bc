package com.selnorio.common.viewer;

import com.selnorio.common.object.PasswordProvider;

/**
 * The viewer's default password provider. TIFF documents have no passwords, so it only holds the
 * document it is asked about.
 */
public class DocPasswordProviderDialog implements PasswordProvider {
    /** The document a password would be asked for. */
    protected Object document;

    /**
     * @param document the document a password would be asked for
     */
    public void setDocument(Object document) {
        this.document = document;
    }
}
