/*
 * Combines packet coding and message dispatching for one packet type with access to an Activity.
 */
package io.fennemex.oversea.customer.chat;

import android.app.Activity;

import io.fennemex.oversea.customer.data.BaseChatPacket;

public interface IChatHelper<T extends BaseChatPacket> extends IChatPacketHelper<T>, IMessageDispatcher<T> {
    Activity getActivity();
}
