package io.fennemex.oversea.distribute.history;

import io.fennemex.oversea.distribute.data.LoginTO;

/**
 * An account that logged in on this device: its user id, the third-party account it logged in
 * with (null for a guest), and the last role and server it reported.
 */
public class Account {
    /**
     * Saved to prefs as JSON by AccountStore, so renaming a field loses what was stored under the
     * old name.
     */
    private String userId;
    private LoginTO.ThirdBindInfo localThirdBindInfo;
    private String roleName;
    private String server;
    /**
     * Millisecond time of the last login, used to order the history; setters are package-private
     * so only history classes change it.
     */
    private long lastLoginTime;

    public String getUserId() {
        return userId;
    }

    public LoginTO.ThirdBindInfo getLocalThirdBindInfo() {
        return localThirdBindInfo;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServer() {
        return server;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void setLocalThirdBindInfo(LoginTO.ThirdBindInfo localThirdBindInfo) {
        this.localThirdBindInfo = localThirdBindInfo;
    }

    void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    void setServer(String server) {
        this.server = server;
    }

    long getLastLoginTime() {
        return lastLoginTime;
    }

    void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
