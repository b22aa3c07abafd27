/*
 * Loads emoji pages from ResourceFileUtil, fills the static name-to-file-path map, and builds a
 * horizontal snapping RecyclerView of pages with one selectable tab per page in a LinearLayout.
 * The pager and the tab strip share the static selection index, so a fling snap or a tab tap
 * updates both. The static text helpers scan for brace-delimited tokens such as {smile}. Depending
 * on the helper, they strip the tokens found in the map, return the path of the first token, or
 * cover each token with a centred image span decoded from its mapped file. Those helpers only
 * match tokens once the map has been filled.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.adapter.CsEmojiPagerAdapter;
import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.data.EmojiPageInfo;
import io.fennemex.oversea.customer.widget.CenterVerticalImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CsEmojiHelper {

    private Context context;
    private RecyclerView emojiPager;
    private LinearLayout emojiType;
    private OnEmojiClickListener onEmojiClickListener;
    /**
     * Cached page list; a later initEmojiPager call reuses it instead of loading again.
     */
    private List<EmojiPageInfo> emojiPageInfoList = new ArrayList<>();
    /**
     * Lookups use the token with its braces, such as "{smile}", so only names stored in that form
     * ever match.
     */
    public static Map<String, String> emojiMap = new HashMap<>();
    /**
     * Static, so these are shared by every instance and by the static page checks; the constructor
     * resets both to 0, so the newest helper's pager owns them.
     */
    private static int selectPos;
    private static int allPages;

    public CsEmojiHelper(Context context, RecyclerView emojiPager, LinearLayout emojiType) {
        this.context = context;
        this.emojiPager = emojiPager;
        this.emojiType = emojiType;
        selectPos = 0;
        allPages = 0;
    }

    /**
     * Must be called before initEmojiPager, because setEmojiPager hands the listener to the
     * adapter only when it builds the pager.
     */
    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    /**
     * The first call loads data and builds the pager; later calls rebuild it from the cached list
     * without reloading.
     */
    public void initEmojiPager() {
        if (emojiPageInfoList.size() == 0) {
            loadEmojiData();
        } else {
            setEmojiPager();
        }
    }

    /**
     * With 3 pages this is true only at selectPos 2; before a pager is built allPages is 0, so it
     * is false.
     */
    public static boolean isLastPage() {
        return selectPos == allPages - 1;
    }

    public static boolean isFirstPage() {
        return selectPos == 0;
    }

    private void loadEmojiData() {
        List<EmojiPageInfo> emojiPageInfos = ResourceFileUtil.getEmojis();
        if (emojiPageInfos != null) {
            emojiPageInfoList.addAll(emojiPageInfos);
        }
        // A null or empty result leaves the map untouched and builds no pager or tabs.
        if (emojiPageInfoList.size() > 0) {
            // The map is cleared and refilled from all pages; a name repeated on a later page
            // overwrites the earlier path.
            emojiMap.clear();
            for (EmojiPageInfo e : emojiPageInfoList) {
                List<EmojiInfo> emojiInfos = e.getEmojiInfoList();
                for (EmojiInfo emojiInfo : emojiInfos) {
                    emojiMap.put(emojiInfo.getName(), emojiInfo.getFilePath());
                }
            }

            setEmojiPager();
        }
    }

    private void setEmojiPager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        emojiPager.setLayoutManager(linearLayoutManager);
        // Hooks the snap decision so a fling also moves the tab highlight to the page it settles
        // on, since tab index equals page index.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // A snap target with no tab, RecyclerView.NO_POSITION or past the last page,
                // returns without moving the tab selection.
                if (targetSnapPosition == RecyclerView.NO_POSITION || targetSnapPosition >= emojiPageInfoList.size()) {
                    return targetSnapPosition;
                }
                // The old tab is cleared before the new one is set, so snapping back to the same
                // page still leaves that tab selected.
                emojiType.getChildAt(selectPos).setSelected(false);
                emojiType.getChildAt(targetSnapPosition).setSelected(true);
                selectPos = targetSnapPosition;
                return targetSnapPosition;
            }
        };
        // Must equal the page count for isLastPage to report the right page.
        allPages = emojiPageInfoList.size();
        pagerSnapHelper.attachToRecyclerView(emojiPager);
        CsEmojiPagerAdapter emojiAdapter = new CsEmojiPagerAdapter(context, emojiPageInfoList);
        emojiAdapter.setOnEmojiClickListener(onEmojiClickListener);
        emojiPager.setAdapter(emojiAdapter);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        for (int i = 0; i < emojiPageInfoList.size(); i++) {
            EmojiPageInfo emojiPageInfo = emojiPageInfoList.get(i);

            // Effectively final copy of i for the click listener to capture.
            int pos = i;
            View emojiFirstTab = layoutInflater.inflate(Resource.layout.dgcs_item_emoji, null);
            emojiFirstTab.setBackground(ResourceFileUtil.dgcs_emoji_fist_selected());
            emojiFirstTab.setSelected(pos == selectPos);

            ImageView emojiTabIcon = emojiFirstTab.findViewById(Resource.id.dgcs_item_emoji_icon);
            int tabIconIndex = emojiPageInfo.getTabIconIndex();
            String iconPattern = "file://";
            String tabIconPath = iconPattern + emojiPageInfo.getEmojiInfoList().get(tabIconIndex).getFilePath();
            CsGlideUtil.loadImage(context, tabIconPath, emojiTabIcon);

            emojiType.addView(emojiFirstTab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emojiFirstTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the tab that is already selected does nothing.
                    if (selectPos == pos) {
                        return;
                    }
                    // scrollToPosition jumps without a fling, so findTargetSnapPosition is not
                    // involved and the tab state is updated here directly.
                    linearLayoutManager.scrollToPosition(pos);
                    emojiType.getChildAt(selectPos).setSelected(false);
                    emojiType.getChildAt(pos).setSelected(true);
                    selectPos = pos;
                }
            });
        }
    }

    /**
     * text must not be null. If it contains neither brace, it is returned as is.
     */
    public static String replaceEmoji(String text) {
        if (!text.contains("{") && !text.contains("}")) {
            return text;
        } else {
            int startIndex = 0;
            HashSet<String> emotionSet = new HashSet<>();
            // Each pass finds the next '{' and then the first '}' after it; an unmatched '{' ends
            // the scan.
            while (startIndex != -1 && (startIndex = text.indexOf("{", startIndex)) != -1) {
                int end = text.indexOf("}", startIndex);
                if (end == -1) {
                    break;
                }
                // Moves to the last '{' before that '}', so the token has no inner '{'. For
                // "a{x{smile}b", the scan starts at 1 with end at 9, moves to 3, and yields
                // "{smile}".
                while (true) {
                    int next = text.indexOf("{", startIndex + 1);
                    if (next == -1 || next >= end) {
                        break;
                    }
                    startIndex = next;
                }
                String emoji = text.substring(startIndex, end + 1);
                emotionSet.add(emoji);
                startIndex = end + 1;
            }

            // The set removes duplicates, and String.replace removes every occurrence of a token
            // anyway.
            List<String> emojiKeys = new ArrayList<>(emotionSet);

            for (int i = emojiKeys.size() - 1; i >= 0; i--) {
                String emojiKey = emojiKeys.get(i);
                if (emojiMap.containsKey(emojiKey)) {
                    // Tokens without a map entry stay in the text.
                    text = text.replace(emojiKey, "");
                }
            }

            return text;
        }
    }

    /**
     * text must not be null. Covers each token found by the same scan as replaceEmoji with an
     * image span, and leaves the characters themselves in the text.
     */
    public static CharSequence generateEmojiText(Context context, String text) {
        if (!text.contains("{") && !text.contains("}")) {
            return text;
        } else {
            // Each token is the half-open range [begin, end), so end already points past its '}'.
            List<Integer> beginList = new ArrayList<>();
            List<Integer> endList = new ArrayList<>();
            int startIndex = 0;
            while (startIndex != -1 && (startIndex = text.indexOf("{", startIndex)) != -1) {
                int end = text.indexOf("}", startIndex);
                if (end == -1) {
                    break;
                }
                while (true) {
                    int next = text.indexOf("{", startIndex + 1);
                    if (next == -1 || next >= end) {
                        break;
                    }
                    startIndex = next;
                }
                beginList.add(startIndex);
                endList.add(end + 1);
                startIndex = end + 1;
            }

            SpannableString spannable = new SpannableString(text);

            for (int j = 0; j < beginList.size(); j++) {
                int begin = beginList.get(j);
                int end = endList.get(j);
                String emojiKey = text.substring(begin, end);
                Bitmap bitmap = BitmapFactory.decodeFile(CsEmojiHelper.emojiMap.get(emojiKey));
                // A token whose mapped image cannot be decoded stays as plain text.
                if (bitmap != null) {
                    CenterVerticalImageSpan image = new CenterVerticalImageSpan(context, bitmap);
                    // EXCLUSIVE_EXCLUSIVE keeps the span on exactly the token's characters, so
                    // text inserted at either edge is not covered.
                    spannable.setSpan(image, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return spannable;
        }
    }

    /**
     * text must not be null; without any brace it is returned unchanged.
     */
    public static String getEmojiPath(Context context, String text) {
        if (!text.contains("{") && !text.contains("}")) {
            return text;
        } else {
            List<Integer> beginList = new ArrayList<>();
            List<Integer> endList = new ArrayList<>();
            int startIndex = 0;
            while (startIndex != -1 && (startIndex = text.indexOf("{", startIndex)) != -1) {
                int end = text.indexOf("}", startIndex);
                if (end == -1) {
                    break;
                }
                while (true) {
                    int next = text.indexOf("{", startIndex + 1);
                    if (next == -1 || next >= end) {
                        break;
                    }
                    startIndex = next;
                }
                beginList.add(startIndex);
                endList.add(end + 1);
                startIndex = end + 1;
            }

            if (beginList.size() > 0) {
                // Only the first token is looked up; HashMap.get returns null when it has no
                // entry.
                String emojiKey = text.substring(beginList.get(0), endList.get(0));
                return CsEmojiHelper.emojiMap.get(emojiKey);
            } else {
                return null;
            }
        }
    }

    /**
     * Sets the spans on the passed object itself and returns that same object.
     */
    public static SpannableString generateEmojiText(Context context, SpannableString spannableString) {
        String text = spannableString.toString();
        if (!text.contains("{") && !text.contains("}")) {
            return spannableString;
        } else {
            List<Integer> beginList = new ArrayList<>();
            List<Integer> endList = new ArrayList<>();
            int startIndex = 0;
            while (startIndex != -1 && (startIndex = text.indexOf("{", startIndex)) != -1) {
                int end = text.indexOf("}", startIndex);
                if (end == -1) {
                    break;
                }
                while (true) {
                    int next = text.indexOf("{", startIndex + 1);
                    if (next == -1 || next >= end) {
                        break;
                    }
                    startIndex = next;
                }
                beginList.add(startIndex);
                endList.add(end + 1);
                startIndex = end + 1;
            }

            for (int j = 0; j < beginList.size(); j++) {
                int begin = beginList.get(j);
                int end = endList.get(j);
                String emojiKey = text.substring(begin, end);
                Bitmap bitmap = BitmapFactory.decodeFile(CsEmojiHelper.emojiMap.get(emojiKey));
                if (bitmap != null) {
                    CenterVerticalImageSpan image = new CenterVerticalImageSpan(context, bitmap);
                    spannableString.setSpan(image, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return spannableString;
        }
    }

    /**
     * Unlike the other overloads, this one tolerates null and needs both braces present; otherwise
     * text is returned unchanged.
     */
    public static CharSequence generateEmojiText(Context context, String text, int width, int height) {
        if (text != null && text.contains("{") && text.contains("}")) {
            List<Integer> beginList = new ArrayList<>();
            List<Integer> endList = new ArrayList<>();
            int startIndex = 0;
            while (startIndex != -1 && (startIndex = text.indexOf("{", startIndex)) != -1) {
                int end = text.indexOf("}", startIndex);
                if (end == -1) {
                    break;
                }
                while (true) {
                    int next = text.indexOf("{", startIndex + 1);
                    if (next == -1 || next >= end) {
                        break;
                    }
                    startIndex = next;
                }
                beginList.add(startIndex);
                endList.add(end + 1);
                startIndex = end + 1;
            }

            SpannableString spannable = new SpannableString(text);

            for (int j = 0; j < beginList.size(); j++) {
                int begin = beginList.get(j);
                int end = endList.get(j);
                String emojiKey = text.substring(begin, end);
                // Decodes a downsampled bitmap bounded by width and height instead of the
                // full-size image.
                Bitmap bitmap = decodeSampledBitmapFromStream(CsEmojiHelper.emojiMap.get(emojiKey), width, height);
                if (bitmap != null) {
                    CenterVerticalImageSpan image = new CenterVerticalImageSpan(context, bitmap);
                    spannable.setSpan(image, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return spannable;
        } else {
            return text;
        }
    }

    /**
     * Two passes: the first, with inJustDecodeBounds, only fills outWidth and outHeight without
     * allocating pixels, and the second decodes at the computed sample size. Synchronized on the
     * class.
     */
    public static synchronized Bitmap decodeSampledBitmapFromStream(String pathName, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Raises the divisor in steps of one, not powers of two, and the height loop continues from
     * the width result, so the final value meets both bounds. For a 200x200 image with 64x64
     * requested: 200, 100 and 66 exceed 64, so the result is 4 (200/4=50).
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        while (width / inSampleSize > reqWidth) {
            inSampleSize += 1;
        }
        while (height / inSampleSize > reqHeight) {
            inSampleSize += 1;
        }
        return inSampleSize;
    }

    /**
     * Passed to CsEmojiPagerAdapter when the pager is built.
     */
    public interface OnEmojiClickListener {
        void onEmojiClicked(EmojiInfo info);
    }
}
