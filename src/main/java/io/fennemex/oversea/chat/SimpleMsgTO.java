package io.fennemex.oversea.chat;

/**
 * One message as the game sees it (getMsg and the push callback): who sent it and its one-line
 * intro. The game reads it as JSON written by Gson, so the field names are the JSON keys.
 */
public class SimpleMsgTO {
    /**
     * The field names are the JSON keys the game reads, so renaming one breaks it.
     */
    private String nickName;
    private String content;

    public SimpleMsgTO(String nickName, String content) {
        this.nickName = nickName;
        this.content = content;
    }
}
