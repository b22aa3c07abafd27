/*
 * Shows a confirmation dialog before an account is deleted and reports the choice through
 * OnCompleteListener: -1 when cancelled, 1 when confirmed. The layout id goes in the arguments
 * bundle, and all widgets are wired in a ViewBinder set right after the fragment is created. An
 * account with no local third-party bind info counts as a guest and must type the confirm label
 * before confirming. A bound account instead sees its platform icon, display name and role. The
 * fragment itself only swaps in a skin-themed inflater.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.fennemex.oversea.distribute.data.LoginTO;
import io.fennemex.oversea.distribute.history.Account;
import io.fennemex.oversea.distribute.ui.skin.SkinContextThemeWrapper;
import io.fennemex.oversea.distribute.ui.skin.SkinMode;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.Util;

public class DeleteAccountFragment extends AbstractTipsFragment {

    /**
     * Returns null when the inherited show cannot create the fragment; in that case no binder is
     * set and the listener is never called.
     */
    public static DeleteAccountFragment show(final Activity activity, final Account account,
                                             final OnCompleteListener onCompleteListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_delete_account_layout);
        final DeleteAccountFragment fragment = show(activity, DeleteAccountFragment.class, bundle);
        if (fragment == null) {
            return null;
        }

        // Every view field below is filled at the top of bind, before any listener that reads it
        // is attached.
        fragment.setViewBinder(new ViewBinder() {
            TextView title, content, cancel, confirm;
            LinearLayout boundLayout, guestLayout;
            ImageView icon;
            TextView nickname, roleName;
            EditText inputConfirm;

            @Override
            public void bind(View view) {
                title = (TextView) view.findViewById(Resource.id.dg_tips_title);
                content = (TextView) view.findViewById(Resource.id.dg_tips_content);
                cancel = (TextView) view.findViewById(Resource.id.dg_tips_negative);
                confirm = (TextView) view.findViewById(Resource.id.dg_tips_positive);
                boundLayout = (LinearLayout) view.findViewById(Resource.id.dg_delete_account_bound);
                icon = (ImageView) view.findViewById(Resource.id.dg_usercenter_platform_icon);
                nickname = (TextView) view.findViewById(Resource.id.dg_usercenter_nickname);
                roleName = (TextView) view.findViewById(Resource.id.dg_usercenter_rolename);
                guestLayout = (LinearLayout) view.findViewById(Resource.id.dg_delete_account_guest);
                inputConfirm = (EditText) view.findViewById(Resource.id.dg_delete_account_input_confirm);

                title.setText(StringResUtil.get("dialog_title"));
                cancel.setText(StringResUtil.get("tips_cancel"));
                // The confirm label doubles as the phrase a guest must type, so it is read once
                // and reused for the button, the tip, the hint and both comparisons.
                final String strConfirm = StringResUtil.get("tips_confirm");
                confirm.setText(strConfirm);
                // In both modes, cancel dismisses first and then reports -1.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.dismiss();
                        if (onCompleteListener != null) {
                            onCompleteListener.onComplete(-1);
                        }
                    }
                });

                // A null bind info is the only test for guest mode; any non-null value takes the
                // bound branch.
                LoginTO.ThirdBindInfo localThirdBindInfo = account.getLocalThirdBindInfo();
                if (localThirdBindInfo == null) {
                    // guest
                    boundLayout.setVisibility(View.GONE);
                    guestLayout.setVisibility(View.VISIBLE);
                    String strContent = StringResUtil.get("usercenter_delete_guest_tips");
                    // The confirm label is put into the tip and the hint through String.format, so
                    // the phrase shown to the user matches the button text.
                    strContent = String.format(strContent, strConfirm);
                    content.setText(strContent);
                    strContent = StringResUtil.get("usercenter_delete_input_hint");
                    strContent = String.format(strContent, strConfirm);
                    inputConfirm.setHint(strContent);
                    // Starts disabled because the input is empty until the user types.
                    confirm.setEnabled(false);
                    inputConfirm.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // TextUtils.equals compares content, so the button enables only on an
                            // exact, case-sensitive match with no trimming. It disables again as
                            // soon as the text differs.
                            confirm.setEnabled(TextUtils.equals(inputConfirm.getText(), strConfirm));
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The phrase is checked again on click as well as in the watcher, so a
                            // click confirms only if the input matches at that moment.
                            if (!TextUtils.equals(inputConfirm.getText(), strConfirm)) {
                                return;
                            }
                            fragment.dismiss();
                            if (onCompleteListener != null) {
                                onCompleteListener.onComplete(1);
                            }
                        }
                    });
                } else {
                    boundLayout.setVisibility(View.VISIBLE);
                    guestLayout.setVisibility(View.GONE);
                    content.setText(StringResUtil.get("usercenter_delete_bound_tips"));
                    // The user id is the default display name; the switch below may replace it
                    // depending on the bind type.
                    String strNickname = account.getUserId();
                    String strDrawable;
                    // Type 1 prefers the bind nickname, then a trimmed email, and otherwise keeps
                    // the user id. Type 2 takes the bind nickname as is. Type 5 shows a fixed
                    // label. Any other type keeps the user id and uses the guest icon.
                    switch (localThirdBindInfo.getType()) {
                        case 1:
                            strDrawable = "dg_usercenter_facebook_icon";
                            if (!TextUtils.isEmpty(localThirdBindInfo.getNickName())) {
                                strNickname = localThirdBindInfo.getNickName();
                            } else if (!TextUtils.isEmpty(localThirdBindInfo.getEmail())) {
                                strNickname = Util.trimEmail(localThirdBindInfo.getEmail());
                            }
                            break;
                        case 2:
                            strDrawable = "dg_usercenter_google_icon";
                            strNickname = localThirdBindInfo.getNickName();
                            break;
                        case 5:
                            strDrawable = "dg_usercenter_wechat_icon";
                            strNickname = "WeChat";
                            break;
                        default:
                            strDrawable = "dg_usercenter_guest_icon";

                    }
                    // The drawable is looked up by name through SkinMode, so it follows the
                    // current skin.
                    icon.setImageDrawable(SkinMode.getModeDrawable(activity, strDrawable));
                    nickname.setText(strNickname);

                    String strRoleName = account.getRoleName();
                    // An empty or null role name clears the field instead of showing empty
                    // parentheses.
                    if (TextUtils.isEmpty(strRoleName)) {
                        roleName.setText("");
                    } else {
                        roleName.setText("(" + strRoleName + ")");
                    }
                    // Bound accounts confirm without typing a phrase.
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.dismiss();
                            if (onCompleteListener != null) {
                                onCompleteListener.onComplete(1);
                            }
                        }
                    });

                }
            }
        });

        return fragment;
    }

    /**
     * Inflates with a skin-themed inflater built from the inherited context instead of the one
     * passed in, so the layout resolves the skin's theme.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(SkinContextThemeWrapper.getLayoutInflater(context), container, savedInstanceState);
    }
}
