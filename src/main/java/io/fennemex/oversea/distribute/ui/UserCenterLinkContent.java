/*
 * Shows the account platforms the current user can link or unlink, and runs each link or unlink
 * only after a confirmation dialog. The platform list is fetched from the SDK once, when the view
 * is created. Bind state is read fresh from the user plugin manager each time a row is drawn, so
 * any notifyDataSetChanged call redraws the current state. Results come back through the
 * BindCallback and UnbindCallback methods, which are registered in onViewCreated and unregistered
 * in onDestroyView. loadingPosition is shared by the click handler, the adapter and the bind
 * callbacks: it marks the one row whose link is in flight and blocks clicks until a bind callback
 * clears it.
 */
package io.fennemex.oversea.distribute.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.fennemex.oversea.distribute.BindCallback;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.UnbindCallback;
import io.fennemex.oversea.distribute.data.PlatformType;
import io.fennemex.oversea.distribute.plugin.InternalCallbacks;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.ui.skin.SkinContextThemeWrapper;
import io.fennemex.oversea.distribute.ui.skin.SkinMode;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.Util;
import io.fennemex.oversea.distribute.util.ViewHolder;

import java.util.List;

public class UserCenterLinkContent extends BaseStackFragment implements BindCallback, UnbindCallback {

    private static final String TAG = "UserCenterLink";
    private ListView listView;
    private GridAdapter adapter;

    /**
     * Chooses unlink or link from whether the user has a bind entry for the row's platform id at
     * click time. Both branches wait for a confirmation dialog and act only when it reports result
     * 1; any other result changes nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlatformType type = adapter.getItem(position);
            if (type == null) {
                return;
            }

            // 正在绑定上个选项
            if (loadingPosition != -1) {
                // A previous link is still waiting for its callback, so the click is dropped and
                // loadingPosition keeps pointing at a single row; this also blocks unlink clicks.
                return;
            }

            FennemexUser user = UserPluginManager.getInstance().getUser(getActivity());
            boolean hasBind = hasBind(user, type.getId());
            if (hasBind) {    //如果已绑定则进行解绑操作
                // A supportUnbind value of 0 in the plugin config disables unlinking, and any
                // other value allows it; getView applies the same test to disable bound rows.
                boolean supportUnbind = PluginFactory.getInstance().getConfig(getActivity()).getSupportUnbind() != 0;
                if (!supportUnbind) {
                    // 禁止解绑
                    LogUtil.d(TAG, "unbind is not supported");
                    return;
                }

                // 弹出解绑提示框
                CommonTipsFragment.show(getActivity(), StringResUtil.get("usercenter_link_unbind_tips"), true, new AbstractTipsFragment.OnCompleteListener() {
                    @Override
                    public void onComplete(int result) {
                        // Unlink sets no loading row; the list redraws only when onUnbindSuccess
                        // arrives.
                        if (result == 1) {
                            // 执行解绑
                            FennemexSdk.getInstance().unbind(getActivity(), type.getId());
                        }
                    }
                });
            } else {    //如果没有绑定则进行绑定操作

                // 弹出绑定提示框
                CommonTipsFragment.show(getActivity(), StringResUtil.get("usercenter_link_privacy_tips"), true, new AbstractTipsFragment.OnCompleteListener() {
                    @Override
                    public void onComplete(int result) {
                        if (result == 1) {
                            // 执行绑定
                            onLoadStart(position);
                            FennemexSdk.getInstance().bind(getActivity(), type.getId());
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        listView = ((ListView) parent.findViewById(Resource.id.dg_usercenter_link_grid));
        // The platform list is fixed after this call; later bind changes only redraw rows and
        // never change which platforms are listed.
        List<PlatformType> types = FennemexSdk.getInstance().getAvailableBindType(getActivity());
        adapter = new GridAdapter(getActivity(), types);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        // Callbacks are registered by interface class and must stay paired with the two unregister
        // calls in onDestroyView.
        InternalCallbacks.register(BindCallback.class, this);
        InternalCallbacks.register(UnbindCallback.class, this);

        // Applies the padding for the current orientation now, because onConfigurationChanged
        // otherwise runs only when the configuration later changes.
        onConfigurationChanged(getActivity().getResources().getConfiguration());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        InternalCallbacks.unregister(BindCallback.class, this);
        InternalCallbacks.unregister(UnbindCallback.class, this);
    }

    /**
     * Each row's look is worked out from the user's bind info and loadingPosition each time it is
     * drawn, not kept in the adapter.
     */
    private class GridAdapter extends BaseAdapter {
        private List<PlatformType> types;
        private LayoutInflater inflater;
        private Context context;

