package io.fennemex.oversea.customer.data;

/**
 * A key and value of the server's local configuration (strings shown by the client).
 */
public class StringConfig {
    /**
     * Key the client looks a shown string up by.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
