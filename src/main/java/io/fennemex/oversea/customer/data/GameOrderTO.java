package io.fennemex.oversea.customer.data;

/**
 * A game purchase of the player, as listed by player/getGameOrderList.
 */
public class GameOrderTO {
    private String orderId;
    /**
     * Text as the server formats it, shown as is.
     */
    private String amount;
    private long createdTime;
    /**
     * Status as display text, not a code.
     */
    private String statusStr;

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
