/*
 * Receives a composed message by kind: text with mentioned users, an emoji, a picture with width
 * and height, or a voice file path with a length in seconds.
 */
package io.fennemex.oversea.chat.callbacks;

import android.net.Uri;

import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.customer.data.EmojiInfo;

import java.util.List;

public interface SendMsgCallback {

    void sendText(String text, List<ChatMsgContent.AtUser> atUserList);

    void sendEmoji(EmojiInfo emojiInfo);

    void sendPic(Uri uri, String picPath, int width, int height);

    void sendVoice(String path, long seconds);
}
