package io.fennemex.oversea.customer.data;

/**
 * A FAQ entry: id, title (also its Chinese title), answer and the uuid its rating refers to.
 */
public class FaqTO {
    /**
     * Integer, so a reply without an id leaves it null rather than 0.
     */
    private Integer faqId;
    private String title;
    private String cnTitle;
    private String content;
    /**
     * Identifies this entry when it is rated.
     */
    private String uuid;

    public Integer getFaqId() {
        return faqId;
    }

    public void setFaqId(Integer faqId) {
        this.faqId = faqId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCnTitle() {
        return cnTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUuid() {
        return uuid;
    }

    /** Reply of player/getFaqDetail. */
    public static class FaqResultTO {
        /**
         * Null when the reply carries no detail.
         */
        private FaqTO faqDetail;

        public FaqTO getFaqDetail() {
            return faqDetail;
        }
    }
}
