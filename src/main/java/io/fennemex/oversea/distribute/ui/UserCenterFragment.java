/*
 * Hosts the user center as a fragment that runs its own page stack of BaseStackFragment children,
 * kept in a LinkedHashMap whose insertion order is the navigation order. show packs role info into
 * the arguments and picks the skin mode. onViewCreated reads the role info back and wires the
 * customer-service icon, and onActivityCreated creates the handler and pushes the main page. push
 * and pop change child fragments in transactions, and onStackChanged then swaps the back or close
 * icon and the service icon's visibility. Orientation changes recompute the title layout and the
 * paddings for the status bar and display cutout.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.CustomServicePluginManager;
import io.fennemex.oversea.distribute.plugin.ICustomerService;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.ui.skin.SkinContextThemeWrapper;
import io.fennemex.oversea.distribute.ui.skin.SkinMode;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心基础Fragment
 * 提供基本的用户中心界面框架和导航功能
 */
public class UserCenterFragment extends BaseFragment implements IStackFragmentManager, View.OnClickListener {
    /**
     * Argument key for the nested Bundle holding the caller's role-info map.
     */
    public static final String KEY_ROLE_INFO = "key_role_info";
    /**
     * The page constants serve as fragment tags, backstack keys and, for the link and switch
     * pages, StringResUtil keys for the title.
     */
    public static final String PAGE_MAIN = "usercenter_main";
    public static final String PAGE_LINK = "usercenter_link";
    public static final String PAGE_SWITCH = "usercenter_switch";

    private static final String TAG = "UserCenterFragment";
    private LinearLayout titleLayout;
    private ImageView back;
    private TextView title;
    private ImageView serviceIcon;
    private Map<String, String> roleInfo = null;
    private Handler fragmentHandler;
    /**
     * The last entry is the top page, and a tag appears at most once. It is changed only inside
     * the push and pop tasks.
     */
    private LinkedHashMap<String, BaseStackFragment> backstack = new LinkedHashMap<>();
    /**
     * A selected icon marks unread messages. The callback is registered in onViewCreated and
     * unregistered in onDestroyView.
     */
    private ICustomerService.OnNewMessageCallback onNewMessageCallback = new ICustomerService.OnNewMessageCallback() {
        @Override
        public void onNewMessage(boolean hasNew, Object payload) {
            LogUtil.d("customService", "onNewMessage " + hasNew);
            serviceIcon.setSelected(hasNew);
        }
    };

    /**
     * 显示用户中心
     *
     * @param ctx      上下文
     * @param roleInfo 角色信息
     * @return 显示的Fragment实例
     */
    public static BaseFragment show(Activity ctx, Map<String, String> roleInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_usercenter_layout);

        // With a null map, no role info is stored and the current skin mode is left as it was.
        if (roleInfo != null) {
            Bundle roleInfoBundle = new Bundle();

            // Every entry is copied, including dg_usercenter_mode; onViewCreated later picks out
            // only the KEY_* entries.
            for (Map.Entry<String, String> e : roleInfo.entrySet()) {
                roleInfoBundle.putString(e.getKey(), e.getValue());
            }

            bundle.putBundle(KEY_ROLE_INFO, roleInfoBundle);

            // 设置用户中心皮肤模式
            String mode = roleInfo.get("dg_usercenter_mode");

            // A mode given in the role info wins; otherwise the configured default is used.
            if (TextUtils.isEmpty(mode)) {
                mode = getDefSkinMode(ctx);
            }

            // Only "1" selects mode 1; any other value, such as "2", maps to mode 0.
            SkinMode.setCurrentMode("1".equals(mode) ? 1 : 0);
        }

