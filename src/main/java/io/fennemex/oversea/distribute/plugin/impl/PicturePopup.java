/*
 * Shows a full-screen popup at the bottom of an activity that lets the user pick gallery, camera
 * or cancel, and reports the pick once the popup has closed. show builds the popup, attaches the
 * listener and displays it; showAtLocation hides the system bars and slides the content up. A
 * click records the choice in the choice field and calls dismiss. dismiss slides the content down,
 * and only when that animation ends does it close the window and call the listener with the
 * recorded choice.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.fennemex.oversea.distribute.util.Resource;

class PicturePopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private TextView pickGallery;
    private TextView pickCamera;
    private TextView cancel;
    private View contentView;
    private PicturePopupListener listener;

    public static final int CHOICE_CANCEL = -1;
    public static final int CHOICE_GALLERY = 0;
    public static final int CHOICE_CAMERA = 1;
    /**
     * Stays CHOICE_CANCEL unless a gallery or camera click sets it, so any dismissal without such
     * a click reports cancel.
     */
    private int choice = CHOICE_CANCEL;


    public static void show(Activity activity, PicturePopupListener listener) {
        PicturePopup picturePopup = new PicturePopup(activity);
        picturePopup.setPicturePopupListener(listener);
        View parent = activity.getWindow().getDecorView();
        // The popup is added non-focusable; the showAtLocation override makes it focusable only
        // once it is on screen and calls update to apply that.
        picturePopup.setFocusable(false);
        picturePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public PicturePopup(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public void setPicturePopupListener(PicturePopupListener listener) {
        this.listener = listener;
    }

    interface PicturePopupListener {
        void onPicturePopupDismiss(int choice);
    }



    private void initView() {
        // Inflated without a parent, so the root's layout parameters are not applied; the popup's
        // size comes from setWidth and setHeight below.
        contentView = LayoutInflater.from(mContext).inflate(Resource.layout.dg_picture_popup, null);

        pickGallery = (TextView)contentView.findViewById(Resource.id.dg_pick_gallery);
        pickCamera = (TextView)contentView.findViewById(Resource.id.dg_pick_camera);
        cancel = (TextView)contentView.findViewById(Resource.id.dg_pic_cancel);
        pickGallery.setOnClickListener(this);

        pickCamera.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Clicks on the content outside the three buttons fall to the else branch in onClick and
        // count as cancel.
        contentView.setOnClickListener(this);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The background drawable makes the popup draw a translucent backdrop over the activity.
        setBackgroundDrawable(new ColorDrawable(0x30000000));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        enableImmersiveMode();
        super.showAsDropDown(anchor, xoff, yoff);
        startShowAnimation();

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        enableImmersiveMode();
        super.showAtLocation(parent, gravity, x, y);
        startShowAnimation();
        setFocusable(true);
        update();
    }

    private void enableImmersiveMode() {
        // Guarded because the sticky immersive flag needs API 19 (KitKat) or later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    private void startShowAnimation() {
        contentView.clearAnimation();
        // Y moves from one parent height below (1.0) to the resting place (0.0), so the content
        // slides up over the 300 ms set below; X stays fixed.
        Animation showAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        showAnim.setDuration(300);
        // Fill-after keeps the content at its end position once the animation finishes.
        showAnim.setFillAfter(true);
        contentView.setAnimation(showAnim);
    }

    @Override
    public void dismiss() {
        contentView.clearAnimation();
        Animation hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f
                );
        hideAnim.setDuration(300);
        // Fill-after keeps the content off-screen at the end of the slide until the window is
        // actually closed.
        hideAnim.setFillAfter(true);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The Handler is bound to the calling thread's looper, so the close runs after
                // this animation callback has returned.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls PopupWindow's own dismiss, which does not re-enter this override,
                        // and only then reports the choice.
                        PicturePopup.super.dismiss();
                        if(listener != null) {
                            listener.onPicturePopupDismiss(choice);
                        }
                    }
                });


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.setAnimation(hideAnim);

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == Resource.id.dg_pick_gallery) {
            choice = CHOICE_GALLERY;
        } else if(id == Resource.id.dg_pick_camera) {
            choice = CHOICE_CAMERA;
        } else {
            // Any other view, such as the cancel button or the content background, gives cancel.
            choice = CHOICE_CANCEL;
        }
        dismiss();

    }
}
