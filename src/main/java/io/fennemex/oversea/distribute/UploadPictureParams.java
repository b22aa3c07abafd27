/*
 * Collects what a picture upload needs: the source, crop geometry and target role. It is a plain
 * bean, and none of the values are checked here.
 */
package io.fennemex.oversea.distribute;

/**
 * Picture upload request: gallery (actionType 0) or camera, the crop size and corner radius, and
 * the role the picture is sent for.
 */
public class UploadPictureParams {
    /**
     * 0 selects the gallery. Per the class comment, any other value selects the camera.
     */
    private int actionType;
    /**
     * Together with cropHeight and cropRadius, this is 0 when never set. This class puts no range
     * on them.
     */
    private int cropWidth;
    private int cropHeight;
    private int cropRadius;
    /**
     * Identifies the target role, like RoleInfo's serverID and roleID.
     */
    private String serverId;
    private String roleId;
    /**
     * A free-form extra string that this class passes along without reading.
     */
    private String ext;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public int getCropRadius() {
        return cropRadius;
    }

    public void setCropRadius(int cropRadius) {
        this.cropRadius = cropRadius;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
