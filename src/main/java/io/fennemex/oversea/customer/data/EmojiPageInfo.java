/*
 * One page of emojis, made up of its list of entries, a sort value for ordering pages and an index
 * that picks the page's tab icon.
 */
package io.fennemex.oversea.customer.data;

import java.util.List;

public class EmojiPageInfo {
    private List<EmojiInfo> emojiInfoList;
    private int sort;
    /**
     * Chooses a tab icon by position; the value is only stored here.
     */
    private int tabIconIndex;

    /**
     * Stores the given list reference as-is, so later changes the caller makes to that list are
     * visible through this page.
     */
    public EmojiPageInfo(List<EmojiInfo> emojiInfoList, int sort, int tabIconIndex) {
        this.emojiInfoList = emojiInfoList;
        this.sort = sort;
        this.tabIconIndex = tabIconIndex;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTabIconIndex() {
        return tabIconIndex;
    }

    public void setTabIconIndex(int tabIconIndex) {
        this.tabIconIndex = tabIconIndex;
    }

    public List<EmojiInfo> getEmojiInfoList() {
        return emojiInfoList;
    }

    public void setEmojiInfoList(List<EmojiInfo> emojiInfoList) {
        this.emojiInfoList = emojiInfoList;
    }
}
