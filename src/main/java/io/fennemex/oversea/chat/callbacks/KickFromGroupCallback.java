/*
 * Success lists account ids and nicknames, while failure lists account ids and role ids, so the
 * second list differs between outcomes.
 */
package io.fennemex.oversea.chat.callbacks;

import java.util.List;

public interface KickFromGroupCallback {

    void onSuccess(int groupId, long createTime, List<String> accountIDs, List<String> nicknames, String des);

    void onFailure(int groupId, List<String> accountIDs, List<String> roleIDs, int code, String msg);
}
