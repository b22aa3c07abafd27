/*
 * Carries the data returned by a login and used to set up the support screen. This includes the
 * player id and token, upload limits, the current session id, game resources, recommended FAQs, a
 * notice, quick phrases, local config entries, a default work order type, a day range for loading
 * game orders, two update timestamps and the emoji archive URL. Two fields carry Gson
 * @SerializedName, which pins their JSON keys. The nested types describe upload limits and
 * individual quick phrases.
 */
package io.fennemex.oversea.customer.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResultTO{

    /**
     * Strings such as this one stay null when the reply omits them, while the int and long fields
     * default to 0.
     */
    private String playerId;
    private String token;
    private FileLimitTO uploadFileLimit;
    /**
     * A long value kept as received; this class does not interpret it.
     */
    private long wopmUpdateTime;
    /**
     * Defaults to 0 when the reply does not include it.
     */
    private int talkingId;
    private ClientResourceTO gameResource;
    private List<FaqTO> faqList; // 自动推荐问题
    private NoticeTO notice; // 公告信息
    /**
     * Typed as String rather than boolean, so callers must compare its text to decide whether to
     * call the new-message check.
     */
    private String needCheckNewMsg; // 是否需要调用查询新消息的接口
    private List<QuickWordTO> phraseList; // 快捷语列表

    /**
     * The annotation names the same key as the field. If the Java field is renamed, Gson still
     * reads and writes the JSON key localConfigs.
     */
    @SerializedName(value = "localConfigs")
    private List<StringConfig> localConfigs; // 存放一些客户端的本地配置

    private int defaultWorkOrderType; // 默认工单类别
    /**
     * An int day count. Because it defaults to 0 when absent, callers should not read a 0 as a
     * real range without checking.
     */
    private int loadGameOrderDays; // 加载游戏订单的时间范围

    private long cnFaqUpdateTime; // 常见问题的最后更新时间（时间戳）

    /**
     * As with localConfigs, the annotation keeps the JSON key fixed even if the field is renamed.
     */
    @SerializedName(value = "emojiZipDownloadUrl")
    private String emojiZipDownloadUrl; // 表情压缩包的下载地址

    /**
     * An explicit no-argument constructor, so the object can be created empty and filled field by
     * field.
     */
    public LoginResultTO() {
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public FileLimitTO getUploadFileLimit() {
        return uploadFileLimit;
    }

    public void setUploadFileLimit(FileLimitTO uploadFileLimit) {
        this.uploadFileLimit = uploadFileLimit;
    }

    public long getWopmUpdateTime() {
        return wopmUpdateTime;
    }

    public void setWopmUpdateTime(long wopmUpdateTime) {
        this.wopmUpdateTime = wopmUpdateTime;
    }

    public int getTalkingId() {
        return talkingId;
    }

    public void setTalkingId(int talkingId) {
        this.talkingId = talkingId;
    }

    public ClientResourceTO getGameResource() {
        return gameResource;
    }

    public void setGameResource(ClientResourceTO gameResource) {
        this.gameResource = gameResource;
    }

    public List<FaqTO> getFaqList() {
        return faqList;
    }

    public void setFaqList(List<FaqTO> faqList) {
        this.faqList = faqList;
    }

    public NoticeTO getNotice() {
        return notice;
    }

    public void setNotice(NoticeTO notice) {
        this.notice = notice;
    }

    /**
     * Returns the raw text, or null when the reply lacked it.
     */
    public String getNeedCheckNewMsg() {
        return needCheckNewMsg;
    }

    public void setNeedCheckNewMsg(String needCheckNewMsg) {
        this.needCheckNewMsg = needCheckNewMsg;
    }

    public List<QuickWordTO> getPhraseList() {
        return phraseList;
    }

    public void setPhraseList(List<QuickWordTO> phraseList) {
        this.phraseList = phraseList;
    }

    public int getDefaultWorkOrderType() {
        return defaultWorkOrderType;
    }

    public void setDefaultWorkOrderType(int defaultWorkOrderType) {
        this.defaultWorkOrderType = defaultWorkOrderType;
    }

    public int getLoadGameOrderDays() {
        return loadGameOrderDays;
    }

    public void setLoadGameOrderDays(int loadGameOrderDays) {
        this.loadGameOrderDays = loadGameOrderDays;
    }

    public long getCnFaqUpdateTime() {
        return cnFaqUpdateTime;
    }

    public void setCnFaqUpdateTime(long cnFaqUpdateTime) {
        this.cnFaqUpdateTime = cnFaqUpdateTime;
    }

    public String getEmojiZipDownloadUrl() {
        return emojiZipDownloadUrl;
    }

    public void setEmojiZipDownloadUrl(String emojiZipDownloadUrl) {
        this.emojiZipDownloadUrl = emojiZipDownloadUrl;
    }

    /**
     * Returns the held list, not a copy, so changes to it affect this object.
     */
    public List<StringConfig> getLocalConfigs() {
        return localConfigs;
    }

    public void setLocalConfigs(List<StringConfig> localConfigs) {
        this.localConfigs = localConfigs;
    }

    /**
     * 上传文件的限制
     */
    public static class FileLimitTO {
        private int imageLimit;
        private int videoLimit;

        public int getImageLimit() {
            return imageLimit;
        }

        public void setImageLimit(int imageLimit) {
            this.imageLimit = imageLimit;
        }

        public int getVideoLimit() {
            return videoLimit;
        }

        public void setVideoLimit(int videoLimit) {
            this.videoLimit = videoLimit;
        }
    }

    /**
     * One quick phrase entry. The faqId links the phrase to an FAQ question, and id identifies the
     * phrase itself.
     */
    public static class QuickWordTO {
        private int id; // 快捷语条目的id
        private int faqId; // 快捷语对应的问题id
        private String name; // 快捷语

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFaqId() {
            return faqId;
        }

        public void setFaqId(int faqId) {
            this.faqId = faqId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
