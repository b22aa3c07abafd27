/*
 * Shows an image from a URI in a CropView, lets the user confirm or cancel the crop, and reports
 * the outcome to a CropResultListener. open passes the layout, source URI and requested width,
 * height and corner radius through the arguments. onViewCreated scales these to a crop frame sized
 * to the screen, and on confirm the cropped bitmap is resampled back to the requested pixel size
 * and written as a PNG under the external tmpPhoto directory. onConfigurationChanged switches the
 * crop view and button bar between a row and a column arrangement, and also runs once when the
 * activity is created.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.PhotoUriHelper;
import io.fennemex.oversea.distribute.util.ResampleOp;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys; the width and height stored here are the pixel size saveBitmap gives the
     * saved result.
     */
    private static final String KEY_WIDTH = "key_width";
    private static final String KEY_HEIGHT = "key_height";
    private static final String KEY_RADIUS = "key_radius";
    private static final String KEY_URI = "key_uri";

    private CropView cropView;
    private TextView btnCrop, btnReset;

    private LinearLayout rootLayout;
    private LinearLayout bottomLayout;
    /**
     * Read from the arguments in onViewCreated and reused by saveBitmap as the output size.
     */
    private int inputCropWidth, inputCropHeight, inputCropRadius;

    /**
     * The listener is attached only when show returned a fragment.
     */
    public static void open(Activity activity, Uri srcBitmapUri, int expectCropWidth, int expectCropHeight, int expectCropRadius, CropResultListener listener) {
        Bundle argument = new Bundle();
        argument.putInt(KEY_CONTENT_LAYOUT_ID, Resource.layout.dg_crop_layout);
        argument.putParcelable(KEY_URI, srcBitmapUri);
        argument.putInt(KEY_WIDTH, expectCropWidth);
        argument.putInt(KEY_HEIGHT, expectCropHeight);
        argument.putInt(KEY_RADIUS, expectCropRadius);
        CropFragment fragment = show(activity, CropFragment.class, argument);
        if (fragment != null) {
            fragment.setCropResultListener(listener);
        }
    }

    /**
     * Must be set before a button is pressed, because onClick calls it directly.
     */
    private CropResultListener listener;
    void setCropResultListener(CropResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //用于旋转屏幕之后能更新自适应尺寸数据
        Configuration config = getActivity().getResources().getConfiguration();
        // Applies the layout for the current orientation right away, because the framework
        // otherwise calls onConfigurationChanged only on later changes; the views bound in
        // onViewCreated already exist here.
        onConfigurationChanged(config);


        // setOnApplyWindowInsetsListener exists from API 20 on. Returning consumed insets stops
        // them from being dispatched further into the dialog's views.
        if (Build.VERSION.SDK_INT >= 20) {//消费掉系统窗口insets
            final Dialog dialog = getDialog();
            if (dialog != null) {
                View decor = dialog.getWindow().getDecorView();
                decor.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        return insets.consumeSystemWindowInsets();
                    }
                });
            }
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cropView = view.findViewById(Resource.id.dg_crop_view);
        btnCrop = view.findViewById(Resource.id.dg_crop_ok);
        btnReset = view.findViewById(Resource.id.dg_crop_reset);
        bottomLayout = view.findViewById(Resource.id.dg_crop_bottom);
        // The bottom bar's parent must be a LinearLayout, since onConfigurationChanged switches
        // its orientation.
        rootLayout = (LinearLayout) bottomLayout.getParent();

        btnCrop.setText(StringResUtil.get("tips_confirm"));
        btnReset.setText(StringResUtil.get("tips_cancel"));

        cropView.setBackgroundColor(Color.BLACK);

        Bundle argument = getArguments();
        Uri uri = argument.getParcelable(KEY_URI);
        inputCropWidth = argument.getInt(KEY_WIDTH);
        inputCropHeight = argument.getInt(KEY_HEIGHT);
        inputCropRadius = argument.getInt(KEY_RADIUS);
        int screenWidth = Util.getScreenWidth(view.getContext());
        // The display frame is 80% of the screen width, and height and radius are scaled by the
        // same ratio. For example, a 1080 screen with input 512×256 and radius 32 gives width 864,
        // ratio 1.6875, height 432 and radius 54.
        int dispCropWidth = (int) (screenWidth * 0.8F);
        int dispCropHeight = (int) (inputCropHeight * (1F * dispCropWidth / inputCropWidth));
        int dispCropRadius = (int) (inputCropRadius * (1F * dispCropWidth / inputCropWidth));

        LogUtil.d("cropFragment", "inputWidth=" + inputCropWidth + ", inputH=" + inputCropHeight + ", cropW=" + dispCropWidth + ", cropH=" + dispCropHeight);

        // A failure in either call is only printed, and the buttons are still wired afterwards.
        try {
            cropView.setCropSize(dispCropWidth, dispCropHeight, dispCropRadius);
            // The second argument is three times the display crop width, 2592 in the example
            // above.
            cropView.setBitmap(uri, (int) (dispCropWidth * 3F), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnReset.setOnClickListener(this);
        btnCrop.setOnClickListener(this);
    }

    private Window.Callback windowFocusChangedCallback;
    @Override
    protected Window.Callback getWindowCallback(Window.Callback delegate) {
        // Uses the same single lazy wrapper as the base class, but each time focus returns it also
        // hides the navigation bar on top of the host's flags.
        if(windowFocusChangedCallback == null) {
            final Window window = getDialog().getWindow();

            windowFocusChangedCallback = new WindowCallbackWrapper(delegate){
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    super.onWindowFocusChanged(hasFocus);
                    if(hasFocus) {
                        int systemUiVisibility = activitySystemUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
                    }
                }
            };
        }
        return windowFocusChangedCallback;
    }

    @Override
    protected boolean onBackPressed() {
        // Consumes back, so back never closes the crop dialog and only the two buttons do.
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel reports 201 with no URI. Confirm reports 200 with the saved URI, 202 when saving
        // fails, or 201 when the crop yields no bitmap, and both branches dismiss after the
        // listener returns.
        if (id == Resource.id.dg_crop_reset) {
            listener.onCropResult(201, null);
            dismiss();
        } else if (id == Resource.id.dg_crop_ok) {
            Bitmap bitmap = cropView.crop();
            if (bitmap != null) {
                Uri uri = saveBitmap(bitmap);
                if (uri != null) {
                    listener.onCropResult(200, uri);
                } else {
                    listener.onCropResult(202, null);
                }
            } else {
                listener.onCropResult(201, null);
            }
            dismiss();
        }
    }

    private Uri saveBitmap(Bitmap bitmap) {
        // File names start with the current time down to the second, formatted in the default
        // locale and time zone.
        String fileNamePrefix = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File dstFile = new File(context.getExternalFilesDir("tmpPhoto"), fileNamePrefix + "-crop.png");
        try {
            // With logging on, the unscaled crop is also written beside the result, with
            // -c-orig.png as its suffix.
            if (LogUtil.logEnabled()) {
                File origFile = new File(context.getExternalFilesDir("tmpPhoto"), fileNamePrefix + "-c-orig.png");
                BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(origFile));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, writer);
                writer.flush();
                writer.close();
            }

            // Resamples to the requested size, for example 512×256 from the earlier example; when
            // ResampleOp returns null, CropViewUtil scaling is used instead.
            Bitmap retBm = new ResampleOp(inputCropWidth, inputCropHeight).filter(bitmap);
            if(retBm == null){
                retBm = CropViewUtil.scaleBitmap(bitmap, inputCropWidth, inputCropHeight, 0);
            }

            BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(dstFile));
            retBm.compress(Bitmap.CompressFormat.PNG, 100, writer);
            writer.flush();
            writer.close();
            // Any exception above, including from file creation or compression, yields a null URI,
            // which onClick reports as 202.
            return PhotoUriHelper.getFileUriCompat(context, dstFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * onClick passes a non-null resultUri only together with code 200.
     */
    public interface CropResultListener {
        /**
         * @param resultCode 200 裁剪完成， 201 取消裁剪， 202其他
         * @param resultUri  裁剪结果图片的uri
         */
        void onCropResult(int resultCode, Uri resultUri);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The base call resizes the window from getWindowSize before the views are rearranged.
        super.onConfigurationChanged(newConfig);
        // Landscape puts the crop view left of a vertical button column; any other orientation
        // stacks it above a horizontal button row.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Zero width with weight 1 lets the crop view take all the width the button column
            // leaves.
            LinearLayout.LayoutParams cropSizeParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            cropView.setLayoutParams(cropSizeParam);

            bottomLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Adds 8dp on both sides of the column.
            lp.rightMargin = lp.leftMargin = Util.dip2px(context, 8);
            bottomLayout.setLayoutParams(lp);

            // Each button's parent gets an equal share of the column height, centered, and both
            // parents share this one params object.
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1);
            lp.gravity = Gravity.CENTER;
            ((View) btnCrop.getParent()).setLayoutParams(lp);
            ((View) btnReset.getParent()).setLayoutParams(lp);
        }else{
            rootLayout.setOrientation(LinearLayout.VERTICAL);

            // Zero height with weight 1 gives the crop view whatever height remains above the row.
            LinearLayout.LayoutParams cropSizeParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            cropView.setLayoutParams(cropSizeParam);

            bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds 12dp above and below the row.
            lp.bottomMargin = lp.topMargin = Util.dip2px(context, 12);
            bottomLayout.setLayoutParams(lp);


            // In portrait each button's parent is 48dp high and takes half the row width through
            // equal weights.
            int buttonHeight = Util.dip2px(context, 48);
            lp = new LinearLayout.LayoutParams(0, buttonHeight, 1);
            ((View) btnCrop.getParent()).setLayoutParams(lp);
            ((View) btnReset.getParent()).setLayoutParams(lp);
        }
    }
}
