/*
 * Shows the account-ban notice. show() opens the tips layout and attaches a binder that fills the
 * title, the HTML reason, the unblock time and an optional support email. Links in the reason open
 * in CommonWebFragment. The single visible button dismisses the fragment and reports POSITIVE to
 * the listener.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import io.fennemex.oversea.distribute.data.AccountForbidTO;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;

public class AccountForbidFragment extends AbstractTipsFragment {

    /**
     * Logs and returns null when the generic show gives no fragment, so callers must check for
     * null before using the result.
     */
    public static AccountForbidFragment show(final Activity activity,
                                      final AccountForbidTO accountForbidTO,
                                      final OnCompleteListener completeListener) {

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_tips_layout);
        final AccountForbidFragment fragment = show(activity, AccountForbidFragment.class, bundle);

        if (fragment == null) {
            Log.e("AccountForbidFragment", "show() returns null !");
            return null;
        }

        fragment.setViewBinder(new TipsLayoutViewBinder() {
            @Override
            void onBind(View contentView) {

                title.setText(StringResUtil.get("tips_account_forbid_title"));
                setContentHtml(accountForbidTO.getContent(), new OnUrlClickListener() {
                    @Override
                    public void onClick(View widget, String url) {
                        CommonWebFragment.show(activity, url);
                    }
                });

                // forbidType 1 shows the "forever" text instead of a countdown. Any other type
                // builds the text from the remaining time.
                if (accountForbidTO.getForbidType() == 1) {
                    remark.setText(StringResUtil.get("tips_account_unblock_time")
                            + StringResUtil.get("tips_account_forbid_forever"));
                } else {
                    remark.setText(StringResUtil.get("tips_account_unblock_time")
                            + getUnblockTime(accountForbidTO.getUnblockTime()));
                }

                final String email = accountForbidTO.getCustomerServiceEmail();
                // A null or empty email hides the second remark. Otherwise the remark is made
                // selectable so the address can be copied.
                if (TextUtils.isEmpty(email)) {
                    remark2.setVisibility(View.GONE);
                } else {
                    remark2.setText(StringResUtil.get("tips_account_unblock_feedback") + email);
                    remark2.setVisibility(View.VISIBLE);
                    remark2.setTextIsSelectable(true);
                }

                // Only the positive button is shown, so POSITIVE is the only value this dialog
                // ever reports.
                prev.setVisibility(View.GONE);
                next.setText(StringResUtil.get("tips_confirm"));
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        fragment.dismiss();
                        if (completeListener != null) {
                            completeListener.onComplete(OnCompleteListener.POSITIVE);
                        }
                    }
                });
            }
        });

        return fragment;
    }

    /**
     * seconds is an absolute Unix time in seconds, compared with the current time. For example,
     * 90061 s ahead gives 1 day, 1 hour and 1 minute, with the last second dropped. A time that
     * has already passed gives all zeros.
     */
    private static String getUnblockTime(long seconds) {

        long days = 0;
        long hours = 0;
        long minutes = 0;

        long currentTime = System.currentTimeMillis() / 1000;

        long gap = seconds - currentTime;
        if (gap > 0) {
            days = gap / (60 * 60 * 24);
            gap -= days * (60 * 60 * 24);

            hours = gap / (60 * 60);
            gap -= hours * (60 * 60);

            minutes = gap / 60;
        }

        return String.format(StringResUtil.get("tips_account_unblock_time_format"), days, hours, minutes);
    }
}
