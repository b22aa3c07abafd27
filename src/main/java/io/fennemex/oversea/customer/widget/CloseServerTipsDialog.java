/*
 * Confirmation dialog with cancel and ensure buttons. Both buttons dismiss it, and ensure also
 * calls ICloseServerCallback.serverClosed. The constructor places the window left-aligned and
 * vertically centred, 80% of the container width, with a left offset of 10% of that width.
 * getActivity returns CsSdkHelper's game activity, so BaseDialog.show copies that activity's
 * system UI flags.
 */
package io.fennemex.oversea.customer.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;

public class CloseServerTipsDialog extends BaseDialog implements View.OnClickListener {

    private ICloseServerCallback callback;

    public interface ICloseServerCallback{
        void serverClosed();
    }

    @Override
    protected Activity getActivity() {
        return CsSdkHelper.getGameActivity();
    }

    public CloseServerTipsDialog(Context context) {
        super(context, Resource.style.dgcs_dialog_close_server);
        setContentView(Resource.layout.dgcs_dialog_close_server_tips);
        Window window = getWindow();
        if (window!=null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = CsUtil.getContainerWidth(context);
            // Left gravity makes params.x an offset from the left edge. In portrait, a container
            // width of 1000 gives x 100 and width 800, centring the dialog in the container.
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            if(CsUtil.isPortrait(context)){
                params.x = (int) (width * 0.1F);
            }else{
                int[] screenPos = new int[2];
                // In landscape the 10% inset is added to CsMainView.instance's on-screen x, so
                // that view must exist and be laid out when the dialog is built.
                CsMainView.instance.getLocationOnScreen(screenPos);
                params.x = (int) (screenPos[0] + width * 0.1F);
            }
            params.width = (int) (width * 0.8F);
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a window the buttons cannot be found, so no listeners are attached.
        if (getWindow() == null) {
            return;
        }

        getWindow().findViewById(Resource.id.dgcs_close_server_cancel).setOnClickListener(this);
        getWindow().findViewById(Resource.id.dgcs_close_server_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Resource.id.dgcs_close_server_cancel) {
            dismiss();
        } else if (v.getId() == Resource.id.dgcs_close_server_ensure) {
            dismiss();
            // The callback is optional, and when it is unset ensure only dismisses the dialog.
            if(callback!=null){
                callback.serverClosed();
            }
        }
    }

    public void setCallback(ICloseServerCallback callback) {
        this.callback = callback;
    }
}
