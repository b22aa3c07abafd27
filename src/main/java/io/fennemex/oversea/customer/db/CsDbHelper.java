/*
 * Keeps the support chat's local store in a LitePal SQLite database named per role: chat messages,
 * work-order modules, FAQ entries, translations and talks. Nearly every public method queues a
 * DBRunnable on ThreadPoolUtil. DBRunnable does nothing while the shared sqLiteDatabase handle is
 * null, so init must run first, and closeDB turns later queued work into no-ops. Most saves are
 * upserts: look up rows by a key and insert when none is found, otherwise updateAll with the same
 * condition. Results reach callers through callbacks. History results go to the UI thread through
 * the game activity, while FAQ and work-order results arrive on the worker thread.
 */
package io.fennemex.oversea.customer.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.chat.CsClientOperator;
import io.fennemex.oversea.customer.chat.CsConstants;
import io.fennemex.oversea.customer.chat.CsMsgCallback;
import io.fennemex.oversea.customer.chat.CsMsgHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.CsTranslateTO;
import io.fennemex.oversea.customer.data.EnterUIResultTO;
import io.fennemex.oversea.customer.data.SimpleFaqTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.TalkTO;
import io.fennemex.oversea.customer.data.UploadMsgTO;
import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.util.CsEmojiHelper;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.MediaHelper;
import io.fennemex.oversea.customer.util.PrefUtil;
import io.fennemex.oversea.customer.util.ThreadPoolUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.CsLitePal;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.MultiDbLitePalSupport;
import org.litepal.tablemanager.Connector;

public class CsDbHelper {

    /**
     * Shared handle opened by useDb and read by CsLitePalSupport and by every DBRunnable. It is
     * volatile because worker threads check it while closeDB may null it from another thread.
     */
    public static volatile SQLiteDatabase sqLiteDatabase;

    /**
     * LitePal must be initialized before useDb switches to the role database. clear calls this
     * again so the database matches the current role id.
     */
    public static void init(Context context) {
        LitePal.initialize(context);
        useDb();
    }

    /**
     * The name includes the role id, so each role gets its own message store.
     */
    private static String getDbName() {
        return "dgcs_" + CsSdkHelper.getRoleId();
    }

    /**
     * Registers the five model classes for version 8 of the role database on external storage,
     * makes it active, and caches the opened handle in sqLiteDatabase.
     */
    private static void useDb() {
        LitePalDB litePalDB = new LitePalDB(getDbName(), 8);
        litePalDB.addClassName(TalkMsgTO.class.getName());
        litePalDB.addClassName(WorkOrderTO.class.getName());
        litePalDB.addClassName(CsTranslateTO.class.getName());
        litePalDB.addClassName(SimpleFaqTO.class.getName());
        litePalDB.addClassName(TalkTO.class.getName());
        litePalDB.setStorage("external");
        LitePal.use(litePalDB);
        sqLiteDatabase = Connector.getDatabase();
        MultiDbLitePalSupport.clearDatabaseHelper();
    }

    /**
     * Loads one page of history ending just before lastItemTime. The first page also cleans out
     * invalid rows and appends the server-driven items from addMoreMsg. The callback runs on the
     * UI thread only when a game activity exists.
     */
    public static void getHistoryMsgs(final EnterUIResultTO enterUIResult, final boolean isFirstPage,
            final long lastItemTime, final CsMsgCallback.GetHistoryMsgCallback callback) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                // 刚进去加载时，清除数据库中本地无效消息
                if (isFirstPage) {
                    deleteInvalidMsg(enterUIResult);
                }

