/*
 * Holds one function limit for a game, keyed by id: the limited function, the popup type, the
 * minimum level and the tip text. InitTO receives a list of these under the JSON key
 * chatFunctionLimitList.
 */
package io.fennemex.oversea.chat.tos;

public class FuncLimitTO {

    /**
     * Unlike InitTO and GameDefineTO, these fields carry no SerializedName, so with Gson's default
     * naming the JSON keys must match the Java field names exactly.
     */
    private int id;
    private int gameId;
    //受限功能
    private int functionType;
    //弹窗类型
    private int limitType;
    //最低等级
    private int minLevel;
    //提示
    private String msgTip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public String getMsgTip() {
        return msgTip;
    }

    public void setMsgTip(String msgTip) {
        this.msgTip = msgTip;
    }

}
