/*
 * Static helpers shared by the chat UI: background work, posting to the UI thread, binding message
 * text, images, send status and unread badges, styling shared cards from game-defined config, and
 * clipboard and file cleanup. Background tasks run on one pool that is created lazily. Code that
 * needs an Activity gets it from ChatSdkHelper and quietly does nothing when none is available.
 * Two layout widths are computed once from the message area width and cached in static fields;
 * only maxWidth can be reset, through clearMaxWidth.
 */
package io.fennemex.oversea.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.connect.ChatConstants;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.tos.GameDefineTO;
import io.fennemex.oversea.chat.ui.widgets.ChatEditText;
import io.fennemex.oversea.chat.util.helper.AnimHelper;
import io.fennemex.oversea.chat.util.helper.ChatEmojiHelper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.download.FileUtils;
import io.fennemex.oversea.customer.fragment.skin.SkinContextThemeWrapper;
import io.fennemex.oversea.customer.util.BitmapCompressUtil;
import io.fennemex.oversea.customer.util.LinkMovementClickMethod;
import io.fennemex.oversea.customer.util.Util;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatUtil {
    private static ExecutorService executorService;
    /**
     * The runnable goes to a cached thread pool that is created on the first call. Idle threads
     * are reused and new ones are started when all are busy.
     */
    public static void execute(Runnable runnable){
        getExecutors().execute(runnable);
    }

    private static ExecutorService getExecutors(){
        if(executorService==null){
            executorService= Executors.newCachedThreadPool();
        }
        return executorService;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * On the main thread the runnable runs at once, in the same call. From any other thread it is
     * posted through the game Activity. If no Activity is available, the runnable is dropped
     * without running.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
            return;
        }
        Activity activity = ChatSdkHelper.getGameActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(runnable);
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * setCompoundDrawables does not size the drawable itself, so the bounds are set to its
     * intrinsic size first. The other three sides are cleared; the same holds for the left and
     * right variants below.
     */
    public static void setDrawableTop(TextView textView, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public static void setDrawableRight(TextView textView, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public static void setDrawableLeft(TextView textView, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * An empty or null sender id is never treated as the current role. Otherwise the id must equal
     * the role id held by ChatSdkHelper.
     */
    public static boolean isOwn(String sendRoleId) {
        if(TextUtils.isEmpty(sendRoleId))
            return false;
        return sendRoleId.equals(ChatSdkHelper.get().getRoleId());
    }

    /**
     * Null-safe equality: two nulls are equal, and a null compared with a non-null value is not.
     */
    public static boolean objEquals(Object one, Object other) {
        return one == other || (one != null && one.equals(other));
    }

    public static int hash(Object... items) {
        return Arrays.hashCode(items);
    }

    /**
     * Turns off only the change animation, so items updated in place are redrawn without a
     * cross-fade. Insert and remove animations stay on. Animators that are not SimpleItemAnimator
     * are left unchanged.
     */
    public static void removeChangeAnim(RecyclerView recycler) {
        RecyclerView.ItemAnimator animator = recycler.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    public static void removeAllAnim(RecyclerView recycler) {
        recycler.setItemAnimator(null);
    }

    /**
     * Both timestamps are cut to their calendar day by formatting and then re-parsing them, so
     * days counts whole day boundaries. For example, 23:00 yesterday against 01:00 today gives one
     * day and shows the date, while any time earlier today shows HH:mm. A timestamp in the future
     * gives a negative count and also shows HH:mm.
     */
    public static String getMenuTime(long time) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(time);
            Date d1 = dateFormat.parse(dateFormat.format(date));
            Date d2 = dateFormat.parse(dateFormat.format(new Date()));
            long diff = d2.getTime() - d1.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            if (days < 1)
                return new SimpleDateFormat("HH:mm").format(date);
            else return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only if re-parsing the formatted date fails; then the full date is always shown.
        return Util.getTime(time, "yyyy-MM-dd");
    }

    public static void setGender(TextView textView, int gender) {
        setGender(textView, gender, false);
    }

    /**
     * Gender 1 and 2 choose their icons; any other value removes all compound drawables from the
     * view. The icon goes on the right unless left is true, and it is sized to its minimum
     * dimensions.
     */
    public static void setGender(TextView textView, int gender, boolean left) {
        Drawable drawable = null;
        if (gender == 1) {
            drawable=ChatResource.drawable.dgchat_icon_male();
        } else if (gender == 2) {
            drawable = ChatResource.drawable.dgchat_icon_female();
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (left)
                textView.setCompoundDrawables(drawable, null, null, null);
            else
                textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    private static int maxWidth;

    public static void clearMaxWidth() {
        maxWidth = 0;
    }

    /**
     * The value is computed once from the message area width minus 90 dp and then cached until
     * clearMaxWidth sets it back to zero. Both orientation branches subtract the same margin.
     */
    public static int getMaxWidth(Context context) {
        if (maxWidth == 0) {
            int width = MainChatViewHelper.getMsgWidth(context);
            if (isPortrait(context)) {
                maxWidth = width - Util.dip2px(context, 90);
            } else {
                maxWidth = width - Util.dip2px(context, 90);
            }
        }
        return maxWidth;
    }

    /**
     * The width is the message area width minus 46 dp, scaled by 0.85. For example, a width of
     * 1046 px at density 1 gives 850 px. clearMaxWidth does not reset this cache, so it keeps its
     * first value.
     */
    public static int getNameMaxWidth(Context context) {
        if (nameMaxWidth == 0) {
            int width = MainChatViewHelper.getMsgWidth(context);
            nameMaxWidth = (int) ((width - Util.dip2px(context, 46)) * 0.85f);
        }
        return nameMaxWidth;
    }

    private static int nameMaxWidth;

    /**
     * Text is chosen in this order: the raw content when there is no parsed content, then
     * filterText if it is non-empty, then the emoji code for type-4 messages, then the plain text.
     * Only the @-mention branches install the link movement method, which makes the mention spans
     * clickable.
     */
    public static void setTextMsg(TextView msgView, ChatEntity entity) {
        ChatMsgContent contentObj = entity.getContentObj();
        boolean own = isOwn(entity.getSendRoleId());
        Context context = msgView.getContext();
        int sizeInPx = ChatUtil.getEmojiSize(context);
        if (contentObj == null) {
            msgView.setText(entity.getContent());
            return;
        }
        if(!TextUtils.isEmpty(contentObj.getFilterText())) {
            SpannableString spannedContent = ChatEditText.generateAtStr(own, contentObj.getAtUsers(), contentObj.getFilterText());
            msgView.setText(ChatEmojiHelper.generateEmojiText(context, spannedContent, sizeInPx, sizeInPx));
            msgView.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
        else if (entity.getMsgType() == 4) {
            // emoji message
            msgView.setText(ChatEmojiHelper.generateEmojiText(context, contentObj.getEmojiCode(), sizeInPx, sizeInPx));
        } else {
            SpannableString spannedContent = ChatEditText.generateAtStr(own, contentObj.getAtUsers(), contentObj.getText());
            msgView.setText(ChatEmojiHelper.generateEmojiText(context, spannedContent, sizeInPx, sizeInPx));
            msgView.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
    }

    /**
     * The parsed content must be non-null, because its mention list is read directly. The mentions
     * are applied to the translated text, not the original.
     */
    public static void setTransTextMsg(TextView textView, ChatEntity entity) {
        ChatMsgContent contentObj = entity.getContentObj();
        boolean own = isOwn(entity.getSendRoleId());
        Context context = textView.getContext();
        int sizeInPx = ChatUtil.getEmojiSize(context);
        SpannableString spannedContent = ChatEditText.generateAtStr(own, contentObj.getAtUsers(), entity.getTranslateText());
        textView.setText(ChatEmojiHelper.generateEmojiText(context, spannedContent, sizeInPx, sizeInPx));
        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
    }

    /**
     * Any running animation on the icon is cleared first. This stops a reused view from continuing
     * a rotation left over from an earlier sending state.
     */
    public static void setSendStatus(ChatEntity entity, ImageView sendView) {
        AnimHelper.clearAnim(sendView);
        int state = entity.getSendState();
        // 1: sending, 2: sent, 3: failed
        if (state == 2) {
            sendView.setVisibility(View.GONE);
        } else if (state == 3) {
            sendView.setVisibility(View.VISIBLE);
            sendView.setImageDrawable(ChatResource.drawable.dgchat_icon_fail());
        } else if (state == 1) {
            sendView.setVisibility(View.VISIBLE);
            sendView.setImageDrawable(ChatResource.drawable.dgchat_icon_loading());
            AnimHelper.rotation(sendView);
        } else {
            sendView.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the media so its longer side fits within 136 dp while keeping the aspect ratio.
     * Unknown dimensions default to 136 × 72 dp. For example, at density 1, a 272 × 100 image gets
     * scale 2 and becomes 136 × 50, and a 100 × 400 image becomes about 34 × 136. Smaller images
     * keep their own size.
     */
    public static void setSize(final ChatEntity entity, final ImageView imageView) {
        int defaultWH = Util.dip2px(imageView.getContext(), 136);
        int defaultH = Util.dip2px(imageView.getContext(), 72);
        float width, height;
        if (entity.getMsgType() == 4) {
            width = ChatSdkHelper.get().getEmojiPicWidth();
            height = ChatSdkHelper.get().getEmojiPicHeight();
        } else {
            width = entity.getContentObj().getWidth() == null ? defaultWH : entity.getContentObj().getWidth();
            height = entity.getContentObj().getHeight() == null ? defaultH : entity.getContentObj().getHeight();
        }
        float scale = 1;
        // A square image takes the else branch, which gives the same result because both sides are
        // scaled alike.
        if (width > height) {
            if (width > defaultWH) {
                scale = width / defaultWH;
                width = defaultWH;
            }
            height = height / scale;
        } else {
            if (height > defaultWH) {
                scale = height / defaultWH;
                height = defaultWH;
            }
            width = width / scale;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Emoji messages load from a local file path built from the emoji code. Other messages use the
     * download URL when it starts with http and fall back to the local URI otherwise. The download
     * URL must be non-null.
     */
    public static String getUrl(ChatEntity entity) {
        String url;
        if (entity.getMsgType() == 4) {
            url = "file://" + ChatEmojiHelper.getEmojiPath(entity.getContentObj().getEmojiCode());
        } else {
            url = entity.getContentObj().getDownUrl();
            if (!url.startsWith("http"))
                url = entity.getContentObj().getLocalUri();
        }
        return url;
    }
    /**
     * Shows the server message as a toast only for the too-frequent-request status; every other
     * status does nothing.
     */
    public static void showRequestFrequentTips(int status, String message) {
        if (status == ChatConstants.CODE_FREQUENT_REQUEST) {
            ToastUtil.showChatToast(message);
        }
    }
    /**
     * The compressed file name is worked out from the source path and the Activity on the worker
     * thread. If no Activity is available, nothing is deleted.
     */
    public static void deleteCompressFile(final String sourceFile) {
        execute(new Runnable() {
            @Override
            public void run() {
                Activity activity = ChatSdkHelper.getGameActivity();
                if (activity == null)
                    return;
                FileUtils.deleteFile(new File(BitmapCompressUtil.getCompressFileName(activity, sourceFile)));
            }
        });
    }

    public static void deleteFile(final String file) {
        execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(new File(file));
            }
        });
    }
    /**
     * Any parse failure, including a null or badly formatted string, is caught and the given
     * default color is used instead.
     */
    public static void setTextColor(TextView titleView, String colorStr, int defaultColor) {
        int color;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
            titleView.setTextColor(defaultColor);
            return;
        }
        titleView.setTextColor(color);
    }

    /**
     * The finally block sets the background whatever the result of parsing, using the title or
     * content drawable as isTitle selects.
     */
    public static void setBackground(View view, String colorStr, boolean isTitle) {
        // -1 (unparseable or white) falls back to the default background color
        int color=-1;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isTitle) {
                if (color != -1 ) {
                    view.setBackground(ChatResFileUtil.dgchat_share_title_bg(color));
                } else {
                    view.setBackground(ChatResFileUtil.dgchat_share_title_bg(Color.parseColor("#2FA6D2")));
                }
            } else {
                if (color != -1) {
                    view.setBackground(ChatResFileUtil.dgchat_share_content_bg(color));
                } else {
                    view.setBackground(ChatResFileUtil.dgchat_share_content_bg(Color.parseColor("#FFFFFF")));
                }
            }
        }
    }


    /**
     * Counts of zero or less hide the badge, and counts over 99 are capped: 150 shows as 99+.
     */
    public static void setUnreadCount(TextView textView, int unreadCount) {
        if (unreadCount <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                textView.setText("99+");
            } else {
                textView.setText(String.valueOf(unreadCount));
            }
        }
    }

    /**
     * The list must use a LinearLayoutManager, because it is cast directly. It jumps to the last
     * adapter position without smooth scrolling.
     */
    public static void scrollToEnd(RecyclerView rvMsg) {
        if (rvMsg == null)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvMsg.getLayoutManager();
        RecyclerView.Adapter adapter = rvMsg.getAdapter();
        if (layoutManager != null && adapter != null) {
            layoutManager.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * From API 19 the real size includes system decoration such as the navigation bar. Earlier
     * versions report only the usable area.
     */
    public static int getRealHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point.y;
    }

    /**
     * Makes the field focusable in both modes before asking for focus, so a field that was set
     * non-focusable can still take the cursor.
     */
    public static void requestFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }

    /**
     * Copies only the sender's identity and profile fields from the message into a new player
     * object.
     */
    public static PlayerTO toPlayer(ChatMsg msg) {
        PlayerTO playerTO = new PlayerTO();
        playerTO.setUid(msg.getSendUid());
        playerTO.setRoleId(msg.getSendRoleId());
        playerTO.setAvatar(msg.getSendAvatar());
        playerTO.setAvatarFrame(msg.getSendAvatarFrame());
        playerTO.setAccountId(msg.getSendAccountId());
        playerTO.setGender(msg.getSendGender());
        playerTO.setNickName(msg.getSendNickName());
        playerTO.setLevel(msg.getSendRoleLevel());
        playerTO.setVipLevel(msg.getSendVipLevel());
        return playerTO;
    }

    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the dg_font_style style by name in the app's own package and wraps the context with
     * it. getIdentifier returns 0 when no such style exists.
     */
    public static Context getSkinContext(Context context) {
        String packageName = context.getPackageName();
        int styleId = context.getResources().getIdentifier("dg_font_style", "style", packageName);
        return new SkinContextThemeWrapper(context, styleId);
    }

    /**
     * A null definition or config is replaced with a new empty object, so each setter below gets
     * that object's values. Colors that cannot be parsed fall back to white title text and #333333
     * content text.
     */
    public static void setShareTitleContentStyle(TextView titleTv, TextView contentTv, View contentBg, GameDefineTO gameDefineTO) {
        if (gameDefineTO == null) {
            gameDefineTO = new GameDefineTO();
        }
        GameDefineTO.ConfigInfoTO configInfo = gameDefineTO.getConfigInfoObj();
        if (configInfo == null) {
            configInfo = new GameDefineTO.ConfigInfoTO();
        }
        ChatUtil.setTextColor(titleTv, configInfo.getTitleColor(), Color.parseColor("#FFFFFF"));
        ChatUtil.setTextColor(contentTv, configInfo.getContentColor(), Color.parseColor("#333333"));
        ChatUtil.setBackground(titleTv, configInfo.getTitleBackground(), true);
        ChatUtil.setBackground(contentBg, configInfo.getContentBackground(), false);
    }

    /**
     * The text is chosen the same way setTextMsg chooses it: the raw content when there is no
     * parsed content, otherwise filterText if it is non-empty, otherwise the plain text.
     */
    public static void copy(ChatEntity entity) {
        ChatMsgContent contentObj = entity.getContentObj();
        if (contentObj == null) {
            copyText(entity.getContent());
            return;
        }
        if(!TextUtils.isEmpty(contentObj.getFilterText()))
            copyText(contentObj.getFilterText());
        else
            copyText(contentObj.getText());
    }

    /**
     * Without a game Activity the copy is skipped without any error.
     */
    private static void copyText(String text) {
        Activity activity = ChatSdkHelper.getGameActivity();
        if (activity == null)
            return;
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }
    /**
     * Emoji are 20 dp in portrait and 16 dp in landscape, to match the text sizes used with them.
     */
    public static int getEmojiSize(Context context) {
        return isPortrait(context) ? Util.dip2px(context, 20) : Util.dip2px(context, 16);
    }

    /**
     * duration is in seconds. The margin grows with length on the side given by isRightAlign. If
     * the value does not parse, the margin is set back to 0. The view must sit in a LinearLayout,
     * because its layout params are cast to that type.
     */
    public static void setVoiceTime(TextView timeTv, boolean isRightAlign, String duration) {
        if (timeTv == null) {
            return;
        }
        try {
            int seconds = Integer.parseInt(duration);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeTv.getLayoutParams();
            if (isRightAlign) {
                layoutParams.rightMargin = ChatUtil.getWidthByTime(timeTv.getContext(), seconds);
            } else {
                layoutParams.leftMargin = ChatUtil.getWidthByTime(timeTv.getContext(), seconds);
            }
            timeTv.setLayoutParams(layoutParams);
        } catch (Exception e) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeTv.getLayoutParams();
            if (isRightAlign) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
            }
            timeTv.setLayoutParams(layoutParams);
        }
    }


    /**
     * The width grows linearly up to 90 dp at 60 seconds and stays there. For example, at density
     * 1, 30 s gives 45 px and 120 s gives 90 px. A one-second clip gets no extra width.
     */
    public static int getWidthByTime(Context context, int seconds) {
        if (seconds == 1)
            return 0;
        int maxLeft = Util.dip2px(context, 90);
        return Math.min((seconds * maxLeft / 60), maxLeft);
    }

    /**
     * The icon is hidden when there is no definition or config. Otherwise it is made visible and
     * its image is loaded through Glide.
     */
    public static void setShareIcon(ImageView icon, GameDefineTO gameDefineTO) {
        if (gameDefineTO == null||gameDefineTO.getConfigInfoObj()==null) {
            icon.setVisibility(View.GONE);
            return;
        }
        icon.setVisibility(View.VISIBLE);
        GameDefineTO.ConfigInfoTO configInfoTO = gameDefineTO.getConfigInfoObj();
        GlideUtil.loadImage(icon.getContext(), configInfoTO.getIcon(), icon);
    }

    /**
     * Returns the first definition whose id equals specialType. It returns null when the list is
     * missing, empty or has no match.
     */
    public static GameDefineTO findShareDefineDataById(int specialType) {
        List<GameDefineTO> gameDefines = ChatSdkHelper.get().getSpecialMsgList();
        if (gameDefines == null || gameDefines.size() == 0)
            return null;
        GameDefineTO result=null;
        for (GameDefineTO gameDefineTO : gameDefines) {
            if (gameDefineTO.getId() == specialType) {
                result = gameDefineTO;
                break;
            }
        }
        return result;
    }

    /**
     * The view must already be laid out, because getLayout is used. When the text runs past
     * maxLines, it is cut at the end of the last allowed line and its final three characters are
     * replaced by an ellipsis.
     */
    public static void ellipsizeEnd(TextView contentTv) {
        int maxLine = contentTv.getMaxLines();
        int lines = contentTv.getLineCount();
        if (lines > maxLine) {
            int end = contentTv.getLayout().getLineEnd(maxLine - 1);
            contentTv.setText(contentTv.getText().subSequence(0, end - 3) + "...");
        }
    }

    /**
     * Only a title wrapped in braces is treated as a template for the game provider to turn into
     * display text. Anything else, or any title when no provider is set, is returned unchanged.
     * title must be non-null.
     */
    public static String getRealShareTitle(String title) {
        ChatSdkCallbacks.GameFuncProvider gameFunc = ChatSdkHelper.get().getGameFuncProvider();
        if (title.startsWith("{") && title.endsWith("}") && gameFunc != null) {
            return gameFunc.getShareShowTitle(title);
        }
        return title;
    }

    /**
     * Uses the same brace rule as the title, but sends the content to the provider's content
     * resolver.
     */
    public static String getRealShareContent(String content) {
        ChatSdkCallbacks.GameFuncProvider gameFunc = ChatSdkHelper.get().getGameFuncProvider();
        if (content.startsWith("{") && content.endsWith("}") && gameFunc != null) {
            return gameFunc.getShareShowContent(content);
        }
        return content;
    }
}