        public GridAdapter(Context context, List<PlatformType> list) {
            this.context = context;
            this.types = list;
            this.inflater = SkinContextThemeWrapper.getLayoutInflater(context);
        }

        @Override
        public int getCount() {
            // A null list gives an empty list view.
            return null == types ? 0 : types.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the code below resets each view it touches, including the
            // enabled state and any running spinner.
            if (null == convertView) {
                convertView = inflater.inflate(Resource.layout.dg_usercenter_bind_item, null);
            }

            PlatformType bindType = getItem(position);
            TextView platformName = ViewHolder.get(convertView, Resource.id.dg_usercenter_platform_name);
            platformName.setText(bindType.getName());

            ImageView platformIcon = ViewHolder.get(convertView, Resource.id.dg_usercenter_platform_icon);
            platformIcon.setImageDrawable(getIconRes(bindType));

            TextView nickname = ViewHolder.get(convertView, Resource.id.dg_usercenter_nickname);
            TextView bound = ViewHolder.get(convertView, Resource.id.dg_usercenter_bound);
            ImageView arrow = ViewHolder.get(convertView, Resource.id.dg_usercenter_arrow);

            FennemexUser user = UserPluginManager.getInstance().getUser(context);
            boolean hasBind = hasBind(user, bindType.getId());
            // A recycled row may have been disabled as a bound row, so it is re-enabled before the
            // branches decide.
            convertView.setEnabled(true);
            if (hasBind) {
                //已绑定
                String nick = getBindNickname(user, bindType.getId());
                // getBindNickname returns "-" when a bind has neither nickname nor email, so such
                // a row shows "(-)"; an empty result shows nothing.
                if (TextUtils.isEmpty(nick)) {
                    nickname.setText("");
                } else {
                    nickname.setText("(" + nick + ")");
                }
                bound.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.GONE);
                // The arrow is hidden here, so a spinner left on a recycled view is stopped.
                clearAnim(arrow);
                platformIcon.setClickable(true);
                platformIcon.setSelected(true);
                platformIcon.setClickable(false);

                // Bound rows are disabled when unlinking is off in the plugin config, matching the
                // early return in the click handler.
                boolean isEnable = PluginFactory.getInstance().getConfig(getActivity()).getSupportUnbind() != 0;
                convertView.setEnabled(isEnable);
            } else {
                //未绑定
                nickname.setText("");
                bound.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);

                // Only the unbound row at loadingPosition spins; every other unbound row shows the
                // plain arrow.
                if (loadingPosition == position) {
                    //loading
                    Drawable drawable = SkinMode.getModeDrawable(context, "dg_usercenter_loading");
                    arrow.setImageDrawable(drawable);
                    // Any old animator is cancelled before a new one starts, because each
                    // notifyDataSetChanged redraws this row and would otherwise stack animators on
                    // it.
                    clearAnim(arrow);
                    rotation(arrow);
                } else {
                    //arrow
                    arrow.setImageDrawable(SkinMode.getModeDrawable(context, "dg_usercenter_arrow"));
                    clearAnim(arrow);
                }

                platformIcon.setClickable(true);
                platformIcon.setSelected(false);
                platformIcon.setClickable(false);
            }


