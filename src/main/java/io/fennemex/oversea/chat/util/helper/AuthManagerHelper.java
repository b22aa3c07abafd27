/*
 * Decides whether the current player may perform a chat action. It returns null when the action is
 * allowed, or an AuthorErrorInfo carrying the text to show. An action-auth callback registered on
 * ChatSdkHelper is asked first, and any non-null answer it gives is final. Otherwise the checks
 * run in this order: role info is present, the player is not banned from talking (only for
 * sending), and the configured function limits are met, comparing the role or VIP level from role
 * info with each limit's minimum.
 */
package io.fennemex.oversea.chat.util.helper;

import android.text.TextUtils;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.tos.FuncLimitTO;
import io.fennemex.oversea.chat.util.ChatResource;

import java.util.List;
import java.util.Map;

/**
 * 权限操作的辅助类
 */

public class AuthManagerHelper {
    /**
     * Compared with FuncLimitTO.getLimitType to choose which level from role info is checked.
     */
    public static final int LIMIT_TYPE_ROLE_LEVEL = 1;
    public static final int LIMIT_TYPE_VIP_LEVEL = 2;

    /**
     * Action codes, compared with FuncLimitTO.getFunctionType and also passed to the external
     * callback.
     */
    public static final int ACTION_SEND_MSG = 1;
    public static final int ACTION_ADD_FRIEND = 2;
    public static final int ACTION_CREATE_GROUP = 3;
    public static final int ACTION_AT_ALL_PLAYER = 4;
    public static final int ACTION_SEND_MSG_INTERVAL = 5;

    public static class AuthorErrorInfo {
        private String error;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }

    /**
     * 检测信息配置的限制阀值
     * @param action 功能类型
     * @return null表示可以进行对应的操作， 反之不可进行
     */
    public static AuthorErrorInfo isAuthorized(int action) {
        if (ChatSdkHelper.get().getActionAuthCallback() != null){
            AuthorErrorInfo errorInfo =
                    ChatSdkHelper.get().getActionAuthCallback().isAuthorized(action);
            if (errorInfo != null) {
                // A null answer from the callback falls through to the built-in checks. A non-null
                // answer with empty text means allowed, and one with text means denied.
                return TextUtils.isEmpty(errorInfo.error) ? null : errorInfo;
            }
        }

        AuthorErrorInfo errorInfo = new AuthorErrorInfo();
        //sdk未初始化
        if (ChatSdkHelper.get() == null) {
            errorInfo.setError(ChatResource.string.dgchat_authority_not_init());
            return errorInfo;
        }
        //权限数据未配置
        Map<String, String> params = ChatSdkHelper.get().getRoleInfo();
        // Without role info no level can be compared, so every action is refused.
        if (params == null || params.isEmpty()) {
            errorInfo.setError(ChatResource.string.dgchat_authority_role_info_not_set());
            return errorInfo;
        }
        //判断是否禁言
        if (action == ACTION_SEND_MSG) {
            boolean banFlag = ChatSdkHelper.get().isForbidTalk();
            if (banFlag) {
                errorInfo.setError(ChatResource.string.dgchat_authority_forbid_talk());
                return errorInfo;
            }
        }

        List<FuncLimitTO> infoList = ChatSdkHelper.get().getFuncLimitList();
        // When no limit list is configured, the action is allowed.
        if (infoList == null) {
            return null;
        }

        // Only the first entry for this action with a known limit type decides, because a passing
        // check breaks out of the loop. For example, with entries [VIP min 3, role min 10] and VIP
        // level 5, the VIP check passes and the role level is never looked at.
        for (FuncLimitTO info : infoList) {
            if (info.getFunctionType() != action) {
                continue;
            }
            if (info.getLimitType() == LIMIT_TYPE_ROLE_LEVEL) {
                if (isLimitLevel(params, info)) {
                    errorInfo.setError(info.getMsgTip());
                    return errorInfo;
                } else {
                    break;
                }
            } else if (info.getLimitType() == LIMIT_TYPE_VIP_LEVEL) {
                if (isLimitVIPLevel(params, info)) {
                    errorInfo.setError(info.getMsgTip());
                    return errorInfo;
                } else {
                    break;
                }
            }
        }
        return null;
    }

    /**
     * 角色等级是否达到最低要求
     */
    private static boolean isLimitLevel(Map<String, String> infoMap, FuncLimitTO funcLimit) {
        // A missing or non-numeric role level counts as limited. Level "12" against a minimum of
        // 10 gives 12 < 10, which is false, so the action is allowed; "abc" throws and is refused.
        String level = infoMap.get("KEY_ROLE_LEVEL");
        if (level == null) {
            return true;
        }
        try {
            int levelInt = Integer.valueOf(level);
            return levelInt < funcLimit.getMinLevel();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Vip等级是否达到最低要求
     */
    private static boolean isLimitVIPLevel(Map<String, String> infoMap, FuncLimitTO funcLimit) {
        // Same rule as the role check, but it reads the VIP level entry.
        String level = infoMap.get("KEY_VIP_LEVEL");
        if (level == null) {
            return true;
        }
        try {
            int levelInt = Integer.valueOf(level);
            return levelInt < funcLimit.getMinLevel();
        } catch (Exception e) {
            return true;
        }
    }
}
