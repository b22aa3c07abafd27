/*
 * Snapshot of a message sent while offline, ready to be reported to the server.
 */
package io.fennemex.oversea.customer.data;

/**
 * A message sent while offline, as reported to player/reportLocalMsg.
 */
public class UploadMsgTO {
    private String msgKey;
    private int type;
    private String content;
    private long createTime;

    /**
     * Copies the key, type, content and creation time at call time, so later changes to msg do not
     * reach this object.
     */
    public static UploadMsgTO create(TalkMsgTO msg) {
        UploadMsgTO to = new UploadMsgTO();
        to.msgKey = msg.getMsgKey();
        to.type = msg.getType();
        to.content = msg.getContent();
        to.createTime = msg.getCreateTime();
        return to;
    }
}
