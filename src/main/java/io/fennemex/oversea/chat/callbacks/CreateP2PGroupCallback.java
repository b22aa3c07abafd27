/*
 * Reports a one-to-one group result, returning the player on both outcomes.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.PlayerTO;

public interface CreateP2PGroupCallback {

    void onSuccess(PlayerTO player, int groupID);

    void onFailure(PlayerTO player, int code, String msg);
}
