/*
 * Pages through a list of notices in a tips dialog, one at a time, with prev and next buttons;
 * links in the HTML body open in a web fragment. The binder keeps the current index, and next on
 * the last notice dismisses the dialog and reports 1 to the listener. The fragment also caps the
 * content panel height at a number of text lines that depends on orientation. It recomputes that
 * height when the content changes, when the configuration changes and when the fragment resumes.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.fennemex.oversea.distribute.data.NoticeTO;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;

import java.util.List;

public class NoticeFragment extends AbstractTipsFragment {

	/**
	 * notices must hold at least one entry, because onBind shows index 0 at once. Returns null if
	 * the fragment cannot be created.
	 */
	public static NoticeFragment show(final Activity activity, final List<NoticeTO> notices,
									  final OnCompleteListener completeListener) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_tips_layout);
		final NoticeFragment fragment = show(activity, NoticeFragment.class, bundle);
		if (fragment == null) {
			return null;
		}

		fragment.setViewBinder(new TipsLayoutViewBinder() {
			int index = 0;

			private void showCurrentNotice() {
				final String tipsNext = StringResUtil.get("tips_next");
				final String tipsConfirm = StringResUtil.get("tips_confirm");
				final String tipsPrev = StringResUtil.get("tips_prev");
				final NoticeTO notice = notices.get(index);
				title.setText(notice.getTitle());
				setContentHtml(notice.getContent(), new OnUrlClickListener() {
					@Override
					public void onClick(View view, String url) {
						CommonWebFragment.show(activity, url);
					}
				});

				// A single notice shows only the confirm label. Otherwise prev is hidden on the
				// first notice and next reads confirm on the last.
				if (notices.size() == 1) {
					prev.setVisibility(View.GONE);
					next.setText(tipsConfirm);
				} else {
					prev.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
					prev.setText(tipsPrev);
					next.setText(index == notices.size() - 1 ? tipsConfirm : tipsNext);
				}
			}

			@Override
			protected void onContentChanged() {
				super.onContentChanged();
				fragment.onContentChanged();
			}

			@Override
			public void onBind(View view) {
				remark.setVisibility(View.GONE);
				prev.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (index <= 0) {
							return;
						}
						index--;
						showCurrentNotice();
					}
				});
				next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (index >= notices.size() - 1) {
							fragment.dismiss();
							if (completeListener != null) {
								completeListener.onComplete(1);
							}
							return;
						}
						index++;
						showCurrentNotice();
					}
				});

				// Resets to the first notice each time the view is bound.
				index = 0;
				showCurrentNotice();
			}
		});
		return fragment;
	}

	private void onContentChanged() {
		Configuration config = context.getResources().getConfiguration();
		updateMaxLines(config);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateMaxLines(newConfig);
	}

	/**
	 * Sets the panel height to the line count times the line height, with the count capped at 15
	 * lines in portrait and 10 otherwise. Example: 20 lines of 40 px in portrait give 15 × 40 =
	 * 600 px. getLineCount is 0 before the text is laid out, which gives a zero height.
	 */
	private void updateMaxLines(Configuration newConfig) {
		View layout = contentView;
		TextView textView = (TextView) layout.findViewById(Resource.id.dg_tips_content);

		int maxLines = 10;
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			maxLines = 15;
		}
		ViewGroup contentPanel = (ViewGroup) textView.getParent();
		int lineCount = Math.min(textView.getLineCount(), maxLines);
		int linePixelHeight = lineCount * textView.getLineHeight();
		ViewGroup.LayoutParams params = contentPanel.getLayoutParams();
		params.height = linePixelHeight;
		contentPanel.requestLayout();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateMaxLines(getActivity().getResources().getConfiguration());
	}
}
