/*
 * Holds the three badge flags returned by the server. A flag counts as set only when it equals
 * exactly 1. The class offers one query per flag and one for any of them.
 */
package io.fennemex.oversea.customer.data;

/**
 * 判断反馈消息、公告信息、工单的通知角标
 */
public class CheckNewMsgTO {
    private int waiterHaveNewMsg;

    public int getWaiterHaveNewMsg() {
        return waiterHaveNewMsg;
    }

    public void setWaiterHaveNewMsg(int waiterHaveNewMsg) {
        this.waiterHaveNewMsg = waiterHaveNewMsg;
    }

    private int orderHaveNewMsg;

    public int getOrderHaveNewMsg() {
        return orderHaveNewMsg;
    }

    public void setOrderHaveNewMsg(int orderHaveNewMsg) {
        this.orderHaveNewMsg = orderHaveNewMsg;
    }

    private int leaveMsg;

    public int getLeaveMsg() {
        return leaveMsg;
    }

    public void setLeaveMsg(int leaveMsg) {
        this.leaveMsg = leaveMsg;
    }

    public boolean hasNewMsg() {
        // True when at least one flag is 1. For example, 0, 0, 1 gives true. Any other value, such
        // as 0 or 2, counts as no new message.
        return waiterHaveNewMsg == 1 || orderHaveNewMsg == 1 || leaveMsg == 1;
    }

    public boolean hasNewOrderMsg() {
        // Each single-flag query uses the same exact test against 1.
        return orderHaveNewMsg == 1;
    }

    public boolean hasWaiterHaveNewMsg() {
        return waiterHaveNewMsg == 1;
    }

    public boolean hasLeaveMsg() {
        return leaveMsg == 1;
    }
}
