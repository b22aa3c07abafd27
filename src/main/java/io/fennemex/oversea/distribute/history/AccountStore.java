/*
 * Saves the history as one JSON list under a single prefs key. Each read deserializes the whole
 * list, and each save or delete rewrites it. getAll sorts by lastLoginTime, so the stored order
 * does not matter after the next read.
 */
package io.fennemex.oversea.distribute.history;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.distribute.util.PrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The accounts that logged in on this device, kept in prefs, most recent login first.
 */
public class AccountStore {
    private static final String PREF_KEY = "dg_account_history";
    private final Context context;

    AccountStore(Context context) {
        this.context = context;
    }

    /**
     * A linear scan over a fresh read. It returns null when nothing matches, and a stored account
     * with a null user id never matches.
     */
    public Account get(String userId) {
        for (Account account : getAll()) {
            if (account.getUserId() != null && account.getUserId().equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Returns a new list on every call. If nothing is stored yet, the list is empty rather than
     * null.
     */
    public List<Account> getAll() {
        List<Account> accounts = PrefUtil.getInstance(context).getObject(PREF_KEY, new TypeToken<List<Account>>() {
        }.getType());
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        Collections.sort(accounts, new Comparator<Account>() {
            @Override
            public int compare(Account a, Account b) {
                // b is compared before a, so the order is descending. For example, times 200 and
                // 100 come out as 200 first. Long.compare avoids the overflow that subtracting two
                // longs could cause.
                return Long.compare(b.getLastLoginTime(), a.getLastLoginTime());
            }
        });
        return accounts;
    }

    /**
     * Adds the account, or replaces the stored one with the same user id.
     */
    public void save(Account account) {
        // The lock is on the class, not on this instance, because the factory builds a new
        // AccountStore for each call. Without it, two concurrent saves could each read the old
        // list, and one write would drop the other's change.
        synchronized (AccountStore.class) {
            List<Account> accounts = getAll();
            removeUser(accounts, account.getUserId());
            // The front position only holds until the next getAll re-sorts. For example, a save
            // that keeps an older lastLoginTime falls back to that time's place.
            accounts.add(0, account);
            PrefUtil.getInstance(context).saveObject(PREF_KEY, accounts);
        }
    }

    public void delete(Account account) {
        synchronized (AccountStore.class) {
            List<Account> accounts = getAll();
            removeUser(accounts, account.getUserId());
            PrefUtil.getInstance(context).saveObject(PREF_KEY, accounts);
        }
    }

    private static void removeUser(List<Account> accounts, String userId) {
        // Walks backwards so that removing an entry does not shift an unvisited one under the
        // index. Every entry with that id is removed, not just the first.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getUserId() != null && accounts.get(i).getUserId().equals(userId)) {
                accounts.remove(i);
            }
        }
    }
}
