/*
 * Reads and writes ChatMsg rows through ChatLitePal for one group at a time, keyed by groupId, by
 * server msgId, or by msgKey for messages that have no msgId yet. The reads loadMsg, loadOthersMsg
 * and getLatestMsg(int) run on the caller's thread. Writes, deletes and status changes run inside
 * DbHelper.execute, and the callback form of getLatestMsg posts its answer through
 * ChatUtil.runOnUiThread. Queries sort newest first and lists are then reversed to oldest first.
 * The save methods are upserts: they insert a row when none matches the key, otherwise they update
 * every matching row.
 */
package io.fennemex.oversea.chat.data;

import android.content.ContentValues;
import android.text.TextUtils;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.SimpleMsgTO;
import io.fennemex.oversea.chat.callbacks.FetchSingleChatMsgCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.util.ChatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.ChatLitePal;

/**
 * 聊天
 */
public class MsgHelper {
    /**
     * Loads up to the 30 newest rows of the group and returns them oldest first. For sendTime 300,
     * 200, 100 the query yields that order and the reversal gives 100, 200, 300, with id breaking
     * ties on equal sendTime. Only a non-empty list goes to MsgManagerHelper.addMsg; a null or
     * empty result is returned unchanged.
     */
    static List<ChatMsg> loadMsg(int groupId) {
        List<ChatMsg> msgList = ChatLitePal.where("groupId = ?", String.valueOf(groupId))
                .order("sendTime desc,id desc").limit(30).find(ChatMsg.class);
        if (msgList != null && !msgList.isEmpty()) {
            Collections.reverse(msgList);
            MsgManagerHelper.addMsg(groupId, msgList, false);
        }
        return msgList;
    }

    /**
     * Delivers, on the calling thread, the newest row of the group not sent by the current role.
     * Without a roleId the sendRoleId filter has nothing to compare, so the callback gets null and
     * no query runs. It also gets null when no row matches.
     */
    public static void loadOthersMsg(int groupId, FetchSingleChatMsgCallback callback) {
        String roleId = ChatSdkHelper.get().getRoleId();
        if (TextUtils.isEmpty(roleId)) {
            callback.onSuccess(null);
            return;
        }

        ChatMsg msg = ChatLitePal.where("groupId = ? and sendRoleId != ?", String.valueOf(groupId), roleId)
                .order("sendTime desc,id desc").limit(1).findFirst(ChatMsg.class);
        callback.onSuccess(msg);
    }

