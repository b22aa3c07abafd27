package io.fennemex.oversea.chat.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its target weakly, so pending messages do not keep a finished
 * helper alive; messages for a collected target are dropped.
 */
public class WeakHandler extends Handler {
    private final WeakReference<IWeakHandler> target;

    public WeakHandler(IWeakHandler target) {
        // Always the main looper, so handMessage runs on the main thread whichever thread builds
        // this.
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        IWeakHandler handler = target.get();
        // Once the target has been collected, messages are dropped.
        if (handler != null) {
            handler.handMessage(msg);
        }
    }
}
