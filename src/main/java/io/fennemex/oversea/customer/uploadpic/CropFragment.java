/*
 * Full-screen dialog that shows the picture at a Uri in a CropView, lets the user crop it to a
 * given output size and corner radius, and reports the result to a listener. open() packs the
 * layout id, Uri, size and radius into arguments and shows the fragment through
 * BaseAppFragment.show. onViewCreated reads them back to configure the CropView and the buttons.
 * Confirm crops, resizes to the requested size, writes a PNG and reports 200 with its Uri, or 202
 * on failure; cancel reports 201. The layout switches between a column and a row with the screen
 * orientation, and the back key is consumed.
 */
package io.fennemex.oversea.customer.uploadpic;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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

import io.fennemex.oversea.customer.util.PhotoUriHelper;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.distribute.util.ResampleOp;
import io.fennemex.oversea.distribute.ui.WindowCallbackWrapper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropFragment extends BaseAppFragment implements View.OnClickListener {
    private static final String KEY_URI = "key_uri";
    private static final String KEY_WIDTH = "key_width";
    private static final String KEY_HEIGHT = "key_height";
    private static final String KEY_RADIUS = "key_radius";

    /**
     * If show returns null, no listener is set and none is ever called.
     */
    public static void open(Activity activity, Uri uri, int outputWidth, int outputHeight, int roundRadius, CropResultListener listener) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_CONTENT_LAYOUT_ID, Resource.layout.dgcs_crop_layout);
        arguments.putParcelable(KEY_URI, uri);
        arguments.putInt(KEY_WIDTH, outputWidth);
        arguments.putInt(KEY_HEIGHT, outputHeight);
        arguments.putInt(KEY_RADIUS, roundRadius);
        CropFragment dialog = show(activity, CropFragment.class, arguments);
        if (dialog != null) {
            dialog.setCropResultListener(listener);
            //omitted callback result if recreated~
        }
    }

    public interface CropResultListener {
        void onCropResult(int code, Uri uri);
    }

    private CropResultListener listener;

    void setCropResultListener(CropResultListener listener) {
        this.listener = listener;
    }


    private CropView cropView;
    private TextView btnCrop;
    private TextView btnReset;
    private LinearLayout bottomLayout;
    private LinearLayout rootLayout;


    /**
     * Copied from the arguments in onViewCreated; saveBitmap reuses width and height as the final
     * output size.
     */
    private int inputCropWidth;
    private int inputCropHeight;
    private int inputCropRadius;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the layout for the current orientation now, since onConfigurationChanged
        // otherwise runs only on later changes; the views it edits were bound in onViewCreated,
        // which runs earlier.
        onConfigurationChanged(getActivity().getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && getDialog() != null) {
            // The decor view consumes the system window insets, so they are not passed on to the
            // content views; this listener exists only from API 20.
            getDialog().getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                    return windowInsets.consumeSystemWindowInsets();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cropView = view.findViewById(Resource.id.dg_crop_view);
        btnCrop = view.findViewById(Resource.id.dg_crop_ok);
        btnReset = view.findViewById(Resource.id.dg_crop_reset);
        bottomLayout = view.findViewById(Resource.id.dg_crop_bottom);
        // The bottom bar's parent must be a LinearLayout, because orientation switching changes
        // its orientation.
        rootLayout = (LinearLayout) bottomLayout.getParent();
        btnCrop.setText(Resource.string.dgcs_permission_ensure());
        btnReset.setText(Resource.string.dgcs_permission_cancel());
        cropView.setBackgroundColor(0xFF000000);
        Bundle argument = getArguments();
        Uri uri = argument.getParcelable(KEY_URI);
        inputCropWidth = argument.getInt(KEY_WIDTH);
        inputCropHeight = argument.getInt(KEY_HEIGHT);
        inputCropRadius = argument.getInt(KEY_RADIUS);
        // Errors from sizing or loading the bitmap are only logged and the dialog stays open.
        try {
            cropView.setCropSize(inputCropWidth, inputCropHeight, inputCropRadius);
            cropView.setBitmap(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnReset.setOnClickListener(this);
        btnCrop.setOnClickListener(this);

    }


    /**
     * Replaces the base callback so a focus gain applies the host's flags with one extra bit set.
     */
    private Window.Callback windowFocusChangedCallback;

    @Override
    protected Window.Callback getWindowCallback(Window.Callback callback) {
        if (windowFocusChangedCallback == null) {
            final Window window = getDialog().getWindow();
            windowFocusChangedCallback = new WindowCallbackWrapper(callback) {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    super.onWindowFocusChanged(hasFocus);
                    if (hasFocus) {
                        // ORs bit 0x00000002 into the host's captured visibility before applying
                        // it to the dialog window.
                        int temp = activitySystemUiVisibility | 0x00000002;
                        window.getDecorView().setSystemUiVisibility(temp);
                    }
                }
            };
        }
        return windowFocusChangedCallback;
    }

    @Override
    public void onClick(View v) {
        // Cancel reports 201 with no Uri; confirm reports 200 with the saved Uri, or 202 when
        // cropping or saving fails; both dismiss afterwards.
        int id = v.getId();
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
                listener.onCropResult(202, null);
            }
            dismiss();
        }
    }

    /**
     * Names the file by the current time to the second plus "-crop.png", so two saves in one
     * second share a name and the later one overwrites the earlier.
     */
    private Uri saveBitmap(Bitmap bitmap) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String dataStr = formatter.format(date);
        // getExternalFilesDir places the file in a "tmpPhoto" folder in the app's own external
        // storage.
        File savePath = new File(context.getExternalFilesDir("tmpPhoto"), dataStr + "-crop.png");
        try {

            // Resamples the crop to exactly the requested width and height; a null result falls
            // back to CropViewUtil.scaleBitmap with the same size.
            ResampleOp resOp = new ResampleOp(inputCropWidth, inputCropHeight);
            Bitmap scaledBitmap = resOp.filter(bitmap);
            if (scaledBitmap == null) {
                scaledBitmap = CropViewUtil.scaleBitmap(bitmap, inputCropWidth, inputCropHeight, 0);
            }
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(savePath));
            // PNG is lossless, so the quality value 100 has no effect on the output.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            return PhotoUriHelper.getFileUriCompat(context, savePath.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The source crop bitmap is recycled whether saving succeeds or not, so it must not be
            // used after this call.
            if (bitmap != null) {
                try {
                    bitmap.recycle();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when an exception was caught; onClick turns this null into code 202.
        return null;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Landscape puts the crop view, weighted to take the remaining width, beside a vertical
        // button column with 8dp side margins, with the two button containers sharing the height
        // equally.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams cropParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            cropView.setLayoutParams(cropParam);
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bottomParams.leftMargin = bottomParams.rightMargin = Util.dip2px(context, 8);
            bottomLayout.setLayoutParams(bottomParams);
            LinearLayout.LayoutParams leftBtnParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.0f);
            leftBtnParam.gravity = Gravity.CENTER;
            ((View) btnCrop.getParent()).setLayoutParams(leftBtnParam);
            ((View) btnReset.getParent()).setLayoutParams(leftBtnParam);
        } else {
            // Portrait puts the crop view above a horizontal bar with 12dp top and bottom margins,
            // with the two 48dp-tall button containers sharing the width equally.
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams cropParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
            cropView.setLayoutParams(cropParam);
            bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomParams.topMargin = bottomParams.bottomMargin = Util.dip2px(context, 12);
            bottomLayout.setLayoutParams(bottomParams);
            int leftBtnHeight = Util.dip2px(context, 48);
            LinearLayout.LayoutParams leftBtnParam = new LinearLayout.LayoutParams(0, leftBtnHeight, 1.0f);
            ((View) btnCrop.getParent()).setLayoutParams(leftBtnParam);
            ((View) btnReset.getParent()).setLayoutParams(leftBtnParam);
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Consuming the back key release, together with outside touches not cancelling, leaves the
        // two buttons as the only ways to close the dialog.
        return true;
    }
}
