/*
 * Shows the customer-service panel as one full-screen overlay added to the game activity, kept in
 * the static instance, and forwards connection, message and layout events to the hosted
 * CsMainFragment once both exist. open builds the view on first use; later calls reuse it and
 * replay the slide-in. close either closes the bottom sheet, resets the fragment's soft-input
 * state, or slides the panel out and sets it GONE without removing it; only destroy removes the
 * view and the fragment. The fragment is attached in a posted runnable, so mainFragment stays null
 * until that runs, which is why every forwarder checks it. While the view's tag is an
 * ObjectAnimator, touches are swallowed and closeAnim does nothing.
 */
package io.fennemex.oversea.customer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.chat.CsPacket;
import io.fennemex.oversea.customer.data.CheckNewMsgTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.fragment.CsMainFragment;
import io.fennemex.oversea.customer.fragment.skin.SkinContextThemeWrapper;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;
import io.fennemex.oversea.customer.widget.helper.AnimHelper;

public class CsMainView extends FrameLayout {
    /**
     * The single live panel: null before the first open and after destroy, and still set while the
     * panel is hidden as GONE.
     */
    public static CsMainView instance;

    private Context context;
    private View layoutContainer;
    private View bottomSheetShadow;
    private BottomSheetView bottomSheet;
    private View root;
    private ImageView imgHorizontalClose;
    private CsMainFragment mainFragment;

    /**
     * Static so it outlives a hidden panel: captured when open creates a view, restored at the end
     * of the close animation, and read by changeOrientation to pick sensor or fixed landscape.
     */
    private static int requestedOrientation;

