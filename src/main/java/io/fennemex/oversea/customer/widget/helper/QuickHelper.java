/*
 * Drives one horizontal RecyclerView bar that switches between quick-reply phrases taken from the
 * login result and a fixed row of four function buttons. The constructor copies the phrases once
 * and shows or hides the bar, changing the refresh layout's bottom padding to match. closeQuick
 * animates the phrase row away and, when the animation ends, puts in the function buttons;
 * closeQuickSend does the reverse. horizontalHeight is shared by every animation: it is measured
 * from the container after layout, and falls back to 32dp if it was never measured. Taps are
 * passed on to two listeners that the caller sets, and no method should be called after onDestroy.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.adapter.BaseAdapter;
import io.fennemex.oversea.customer.adapter.QuickHorizontalAdapter;
import io.fennemex.oversea.customer.adapter.QuickSendAdapter;
import io.fennemex.oversea.customer.data.LoginResultTO;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复的选择栏
 */
public class QuickHelper implements BaseAdapter.OnItemClickListener<LoginResultTO.QuickWordTO> {

    /* 上下文 */
    private Context context;
    /* 顶部的快捷回复栏布局容器 */
    private View layoutQuick;
    /* 下拉刷新容器，用于动态修改下内边距 */
    private SwipeRefreshLayout refreshLayout;
    /* 快捷回复布局 */
    private RecyclerView quickList;
    /* 快捷回复和图片选择、关闭服务器的按钮栏切换动画的高度 */
    private int horizontalHeight;
    /* 快捷回复数据源 */
    private List<LoginResultTO.QuickWordTO> quickItems;
    /* 图片选择、关闭服务器按钮的数据源 */
    private List<String> quickSendItems;

    /**
     * Receives phrase taps; it may be null, in which case taps are ignored.
     */
    private OnQuickWordClickListener onQuickWordClickListener;

    /**
     * Receives function-button taps, mapped by position in showQuickSend.
     */
    private CsUiHelper.MultiFuncClickListener multiFuncClickListener;

    public QuickHelper(Context context, View layoutQuick, RecyclerView quickList,
                       SwipeRefreshLayout refreshLayout) {
        this.context = context;
        this.layoutQuick = layoutQuick;
        this.quickList = quickList;
        this.refreshLayout = refreshLayout;
        // Phrases must be loaded here because every later method reads quickItems and assumes it
        // is non-null.
        setQuickItem();
    }

    /**
     * 设置快捷回复的横向列表
     */
    public void setQuickHorizontal(boolean showWithAnim) {
        // With no phrases there is nothing to list, so the bar is left as it is.
        if (quickItems.size() == 0) {
            return;
        }
        // A new layout manager and adapter are set each time, because the same RecyclerView also
        // hosts the function buttons.
        quickList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        QuickHorizontalAdapter adapter = new QuickHorizontalAdapter(context, quickItems);
        adapter.setOnItemClickListener(this);
        quickList.setAdapter(adapter);
        // Only the first call measures anything; after that horizontalHeight is reused.
        calculateHorizontalHeight();
        if (showWithAnim) {
            AnimHelper.quickTranslationY(layoutQuick, horizontalHeight, true, null);
        }
    }

    /**
     * 计算横向列表的高度，用于配合动画切换横向列表和选择服务器图片、视频等按钮栏
     */
    private void calculateHorizontalHeight() {
        if (horizontalHeight == 0) {
            // Posted so that the read runs after layout, when getHeight() returns a real size;
            // until then the field stays 0.
            layoutQuick.post(new Runnable() {
                @Override
                public void run() {
                    horizontalHeight = layoutQuick.getHeight();
                }
            });
        }
    }

    /**
     * 设置快捷回复的数据
     */
    private void setQuickItem() {
        // The copy is taken once per instance, so later changes to the login result's phrases are
        // not seen.
        if (quickItems == null) {
            quickItems = new ArrayList<>();
            if (CsSdkHelper.get() != null && CsSdkHelper.get().getLoginResult() != null) {
                List<LoginResultTO.QuickWordTO> phraseList = CsSdkHelper.get().getLoginResult().getPhraseList();
                if (phraseList != null) {
                    quickItems.clear();
                    quickItems.addAll(phraseList);
                }
            }
        }
        // Visibility is decided only by whether there are any phrases.
        if (isShowQuick()) {
            showLayoutQuick();
        } else {
            hideLayoutQuick();
        }
    }

    private boolean isShowQuick() {
        return quickItems.size() != 0;
    }

