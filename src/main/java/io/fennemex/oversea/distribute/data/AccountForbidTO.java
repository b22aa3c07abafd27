/*
 * Gson model of account ban details: a ban type, message content, an unblock time and a customer
 * service email. Each field reads from the JSON key named in its @SerializedName. A missing key
 * leaves the int or long at 0 and the strings null.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

public class AccountForbidTO {
    @SerializedName("forbidType")
    private int forbidType;
    @SerializedName("content")
    private String content;
    @SerializedName("unblockTime")
    private long unblockTime;
    @SerializedName("customerServiceEmail")
    private String customerServiceEmail;

    public int getForbidType() {
        return forbidType;
    }

    public void setForbidType(int forbidType) {
        this.forbidType = forbidType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUnblockTime() {
        return unblockTime;
    }

    public void setUnblockTime(long unblockTime) {
        this.unblockTime = unblockTime;
    }

    public String getCustomerServiceEmail() {
        return customerServiceEmail;
    }

    public void setCustomerServiceEmail(String customerServiceEmail) {
        this.customerServiceEmail = customerServiceEmail;
    }
}
