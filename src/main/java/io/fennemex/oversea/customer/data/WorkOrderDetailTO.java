/*
 * Wraps one ServerProgressTO in detail, returned as stored, and null until set.
 */
package io.fennemex.oversea.customer.data;

public class WorkOrderDetailTO {
    private ServerProgressTO detail;

    public ServerProgressTO getDetail() {
        return detail;
    }

    public void setDetail(ServerProgressTO detail) {
        this.detail = detail;
    }
}
