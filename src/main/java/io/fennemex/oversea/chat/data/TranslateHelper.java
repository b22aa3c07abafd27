/*
 * Supplies translated text for chat messages and caches it per message and game language.
 * startTranslate strips @mentions and emoji; if nothing remains, the original text is returned
 * through the callback after 500 ms. Otherwise getTranslateText looks for a TranslateTO row for
 * the msgId and current language. On a miss it calls DataHelper.translateText on the UI thread and
 * stores the result. getLocalTranslateTextBatch checks the in-memory LocalTranslateCache before
 * the database and fills that cache from what it finds; the other methods use only the database.
 */
package io.fennemex.oversea.chat.data;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.callbacks.TranslateTextCallback;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.tos.TranslateTO;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.ChatEmojiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.litepal.ChatLitePal;
import org.litepal.LitePal;

public class TranslateHelper {

    /**
     * Process-wide map from msgId to translated text; its keys do not include the language.
     * ConcurrentHashMap rejects null keys and values, so put needs non-null text.
     */
    public static class LocalTranslateCache {
        private static final Map<Long, String> sCache = new ConcurrentHashMap<>();

        public static String get(long msgId) {
            return sCache.get(msgId);
        }

        public static void put(long msgId, String translateText) {
            sCache.put(msgId, translateText);
        }

        public static void clear() {
            sCache.clear();
        }
    }

    public static void saveTranslateText(final long msgId, final String translateText) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                // The language is read when the task runs, and its name is the languageCode that
                // both lookups query by.
                String language_code = ChatSdkHelper.getGameLanguage().getName();
                List<TranslateTO> list = ChatLitePal.where("msgId = ? and languageCode = ?", msgId + "", language_code
                ).find(TranslateTO.class);
                // Inserts when no row exists for this msgId and language; otherwise translateText
                // is overwritten on the matching rows.
                if (list == null || list.size() == 0) {
                    TranslateTO translateTO = new TranslateTO(msgId, language_code, translateText);
                    translateTO.save();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("translateText", translateText);
                    LitePal.updateAll(TranslateTO.class, contentValues, "msgId = ? and languageCode = ?",
                            msgId + "", language_code);
                }
            }
        });
    }

    public static void getTranslateText(final long msgId, final String needTranslateText, final TranslateTextCallback callback) {
        // Empty input is answered at once on the calling thread with an empty string, without
        // touching the database or the network.
        if (TextUtils.isEmpty(needTranslateText)) {
            callback.onSuccess("");
            return;
        }
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String language_code = ChatSdkHelper.getGameLanguage().getName();
                final List<TranslateTO> list = ChatLitePal.where("msgId = ? and languageCode = ?",
                        msgId + "", language_code).find(TranslateTO.class);
                if (list == null || list.size() <= 0) {
                    // 本地没有翻译时在主线程请求翻译
                    ChatUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DataHelper.translateText(msgId, needTranslateText, new TranslateTextCallback() {
                                @Override
                                public void onSuccess(String translateText) {
                                    // Only successful translations are saved. A failure is
                                    // forwarded with its code and message and stores nothing, so
                                    // the next call requests again.
                                    TranslateHelper.saveTranslateText(msgId, translateText);
                                    callback.onSuccess(translateText);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    callback.onFailure(code, msg);
                                }
                            });
                        }
                    });
                    return;
                }

                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stored translation is used as is, taking the first row if several
                        // match.
                        callback.onSuccess(list.get(0).getTranslateText());
                    }
                });
            }
        });
    }

    public static void startTranslate(View holder, ChatEntity chatEntity, TranslateTextCallback callback) {
        final ChatMsgContent chatMsgContent = chatEntity.getContentObj();
        String all_string;
        String temp_string;
        // Without a parsed content object, the raw content is translated and mentions are not
        // stripped. With one, filterText is preferred over text.
        if (chatMsgContent == null) {
            all_string = chatEntity.getContent();
            temp_string = null;
        } else {
            if (!TextUtils.isEmpty(chatMsgContent.getFilterText())) {
                all_string = chatMsgContent.getFilterText();
            } else {
                all_string = chatMsgContent.getText();
            }
            // 替换@用户的内容
            temp_string = replaceAtUser(holder, chatMsgContent, all_string, callback);
            // null means only mentions were left; the original was scheduled for the callback only
            // when holder is non-null.
            if (temp_string == null) {
                return;
            }
        }
        // 替换emoji
        String needTranslateString = replaceEmoji(holder, all_string, temp_string, callback);
        if (needTranslateString == null) {
            return;
        }
        // 开启翻译
        TranslateHelper.getTranslateText(chatEntity.getMsgId(), needTranslateString, callback);
    }

    public static Map<Long, String> getLocalTranslateTextBatch(List<Long> msgIds) {
        // Cache hits with non-empty text go straight into the result, and the rest are fetched in
        // one query on the calling thread. Example: ids 5 and 9 missing from memory produce msgId
        // in (5,9) and languageCode = ?. Ids with no stored row are absent from the returned map.
        Map<Long, String> result = new HashMap<>(msgIds.size());
        List<Long> needQuery = new ArrayList<>();
        for (Long msgId : msgIds) {
            String local = LocalTranslateCache.get(msgId);
            if (!TextUtils.isEmpty(local)) {
                result.put(msgId, local);
                continue;
            }
            needQuery.add(msgId);
        }
        if (needQuery.size() > 0) {
            String language_code = ChatSdkHelper.getGameLanguage().getName();
            List<TranslateTO> list = ChatLitePal.where("msgId in (" + TextUtils.join(",", needQuery) + ") and languageCode = ?",
                    language_code).find(TranslateTO.class);
            if (list != null && list.size() > 0) {
                for (TranslateTO to : list) {
                    // Database hits are copied into the memory cache, so later batches skip the
                    // query for them.
                    LocalTranslateCache.put(to.getMsgId(), to.getTranslateText());
                    result.put(to.getMsgId(), to.getTranslateText());
                }
            }
        }
        return result;
    }

    private static String replaceAtUser(View holder, final ChatMsgContent chatMsgContent, final String all_string, final TranslateTextCallback callback) {
        String atUserContent = all_string;
        List<ChatMsgContent.AtUser> atUsers = chatMsgContent.getAtUsers();
        if (atUsers != null && atUsers.size() > 0) {
            for (ChatMsgContent.AtUser atUser : atUsers) {
                // Each mention is removed together with its trailing space, so "@Ann hello" with
                // at-user Ann becomes "hello".
                atUserContent = atUserContent.replace("@" + atUser.getAtNickName() + " ", "");
            }
        }
        // When the text held only mentions, the untranslated original goes to the callback after
        // 500 ms via holder; with a null holder no callback is made.
        if (TextUtils.isEmpty(atUserContent)) {
            // 延迟回调原文
            if (holder != null) {
                holder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(all_string);
                    }
                }, 500);
            }
            return null;
        }
        return atUserContent;
    }

    private static String replaceEmoji(View holder, String all_string, String temp_string, final TranslateTextCallback callback) {
        if (temp_string == null) {
            temp_string = all_string;
        }
        // Works on the mention-stripped text when there is one, else on all_string, and replaces
        // emoji with the empty string.
        String replaceString = ChatEmojiHelper.replaceEmoji(temp_string, "");
        if (TextUtils.isEmpty(replaceString)) {
            // 延迟回调原文
            final String finalAll_string = all_string;
            // As with mentions, the original all_string is delivered after 500 ms only when holder
            // is non-null.
            if (holder != null) {
                holder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(finalAll_string);
                    }
                }, 500);
            }
            return null;
        }
        return replaceString;
    }
}
