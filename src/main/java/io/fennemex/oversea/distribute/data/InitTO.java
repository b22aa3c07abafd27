/*
 * Gson model of an initialization response. It holds a new-game mode value, privacy policy and
 * user agreement URLs, a forced update record, ad unit groups, notices, test device ids, client
 * international pairs and skin resources. Constants defines preference keys with matching names
 * for several of these. This class only holds the parsed values.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitTO {
    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("startNewGameMode")
    private int startNewGameMode;
    @SerializedName("privatePolicyUrl")
    private String privatePolicyUrl;
    @SerializedName("appForceUpdate")
    private AppForceUpdateTO appForceUpdate;
    /**
     * Same key and element type as AllAdUnitConfigTO, so both parse the same JSON array shape.
     */
    @SerializedName("adUnitConfig")
    private List<InitAdUnitConfigTO> adUnitConfig;
    @SerializedName("noticeList")
    private List<NoticeTO> noticeList;
    /**
     * Null, not empty, when the key is absent; the other lists here behave the same way.
     */
    @SerializedName("testDeviceIdList")
    private List<String> testDeviceIdList;
    /**
     * The JSON key userAgreementUrl fills this field, so getUserAgreement returns the value found
     * under that key.
     */
    @SerializedName("userAgreementUrl")
    private String userAgreement;
    @SerializedName("clientInternational")
    private List<ClientInternationalTO.Pair> clientInternational;
    /**
     * The JSON key appSkin fills skinResource.
     */
    @SerializedName("appSkin")
    private SkinResourceTO skinResource;

    public List<ClientInternationalTO.Pair> getClientInternational() {
        return clientInternational;
    }

    public void setClientInternational(List<ClientInternationalTO.Pair> clientInternational) {
        this.clientInternational = clientInternational;
    }


    public List<NoticeTO> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeTO> noticeList) {
        this.noticeList = noticeList;
    }

    public int getStartNewGameMode() {
        return startNewGameMode;
    }

    public void setStartNewGameMode(int startNewGameMode) {
        this.startNewGameMode = startNewGameMode;
    }

    public String getPrivatePolicyUrl() {
        return privatePolicyUrl;
    }

    public void setPrivatePolicyUrl(String privatePolicyUrl) {
        this.privatePolicyUrl = privatePolicyUrl;
    }

    public AppForceUpdateTO getAppForceUpdate() {
        return appForceUpdate;
    }

    public void setAppForceUpdate(AppForceUpdateTO appForceUpdate) {
        this.appForceUpdate = appForceUpdate;
    }

    public List<InitAdUnitConfigTO> getAdUnitConfig() {
        return adUnitConfig;
    }

    public void setAdUnitConfig(List<InitAdUnitConfigTO> adUnitConfig) {
        this.adUnitConfig = adUnitConfig;
    }

    public List<String> getTestDeviceIdList() {
        return testDeviceIdList;
    }

    public void setTestDeviceIdList(List<String> testDeviceIdList) {
        this.testDeviceIdList = testDeviceIdList;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public SkinResourceTO getSkinResource() {
        return skinResource;
    }

    public void setSkinResource(SkinResourceTO skinResource) {
        this.skinResource = skinResource;
    }
}
