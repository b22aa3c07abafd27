/*
 * Result of loading a chat session on entering the chat screen. It carries new messages, ids of
 * recalled messages, queue state and position, the session id and the agent's avatar and nickname.
 */
package io.fennemex.oversea.customer.data;

import java.util.List;

/**
 * 拉取会话信息的结果，包含历史会话消息
 */
public class EnterUIResultTO {
    /**
     * Null when never set, so callers must check before iterating.
     */
    private List<TalkMsgTO> talkMsgs; // 新增的会话消息记录
    /**
     * Ids are stored as Long objects, so callers must unbox them when comparing them with
     * primitive ids.
     */
    private List<Long> rollbackMsgIds; // 撤回的会话消息的id列表
    private boolean queueUp; // 是否在排队
    private int waitNumber; // 排队号，queueUp为true时有效
    /**
     * The session id is named talkingId here but talkId in ConnectServerResultTO; callers mapping
     * between the two must use the matching accessor.
     */
    private int talkingId; // 会话id
    private String waiterAvatar;
    private String waiterNickName;

    public List<TalkMsgTO> getTalkMsgs() {
        return talkMsgs;
    }

    public void setTalkMsgs(List<TalkMsgTO> talkMsgs) {
        this.talkMsgs = talkMsgs;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Long> getRollbackMsgIds() {
        return rollbackMsgIds;
    }

    public void setRollbackMsgIds(List<Long> rollbackMsgIds) {
        this.rollbackMsgIds = rollbackMsgIds;
    }

    public boolean isQueueUp() {
        return queueUp;
    }

    public void setQueueUp(boolean queueUp) {
        this.queueUp = queueUp;
    }

    public int getWaitNumber() {
        return waitNumber;
    }

    public void setWaitNumber(int waitNumber) {
        this.waitNumber = waitNumber;
    }

    public int getTalkingId() {
        return talkingId;
    }

    public void setTalkingId(int talkingId) {
        this.talkingId = talkingId;
    }

    public String getWaiterAvatar() {
        return waiterAvatar;
    }

    public void setWaiterAvatar(String waiterAvatar) {
        this.waiterAvatar = waiterAvatar;
    }

    public String getWaiterNickName() {
        return waiterNickName;
    }

    public void setWaiterNickName(String waiterNickName) {
        this.waiterNickName = waiterNickName;
    }
}
