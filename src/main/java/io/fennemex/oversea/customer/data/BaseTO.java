package io.fennemex.oversea.customer.data;

/**
 * Envelope of every support-server reply: a code (200 = success), the server's message, a
 * message in the player's language and the payload.
 */
public class BaseTO<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private String localMsg;
    private T data;

    /**
     * Only 200 counts; any other code, including 0 when the reply had none, is a failure.
     */
    public boolean isSusucess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLocalMsg() {
        return localMsg;
    }

    public T getData() {
        return data;
    }
}
