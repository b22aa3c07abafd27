/*
 * Groups three listener interfaces, each pairing a success method with a failure method, for
 * sending a chat message, loading history and translating text.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.data.TalkMsgTO;

import java.util.List;

public class CsMsgCallback {
    public interface ChatMsgCallback {
        void onSuccess(String msgId, long senderId);

        void onFailed(String msgId, int func, String msgs);
    }

    public interface GetHistoryMsgCallback {
        void onSuccess(List<TalkMsgTO> msgList,int state);
        void onFailed();
    }

    public interface TranslateTextCallback {
        void onSuccess(String text);
        void onFailure();
    }
}
