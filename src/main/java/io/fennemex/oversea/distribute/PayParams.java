/*
 * Plain value holder for one purchase request: each field has a getter and a setter that store and
 * return the value as given, with no checks, trimming or defaults.
 */
package io.fennemex.oversea.distribute;

/**
 * One purchase as the game asks for it: the game's order id and product, the role it is for,
 * and the game server's notify URL.
 */
public class PayParams {
    /**
     * Every field starts null and changes only through its setter, so a value the game never set
     * comes back null.
     */
    private String userId;
    /**
     * Kept apart from productId so the game's own order can be matched with the purchase made.
     */
    private String cpOrderId;
    private String productId;
    /**
     * Passed through as set; nothing here reads or parses it.
     */
    private String extension;
    private String roleId;
    /**
     * roleId and serverId hold the ids, roleName and serverName the names shown for them.
     */
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Stored like the others, with no check that it is a well-formed URL.
     */
    private String notifyUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
