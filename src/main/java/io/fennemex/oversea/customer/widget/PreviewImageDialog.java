/*
 * Shows one image full screen in a dialog instance shared across calls. show does nothing when
 * CsSdkHelper has no game activity. The first call creates the dialog for that activity; later
 * calls swap in the new path, reset the zoom and reload. onCreate looks up the TouchImageView,
 * loads the image and makes a tap on the image dismiss the dialog. clear drops the shared instance
 * so the next show builds a new dialog.
 */
package io.fennemex.oversea.customer.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public class PreviewImageDialog extends BaseDialog {

    /**
     * The one shared instance; only clear resets it.
     */
    private static PreviewImageDialog dialog;

    private TouchImageView touchImageView;

    private String filePath;

    public static void show(String filePath) {

        if (CsSdkHelper.getGameActivity() == null) {
            return;
        }

        if (dialog == null) {
            Activity activity = CsSdkHelper.getGameActivity();
            dialog = new PreviewImageDialog(activity, filePath);
        } else {
            // This branch runs only after the instance has been shown once, so onCreate has
            // already set touchImageView for setFilePath.
            dialog.setFilePath(filePath);
        }
        dialog.show();
    }

    public static void clear() {
        dialog = null;
    }

    @Override
    protected Activity getActivity() {
        // Read from CsSdkHelper at each call instead of keeping the activity passed to the
        // constructor.
        return CsSdkHelper.getGameActivity();
    }

    private PreviewImageDialog(Activity activity, String filePath) {
        super(activity, Resource.style.dgcs_dialog_waiting);

        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Resource.layout.dgcs_dialog_preview_image);
        this.filePath = filePath;
        setCanceledOnTouchOutside(true);
        // A transparent background plus MATCH_PARENT makes the image view's area fill the whole
        // window.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setFilePath(String filePath) {
        this.filePath = filePath;
        // Resets the zoom so a new image does not open at the zoom level the previous one was left
        // at.
        touchImageView.setZoom(1);
        loadImage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getWindow() == null) {
            return;
        }
        touchImageView = getWindow().findViewById(Resource.id.dgcs_preview_image);

        loadImage();

        touchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void loadImage() {
        // Network paths go through getRealImagePath before loading; any other path is parsed as a
        // Uri.
        if (Util.isFromNet(filePath)) {
            CsGlideUtil.loadImage(getContext(), Util.getRealImagePath(filePath), touchImageView,
                    Resource.drawable.dgcs_img_default());
        } else {
            CsGlideUtil.loadImage(getContext(), Uri.parse(filePath), touchImageView,
                    Resource.drawable.dgcs_img_default());
        }
    }
}
