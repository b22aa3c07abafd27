/*
 * Records a message sender's profile in the ChatUser table and reads it back per group.
 * saveOrUpdateUser writes twice, first keyed by uid, accountId and roleId, then also keyed by the
 * message's group id, and getUpdatedUser finds the row of that second key.
 */
package io.fennemex.oversea.chat.data;

import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatUser;

import org.litepal.ChatLitePal;

public class ChatUserUpdateHelper {
    // stores the sender of a message, updating an existing row if present
    public static void saveOrUpdateUser(ChatMsg message) {
        // Messages of type 10 are not recorded.
        if (message.getMsgType() == 10) return;
        ChatUser chatUser = new ChatUser();
        chatUser.setAccountId(message.getSendAccountId());
        chatUser.setUid(message.getSendUid());
        chatUser.setRoleId(message.getSendRoleId());
        chatUser.setVipLevel(message.getSendVipLevel());
        chatUser.setRoleLevel(message.getSendRoleLevel());
        chatUser.setAvatar(message.getSendAvatar());
        chatUser.setAvatarFrame(message.getSendAvatarFrame());
        chatUser.setGender(message.getSendGender());
        chatUser.setNickName(message.getSendNickName());

        // Matches every row of this user whatever the group, so profile changes reach all of the
        // user's per-group rows; with no match a new row is inserted.
        chatUser.saveOrUpdate("uid = ? and accountId = ? and roleId = ?",
                chatUser.getUid(), chatUser.getAccountId(), chatUser.getRoleId());

        // group nickname is kept per group
        chatUser.setGroupNickName(message.getSendGroupNickName());
        // The group id is stored as text, for example 15 becomes "15", and getUpdatedUser formats
        // it the same way so the lookup matches.
        chatUser.setGroupIdOfGroupNickName(String.valueOf(message.getGroupId()));
        // Forgets the saved state from the first write so that, when no row matches the four-field
        // condition, a new row is inserted instead of overwriting the row saved above.
        chatUser.clearSavedState();
        chatUser.saveOrUpdate("uid = ? and accountId = ? and roleId = ? and groupIdOfGroupNickName = ?",
                chatUser.getUid(), chatUser.getAccountId(), chatUser.getRoleId(), chatUser.getGroupIdOfGroupNickName());
    }

    /**
     * Returns the per-group row saved for this message's sender and group, or null when none
     * exists.
     */
    public static ChatUser getUpdatedUser(ChatMsg message) {
        return ChatLitePal
                .where("uid = ? and accountId = ? and roleId = ? and groupIdOfGroupNickName = ?",
                        message.getSendUid(), message.getSendAccountId(), message.getSendRoleId(), String.valueOf(message.getGroupId()))
                .findFirst(ChatUser.class);
    }
}
