package com.selnorio.common.resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The texts of the user interface, read from AtCommonResource.properties beside this class. */
public class AtCommonResource {
    /** The message texts. */
    public static final AtCommonResource MESSAGE_RESOURCE = new AtCommonResource("AtCommonResource.properties");

    private final Properties texts = new Properties();

    private AtCommonResource(String name) {
        try (InputStream in = AtCommonResource.class.getResourceAsStream(name)) {
            texts.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + name, e);
        }
    }

    /** @return the text, or the key itself when there is none */
    public String getText(String key) {
        return texts.getProperty(key, key);
    }

    /** @return the mnemonic of key + "_MNEMONIC", else the text's first character */
    public int getMnemonic(String key) {
        return Character.toUpperCase(texts.getProperty(key + "_MNEMONIC", getText(key)).charAt(0));
    }
}
