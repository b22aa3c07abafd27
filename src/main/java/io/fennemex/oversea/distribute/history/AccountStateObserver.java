package io.fennemex.oversea.distribute.history;

import android.app.Activity;

import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.plugin.InternalCallbacks;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;

/**
 * Keeps the account history: each successful login is saved (with the third-party account it
 * used), and the role the game then submits is saved on the logged-in account.
 */
public class AccountStateObserver implements LoginCallback {

    public void register() {
        InternalCallbacks.register(LoginCallback.class, this);
    }

    public void unregister() {
        InternalCallbacks.unregister(LoginCallback.class, this);
    }

    @Override
    public void onLoginSuccess(FennemexUser user) {
        // Without a user id there is nothing to key the account by, so the login is not recorded.
        if (user == null || user.getUserId() == null) {
            return;
        }
        AccountStore store = AccountStoreFactory.getAccountStore();
        Account account = store.get(user.getUserId());
        // A known account keeps its stored role, server and bind info unless overwritten below.
        if (account == null) {
            account = new Account();
            account.setUserId(user.getUserId());
        }
        // Only third-party logins carry bind info; a guest login leaves what was stored before.
        if (user instanceof LocalThirdBindInfoFennemexUser) {
            account.setLocalThirdBindInfo(((LocalThirdBindInfoFennemexUser) user).getLocalThirdBindInfo());
        }
        // Makes this account the first in the history.
        account.setLastLoginTime(System.currentTimeMillis());
        store.save(account);
    }

    @Override
    public void onLoginFailure(int code, String message) {
    }

    @Override
    public void onLoginCancel() {
    }

    /** Saves the role on the account logged in now; after a logout there is none, and nothing is saved. */
    public void onSubmitRoleInfo(Activity activity, RoleInfo roleInfo) {
        FennemexUser user = UserPluginManager.getInstance().getUser(activity);
        if (user == null || roleInfo == null) {
            return;
        }
        AccountStore store = AccountStoreFactory.getAccountStore();
        // An account the history does not hold, for example after a delete, gets no role saved.
        Account account = store.get(user.getUserId());
        if (account == null) {
            return;
        }
        account.setRoleName(roleInfo.getRoleName());
        account.setServer(roleInfo.getServerName());
        store.save(account);
    }
}
