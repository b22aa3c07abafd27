/*
 * Callback contract for receiving an android.os.Message.
 */
package io.fennemex.oversea.chat.util;

import android.os.Message;

public interface IWeakHandler {
    void handMessage(Message message);
}
