/*
 * Runs the user-center page: a header with the current account's display name, UID and platform
 * icon, a three-button grid for linking, switching and starting a new game, version labels, and
 * agreement and privacy links. onViewCreated builds the grid, fills the header through
 * setBindStatus, applies the orientation layout and registers for login, bind and unbind
 * callbacks, which onDestroyView unregisters. Bind or unbind success redraws the header from the
 * returned account, and login success dismisses the hosting fragment. Each grid cell's own click
 * handler forwards to onItemClickListener, which routes by position to a pushed page or a new-game
 * confirmation dialog.
 */
package io.fennemex.oversea.distribute.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import io.fennemex.oversea.distribute.BindCallback;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.UnbindCallback;
import io.fennemex.oversea.distribute.data.LoginTO;
import io.fennemex.oversea.distribute.history.Account;
import io.fennemex.oversea.distribute.history.AccountStoreFactory;
import io.fennemex.oversea.distribute.plugin.InternalCallbacks;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.ui.skin.SkinContextThemeWrapper;
import io.fennemex.oversea.distribute.ui.skin.SkinMode;
import io.fennemex.oversea.distribute.util.PrefUtil;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.Util;
import io.fennemex.oversea.distribute.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited context and contentView, and expects getStackFragmentManager to return the
 * host, cast to BaseFragment for dismissal and to UserCenterFragment for pushing pages.
 */
public class UserCenterMainContent extends BaseStackFragment implements View.OnClickListener, LoginCallback, BindCallback, UnbindCallback {

    private TextView uidText;
    private ImageView imgPlatform;
    private GridView mainGrid;
    /**
     * Shared by the grid and by onItemClickListener, which checks the clicked item through it
     * before routing.
     */
    private GridAdapter adapter;
    /**
     * Shown only for accounts with no bind infos; its top margin is reset on every orientation
     * change.
     */
    private TextView txtGuestTips;
    private LinearLayout bottomTipsLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        uidText = view.findViewById(Resource.id.dg_usercenter_uid);
        imgPlatform = view.findViewById(Resource.id.dg_usercenter_platform);
        mainGrid = (GridView) view.findViewById(Resource.id.dg_usercenter_main_grid);
        // The list order fixes the positions that onItemClickListener switches on: 0 opens
        // linking, 1 opens switching and 2 starts a new game, so reordering these adds changes the
        // actions.
        List<ItemData> datas = new ArrayList<ItemData>();
        datas.add(new ItemData(StringResUtil.get("usercenter_link"), "dg_sk_btn_bind_text_color", "dg_btn_link"));
        datas.add(new ItemData(StringResUtil.get("usercenter_switch"), "dg_sk_btn_switch_text_color", "dg_btn_switch"));
        datas.add(new ItemData(StringResUtil.get("usercenter_new_game"), "dg_sk_btn_newgame_text_color", "dg_btn_newgame"));
        adapter = new GridAdapter(getActivity(), datas);
        mainGrid.setAdapter(adapter);
        txtGuestTips = (TextView) view.findViewById(Resource.id.dg_usercenter_guest_tips);
        txtGuestTips.setSelected(true);

