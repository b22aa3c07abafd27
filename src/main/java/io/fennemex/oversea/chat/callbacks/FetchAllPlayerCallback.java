/*
 * Delivers friend, block and apply lists in one success call, or an error code and text.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.PlayerTO;

import java.util.List;

public interface FetchAllPlayerCallback {

    void onSuccess(List<PlayerTO> friends, List<PlayerTO> blocks, List<PlayerTO> applies);

    void onFailed(int code, String error);
}
