/*
 * Collects share content: a title, text, a link, a topic tag, and a list of media entries built by
 * the add methods, each a typed URL or local path. Every add method first calls checkMediaList.
 * That method creates the list lazily and logs an error once the list already holds
 * MAX_MEDIA_COUNT items.
 */
package io.fennemex.oversea.distribute;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：通用分享内容
 */
public class ShareParams {
    /**
     * 分享的标题
     */
    private String title;
    /**
     * 通用文本
     */
    private String content;
    /**
     * 通用分享链接
     */
    private String contentUrl;

    /**
     * 分享话题
     */
    private String topicTag;

    /**
     * 要分享的图片、视频列表
     */
    private List<Media> mediaList;

    /**
     * 最多限制分享多少个媒体
     */
    private static final int MAX_MEDIA_COUNT = 9;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    /**
     * Returns null until one of the add methods has been called, because the list is created only
     * inside checkMediaList.
     */
    public List<Media> getMediaList() {
        return mediaList;
    }

    public void addVideo(String videoUrl) {
        checkMediaList();

        mediaList.add(new Media(Media.TYPE_VIDEO, videoUrl));
    }

    /**
     * Tags the path as TYPE_LOCAL_IMAGE (1), whereas addImage tags a network URL as TYPE_NET_IMAGE
     * (2).
     */
    public void addLocalImage(String localImagePath) {
        checkMediaList();

        mediaList.add(new Media(Media.TYPE_LOCAL_IMAGE, localImagePath));
    }

    public void addImage(String imageUrl) {
        checkMediaList();

        mediaList.add(new Media(Media.TYPE_NET_IMAGE, imageUrl));
    }

    /**
     * Must run before each add. It creates the list on first use. On an add made when size is
     * already 9 or more, it logs an error, for example on the tenth add. It only logs: it neither
     * throws nor stops the caller's add.
     */
    private void checkMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }

        if (mediaList.size() >= MAX_MEDIA_COUNT) {
            Log.e("ShareParams", "cannot add more than " + MAX_MEDIA_COUNT + " media");
        }
    }

    /**
     * Immutable pair of a type code and a location string; the constructor accepts any int as
     * type.
     */
    public static class Media {

        /**
         * 媒体类型的定义
         */
        // 视频
        public static final int TYPE_VIDEO = 0;
        // 本地图片
        public static final int TYPE_LOCAL_IMAGE = 1;
        // 网络图片
        public static final int TYPE_NET_IMAGE = 2;

        private final int type;
        private final String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public Media(int type, String url) {
            this.type = type;
            this.url = url;
        }
    }

}
