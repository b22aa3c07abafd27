/*
 * Wraps a single work order detail, held as a ServerProgressTO, under a detail field.
 */
package io.fennemex.oversea.customer.data;

public class DetailWorkOrderTO {
    private ServerProgressTO detail;

    public ServerProgressTO getDetail() {
        return detail;
    }

    public void setDetail(ServerProgressTO detail) {
        this.detail = detail;
    }
}
