/*
 * Shows the user-centre "switch account" page. It offers a grid of login platforms and, when
 * stored accounts exist, a list of recent accounts that can be logged into again or deleted. A tap
 * on a platform or on a recent row goes through safeSwitchLogin, which may first ask for
 * confirmation before starting a login. A recent-account login is sent as a Volley request, and
 * its result is passed to UserPluginManager. The page registers itself as a LoginCallback while
 * its view exists, so the outcome comes back through onLoginSuccess or onLoginFailure. The fields
 * editMode and loadingPosition are shared by the click handlers and RecentAdapter.getView, and
 * they decide what each row's arrow shows and whether a tap does anything.
 */
package io.fennemex.oversea.distribute.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.google.gson.reflect.TypeToken;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.LoginTO;
import io.fennemex.oversea.distribute.data.PlatformType;
import io.fennemex.oversea.distribute.history.Account;
import io.fennemex.oversea.distribute.history.AccountStoreFactory;
import io.fennemex.oversea.distribute.plugin.InternalCallbacks;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.ui.skin.SkinContextThemeWrapper;
import io.fennemex.oversea.distribute.ui.skin.SkinMode;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.Util;
import io.fennemex.oversea.distribute.util.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a LoginCallback from onViewCreated until onDestroyView, so login results from
 * anywhere in the SDK reach this page only while its view exists.
 */
public class UserCenterSwitchContent extends BaseStackFragment implements LoginCallback {

    private static final String TAG = "UserCenterSwitch";

    private GridView switchGrid;
    private ListView recentList;
    private GridAdapter adapter;
    private RecentAdapter recentAdapter;
    private LinearLayout recentLayout;
    private TextView accountManageTxt;
    private TextView switchOtherTxt;
    /**
     * When true, every recent row's arrow turns into a delete button, and tapping a row no longer
     * starts a login.
     */
    private boolean editMode;
    /**
     * Holds the index of the recent row whose login request is in flight, or -1 when none is.
     * While it is not -1, rows ignore taps and the account-manage toggle is blocked.
     */
    private int loadingPosition = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        switchGrid = view.findViewById(Resource.id.dg_usercenter_switch_grid);
        // Platform types with id 0 or -1 are dropped before the grid adapter is built, so the grid
        // only shows the remaining ids.
        List<PlatformType> list = FennemexSdk.getInstance()
                .getAvailableLoginType(getActivity());
        // 去除 id 为 0 和 -1 的登录方式
        List<PlatformType> loginTypes = new ArrayList<>();
        for(PlatformType type : list) {
            if (type.getId() != 0 && type.getId() != -1) {
                loginTypes.add(type);
            }
        }
        adapter = new GridAdapter(getActivity(), loginTypes);
        switchGrid.setAdapter(adapter);

