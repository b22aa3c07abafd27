package io.fennemex.oversea.chat.tos;

import io.fennemex.oversea.chat.data.ChatLitePalSupport;

/**
 * Stored tip-off state of one message for one role: status 1 while reported, 0 when the report
 * failed.
 */
public class MsgTipOffTO extends ChatLitePalSupport {
    /**
     * msgId and roleId together say which message this role reported.
     */
    private long msgId;
    private String roleId;
    /**
     * Only 1 (reported) and 0 (report failed) have a meaning here.
     */
    private int status;

    public MsgTipOffTO(long msgId, String roleId, int status) {
        this.msgId = msgId;
        this.roleId = roleId;
        this.status = status;
    }
}
