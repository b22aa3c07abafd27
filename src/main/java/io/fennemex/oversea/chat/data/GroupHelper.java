/*
 * Reads and writes ChatGroup rows through ChatLitePal, keyed by groupId, and merges them with
 * message state from MsgHelper and MsgManagerHelper. Lookups such as getGroup, addSingleGroup and
 * getMyGroup run on the calling thread. Most writes are wrapped in a DbHelper.DBRunnable handed to
 * DbHelper.execute, with results reported through callbacks; loadRecentGroup posts its result
 * through ChatUtil.runOnUiThread. Each row carries the isRecent, isTop, topTime and isNotDisturb
 * flags, and for type-2 groups the not-disturb choice can also come from PrefHelper's per-roleId
 * map. save merges a fresh group list with the stored rows before replacing them, and sortGroup
 * sets the display order.
 */
package io.fennemex.oversea.chat.data;

import android.content.ContentValues;
import android.text.TextUtils;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.callbacks.FetchChatGroupsCallback;
import io.fennemex.oversea.chat.callbacks.SaveCallback;
import io.fennemex.oversea.chat.callbacks.SaveGroupCallback;
import io.fennemex.oversea.chat.callbacks.StatusCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.ChatLitePal;

public class GroupHelper {

    /**
     * Builds one "groupId,sysGroupTypeId,readMsgId,1" entry per system-type group and joins them
     * with ';'. Groups whose PrefHelper read id is 0 are skipped. For example, group 5
     * (sysGroupTypeId 3, read id 100) and group 7 (read id 0) give "5,3,100,1".
     */
    public static String getSgMsgIds() {
        StringBuilder stringBuilder = new StringBuilder();
        List<ChatGroup> chatGroups = ChatLitePal.where("groupId > 0 and groupType = ?", String.valueOf(ChatGroup.TYPE_SYSTEM)).find(ChatGroup.class);
        if (null != chatGroups) {
            for (ChatGroup current : chatGroups) {
                long msgId = PrefHelper.getReadMsgId(current.getGroupId());
                if (msgId == 0) {
                    continue;
                }
                stringBuilder.append(current.getGroupId()).append(",").append(current.getSysGroupTypeId()).append(",").append(msgId).append(",").append("1").append(";");
            }
        }

        String str = stringBuilder.toString();
        // Every entry ends with ';', so the last character is cut off; with no entries the empty
        // string is returned as is.
        return str.length() > 0 ? str.substring(0, str.length() - 1) : str;
    }

    /**
     * Returns null when no row exists. Otherwise the latest stored message and its send time are
     * set on the returned object only; they are not written back.
     */
    public static ChatGroup getGroup(int groupId) {
        ChatGroup result = ChatLitePal.where("groupId = ?", String.valueOf(groupId)).findFirst(ChatGroup.class);

        ChatMsg chatMsg = MsgHelper.getLatestMsg(groupId);
        if (null != result && null != chatMsg) {
            result.setLastMsg(chatMsg);
            result.setLastMsgTime(chatMsg.getSendTime());
        }
        return result;
    }

    /**
     * Scans every row with a positive groupId and returns the first match in query order, or null
     * when none matches.
     */
    public static ChatGroup getGroupBySysGroupTypeId(int sysGroupTypeId) {
        List<ChatGroup> list = ChatLitePal.where("groupId > 0").find(ChatGroup.class);
        for (ChatGroup chatGroup : list) {
            if (chatGroup.getSysGroupTypeId() == sysGroupTypeId) {
                return chatGroup;
            }
        }
        return null;
    }

    public static ChatGroup getGroupBySysGroupTypeLabel(int sysGroupTypeLabel) {
        List<ChatGroup> list = ChatLitePal.where("groupId > 0").find(ChatGroup.class);
        for (ChatGroup chatGroup : list) {
            if (chatGroup.getSysGroupTypeLabel() == sysGroupTypeLabel) {
                return chatGroup;
            }
        }
        return null;
    }

    public static List<ChatGroup> getRecentGroup() {
        return ChatLitePal.where("groupId > 0 and isRecent != 0").find(ChatGroup.class);
    }

