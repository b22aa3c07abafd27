/*
 * Both outcomes return the group id and invite list; success adds a time, group name and a text.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.PlayerTO;

import java.util.List;

public interface InviteToGroupCallback {

    void onSuccess(int groupId, long createTime, List<PlayerTO> inviteList, String groupName, String des);

    void onFailure(int groupId, List<PlayerTO> inviteList, int code, String msg);
}