                // Takes the newest 15 rows older than lastItemTime in descending order, so the
                // page sits right next to what is already shown.
                List<TalkMsgTO> backItems = CsLitePal.where("createTime < ?", String.valueOf(lastItemTime))
                        .order("createTime desc").limit(15).find(TalkMsgTO.class);
                if (backItems == null) {
                    backItems = new ArrayList<>();
                }
                Collections.reverse(backItems); // 按照时间正序排列
                final boolean doNotHaveDownUrl = doNotHaveDownUrl(backItems);
                // Counted before addMoreMsg appends anything, so scrollPos covers only stored
                // rows: a full page gives 15 however many welcome or offline items follow.
                final int scrollPos = backItems.size();

                if (isFirstPage) {
                    addMoreMsg(backItems, enterUIResult);
                }
                CsMsgHelper.judgeShowTime(backItems);
                final List items = backItems;
                dealCallback(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(items, scrollPos);
                        // Runs after the UI has received the items, so clearing the media cache
                        // never delays the callback.
                        checkClearCache(doNotHaveDownUrl);
                    }
                });
            }
        });
    }

    /**
     * The cache is cleared only when no type-3 message on the page lacks a download url. An empty
     * page therefore also clears it.
     */
    private static void checkClearCache(boolean doNotHaveDownUrl) {
        if (doNotHaveDownUrl)
            return;
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                Activity activity = CsSdkHelper.getGameActivity();
                if (activity != null) {
                    MediaHelper.clearCache(activity);
                }
            }
        });
    }

    /**
     * Returns true on the first type-3 message whose content object has an empty download url.
     * Messages with a null content object are ignored.
     */
    private static boolean doNotHaveDownUrl(List<TalkMsgTO> backItems) {
        for (TalkMsgTO m : backItems) {
            if (m.getType() == 3 && m.getContentObj() != null
                    && TextUtils.isEmpty(m.getContentObj().getDownUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key is assigned on the caller's thread before queueing, so the caller's object already
     * has its msgKey when this returns. The row is then upserted by msgKey.
     */
    public static void saveLocalMsg(final TalkMsgTO item) {
        if (item.getMsgKey() == null) {
            item.setMsgKey(CsMsgHelper.generateMsgKey());
        }
        ThreadPoolUtil.execute(new DBRunnable() {

            @Override
            protected void realRun() {
                String[] where = new String[] { "msgKey = ?", item.getMsgKey() };
                List<TalkMsgTO> list = CsLitePal.where(where).find(TalkMsgTO.class);
                if (list == null || list.size() == 0) {
                    item.save();
                } else {
                    item.updateAll(where);
                }
            }
        });
    }

    /**
     * Deletes every stored row with the item's msgKey. When none matches, delete is called on the
     * item itself instead.
     */
    public static void deleteLocalMsg(final TalkMsgTO item) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                List<TalkMsgTO> list = CsLitePal.where("msgKey = ?", item.getMsgKey()).find(TalkMsgTO.class);
                if (list == null || list.size() == 0) {
                    item.delete();
                } else {
                    for (TalkMsgTO msg : list) {
                        msg.delete();
                    }
                }
            }
        });
    }

    /**
     * Upserts each message by msgId in one background task, in list order. The inner list shadows
     * the parameter only inside the loop.
     */
    public static void saveMsgs(final List<TalkMsgTO> list) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                for (TalkMsgTO item : list) {
                    String[] where = new String[] { "msgId = ?", String.valueOf(item.getMsgId()) };
                    List<TalkMsgTO> list = CsLitePal.where(where).find(TalkMsgTO.class);
                    if (list == null || list.size() == 0) {
                        item.save();
                    } else {
                        item.updateAll(where);
                    }
                }
            }
        });
    }

    /**
     * Single-message form of saveMsgs: upsert by msgId.
     */
    public static void saveMsg(final TalkMsgTO msg) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                String[] where = new String[] { "msgId = ?", String.valueOf(msg.getMsgId()) };
                List<TalkMsgTO> list = CsLitePal.where(where).find(TalkMsgTO.class);
                if (list == null || list.size() == 0) {
                    msg.save();
                } else {
                    msg.updateAll(where);
                }
            }
        });
    }

    /**
     * Re-runs init so the handle points at the current role's database, then deletes every message
     * created before now.
     */
    public static void clear(Context context) {
        init(context);

        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                List<TalkMsgTO> list = CsLitePal.where("createTime < ?", "" + System.currentTimeMillis())
                        .find(TalkMsgTO.class);
                if (list != null && list.size() > 0) {
                    for (TalkMsgTO r : list) {
                        r.delete();
                    }
                }
            }
        });
    }

    /**
     * A msgId of 0 is ignored, so rows that still have msgId 0 are never removed through this
     * path.
     */
    public static void deleteMsg(final long msgId) {
        if (msgId == 0) {
            return;
        }
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                List<TalkMsgTO> list = CsLitePal.where("msgId = ?", "" + msgId).find(TalkMsgTO.class);
                if (list != null && list.size() > 0) {
                    for (TalkMsgTO r : list) {
                        r.delete();
                    }
                }
            }
        });
    }

    /**
     * 获取最新本地消息，上传到服务器
     */
    public static void uploadLocalMsg(final int talkId) {
        // Stores the talk id before the emptiness check, so it is recorded even when nothing is
        // uploaded.
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                List<TalkMsgTO> list = getLatestLocalMsg();
                CsSdkHelper.setTalkId(talkId);
                if (list.size() == 0) {
                    return;
                }

                final List<UploadMsgTO> msgs = new ArrayList<>();

                int imageCount = 0;
                int audioCount = 0;
                int textCount = 0;
                // Walks from newest to oldest. At most 5 type-2, 1 type-3 and 20 other messages
                // are kept, and the walk stops once all three caps are full. For example, 30
                // recent text messages yield the newest 20.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (imageCount >= 5 && audioCount >= 1 && textCount >= 20) {
                        break;
                    }
                    TalkMsgTO msg = list.get(i);
                    int type = msg.getType();
                    UploadMsgTO uploadMsg = UploadMsgTO.create(msg);
                    if (type == 2) {
                        if (imageCount >= 5) continue;
                        // Type-2 and type-3 messages without a download url are skipped and do not
                        // use up their cap.
                        if (msg.getContentObj().getDownUrl() == null) continue;
                        msgs.add(uploadMsg);
                        imageCount++;
                    } else if (type == 3) {
                        if (audioCount >= 1) continue;
                        if (msg.getContentObj().getDownUrl() == null) continue;
                        msgs.add(uploadMsg);
                        audioCount++;
                    } else {
                        if (textCount >= 20) continue;
                        // A type-1 message whose text is empty after emoji replacement is skipped.
                        if (type == 1) {
                            if (TextUtils.isEmpty(CsEmojiHelper.replaceEmoji(msg.getContentObj().getText())))
                                continue;
                        }
                        msgs.add(uploadMsg);
                        textCount++;
                    }
                }
                // The walk collected newest first, so reversing restores chronological order for
                // the upload.
                Collections.reverse(msgs);

                // Both listeners ignore the result, so a failed upload is neither retried nor
                // reported.
                DataHelper.uploadLocalMsg(talkId, msgs, new Response.Listener<BaseTO>() {
                    @Override
                    public void onResponse(BaseTO response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

            }
        });
    }

    /**
     * Returns unsent messages from the last hour (60 * 60 * 1000 = 3,600,000 ms before now),
     * oldest first. They must have type at most 7, no talk id or message id yet, and status 1.
     */
    private static List<TalkMsgTO> getLatestLocalMsg() {
        long curTime = System.currentTimeMillis();
        List<TalkMsgTO> list = CsLitePal.where(
                "createTime <= ? and createTime >= ? and type<=? and talkId=0 and msgId=0 and status=?",
                "" + curTime, "" + (curTime - 60 * 60 * 1000), "7", "1")
                .order("createTime asc").find(TalkMsgTO.class);
        return list;
    }

    /**
     * 保存TalkId到本地数据库消息中
     */
    public static void setTalkId(final int talkId) {
        // A talk id of 0 is the value being replaced, so storing it would change nothing.
        if (talkId == 0) {
            return;
        }
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                // Stamps every message created up to now that has no talk id yet, saving each row
                // one at a time.
                List<TalkMsgTO> list = CsLitePal
                        .where("createTime <= ? and talkId=0", "" + System.currentTimeMillis())
                        .order("createTime asc").find(TalkMsgTO.class);
                for (TalkMsgTO item : list) {
                    item.setTalkId(talkId);
                    item.save();
                }
            }
        });
    }

    /**
     * Replaces the cached modules for one language. Every non-zero workOrderId row for that
     * language is deleted, and then each module is stored with the language code set. A null or
     * empty list leaves the cache untouched.
     */
    public static void saveWorkOrderModules(final String language, final List<WorkOrderTO> modules) {
        if (modules != null && modules.size() != 0) {
            ThreadPoolUtil.execute(new DBRunnable() {
                @Override
                protected void realRun() {
                    try {
                        final String[] where = { "workOrderId != 0 and languageCode = ?", language };
                        CsLitePal.deleteAll(WorkOrderTO.class, where);

                        for (WorkOrderTO o : modules) {
                            // Stops part-way if closeDB ran while the loop was working.
                            if (sqLiteDatabase == null)
                                return;
                            o.setLanguageCode(language);
                            List<WorkOrderTO> list = CsLitePal
                                    .where("workOrderId = ? and languageCode = ?", "" + o.getWorkOrderTypeId(),
                                            o.getLanguageCode())
                                    .find(WorkOrderTO.class);
                            if (list == null || list.size() == 0) {
                                o.save();
                            } else {
                                o.updateAll(where);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any failure the stored work-order time is reset to 0, but only when
                        // the application object is available.
                        if (CsSdkHelper.get().getApplication() != null) {
                            PrefUtil.getInstance().saveLong(CsConstants.getWorkOrderTime(), 0); // 重设本地时间
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the cached modules for one language. The callback runs on the worker thread, and the
     * list may be empty.
     */
    public static void getWorkOrderModules(final String language, final WorkOrderCallback callback) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                List<WorkOrderTO> list = CsLitePal.where("workOrderId != 0 and languageCode = ?", language)
                        .find(WorkOrderTO.class);
                if (callback != null) {
                    callback.callback(list);
                }
            }
        });
    }

    /**
     * 删除不必要显示的本地消息
     */
    private static void deleteInvalidMsg(EnterUIResultTO enterUIResult) {
        // 按类型删除本地消息
        deleteMsgByType(104);
        // These run on the worker thread inside getHistoryMsgs, before the page query, so the
        // removed rows never appear in that page.
        deleteMsgByType(106);
        deleteMsgByType(107);

        // 删除撤回的消息
        if (enterUIResult != null && enterUIResult.getRollbackMsgIds() != null) {
            // Also removes each message id the server lists as rolled back, skipping ids of 0.
            for (long msgId : enterUIResult.getRollbackMsgIds()) {
                deleteMsgByMsgId(msgId);
            }
        }
    }

    /**
     * Runs synchronously on the calling thread. It is only reached from inside a DBRunnable.
     */
    private static void deleteMsgByType(final int type) {
        List<TalkMsgTO> list = CsLitePal.where("type = ?", "" + type).find(TalkMsgTO.class);
        if (list != null && list.size() > 0) {
            for (TalkMsgTO r : list) {
                r.delete();
            }
        }
    }

    /**
     * A msgId of 0 is skipped, so local rows without a server id stay.
     */
    private static void deleteMsgByMsgId(long msgId) {
        if (msgId == 0) {
            return;
        }
        List<TalkMsgTO> list = CsLitePal.where("msgId = ?", "" + msgId).find(TalkMsgTO.class);
        if (list != null && list.size() > 0) {
            for (TalkMsgTO r : list) {
                r.delete();
            }
        }
    }

    /**
     * Adds items after the stored history on the first page. If the server sent offline messages,
     * they are added, but flagged as not addable while the user is queued or already talking.
     */
    private static void addMoreMsg(List<TalkMsgTO> backItems, EnterUIResultTO enterUIResult) {
        boolean isFirstLoad = true;
        boolean canAddOfflineMsg = true;
        if (enterUIResult != null) {
            List<TalkMsgTO> talkMsgs = enterUIResult.getTalkMsgs();
            if (talkMsgs != null && talkMsgs.size() > 0) {
                CsMsgHelper.setWaiterInfo(talkMsgs);
                canAddOfflineMsg = !(enterUIResult.isQueueUp() || enterUIResult.getTalkingId() != 0);
                CsMsgHelper.addOfflineMsg(backItems, talkMsgs, canAddOfflineMsg);
                isFirstLoad = false; // 已经加入离线消息
            }
        }

        if (enterUIResult != null) {
            // Queued users get a queue notice with their wait number. Both queued and talking
            // users start the client operator.
            if (enterUIResult.isQueueUp()) {
                CsMsgHelper.addConnectServerQueueUp(backItems, enterUIResult.getWaitNumber());
                CsClientOperator.get().init();
                isFirstLoad = false;
            } else if (enterUIResult.getTalkingId() != 0) {
                CsClientOperator.get().init();
                isFirstLoad = false;
            }
        }

        // 没有离线消息且不是排队、聊天中的客户，加欢迎语、常见问题、提示
        if (isFirstLoad) {
            CsMsgHelper.addAlwaysAsks(backItems);
            CsMsgHelper.addNotice(backItems);
            CsMsgHelper.addWelcome(backItems);
        }
    }

    /**
     * Avoids database work on the main thread by queueing it there. On any other thread it saves
     * directly, which skips DBRunnable's null-handle check and exception catch.
     */
    public static void saveMsgsOnThread(final List<TalkMsgTO> items) {
        Thread curThread = Thread.currentThread();
        if (curThread == Looper.getMainLooper().getThread()) {
            ThreadPoolUtil.execute(new DBRunnable() {
                @Override
                protected void realRun() {
                    saveAllMsgs(items);
                }
            });
        } else {
            saveAllMsgs(items);
        }
    }

    /**
     * Messages are keyed by msgId, or by msgKey when msgId is still 0. A new msgKey is generated
     * only on the insert path.
     */
    private static void saveAllMsgs(List<TalkMsgTO> items) {
        for (TalkMsgTO item : items) {
            String[] where = new String[] { "msgId = ?", String.valueOf(item.getMsgId()) };
            if (item.getMsgId() == 0) {
                where = new String[] { "msgKey = ?", item.getMsgKey() };
            }

            List<TalkMsgTO> list = CsLitePal.where(where).find(TalkMsgTO.class);
            if (list == null || list.size() == 0) {
                if (item.getMsgKey() == null) {
                    item.setMsgKey(CsMsgHelper.generateMsgKey());
                }
                item.save();
            } else {
                item.updateAll(where);
            }
        }
    }

    /**
     * Runs the result on the UI thread. With no game activity the runnable is dropped, and the
     * caller's callback never fires.
     */
    private static void dealCallback(Runnable runnable) {
        Activity activity = CsSdkHelper.getGameActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Checks the local cache for a translation in the current game language. On a hit, the first
     * stored text goes to the callback on the UI thread. On a miss, the network translation is
     * started from the UI thread.
     */
    public static void translateText(final Activity activity, final long msgId, final String needTranslateText,
            final CsMsgCallback.TranslateTextCallback callback) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                String code = CsSdkHelper.getGameLanguage().getName();
                final List<CsTranslateTO> list = CsLitePal
                        .where("msgId = ? and languageCode = ?", "" + msgId, code).find(CsTranslateTO.class);
                if (list != null && list.size() > 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(list.get(0).getTranslateText());
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DataHelper.translateText(msgId, needTranslateText, callback);
                        }
                    });
                }
            }
        });
    }

    /**
     * Upserts by msgId and language. An existing row gets only its translateText column updated,
     * through ContentValues.
     */
    public static void saveTranslateText(final long msgId, final String translateText) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                String code = CsSdkHelper.getGameLanguage().getName();
                List<CsTranslateTO> list = CsLitePal.where("msgId = ? and languageCode = ?", "" + msgId, code)
                        .find(CsTranslateTO.class);
                if (list == null || list.size() == 0) {
                    CsTranslateTO t = new CsTranslateTO(msgId, code, translateText);
                    t.save();

                } else {
                    ContentValues values = new ContentValues();
                    values.put("translateText", translateText);
                    CsLitePal.updateAll(CsTranslateTO.class, values, "msgId = ? and languageCode = ?", "" + msgId,
                            code);
                }

            }
        });
    }

    /**
     * Replaces one language's FAQ set: rows for that language with non-zero faqId are deleted,
     * then each item is stored with the language set. An empty or null list returns before
     * touching the store.
     */
    public static void saveAllFaq(final String language, final List<SimpleFaqTO> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                CsLitePal.deleteAll(SimpleFaqTO.class, "faqId != 0 and language = ?", language);
                for (SimpleFaqTO item : list) {
                    item.setLanguage(language);
                    String[] where = new String[] { "faqId = ? and language = ?", String.valueOf(item.getFaqId()),
                            language };
                    List<SimpleFaqTO> list = CsLitePal.where(where).find(SimpleFaqTO.class);
                    if (list == null || list.size() == 0) {
                        item.save();
                    } else {
                        item.updateAll(where);
                    }
                }
            }
        });
    }

    /**
     * Returns FAQ rows for every language, not just one. The callback runs on the worker thread.
     */
    public static void getAllFaq(final AllFaqCallback callback) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                List<SimpleFaqTO> list = CsLitePal.where("faqId != 0").find(SimpleFaqTO.class);
                if (callback != null) {
                    callback.callback(list);
                }
            }
        });
    }

    /**
     * Upserts the talk by talkId. SQLite treats == the same as =.
     */
    public static void saveTalk(final TalkTO talk) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            protected void realRun() {
                String[] where = new String[] { "talkId == ?", String.valueOf(talk.getTalkId()) };
                List<TalkTO> list = CsLitePal.where(where).find(TalkTO.class);
                if (list == null || list.size() == 0) {
                    talk.save();
                } else {
                    talk.updateAll(where);
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, outside DBRunnable. When no row exists, it
     * returns a new unsaved TalkTO carrying only the id.
     */
    public static TalkTO getTalkByTalkId(int talkId) {
        TalkTO talkTO = CsLitePal.where("talkId == ?", String.valueOf(talkId)).findFirst(TalkTO.class);
        if (talkTO == null) {
            talkTO = new TalkTO();
            talkTO.setTalkId(talkId);
        }
        return talkTO;
    }

    /**
     * Nulling the handle makes queued DBRunnables return without work until init opens it again.
     */
    public static void closeDB() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
            sqLiteDatabase = null;
        }
    }

    /**
     * Base for the queued database work. It does nothing when the handle is null, and it prints
     * and swallows any exception from realRun, so failures never reach the caller.
     */
    private static abstract class DBRunnable implements Runnable {

        @Override
        public void run() {
            if (sqLiteDatabase == null)
                return;
            try {
                realRun();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected abstract void realRun();
    }

    /**
     * Receives FAQ rows on the worker thread that queried them.
     */
    public interface AllFaqCallback {

        void callback(List<SimpleFaqTO> list);
    }

    /**
     * Receives work-order rows on the worker thread that queried them.
     */
    public interface WorkOrderCallback {

        void callback(List<WorkOrderTO> list);
    }
}