        return show(ctx, UserCenterFragment.class, bundle);
    }

    /**
     * 获取默认皮肤模式
     *
     * @param context 上下文
     * @return 默认皮肤模式
     */
    private static String getDefSkinMode(Context context) {
        // Returns "0" when there is no config; otherwise the configured int as text, e.g. 1
        // becomes "1".
        String defMode = "0";
        FennemexConfig config = PluginFactory.getInstance().getConfig(context);
        if (config == null) {
            return defMode;
        }

        defMode = String.valueOf(config.getSkinMode());
        return defMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用皮肤上下文包装主题而不是使用应用主题
        inflater = SkinContextThemeWrapper.getLayoutInflater(context);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 检查参数列表是否有效
     *
     * @param params  参数列表
     * @param checker 检查器
     * @return 是否有效
     */
    private static <T> boolean checkParams(List<T> params, Checker<T> checker) {
        // A null checker, or a null or empty list, counts as valid. Every element is checked
        // without stopping early, so each bad index is logged, and the result is the AND of all
        // checks.
        if (checker == null)
            return true;

        boolean rtl = true;

        if (params != null && !params.isEmpty()) {
            for (int i = 0; i < params.size(); i++) {
                T p = params.get(i);
                boolean r = checker.check(p);

                if (!r) {
                    Log.w(TAG, "params[" + i + "]=" + p + ", is not valid");
                }

                rtl = rtl && r;
            }
        }

        return rtl;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleLayout = view.findViewById(Resource.id.dg_usercenter_title_layout);
        back = view.findViewById(Resource.id.dg_usercenter_back);
        title = view.findViewById(Resource.id.dg_usercenter_title);
        serviceIcon = view.findViewById(Resource.id.dg_usercenter_service_icon);
        back.setOnClickListener(this);
        serviceIcon.setOnClickListener(this);
        Bundle bundle = getArguments();
        // getArguments is dereferenced directly, so the arguments from show are expected to be
        // set.
        Bundle roleInfoBundle = bundle.getBundle(KEY_ROLE_INFO);
        if (roleInfoBundle != null) {
            roleInfo = new HashMap<>();
            String serverId;
            String serverName;
            String machineId;
            String accountId;
            String roleId;
            String roleName;
            String roleLevel;
            String vipLevel;
            serverId = roleInfoBundle.getString("KEY_SERVER_ID", "");
            serverName = roleInfoBundle.getString("KEY_SERVER_NAME", "");
            machineId = roleInfoBundle.getString("KEY_MACHINE_ID", "");
            accountId = roleInfoBundle.getString("KEY_ACCOUNT_ID", "");
            roleId = roleInfoBundle.getString("KEY_ROLE_ID", "");
            roleName = roleInfoBundle.getString("KEY_ROLE_NAME", "");
            // Missing ids default to "", the role level to "1" and the VIP level to "0".
            roleLevel = roleInfoBundle.getString("KEY_ROLE_LEVEL", "1");
            vipLevel = roleInfoBundle.getString("KEY_VIP_LEVEL", "0");

            // Used only for its warning logs; the map below is filled whatever the result.
            checkParams(Arrays.asList(serverId, serverName, machineId, machineId, accountId, roleId, roleName,
                    roleLevel, vipLevel), new Checker<String>() {
                @Override
                public boolean check(String p) {
                    return !TextUtils.isEmpty(p);
                }
            });

            // roleInfo holds only these eight keys, so extra entries in the bundle are not kept.
            roleInfo.put("KEY_SERVER_ID", serverId);
            roleInfo.put("KEY_SERVER_NAME", serverName);
            roleInfo.put("KEY_MACHINE_ID", machineId);
            roleInfo.put("KEY_ACCOUNT_ID", accountId);
            roleInfo.put("KEY_ROLE_ID", roleId);
            roleInfo.put("KEY_ROLE_NAME", roleName);
            roleInfo.put("KEY_ROLE_LEVEL", roleLevel);
            roleInfo.put("KEY_VIP_LEVEL", vipLevel);
        }

        // The icon is shown only when role info exists and the plugin supports "show"; in that
        // case role info and the message callback are registered with the plugin.
        if (roleInfo != null && CustomServicePluginManager.getInstance().isSupportMethod("show")) {
            serviceIcon.setVisibility(View.VISIBLE);
            serviceIcon.setImageDrawable(SkinMode.getModeDrawable(context, "dg_usercenter_kefu"));
            CustomServicePluginManager.getInstance().setRoleInfo(roleInfo);
            CustomServicePluginManager.getInstance().setOnNewMessageCallback(onNewMessageCallback);
        } else {
            serviceIcon.setVisibility(View.INVISIBLE);
        }

        // Applies the orientation-dependent layout once at creation, since onConfigurationChanged
        // otherwise fires only on later changes.
        onConfigurationChanged(getActivity().getResources().getConfiguration());
    }

    /**
     * The requested visibility applies only while customer service is available; otherwise the
     * icon stays INVISIBLE.
     */
    private void updateServiceIconVisible(int visible) {
        if (roleInfo != null && CustomServicePluginManager.getInstance().isSupportMethod("show")) {
            serviceIcon.setVisibility(visible);
        } else {
            serviceIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending posted push or pop tasks are removed; fragmentHandler is expected to exist,
        // having been created in onActivityCreated.
        CustomServicePluginManager.getInstance().removeOnNewMessageCallback(onNewMessageCallback);
        onNewMessageCallback = null;
        fragmentHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before the first push, because on the older path the transaction
        // is posted to it.
        fragmentHandler = new Handler(Looper.getMainLooper());
        push(PAGE_MAIN);
    }

    /**
     * Maps a page tag to its class and layout. An unknown tag pushes nothing but still clears the
     * title, and the main page always gets an empty title.
     */
    void push(String page) {
        Class<? extends BaseStackFragment> clazz = null;
        Bundle args = new Bundle();
        String titleText = "";

        if (PAGE_MAIN.equals(page)) {
            clazz = UserCenterMainContent.class;
            args.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_usercenter_main_content);
        } else if (PAGE_LINK.equals(page)) {
            clazz = UserCenterLinkContent.class;
            args.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_usercenter_link_content);
            titleText = StringResUtil.get(PAGE_LINK);
        } else if (PAGE_SWITCH.equals(page)) {
            clazz = UserCenterSwitchContent.class;
            args.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_usercenter_switch_content);
            titleText = StringResUtil.get(PAGE_SWITCH);
        }

        if (clazz != null)
            push(clazz, args, page);

        title.setText(titleText);
    }

    private void onStackChanged() {
        int visible;
        String back_icon;

        // At the root (one page) the close icon and the service icon are used; any other size,
        // including 0, shows the back arrow and hides the service icon.
        if (backstack.size() == 1) {
            visible = View.VISIBLE;
            back_icon = "dg_usercenter_close";
        } else {
            visible = View.INVISIBLE;
            back_icon = "dg_back_selector";
        }

        updateServiceIconVisible(visible);
        back.setImageDrawable(SkinMode.getModeDrawable(context, back_icon));
    }

    @Override
    public void push(final Class<? extends BaseStackFragment> clazz, final Bundle args, final String tag) {
        boolean async = false;
        FragmentManager fm;

        // From API 17 the child fragment manager is used and the task runs at once; below that,
        // the host's manager is used and the task is posted. onStackChanged below then runs before
        // the posted task.
        if (Build.VERSION.SDK_INT >= 17) {
            fm = getChildFragmentManager();
        } else {
            async = true;
            fm = getFragmentManager();
        }

        final FragmentManager manager = fm;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction ft = manager.beginTransaction();

                // The current top (last key) is hidden before the target page is shown or added.
                if (backstack.size() > 0) {
                    List<String> keys = new ArrayList<>(backstack.keySet());
                    ft.hide(backstack.get(keys.get(keys.size() - 1)));
                }

                Fragment fragment = manager.findFragmentByTag(tag);

                // If the tag is already on the stack, every entry after it is removed from both
                // the map and the manager. For main, link, switch, pushing link drops switch and
                // shows link again.
                if (fragment != null) {
                    LogUtil.d(TAG, "push already exist, pop to " + tag);

                    Iterator<Map.Entry<String, BaseStackFragment>> iterator = backstack.entrySet().iterator();
                    boolean remove = false;

                    while (iterator.hasNext()) {
                        Map.Entry<String, BaseStackFragment> e = iterator.next();

                        if (remove) {
                            iterator.remove();
                            ft.remove(e.getValue());
                        } else if (e.getKey().equals(tag)) {
                            remove = true;
                        }
                    }

                    ft.show(fragment);
                } else {
                    LogUtil.d(TAG, "push " + tag);

                    BaseStackFragment toFragment;

                    try {
                        // Requires an accessible no-argument constructor. If reflection fails, the
                        // stack trace is printed and nothing is added to the stack.
                        toFragment = clazz.getDeclaredConstructor().newInstance();
                        toFragment.setArguments(args);
                        toFragment.setStackFragmentManager(UserCenterFragment.this);
                        // Adding with the tag lets findFragmentByTag find this page on a later
                        // push.
                        ft.add(Resource.id.dg_usercenter_content, toFragment, tag);
                        backstack.put(tag, toFragment);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }

                // commitAllowingStateLoss avoids the exception thrown after state is saved, and
                // executePendingTransactions applies the change now so the manager matches
                // backstack.
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        };

        if (async)
            fragmentHandler.post(task);
        else
            task.run();

        onStackChanged();
    }

    @Override
    public void pop() {
        // Nothing to pop when the stack is empty.
        if (backstack.isEmpty())
            return;

        boolean async = false;

        final FragmentManager manager;

        if (Build.VERSION.SDK_INT >= 17) {
            manager = getChildFragmentManager();
        } else {
            async = true;
            manager = getFragmentManager();
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction ft = manager.beginTransaction();
                List<String> keys = new ArrayList<>(backstack.keySet());
                final Fragment toFragment;

                // With a single page nothing is removed and the root is shown again. Otherwise the
                // top is removed and the entry before it becomes the top.
                if (backstack.size() == 1) {
                    toFragment = backstack.get(keys.get(0));
                } else {
                    Fragment fragment = backstack.remove(keys.get(keys.size() - 1));
                    ft.remove(fragment);
                    toFragment = backstack.get(keys.get(keys.size() - 2));
                }

                ft.show(toFragment);
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();
                // The title is cleared whichever page ends up on top.
                title.setText("");
            }
        };

        if (async)
            fragmentHandler.post(task);
        else
            task.run();

        onStackChanged();
    }

    @Override
    protected boolean onBackPressed() {
        // Returns false at the root so the caller handles back; true means a page was popped.
        if (backstack.size() <= 1)
            return false;

        pop();
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == Resource.id.dg_usercenter_back) {
            // At the root the back button closes the whole user center; deeper in, it pops one
            // page.
            if (backstack.size() <= 1) {
                dismiss();
            } else {
                pop();
            }
        } else if (id == Resource.id.dg_usercenter_service_icon) {
            if (roleInfo != null) {
                // The show type is written into the role-info map before it is passed to the
                // plugin, and the user center is then dismissed.
                roleInfo.put("dgcs_show_type", "1");
            }

            CustomServicePluginManager.getInstance().show(getActivity(), roleInfo);
            dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        // Portrait puts 16dp of horizontal padding on the title bar and centers the title;
        // landscape uses no title padding and left-aligns the title.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        int hPadding = 0;
        int rightPadding = 0;

        if (isPortrait) {
            hPadding = Util.dip2px(context, 16);
        }

        titleLayout.setPadding(hPadding, 0, hPadding, 0);
        title.setGravity(isPortrait ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
        int statusHeight = getStatusBarHeight(context);
        int notchHeight = getNotchHeight(context);

        if (isPortrait) {
            rightPadding = 0;
        } else {
            // In landscape the side padding is the larger of the status bar height and the cutout
            // inset, e.g. 72px and 90px give 90px on each side.
            rightPadding = Math.max(statusHeight, notchHeight);
        }

        // Top padding is always the status bar height; bottom padding is 16dp in portrait and 8dp
        // in landscape.
        int bottomPadding = isPortrait ? Util.dip2px(context, 16) : Util.dip2px(context, 8);
        contentView.setPadding(rightPadding, statusHeight, rightPadding, bottomPadding);
    }

    private int getStatusBarHeight(Context context) {
        try {
            Resources resources = context.getResources();
            // Reads the platform dimen by name. If it is missing, the id is 0, the lookup throws,
            // and the 24dp fallback is returned.
            int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
            return statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return Util.dip2px(context, 24);
        }
    }

    private int getNotchHeight(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // API 28 and up returns the largest of the four safe insets. It returns 0 when the
                // window has no insets yet, when there is no cutout, on older APIs, or on any
                // exception.
                WindowInsets windowInsets = getActivity().getWindow().getDecorView().getRootWindowInsets();

                if (windowInsets == null) {
                    return 0;
                }

                DisplayCutout displayCutout = windowInsets.getDisplayCutout();

                if (displayCutout == null) {
                    return 0;
                }

                int safeInsetLeft = displayCutout.getSafeInsetLeft();
                int safeInsetTop = displayCutout.getSafeInsetTop();
                int safeInsetRight = displayCutout.getSafeInsetRight();
                int safeInsetBottom = displayCutout.getSafeInsetBottom();
                return Math.max(Math.max(safeInsetLeft, safeInsetRight), Math.max(safeInsetTop, safeInsetBottom));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Predicate used by checkParams to accept or reject each element.
     */
    private interface Checker<T> {
        boolean check(T param);
    }
}
