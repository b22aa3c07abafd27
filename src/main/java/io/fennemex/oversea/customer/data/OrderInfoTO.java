package io.fennemex.oversea.customer.data;

/**
 * One labelled line of a game order sent in the chat: the label in the player's language and
 * its value.
 */
public class OrderInfoTO {
    /**
     * Already in the player's language, so it is shown as given.
     */
    private String localName;
    private String value;

    public OrderInfoTO(String localName, String value) {
        this.localName = localName;
        this.value = value;
    }

    public String getLocalName() {
        return localName;
    }

    public String getValue() {
        return value;
    }
}
