/*
 * Carries the number the server gave the new work order; it has no setter.
 */
package io.fennemex.oversea.customer.data;

/**
 * Reply of player/saveWorkOrder.
 */
public class AddWorkOrderResultTO {
    private String workOrderNo;

    public String getWorkOrderNo() {
        return workOrderNo;
    }
}
