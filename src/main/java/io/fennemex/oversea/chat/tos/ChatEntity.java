/*
 * Extends the chat message with client-side display state: how far sending and translating have
 * got, whether a translation or a time is shown, a progress value and a playing flag. Those two
 * states use the int codes declared below. toChatMsg turns an entity back into a plain ChatMsg by
 * copying the inherited message fields one by one, leaving all display state behind. A nested
 * RollbackResult carries a single notice message id.
 */
package io.fennemex.oversea.chat.tos;

import io.fennemex.oversea.chat.connect.data.ChatMsg;

public class ChatEntity extends ChatMsg {
    /**
     * Send state codes 1 to 3; a new entity holds sendState 0, which matches none of them until
     * setSendState is called.
     */
    public static final int SEND_STATE_SENDING = 1;
    public static final int SEND_STATE_SUCCESS = 2;
    public static final int SEND_STATE_FAILED = 3;

    /**
     * Translate state codes reuse the numbers 1 to 3 but are stored in the separate translateState
     * field, so a value of 2 means success in whichever field it sits.
     */
    public static final int TRANSLATE_STATE_TRANSLATING = 1;
    public static final int TRANSLATE_STATE_SUCCESS = 2;
    public static final int TRANSLATE_STATE_FAILED = 3;

    private int sendState;
    private int translateState;
    private boolean isShowTranslate;
    private String translateText;
    private int progress;
    private boolean showTime;
    private boolean isPlay;

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getTranslateState() {
        return translateState;
    }

    public void setTranslateState(int translateState) {
        this.translateState = translateState;
    }

    public boolean isShowTranslate() {
        return isShowTranslate;
    }

    public void setShowTranslate(boolean showTranslate) {
        isShowTranslate = showTranslate;
    }

    public String getTranslateText() {
        return translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Builds a fresh ChatMsg from the inherited getters, so a field added to ChatMsg is lost here
     * unless it is also copied. sendState, translateState, isShowTranslate, translateText,
     * progress, showTime and isPlay are not carried over. A null obj throws NullPointerException
     * at the first getter.
     */
    public static ChatMsg toChatMsg(ChatEntity obj) {
        ChatMsg msg = new ChatMsg();
        msg.setMsgId(obj.getMsgId());
        msg.setMsgType(obj.getMsgType());
        msg.setGroupId(obj.getGroupId());
        msg.setGroupName(obj.getGroupName());
        msg.setSendUid(obj.getSendUid());
        msg.setSendAccountId(obj.getSendAccountId());
        msg.setSendRoleId(obj.getSendRoleId());
        msg.setSendRoleLevel(obj.getSendRoleLevel());
        msg.setSendVipLevel(obj.getSendVipLevel());
        msg.setSendNickName(obj.getSendNickName());
        msg.setSendAvatar(obj.getSendAvatar());
        msg.setSendAvatarFrame(obj.getSendAvatarFrame());
        msg.setSendGender(obj.getSendGender());
        msg.setSendTime(obj.getSendTime());
        msg.setStatus(obj.getStatus());
        msg.setMsgKey(obj.getMsgKey());
        msg.setAccusation(obj.getAccusation());
        msg.setSendGroupNickName(obj.getSendGroupNickName());
        msg.setContent(obj.getContent());
        msg.setContentObj(obj.getContentObj());
        return msg;
    }

    /**
     * Rollback result holding only noticeMsgId, which stays 0 until set.
     */
    public static class RollbackResult {
        private long noticeMsgId;

        public long getNoticeMsgId() {
            return noticeMsgId;
        }

        public void setNoticeMsgId(long noticeMsgId) {
            this.noticeMsgId = noticeMsgId;
        }
    }
}
