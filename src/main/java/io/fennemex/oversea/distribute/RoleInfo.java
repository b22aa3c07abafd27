/*
 * Carries the role the game reports as a plain bean of paired getters and setters, with no checks.
 * Unset strings read back as null and unset times as 0.
 */
package io.fennemex.oversea.distribute;

/**
 * The game's role as submitted by the game: server, role, level, VIP level and times in seconds.
 */
public class RoleInfo {
    /**
     * serverID is the identifier and serverName the display text. Account history keeps the name,
     * not the id.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * The level and the VIP level are strings, so any ordering or comparison is textual unless the
     * caller parses them. For example, "10" sorts before "9".
     */
    private String roleLevel;
    private String vip;
    /**
     * Per the class comment, times are in seconds. Multiply by 1000 before comparing them with
     * System.currentTimeMillis(). A time that is never set reads back as 0.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
