/*
 * Plain holder for the result of opening a chat session: whether the user must queue and at what
 * position, the session id, the assigned agent's nickname and avatar, a work order type and a
 * forbid flag.
 */
package io.fennemex.oversea.customer.data;

/**
 * 创建会话的状态结果，包括是否正常接入，是否需要排队等
 */
public class ConnectServerResultTO {
    /**
     * Defaults to false, so a result where this was never set reads as not queued.
     */
    private boolean queueUp;
    private int talkId;//会话id
    /**
     * An int defaulting to 0 when never set.
     */
    private int waitNumber;
    private String waiterNickName;
    private String waiterAvatar;
    private int workOrderTypeId;
    /**
     * The field is named isForbid, while its accessors are isForbid() and setForbid().
     * Reflection-based mapping goes by the field name.
     */
    private boolean isForbid;

    public boolean isQueueUp() {
        return queueUp;
    }

    public void setQueueUp(boolean queueUp) {
        this.queueUp = queueUp;
    }

    public int getTalkId() {
        return talkId;
    }

    public void setTalkId(int talkId) {
        this.talkId = talkId;
    }

    public int getWaitNumber() {
        return waitNumber;
    }

    public void setWaitNumber(int waitNumber) {
        this.waitNumber = waitNumber;
    }

    public String getWaiterNickName() {
        return waiterNickName;
    }

    public void setWaiterNickName(String waiterNickName) {
        this.waiterNickName = waiterNickName;
    }

    public String getWaiterAvatar() {
        return waiterAvatar;
    }

    public void setWaiterAvatar(String waiterAvatar) {
        this.waiterAvatar = waiterAvatar;
    }

    public int getWorkOrderTypeId() {
        return workOrderTypeId;
    }

    public void setWorkOrderTypeId(int workOrderTypeId) {
        this.workOrderTypeId = workOrderTypeId;
    }


    public boolean isForbid() {
        return isForbid;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setForbid(boolean forbid) {
        isForbid = forbid;
    }
}
