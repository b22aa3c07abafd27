package io.fennemex.oversea.customer.data;

/**
 * The server's notice: title, content and the work-order type a reply to it opens.
 */
public class NoticeTO {
    private String title;
    private String content;
    /**
     * Null when the notice names no work-order type.
     */
    private Integer workOrderTypeId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getWorkOrderTypeId() {
        return workOrderTypeId;
    }
}
