/*
 * Binds a received voice message: the duration label, the voice icon, and a playback animation
 * when the entity is marked as playing. A tap on the voice area sends code 3 while item.isPlay()
 * is true and code 2 otherwise.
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
public class LeftVoiceHolder extends BaseHolder
{
    ImageView imgVoice;
    TextView tvTime;
    View layoutVoice;

    public LeftVoiceHolder(View itemView)
    {
        super(itemView);
        imgVoice = findViewById(ChatResource.id.dgchat_img_voice);
        // Tagged false under VoicePlayHelper.TAG_VOICE here and true in RightVoiceHolder, so the
        // helper can tell the two icons apart by this tag.
        imgVoice.setTag(VoicePlayHelper.TAG_VOICE, false);
        tvTime = findViewById(ChatResource.id.dgchat_tv_voice_time);
        layoutVoice = findViewById(ChatResource.id.dgchat_layout_voice);
    }

    @Override
    public View getItemLayout()
    {
        return layoutVoice;
    }

    @Override
    protected void bindData(final ChatEntity item, final int pos)
    {
        String timeSeconds = item.getContentObj().getTimeSeconds();
        ChatUtil.setVoiceTime(tvTime, true, timeSeconds);
        tvTime.setText(timeSeconds + "''");
        // Resets the drawable and clears any animation before deciding whether to restart it, so a
        // recycled holder does not keep animating for a message that is not playing.
        imgVoice.setImageDrawable(ChatResource.drawable.dgchat_icon_left_voice_3());
        VoicePlayHelper.clearAnim(imgVoice);

        if (item.isPlay())
        {
            VoicePlayHelper.startVoiceAnim(imgVoice, false);
        }

        layoutVoice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (holderClickListener != null)
                {
                    // isPlay is read at tap time rather than at bind time, so the code matches the
                    // entity's current state.
                    holderClickListener.holderClicked(v, item, pos, item.isPlay() ? 3 : 2);
                }
            }
        });
    }
}
