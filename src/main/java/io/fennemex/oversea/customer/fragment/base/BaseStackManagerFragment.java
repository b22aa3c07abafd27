/*
 * Hosts a stack of BaseStackFragment pages in one container layout, using the child fragment
 * manager that matches this page's container type. backstack records the pages in push order keyed
 * by tag, and its last entry is the visible top, while lower pages stay added but hidden. push
 * adds a page under a new tag, or unwinds back to the page under a tag already in use; pop removes
 * the top page but never the last one left. Every transaction is committed allowing state loss and
 * executed at once, so its changes apply before the call returns. The back key pops pages until
 * one is left, and subclasses supply the first page through addRootFragment.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.util.Resource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseStackManagerFragment extends CsSdkBaseFragment implements IStackFragmentManager {
    private static final String TAG = "BaseStackMan";
    /**
     * Insertion order is stack order: the first entry is the root page and the last is the top.
     * Keys are the fragment tags.
     */
    protected LinkedHashMap<String, BaseStackFragment> backstack = new LinkedHashMap<String, BaseStackFragment>();

    public BaseStackManagerFragment(IDialogFragmentContainer container) {
        super(container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removing the support library's saved child-fragment state keeps those fragments from
        // being restored automatically; onActivityCreated rebuilds the stack instead.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup viewContainer, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateRootView "+this);
        // Inflated without a parent; BaseFragment.onCreateView caches it and hands it to the
        // framework.
        return inflater.inflate(Resource.layout.dgcs_fragment_container, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtil.d(TAG, "onActivityCreated "+this+", rootView="+rootView);
        // A non-empty backstack here, such as after the view was recreated, means each kept page's
        // container is added again in order with all but the last hidden. With keys [a, b, c], a
        // and b come back hidden and c is shown.
        if (backstack.size() > 0) {
            if (isSupportV4()) {
                FragmentManager fm = getSupportChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                List<String> keys = new ArrayList<String>(backstack.keySet());
                for (int i = 0; i < keys.size(); ++i) {
                    String key = keys.get(i);
                    BaseStackFragment stackFragment = backstack.get(key);
                    LogUtil.d(TAG, "restore "+key+", isAdded="+stackFragment.isAdded());
                    ft.add(Resource.id.dgcs_fragment_container, (Fragment) stackFragment.getContainer(), key);
                    if (i < keys.size() - 1) {
                        ft.hide((Fragment) stackFragment.getContainer());
                    }
                }
                ft.commitAllowingStateLoss();
                // Executing at once makes the restored pages exist before any push that follows.
                fm.executePendingTransactions();
            } else {
                android.app.FragmentManager fm = getAppChildFragmentManager();
                android.app.FragmentTransaction ft = fm.beginTransaction();
                List<String> keys = new ArrayList<String>(backstack.keySet());
                for (int i = 0; i < keys.size(); ++i) {
                    String key = keys.get(i);
                    BaseStackFragment stackFragment = backstack.get(key);
                    LogUtil.d(TAG, "restore "+key+", isAdded="+stackFragment.isAdded());
                    ft.add(Resource.id.dgcs_fragment_container, (android.app.Fragment) stackFragment.getContainer(), key);
                    if (i < keys.size() - 1) {
                        ft.hide((android.app.Fragment) stackFragment.getContainer());
                    }
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        } else {
            // An empty stack gets its first page from the subclass.
            addRootFragment();
        }
    }

    @Override
    public void push(Class<? extends BaseStackFragment> frgCls, Bundle data, String tag) {
        if (isSupportV4()) {
            pushSupportV4(frgCls, data, tag);
        } else {
            pushAndroidApp(frgCls, data, tag);
        }
    }

    /**
     * A tag already known to the fragment manager unwinds the stack to that page and ignores
     * frgCls and data. A new tag builds the page through its IDialogFragmentContainer constructor
     * and puts it last in backstack. For stack [a, b, c], pushing b removes c and shows b, leaving
     * [a, b]; pushing c hides c and shows it again in the same transaction.
     */
    private void pushAndroidApp(Class<? extends BaseStackFragment> frgCls, Bundle data, String tag) {
        android.app.FragmentManager fm = getAppChildFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        // The current top is hidden first; if the pushed tag is already in the stack, its entry is
        // shown again below.
        if (backstack.size() > 0) {
            List<String> keys = new ArrayList<String>(backstack.keySet());
            String preTag = keys.get(keys.size() - 1);
            android.app.Fragment preFragment = (android.app.Fragment) backstack.get(preTag).getContainer();
            ft.hide(preFragment);
        }
        // The tag is looked up in the fragment manager, not in backstack.
        android.app.Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            LogUtil.d(TAG, "push already exist, pop to "+tag);
            boolean hit = false;
            Iterator<Map.Entry<String, BaseStackFragment>> iter = backstack.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BaseStackFragment> entry = iter.next();
                // Entries after the matched tag leave both backstack and the fragment manager;
                // removing through the iterator keeps the loop valid while the map shrinks.
                if (hit) {
                    iter.remove();
                    ft.remove((android.app.Fragment) entry.getValue().getContainer());
                } else {
                    if (entry.getKey().equals(tag)) {
                        hit = true;
                        ft.show((android.app.Fragment) entry.getValue().getContainer());
                    }
                }
            }
        } else {
            LogUtil.d(TAG, "push "+tag);
            try {
                Constructor constructor = frgCls.getDeclaredConstructor(IDialogFragmentContainer.class);
                AndroidAppDialogFragment container = new AndroidAppDialogFragment();
                BaseStackFragment frg = (BaseStackFragment) constructor.newInstance(container);
                frg.setArguments(data);
                // Lets the new page call push and pop on this manager.
                frg.setStackFragmentManager(this);
                ft.add(Resource.id.dgcs_fragment_container, (android.app.Fragment) container, tag);
                backstack.put(tag, frg);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Same steps as pushAndroidApp, using support fragments and a SupportV4DialogFragment
     * container.
     */
    private void pushSupportV4(Class<? extends BaseStackFragment> frgCls, Bundle data, String tag) {
        FragmentManager fm = getSupportChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (backstack.size() > 0) {
            List<String> keys = new ArrayList<String>(backstack.keySet());
            String preTag = keys.get(keys.size() - 1);
            Fragment preFragment = (Fragment) backstack.get(preTag).getContainer();
            ft.hide(preFragment);
        }
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            LogUtil.d(TAG, "push already exist, pop to "+tag);
            boolean hit = false;
            Iterator<Map.Entry<String, BaseStackFragment>> iter = backstack.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BaseStackFragment> entry = iter.next();
                if (hit) {
                    iter.remove();
                    ft.remove((Fragment) entry.getValue().getContainer());
                } else {
                    if (entry.getKey().equals(tag)) {
                        hit = true;
                        ft.show((Fragment) entry.getValue().getContainer());
                    }
                }
            }
        } else {
            LogUtil.d(TAG, "push "+tag);
            try {
                Constructor constructor = frgCls.getDeclaredConstructor(IDialogFragmentContainer.class);
                SupportV4DialogFragment container = new SupportV4DialogFragment();
                BaseStackFragment frg = (BaseStackFragment) constructor.newInstance(container);
                frg.setArguments(data);
                frg.setStackFragmentManager(this);
                ft.add(Resource.id.dgcs_fragment_container, (Fragment) container, tag);
                backstack.put(tag, frg);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Removes the top page and shows the one below it; an empty stack is ignored. With one page
     * left nothing is removed and that page is only shown again. keys is copied before the
     * removal, so keys.size() - 2 still names the new top: for [a, b, c], c is removed and b
     * shown.
     */
    @Override
    public void pop() {
        if (backstack.isEmpty()) {
            return;
        }
        if (isSupportV4()) {
            FragmentManager fm = getSupportChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            BaseStackFragment s;
            List<String> keys = new ArrayList<String>(backstack.keySet());
            if (backstack.size() == 1) {
                s = backstack.get(keys.get(0));
            } else {
                String top = keys.get(keys.size() - 1);
                BaseStackFragment topFragment = backstack.remove(top);
                ft.remove((Fragment)topFragment.getContainer());
                s = backstack.get(keys.get(keys.size() - 2));
            }
            ft.show((Fragment)s.getContainer());
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        } else {
            android.app.FragmentManager fm = getAppChildFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();
            BaseStackFragment s;
            List<String> keys = new ArrayList<String>(backstack.keySet());
            if (backstack.size() == 1) {
                s = backstack.get(keys.get(0));
            } else {
                String top = keys.get(keys.size() - 1);
                BaseStackFragment topFragment = backstack.remove(top);
                ft.remove((android.app.Fragment)topFragment.getContainer());
                s = backstack.get(keys.get(keys.size() - 2));
            }
            ft.show((android.app.Fragment)s.getContainer());
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /**
     * With more than one page, the top page sees back first, and the stack pops only when that
     * page does not consume it; in both cases the key counts as handled. With one page or none,
     * false lets the host handle back, which for a dialog means its default back handling.
     */
    public boolean onBackPressed() {
        if (backstack.size() > 1) {
            List<String> keys = new ArrayList<String>(backstack.keySet());
            BaseStackFragment frg = backstack.get(keys.get(keys.size() - 1));
            if (frg == null || !frg.onBackPressed()) {
                pop();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called from onActivityCreated when backstack is empty, to push the first page.
     */
    protected abstract void addRootFragment();
}
