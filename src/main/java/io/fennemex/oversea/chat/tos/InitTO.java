/*
 * Holds the init payload read from JSON through its SerializedName keys: user id and token,
 * function limits, special message styles, client resources, a forbid-talk flag, two setting
 * strings, an emoji zip download URL and string configs. It only stores these values. The list
 * elements are FuncLimitTO and GameDefineTO objects, each following its own mapping rules.
 */
package io.fennemex.oversea.chat.tos;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.customer.data.ClientResourceTO;
import io.fennemex.oversea.customer.data.StringConfig;

import java.util.List;

public class InitTO {

    @SerializedName("userId")
    private String userId;
    @SerializedName("token")
    private String token;
    /**
     * The JSON key chatFunctionLimitList differs from the field name, so the annotation must stay
     * when renaming. A list key missing from the JSON leaves its getter returning null rather than
     * an empty list.
     */
    @SerializedName("chatFunctionLimitList")
    private List<FuncLimitTO> funcLimitList;
    @SerializedName("clientResource")
    private ClientResourceTO clientResource;
    /**
     * Each GameDefineTO here keeps configInfo as a raw string until getConfigInfoObj is called on
     * it.
     */
    @SerializedName("specialMsgList")
    private List<GameDefineTO> specialMsgList;
    /**
     * A missing isForbidTalk key leaves the flag false; the accessors drop the is prefix in the
     * setter name, setForbidTalk.
     */
    @SerializedName("isForbidTalk")
    private boolean isForbidTalk;
    /**
     * showMsgSet and talkSet arrive as raw strings that this class never parses.
     */
    @SerializedName("showMsgSet")
    private String showMsgSet;
    @SerializedName("talkSet")
    private String talkSet;
    @SerializedName("emojiZipDownloadUrl")
    private String emojiZipDownloadUrl;
    @SerializedName("localConfigs")
    private List<StringConfig> localConfigs;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<FuncLimitTO> getFuncLimitList() {
        return funcLimitList;
    }

    public void setFuncLimitList(List<FuncLimitTO> funcLimitList) {
        this.funcLimitList = funcLimitList;
    }

    public ClientResourceTO getClientResource() {
        return clientResource;
    }

    public void setClientResource(ClientResourceTO clientResource) {
        this.clientResource = clientResource;
    }

    public List<GameDefineTO> getSpecialMsgList() {
        return specialMsgList;
    }

    public void setSpecialMsgList(List<GameDefineTO> specialMsgList) {
        this.specialMsgList = specialMsgList;
    }

    public boolean isForbidTalk() {
        return isForbidTalk;
    }

    public void setForbidTalk(boolean forbidTalk) {
        isForbidTalk = forbidTalk;
    }

    public String getShowMsgSet() {
        return showMsgSet;
    }

    public void setShowMsgSet(String showMsgSet) {
        this.showMsgSet = showMsgSet;
    }

    public String getTalkSet() {
        return talkSet;
    }

    public void setTalkSet(String talkSet) {
        this.talkSet = talkSet;
    }

    public String getEmojiZipDownloadUrl() {
        return emojiZipDownloadUrl;
    }

    public void setEmojiZipDownloadUrl(String emojiZipDownloadUrl) {
        this.emojiZipDownloadUrl = emojiZipDownloadUrl;
    }

    public List<StringConfig> getLocalConfigs() {
        return localConfigs;
    }

    public void setLocalConfigs(List<StringConfig> localConfigs) {
        this.localConfigs = localConfigs;
    }
}
