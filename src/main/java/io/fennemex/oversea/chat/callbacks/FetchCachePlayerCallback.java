/*
 * Hands back one player through a single result method with no failure path.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.PlayerTO;

public interface FetchCachePlayerCallback {

    void onResult(PlayerTO player);
}
