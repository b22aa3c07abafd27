/*
 * Carries a login result as Gson reads it from JSON: user id, token, third-party binding entries,
 * a PChannel list, a relieveTime value and a registration flag. Gson sets the private fields
 * directly through the @SerializedName keys, so the getters and setters serve only other code. A
 * key missing from the JSON leaves its field null, 0 or false. ThirdBindInfo is used both for the
 * list and for the single localThirdBindInfo entry.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginTO {
    @SerializedName("fxUid")
    private String fxUid;

    @SerializedName("token")
    private String token;

    @SerializedName("thirdBindInfoList")
    private List<ThirdBindInfo> thirdBindInfoList;

    /**
     * JSON key pcList lands in payChannelList; keep the annotation if the field is renamed.
     */
    @SerializedName("pcList")
    private List<PChannel> payChannelList;

    /**
     * JSON key relieveTime lands in unblockTime, so searching for the JSON name will not find the
     * accessors.
     */
    @SerializedName("relieveTime")
    private long unblockTime;

    /**
     * Gson binds by field, so the isRegist/setRegist accessor pair does not affect parsing; a
     * missing key reads as false.
     */
    @SerializedName("isRegist")
    private boolean isRegist;

    @SerializedName("customerServiceEmail")
    private String customerServiceEmail;

    @SerializedName("localThirdBindInfo")
    private ThirdBindInfo localThirdBindInfo;

    public String getFxUid() {
        return fxUid;
    }

    public void setFxUid(String fxUid) {
        this.fxUid = fxUid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<ThirdBindInfo> getThirdBindInfoList() {
        return thirdBindInfoList;
    }

    public void setThirdBindInfoList(List<ThirdBindInfo> thirdBindInfoList) {
        this.thirdBindInfoList = thirdBindInfoList;
    }

    public List<PChannel> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<PChannel> payChannelList) {
        this.payChannelList = payChannelList;
    }

    public long getUnblockTime() {
        return unblockTime;
    }

    public void setUnblockTime(long unblockTime) {
        this.unblockTime = unblockTime;
    }

    public boolean isRegist() {
        return isRegist;
    }

    public void setRegist(boolean regist) {
        isRegist = regist;
    }

    public String getCustomerServiceEmail() {
        return customerServiceEmail;
    }

    public void setCustomerServiceEmail(String customerServiceEmail) {
        this.customerServiceEmail = customerServiceEmail;
    }

    public ThirdBindInfo getLocalThirdBindInfo() {
        return localThirdBindInfo;
    }

    public void setLocalThirdBindInfo(ThirdBindInfo localThirdBindInfo) {
        this.localThirdBindInfo = localThirdBindInfo;
    }

    /**
     * Static, so instances need no enclosing LoginTO and Gson can create them directly; type is a
     * plain int whose codes are not defined here.
     */
    public static class ThirdBindInfo {
        @SerializedName("type")
        private int type;

        @SerializedName("nickName")
        private String nickName;

        @SerializedName("email")
        private String email;

        @SerializedName("openId")
        private String openId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }
}
