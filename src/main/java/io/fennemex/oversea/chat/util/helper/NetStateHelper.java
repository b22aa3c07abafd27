/*
 * Drives the chat screen's network-status banner, a layout whose icon, text colour and message
 * change with the connection state. changeConnectStatus is the one place that repaints the banner,
 * always on the UI thread. A connected state hides the banner again after two seconds. A
 * connecting state cycles three icon frames through a repeating ValueAnimator, while failed and
 * closed states stop that cycle and stay shown. Tapping the banner calls reconnect, which acts
 * only in the failed state: it restarts the client's connect task, or, without network, plays a
 * short simulated connecting-then-failed sequence. onDestroy cancels the animator when the screen
 * goes away.
 */
package io.fennemex.oversea.chat.util.helper;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.ClientOperator;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.customer.util.Util;

public class NetStateHelper {
    private View layoutStatus;
    private ImageView imgStatus;
    private TextView tvStatus;

    private ValueAnimator netConnectAnimator;

    /**
     * Looks up the three banner views in rootView; the layout must exist there, because its click
     * listener is set right away.
     */
    public NetStateHelper(View rootView) {
        layoutStatus=rootView.findViewById(ChatResource.id.dgchat_main_net_connection_layout);
        imgStatus = rootView.findViewById(ChatResource.id.dgchat_main_net_connection_status_icon);
        tvStatus = rootView.findViewById(ChatResource.id.dgchat_main_net_connection_status_text);
        layoutStatus.setOnClickListener(v-> reconnect());
    }

    // Connection status: 1 connected, 0 connecting, -1 failed, -2 closed
    public void reconnect() {
        // Only a cached status of -1 (failed) triggers anything; taps while connected, connecting
        // or closed are ignored.
        if (ClientOperator.get().getCacheConnectionStatus() == -1) {
            if (Util.isNetworkAvailable(ChatSdkHelper.getGameActivity())) {
                if(ClientOperator.getClient()!=null){
                    ClientOperator.getClient().startConnectTask();
                }
            } else {
                // Without network a real attempt cannot succeed, so the banner only shows
                // connecting and then falls back to failed.
                mockReconnectAnim(false);
            }
        }
    }

    /**
     * Shows connecting, then failed 1000 ms later. With isReconnectClick true it does nothing
     * while the network is available. It also does nothing while the banner is already visible, so
     * repeated calls do not stack delayed callbacks.
     */
    public void mockReconnectAnim(boolean isReconnectClick){
        if(isReconnectClick && Util.isNetworkAvailable(ChatSdkHelper.getGameActivity())){
            return;
        }

        if(layoutStatus.getVisibility()==View.VISIBLE){
            return;
        }

        changeConnectStatus(0);

        layoutStatus.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeConnectStatus(-1);
            }
        },1000);
    }

    public void changeConnectStatus(final int connectStatus) {
        // Posting through runOnUiThread lets any thread, such as a connection callback, report a
        // status.
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner is made visible for every status value, including values that no case
                // matches.
                layoutStatus.setVisibility(View.VISIBLE);

                switch (connectStatus) {
                    case 1:
                        // Connected: stop the connecting animation, show the success colours and
                        // icon, then schedule hiding.
                        cancelAnim();
                        layoutStatus.setBackground(ChatResFileUtil.dgchat_main_chat_net_connection_bg(ChatResource.color.dgchat_net_status_success_bg()));
                        tvStatus.setTextColor(ChatResource.color.dgchat_net_status_success_text());
                        imgStatus.setImageDrawable(ChatResource.drawable.dgchat_icon_connected());
                        tvStatus.setText(ChatResource.string.dgchat_main_chat_net_connection_status_success());
                        delayGone();
                        break;
                    // Closed (-2) and failed (-1) share colours and icon and differ only in the
                    // message text; neither hides the banner.
                    case -2:
                        cancelAnim();
                        layoutStatus.setBackground(ChatResFileUtil.dgchat_main_chat_net_connection_bg(ChatResource.color.dgchat_net_status_failed_bg()));
                        tvStatus.setTextColor(ChatResource.color.dgchat_net_status_failed_text());
                        imgStatus.setImageDrawable(ChatResource.drawable.dgchat_icon_disconnected());
                        tvStatus.setText(ChatResource.string.dgchat_main_chat_net_connection_status_close());
                        break;
                    case -1:
                        cancelAnim();
                        layoutStatus.setBackground(ChatResFileUtil.dgchat_main_chat_net_connection_bg(ChatResource.color.dgchat_net_status_failed_bg()));
                        tvStatus.setTextColor(ChatResource.color.dgchat_net_status_failed_text());
                        imgStatus.setImageDrawable(ChatResource.drawable.dgchat_icon_disconnected());
                        tvStatus.setText(ChatResource.string.dgchat_main_chat_net_connection_status_failed());
                        break;
                    case 0:
                        layoutStatus.setBackground(ChatResFileUtil.dgchat_main_chat_net_connection_bg(ChatResource.color.dgchat_net_status_connecting_bg()));
                        tvStatus.setTextColor(ChatResource.color.dgchat_net_status_connecting_text());
                        imgStatus.setImageDrawable(ChatResource.drawable.dgchat_icon_connecting1());
                        tvStatus.setText(ChatResource.string.dgchat_main_chat_net_connection_status_connecting());
                        // Connecting does not cancel first; startAnim restarts the single shared
                        // animator.
                        startAnim();
                        break;
                }
            }
        });
    }

    /**
     * Hides the banner 2000 ms after the call, unless it is already gone.
     */
    private void delayGone() {
        if(layoutStatus.getVisibility()==View.GONE){
            return;
        }
        layoutStatus.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutStatus.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void startAnim() {
        if (netConnectAnimator == null) {
            // Built once and reused across connecting phases. Animated values under 20 show frame
            // 1, under 40 frame 2, and the rest frame 3; each cycle lasts 600 ms and repeats until
            // cancelAnim.
            netConnectAnimator = ValueAnimator.ofInt(60);
            netConnectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatorValue = (int) animation.getAnimatedValue();
                    if (animatorValue < 20) {
                        setConnectionImage(1);
                    } else if (animatorValue < 40) {
                        setConnectionImage(2);
                    } else {
                        setConnectionImage(3);
                    }
                }
            });
            netConnectAnimator.setDuration(600);
            netConnectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            netConnectAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        netConnectAnimator.start();
    }

    /**
     * Maps a frame number to its icon; any value other than 2 or 3 gives frame 1.
     */
    private void setConnectionImage(int place) {
        Drawable drawable;
        switch (place) {
            case 2:
                drawable = ChatResource.drawable.dgchat_icon_connecting2();
                break;
            case 3:
                drawable = ChatResource.drawable.dgchat_icon_connecting3();
                break;
            default:
                drawable = ChatResource.drawable.dgchat_icon_connecting1();
        }
        imgStatus.setImageDrawable(drawable);
    }

    private void cancelAnim(){
        if (netConnectAnimator != null) {
            netConnectAnimator.cancel();
        }
    }

    /**
     * Cancels the animator and drops it, so a later connecting status builds a fresh one.
     */
    public void onDestroy() {
        cancelAnim();

        netConnectAnimator=null;
    }
}
