package com.selnorio.common.object;

/** An entry of a list, such as the viewer's zoom list: the label shown and the value it stands for. */
public class KeyValueObject {
    private final String key;
    private final Object value;

    /** @param key the label shown @param value the value, for example a Double zoom factor */
    public KeyValueObject(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** @return the label. */
    public String getKey() {
        return key;
    }

    /** @return the value. */
    public Object getValue() {
        return value;
    }

    /** @return the label, as a list shows it. */
    public String toString() {
        return key;
    }
}
