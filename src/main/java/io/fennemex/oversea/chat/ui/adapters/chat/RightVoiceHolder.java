/*
 * Binds a sent voice message: the duration label, the voice icon, an optional playback animation,
 * and a send status icon. A tap on the voice area sends code 3 while item.isPlay() is true and
 * code 2 otherwise. A tap on the status icon sends code 6, but only when the send state is 3.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.VoicePlayHelper;

//声音holder
public class RightVoiceHolder extends BaseHolder {
    ImageView imgVoice;
    TextView tvTime;
    View layoutVoice;
    ImageView imgSendStatus;

    public RightVoiceHolder(View itemView) {
        super(itemView);
        layoutVoice = findViewById(ChatResource.id.dgchat_layout_voice);
        imgVoice = findViewById(ChatResource.id.dgchat_img_voice);
        // Tagged true here, while LeftVoiceHolder tags its icon false, so VoicePlayHelper can tell
        // sent icons from received ones.
        imgVoice.setTag(VoicePlayHelper.TAG_VOICE, true);
        tvTime = findViewById(ChatResource.id.dgchat_tv_voice_time);
        imgSendStatus = findViewById(ChatResource.id.dgchat_img_send_status);
    }

    @Override
    protected View getItemLayout() {
        return layoutVoice;
    }

    @Override
    protected void bindData(final ChatEntity item, final int pos) {
        String timeSeconds = item.getContentObj().getTimeSeconds();
        // Passes false where the left holder passes true, the same flag pattern the two holders
        // use for their tags.
        ChatUtil.setVoiceTime(tvTime, false, timeSeconds);
        tvTime.setText(timeSeconds + "''");
        // Resets to the static drawable and clears any animation so a recycled holder stops
        // animating unless this item is playing.
        imgVoice.setImageDrawable(ChatResource.drawable.dgchat_icon_right_voice_3());
        VoicePlayHelper.clearAnim(imgVoice);

        //之前正在播放动画
        if (item.isPlay()) {
            VoicePlayHelper.startVoiceAnim(imgVoice, true);
        }

        layoutVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holderClickListener != null) {
                    // isPlay is read at tap time, so the code reflects the current playback state.
                    holderClickListener.holderClicked(v, item, pos, item.isPlay() ? 3 : 2);
                }
            }
        });
        ChatUtil.setSendStatus(item, imgSendStatus);
        imgSendStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status tap is dropped for any send state other than 3.
                if (item.getSendState() != 3) {
                    return;
                }
                if (holderClickListener != null) {
                    holderClickListener.holderClicked(v, item, pos, 6);
                }
            }
        });
    }
}
