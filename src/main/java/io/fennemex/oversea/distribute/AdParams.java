/*
 * Holds the parameters for showing an ad: the game's and the platform's order ids, server and role
 * data, a notify URL, extra game data and the ad unit. Each field has a Gson @SerializedName equal
 * to its own name, so the JSON keys stay fixed even if a field is renamed. The getters and setters
 * only read and write fields and check nothing, so any field may be null.
 */
package io.fennemex.oversea.distribute;

import com.google.gson.annotations.SerializedName;

/**
 * FennemexSdkWrapper.showAd turns an instance into JSON for its test log. Gson leaves out null
 * fields by default, so an object with only cpOrderId set to A1 becomes {"cpOrderId":"A1"}.
 */
public class AdParams {
    /**
     * CP创建订单时传入的要展示的广告orderId
     */
    @SerializedName("cpOrderId")
    private String cpOrderId;
    /**
     * 平台广告单号
     */
    @SerializedName("fxOrderId")
    private String fxOrderId;
    /**
     * 登入的区的id
     */
    @SerializedName("serverId")
    private String serverId;
    /**
     * 区服的名称
     */
    @SerializedName("serverName")
    private String serverName;
    /**
     * 游戏内角色ID
     */
    @SerializedName("roleId")
    private String roleId;
    /**
     * 游戏玩家角色的名称
     */
    @SerializedName("roleName")
    private String roleName;
    /**
     * CP服务器端接收结果通知的http接口url
     */
    @SerializedName("notifyUrl")
    private String notifyUrl;
    /**
     * CP额外需要传入的数据
     */
    @SerializedName("ext")
    private String ext;
    /**
     * 广告位
     */
    @SerializedName("adUnitId")
    private String adUnitId;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getFxOrderId() {
        return fxOrderId;
    }

    public void setFxOrderId(String fxOrderId) {
        this.fxOrderId = fxOrderId;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
