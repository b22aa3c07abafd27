/*
 * Switches a MultiStatusView between content, empty, retry and loading states, and keeps a
 * separate content view and the loading spinner in step. showLoading hides the content and starts
 * an endless rotation on the loading image through AnimHelper. Each other state stops that
 * rotation, and only showContent makes the content visible again. The InList variants choose
 * between content and a fallback state depending on whether a list has data.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.widget.MultiStatusView;

import java.util.List;

public class MultiStatusViewHelper {
    /**
     * Optional text for the empty state. If it is null or empty, the layout keeps its own text.
     */
    private String emptyText;
    private MultiStatusView multiStatusView;
    private View content;

    public MultiStatusViewHelper(MultiStatusView msv, View content) {
        this.multiStatusView = msv;
        this.content = content;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void showContent() {
        // With a null MultiStatusView, every public state method does nothing.
        if (multiStatusView != null) {
            multiStatusView.showContent();
            stopAnim();
            content.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        if (multiStatusView != null) {
            multiStatusView.showEmpty();
            if (!TextUtils.isEmpty(emptyText)) {
                ((TextView)multiStatusView.findViewById(Resource.id.dgcs_layout_empty_tips)).setText(emptyText);
            }
            stopAnim();
        }
    }

    public void showRetry() {
        if (multiStatusView != null) {
            multiStatusView.showRetry();
            stopAnim();
        }
    }

    private void stopAnim() {
        // Looks the image up by id each time, so the rotation that showLoading stored in its tag
        // is found and cancelled.
        ImageView imgLoading = multiStatusView.findViewById(Resource.id.dgcs_loading_image);
        AnimHelper.cancelAlwaysRotation(imgLoading);
    }

    public void showLoading() {
        if (multiStatusView != null) {
            hideContent();
            multiStatusView.showLoading();
            ImageView imgLoading = multiStatusView.findViewById(Resource.id.dgcs_loading_image);
            AnimHelper.alwaysRotation(imgLoading);
        }
    }

    private void hideContent() {
        content.setVisibility(View.GONE);
    }

    public void showRetryInList(boolean hasData) {
        if (hasData) {
            showContent();
        } else {
            showRetry();
        }
    }

    public void showEmptyInList(boolean hasData) {
        // For example, showEmptyInList(hasData(list)) shows the content for a list of three items
        // and the empty page for a null or empty list.
        if (hasData) {
            showContent();
        } else {
            showEmpty();
        }
    }

    public static <T> boolean hasData(List<T> data) {
        return data != null && data.size() > 0;
    }
}
