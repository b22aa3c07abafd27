package io.fennemex.oversea.distribute.history;

import io.fennemex.oversea.distribute.FennemexSdk;

/**
 * The device's account history, kept with the application's prefs.
 */
public class AccountStoreFactory {
    public static AccountStore getAccountStore() {
        FennemexSdk sdk = FennemexSdk.getInstance();
        // Prefers the application; falls back to the game activity's application context when none
        // is set.
        return new AccountStore(sdk.getApplication() != null ? sdk.getApplication()
                : sdk.getGameActivity().getApplicationContext());
    }
}
