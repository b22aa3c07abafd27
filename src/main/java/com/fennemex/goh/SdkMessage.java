package com.fennemex.goh;

/**
 * One answer to the Unity game, written as JSON by Gson: its fields are the keys the game reads.
 * Messages are pooled like android.os.Message: take one with {@link #obtain()}, hand it back with
 * {@link #recycle()} once it has been sent.
 */
public class SdkMessage {

    private static final int MAX_POOL_SIZE = 10;
    private static final Object sPoolSync = new Object();
    private static SdkMessage sPool;
    private static int sPoolSize;

    private int messageType;
    private int code;
    private String errorMessage;
    private String extraData;

    // the pool's link: transient, so Gson leaves it out of the JSON
    private transient SdkMessage next;

    /**
     * Takes the head of the pooled list, or a new message when the pool is empty. A pooled message
     * comes back with every field reset by recycle.
     */
    public static SdkMessage obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                SdkMessage m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new SdkMessage();
    }

    /**
     * The caller must not touch the message after this call, because a later obtain may hand it
     * out again.
     */
    public void recycle() {
        messageType = 0;
        code = 0;
        errorMessage = null;
        extraData = null;
        synchronized (sPoolSync) {
            // Past 10 pooled messages, the message is not linked in and is left to the garbage
            // collector.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
