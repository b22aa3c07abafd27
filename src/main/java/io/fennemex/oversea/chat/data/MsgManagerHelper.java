package io.fennemex.oversea.chat.data;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.MsgInfoTO;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.SimpleMsgTO;
import io.fennemex.oversea.chat.callbacks.SendChatMsgCallback;
import io.fennemex.oversea.chat.connect.ChatMessageHelper;
import io.fennemex.oversea.chat.connect.ClientOperator;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatHead;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.connect.data.ChatPacket;
import io.fennemex.oversea.chat.connect.data.ChatStatus;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.ui.adapters.chat.HolderFactory;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.ChatEmojiHelper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.chat.util.helper.TalkSettingHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.util.GsonUtil;
import io.fennemex.oversea.customer.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgManagerHelper {
    //只缓存当前群组最新的1000条消息
    private static final int CURR_GROUP_MAX_MSG_COUNT = 1000;
    //普通群组只缓存最新的15条消息
    private static final int GROUP_MAX_UNREAD_MSG_COUNT = 15;
    private static final int SHOW_TIME_INTERVAL = 10 * 60 * 1000;
    private static SparseArray<CopyOnWriteArrayList<ChatMsg>> cachedMsgMap;
    private static LongSparseArray<MsgInfoTO> cachedMsgInfoMap;
    private static SparseIntArray cachedUnreadMsgMap;
    private static SparseBooleanArray cachedAtMsgMap;

    public static void init() {
        cachedMsgMap = new SparseArray<>();
        cachedMsgInfoMap = new LongSparseArray<>();
        cachedUnreadMsgMap = new SparseIntArray();
        cachedAtMsgMap = new SparseBooleanArray();
    }

    public static void destroy() {
        cachedMsgMap.clear();
        cachedMsgInfoMap.clear();
        cachedUnreadMsgMap.clear();
        cachedAtMsgMap.clear();
    }

    public static CopyOnWriteArrayList<ChatMsg> getMsgList(int groupId) {
        CopyOnWriteArrayList<ChatMsg> msgList = cachedMsgMap.get(groupId);
        if (msgList == null) {
            msgList = new CopyOnWriteArrayList<>();
            cachedMsgMap.put(groupId, msgList);
        }
        return msgList;
    }

    public static synchronized void addMsg(int groupId, ChatMsg msg, boolean needCheck) {
        List<ChatMsg> msgList = getMsgList(groupId);

        int position = -1;
        for (int i = msgList.size() - 1; i >= 0; i--) {
            ChatMsg msgTemp = msgList.get(i);
            String msgKey = msgTemp.getMsgKey();
            if (msgKey != null && msgKey.equals(msg.getMsgKey())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            msgList.remove(position);
            msgList.add(position, msg);
        } else {
            msgList.add(msg);
        }

        if (needCheck) {
            checkMsgList(groupId, msgList);
        }
    }

    public static synchronized void addMsg(int groupId, List<? extends ChatMsg> msgAdditions, boolean needCheck) {
        List<ChatMsg> msgList = getMsgList(groupId);
        msgList.addAll(msgAdditions);

        if (needCheck) {
            checkMsgList(groupId, msgList);
        }
    }

    public static synchronized void addMsgInFirst(int groupId, List<? extends ChatMsg> msgAdditions, boolean needCheck) {
        List<ChatMsg> msgList = getMsgList(groupId);
        msgList.addAll(0, msgAdditions);

        if (needCheck) {
            checkMsgList(groupId, msgList);
        }
    }

    public static synchronized void addOfflineMsg(int groupId, List<ChatMsg> msgAdditions) {
        if (msgAdditions == null) {
            return;
        }

        List<ChatMsg> msgList = getMsgList(groupId);
        if (msgList.size() == 0) {
            msgList.addAll(0, msgAdditions);
        } else {
            //过滤掉缓存中已经存在的消息
            for (ListIterator<ChatMsg> it = msgAdditions.listIterator(); it.hasNext(); ) {
                ChatMsg addMsg = it.next();
                for (ChatMsg msg : msgList) {
                    if (addMsg.getMsgId() == msg.getMsgId()) {
                        it.remove();
                        break;
                    }
                }
            }
            if (msgAdditions.size() > 0) {
                ChatMsg bottomMsg = msgAdditions.get(msgAdditions.size() - 1);
                int position = -1;
                for (int i = 0; i < msgList.size(); i++) {
                    ChatMsg msg = msgList.get(i);
                    if (msg.getMsgId() > bottomMsg.getMsgId() || msg.getSendTime() > bottomMsg.getSendTime()) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    msgList.addAll(position, msgAdditions);
                } else {
                    msgList.addAll(msgAdditions);
                }
            }
        }

        checkMsgList(groupId, msgList);
    }

    private static void checkMsgList(int groupId, List<ChatMsg> msgList) {
        int msgSize = msgList.size();
        int checkSize = MainChatViewHelper.isCurrGroup(groupId) ? CURR_GROUP_MAX_MSG_COUNT : GROUP_MAX_UNREAD_MSG_COUNT;
        if (msgSize > checkSize) {
            List<ChatMsg> msgTempList = new CopyOnWriteArrayList<>();
            for (int i = msgSize - checkSize; i < msgSize; i++) {
                msgTempList.add(msgList.get(i));
            }
            msgList.clear();
            msgList.addAll(msgTempList);
        }
    }

    public static synchronized void changeMsg(int groupId, ChatEntity chatMsg) {
        List<ChatMsg> msgList = getMsgList(groupId);
        for (int i = msgList.size() - 1; i >= 0; i--) {
            ChatMsg msgTemp = msgList.get(i);
            String msgKey = chatMsg.getMsgKey();
            if (msgTemp.getMsgId() == chatMsg.getMsgId()
                    || (msgKey != null && msgKey.equals(msgTemp.getMsgKey()))) {
                msgList.remove(msgTemp);
                msgList.add(i, chatMsg);
                break;
            }
        }
    }

    public static synchronized void clearReadMsg(int groupId, int readNumber) {
        List<ChatMsg> msgList = getMsgList(groupId);
        int size = msgList.size();
        if (size > 0) {
            int clearSize = size - readNumber;
            if (clearSize > 0) {
                for (int i = 0; i < clearSize; i++) {
                    msgList.remove(0);
                }
            }
        }
    }

    public static void removeMsg(ChatMsg msg) {
        if (msg == null) {
            return;
        }

        List<ChatMsg> msgList = getMsgList(msg.getGroupId());
        if (msgList.size() == 0) {
            return;
        }
        for (int i = msgList.size() - 1; i >= 0; i--) {
            ChatMsg msgTemp = msgList.get(i);
            if (msg.getMsgId() != 0 && msgTemp.getMsgId() == msg.getMsgId()) {
                msgList.remove(msgTemp);
                break;
            }
            if (msgTemp.getMsgKey() != null && msgTemp.getMsgKey().equals(msg.getMsgKey())) {
                msgList.remove(msgTemp);
                break;
            }
        }
    }

    public static synchronized void deleteMsgByGroup(int groupId) {
        List<ChatMsg> msgList = getMsgList(groupId);
        if (msgList.size() == 0) {
            return;
        }
        msgList.clear();
    }

    public static ChatEntity generateChatEntity(ChatMsg chatMsg) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMsgId(chatMsg.getMsgId());
        chatEntity.setStatus(chatMsg.getStatus());
        chatEntity.setMsgType(chatMsg.getMsgType());
        chatEntity.setGroupId(chatMsg.getGroupId());
        chatEntity.setGroupName(chatMsg.getGroupName());
        if (chatMsg.getMsgId() == 0L) {
            chatEntity.setSendState(ChatEntity.SEND_STATE_FAILED);
        } else {
            chatEntity.setSendState(ChatEntity.SEND_STATE_SUCCESS);
        }
        chatEntity.setSendUid(chatMsg.getSendUid());
        chatEntity.setSendGroupNickName(chatMsg.getSendGroupNickName());
        chatEntity.setSendAccountId(chatMsg.getSendAccountId());
        chatEntity.setSendRoleId(chatMsg.getSendRoleId());
        chatEntity.setSendRoleLevel(chatMsg.getSendRoleLevel());
        chatEntity.setSendVipLevel(chatMsg.getSendVipLevel());
        chatEntity.setSendNickName(chatMsg.getSendNickName());
        chatEntity.setSendAvatar(chatMsg.getSendAvatar());
        chatEntity.setSendAvatarFrame(chatMsg.getSendAvatarFrame());
        chatEntity.setSendGender(chatMsg.getSendGender());
        chatEntity.setContentObj(chatMsg.getContentObj());
        chatEntity.setContent(chatMsg.getContent());
        chatEntity.setMsgKey(chatMsg.getMsgKey());
        chatEntity.setSendTime(chatMsg.getSendTime());
        chatEntity.setAccusation(chatMsg.getAccusation());
        return chatEntity;
    }

    public static ChatEntity generateChatEntity(int msgType, ChatMsgContent msgContent, ChatGroup chatGroup) {
        Map<String, String> roleInfo = ChatSdkHelper.get().getRoleInfo();
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMsgType(msgType);
        chatEntity.setStatus(1);
        chatEntity.setGroupId(chatGroup.getGroupId());
        chatEntity.setGroupName(chatGroup.getName());
        chatEntity.setSendState(ChatEntity.SEND_STATE_SENDING);
        chatEntity.setSendUid(ChatSdkHelper.get().getUserId());
        chatEntity.setSendAccountId(getValue(roleInfo, "KEY_ACCOUNT_ID"));
        chatEntity.setSendRoleId(getValue(roleInfo, "KEY_ROLE_ID"));
        chatEntity.setSendRoleLevel(getIntegerValue(roleInfo, "KEY_ROLE_LEVEL"));
        chatEntity.setSendVipLevel(getIntegerValue(roleInfo, "KEY_VIP_LEVEL"));

        String groupNickName = null;
        if (ChatSdkHelper.get().getGameFuncProvider() != null) {
            groupNickName = ChatSdkHelper.get().getGameFuncProvider().getNickNameInGroup(chatGroup.getGroupId(), chatGroup.getName(), chatGroup.getGroupType(), chatGroup.getSysGroupTypeId());
        }
        if (TextUtils.isEmpty(groupNickName)){
            groupNickName = getValue(roleInfo, "KEY_ROLE_NAME");
        }
        chatEntity.setSendGroupNickName(groupNickName);
        chatEntity.setSendNickName(getValue(roleInfo, "KEY_ROLE_NAME"));
        chatEntity.setSendAvatar(getValue(roleInfo, "KEY_AVATAR"));
        chatEntity.setSendAvatarFrame(getValue(roleInfo, "KEY_AVATAR_FRAME"));
        chatEntity.setSendGender(getIntegerValue(roleInfo, "KEY_GENDER"));

        chatEntity.setContentObj(msgContent);
        chatEntity.setContent(GsonUtil.toJson(msgContent));

        ChatUserUpdateHelper.saveOrUpdateUser(chatEntity);
        return chatEntity;
    }

    public static ChatPacket getChatPacket(ChatEntity chatEntity, ChatGroup chatGroup) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("groupId", chatEntity.getGroupId());
        requestMap.put("msgType", chatEntity.getMsgType());
        requestMap.put("content", chatEntity.getContent());
        String groupNickName = chatEntity.getSendGroupNickName();
        if (TextUtils.isEmpty(groupNickName)) {
            requestMap.put("nickName", chatEntity.getSendNickName());
        } else {
            requestMap.put("nickName", groupNickName);
        }
        if ((chatGroup.getGroupType() == 2)) {
            requestMap.put("receiveUserId", chatGroup.getReceiveUserId());
        }
        ChatPacket chatPacket = ChatMessageHelper.createRequestPacket("chat", "chat.sendMsg.player", requestMap);
        setSendTimeAndMsgKey(chatEntity, chatPacket);
        return chatPacket;
    }

    public static ChatPacket getResendChatPacket(ChatEntity chatEntity, ChatGroup chatGroup) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("groupId", chatEntity.getGroupId());
        requestMap.put("msgType", chatEntity.getMsgType());
        requestMap.put("content", chatEntity.getContent());
        String groupNickName = chatEntity.getSendGroupNickName();
        if (TextUtils.isEmpty(groupNickName)) {
            requestMap.put("nickName", chatEntity.getSendNickName());
        } else {
            requestMap.put("nickName", groupNickName);
        }
        if ((chatGroup.getGroupType() == 2)) {
            requestMap.put("receiveUserId", chatGroup.getReceiveUserId());
        }
        ChatPacket chatPacket = ChatMessageHelper.createRequestPacket("chat", "chat.sendMsg.player", requestMap);
        chatPacket.getHead().setMsgKey(chatEntity.getMsgKey());
        chatPacket.getHead().setTime(chatEntity.getSendTime());
        return chatPacket;
    }

    private static String getValue(Map<String, String> roleInfo, String key) {
        if (roleInfo.containsKey(key)) {
            return roleInfo.get(key);
        } else {
            return null;
        }
    }

    private static int getIntegerValue(Map<String, String> roleInfo, String key) {
        int value = 0;
        if (roleInfo.containsKey(key)) {
            String valueStr = roleInfo.get(key);
            if (valueStr != null) {
                try {
                    value = Integer.parseInt(valueStr);
                } catch (Exception e) {
                }
            }
        }
        return value;
    }

    public static void setSendTimeAndMsgKey(ChatEntity chatEntity, ChatPacket chatPacket) {
        chatEntity.setMsgKey(chatPacket.getHead().getMsgKey());
        chatEntity.setSendTime(chatPacket.getHead().getTime());
    }

    private static void deleteMsg(int groupId, long msgId) {
        List<ChatMsg> msgList = getMsgList(groupId);
        if (msgList.size() == 0) {
            return;
        }
        for (int i = msgList.size() - 1; i >= 0; i--) {
            ChatMsg msg = msgList.get(i);
            if (msg.getMsgId() == msgId) {
                msgList.remove(msg);
                break;
            }
        }
    }

    public static String getIntro(ChatMsg chatMsg) {
        if (chatMsg.getStatus() == ChatMsg.STATUS_VIOLATE) {
            return ChatResource.string.dgchat_menu_msg_violate();
        }
        ChatMsgContent msgContent = chatMsg.getContentObj();
        String intro;
        int msgType = chatMsg.getMsgType();
        if (msgType == 1) {
            if (msgContent == null) {
                intro = "";
            } else if ("letsTalk".equals(msgContent.getAction())){
                intro = ChatResource.string.dgchat_lets_talk();
            }else {
                if (msgContent.getFilterText() != null) {
                    intro = msgContent.getFilterText();
                } else {
                    intro = msgContent.getText();
                }
            }
        } else if (msgType == 4) {
            if (msgContent == null) {
                intro = "";
            } else {
                intro = msgContent.getEmojiCode();
            }
        } else if (msgType == 2) {
            intro = ChatResource.string.dgchat_menu_msg_voice();
        } else if (msgType == 5) {
            intro = ChatResource.string.dgchat_menu_msg_pic();
        } else if (msgType == 7) {
            String title = "";
            if (msgContent != null && msgContent.getData() != null) {
                title = msgContent.getData().getTitle();
            }
            intro = String.format(ChatResource.string.dgchat_menu_msg_share(), title);
        } else if (msgType == 8) {
            intro = GameSysMsgHelper.getGameSysMsgIntro(chatMsg);
        } else if (msgType == 9) {
            if (msgContent == null) {
                intro = "";
            } else {
                intro = msgContent.getText();
            }
        } else if (msgType == 10) {
            intro = getSystemStr(chatMsg);
        } else {
            intro = chatMsg.getContent();
        }
        return intro;
    }

    private static void saveMsgInfo(ChatMsg chatMsg, MsgInfoTO msgInfo) {
        chatMsg.getContentObj().setMsgInfo(msgInfo);
        chatMsg.setContent(GsonUtil.toJson(chatMsg.getContentObj()));
        if (chatMsg instanceof ChatEntity) {
            MsgHelper.saveMsg(ChatEntity.toChatMsg((ChatEntity) chatMsg));
        } else {
            MsgHelper.saveMsg(chatMsg);
        }
    }

    private static String getSystemStr(ChatMsg chatMsg) {
        ChatMsgContent msgContent = chatMsg.getContentObj();
        if (msgContent == null) {
            return "";
        }
        String userId = chatMsg.getSendUid();
        String nickName = chatMsg.getSendNickName();
        String systemStr = "";
        if ("rollbackMsg".equals(msgContent.getAction())) {
            String myID = ChatSdkHelper.get().getUserId();
            if (userId != null && userId.equals(myID)) {
                systemStr = ChatResource.string.dgchat_main_chat_msg_system_rollback_self();
            } else {
                systemStr = String.format(ChatResource.string.dgchat_main_chat_msg_system_rollback(), nickName);
            }
        } else if (ChatMsgContent.isUserJoin(msgContent.getAction())) {
            systemStr = String.format(ChatResource.string.dgchat_main_chat_msg_system_join_group(), nickName);
        } else if (ChatMsgContent.isUserLeave(msgContent.getAction())) {
            systemStr = String.format(ChatResource.string.dgchat_main_chat_msg_system_quit_group(), nickName);
        } else if ("userJoinGroupLimit".equals(msgContent.getAction())) {
            systemStr = String.format(ChatResource.string.dgchat_main_chat_user_group_reach_limit(), nickName);
        }
        return systemStr;
    }

    public static String getInternalIntro(ChatMsg chatMsg) {
        String intro = getIntro(chatMsg);
        int msgType = chatMsg.getMsgType();
        if (msgType == 1 || msgType == 4) {
            intro = ChatEmojiHelper.replaceEmoji(intro, ChatResource.string.dgchat_main_chat_msg_emoji_tips());
        }
        return intro;
    }

    public static int getUnreadMsgCount(int groupId) {
        return cachedUnreadMsgMap.get(groupId);
    }

    public static int getAllUnreadMsgCount() {
        int unreadMsgCount = 0;
        int size = cachedUnreadMsgMap.size();
        for (int i = 0; i < size; i++) {
            ChatGroup group = GroupHelper.getGroup(cachedUnreadMsgMap.keyAt(i));
            int unreadTemp = cachedUnreadMsgMap.valueAt(i);
            if (unreadTemp > 0 && group != null && !group.isNotDisturb()) {
                unreadMsgCount += unreadTemp;
            }
        }
        return unreadMsgCount;
    }

    public static void putUnreadCount(int groupId, int unreadCount) {
        if (unreadCount < 0) {
            unreadCount = 0;
        }
        cachedUnreadMsgMap.put(groupId, unreadCount);
    }

    public static boolean hasAtMsg(int groupId) {
        return cachedAtMsgMap.get(groupId);
    }

    public static boolean hasAtMsgInAllGroup() {
        boolean hasAtMsg = false;
        int size = cachedAtMsgMap.size();
        for (int i = 0; i < size; i++) {
            if (cachedAtMsgMap.valueAt(i)) {
                hasAtMsg = true;
                break;
            }
        }
        return hasAtMsg;
    }

    public static void putAtMsg(int groupId, boolean atMsgTag) {
        if (!atMsgTag) {
            return;
        }
        cachedAtMsgMap.put(groupId, atMsgTag);
    }

    public static void putAtMsg(int groupId, ChatMsg chatMsg) {
        ChatMsgContent msgContent = chatMsg.getContentObj();
        if (msgContent == null || msgContent.getAtUsers() == null) {
            return;
        }
        boolean isCurrGroup = MainChatViewHelper.isCurrGroup(groupId);
        if (!MainChatViewHelper.isClosed() && isCurrGroup) {
            return;
        }
        for (ChatMsgContent.AtUser atUser : msgContent.getAtUsers()) {
            if (atUser.getAtRoleId() != null) {
                if (atUser.getAtRoleId().equals("AT_ALL")
                        || atUser.getAtRoleId().equals(ChatSdkHelper.get().getRoleId())) {
                    if (!isCurrGroup) {
                        cachedAtMsgMap.put(groupId, true);
                    }
                    TalkSettingHelper.get().hasAtMsg(true);
                    return;
                }
            }
        }
    }

    public static void removeAtMsgTag(int groupId) {
        cachedAtMsgMap.delete(groupId);
        boolean hasAtMsg = false;
        int size = cachedAtMsgMap.size();
        for (int i = 0; i < size; i++) {
            int key = cachedAtMsgMap.keyAt(i);
            if (cachedAtMsgMap.get(key)) {
                hasAtMsg = true;
            }
        }
        TalkSettingHelper.get().hasAtMsg(hasAtMsg);
    }

    public static <T extends ChatMsg> long getFirstMsgId(List<T> msgList) {
        long firstMsgId = Long.MAX_VALUE;
        if (msgList == null || msgList.size() == 0) {
            return firstMsgId;
        }
        for (ChatMsg msg : msgList) {
            if (msg.getMsgId() == 0L) {
                continue;
            }
            firstMsgId = msg.getMsgId();
            break;
        }
        return firstMsgId;
    }

    public static <T extends ChatMsg> long getLastMsgId(List<T> msgList) {
        long lastMsgId = 0L;
        if (msgList == null || msgList.size() == 0) {
            return lastMsgId;
        }
        for (int i = msgList.size() - 1; i >= 0; i--) {
            ChatMsg msg = msgList.get(i);
            if (msg.getMsgId() == 0L) {
                continue;
            }
            lastMsgId = msg.getMsgId();
            break;
        }
        return lastMsgId;
    }

    public static List<ChatEntity> chatMsg2Entity(List<ChatMsg> msgList) {
        List<ChatEntity> entityList = new ArrayList<>();
        if (msgList == null) {
            return entityList;
        }
        for (ChatMsg chatMsg : msgList) {
            ChatEntity entity = generateChatEntity(chatMsg);
            judgeSendMsgShowTime(entityList, entity);
            if (chatMsg.getStatus() == ChatMsg.STATUS_ROLLBACK) {
                entity.setMsgType(HolderFactory.MsgType.MSG_TYPE_SYSTEM);
            } else if (chatMsg.getStatus() == ChatMsg.STATUS_VIOLATE) {
                entity.setMsgType(HolderFactory.MsgType.MSG_TYPE_TEXT);
            }
            entityList.add(entity);
        }

        return entityList;
    }

    public static List<ChatEntity> localChatMsg2Entity(List<ChatMsg> msgList) {
        List<ChatEntity> entityList = new ArrayList<>();
        if (msgList == null) {
            return entityList;
        }
        for (ChatMsg chatMsg : msgList) {
            ChatEntity entity = generateChatEntity(chatMsg);
            entityList.add(entity);
        }
        return entityList;
    }

    public static void judgeShowTime(ChatEntity currMsg, ChatEntity preMsg) {
        if (preMsg == null) {
            currMsg.setShowTime(true);
        } else {
            long currTime = currMsg.getSendTime();
            if ((currTime - preMsg.getSendTime()) > SHOW_TIME_INTERVAL) {
                currMsg.setShowTime(true);
            } else {
                currMsg.setShowTime(false);
            }
        }
    }

    public static void judgeSendMsgShowTime(List<ChatEntity> tempList, ChatEntity currEntity) {
        if (tempList.size() > 0) {
            for (int i = tempList.size() - 1; i >= 0; i--) {
                ChatEntity entity = tempList.get(i);
                if (entity.getMsgType() != 10) {
                    judgeShowTime(currEntity, entity);
                    break;
                }
            }
        } else {
            judgeShowTime(currEntity, null);
        }
    }

    public static void judgeSendMsgShowTime(List<ChatEntity> entityList, List<ChatEntity> msgList) {
        if (msgList.size() == 0) {
            return;
        }
        ChatEntity prevEntity = msgList.get(0);
        judgeSendMsgShowTime(entityList, prevEntity);
        for (int i = 1; i < msgList.size(); i++) {
            ChatEntity currEntity = msgList.get(i);
            judgeShowTime(currEntity, prevEntity);
            prevEntity = currEntity;
        }
    }

    public static ChatEntity generateTextChatEntity(String text, List<ChatMsgContent.AtUser> atUserIds, ChatGroup chatGroup) {
        if (chatGroup == null) {
            return null;
        }
        ChatMsgContent msgContent = new ChatMsgContent();
        msgContent.setText(text);
        if (atUserIds != null && atUserIds.size() > 0) {
            msgContent.setAtUsers(atUserIds);
        }
        return generateChatEntity(1, msgContent, chatGroup);
    }

    public static ChatEntity generateEmojiChatEntity(EmojiInfo emojiInfo, ChatGroup chatGroup) {
        if (chatGroup == null) {
            return null;
        }
        ChatMsgContent msgContent = new ChatMsgContent();
        msgContent.setEmojiCode(emojiInfo.getName());
        return generateChatEntity(4, msgContent, chatGroup);
    }

    public static ChatEntity generateVoiceChatEntity(String localPath, long seconds, ChatGroup chatGroup) {
        if (chatGroup == null) {
            return null;
        }
        File file = new File(localPath);
        if (seconds == 0) {
            if (file.exists()) {
                file.delete();
            }
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        long fileLength = file.length();
        if (fileLength > 5 * 2 * 1024 * 1024) {
            ToastUtil.showChatToast(ChatResource.string.dgchat_main_chat_upload_voice_size_limit());
            return null;
        }
        ChatMsgContent msgContent = new ChatMsgContent();
        msgContent.setDownUrl(localPath);
        msgContent.setTimeSeconds(seconds + "");
        msgContent.setSize(fileLength);
        return generateChatEntity(2, msgContent, chatGroup);
    }

    public static ChatEntity generatePicChatEntity(Uri uri, String localPath, int optimalWidth, int optimalHeight, ChatGroup chatGroup) {
        if (chatGroup == null) {
            return null;
        }
        File file = new File(localPath);
        long picLength = file.length();
        if (picLength > 5 * 2 * 1024 * 1024) {
            ToastUtil.showChatToast(ChatResource.string.dgchat_main_chat_upload_pic_size_limit());
            return null;
        }
        ChatMsgContent msgContent = new ChatMsgContent();
        msgContent.setDownUrl(localPath);
        msgContent.setLocalUri(uri.toString());
        msgContent.setSize(picLength);
        msgContent.setWidth(optimalWidth);
        msgContent.setHeight(optimalHeight);
        return generateChatEntity(5, msgContent, chatGroup);
    }

    public static ChatEntity generateShareChatEntity(ChatMsgContent.DefineData languageData, ChatGroup chatGroup) {
        if (chatGroup == null) {
            return null;
        }
        ChatMsgContent msgContent = new ChatMsgContent();
        msgContent.setDefineId(languageData.getDefineId());
        msgContent.setData(languageData);
        return generateChatEntity(7, msgContent, chatGroup);
    }

    public static void dealNewMsgIsViolation(SparseArray<List<Long>> rollbackMsgMap, List<ChatMsg> msgList) {
        for (ChatMsg msg : msgList) {
            int groupId = msg.getGroupId();
            List<Long> rollbackMsgIds = rollbackMsgMap.get(groupId);
            if (rollbackMsgIds == null || rollbackMsgIds.size() <= 0) {
                continue;
            }
            for (ListIterator<Long> it = rollbackMsgIds.listIterator(); it.hasNext(); ) {
                Long msgId = it.next();
                if (msgId != null && msg.getMsgId() == msgId) {
                    it.remove();
                    msg.setStatus(2);
                    break;
                }
            }
            rollbackMsgMap.put(groupId, rollbackMsgIds);
        }
    }

    public static List<ChatGroup> dealMsgInGroup(List<ChatMsg> msgList) {
        List<ChatGroup> recentGroup = GroupHelper.getRecentGroup();
        List<ChatGroup> newGroup = new ArrayList<>();
        for (ChatMsg msg : msgList) {
            int groupId = msg.getGroupId();
            boolean isRecentGroup = true;
            for (ChatGroup group : recentGroup) {
                if (msg.getGroupId() == group.getGroupId()) {
                    isRecentGroup = false;
                    break;
                }
            }
            if (isRecentGroup) {
                boolean isNewGroup = true;
                for (ChatGroup group : newGroup) {
                    if (msg.getGroupId() == group.getGroupId()) {
                        isNewGroup = false;
                        break;
                    }
                }
                if (isNewGroup) {
                    GroupHelper.add2RecentGroup(groupId, msg);
                    newGroup.add(GroupHelper.getGroup(groupId));
                }
            }
        }
        return newGroup;
    }

    public static ChatGroup dealMsgInGroup(ChatGroup group) {
        int groupId = group.getGroupId();
        List<ChatGroup> recentGroup = GroupHelper.getRecentGroup();
        boolean isRecentGroup = true;
        for (ChatGroup group2 : recentGroup) {
            if (groupId == group2.getGroupId()) {
                isRecentGroup = false;
                break;
            }
        }
        if (isRecentGroup) {
            GroupHelper.add2RecentGroup(groupId, null);
            return GroupHelper.getGroup(groupId);
        }
        return null;
    }

    public static void dealNewMsgUnreadCount(List<ChatMsg> msgList) {
        for (ChatMsg msg : msgList) {
            int userGroupId = msg.getGroupId();
            MsgManagerHelper.putAtMsg(userGroupId, msg);
            if (MainChatViewHelper.isCurrGroup(userGroupId)) {
                continue;
            }
            int oldUnReadCount = MsgManagerHelper.getUnreadMsgCount(userGroupId);
            if (msg.getContentObj() != null && "rollbackMsg".equals(msg.getContentObj().getAction())) {
                oldUnReadCount--;
                if (oldUnReadCount < 0) {
                    oldUnReadCount = 0;
                }
            } else {
                ++oldUnReadCount;
            }
            MsgManagerHelper.putUnreadCount(userGroupId, oldUnReadCount);
        }
    }

    public static void dealOfflineMsgUnreadCount(ChatGroup group) {
        int groupId = group.getGroupId();
        boolean isCurrGroup = MainChatViewHelper.isCurrGroup(groupId);
        if (isCurrGroup) {
            return;
        }
        MsgManagerHelper.putUnreadCount(groupId, group.getUnreadMsgNumber());
    }

    public static void dealMsgFromBlackPlayer(List<ChatMsg> insertMsgList) {
        for (ListIterator<ChatMsg> it = insertMsgList.listIterator(); it.hasNext(); ) {
            ChatMsg msg = it.next();
            int groupId = msg.getGroupId();
            if (msg.getContentObj() != null) {
                if ("letsTalk".equals(msg.getContentObj().getAction())
                        || ChatMsgContent.isUserJoin(msg.getContentObj().getAction())) {
                    continue;
                }
            }
            ChatGroup chatGroup = GroupHelper.getGroup(groupId);
            boolean isPlayerMsg = (chatGroup == null || chatGroup.getGroupType() == 2);
            if (isPlayerMsg) {
                if (!TalkSettingHelper.get().receiveStrangerMsg()) {
                    if (!ChatSdkHelper.get().getFriendProvider().isFriend(msg.getSendRoleId())) {
                        it.remove();
                        continue;
                    }
                }
            }
            if (!ChatSdkHelper.get().isDefaultFriendProvider()) {
                isPlayerMsg = (chatGroup == null || chatGroup.getGroupType() == 2);
                if (isPlayerMsg && ChatSdkHelper.get().getFriendProvider().isInBlackList(msg.getSendRoleId())) {
                    it.remove();
                }
            }
        }
    }

    public static void dealMsg(List<ChatMsg> insertMsgList, boolean forward) {
        for (ListIterator<ChatMsg> it = insertMsgList.listIterator(); it.hasNext(); ) {
            ChatMsg msg = it.next();
            int groupId = msg.getGroupId();

            ChatSdkHelper.get().getFriendProvider().changeCachePlayer(msg);

            ChatGroup chatGroup = GroupHelper.getGroup(groupId);
            if (forward && chatGroup != null
                    && chatGroup.getGroupType() == 2) {
                if (!TextUtils.isEmpty(msg.getSendNickName())) {
                    chatGroup.setName(msg.getSendNickName());
                    if (!TextUtils.isEmpty(msg.getSendAvatar())) {
                        chatGroup.setAvatar(msg.getSendAvatar());
                        chatGroup.setAvatarFrame(msg.getSendAvatarFrame());
                    }
                    GroupHelper.changeGroupInfo(chatGroup);
                    MainChatViewHelper.changeGroupTitle(chatGroup);
                }
            }
            int msgType = msg.getMsgType();
            if (msgType == 10) {
                dealSystemMsg(it, msg, forward);
            } else if (isUnknownMsgType(msgType)) {
                it.remove();
            }
        }
    }

    public static void dealSystemMsg(ListIterator<ChatMsg> it, ChatMsg msg, boolean forward) {
        ChatMsgContent msgContent = msg.getContentObj();
        if (msgContent == null) {
            return;
        }
        String action = msgContent.getAction();
        int groupId = msg.getGroupId();
        if ("rollbackMsg".equals(action)) {
            if (forward) {
                MsgHelper.withDrawMsg(msgContent.getMsgId());
                deleteMsg(groupId, msgContent.getMsgId());
            }
            msg.setSendNickName(msgContent.getNickName());
        } else if ("letsTalk".equals(action)) {
            PlayerTO player= ChatUtil.toPlayer(msg);
            ChatSdkHelper.get().getFriendProvider().addFriend(player);
            ChatSdkHelper.get().getFriendProvider().removeBlackList(player);
            if (!forward && msg.getSendRoleId().equals(ChatSdkHelper.get().getRoleId())) {
                it.remove();
            } else {
                msg.setMsgType(HolderFactory.MsgType.MSG_TYPE_TEXT);
            }
        } else {
            List<String> nickNames = msgContent.getNickNames();
            String[] userIds = null;
            String userIdStr = msgContent.getUserIds();
            if (userIdStr != null) {
                userIds = userIdStr.split(",");
            }
            if (ChatMsgContent.isUserJoin(action) || ChatMsgContent.isUserLeave(action)) {
                it.remove();
                boolean beKickedUser = false;
                int userIndex = -1;
                if (forward) {
                    if (ChatMsgContent.isUserJoin(action)) {
                        GroupHelper.addGroup(msgContent.getChatGroup());
                    } else {
                        if (nickNames.size() != 0 && userIds != null) {
                            for (String nickName : nickNames) {
                                userIndex++;
                                if (nickName.equals(ChatSdkHelper.get().getRoleInfo().get("KEY_ROLE_NAME"))
                                        || userIds[userIndex].equals(ChatSdkHelper.get().getUserId())) {
                                    beKickedUser = true;
                                    GroupHelper.removeGroup(groupId);
                                    deleteMsgByGroup(groupId);
                                    MsgHelper.deleteMsgByGroup(groupId);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (beKickedUser) {
                    MainChatViewHelper.kickFromGroup(groupId);
                    return;
                } else {
                    MainChatViewHelper.userChanged(groupId);
                    if (msgContent.getAvatar() != null) {
                        GroupHelper.changeGroupAvatar(msg.getGroupId(), msgContent.getAvatar());
                    }
                    userIndex = -1;
                    for (String nickName : nickNames) {
                        userIndex++;
                        ChatEntity chatMsg = generateChatEntity(msg);
                        chatMsg.setSendNickName(nickName);
                        if (ChatMsgContent.isUserLeave(action) && userIds != null) {
                            ChatMsgContent msgContentTemp = chatMsg.getContentObj();
                            if (msgContentTemp == null) {
                                msgContentTemp = new ChatMsgContent();
                            }
                            msgContentTemp.setUserIds(userIds[userIndex]);
                            chatMsg.setContent(GsonUtil.toJson(msgContentTemp));
                        }
                        it.add(ChatEntity.toChatMsg(chatMsg));
                    }
                }
            }
        }
    }

    public static void dealNewMsgData(List<ChatMsg> msgList) {
        for (ChatMsg msg : msgList) {
            int userGroupId = msg.getGroupId();
            MsgManagerHelper.addMsg(msg.getGroupId(), msg, true);
            int unreadCount = MsgManagerHelper.getUnreadMsgCount(userGroupId);
            if (unreadCount > 15) {
                MsgManagerHelper.clearReadMsg(userGroupId, unreadCount);
            }
        }
    }

    public static synchronized boolean changeMsgViolation(int groupId, long rollbackMsgId) {
        List<ChatMsg> msgList = getMsgList(groupId);
        if (msgList.size() == 0) {
            return false;
        }
        for (ChatMsg msgTemp : msgList) {
            if (msgTemp.getMsgId() == rollbackMsgId) {
                msgTemp.setStatus(2);
                msgTemp.setMsgType(HolderFactory.MsgType.MSG_TYPE_TEXT);
                return true;
            }
        }
        return false;
    }

    public static void dealKickUserMsg(int groupId, long msgId, List<String> userIds, List<String> nickNames) {
        List<ChatMsg> list = new ArrayList<>();

        int userIndex = -1;
        for (String nickName : nickNames) {
            userIndex++;
            long nowTime = System.currentTimeMillis();
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setMsgType(HolderFactory.MsgType.MSG_TYPE_SYSTEM);
            chatMsg.setMsgKey(String.valueOf(nowTime));
            chatMsg.setGroupId(groupId);
            chatMsg.setMsgId(msgId);
            chatMsg.setSendTime(nowTime);
            chatMsg.setSendNickName(nickName);
            ChatMsgContent msgContent = chatMsg.getContentObj();
            if (msgContent == null) {
                msgContent = new ChatMsgContent();
                msgContent.setAction("userLeaveGroup");
                msgContent.setNickNames(Collections.singletonList(nickName));
                msgContent.setUserIds(userIds.get(userIndex));
            }
            chatMsg.setContent(GsonUtil.toJson(msgContent));
            list.add(chatMsg);
        }
        if (list.size() == 0) {
            return;
        }
        addMsg(groupId, list, false);
        MsgHelper.saveMsg(list);
        if (MainChatViewHelper.isCurrGroup(groupId)) {
            MainChatViewHelper.addSystemMsg(MsgManagerHelper.localChatMsg2Entity(list));
        }
    }

    public static void dealUserJoinMsg(ChatGroup group, long msgId, String userIdList, List<PlayerTO> users) {
        List<ChatMsg> list = new ArrayList<>();

        List<String> sendNickNames = new ArrayList<>();
        for (PlayerTO player : users) {
            if (userIdList != null && userIdList.contains(player.getRoleId())) {
                continue;
            }
            sendNickNames.add(player.getNickName());
        }
        for (String nickName : sendNickNames) {
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setMsgType(HolderFactory.MsgType.MSG_TYPE_SYSTEM);
            long nowTime = System.currentTimeMillis();
            chatMsg.setMsgKey(String.valueOf(nowTime));
            chatMsg.setGroupId(group.getGroupId());
            chatMsg.setMsgId(msgId);
            chatMsg.setSendTime(nowTime);
            chatMsg.setSendNickName(nickName);
            ChatMsgContent msgContent = chatMsg.getContentObj();
            if (msgContent == null) {
                msgContent = new ChatMsgContent();
                msgContent.setAction("userJoinGroup");
                msgContent.setChatGroup(group);
                msgContent.setNickNames(Collections.singletonList(nickName));
            }
            chatMsg.setContent(GsonUtil.toJson(msgContent));
            list.add(chatMsg);
        }
        if (list.size() == 0) {
            return;
        }
        addMsg(group.getGroupId(), list, false);
        MsgHelper.saveMsg(list);
        if (MainChatViewHelper.isCurrGroup(group.getGroupId())) {
            MainChatViewHelper.addSystemMsg(MsgManagerHelper.localChatMsg2Entity(list));
        }
    }

    public static void dealUserJoinLimitMsg(ChatGroup group, long msgId, String selfRoleId, List<PlayerTO> cantJoinUsers) {
        List<ChatMsg> list = new ArrayList<>();

        List<String> sendNickNames = new ArrayList<>();
        for (PlayerTO player : cantJoinUsers) {
            if (selfRoleId != null && selfRoleId.contains(player.getRoleId())) {
                sendNickNames.add(player.getNickName());
            }
        }
        for (String nickName : sendNickNames) {
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setMsgType(HolderFactory.MsgType.MSG_TYPE_SYSTEM);
            long nowTime = System.currentTimeMillis();
            chatMsg.setMsgKey(String.valueOf(nowTime));
            chatMsg.setGroupId(group.getGroupId());
            chatMsg.setMsgId(msgId);
            chatMsg.setSendNickName(nickName);
            chatMsg.setSendTime(nowTime);
            ChatMsgContent msgContent = chatMsg.getContentObj();
            if (msgContent == null) {
                msgContent = new ChatMsgContent();
                msgContent.setAction("userJoinGroupLimit");
            }
            chatMsg.setContent(GsonUtil.toJson(msgContent));
            list.add(chatMsg);
        }
        if (list.size() == 0) {
            return;
        }
        addMsg(group.getGroupId(), list, false);
        MsgHelper.saveMsg(list);
        if (MainChatViewHelper.isCurrGroup(group.getGroupId())) {
            MainChatViewHelper.addSystemMsg(MsgManagerHelper.localChatMsg2Entity(list));
        }
    }

    public static List<ChatEntity> generateRollbackMsg(ChatEntity chatMsg, long msgId) {
        List<ChatEntity> msgList = new ArrayList<>();
        chatMsg.setMsgType(HolderFactory.MsgType.MSG_TYPE_SYSTEM);
        if (msgId != 0L) {
            chatMsg.setMsgId(msgId);
        }
        ChatMsgContent msgContent = chatMsg.getContentObj();
        if (msgContent == null) {
            msgContent = new ChatMsgContent();
        }
        msgContent.setAction("rollbackMsg");
        msgContent.setNickName(chatMsg.getSendNickName());
        msgContent.setMsgId(chatMsg.getMsgId());
        chatMsg.setContent(GsonUtil.toJson(msgContent));
        addMsg(chatMsg.getGroupId(), chatMsg, true);
        MsgHelper.saveLocalMsg(ChatEntity.toChatMsg(chatMsg));
        msgList.add(chatMsg);
        return msgList;
    }

    public static void dispatchMessage(BaseTO<PlayerTO.ReceiveResult> to, PlayerTO player) {
        final ChatPacket chatPacket = new ChatPacket();
        ChatStatus status = new ChatStatus();
        status.setCode(to.getCode());
        status.setLocalMsg(to.getLocalMsg());
        status.setMsg(to.getMsg());
        chatPacket.setStatus(status);
        ChatHead head = new ChatHead();
        head.setMethod("server.newChatMsg");
        chatPacket.setHead(head);
        Map<String, Object> body = new HashMap<>();
        ChatMsg chatMsg = generateLetsTalkMsg(to.getData().getGroupId(), player);
        List<ChatMsg> chatMsgs = new ArrayList<>();
        chatMsgs.add(chatMsg);
        body.put("chatMsgs", chatMsgs);
        chatPacket.setBody(body);
        if (ClientOperator.get().getMessageDispatcher() != null) {
            ClientOperator.get().getMessageDispatcher().dispatchMessage(chatPacket);
        }
    }

    private static ChatMsg generateLetsTalkMsg(int groupId, PlayerTO player) {
        ChatMsgContent msgContent = new ChatMsgContent();
        msgContent.setAction("letsTalk");
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsgType(HolderFactory.MsgType.MSG_TYPE_SYSTEM);
        chatMsg.setStatus(1);
        chatMsg.setGroupId(groupId);
        chatMsg.setGroupName(player.getNickName());
        chatMsg.setSendUid(player.getUid());
        chatMsg.setSendAccountId(player.getAccountId());
        chatMsg.setSendRoleId(player.getRoleId());
        chatMsg.setSendRoleLevel(player.getLevel());
        chatMsg.setSendVipLevel(player.getVipLevel());
        chatMsg.setSendNickName(player.getNickName());
        chatMsg.setSendAvatar(player.getAvatar());
        chatMsg.setSendAvatarFrame(player.getAvatarFrame());
        chatMsg.setSendGender(player.getGender());

        long nowTime = System.currentTimeMillis();
        chatMsg.setSendTime(nowTime);
        chatMsg.setMsgKey(String.valueOf(nowTime));
        chatMsg.setContentObj(msgContent);
        chatMsg.setContent(GsonUtil.toJson(msgContent));
        return chatMsg;
    }

    public static void sendMsg(final boolean isOpenSdk, final int sysGroupTypeId, final boolean isAtAll, final String text) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                final ChatGroup group = GroupHelper.getGroupBySysGroupTypeId(sysGroupTypeId);
                if (group == null) {
                    return;
                }
                final String realText = isAtAll ? ("@" + ChatResource.string.dgchat_at_all_user() + " " + text) : text;
                if (isOpenSdk) {
                    ChatUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainChatViewHelper.sendMsg(group, isAtAll, realText);
                        }
                    });
                } else {
                    MsgManagerHelper.sendMsgInBackground(group, isAtAll, realText);
                }
            }
        });
    }

    public static void sendMsgInBackground(final ChatGroup group, boolean isAtAll, final String text) {
        List<ChatMsgContent.AtUser> atUsers = new ArrayList<>();
        if (isAtAll) {
            String atRoleName = ChatResource.string.dgchat_at_all_user();
            atUsers.add(new ChatMsgContent.AtUser("AT_ALL", "AT_ALL", atRoleName));
        }
        final ChatEntity chatMsg = MsgManagerHelper.generateTextChatEntity(text, atUsers, group);
        if (chatMsg == null) {
            return;
        }
        ChatPacket chatPacket = MsgManagerHelper.getChatPacket(chatMsg, group);

        DataHelper.sendTextInBackground(chatMsg, chatPacket, new SendChatMsgCallback() {
            @Override
            public void onSuccess(String msgKey, String sendUid, String msgId, int violate) {
                if (MainChatViewHelper.getMainChatFragment() == null) {
                    return;
                }
                int groupId = chatMsg.getGroupId();
                MsgManagerHelper.addMsg(groupId, chatMsg, false);
                if (MainChatViewHelper.isCurrGroup(groupId)) {
                    MainChatViewHelper.addMsg(chatMsg);
                } else {
                    MainChatViewHelper.changeLatestMsg(chatMsg);
                }
            }

            @Override
            public void onFailure(String msgKey, int code, String msg) {
            }
        });
    }

    public static void changeAccusation(int groupId, long msgId) {
        List<ChatMsg> list = getMsgList(groupId);
        if (list.size() == 0) {
            return;
        }
        for (ChatMsg chatMsg : list) {
            if (chatMsg.getMsgId() == msgId) {
                chatMsg.setAccusation(1);
                break;
            }
        }
    }

    public static void pushNewMsg(final ChatMsg chatMsg) {
        final ChatSdkCallbacks.PushNewMsgCallback pushNewMsgCallback = ChatSdkHelper.get().getPushNewMsgCallback();
        final List<Integer> msgSysGroupTypeIds = ChatSdkHelper.get().getPushMsgSysGroupTypeIds();
        if (pushNewMsgCallback == null || msgSysGroupTypeIds.size() == 0) {
            return;
        }
        for (final Integer msgSysGroupTypeId : msgSysGroupTypeIds) {
            final List<SimpleMsgTO> msgs = new ArrayList<>();
            ChatGroup group = GroupHelper.getGroup(chatMsg.getGroupId());
            if (group == null) {
                continue;
            }
            if (group.getSysGroupTypeId() == msgSysGroupTypeId) {
                SimpleMsgTO simpleMsg = new SimpleMsgTO(chatMsg.getSendNickName(), MsgManagerHelper.getInternalIntro(chatMsg));
                msgs.add(simpleMsg);
            }
            if (msgs.size() == 0) {
                continue;
            }
            ChatUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pushNewMsgCallback.pushNewMsg(msgSysGroupTypeId, msgs);
                }
            });
            break;
        }
    }

    public static void pushNewMsg(final List<ChatMsg> insertMsgList) {
        MainChatViewHelper.notifyNewMsg();
        final ChatSdkCallbacks.PushNewMsgCallback pushNewMsgCallback = ChatSdkHelper.get().getPushNewMsgCallback();
        final List<Integer> msgSysGroupTypeIds = ChatSdkHelper.get().getPushMsgSysGroupTypeIds();
        if (pushNewMsgCallback == null || msgSysGroupTypeIds.size() == 0) {
            return;
        }
        for (final Integer msgSysGroupTypeId : msgSysGroupTypeIds) {
            final List<SimpleMsgTO> msgs = new ArrayList<>();
            for (ChatMsg msg : insertMsgList) {
                ChatGroup group = GroupHelper.getGroup(msg.getGroupId());
                if (group != null && group.getSysGroupTypeId() == msgSysGroupTypeId) {
                    SimpleMsgTO simpleMsg = new SimpleMsgTO(msg.getSendNickName(), MsgManagerHelper.getInternalIntro(msg));
                    msgs.add(simpleMsg);
                }
            }
            if (msgs.size() == 0) {
                continue;
            }
            ChatUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pushNewMsgCallback.pushNewMsg(msgSysGroupTypeId, msgs);
                }
            });
        }
    }


    public static void pushOfflineNewMsg(ChatGroup group, List<ChatMsg> msgList) {
        final ChatSdkCallbacks.PushNewMsgCallback pushNewMsgCallback = ChatSdkHelper.get().getPushNewMsgCallback();
        final List<Integer> msgSysGroupTypeIds = ChatSdkHelper.get().getPushMsgSysGroupTypeIds();
        if (pushNewMsgCallback == null || msgSysGroupTypeIds.size() == 0 || msgList.size() == 0) {
            return;
        }
        for (final Integer msgSysGroupTypeId : msgSysGroupTypeIds) {
            if (msgSysGroupTypeId != group.getSysGroupTypeId()) {
                continue;
            }
            final List<SimpleMsgTO> msgs = new ArrayList<>();
            for (ChatMsg msg : msgList) {
                SimpleMsgTO simpleMsg = new SimpleMsgTO(msg.getSendNickName(), MsgManagerHelper.getInternalIntro(msg));
                msgs.add(simpleMsg);
            }
            if (msgs.size() == 0) {
                continue;
            }
            ChatUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pushNewMsgCallback.pushNewMsg(msgSysGroupTypeId, msgs);
                }
            });
        }
    }

    public static List<ChatEntity> removeRepeatMsg(List<ChatEntity> list, List<ChatEntity> recentMsgList) {
        for (ChatEntity msg : recentMsgList) {
            for (int i = list.size() - 1; i >= 0; i--) {
                ChatEntity msgTemp = list.get(i);
                boolean bySendTime = (msg.getMsgKey() != null && msg.getMsgKey().equals(msgTemp.getMsgKey()));
                if (bySendTime || (msg.getMsgId() == msgTemp.getMsgId())) {
                    list.remove(i);
                    break;
                }
            }
        }
        return list;
    }

    public static void sendGameSysMsg(final int sysGroupTypeId, final int gameMsgType, final String text, final String gameData) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                final ChatGroup group = GroupHelper.getGroupBySysGroupTypeId(sysGroupTypeId);
                if (group == null) {
                    LogUtil.e("sendGameSysMsg", "no group found with sysGroupTypeId=" + sysGroupTypeId);
                    return;
                }
                sendGameSysMsgInBackground(group, gameMsgType, text, gameData);
            }
        });
    }

    private static ChatEntity generateGameSysMsgChatEntity(ChatGroup chatGroup, int gameMsgType, String text, String gameData) {
        if (chatGroup == null) {
            return null;
        }
        ChatMsgContent msgContent = new ChatMsgContent();
        msgContent.setText(text);
        msgContent.setLanguage(ChatSdkHelper.getGameLanguage().getName());
        msgContent.setGameMsgType(String.valueOf(gameMsgType));
        msgContent.setGameData(gameData);
        return generateChatEntity(8, msgContent, chatGroup);
    }

    private static void sendGameSysMsgInBackground(final ChatGroup group, final int gameMsgType, final String text, final String gameData) {
        final ChatEntity chatMsg = generateGameSysMsgChatEntity(group, gameMsgType, text, gameData);
        if (chatMsg == null) {
            return;
        }
        ChatPacket chatPacket = MsgManagerHelper.getChatPacket(chatMsg, group);

        DataHelper.sendTextInBackground(chatMsg, chatPacket, new SendChatMsgCallback() {
            @Override
            public void onSuccess(String msgKey, String sendUid, String msgId, int violate) {
                if (MainChatViewHelper.getMainChatFragment() == null) {
                    return;
                }
                int groupId = chatMsg.getGroupId();
                MsgManagerHelper.addMsg(groupId, chatMsg, false);
                if (MainChatViewHelper.isCurrGroup(groupId)) {
                    MainChatViewHelper.addMsg(chatMsg);
                } else {
                    MainChatViewHelper.changeLatestMsg(chatMsg);
                }
            }

            @Override
            public void onFailure(String msgKey, int code, String msg) {
            }
        });
    }

    // 消息类型大于10（系统消息）视为未知类型
    private static boolean isUnknownMsgType(int type) {
        return type > 10;
    }
}