    // 消息数达到30条时，删除本群中msgId小于列表里第一个非0 msgId的本地消息
    static void checkMsgSize(final int groupId, final List<ChatMsg> list) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                // The list is taken as oldest first, as loadMsg returns it, so the first non-zero
                // msgId is the oldest server message in it. Example: msgIds 0, 0, 57, 58 and so on
                // in a 30-item list pick 57, and rows of this group with msgId below 57 are
                // deleted. Lists under 30 items, or lists whose msgIds are all 0, delete nothing.
                if (list != null && list.size() >= 30) {
                    long msgId = 0;
                    for (ChatMsg msg : list) {
                        msgId = msg.getMsgId();
                        if (msgId != 0) {
                            break;
                        }
                    }
                    if (msgId == 0) {
                        return;
                    }

                    ChatLitePal.deleteAll(ChatMsg.class, "groupId = ? and msgId < ?", String.valueOf(groupId), String.valueOf(msgId));
                }
            }
        });
    }

    /**
     * Returns the newest row of the group, with id breaking ties on sendTime, or null when the
     * group has no rows.
     */
    static ChatMsg getLatestMsg(int groupId) {
        List<ChatMsg> list = ChatLitePal.where("groupId = ?", String.valueOf(groupId)).order("sendTime desc,id desc").limit(1).find(ChatMsg.class);
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Upsert keyed by msgKey. When rows already carry that key, updateAll rewrites all of them
     * from chatMsg instead of inserting a duplicate.
     */
    public static void saveLocalMsg(final ChatMsg chatMsg) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] conditions = {"msgKey = ?", chatMsg.getMsgKey()};
                List<ChatMsg> list = ChatLitePal.where(conditions).find(ChatMsg.class);
                if (list == null || list.size() == 0) {
                    chatMsg.save();
                } else {
                    chatMsg.updateAll(conditions);
                }
            }
        });
    }

    /**
     * Applies the same msgKey upsert to each list item in order, inside a single DbHelper task.
     */
    public static void saveLocalMsg(final List<ChatMsg> msgList) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                for (ChatMsg chatMsg : msgList) {
                    String[] conditions = {"msgKey = ?", chatMsg.getMsgKey()};
                    List<ChatMsg> list = ChatLitePal.where(conditions).find(ChatMsg.class);
                    if (list == null || list.size() == 0) {
                        chatMsg.save();
                    } else {
                        chatMsg.updateAll(conditions);
                    }
                }
            }
        });
    }

    /**
     * Same upsert as above, but keyed by the server msgId instead of msgKey.
     */
    public static void saveMsg(final ChatMsg chatMsg) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] conditions = {"msgId = ?", String.valueOf(chatMsg.getMsgId())};
                List<ChatMsg> list = ChatLitePal.where(conditions).find(ChatMsg.class);
                if (list == null || list.size() == 0) {
                    chatMsg.save();
                } else {
                    chatMsg.updateAll(conditions);
                }
            }
        });
    }

    public static void saveMsg(final List<ChatMsg> msgList) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                for (ChatMsg chatMsg : msgList) {
                    // A msgId of 0 cannot pick out one row, so such items fall back to the msgKey
                    // upsert and skip the user update at the end of the loop.
                    if (chatMsg.getMsgId() == 0) {
                        saveLocalMsg(chatMsg);
                        continue;
                    }
                    List<ChatMsg> list;
                    // For type 10 an existing row counts only when both msgId and sender nickname
                    // match, and the update below targets only such rows.
                    if (chatMsg.getMsgType() == 10) {
                        list = ChatLitePal.where("msgId = ? and sendNickName = ?", String.valueOf(chatMsg.getMsgId()), chatMsg.getSendNickName()).find(ChatMsg.class);
                    }else{
                        list = ChatLitePal.where("msgId = ?", String.valueOf(chatMsg.getMsgId())).find(ChatMsg.class);
                    }
                    if (list == null || list.size() == 0) {
                        chatMsg.save();
                    } else if (chatMsg.getMsgType() == 10) {
                        chatMsg.updateAll("msgId = ? and sendNickName = ?", chatMsg.getMsgId() + "", chatMsg.getSendNickName());
                    } else {
                        chatMsg.updateAll("msgId = ?", chatMsg.getMsgId() + "");
                    }
                    // Runs only for items with a non-zero msgId, after their row has been written.
                    ChatUserUpdateHelper.saveOrUpdateUser(chatMsg);
                }
            }
        });
    }

    /**
     * Deletes each row carrying the given msgKey with its own delete call; when nothing matches,
     * nothing changes.
     */
    public static void withDrawMsg(final String msgKey) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                List<ChatMsg> chatMsgs = ChatLitePal.where("msgKey = ?", msgKey).find(ChatMsg.class);
                if (chatMsgs != null && chatMsgs.size() > 0) {
                    for (ChatMsg chatMsg : chatMsgs) {
                        chatMsg.delete();
                    }
                }
            }
        });
    }

    /**
     * Same as the msgKey version, but rows are matched on msgId.
     */
    public static void withDrawMsg(final long msgId) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                List<ChatMsg> chatMsgs = ChatLitePal.where("msgId = ?", msgId + "").find(ChatMsg.class);
                if (chatMsgs != null && chatMsgs.size() > 0) {
                    for (ChatMsg chatMsg : chatMsgs) {
                        chatMsg.delete();
                    }
                }
            }
        });
    }

    public static void deleteMsgByGroup(final int groupId) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                ChatLitePal.deleteAll(ChatMsg.class, "groupId = ?", String.valueOf(groupId));
            }
        });
    }

    /**
     * Each outcome posts one callback through ChatUtil.runOnUiThread. An unknown group gives an
     * empty list, no rows gives an empty list, and otherwise the converted messages are passed.
     */
    public static void getLatestMsg(final int sysGroupTypeId, final int size, final ChatSdkCallbacks.FetchLatestMsgCallback callback) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                ChatGroup chatGroup = GroupHelper.getGroupBySysGroupTypeId(sysGroupTypeId);
                if (chatGroup == null) {
                    ChatUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.fetchLatestMsgResult(new ArrayList<SimpleMsgTO>());
                        }
                    });
                    return;
                }
                // The condition msgId < Long.MAX_VALUE leaves out rows whose msgId equals
                // Long.MAX_VALUE. Rows come newest first by msgId, capped at size, and are then
                // reversed to oldest first.
                List<ChatMsg> list = ChatLitePal.where("groupId = ? and msgId < ?", String.valueOf(chatGroup.getGroupId()), String.valueOf(Long.MAX_VALUE))
                        .order("msgId desc,id desc").limit(size).find(ChatMsg.class);
                if (list == null || list.isEmpty()) {
                    ChatUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.fetchLatestMsgResult(new ArrayList<SimpleMsgTO>());
                        }
                    });
                } else {
                    // 需要翻转
                    Collections.reverse(list);
                    // limit(size) already caps the query, so this branch trims only when more rows
                    // arrive. With size 5 and 7 rows, index is 2 and subList(2, 7) keeps the 5
                    // newest in ascending order.
                    if (list.size() > size) {
                        int listSize = list.size();
                        int index = Math.max(listSize - size, 0);
                        list = list.subList(index, listSize);
                    }
                    // Each row becomes a SimpleMsgTO built from the sender nickname and
                    // MsgManagerHelper.getInternalIntro, in the same order.
                    final List<SimpleMsgTO> msgResult = new ArrayList<>();
                    for (ChatMsg msg : list) {
                        msgResult.add(new SimpleMsgTO(msg.getSendNickName(), MsgManagerHelper.getInternalIntro(msg)));
                    }

                    ChatUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.fetchLatestMsgResult(msgResult);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the status column to 2 on rows matching both groupId and msgId; no other column
     * changes.
     */
    public static void changeMsgViolation(final int groupId, final long msgId) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                ContentValues values = new ContentValues();
                values.put("status", 2);
                ChatLitePal.updateAll(ChatMsg.class, values, "groupId = ? and msgId = ?",
                        String.valueOf(groupId), String.valueOf(msgId));
            }
        });
    }

    /**
     * Sets the accusation column to 1 on rows matching both groupId and msgId.
     */
    public static void changeAccusation(final int groupId, final long msgId) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                ContentValues values = new ContentValues();
                values.put("accusation", 1);
                ChatLitePal.updateAll(ChatMsg.class, values, "groupId = ? and msgId = ?",
                        String.valueOf(groupId), String.valueOf(msgId));
            }
        });
    }
}