    /**
     * With a message and no stored row, creates and saves a type-2 group from the sender's
     * details. Otherwise it only flags the existing row as recent and fills in receiveUserId if it
     * is empty. With a null chatMsg and no row, nothing is created and the update matches zero
     * rows.
     */
    public static void add2RecentGroup(final int groupId, final ChatMsg chatMsg) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupId = ?", String.valueOf(groupId)};

                ContentValues contentValues = new ContentValues();

                if (null != chatMsg) {
                    ChatGroup chatGroup = getGroup(groupId);
                    if (null == chatGroup) {
                        chatGroup = new ChatGroup();
                        chatGroup.setGroupId(groupId);
                        chatGroup.setRoleId(chatMsg.getSendRoleId());
                        chatGroup.setName(chatMsg.getSendNickName());
                        chatGroup.setAvatar(chatMsg.getSendAvatar());
                        chatGroup.setAvatarFrame(chatMsg.getSendAvatarFrame());
                        chatGroup.setReceiveUserId(chatMsg.getSendUid());
                        chatGroup.setGroupType(2);
                        chatGroup.setRecent(true);
                        // The stored not-disturb preference for the sender's roleId is applied
                        // before the first save, so the new row starts with it.
                        setGroupNotDisturb(chatGroup, chatMsg.getSendRoleId());
                        chatGroup.save();
                        // The new row was saved with recent already true, so the update below is
                        // not needed.
                        return;
                    } else {
                        if (TextUtils.isEmpty(chatGroup.getReceiveUserId())) {
                            chatGroup.setReceiveUserId(chatMsg.getSendUid());
                            contentValues.put("receiveUserId", chatMsg.getSendUid());
                        }
                    }
                }
                contentValues.put("isRecent", 1);
                // updateAll only changes rows that already exist for this groupId. receiveUserId
                // is written only when it was empty before.
                ChatLitePal.updateAll(ChatGroup.class, contentValues, param);
            }
        });
    }

    public static void removeGroupFromRecent(final ChatGroup item) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                // The caller's object is changed inside the runnable, so its flag flips only when
                // DbHelper runs it, not when this method returns.
                item.setRecent(false);
                String[] param = new String[]{"groupId = ?", String.valueOf(item.getGroupId())};
                ContentValues contentValues = new ContentValues();
                contentValues.put("isRecent", 0);
                ChatLitePal.updateAll(ChatGroup.class, contentValues, param);
            }
        });
    }

    /**
     * Runs on the calling thread. A new group is saved first, then flagged recent by a separate
     * update. In both branches only the row's isRecent is set to 1; the returned object's recent
     * flag is left as it was.
     */
    public static ChatGroup addSingleGroup(int groupId, PlayerTO player) {

        ChatGroup chatGroup = getGroup(groupId);

        String[] param = new String[]{"groupId = ?", String.valueOf(groupId)};
        ContentValues contentValues = new ContentValues();
        if (null == chatGroup) {
            chatGroup = new ChatGroup();
            chatGroup.setGroupId(groupId);
            chatGroup.setRoleId(player.getRoleId());
            chatGroup.setName(player.getNickName());
            chatGroup.setAvatar(player.getAvatar());
            chatGroup.setAvatarFrame(player.getAvatarFrame());
            chatGroup.setReceiveUserId(player.getUid());
            chatGroup.setGroupType(2);

            setGroupNotDisturb(chatGroup, player.getRoleId());
            chatGroup.save();

            // The latest message is attached after the save, so it affects only the returned
            // object.
            ChatMsg chatMsg = MsgHelper.getLatestMsg(chatGroup.getGroupId());
            if (null != chatMsg) {
                chatGroup.setLastMsg(chatMsg);
                chatGroup.setLastMsgTime(chatMsg.getSendTime());
            }

            contentValues.put("isRecent", 1);
            ChatLitePal.updateAll(ChatGroup.class, contentValues, param);
            return chatGroup;
        } else {
            // An existing receiveUserId is never overwritten; the player's uid fills it only when
            // it is empty.
            if (TextUtils.isEmpty(chatGroup.getReceiveUserId())) {
                chatGroup.setReceiveUserId(player.getUid());
                contentValues.put("receiveUserId", player.getUid());
            }
            contentValues.put("isRecent", 1);
            ChatLitePal.updateAll(ChatGroup.class, contentValues, param);
            return chatGroup;
        }
    }

    /**
     * Copies the PrefHelper not-disturb value for roleId onto the group. If the map has no entry
     * for roleId, the group keeps its current value.
     */
    public static void setGroupNotDisturb(ChatGroup group, String roleId) {
        Map<String, Boolean> map = PrefHelper.getUserNotDisturb();
        if (map.containsKey(roleId)) {
            group.setNotDisturb(map.get(roleId));
        }
    }

    /**
     * Looks for a type-2 group with this roleId and reports its flag. With no such row, it falls
     * back to the PrefHelper map and defaults to false. The callback is called from inside the
     * runnable, not posted to the UI thread.
     */
    public static void getNotDisturbStatus(final PlayerTO playerTO, final StatusCallback callback) {

        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {

                ChatGroup chatGroup = ChatLitePal.where("groupType = ? and roleId = ?", String.valueOf(2), playerTO.getRoleId()).findFirst(ChatGroup.class);
                if (null == chatGroup) {

                    Map<String, Boolean> map = PrefHelper.getUserNotDisturb();
                    if (map.containsKey(playerTO.getRoleId())) {
                        callback.statusCallback(map.get(playerTO.getRoleId()));
                    } else {
                        callback.statusCallback(false);
                    }
                    return;
                }

                callback.statusCallback(chatGroup.isNotDisturb());
            }
        });
    }

    public static void saveTop(final ChatGroup item) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupId = ?", String.valueOf(item.getGroupId())};
                ContentValues contentValues = new ContentValues();
                // Both the isTop flag (as 1 or 0) and topTime are written, so a pinned group keeps
                // the ordering time that sortGroup relies on.
                contentValues.put("isTop", item.isTop() ? 1 : 0);
                contentValues.put("topTime", item.getTopTime());
                ChatLitePal.updateAll(ChatGroup.class, contentValues, param);
            }
        });
    }

    public static void saveNotDisturb(final ChatGroup item) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupId = ?", String.valueOf(item.getGroupId())};
                ContentValues contentValues = new ContentValues();
                // Only the not-disturb column is written; the other columns of the row stay as
                // stored.
                contentValues.put("isNotDisturb", item.isNotDisturb() ? 1 : 0);
                ChatLitePal.updateAll(ChatGroup.class, contentValues, param);
            }
        });
    }

    public static void saveRecent(final ChatGroup chatGroup) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupId = ?", String.valueOf(chatGroup.getGroupId())};
                ContentValues contentValues = new ContentValues();
                // Sets the recent flag on the stored row only; the ChatGroup object passed in is
                // not changed.
                contentValues.put("isRecent", 1);
                ChatLitePal.updateAll(ChatGroup.class, contentValues, param);
            }
        });
    }

    public static void saveNotRecent(final ChatGroup chatGroup) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupId = ?", String.valueOf(chatGroup.getGroupId())};
                ContentValues contentValues = new ContentValues();
                // Clears the recent flag on the stored row only; unlike removeGroupFromRecent, the
                // object passed in is not changed.
                contentValues.put("isRecent", 0);
                ChatLitePal.updateAll(ChatGroup.class, contentValues, param);
            }
        });
    }

    /**
     * The first type-2 row for roleId supplies the new value, and the update is then applied to
     * every row matching the same filter. If no row is found nothing is written and the callback
     * receives null.
     */
    public static void saveNotDisturb(final String roleId, final boolean isNotDisturb, final SaveGroupCallback callback) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupType = ? and roleId = ?", String.valueOf(2), roleId};
                ContentValues values = new ContentValues();
                ChatGroup group = ChatLitePal.where(param).findFirst(ChatGroup.class);

                if (null != group) {
                    group.setNotDisturb(isNotDisturb);
                    values.put("isNotDisturb", group.isNotDisturb() ? 1 : 0);
                    ChatLitePal.updateAll(ChatGroup.class, values, param);
                }
                callback.saveComplete(group);
            }
        });
    }

    public static void addGroup(final ChatGroup group) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupId = ?", String.valueOf(group.getGroupId())};
                List<ChatGroup> list = ChatLitePal.where(param).find(ChatGroup.class);

                // A group not yet stored is inserted flagged as recent. An existing one is updated
                // from the object's fields using the same groupId filter.
                if (null == list || list.size() == 0) {
                    group.setRecent(true);
                    group.save();
                } else {
                    group.updateAll(param);
                }
            }
        });
    }

    public static void changeGroupName(final int groupId, final String groupName) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupId = ?", String.valueOf(groupId)};
                ContentValues values = new ContentValues();
                values.put("name", groupName);
                // Updates the name on every row with this groupId; no row is created if none
                // exists.
                ChatLitePal.updateAll(ChatGroup.class, values, param);
            }
        });
    }

    public static void changeGroupAvatar(final int groupId, final String groupAvatar) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupId = ?", String.valueOf(groupId)};
                ContentValues values = new ContentValues();
                values.put("avatar", groupAvatar);
                // Updates the avatar on every row with this groupId; no row is created if none
                // exists.
                ChatLitePal.updateAll(ChatGroup.class, values, param);
            }
        });
    }

    public static void changeGroupInfo(final ChatGroup group) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                String[] param = new String[]{"groupId = ?", String.valueOf(group.getGroupId())};
                ContentValues values = new ContentValues();
                // Only name, avatar and avatarFrame are copied; flags and message fields of the
                // stored row are kept.
                values.put("name", group.getName());
                values.put("avatar", group.getAvatar());
                values.put("avatarFrame", group.getAvatarFrame());
                ChatLitePal.updateAll(ChatGroup.class, values, param);
            }
        });
    }

    public static void removeGroup(final int groupId) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                // Deletes every row with this groupId; an id with no row deletes nothing.
                ChatLitePal.deleteAll(ChatGroup.class, "groupId = ?", String.valueOf(groupId));
            }
        });
    }

    /**
     * Requires a stored row for the group's id, because the lookup result is used directly. Copies
     * the local recent, top and not-disturb flags onto the passed object and returns that same
     * object.
     */
    public static ChatGroup syncGroup(ChatGroup group) {
        ChatGroup findChatGroup = ChatLitePal.where("groupId = ?", String.valueOf(group.getGroupId())).findFirst(ChatGroup.class);
        group.setRecent(findChatGroup.isRecent());
        group.setTop(findChatGroup.isTop());
        group.setNotDisturb(findChatGroup.isNotDisturb());
        return group;
    }

    public static Map<Integer, Boolean> getNotDisturbMap() {
        Map<Integer, Boolean> map = new HashMap<>();
        // Only rows with not-disturb set are read, so the map holds true values only; an absent
        // groupId means the flag is off or the group is not stored.
        List<ChatGroup> chatGroups = ChatLitePal.where("groupId > 0 and isNotDisturb != 0").find(ChatGroup.class);
        for (ChatGroup current : chatGroups) {
            map.put(current.getGroupId(), current.isNotDisturb());
        }
        return map;
    }

    public static void loadRecentGroup(final FetchChatGroupsCallback callback) {

        DbHelper.execute(new DbHelper.DBRunnable() {

            @Override
            public void realRun() {
                // Runs on DbHelper; each recent group is enriched with its newest message, unread
                // count and at-mention flag before sorting.
                final List<ChatGroup> chatGroups = ChatLitePal.where("groupId > 0 and isRecent != 0").find(ChatGroup.class);
                for (ChatGroup current : chatGroups) {
                    ChatMsg chatMsg = null;
                    // The in-memory list is taken to end with its newest message, so its last
                    // element is the in-memory candidate.
                    List<ChatMsg> unReadMsgs = MsgManagerHelper.getMsgList(current.getGroupId());
                    if (unReadMsgs.size() > 0) {
                        chatMsg = unReadMsgs.get(unReadMsgs.size() - 1);
                    }

                    ChatMsg dbChatMsg = MsgHelper.getLatestMsg(current.getGroupId());
                    // The stored message wins only when the in-memory one is missing or the stored
                    // one is strictly newer. For example, in-memory 200 and stored 150 keeps the
                    // in-memory message; stored 250 replaces it; on a tie the in-memory one stays.
                    if (null == chatMsg || (null != dbChatMsg && dbChatMsg.getSendTime() > chatMsg.getSendTime())) {
                        chatMsg = dbChatMsg;
                    }

                    if (null != chatMsg) {
                        current.setLastMsg(chatMsg);
                        current.setLastMsgTime(chatMsg.getSendTime());
                    }

                    current.setUnreadMsgNumber(MsgManagerHelper.getUnreadMsgCount(current.getGroupId()));
                    current.setHasAtMsg(MsgManagerHelper.hasAtMsg(current.getGroupId()) ? 1 : 0);
                }
                // Sorting happens on the DbHelper side, so the callback receives an already
                // ordered list.
                sortGroup(chatGroups);
                if (null != callback) {
                    ChatUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(chatGroups);
                        }
                    });
                }
            }
        });
    }

    /**
     * synchronized only covers the null check and scheduling, not the runnable body. A null list
     * completes the callback at once without touching the database.
     */
    public static synchronized void save(final List<ChatGroup> list, final SaveCallback callback) {
        if (null == list) {
            if (null != callback) {
                callback.saveComplete();
            }
            return;
        }
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                // The old rows must be read before the delete below, because syncGroupData copies
                // their flags and appends old type-2 rows to list.
                syncGroupData(ChatLitePal.where("groupId > 0").find(ChatGroup.class), list);
                // Every stored row whose groupType is not 2 is removed, then list is saved in its
                // place. Type-2 rows in the table survive the delete.
                ChatLitePal.deleteAll(ChatGroup.class, "groupType!=?", String.valueOf(2));
                ChatLitePal.saveAll(list);
                // Only on the first query are the messages carried inside each group handed to
                // MsgManagerHelper.dealMsg and then stored through MsgHelper.saveMsg.
                if (PrefHelper.isFirstQueryLastMsg()) {
                    for (ChatGroup tmp : list) {
                        List<ChatMsg> chatMsgList = tmp.getMsgList();
                        if (null != chatMsgList && chatMsgList.size() != 0) {
                            MsgManagerHelper.dealMsg(chatMsgList, true);
                            MsgHelper.saveMsg(chatMsgList);
                        }
                    }
                }
                if (null != callback) {
                    callback.saveComplete();
                }
            }
        });
    }

    /**
     * Mutates currList in place. It copies local state from matching old rows, pins the configured
     * top groups, and appends old type-2 groups that were seen without a match.
     */
    private static void syncGroupData(List<ChatGroup> oldList, List<ChatGroup> currList) {
        List<ChatGroup> singleList = new ArrayList<>();
        for (ChatGroup currChatGroup : currList) {
            // The at-mention flag is recorded for every group except the one MainChatViewHelper
            // reports as currently open.
            if (!MainChatViewHelper.isCurrGroup(currChatGroup.getGroupId())) {
                MsgManagerHelper.putAtMsg(currChatGroup.getGroupId(), currChatGroup.isHasAtMsg());
            }

            // With no old rows, every new group is simply marked recent and nothing else is
            // copied.
            if (null == oldList || oldList.size() == 0) {
                currChatGroup.setRecent(true);
                continue;
            } else {
                currChatGroup.setRecent(true);
            }

            // On an id match, local not-disturb, lastMsgTime and pinning are copied. Type-1 groups
            // are forced to recent; other types keep the old recent flag. Old type-2 rows compared
            // before the match are collected into singleList.
            for (ChatGroup oldChatGroup : oldList) {
                if (currChatGroup.getGroupId() == oldChatGroup.getGroupId()) {
                    currChatGroup.setNotDisturb(oldChatGroup.isNotDisturb());

                    if (currChatGroup.getGroupType() == 1) {
                        currChatGroup.setRecent(true);
                    } else {
                        currChatGroup.setRecent(oldChatGroup.isRecent());
                    }

                    currChatGroup.setLastMsgTime(oldChatGroup.getLastMsgTime());

                    currChatGroup.setTop(oldChatGroup.isTop());
                    currChatGroup.setTopTime(oldChatGroup.getTopTime());
                    break;
                } else {
                    if (oldChatGroup.getGroupType() == 2) {
                        singleList.add(oldChatGroup);
                    }
                }
            }
        }

        List<Integer> topGroupId = ChatSdkHelper.get().getTopGroupId();
        long topTime = System.currentTimeMillis();
        // Pin the configured top groups, earlier entries getting a later top time
        for (Integer groupTypeId : topGroupId) {
            for (ChatGroup group : currList) {
                if (group.getSysGroupTypeId() == groupTypeId) {
                    group.setTop(true);
                    group.setTopTime(topTime);
                    break;
                }
            }
            // For example, with topGroupId [10, 20], the group with sysGroupTypeId 10 gets now and
            // the one with 20 gets now minus 1. sortGroup then lists 10 first; ids matching no
            // group still use up one step.
            topTime -= 1;
        }
        // Appended after the pinning loop, so these old single groups keep their own top state and
        // are saved along with list.
        currList.addAll(singleList);
    }

    /**
     * Sorts a shallow copy, so the caller's list order is unchanged.
     */
    public static List<ChatGroup> returnSortGroups(List<ChatGroup> list) {
        List<ChatGroup> arrayList = new ArrayList<>(list);
        sortGroup(arrayList);
        return arrayList;
    }

    /**
     * Pinned groups come first, ordered by topTime descending; the rest are ordered by lastMsgTime
     * descending. Equal times compare as 0, so Collections.sort keeps their relative order. For
     * example, top times 5 and 9 put 9 first.
     */
    private static void sortGroup(List<ChatGroup> list) {
        Collections.sort(list, new Comparator<ChatGroup>() {
            @Override
            public int compare(ChatGroup current, ChatGroup current2) {
                if (current.isTop()) {
                    if (!current2.isTop()) {
                        return -1;
                    }
                    // A smaller or equal topTime returns 1 (after) or 0; a greater topTime falls
                    // through to the final -1 (before). The lastMsgTime branch below follows the
                    // same pattern.
                    if ((current.getTopTime() <= current2.getTopTime())) {
                        return current.getTopTime() == current2.getTopTime() ? 0 : 1;
                    }
                } else {
                    if (current2.isTop()) {
                        return 1;
                    }

                    if (current.getLastMsgTime() <= current2.getLastMsgTime()) {
                        return current.getLastMsgTime() == current2.getLastMsgTime() ? 0 : 1;
                    }
                }
                return -1;
            }
        });
    }

    /**
     * Runs on the calling thread. Loads type-3 groups, attaches each one's latest stored message
     * and unread count, and returns them in sortGroup order.
     */
    public static List<ChatGroup> getMyGroup() {
        List<ChatGroup> list = ChatLitePal.where("groupType = ?", String.valueOf(3)).find(ChatGroup.class);
        for (ChatGroup group : list) {
            ChatMsg msg = MsgHelper.getLatestMsg(group.getGroupId());
            if (null != msg) {
                group.setLastMsg(msg);
                group.setLastMsgTime(msg.getSendTime());
            }
            group.setUnreadMsgNumber(MsgManagerHelper.getUnreadMsgCount(group.getGroupId()));
        }
        sortGroup(list);
        return list;
    }

    /**
     * Matches by groupId only and returns the element from list, not target; returns null for a
     * null argument or when nothing matches.
     */
    public static ChatGroup containsGroup(List<ChatGroup> list, ChatGroup target) {
        if (null != list && null != target) {
            for (ChatGroup group : list) {
                if (group.getGroupId() == target.getGroupId()) {
                    return group;
                }
            }
        }
        return null;
    }
}
