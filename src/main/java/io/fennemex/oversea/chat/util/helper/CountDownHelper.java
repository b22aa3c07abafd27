/*
 * Keeps each group's last send time and, for the current group, counts down once per second how
 * long sending stays blocked, reporting remaining seconds through ForbiddenTimeCallback.
 * setLastMsgTime records a time and restarts the countdown when the group is the current one, and
 * setCurrGroupId switches group and interval. startCountDown reports 0 and stops when check 5 of
 * AuthManagerHelper returns null or no wait remains; otherwise the WeakHandler ticks until the
 * rest reaches 0. After onDestroy the map and handler are null, so no other method may be called.
 */
package io.fennemex.oversea.chat.util.helper;

import android.os.Message;
import android.util.SparseArray;

import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.util.IWeakHandler;
import io.fennemex.oversea.chat.util.WeakHandler;

public class CountDownHelper
        implements IWeakHandler {
    private final int MSG_COUNT_DOWN = 1001;

    /**
     * Group id to last send time in milliseconds; groups without an entry read as 0.
     */
    private SparseArray<Long> lastMsgTimeMap = new SparseArray<>();

    private int currGroupId;
    /**
     * Minimum gap between sends in the current group, in seconds.
     */
    private int currGroupInterval;
    private WeakHandler handler;
    private ForbiddenTimeCallback forbiddenTimeCallback;

    public CountDownHelper() {
        this.handler = new WeakHandler(this);
    }


    public void setForbiddenTimeCallback(ForbiddenTimeCallback forbiddenTimeCallback) {
        this.forbiddenTimeCallback = forbiddenTimeCallback;
    }

    public void setLastMsgTime(ChatMsg chatMsg, boolean useSystemTime) {
        final int targetGroupId = chatMsg.getGroupId();
        final long targetTime = useSystemTime ? System.currentTimeMillis() : chatMsg.getSendTime();
        lastMsgTimeMap.put(targetGroupId, targetTime);
        if (targetGroupId == currGroupId) {
            startCountDown();
        }
    }

    public void setLastMsgTime(ChatMsg chatMsg) {
        setLastMsgTime(chatMsg, false);
    }

    public void setCurrGroupId(int groupId, int intervalSecond) {
        this.currGroupInterval = intervalSecond;
        // The interval is always updated, but the countdown restarts only when the group changes.
        if (groupId == currGroupId) {
            return;
        }
        this.currGroupId = groupId;
        startCountDown();
    }

    public void startCountDown() {
        // Dropping any pending tick keeps a single countdown running.
        if (handler.hasMessages(MSG_COUNT_DOWN)) {
            handler.removeMessages(MSG_COUNT_DOWN);
        }
        if (AuthManagerHelper.isAuthorized(5) == null) {
            if (forbiddenTimeCallback != null) {
                forbiddenTimeCallback.restForbiddenTime(0);
            }
            return;
        }
        if (!isForbidden()) {
            if (forbiddenTimeCallback != null) {
                forbiddenTimeCallback.restForbiddenTime(0);
            }
            return;
        }
        handler.sendEmptyMessage(MSG_COUNT_DOWN);
    }

    @Override
    public void handMessage(Message msg) {
        if (msg.what == MSG_COUNT_DOWN) {
            // Integer division truncates: 1500ms shows 1 second and 999ms reports 0, which ends
            // the countdown.
            final long restTimeSecond = getRestTime() / 1000;
            if (restTimeSecond > 0) {
                if (forbiddenTimeCallback != null) {
                    forbiddenTimeCallback.restForbiddenTime(restTimeSecond);
                }
                handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
            } else {
                if (forbiddenTimeCallback != null) {
                    forbiddenTimeCallback.restForbiddenTime(0);
                }
            }
        }
    }

    private long getRestTime() {
        // Example: interval 10s, last send at 100000ms, now 104000ms gives 100000 + 10000 - 104000
        // = 6000ms left.
        final long intervalTime = currGroupInterval * 1000;
        final long lastSendTime = lastMsgTimeMap.get(currGroupId, 0L);
        return lastSendTime + intervalTime - System.currentTimeMillis();
    }

    public boolean isForbidden() {
        return getRestTime() > 0;
    }


    public void onDestroy() {
        forbiddenTimeCallback = null;
        if (lastMsgTimeMap != null) {
            lastMsgTimeMap.clear();
            lastMsgTimeMap = null;
        }
        if (handler != null) {
            if (handler.hasMessages(MSG_COUNT_DOWN)) {
                handler.removeMessages(MSG_COUNT_DOWN);
            }
            handler = null;
        }
    }

    public interface ForbiddenTimeCallback {
        void restForbiddenTime(long second);
    }
}
