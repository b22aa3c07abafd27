/*
 * Holds the parsed body of a chat message: TalkMsgTO.getContentObj turns a message's JSON content
 * string into this class through GsonUtil.fromJson, and no field carries @SerializedName, so each
 * JSON key has to match a field name exactly. The fields span plain text and its translation, file
 * and image details with upload progress, FAQ entries and lists, work-order and talk details, the
 * serving agent's name, avatar and rating, a server notice, and four OrderInfoTO values. Every
 * accessor reads or writes a single field with no checks or copying, so a field never set stays at
 * its Java default (null, or 0 for the two int fields). Lists and nested objects are handed to
 * callers by reference.
 */
package io.fennemex.oversea.customer.data;

import java.util.List;

public class TalkMsgContentTO {
    /**
     * The four translation states run from 1 to 4 and are meant for translateState.
     */
    public static final int TRANSLATE_STATE_STARTING = 0x1;//准备
    public static final int TRANSLATE_STATE_SUCCESS = 0x2;
    public static final int TRANSLATE_STATE_FAILED = 0x3;
    public static final int TRANSLATE_STATE_TRANSLATING = 0x4;

    /**
     * Distinct from text below: a "content" key inside the JSON that TalkMsgTO parses into this
     * class fills this field, not text.
     */
    private String content;
    private String text;//内容
    /**
     * A primitive int, so it reads 0 until set, and 0 matches none of the TRANSLATE_STATE_*
     * constants; code that switches on this state must also handle 0.
     */
    private int translateState;//翻译状态
    private String translateText;//翻译过的内容
    private String name;//文件/图片名称
    private String downUrl;//下载地址
    /**
     * localUri and localUrl are separate fields, so setting one leaves the other unchanged.
     */
    private String localUri;//本地uri
    private String localUrl;//本地地址
    /**
     * Like width, height and progress below, this is boxed: it is null until set, and unboxing a
     * null value into a primitive throws NullPointerException.
     */
    private Long size;//文件/图片大小
    private Integer width;//图片宽度
    private Integer height;//图片高度
    private Integer progress;//文件上传进度
    private String uuid;//唯一id
    private String firstFramePath;
    private Integer faqId;
    private String cnTitle;
    private String localTitle;
    private Integer currPage;
    private Integer evaluateStatus;//评论状态
    private Integer workOrderTypeId;//工单类型
    private String workOrderTypeName;//工单类型
    private Integer talkId;//会话id
    private Integer waitNum;
    /**
     * A nested object from the same JSON; null when the message carries no notice.
     */
    private NoticeTO notice;//服务器通知
    /**
     * alwaysAsks and faqRecommends are null, not empty, when absent, and their getters return the
     * same list objects, so a caller's changes show up here.
     */
    private List<FaqTO> alwaysAsks;//常见问题列表
    private List<FaqTO> faqRecommends;//问题推荐
    private String waiterName;//客服昵称
    private String waiterAvatar;//客服头像
    private Integer rating;//客服评分
    private String workOrderSubmitTime;
    private String workOrderNo;
    /**
     * Unlike the boxed fields, this int cannot be null, so an unset value and an explicit 0 look
     * the same.
     */
    private int closeServerTime;
    /**
     * orderNo, status, amount and time share the OrderInfoTO type but are four separate objects,
     * each null until set.
     */
    private OrderInfoTO orderNo;
    private OrderInfoTO status;
    private OrderInfoTO amount;
    private OrderInfoTO time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTranslateState() {
        return translateState;
    }

    public void setTranslateState(int translateState) {
        this.translateState = translateState;
    }

    public String getTranslateText() {
        return translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getFirstFramePath() {
        return firstFramePath;
    }

    public void setFirstFramePath(String firstFramePath) {
        this.firstFramePath = firstFramePath;
    }

    public Integer getCurrPage() {
        return currPage;
    }

    public void setCurrPage(Integer currPage) {
        this.currPage = currPage;
    }

    public OrderInfoTO getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(OrderInfoTO orderNo) {
        this.orderNo = orderNo;
    }

    public OrderInfoTO getStatus() {
        return status;
    }

    public void setStatus(OrderInfoTO status) {
        this.status = status;
    }

    public OrderInfoTO getAmount() {
        return amount;
    }

    public void setAmount(OrderInfoTO amount) {
        this.amount = amount;
    }

    public OrderInfoTO getTime() {
        return time;
    }

    public void setTime(OrderInfoTO time) {
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getFaqId() {
        return faqId;
    }

    public void setFaqId(Integer faqId) {
        this.faqId = faqId;
    }

    public String getCnTitle() {
        return cnTitle;
    }

    public void setCnTitle(String cnTitle) {
        this.cnTitle = cnTitle;
    }

    public String getLocalTitle() {
        return localTitle;
    }

    public void setLocalTitle(String localTitle) {
        this.localTitle = localTitle;
    }


    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public Integer getWorkOrderTypeId() {
        return workOrderTypeId;
    }

    public void setWorkOrderTypeId(Integer workOrderTypeId) {
        this.workOrderTypeId = workOrderTypeId;
    }

    public Integer getTalkId() {
        return talkId;
    }

    public void setTalkId(Integer talkId) {
        this.talkId = talkId;
    }

    public String getWorkOrderTypeName() {
        return workOrderTypeName;
    }

    public void setWorkOrderTypeName(String workOrderTypeName) {
        this.workOrderTypeName = workOrderTypeName;
    }

    public Integer getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(Integer waitNum) {
        this.waitNum = waitNum;
    }

    public List<FaqTO> getAlwaysAsks() {
        return alwaysAsks;
    }

    public void setAlwaysAsks(List<FaqTO> alwaysAsks) {
        this.alwaysAsks = alwaysAsks;
    }

    public List<FaqTO> getFaqRecommends() {
        return faqRecommends;
    }

    public void setFaqRecommends(List<FaqTO> faqRecommends) {
        this.faqRecommends = faqRecommends;
    }

    public void setNotice(NoticeTO notice) {
        this.notice = notice;
    }

    public NoticeTO getNotice() {
        return notice;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    public String getWaiterAvatar() {
        return waiterAvatar;
    }

    public void setWaiterAvatar(String waiterAvatar) {
        this.waiterAvatar = waiterAvatar;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getWorkOrderSubmitTime() {
        return workOrderSubmitTime;
    }

    public void setWorkOrderSubmitTime(String workOrderSubmitTime) {
        this.workOrderSubmitTime = workOrderSubmitTime;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public int getCloseServerTime() {
        return closeServerTime;
    }

    public void setCloseServerTime(int closeServerTime) {
        this.closeServerTime = closeServerTime;
    }
}
