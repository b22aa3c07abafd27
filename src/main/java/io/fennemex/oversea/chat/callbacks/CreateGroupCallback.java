/*
 * Reports group creation, returning the invite list on both outcomes, plus group id, creation
 * time, name, icon and notice text on success.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.PlayerTO;

import java.util.List;

public interface CreateGroupCallback {

    void onSuccess(List<PlayerTO> inviteList, int groupId, long createTime, String groupName, String groupIcon, String groupNoticeContent);

    void onFailure(List<PlayerTO> inviteList, int code, String msg);
}
