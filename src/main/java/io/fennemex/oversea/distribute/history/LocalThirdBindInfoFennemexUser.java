package io.fennemex.oversea.distribute.history;

import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.data.LoginTO;

/**
 * A user logged in through a third-party account, carrying that account's details as the device
 * got them, so the account history can log in with it again.
 */
public class LocalThirdBindInfoFennemexUser extends FennemexUser {
    /**
     * Copied into the account history on every login success, replacing the bind info the account
     * had.
     */
    private LoginTO.ThirdBindInfo localThirdBindInfo;

    public LoginTO.ThirdBindInfo getLocalThirdBindInfo() {
        return localThirdBindInfo;
    }

    public void setLocalThirdBindInfo(LoginTO.ThirdBindInfo localThirdBindInfo) {
        this.localThirdBindInfo = localThirdBindInfo;
    }
}