        recentList = view.findViewById(Resource.id.dg_usercenter_switch_list);
        recentLayout = view.findViewById(Resource.id.dg_usercenter_switch_recent);
        accountManageTxt = view.findViewById(Resource.id.dg_usercenter_switch_account_manage);
        switchOtherTxt = view.findViewById(Resource.id.dg_usercenter_switch_other);
        // A null or empty store hides the whole recent section and uses the "no recent" wording
        // for the other-login label. In that case no list adapter, edit toggle or row click
        // listener is ever set up.
        List<Account> data = AccountStoreFactory.getAccountStore().getAll();
        if (data == null || data.isEmpty()) {
            recentList.setVisibility(View.GONE);
            recentLayout.setVisibility(View.GONE);
            switchOtherTxt.setText(StringResUtil.get("usercenter_switch_other_no_recent"));
        } else {
            recentList.setVisibility(View.VISIBLE);
            recentLayout.setVisibility(View.VISIBLE);
            switchOtherTxt.setText(StringResUtil.get("usercenter_switch_other"));
            // RecentAdapter copies the list in setData, so later deletions in the adapter do not
            // change the list returned by the store.
            recentAdapter = new RecentAdapter();
            recentList.setAdapter(recentAdapter);
            recentAdapter.setData(data);

            // 添加footer
            View footer = new View(context);
            recentList.addFooterView(footer);

            editMode = false;
            accountManageTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching edit mode is refused while a login is running, so a row cannot be
                    // deleted while its spinner is showing.
                    if (isLoading()) {
                        return;
                    }
                    editMode = !editMode;
                    if (editMode) {
                        accountManageTxt.setText(StringResUtil.get("usercenter_account_manage_done"));
                    } else {
                        accountManageTxt.setText(StringResUtil.get("usercenter_account_manage"));
                    }
                    // Redrawing lets getView swap every arrow between the delete icon and the
                    // normal arrow or spinner.
                    recentAdapter.notifyDataSetChanged();
                }
            });
            recentList.setOnItemClickListener(onRecentItemClickListener);
        }

        // Must stay paired with the unregister in onDestroyView, or callbacks would reach a
        // fragment whose views are gone.
        InternalCallbacks.register(LoginCallback.class, this);

        // Applies the orientation layout once at start, because onConfigurationChanged otherwise
        // only runs on a change. It must run after switchGrid is assigned, since that method
        // changes the grid.
        onConfigurationChanged(getActivity().getResources().getConfiguration());
    }

    private boolean isLoading() {
        return loadingPosition != -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        InternalCallbacks.unregister(LoginCallback.class, this);
    }

    /**
     * Not set on the GridView itself: GridAdapter calls it from each cell's content click
     * listener, passing the position as both position and id. Unlike recent rows, it has no
     * loading guard.
     */
    private AdapterView.OnItemClickListener onSwitchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            final PlatformType type = adapter.getItem(position);
            if (type == null) {
                return;
            }
            safeSwitchLogin(new Runnable() {
                @Override
                public void run() {
                    FennemexSdk.getInstance().login(getActivity(), type.getId());
                }
            });
        }
    };

    private AdapterView.OnItemClickListener onRecentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Taps are ignored in edit mode, because there the arrow acts as the delete button.
            if (editMode) {
                return;
            }
            if (isLoading()) {
                return;
            }
            final Account account = recentAdapter.getItem(position);
            if (account == null) {
                return;
            }
            safeSwitchLogin(new Runnable() {
                @Override
                public void run() {
                    // loadingPosition is set inside the confirmed action, so a cancelled
                    // confirmation never shows a spinner. The inner runnable resets it to -1 on
                    // both success and error, which stops the spinner and unblocks taps.
                    loadingPosition = position;
                    recentAdapter.notifyDataSetChanged();
                    doRecentAccountLogin(account, new Runnable() {
                        @Override
                        public void run() {
                            loadingPosition = -1;
                            recentAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    };

    /**
     * Builds the recent-login API call from the account's user id and, when present, its local
     * third-party bind info. Without bind info, bindType stays 0 and openId stays empty. Either
     * outcome is reported to UserPluginManager first, and only then is onResponseAction run, so
     * the row state is cleared after the login result has been passed on.
     */
    private void doRecentAccountLogin(Account account, final Runnable onResponseAction) {
        String userId = account.getUserId();
        int bindType = 0;
        String openId = "";
        LoginTO.ThirdBindInfo bindInfo = account.getLocalThirdBindInfo();
        if (null != bindInfo) {
            bindType = bindInfo.getType();
            openId = bindInfo.getOpenId();
        }
        ApiEntity entity = UriHelper.getRecentLoginApi(context, userId, bindType, openId);
        // The anonymous TypeToken subclass keeps the generic BaseTO<LoginTO> type at runtime, so
        // GsonRequest can parse the nested response.
        Type type = new TypeToken<BaseTO<LoginTO>>() {}.getType();
        Response.Listener<BaseTO<LoginTO>> successListener = new Response.Listener<BaseTO<LoginTO>>() {
            @Override
            public void onResponse(BaseTO<LoginTO> response) {
                UserPluginManager.getInstance().onLoginResponse(response);
                onResponseAction.run();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error is reported as a login failure with code 0 and the generic
                // network-error text, whatever the actual cause.
                UserPluginManager.getInstance().onLoginFailure(0, StringResUtil.get("network_error"));
                onResponseAction.run();
            }
        };
        // 1: POST
        GsonRequest<BaseTO<LoginTO>> request = new GsonRequest<BaseTO<LoginTO>>(1,
                entity.url, successListener, errorListener, entity.params, type);
        RequestManager.startRequest(context, request);
    }

    /**
     * Gatekeeper before any account switch. With no current user, nothing happens and nextAction
     * is dropped. If the user has at least one platform bind, the switch runs at once. Otherwise a
     * tips dialog is shown and nextAction runs only when the dialog completes with result 1.
     */
    private void safeSwitchLogin(final Runnable nextAction) {
        FennemexUser user = UserPluginManager.getInstance().getUser(getActivity());
        if (user == null) {
            return;
        }
        List<FennemexUser.PlatformBindInfo> bindInfos = user.getBindInfos();
        if (bindInfos != null && !bindInfos.isEmpty()) {
            nextAction.run();
        } else {
            AbstractTipsFragment.OnCompleteListener listener = new AbstractTipsFragment.OnCompleteListener() {
                @Override
                public void onComplete(int result) {
                    // The dialog can complete after this fragment has been detached, so the action
                    // is skipped when there is no activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (result == 1) {
                        nextAction.run();
                    }
                }
            };
            CommonTipsFragment.show(getActivity(), StringResUtil.get("usercenter_switch_title"),
                    StringResUtil.get("usercenter_switch_tips"),
                    StringResUtil.get("tips_cancel"),
                    StringResUtil.get("tips_confirm"),
                    listener);
        }
    }

    @Override
    public void onLoginSuccess(FennemexUser userInfoTO) {
        Log.d(TAG, "onLoginSuccess");
        ((BaseFragment) getStackFragmentManager()).dismiss();
    }

    @Override
    public void onLoginFailure(int errorCode, String errMsg) {
        // An empty message shows no toast at all. Error code 338 shows a localized history-account
        // text in place of the given message. Every other code shows the message itself, using the
        // game activity as the toast context.
        if (!TextUtils.isEmpty(errMsg)) {
            if (errorCode == 338) {
                Toast.makeText(context, StringResUtil.get("history_account_invalid"), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(FennemexSdk.getInstance().getGameActivity(), errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        int padding = portrait ? Util.dip2px(context, 16) : 0;
        contentView.setPadding(padding, 0, padding, 0);
        switchGrid.setNumColumns(portrait ? 2 : 3);
        switchGrid.setHorizontalSpacing(Util.dip2px(context, portrait ? 12 : 24));
    }

    /**
     * Binds the filtered platform types to grid cells. getCount handles a null list, but getItem
     * assumes a non-null list and a valid position.
     */
    private class GridAdapter extends BaseAdapter {

        private List<PlatformType> types;
        private LayoutInflater inflater;
        private Context context;

        public GridAdapter(Context context, List<PlatformType> types) {
            this.context = context;
            this.types = types;
            this.inflater = SkinContextThemeWrapper.getLayoutInflater(context);
        }

        @Override
        public int getCount() {
            return types == null ? 0 : types.size();
        }

        @Override
        public PlatformType getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled cells are reused, so every field and listener below is set again on
                // each bind.
                convertView = inflater.inflate(Resource.layout.dg_usercenter_grid_item, null);
            }
            final PlatformType type = getItem(position);
            TextView txt_name = ViewHolder.get(convertView, Resource.id.dg_usercenter_btn_text);
            txt_name.setText(type.getName());
            ImageView img_name = ViewHolder.get(convertView, Resource.id.dg_usercenter_btn_icon);
            ViewCompat.setBackground(img_name, getIconRes(type));
            final View itemContent = ViewHolder.get(convertView, Resource.id.dg_grid_content);
            ViewCompat.setBackground(itemContent, getBackground(type));
            // The click listener is set on the inner content view and replaced on each bind, so a
            // recycled cell always reports its current position.
            itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwitchItemClickListener.onItemClick(switchGrid, itemContent, position, position);
                }
            });
            return convertView;
        }

        /**
         * Only ids 1 and 5 get their own button background. Every other id, including 2, falls
         * through to the "dg_btn_google" drawable.
         */
        private Drawable getBackground(PlatformType type) {
            switch (type.getId()) {
                case 1:
                    return SkinMode.getModeDrawable(context, "dg_btn_facebook");
                case 5:
                    return SkinMode.getModeDrawable(context, "dg_btn_wechat");
                default:
                    return SkinMode.getModeDrawable(context, "dg_btn_google");

            }
        }

        /**
         * Ids 1, 2 and 5 each get a dedicated icon. Any other platform id gets the generic link
         * icon.
         */
        private Drawable getIconRes(PlatformType type) {
            switch (type.getId()) {
                case 1:
                    return SkinMode.getModeDrawable(context, "dg_usercenter_facebook_btn_icon");
                case 2:
                    return SkinMode.getModeDrawable(context, "dg_usercenter_google_btn_icon");
                case 5:
                    return SkinMode.getModeDrawable(context, "dg_usercenter_wechat_btn_icon");
                default:
                    return SkinMode.getModeDrawable(context, "dg_usercenter_link");
            }
        }
    }

    /**
     * Holds its own copy of the recent accounts and draws each row's platform icon, display name,
     * server/role line and a trailing arrow. That arrow is either a plain arrow, a rotating
     * loading icon, or a delete button, depending on editMode and loadingPosition.
     */
    private class RecentAdapter extends BaseAdapter {

        private List<Account> data;

        private LayoutInflater inflater;

        public RecentAdapter() {
            inflater = SkinContextThemeWrapper.getLayoutInflater(context);
        }

        /**
         * A null argument clears the data, and getCount then returns 0. Otherwise the entries are
         * copied into a new list that delete can change freely.
         */
        public void setData(List<Account> data) {
            if (data == null) {
                this.data = null;
            } else {
                this.data = new ArrayList<>();
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * Works on the position captured when the row was bound. The item is removed from the
         * adapter list and from the account store only after DeleteAccountFragment completes with
         * result 1.
         */
        private void delete(final int position) {
            final Account account = getItem(position);
            safeDeleteAccount(account, new Runnable() {
                @Override
                public void run() {
                    data.remove(position);
                    notifyDataSetChanged();
                    AccountStoreFactory.getAccountStore().delete(account);
                    // Removing the last account hides the recent section and switches to the "no
                    // recent" wording, the same state onViewCreated sets for an empty store.
                    if (data.size() == 0) {
                        recentList.setVisibility(View.GONE);
                        recentLayout.setVisibility(View.GONE);
                        switchOtherTxt.setText(StringResUtil.get("usercenter_switch_other_no_recent"));
                    }
                }
            });
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Account getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(Resource.layout.dg_usercenter_recent_item, null);
            }
            ImageView icon = ViewHolder.get(convertView, Resource.id.dg_usercenter_platform_icon);
            TextView nickname = ViewHolder.get(convertView, Resource.id.dg_usercenter_nickname);
            TextView rolenameTxt = ViewHolder.get(convertView, Resource.id.dg_usercenter_rolename);
            ImageView arrow = ViewHolder.get(convertView, Resource.id.dg_usercenter_arrow);
            Account account = getItem(position);
            String name = null;
            // Starts from the guest icon and no name. A bind type of 1, 2 or 5 replaces both, and
            // any other type keeps the guest icon.
            String drawable = "dg_usercenter_guest_icon";
            LoginTO.ThirdBindInfo bindInfo = account.getLocalThirdBindInfo();
            if (bindInfo != null) {
                switch (bindInfo.getType()) {
                    case 1:
                        drawable = "dg_usercenter_facebook_icon";
                        // Type 1 prefers the nickname and falls back to a trimmed email. Type 2
                        // takes the nickname even if it is empty, and type 5 uses a fixed label.
                        if (!TextUtils.isEmpty(bindInfo.getNickName())) {
                            name = bindInfo.getNickName();
                        } else if (!TextUtils.isEmpty(bindInfo.getEmail())) {
                            name = Util.trimEmail(bindInfo.getEmail());
                        }
                        break;
                    case 2:
                        drawable = "dg_usercenter_google_icon";
                        name = bindInfo.getNickName();
                        break;
                    case 5:
                        drawable = "dg_usercenter_wechat_icon";
                        name = "WeChat";
                        break;
                }
            }
            // Any row still without a name is labelled with its user id, so user id 1024 shows as
            // "UID1024".
            if (TextUtils.isEmpty(name)) {
                name = "UID" + account.getUserId();
            }
            icon.setImageDrawable(SkinMode.getModeDrawable(context, drawable));
            nickname.setText(name);
            String role = account.getRoleName();
            String server = account.getServer();
            // An empty server or role is simply left out. With server "S1" and role "Hero" the
            // line reads "(S1 · Hero)". With only role "Hero" it reads "Hero", with no brackets.
            if (TextUtils.isEmpty(role) && TextUtils.isEmpty(server)) {
                rolenameTxt.setText("");
            } else if (TextUtils.isEmpty(role)) {
                rolenameTxt.setText(server);
            } else if (TextUtils.isEmpty(server)) {
                rolenameTxt.setText(role);
            } else{
                rolenameTxt.setText("(" + server + " \u00B7 " + role + ")");
            }
            if (editMode) {
                // Recycled rows may still carry a running spinner in their tag, so each branch
                // stops it before setting the new icon.
                clearAnim(arrow);
                arrow.setImageDrawable(SkinMode.getModeDrawable(context, "dg_usercenter_delete"));
                arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(position);
                    }
                });
            } else {
                // Only the row whose index equals loadingPosition spins. All other rows show the
                // plain arrow.
                if (loadingPosition == position) {
                    clearAnim(arrow);
                    arrow.setImageDrawable(SkinMode.getModeDrawable(context, "dg_usercenter_loading"));
                    rotation(arrow);
                } else {
                    clearAnim(arrow);
                    arrow.setImageDrawable(SkinMode.getModeDrawable(context, "dg_usercenter_arrow"));
                }
                // Clearing the listener and clickability stops a row recycled from edit mode from
                // still deleting on tap.
                arrow.setOnClickListener(null);
                arrow.setClickable(false);
            }
            convertView.setMinimumHeight(Util.dip2px(context, 56));
            return convertView;
        }

        /**
         * The view's tag is used to store its animator. Cancelling it alone would leave the icon
         * at its last angle, so rotation is reset to 0 and the tag is cleared.
         */
        private void clearAnim(View view) {
            Object tag = view.getTag();
            if (tag instanceof ObjectAnimator) {
                ((ObjectAnimator) tag).cancel();
                view.setRotation(0);
                view.setTag(null);
            }
        }

        private void rotation(ImageView imageView) {
            // Turns the icon a full 360 degrees every 1000 ms at constant speed, restarting
            // forever. The animator is kept in the tag so clearAnim can stop it later.
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f)
                    .setDuration(1000);
            rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnim.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.start();
            imageView.setTag(rotateAnim);
        }
    }

    /**
     * The action runs only when DeleteAccountFragment completes with result 1. Any other result
     * leaves both the list and the store unchanged.
     */
    private void safeDeleteAccount(Account account, final Runnable action) {
        AbstractTipsFragment.OnCompleteListener listener = new AbstractTipsFragment.OnCompleteListener() {
            @Override
            public void onComplete(int result) {
                if (result == 1) {
                    action.run();
                }
            }
        };
        DeleteAccountFragment.show(getActivity(), account, listener);
    }
}
