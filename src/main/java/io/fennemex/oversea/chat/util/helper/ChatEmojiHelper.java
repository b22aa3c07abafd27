/*
 * Builds the emoji panel and turns "{name}" tokens in chat text into emoji images. Each instance
 * fills a horizontal RecyclerView pager with the pages from ChatResFileUtil.getEmojis and adds one
 * tab per page to emojiType. The static selectPos keeps the highlighted tab in step with the
 * snapped page. The static emojiMap, filled by initEmojiMap, maps token names to image files.
 * replaceEmoji, getEmojiPath and both generateEmojiText methods look tokens up in it after
 * scanning the text for brace-delimited tokens. Images are scaled with a shared static Matrix.
 * allPages and selectPos are static, so they reflect the most recently built pager.
 */
package io.fennemex.oversea.chat.util.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ui.adapters.EmojiPagerAdapter;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.GlideUtil;
import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.data.EmojiPageInfo;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.widget.CenterVerticalImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatEmojiHelper {
    private OnEmojiClickListener onEmojiClickListener;
    private RecyclerView emojiPager;
    private LinearLayout emojiType;
    private View emojiTypeLayout;
    /**
     * Page count of the last pager built, set in setEmojiPager; isLastPage reads it.
     */
    private static int allPages = 0;
    private Context context;
    /**
     * Index of the selected page and tab. Flings and tab clicks both update it, and the
     * constructor resets it to 0.
     */
    private static int selectPos = 0;
    /**
     * Shared by decodeSampledBitmapFromStream, which is synchronized because of this field.
     */
    private static Matrix matrix;
    private List<EmojiPageInfo> emojiPageInfoList = new ArrayList<>();

    /**
     * Lookups use the token text including both braces, so only names stored in that form ever
     * match.
     */
    public static Map<String, String> emojiMap = new HashMap<>();

    public ChatEmojiHelper(Context context, RecyclerView emojiPager, LinearLayout emojiType, View emojiTypeLayout) {
        this.context = context;
        this.emojiPager = emojiPager;
        this.emojiType = emojiType;
        this.emojiTypeLayout = emojiTypeLayout;
        // Resets the static page state so a new panel starts on its first tab.
        selectPos = 0;
        allPages = 0;
    }

    /**
     * 横竖屏切换时更改Emoji组件的高度
     */
    public void onConfigurationChanged() {
        // The tab strip is 36 dp tall in portrait and 32 dp in landscape.
        ViewGroup.LayoutParams layoutParams = emojiTypeLayout.getLayoutParams();
        if (ChatUtil.isPortrait(context)) {
            layoutParams.height = Util.dip2px(context, 36);
        } else {
            layoutParams.height = Util.dip2px(context, 32);
        }
        emojiTypeLayout.setLayoutParams(layoutParams);
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    public interface OnEmojiClickListener {
        void onEmojiClicked(EmojiInfo emoji);
    }

    /**
     * Data is loaded only while the list is empty; later calls rebuild the pager from the list
     * already loaded.
     */
    public void initEmojiPager() {
        if (emojiPageInfoList.size() == 0) {
            loadEmojiData();
        } else {
            setEmojiPager();
        }
    }

    public static boolean isLastPage() {
        // With 3 pages, selectPos 2 is the last page. Before any pager is built, allPages is 0, so
        // this is false while isFirstPage is true.
        return selectPos == (allPages - 1);
    }

    public static boolean isFirstPage() {
        return selectPos == 0;
    }

    private void loadEmojiData() {
        List<EmojiPageInfo> emojis = ChatResFileUtil.getEmojis();
        // A null result leaves the list empty, and the pager is then not built.
        if (emojis != null) {
            emojiPageInfoList.addAll(emojis);
        }
        if (emojiPageInfoList.size() > 0) {
            setEmojiPager();
        }
    }

    public static void initEmojiMap() {
        List<EmojiPageInfo> emojis = ChatResFileUtil.getEmojis();
        if (emojis == null) {
            return;
        }

        // The map is cleared only after a non-null load, so a failed load keeps the previous
        // entries. A duplicate name keeps the path of its last occurrence.
        emojiMap.clear();
        for (EmojiPageInfo info : emojis) {
            List<EmojiInfo> emojiInfoList = info.getEmojiInfoList();
            for (EmojiInfo emojiInfo : emojiInfoList) {
                emojiMap.put(emojiInfo.getName(), emojiInfo.getFilePath());
            }
        }
    }

    /**
     * 表情数据填充
     */
    private void setEmojiPager() {
        final LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        emojiPager.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int pos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // No position, or positions past the last page, are returned without touching the
                // tabs, which avoids an index out of range.
                if (pos == RecyclerView.NO_POSITION || pos >= emojiPageInfoList.size()) {
                    return pos;
                }
                //改变滑动位置切换界面选中状态
                emojiType.getChildAt(selectPos).setSelected(false);
                emojiType.getChildAt(pos).setSelected(true);
                selectPos = pos;
                return pos;
            }
        };
        // Set here so isLastPage matches the list that the adapter shows.
        allPages = emojiPageInfoList.size();
        pagerSnapHelper.attachToRecyclerView(emojiPager);
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(context, emojiPageInfoList);
        adapter.setOnEmojiClickListener(onEmojiClickListener);
        emojiPager.setAdapter(adapter);


        final LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < emojiPageInfoList.size(); i++) {
            final EmojiPageInfo emojiPageInfo = emojiPageInfoList.get(i);
            final int page = i;
            View inflate = inflater.inflate(ChatResource.layout.dgchat_item_emoji, null);
            // Each tab gets the same background; its selected state is what marks the current
            // page.
            inflate.setBackground(ChatResFileUtil.dgchat_main_emoji_first_selected());
            //默认选中index为0的表情分页
            inflate.setSelected(i == selectPos);
            //设置表情分类键的内边距
            int padding = Util.dip2px(context, 8);
            inflate.setPadding(padding, 0, padding, 0);

            ImageView imageView = (ImageView) inflate.findViewById(ChatResource.id.dgchat_img_emoji);
            //每个page的emoji分页图标不一样，根据[tabIconIndex]来确定具体取哪个作为分类图标
            String iconUrl = "file://" +
                    emojiPageInfo.getEmojiInfoList().get(emojiPageInfo.getTabIconIndex()).getFilePath();
            GlideUtil.loadImage(context, iconUrl, imageView);
            emojiType.addView(inflate, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Each listener keeps its own page index. scrollToPosition jumps without a fling, so
            // this listener updates the tabs itself.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //当前选中的表情分页与点击的是同一个则不响应
                    if (selectPos == page) {
                        return;
                    }
                    //滑到指定位置
                    linearLayoutManager.scrollToPosition(page);
                    //切换分页的选中状态
                    emojiType.getChildAt(selectPos).setSelected(false);
                    emojiType.getChildAt(page).setSelected(true);
                    selectPos = page;
                }
            });
        }
    }

    /**
     * 替换字符串中的Emoji对应的字符
     */
    public static String replaceEmoji(String message, String replacement) {
        // Returns early only when the text has neither brace; text with just one kind of brace is
        // still scanned.
        if (!message.contains("{") && !message.contains("}")) {
            return message;
        }
        int start = 0;
        int end = 0;
        Set<String> emotions = new HashSet<>();
        // Each pass pairs the next "{" with the next "}". The inner loop moves the start to the
        // last "{" before that "}". For "a{x}b{y}" the tokens are "{x}" (1..4) and "{y}" (5..8);
        // for "{{x}" the token is "{x}". If a "}" comes before the next "{", as in "}{x}",
        // scanning stops with no further tokens.
        while (true) {
            start = message.indexOf("{", end);
            if (start == -1) {
                break;
            }
            end = message.indexOf("}", end);
            if (end == -1) {
                break;
            }
            if (end < start) {
                break;
            }
            while (true) {
                int pos = message.indexOf("{", start + 1);
                if (pos != -1 && pos < end) {
                    start = pos;
                } else {
                    break;
                }
            }
            end = end + 1;
            String emotion = message.substring(start, end);
            emotions.add(emotion);
        }
        // Tokens are collected in a set so each distinct one is replaced once, and String.replace
        // covers every occurrence. For example, with "{smile}" in the map, "hi{smile}{smile}"
        // becomes "hi" followed by the replacement twice. Tokens not in the map stay as they are.
        List<String> mapKey = new ArrayList<>(emotions);
        int emotionSize = mapKey.size();
        for (int i = emotionSize - 1; i >= 0; i--) {
            String emotion = mapKey.get(i);
            if (emojiMap.containsKey(emotion)) {
                message = message.replace(emotion, replacement);
            }
        }
        return message;
    }

    /**
     * 根据消息内容返回对应的emoji插图路径
     */
    public static String getEmojiPath(String message) {
        // Text with no braces is returned unchanged rather than as a path. "a}" finds no token and
        // yields null.
        if (!message.contains("{") && !message.contains("}")) {
            return message;
        }
        int start = 0;
        int end = 0;
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        while (true) {
            start = message.indexOf("{", end);
            if (start == -1) {
                break;
            }
            end = message.indexOf("}", end);
            if (end == -1) {
                break;
            }
            if (end < start) {
                break;
            }
            while (true) {
                int pos = message.indexOf("{", start + 1);
                if (pos != -1 && pos < end) {
                    start = pos;
                } else {
                    break;
                }
            }
            end = end + 1;
            starts.add(start);
            ends.add(end);
        }
        String picFile = null;
        // Only the first token is looked up; the result is null when it is not in the map.
        if (starts.size() > 0) {
            String emotion = message.substring(starts.get(0), ends.get(0));
            picFile = emojiMap.get(emotion);
        }
        return picFile;
    }

    /**
     * 替换字符串中的Emoji对应的字符
     */
    public static SpannableString generateEmojiText(
            Context context, SpannableString spannable, float emojiWidth, float EmojiHeight) {
        // Same scan as replaceEmoji; spans are set on the SpannableString passed in, which is
        // changed in place and returned.
        String message = spannable.toString();
        if (!message.contains("{") && !message.contains("}")) {
            return spannable;
        }
        int start = 0;
        int end = 0;
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        while (true) {
            start = message.indexOf("{", end);
            if (start == -1) {
                break;
            }
            end = message.indexOf("}", end);
            if (end == -1) {
                break;
            }
            if (end < start) {
                break;
            }
            while (true) {
                int pos = message.indexOf("{", start + 1);
                if (pos != -1 && pos < end) {
                    start = pos;
                } else {
                    break;
                }
            }
            end = end + 1;
            starts.add(start);
            ends.add(end);
        }
        for (int i = 0; i < starts.size(); i++) {
            start = starts.get(i);
            end = ends.get(i);
            String emotion = message.substring(start, end);
            String picFile = emojiMap.get(emotion);
            // Tokens whose image cannot be decoded stay as plain text.
            Bitmap itemBitmap = decodeSampledBitmapFromStream(picFile, emojiWidth, EmojiHeight);
            if (itemBitmap == null) {
                continue;
            }
            ImageSpan imageSpan = new CenterVerticalImageSpan(context, itemBitmap, emotion);
            // The span covers the token including its braces. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // typed next to it outside the image.
            spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 替换字符串中的Emoji对应的字符
     */
    public static CharSequence generateEmojiText(
            Context context, String text, float emojiWidth, float EmojiHeight) {
        // Unlike the other overload, this returns early unless both braces are present, so "a{b"
        // comes back unchanged; null text returns null.
        if (text == null || !text.contains("{") || !text.contains("}")) {
            return text;
        }
        int start = 0;
        int end = 0;
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        while (true) {
            start = text.indexOf("{", end);
            if (start == -1) {
                break;
            }
            end = text.indexOf("}", end);
            if (end == -1) {
                break;
            }
            if (end < start) {
                break;
            }
            while (true) {
                int pos = text.indexOf("{", start + 1);
                if (pos != -1 && pos < end) {
                    start = pos;
                } else {
                    break;
                }
            }
            end = end + 1;
            starts.add(start);
            ends.add(end);
        }
        // A new SpannableString is built here, so the input string is not changed.
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < starts.size(); i++) {
            start = starts.get(i);
            end = ends.get(i);
            String emotion = text.substring(start, end);
            String picFile = emojiMap.get(emotion);
            Bitmap itemBitmap = decodeSampledBitmapFromStream(picFile, emojiWidth, EmojiHeight);
            if (itemBitmap == null) {
                continue;
            }
            ImageSpan imageSpan = new CenterVerticalImageSpan(context, itemBitmap, emotion);
            spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 将图片缩放到指定的emojiSize大小
     */
    public static synchronized Bitmap decodeSampledBitmapFromStream(String filename,
                                                      float emojiWidth, float EmojiHeight) {
        // Decodes at full size and then scales to the exact target. A 128x128 file with a target
        // of 48x48 gives sx = sy = 0.375 and a 48x48 bitmap; unequal ratios stretch the image. A
        // file that fails to decode returns null.
        Bitmap src = BitmapFactory.decodeFile(filename);
        if (null == src) return src;
        int width = src.getWidth();
        int height = src.getHeight();
        float sx = (float) emojiWidth / (float) width;
        float sy = (float) EmojiHeight / (float) height;
        if (null == matrix) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        // 长和宽放大缩小的比例
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

}