    /**
     * Description 关闭快捷回复栏
     */
    public void closeQuick() {
        // With no phrases there is no row to animate away, so the bar is shown and the buttons are
        // put in straight away.
        if (!isShowQuick()) {
            showLayoutQuick();
            showQuickSend();
            return;
        }
        int toVal = horizontalHeight;
        AnimHelper.quickTranslationY(layoutQuick, toVal, false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The buttons replace the phrases only after the hide animation finishes, so the
                // swap does not happen while the row is still visible.
                showQuickSend();
            }
        });
    }

    private void showLayoutQuick() {
        layoutQuick.setVisibility(View.VISIBLE);
        // Reserves 48dp at the bottom of the refresh layout while the bar is visible;
        // hideLayoutQuick sets it back to 0.
        refreshLayout.setPadding(refreshLayout.getPaddingLeft(),
                refreshLayout.getPaddingTop(),
                refreshLayout.getPaddingRight(),
                Util.dip2px(context, 48));
    }

    private void hideLayoutQuick() {
        layoutQuick.setVisibility(View.GONE);
        refreshLayout.setPadding(refreshLayout.getPaddingLeft(),
                refreshLayout.getPaddingTop(),
                refreshLayout.getPaddingRight(),
                0);
    }

    /**
     * 横向快捷回复列表向上切换动画进行中或者结束后显示和执行图片、视频等里面的操作
     */
    private void showQuickSend() {
        quickList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The labels are built once; their order fixes positions 0–3, which the click handler
        // below maps to actions, so the two must change together.
        if (quickSendItems == null) {
            quickSendItems = new ArrayList<>();
            quickSendItems.add(Resource.string.dgcs_func_close_server());
            quickSendItems.add(Resource.string.dgcs_func_tupian());
            quickSendItems.add(Resource.string.dgcs_func_shipin());
            quickSendItems.add(Resource.string.dgcs_func_dingdan());
        }
        QuickSendAdapter adapter = new QuickSendAdapter(context, quickSendItems);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClicked(View v, String message, int position) {
                if (multiFuncClickListener != null) {
                    // Position 0 closes the service, 1 picks a picture, 2 picks a video and 3
                    // picks an order; any other position does nothing.
                    if (position == 1) {
                        multiFuncClickListener.choosePic();
                    } else if (position == 2) {
                        multiFuncClickListener.chooseVideo();
                    } else if (position == 3) {
                        multiFuncClickListener.chooseOrder();
                    } else if (position == 0) {
                        multiFuncClickListener.closeServer();
                    }
                }
            }
        });
        quickList.setAdapter(adapter);
        // If phrases never set up the bar, the height was never measured, so a 32dp fallback is
        // used.
        if (horizontalHeight == 0) {
            horizontalHeight = Util.dip2px(context, 32);
        }
        AnimHelper.quickTranslationY(layoutQuick, horizontalHeight, true, null);
    }

    public void closeQuickSend() {
        AnimHelper.quickTranslationY(layoutQuick, horizontalHeight, false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the buttons animate away, the phrase row comes back with animation if
                // there are phrases; otherwise the bar is hidden.
                if (isShowQuick()) {
                    // 有快捷回复需要展示
                    setQuickHorizontal(true);
                } else {
                    // 没有快捷回复，就隐藏快捷回复栏
                    hideLayoutQuick();
                    // Resets the translation so a later show starts from the resting position.
                    layoutQuick.setTranslationY(0);
                }
            }
        });
    }

    @Override
    public void onItemClicked(View v, LoginResultTO.QuickWordTO quickWord, int position) {
        if (onQuickWordClickListener != null) {
            onQuickWordClickListener.onQuickWordClicked(v, quickWord, position);
        }
    }

    public void setOnQuickWordClickListener(OnQuickWordClickListener onQuickWordClickListener) {
        this.onQuickWordClickListener = onQuickWordClickListener;
    }

    public interface OnQuickWordClickListener {
        /**
         * 点击了某一项快捷回复
         *
         * @param v          view
         * @param quickWord  数据
         * @param wordPos    位置
         */
        void onQuickWordClicked(View v, LoginResultTO.QuickWordTO quickWord, int wordPos);
    }

    public void setMultiFuncClickListener(CsUiHelper.MultiFuncClickListener multiFuncClickListener) {
        this.multiFuncClickListener = multiFuncClickListener;
    }

    /**
     * layoutQuick and refreshLayout are kept, but quickList and context become null, so the bar
     * methods cannot be used after this.
     */
    public void onDestroy() {
        context = null;
        quickList = null;
        quickSendItems = null;
        onQuickWordClickListener = null;
        multiFuncClickListener = null;
    }
}
