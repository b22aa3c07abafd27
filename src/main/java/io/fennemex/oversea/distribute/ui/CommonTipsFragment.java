/*
 * Shows a tips dialog built from dg_tips_layout, with an optional title, remark and cancel button
 * and a confirm button, and reports which button was pressed to a listener. Every overload funnels
 * into the seven-argument show, which creates the fragment through BaseFragment.show and hands it
 * a view binder that fills the layout's views.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import io.fennemex.oversea.distribute.util.MyLinkMovementMethod;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;

/**
 * 接受多种点击事件的TipsFragment
 */
public class CommonTipsFragment extends AbstractTipsFragment {

	/**
	 * Empty title and cancel labels hide those parts, leaving the message with a single confirm
	 * button.
	 */
	public static CommonTipsFragment show(Activity activity, String msg, final OnCompleteListener completeListener) {
		return show(activity, "", msg, "", StringResUtil.get("tips_confirm"), completeListener);
	}

	/**
	 * When hasCancel is false, an empty label is passed, which hides the cancel button.
	 */
	public static CommonTipsFragment show(Activity activity, String msg, boolean hasCancel, final OnCompleteListener completeListener) {
		return show(activity, "", msg, hasCancel ? StringResUtil.get("tips_cancel") : "", StringResUtil.get("tips_confirm"), completeListener);
	}

	public static CommonTipsFragment show(final Activity activity, String title, String msg, String cancel, String confirm, final OnCompleteListener completeListener) {
		return show(activity, title, msg, null, cancel, confirm, completeListener);
	}

	public static CommonTipsFragment show(final Activity activity, final CharSequence titleText, final CharSequence msg, final CharSequence remarkText, final CharSequence cancel, final CharSequence confirm, final OnCompleteListener completeListener) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_CONTENT_LAYOUT_ID, Resource.layout.dg_tips_layout);

		// BaseFragment.show returns null when reflective creation fails, and this method passes
		// that null on.
		final CommonTipsFragment fragment = BaseFragment.show(activity, CommonTipsFragment.class, bundle);
		if(fragment == null){
			return null;
		}

		fragment.setViewBinder(new TipsLayoutViewBinder() {
			@Override
			void onBind(View view) {
				// Empty or null text hides the view rather than showing it blank.
				if (TextUtils.isEmpty(titleText)) {
					this.title.setVisibility(View.GONE);
				} else {
					this.title.setText(titleText);
					this.title.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(remarkText)) {
					this.remark.setVisibility(View.GONE);
				} else {
					this.remark.setText(remarkText);
					this.remark.setVisibility(View.VISIBLE);
					// Only Spannable remarks are given MyLinkMovementMethod; plain text keeps the
					// default.
					if(remarkText instanceof Spannable){
						this.remark.setMovementMethod(MyLinkMovementMethod.getInstance());
					}
				}
				if (TextUtils.isEmpty(cancel)) {
					this.prev.setVisibility(View.GONE);
				} else {
					this.prev.setText(cancel);
					this.prev.setVisibility(View.VISIBLE);
					this.prev.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The flag is read at click time, so setDismissOnButtonClick called
							// after show still applies; dismissal happens before the listener
							// runs.
							if (fragment.dismissOnButtonClick) {
								fragment.dismiss();
							}
							if (completeListener != null) {
								// Cancel reports -1 and confirm reports 1.
								completeListener.onComplete(-1);
							}
						}
					});
				}
				// A null message becomes an empty string, and a URL clicked in the message opens
				// CommonWebFragment on the same activity.
				setContentHtml(msg == null ? "" : msg.toString(), new OnUrlClickListener() {
					@Override
					public void onClick(View view, String url) {
						CommonWebFragment.show(activity, url);
					}
				});
				// The confirm button is never hidden here.
				this.next.setText(confirm);
				this.next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (fragment.dismissOnButtonClick) {
							fragment.dismiss();
						}
						if (completeListener != null) {
							completeListener.onComplete(1);
						}
					}
				});
			}
		});


		return fragment;
	}

	private boolean dismissOnButtonClick = true;

	/**
	 * 点击取消或者完成按钮后是否立即dismiss
	 * @param autoDismiss 默认为true，即点击按钮后立即dismiss
	 */
	public void setDismissOnButtonClick(boolean autoDismiss){
		dismissOnButtonClick = autoDismiss;
	}

}
