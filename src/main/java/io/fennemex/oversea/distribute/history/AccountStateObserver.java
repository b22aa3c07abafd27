package io.fennemex.oversea.distribute.history;

import android.app.Activity;

import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.plugin.InternalCallbacks;

/**
 * Keeps the account history: each successful login is saved (with the third-party account it
 * used), and the role the game then submits is saved on the logged-in account.
 */
public class AccountStateObserver implements LoginCallback {
    private String currentUserId;

    public void register() {
        InternalCallbacks.register(LoginCallback.class, this);
    }

    public void unregister() {
        InternalCallbacks.unregister(LoginCallback.class, this);
    }

    @Override
    public void onLoginSuccess(FennemexUser user) {
        if (user == null || user.getUserId() == null) {
            return;
        }
        currentUserId = user.getUserId();
        AccountStore store = AccountStoreFactory.getAccountStore();
        Account account = store.get(currentUserId);
        if (account == null) {
            account = new Account();
            account.setUserId(currentUserId);
        }
        if (user instanceof LocalThirdBindInfoFennemexUser) {
            account.setLocalThirdBindInfo(((LocalThirdBindInfoFennemexUser) user).getLocalThirdBindInfo());
        }
        account.setLastLoginTime(System.currentTimeMillis());
        store.save(account);
    }

    @Override
    public void onLoginFailure(int code, String message) {
    }

    @Override
    public void onLoginCancel() {
    }

    public void onSubmitRoleInfo(Activity activity, RoleInfo roleInfo) {
        if (currentUserId == null || roleInfo == null) {
            return;
        }
        AccountStore store = AccountStoreFactory.getAccountStore();
        Account account = store.get(currentUserId);
        if (account == null) {
            return;
        }
        account.setRoleName(roleInfo.getRoleName());
        account.setServer(roleInfo.getServerName());
        store.save(account);
    }
}
