package io.fennemex.oversea.distribute.history;

import io.fennemex.oversea.distribute.FennemexSdk;

/**
 * The device's account history, kept with the application's prefs.
 */
public class AccountStoreFactory {
    private static AccountStore accountStore;

    public static synchronized AccountStore getAccountStore() {
        if (accountStore == null) {
            accountStore = new AccountStore(FennemexSdk.getInstance().getApplication() != null
                    ? FennemexSdk.getInstance().getApplication()
                    : FennemexSdk.getInstance().getGameActivity().getApplicationContext());
        }
        return accountStore;
    }
}