    public static void open() {
        // Set on every open; the matching restoreWinSoftInputMode runs only at the end of
        // closeAnim.
        KeyboardHeightUtil.setWinSoftInputMode();

        // Reuse path: the hidden view is made visible again by openAnim, and the fragment is told
        // it was reopened.
        if (instance != null) {
            instance.openAnim();

            if (instance.mainFragment != null) {
                instance.mainFragment.reOpen();
            }

            return;
        }

        final Activity activity = CsSdkHelper.getGameActivity();
        if (activity == null) {
            return;
        }

        // Captured only when a new view is built, so a reopen keeps the orientation saved the
        // first time.
        requestedOrientation = activity.getRequestedOrientation();
        // Adding the view fires onAttachedToWindow, which runs openAnim, so a first open slides in
        // too.
        activity.addContentView(instance = new CsMainView(activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Always returns true. With keyBack true, a visible bottom sheet or an open soft input is
     * handled first and the panel stays; otherwise the panel slides out. noAppPaused false changes
     * nothing, e.g. keyBack true with the sheet visible returns true and leaves the sheet open.
     */
    public static boolean close(boolean keyBack, boolean noAppPaused) {
        if (keyBack && instance.isShownBottomSheet()) {
            if (noAppPaused) {
                closeBottomSheet();
            }
            return true;
        }

        if (keyBack && instance.mainFragment != null && instance.mainFragment.isSoftOpen()) {
            instance.mainFragment.reset();
            return true;
        }

        if (noAppPaused) {
            closeBottomSheet();
            instance.closeAnim();

            if (instance.mainFragment != null) {
                instance.mainFragment.reset();
            }
        }

        return true;
    }

    /**
     * Only GONE counts as closed, so an INVISIBLE panel is treated as open.
     */
    public static boolean isClosed() {
        if (instance == null) {
            return true;
        }
        return instance.getVisibility()!=View.GONE ? false:true;
    }

    /**
     * Does nothing when CsSdkHelper.get() returns null, leaving instance and the view in place.
     */
    public static void destroy() {
        if (instance==null) {
            return;
        }

        if (CsSdkHelper.get()==null) {
            return;
        }

        PreviewImageDialog.clear();

        if (instance.getParent()!=null) {
            ((ViewGroup) instance.getParent()).removeView(instance);
        }

        // After this every static forwarder is a no-op and the next open builds a new view.
        instance = null;
        CsUtil.removeFragment(CsSdkHelper.getGameActivity(), CsMainFragment.class);
    }

    public CsMainView(Context context) {
        this(context,null);
    }

    public CsMainView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflation, view lookup and the fragment attach are all started from here through init.
     */
    public CsMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    public static void connectSuccess(CsPacket packet) {
        if (instance != null && instance.mainFragment != null) {
            instance.mainFragment.connectSuccess(packet);
        }
    }

    public static void connectFailed() {
        if (instance != null && instance.mainFragment != null) {
            instance.mainFragment.connectFailed();
        }
    }

    /**
     * Order matters: initView searches the inflated root, and the posted fragment attach needs the
     * container from the same layout.
     */
    private void init() {
        loadMainView();

        initView();

        initContainerFragment();
    }

    private void loadMainView() {
        // The style is looked up by name at runtime.
        int logStyle = context.getResources().getIdentifier("dg_font_style", "style", context.getPackageName());
        // With attachToRoot true the inflater returns this view, so root is the panel itself
        // holding the inflated children.
        root = LayoutInflater.from(new SkinContextThemeWrapper(context, logStyle)).inflate(Resource.layout.dgcs_layout_main, this, true);
    }

    private void initView() {
        layoutContainer = root.findViewById(Resource.id.dgcs_layout_container);
        bottomSheetShadow = root.findViewById(Resource.id.dgcs_bottom_sheet_shadow);
        bottomSheet = root.findViewById(Resource.id.dgcs_bottom_sheet);
        imgHorizontalClose = root.findViewById(Resource.id.dgcs_main_horizontal_close);
        // close(false, true) skips both back-key branches, so this button always slides the panel
        // out.
        imgHorizontalClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CsMainView.close(false, true);
            }
        });

        // Tapping the shadow hides the sheet whatever the close callback returns.
        bottomSheetShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBottomSheetNow();
            }
        });

        showOrHideCloseIcon();
        setContainerWidth();
    }

    /**
     * The close icon appears only in landscape; onConfigurationChanged runs this again after
     * rotation.
     */
    private void showOrHideCloseIcon() {
        if (CsUtil.isPortrait(context)) {
            imgHorizontalClose.setVisibility(View.GONE);
        } else {
            imgHorizontalClose.setVisibility(View.VISIBLE);
        }
    }

    private void setContainerWidth() {
        ViewGroup.LayoutParams layoutParams = layoutContainer.getLayoutParams();
        layoutParams.width = CsUtil.getContainerWidth(context);
        layoutContainer.setLayoutParams(layoutParams);
    }

    /**
     * Posted so the attach runs later on the main thread; until then mainFragment is null. The
     * context must be an Activity for the cast.
     */
    private void initContainerFragment() {
        post(new Runnable() {
            @Override
            public void run() {
                mainFragment = CsMainFragment.attach((Activity) context, Resource.id.dgcs_main_container);
            }
        });
    }

    public static void changeBangsHeight(int bangsHeight) {
        if (instance != null && instance.mainFragment != null) {
            instance.mainFragment.changeBangsHeight(bangsHeight);
        }
    }

    /**
     * Toggles orientation: portrait becomes landscape, landscape becomes portrait. If the saved
     * request was SENSOR or SENSOR_LANDSCAPE the landscape is SENSOR_LANDSCAPE, any other saved
     * value gives fixed LANDSCAPE.
     */
    public static void changeOrientation() {
        if (CsSdkHelper.get()==null) {
            return;
        }

        Activity activity = CsSdkHelper.getGameActivity();
        if (activity==null) {
            return;
        }

        if (CsUtil.isPortrait(activity)) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {

                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Ignored when the panel is GONE or was never opened; the callback is set before show so it
     * governs this sheet.
     */
    public static void showBottomSheet(String errMsg, View item, BottomSheetView.BottomSheetCloseCallback close) {
        if (isClosed()) {
            return;
        }

        instance.bottomSheet.setCloseCallback(close);
        instance.bottomSheet.show(errMsg, item, null);
    }

    public static boolean isShownBottomSheet() {
        if (isClosed()) {
            return false;
        }

        return instance.bottomSheet.getVisibility() == View.VISIBLE;
    }

    /**
     * The callback decides: the sheet closes only when it exists and onBackPressed returns true;
     * with no callback the sheet stays open.
     */
    public static void closeBottomSheet() {
        if (isClosed()) {
            return;
        }

        BottomSheetView.BottomSheetCloseCallback callback = instance.bottomSheet.getCloseCallback();
        if (callback!=null && callback.onBackPressed()) {
            instance.bottomSheet.close();
        }
    }

    /**
     * 和上面的方法不同，无论回调返回什么都会直接隐藏
     */
    public static void closeBottomSheetNow() {
        if (isClosed()) {
            return;
        }

        // The callback is told, but its result is ignored.
        BottomSheetView.BottomSheetCloseCallback callback = instance.bottomSheet.getCloseCallback();
        if (callback!=null) {
            callback.onBackPressed();
        }

        instance.bottomSheet.close();
    }

    public static void hasNewMsg(CheckNewMsgTO checkNewMsg) {
        if (instance==null) {
            return;
        }

        if (instance.mainFragment==null) {
            return;
        }

        instance.mainFragment.hasNewMsg(checkNewMsg);
    }

    public void addOfflineMsgs(TalkMsgTO.TalkMsgListTO talkMsgDatas) {
        if (instance==null) {
            return;
        }

        if (instance.mainFragment==null) {
            return;
        }

        instance.mainFragment.addOfflineMsgs(talkMsgDatas);
    }

    /**
     * Both the close icon and the container width depend on orientation, so they are recomputed
     * here.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        showOrHideCloseIcon();
        setContainerWidth();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openAnim();
    }

    private void openAnim() {
        // 取消上一次动画
        clearAnimation();

        setVisibility(View.VISIBLE);
        // The slide-in is a view animation; lazyLoad runs only when it ends.
        Animation animation = AnimationUtils.loadAnimation(context, Resource.anim.dgcs_dialog_anim_left_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();

                // If the posted fragment attach has not run yet, nothing is loaded on this open.
                if (mainFragment!=null) {
                    mainFragment.lazyLoad();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(animation);
    }

    /**
     * Slides the panel out by the container width, then restores orientation and soft-input mode,
     * notifies the SDK, hides the view and resets the fragment.
     */
    private void closeAnim() {
        if (this.getTag() instanceof ObjectAnimator) {
            return;
        }

        AnimHelper.translationX(this, CsUtil.getContainerWidthUsingByAnim(context), false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                CsMainView.this.setTag(null);

                ((Activity) instance.context).setRequestedOrientation(requestedOrientation);
                KeyboardHeightUtil.restoreWinSoftInputMode();
                CsSdkHelper.get().closeCallback();

                CsMainView.this.setVisibility(GONE);
                // The view stays attached and is reopened by a view animation that does not touch
                // translationX, so the offset is cleared here.
                setTranslationX(0);

                if (instance.mainFragment!=null) {
                    instance.mainFragment.reset();
                }
            }
        });
    }

    /**
     * Consumes every touch while the tag holds an ObjectAnimator, so children get no events during
     * that time.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.getTag() instanceof ObjectAnimator) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }
}
