package io.fennemex.oversea.chat.tos;

/**
 * Reply data of file/upload: the id, content (with the file's download url) and send time the
 * server gave the picture or voice message.
 */
public class FileUploadTO {
    /**
     * Set only from the reply: the class has no setters or constructor.
     */
    private long msgId;
    private String content;
    private long sendTime;

    public long getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }
}
