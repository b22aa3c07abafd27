/*
 * Status overlay that holds one empty, one retry and one loading child, created in the constructor
 * from layout resources. Each show method goes through show, which makes at most one child visible
 * and hides the overlay itself for content, so the list underneath shows through. setEmptyView
 * swaps the empty child at any time.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import io.fennemex.oversea.customer.util.Resource;

/**
 * Laid over a list: shows one of its empty, retry and loading views, or hides itself so the
 * content below shows.
 */
public class MultiStatusView extends FrameLayout {
    private View emptyView;
    private final View retryView;
    private final View loadingView;

    public MultiStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The empty view goes through setEmptyView so it is added and hidden the same way as a
        // later replacement.
        setEmptyView(inflater.inflate(Resource.layout.dgcs_layout_empty, this, false));
        retryView = inflater.inflate(Resource.layout.dgcs_layout_retry, this, false);
        loadingView = inflater.inflate(Resource.layout.dgcs_layout_loading, this, false);
        addView(retryView);
        addView(loadingView);
        // Starts hidden, showing the content below.
        showContent();
    }

    public void setEmptyView(View view) {
        // The old empty view is removed so the overlay never holds two.
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        addView(view);
        // The new view starts hidden even while the empty state is showing; call showEmpty to show
        // it.
        view.setVisibility(GONE);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showRetry() {
        show(retryView);
    }

    public void showLoading() {
        show(loadingView);
    }

    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children are matched by identity, so a null view hides every child.
            getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
        }
        setVisibility(view == null ? GONE : VISIBLE);
    }
}