            convertView.setMinimumHeight(Util.dip2px(context, 56));
            return convertView;
        }

        /**
         * The view's tag holds its running animator, if there is one. Cancelling leaves the view
         * at whatever angle it stopped, so rotation is reset to 0 and the tag is cleared, which
         * makes a repeat call do nothing.
         */
        private void clearAnim(View view) {
            Object tag = view.getTag();
            if (tag instanceof ObjectAnimator) {
                ((ObjectAnimator) tag).cancel();
                view.setRotation(0);
                view.setTag(null);
            }
        }

        private void rotation(ImageView view) {
            // One full turn every 1000 ms, restarted forever with a linear interpolator, gives an
            // even spin with no pause between turns. The animator is stored in the view's tag for
            // clearAnim.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360)
                    .setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            view.setTag(animator);
        }

        /**
         * Ids 1, 5 and 2 each pick their own named skin drawable; any other id falls back to a
         * generic link drawable.
         */
        private Drawable getIconRes(PlatformType type) {
            Drawable drawable;
            int id = type.getId();
            switch (id) {
                case 1:
                    drawable = SkinMode.getModeDrawable(context, "dg_usercenter_facebook_icon");
                    break;
                case 5:
                    drawable = SkinMode.getModeDrawable(context, "dg_usercenter_wechat_icon");
                    break;
                case 2:
                    drawable = SkinMode.getModeDrawable(context, "dg_usercenter_google_icon");
                    break;
                default:
                    drawable = SkinMode.getModeDrawable(context, "dg_usercenter_link");
                    break;
            }
            return drawable;
        }
    }

    /**
     * Gives the display name of the first bind entry whose platform matches id: its nickname, else
     * its email passed through Util.trimEmail, else "-". A null user, an empty bind list or no
     * match gives an empty string.
     */
    private String getBindNickname(FennemexUser user, int id) {
        if (null == user) {
            return "";
        }
        final List<FennemexUser.PlatformBindInfo> binds = user.getBindInfos();
        if (null == binds || binds.isEmpty()) {
            return "";
        }

        for (FennemexUser.PlatformBindInfo bind : binds) {
            if (bind.getPlatform() == id) {
                String name = bind.getNickName();
                if (TextUtils.isEmpty(name)) {
                    String email = bind.getEmail();
                    if (!TextUtils.isEmpty(email)) {
                        name = Util.trimEmail(email);
                    } else {
                        name = "-";
                    }
                }
                return name;
            }
        }

        return "";
    }

    /**
     * True when any bind entry has this platform id; a null user or a null or empty bind list
     * counts as unbound.
     */
    private boolean hasBind(FennemexUser user, int id) {
        if (null == user) {
            return false;
        }
        final List<FennemexUser.PlatformBindInfo> binds = user.getBindInfos();
        if (null == binds || binds.isEmpty()) {
            return false;
        }

        for (FennemexUser.PlatformBindInfo bind : binds) {
            if (bind.getPlatform() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindSuccess(int platform, FennemexUser user) {
        Log.d(TAG, "onBindSuccess " + platform);
        onLoadEnd();
    }

    @Override
    public void onBindFailure(int platform, int error, String errorMsg) {
        Log.d(TAG, "onBindFailure " + platform);
        toast(errorMsg);
        onLoadEnd();
    }

    @Override
    public void onBindCancel(int platform) {
        Log.d(TAG, "onBindCancel " + platform);
        onLoadEnd();
    }

    @Override
    public void onUnbindSuccess(int platform, FennemexUser user) {
        Log.d(TAG, "onUnbindSuccess " + platform);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUnbindFailure(int platform, int error, String errorMsg) {
        Log.d(TAG, "onUnbindFailure " + platform);
        toast(errorMsg);
    }

    @Override
    public void onUnbindCancel(int platform) {
        Log.d(TAG, "onUnbindCancel " + platform);
    }

    /**
     * Adapter position of the row whose link is in flight, or -1 when there is none. onLoadStart
     * sets it, onLoadEnd clears it, and the click handler and getView read it.
     */
    private int loadingPosition = -1;

    private void onLoadStart(int position) {
        loadingPosition = position;
        adapter.notifyDataSetChanged();
    }

    private void onLoadEnd() {
        loadingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    private void toast(String msg) {
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast uses the game activity held by the SDK, not this fragment's activity, and is
        // skipped when that activity is null.
        Activity activity = FennemexSdk.getInstance().getGameActivity();
        if (null != activity) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        int padding = isPortrait ? Util.dip2px(context, 16) : 0;
        contentView.setPadding(padding, 0, padding, 0);
    }
}
