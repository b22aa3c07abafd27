/*
 * Listener for events the server pushes without a prior request. CsMessageDispatcher calls each
 * method on the main thread after reading the packet body.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.TalkTO;

import java.util.List;

public interface CsServerPushEvent {
    void onNewMsg(List<TalkMsgTO> talkMsgs);
    void onTalkClosed(int talkId);
    void closeTalkRemind(int talkId);
    void rollbackMsg(int talkId, long msgId);
    void queueWaitNumber(int num);
    void newTalk(TalkTO talk);
    void waiterInput(int talkId);
}
