/*
 * Renders the game system message of a chat entry, either as plain text for previews or as HTML in
 * a TextView. Both paths use the message's raw content when it has no content object, and
 * otherwise the value held by GameFuncCacheHelper. That value stays null until the cache's load
 * has finished, and in that case the text comes out empty.
 */
package io.fennemex.oversea.chat.data;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.customer.util.LinkMovementClickMethod;

public class GameSysMsgHelper {

    public static void bindGameSysMsg(ChatEntity chatEntity, TextView textView) {
        if (chatEntity.getContentObj() == null) {
            setGameSysMsgText(textView, chatEntity.getContent());
        } else {
            // The cast assumes this entity's cache holds Strings, as the system-message cache
            // does; a null result clears the view.
            setGameSysMsgText(textView, (String) GameFuncCacheHelper.get(chatEntity));
        }
    }

    /**
     * Returns the message with HTML tags dropped, for example "<b>Win</b>" becomes "Win", or an
     * empty string when no text is available yet.
     */
    public static String getGameSysMsgIntro(ChatMsg chatMsg) {
        String gameSysMsg;
        if (chatMsg.getContentObj() == null) {
            gameSysMsg = chatMsg.getContent();
        } else {
            gameSysMsg = (String) GameFuncCacheHelper.get(chatMsg);
        }
        if (TextUtils.isEmpty(gameSysMsg)) {
            return "";
        }
        Spanned spanned;
        // The flag-taking overload exists from API 24 (N); older releases use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(gameSysMsg, Html.FROM_HTML_MODE_COMPACT, null, null);
        } else {
            spanned = Html.fromHtml(gameSysMsg);
        }
        return spanned.toString();
    }

    private static void setGameSysMsgText(TextView tvSys, String gameSysMsg) {
        if (TextUtils.isEmpty(gameSysMsg)) {
            tvSys.setText("");
            return;
        }
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(gameSysMsg, Html.FROM_HTML_MODE_COMPACT, null, null);
        } else {
            spanned = Html.fromHtml(gameSysMsg);
        }
        // Copied into a builder because its spans are replaced below.
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        int length = spanned.length();
        URLSpan[] urlSpans = ssb.getSpans(0, length, URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            int start = ssb.getSpanStart(urlSpan);
            int end = ssb.getSpanEnd(urlSpan);
            int flags = ssb.getSpanFlags(urlSpan);
            final String url = urlSpan.getURL();
            // Each link keeps its range but is routed to the provider's executeCommand instead of
            // being opened as a URL; taps do nothing when no provider is set.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    ChatSdkCallbacks.GameFuncProvider gameFuncProvider = ChatSdkHelper.get().getGameFuncProvider();
                    if (gameFuncProvider != null) {
                        gameFuncProvider.executeCommand(url);
                    }
                }
            }, start, end, flags & ~Spanned.SPAN_PRIORITY | 0x7b0000);
            // Removing the URLSpan leaves the new span as the only clickable span on that range.
            ssb.removeSpan(urlSpan);
        }
        tvSys.setText(ssb, TextView.BufferType.SPANNABLE);
        tvSys.setMovementMethod(LinkMovementClickMethod.getInstance());
    }
}