        bottomTipsLayout = (LinearLayout) view.findViewById(Resource.id.dg_usercenter_bottom_ll);
        TextView sdkVer = (TextView) view.findViewById(Resource.id.dg_usercenter_sdk_ver);
        sdkVer.setText(String.format("SDK Version:%s", "1.6.0"));
        TextView bundleVer = (TextView) view.findViewById(Resource.id.dg_usercenter_bundle_ver);
        String bundleVerStr;
        // On NameNotFoundException the app version part is left empty, but the resource code may
        // still be appended below.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            bundleVerStr = String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            bundleVerStr = "";
        }
        // For example, versionName "2.3" and gameResVcode "45" give "Bundle Version:2.3(45)"; with
        // an empty code the text is just "Bundle Version:2.3".
        if (!TextUtils.isEmpty(UriHelper.gameResVcode)) {
            bundleVerStr = bundleVerStr + "(" + UriHelper.gameResVcode + ")";
        }
        bundleVer.setText(String.format("Bundle Version:%s", bundleVerStr));
        TextView agreeTxt = (TextView) view.findViewById(Resource.id.dg_usercenter_agree);
        agreeTxt.setOnClickListener(this);
        TextView privacyTxt = (TextView) view.findViewById(Resource.id.dg_usercenter_privacy);
        privacyTxt.setOnClickListener(this);
        FennemexUser currentUser = UserPluginManager.getInstance().getUser(getActivity());
        // A null user leaves the header views as the layout defines them, because setBindStatus
        // only acts on a non-null user.
        setBindStatus(currentUser);

        // Called by hand so the first layout matches the current orientation, not only later
        // changes; it needs mainGrid, txtGuestTips and bottomTipsLayout, so it must run after they
        // are found above.
        onConfigurationChanged(getActivity().getResources().getConfiguration());

        // Each registration here is paired with an unregister in onDestroyView.
        InternalCallbacks.register(LoginCallback.class, this);
        InternalCallbacks.register(BindCallback.class, this);
        InternalCallbacks.register(UnbindCallback.class, this);
    }

    /**
     * A user counts as a guest when the bind info list is null or empty; a null user changes
     * nothing.
     */
    private void setBindStatus(FennemexUser user) {
        if (user != null) {
            boolean isGuest = user.getBindInfos() == null || user.getBindInfos().isEmpty();
            if (isGuest) {
                txtGuestTips.setVisibility(View.VISIBLE);
            } else {
                txtGuestTips.setVisibility(View.INVISIBLE);
            }
            int platform = 0;
            String nickName = "";
            if (!isGuest) {
                // For bound users the locally stored third-party bind info for this user ID takes
                // priority; only without it is the first entry of the user's own bind infos used.
                Account account = AccountStoreFactory.getAccountStore().get(user.getUserId());
                if (account != null && account.getLocalThirdBindInfo() != null) {
                    LoginTO.ThirdBindInfo bindInfo = account.getLocalThirdBindInfo();
                    platform = bindInfo.getType();
                    // The name falls back from nickname to email to user ID; the stored-account
                    // path shortens the email with Util.trimEmail, while the fallback path shows
                    // it in full.
                    if (!TextUtils.isEmpty(bindInfo.getNickName())) {
                        nickName = bindInfo.getNickName();
                    } else if (!TextUtils.isEmpty(bindInfo.getEmail())) {
                        nickName = Util.trimEmail(bindInfo.getEmail());
                    } else {
                        nickName = user.getUserId();
                    }
                } else {
                    FennemexUser.PlatformBindInfo bindInfo = user.getBindInfos().get(0);
                    platform = bindInfo.getPlatform();
                    if (!TextUtils.isEmpty(bindInfo.getNickName())) {
                        nickName = bindInfo.getNickName();
                    } else if (!TextUtils.isEmpty(bindInfo.getEmail())) {
                        nickName = bindInfo.getEmail();
                    } else {
                        nickName = user.getUserId();
                    }
                }
            } else {
                // Guests keep platform 0, so the switch below takes the default branch.
                nickName = "Guest";
            }
            // 1: Facebook, 2: Google, 5: WeChat, anything else shows the guest icon
            switch (platform) {
                case 1:
                    imgPlatform.setImageDrawable(SkinMode.getModeDrawable(context, "dg_usercenter_facebook_icon"));
                    break;
                case 2:
                    imgPlatform.setImageDrawable(SkinMode.getModeDrawable(context, "dg_usercenter_google_icon"));
                    break;
                case 5:
                    imgPlatform.setImageDrawable(SkinMode.getModeDrawable(context, "dg_usercenter_wechat_icon"));
                    break;
                default:
                    ViewCompat.setBackground(imgPlatform, SkinMode.getModeDrawable(context, "dg_usercenter_guest_icon"));
                    break;
            }
            // Appends the UID and colours only that suffix; for nickName "Ann" and UID "123" the
            // text is "Ann(UID:123)" and the span covers indices 3 to 12, the nine characters of
            // "(UID:123)".
            SpannableStringBuilder builder = new SpannableStringBuilder(nickName);
            ForegroundColorSpan secondaryTextColor = new ForegroundColorSpan(SkinMode.getModeColor(context, "dg_sk_text_color_secondary"));
            String uidPlatformStr = "(UID:" + user.getUserId() + ")";
            builder.append(uidPlatformStr);
            int nickNameLen = nickName.length();
            builder.setSpan(secondaryTextColor, nickNameLen, nickNameLen + uidPlatformStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            uidText.setText(builder);
        }
    }

    @Override
    public void onBindSuccess(int platform, FennemexUser newAccount) {
        // Redraws the header from the account the bind returned, so the icon and name follow the
        // new link.
        setBindStatus(newAccount);
    }

    @Override
    public void onBindFailure(int platform, int code, String msg) {

    }

    @Override
    public void onBindCancel(int platform) {

    }

    @Override
    public void onLoginSuccess(FennemexUser newAccount) {
        Log.d("UserCenterMain", "onLoginSuccess");
        ((BaseFragment) getStackFragmentManager()).dismiss();
    }

    @Override
    public void onLoginFailure(int code, String msg) {

    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onUnbindSuccess(int platform, FennemexUser account) {
        // Redraws from the post-unbind account; removing the last binding turns the header back to
        // the guest view.
        setBindStatus(account);
    }

    @Override
    public void onUnbindFailure(int platform, int code, String msg) {

    }

    @Override
    public void onUnbindCancel(int platform) {

    }

    /**
     * The grid is never given this listener; each cell's click handler in GridAdapter.getView
     * calls it directly.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // Returns early when there is no stack manager to push pages onto.
            if (getStackFragmentManager() == null) {
                return;
            }

            if (adapter.getItem(position) == null) {
                return;
            }

            // Position 2 does not push a page; it opens a dialog, and confirming it starts a
            // new-account login.
            switch (position) {
                case 0:
                    ((UserCenterFragment) getStackFragmentManager()).push("usercenter_link");
                    break;
                case 1:
                    ((UserCenterFragment) getStackFragmentManager()).push("usercenter_switch");
                    break;
                case 2:
                    safeStartNewGame();
                    break;
            }
        }
    };

    private void safeStartNewGame() {
        FennemexUser currentUser = UserPluginManager.getInstance().getUser(getActivity());
        // Without a current user there is nothing to confirm, so the click is ignored.
        if (currentUser == null) {
            return;
        }
        boolean isGuest = currentUser.getBindInfos() == null || currentUser.getBindInfos().isEmpty();
        if (isGuest) {
            showStartNewGameNotBind();
        } else {
            showStartNewGameBind();
        }
    }

    private void showStartNewGameNotBind() {
        int mode = 0;
        PrefUtil pref = PrefUtil.getInstance(getActivity());
        // The stored mode picks the dialog: 0 gives an information-only dialog whose single
        // confirm button has no listener, and any other value gives a cancel or confirm dialog
        // that can create a new account.
        mode = pref.getInt("dg_startNewGameMode", 0);
        if (mode == 0) {
            CommonTipsFragment.show(getActivity(), StringResUtil.get("usercenter_new_game_title"), StringResUtil.get("usercenter_new_game_not_bind"), "", StringResUtil.get("tips_confirm"), null);
        } else {
            CommonTipsFragment.show(getActivity(), StringResUtil.get("usercenter_new_game_title"), StringResUtil.get("usercenter_new_game_force_create"), StringResUtil.get("tips_cancel"), StringResUtil.get("tips_confirm"), new AbstractTipsFragment.OnCompleteListener() {
                @Override
                public void onComplete(int index) {
                    // Only index 1 from the dialog starts a new-account login; other indices just
                    // close it.
                    if (index == 1) {
                        FennemexSdk.getInstance().loginNewAccount(getActivity(), true);
                    }
                }
            });
        }
    }

    /**
     * Bound accounts always get the cancel or confirm dialog, whatever the stored mode.
     */
    private void showStartNewGameBind() {
        CommonTipsFragment.show(getActivity(), StringResUtil.get("usercenter_new_game_title"), StringResUtil.get("usercenter_new_game_bind"), StringResUtil.get("tips_cancel"), StringResUtil.get("tips_confirm"), new AbstractTipsFragment.OnCompleteListener() {
            @Override
            public void onComplete(int index) {
                if (index == 1) {
                    FennemexSdk.getInstance().loginNewAccount(getActivity(), true);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait uses 16dp row spacing, 48dp top margins and 96dp top padding; landscape uses
        // 14dp, 12dp and no top padding.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mainGrid.setVerticalSpacing(Util.dip2px(context, isPortrait ? 16 : 14));
        // The grid's margin changes only under LinearLayout params, while the tip's params are
        // cast without a check, so its parent must be a LinearLayout.
        if (mainGrid.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) mainGrid.getLayoutParams()).topMargin = Util.dip2px(getActivity(), isPortrait ? 48 : 12);
        }
        ((LinearLayout.LayoutParams) txtGuestTips.getLayoutParams()).topMargin = Util.dip2px(context, isPortrait ? 48 : 12);
        contentView.setPadding(0, isPortrait ? Util.dip2px(getActivity(), 96) : 0, 0, 0);
        // The version and link row stacks vertically in portrait and sits side by side in
        // landscape.
        bottomTipsLayout.setOrientation(isPortrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Resource.id.dg_usercenter_agree) {
            // Both links read their URL from preferences with an empty default, so an unset key
            // opens the web page with an empty URL.
            String userUrl = PrefUtil.getInstance(context).getString("dg_user_agreement_url", "");
            String url = appendLanguage(userUrl);
            CommonWebFragment.show(getActivity(), url);
        } else if (id == Resource.id.dg_usercenter_privacy) {
            String privacyUrl = PrefUtil.getInstance(context).getString("dg_privacy_url", "");
            String url = appendLanguage(privacyUrl);
            CommonWebFragment.show(getActivity(), url);
        }
    }

    /**
     * Drops any existing query and puts only the game language on it; for example "/terms?a=1"
     * with language "en" becomes "/terms?lang=en".
     */
    private String appendLanguage(String url) {
        // An empty URL or empty stored language returns the URL unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String gameLang = PrefUtil.getInstance(context).getString("dg_game_language", "");
        if (TextUtils.isEmpty(gameLang)) {
            return url;
        }

        int seperatorIndex = url.indexOf("?");
        url = seperatorIndex > 0 ? url.substring(0, seperatorIndex) : url;
        url += "?lang" + "=" + gameLang;
        return url;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops later login, bind or unbind results from reaching views this
        // fragment no longer shows.
        super.onDestroyView();
        InternalCallbacks.unregister(LoginCallback.class, this);
        InternalCallbacks.unregister(BindCallback.class, this);
        InternalCallbacks.unregister(UnbindCallback.class, this);
    }

    /**
     * text is the label shown; textColor and bgRes are skin resource names that SkinMode resolves
     * each time a cell is bound.
     */
    private static class ItemData {

        public final String text;
        public final String textColor;
        public final String bgRes;

        public ItemData(String text, String textColor, String bgRes) {
            this.text = text;
            this.textColor = textColor;
            this.bgRes = bgRes;
        }
    }

    private class GridAdapter extends BaseAdapter {

        /**
         * Shadows the fragment's context; it resolves the skin colours, drawables and dp sizes for
         * the cells.
         */
        private Context context;
        private List<ItemData> items;
        private LayoutInflater inflater;

        public GridAdapter(Context context, List<ItemData> list) {
            this.context = context;
            this.items = list;
            inflater = SkinContextThemeWrapper.getLayoutInflater(context);
        }

        @Override
        public int getCount() {
            // A null list yields an empty grid.
            return items == null ? 0 : items.size();
        }

        @Override
        public ItemData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when the grid offers no recycled view, and with no parent, so the
                // root's layout attributes from XML are not applied.
                convertView = inflater.inflate(Resource.layout.dg_usercenter_grid_item, null);
            }
            TextView txt = (TextView) ViewHolder.get(convertView, Resource.id.dg_usercenter_btn_text);
            ImageView icon = (ImageView) ViewHolder.get(convertView, Resource.id.dg_usercenter_btn_icon);
            ItemData item = getItem(position);
            txt.setText(item.text);
            txt.setTextColor(SkinMode.getModeColor(context, item.textColor));
            // Every button hides its icon and shows text only.
            icon.setVisibility(View.GONE);
            final View itemContent = ViewHolder.get(convertView, Resource.id.dg_grid_content);
            // Each cell is 270dp wide, and 44dp high in portrait or 40dp in landscape, read from
            // the activity's configuration on every bind.
            int itemLongSideWidth = Util.dip2px(context, 270);
            boolean isPortrait = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            itemContent.getLayoutParams().width = itemLongSideWidth;
            int landscapeItemHeight = Util.dip2px(context, 40);
            int portraitItemHeight = Util.dip2px(context, 44);
            int h = isPortrait ? portraitItemHeight : landscapeItemHeight;
            itemContent.getLayoutParams().height = h;
            ViewCompat.setBackground(itemContent, SkinMode.getModeDrawable(context, item.bgRes));
            // A new listener is set on each bind so the captured position matches the item now
            // shown in this possibly reused view.
            itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(mainGrid, itemContent, position, position);
                }
            });
            // One column centres each button; with two columns even positions align right and odd
            // ones left, so the pair meets in the middle, and the root must be a LinearLayout for
            // these casts.
            if (mainGrid.getNumColumns() == 1) {
                ((LinearLayout) convertView).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else {
                if (position % 2 == 0) {
                    ((LinearLayout) convertView).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    ((LinearLayout) convertView).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }
            return convertView;
        }
    }
}
