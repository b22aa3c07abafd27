package io.fennemex.oversea.customer.data;

/**
 * Reply of player/sendFileMsg: the content of the message the server made from the file.
 */
public class SendFileMsgResultTO {
    /**
     * The server builds this content from the uploaded file.
     */
    private TalkMsgContentTO contentObj;

    public TalkMsgContentTO getContentObj() {
        return contentObj;
    }
}
