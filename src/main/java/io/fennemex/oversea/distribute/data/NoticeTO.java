package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped notice shown before login; the content is HTML.
 */
public class NoticeTO {
    @SerializedName("title")
    private String title;

    /**
     * HTML markup, so render it as HTML, not plain text.
     */
    @SerializedName("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
