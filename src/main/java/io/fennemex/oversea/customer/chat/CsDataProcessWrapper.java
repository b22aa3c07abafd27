/*
 * Decorates a CsServerPushEvent listener so that new message batches are saved to the local
 * database through CsDbHelper before being handed on. Every other push event is forwarded
 * unchanged. CsMessageDispatcher builds one of these around the listener it is given and routes
 * all server pushes through it.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.TalkTO;
import io.fennemex.oversea.customer.db.CsDbHelper;

import java.util.List;

public class CsDataProcessWrapper implements CsServerPushEvent {

    private CsServerPushEvent serverPushEvent;

    public CsDataProcessWrapper(CsServerPushEvent serverPushEvent) {
        this.serverPushEvent = serverPushEvent;
    }

    @Override
    public void onNewMsg(List<TalkMsgTO> talkMsgs) {
        // Saving is started before the listener is notified, and it is the only step this wrapper
        // adds to any of the seven events.
        CsDbHelper.saveMsgs(talkMsgs);
        serverPushEvent.onNewMsg(talkMsgs);
    }

    @Override
    public void onTalkClosed(int talkId) {
        serverPushEvent.onTalkClosed(talkId);
    }

    @Override
    public void closeTalkRemind(int talkId) {
        serverPushEvent.closeTalkRemind(talkId);
    }

    @Override
    public void rollbackMsg(int talkId, long msgId) {
        serverPushEvent.rollbackMsg(talkId, msgId);
    }

    @Override
    public void queueWaitNumber(int num) {
        serverPushEvent.queueWaitNumber(num);
    }

    @Override
    public void newTalk(TalkTO talk) {
        serverPushEvent.newTalk(talk);
    }

    @Override
    public void waiterInput(int talkId) {
        serverPushEvent.waiterInput(talkId);
    }
}
