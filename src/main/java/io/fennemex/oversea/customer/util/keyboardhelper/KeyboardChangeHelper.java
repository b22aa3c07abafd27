/*
 * Coordinates a content view, an input EditText and a FuncLayout below it that shows the emoji
 * panel or the more-functions panel. It registers with KeyboardHeightUtil, which reports keyboard
 * show, keyboard close and activity pause. On each event it updates icons through
 * IconChangeCallback and animates the content down to listHeight minus the keyboard or panel
 * height, while the FuncLayout grows to that height. The emoji and expand icons swap between
 * keyboard and panel, and the expand icon sends the text instead when the box is not empty.
 * onDestroy tears down the shared KeyboardHeightUtil state.
 */
package io.fennemex.oversea.customer.util.keyboardhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *  1、键盘的弹出与收起
 *  2、表情布局和功能布局的切换
 *
 */
public class KeyboardChangeHelper implements
        KeyboardHeightUtil.OnKeyboardChangeListener, View.OnClickListener {

    private static final long DURATION_KEY_BOARD_CHANGE = 200;
    /**
     * Last state reported by showKeyboard/closeKeyboard. It decides whether a panel switch hides
     * the keyboard and waits for closeKeyboard, or resizes directly.
     */
    private boolean isShowKeyboard;
    private final View layoutContent;
    private final RecyclerView recyclerView;
    private final EditText editText;
    private final FuncLayout layoutFunc;
    private final ImageView imgEmoji;
    private final ImageView imgExpand;
    private final GetLayoutHeightCallback getLayoutHeightCallback;
    private final IconChangeCallback iconChangeCallback;
    private final SendTextCallback sendMsgCallback;
    /**
     * Height of layoutContent while it fills space by layout weight. Every resize is computed from
     * it.
     */
    private int listHeight;


    public KeyboardChangeHelper(Activity activity, View layoutContent,
                                RecyclerView recyclerView, EditText editText,
                                FuncLayout layoutFunc,
                                ImageView imgEmoji, ImageView imgExpand,
                                GetLayoutHeightCallback getLayoutHeightCallback,
                                IconChangeCallback iconChangeCallback,
                                SendTextCallback sendMsgCallback) {
        this.layoutContent = layoutContent;
        this.recyclerView = recyclerView;
        this.editText = editText;
        this.layoutFunc = layoutFunc;
        this.imgEmoji = imgEmoji;
        this.imgExpand = imgExpand;
        this.getLayoutHeightCallback = getLayoutHeightCallback;
        this.iconChangeCallback = iconChangeCallback;
        this.sendMsgCallback = sendMsgCallback;
        // init must come first, because the other two calls do nothing while no KeyboardPop
        // exists. init only creates one the first time.
        KeyboardHeightUtil.init(activity);   //初始化 键盘弹出收起
        KeyboardHeightUtil.setWinSoftInputMode();
        KeyboardHeightUtil.addKeyboardChangeListener(this); //监听键盘弹出和收起
        initListener();
        initListHeight();
    }

    /**
     * Polls every 16 ms until the content's layout weight is nonzero, then records its height.
     * While show holds the weight at 0, e.g. after onConfigurationChanged with a panel open, it
     * keeps retrying until hide restores weight 1.
     */
    public void initListHeight() {
        layoutContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cast requires layoutContent to sit in a LinearLayout.
                if (((LinearLayout.LayoutParams) layoutContent.getLayoutParams()).weight == 0) {
                    initListHeight();   //初始化RecyclerView高度
                    return;
                }

                listHeight = layoutContent.getHeight();    //RecyclerView高度
            }
        }, 16);
    }
    private void initListener() {
        imgEmoji.setOnClickListener(this);
        imgExpand.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change, so the host can swap between the send icon and the
                // expand icon.
                iconChangeCallback.showSendOrExpandIcon();  //根据文本框有无数据 决定显示 发送图片还是更多功能的图片
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点击列表空白区域
        recyclerView.setOnTouchListener(getListTouchListener());
    }


    private View.OnTouchListener getListTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch while the keyboard or a panel is up collapses everything and consumes
                // the event, so the list does not handle that touch. Otherwise the list handles it
                // normally.
                if (isShow()) { //键盘是否显示或者输入框底部布局是否显示
                    reset();
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Both panels are registered full width with wrap_content height. showEmoji/showMoreFunc
     * replace that height later.
     */
    public void addEmojiLayout(View view) {
        layoutFunc.addView(FuncLayout.TYPE_EMOJI, view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addMoreFuncLayout(View view) {
        layoutFunc.addView(FuncLayout.TYPE_MORE_FUNC, view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示键盘
     * @param keyboardHeight
     */
    @Override
    public void showKeyboard(int keyboardHeight) {
        // The panel area takes the keyboard's height even with no panel selected, so the content
        // shrinks in step with the keyboard.
        isShowKeyboard = true;  //显示键盘
        iconChangeCallback.showEmojiIcon();  //显示笑脸图片
        show(keyboardHeight);  //重新设置RecyclerView 视图和 表情/功能视图 的高度
    }

    /**
     * 关闭键盘
     */
    @Override
    public void closeKeyboard() {
        isShowKeyboard = false; //关闭键盘
        // With no panel selected, everything animates back. If a panel was just chosen, the area
        // resizes to that panel's height, e.g. from an 800 keyboard to a 600 emoji panel.
        if (!layoutFunc.isShowFunc()) { //输入框底部的布局是否显示
            hide();
            return;
        }

        iconChangeCallback.showKeyboardIcon();   //显示键盘图标
        show(layoutFunc.isShowEmoji() ? getLayoutHeightCallback.getEmojiHeight() : getLayoutHeightCallback.getMoreFuncHeight());
    }

    /**
     * 暂停时-- 恢复键盘 和输入框底部布局等视图的显示状态
     */
    @Override
    public void onPaused() {
        // closeKeyboard is called directly because onActivityPaused has already set isForeground
        // false, so no layout pass would report the close.
        reset();
        closeKeyboard();
    }

    @Override
    public void onClick(View v) {
        if (v == imgEmoji) {
            emojiClicked(); //点击表情图片
        } else if (v == imgExpand) {
            // With text, the expand icon only calls sendMsgClicked and leaves the panels
            // untouched.
            if (hasText()) {
                sendMsgCallback.sendMsgClicked(); //发送信息回调
                return;
            }
            moreFuncClicked();  //功能布局的点击事件
        }
    }

    /**
     * Tapping emoji while the emoji panel is up and the keyboard is down brings the keyboard back.
     * Otherwise it selects the emoji panel and either hides the keyboard or resizes directly.
     */
    private void emojiClicked() {
        scrollToEnd();  //滑动到列表尾部

        //如果表情已经显示了 而且键盘已经隐藏 则显示键盘
        if (layoutFunc.isShowEmoji() && !isShowKeyboard) {
            KeyboardHeightUtil.showKeyboard(editText);
            return;
        }

        int emojiHeight = getLayoutHeightCallback.getEmojiHeight(); //表情布局的高度
        layoutFunc.showEmoji(emojiHeight);  //根据表情布局的高度展示表情布局
        iconChangeCallback.showKeyboardIcon(); //显示键盘图标

        //如果键盘处于打开状态则隐藏键盘
        if (isShowKeyboard) {
            // Hiding the keyboard leads to closeKeyboard, which sees the emoji type already set
            // and resizes to the emoji height, so show is not called here.
            KeyboardHeightUtil.hideKeyboard(editText);
        }  else {
            show(emojiHeight);
        }
    }

    /**
     * Mirror of emojiClicked for the more-functions panel, except that it shows the emoji icon
     * rather than the keyboard icon.
     */
    private void moreFuncClicked() {
        scrollToEnd();

        if (layoutFunc.isShowMoreFunc() && !isShowKeyboard) {
            KeyboardHeightUtil.showKeyboard(editText);
            return;
        }

        int moreFuncHeight = getLayoutHeightCallback.getMoreFuncHeight();
        layoutFunc.showMoreFunc(moreFuncHeight);
        iconChangeCallback.showEmojiIcon();

        if (isShowKeyboard) {
            KeyboardHeightUtil.hideKeyboard(editText);
        }  else {
            show(moreFuncHeight);
        }
    }


    /**
     * 重新设置RecyclerView 和 底部布局的高度
     * @param keystroke 键盘高度
     */
    private void show(int keystroke) {
        ((LinearLayout.LayoutParams) layoutContent.getLayoutParams()).weight = 0;   //改变RecyclerView 的layout_weight
        // Setting weight 0 lets an explicit height take effect. With listHeight 1500 and keystroke
        // 800, the content animates to 700 while the panel area animates to 800.
        contentHeightChange(listHeight - keystroke, null);  //重新设置RecyclerView的高度
        // The FuncLayout may be GONE here, e.g. when the keyboard opens with type 0, so it is made
        // visible to reserve the space.
        layoutFunc.setVisibility(View.VISIBLE); //底部布局
        funcHeightChange(null, keystroke); //底部布局重现设置高度
    }

    private void hide() {
        // Grows the content back to listHeight and, only when that animation ends, restores weight
        // 1 and height 0. The panel area shrinks to 0 and its type is cleared at the end. If a
        // height already equals its target, no animator runs and that end callback is not called.
        contentHeightChange(listHeight, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutContent.getLayoutParams();
                layoutParams.weight = 1;
                layoutParams.height = 0;
                layoutContent.setLayoutParams(layoutParams);
            }
        });
        funcHeightChange(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutFunc.hide();
            }
        }, 0);
    }

    /**
     * 屏幕旋转时，需要初始化基准高度
     */
    public void onConfigurationChanged() {
        // Clears the stored base height because rotation changes the visible frame, then re-reads
        // listHeight before collapsing.
        KeyboardHeightUtil.onConfigurationChanged();
        initListHeight();   //重新设置RecyclerView的高度
        reset();
    }

    /**
     * 恢复默认状态
     */
    public void reset() {
        iconChangeCallback.showEmojiIcon();
        iconChangeCallback.showSendOrExpandIcon();

        // With the keyboard up, the panel type is cleared first so the closeKeyboard that follows
        // animates everything back. Without the keyboard, hide is posted to run after pending
        // layout.
        if (isShowKeyboard) {
            layoutFunc.hide();
            KeyboardHeightUtil.hideKeyboard(editText);  //隐藏键盘
        }   else {
            layoutFunc.post(new Runnable() {
                @Override
                public void run() {
                    hide(); //隐藏输入框底部的布局
                }
            });
        }
    }

    public boolean hasText() {
        // Any character, including spaces, counts as text.
        return editText.getText().toString().length() > 0;  //检查文本框中是否有数据
    }

    /**
     * 是否显示键盘 或者 输入框底部的布局
     * @return
     */
    public boolean isShow() {
        return isShowKeyboard || layoutFunc.isShowFunc();
    }

    public boolean isShowKeyboard() {
        return isShowKeyboard;
    }

    private void funcHeightChange(AnimatorListenerAdapter animatorListenerAdapter, int end) {

        // Already at the target: nothing animates and the listener, such as hide's call to
        // layoutFunc.hide, is never invoked.
        if (layoutFunc.getHeight() == end) {
            return;
        }

        // Interpolates from the current height to end over 200 ms and writes each value into the
        // layout params.
        ValueAnimator animator = ValueAnimator.ofInt(layoutFunc.getHeight(), end).setDuration(DURATION_KEY_BOARD_CHANGE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = layoutFunc.getLayoutParams(); //拿到输入框底部的布局
                layoutParams.height = (int) animation.getAnimatedValue();
                layoutFunc.setLayoutParams(layoutParams);
            }
        });
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter);
        }
        animator.start();
    }

    private void contentHeightChange(int end, AnimatorListenerAdapter animatorListenerAdapter) {
        if (layoutContent.getHeight() == end) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofInt(layoutContent.getHeight(), end).setDuration(DURATION_KEY_BOARD_CHANGE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = layoutContent.getLayoutParams();  //重新设置recyclerview 的高度
                layoutParams.height = (int) animation.getAnimatedValue();    //重新设置视图的高度
                layoutContent.setLayoutParams(layoutParams);

                // Scrolling on every frame keeps the last item in view while the content shrinks
                // or grows.
                scrollToEnd();  //滑动到列表尾部
            }
        });

        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter);
        }

        animator.start();
    }


    private void scrollToEnd() {
        if (recyclerView == null) {
            return;
        }
        // Assumes a LinearLayoutManager. The target index is itemCount - 1.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (layoutManager != null && adapter != null) {
            layoutManager.scrollToPosition(adapter.getItemCount() -1);
        }
    }

    public void onDestroy() {
        // Destroys the shared KeyboardPop, which drops every registered listener, not only this
        // helper.
        KeyboardHeightUtil.destroy();   //销毁键盘
    }
}
