/*
 * Binds a sent picture message: it sizes the image view, loads the picture with rounded corners,
 * and shows progress or failure according to the send state. A URL that Util.isFromNet accepts is
 * loaded as a string; any other URL is parsed into a Uri first. Tapping the picture sends code 5.
 * Tapping the failure icon sends code 6, but only when the send state is 3.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.GlideUtil;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.widget.CakeProgressView;

//右边发送图片
public class RightPicHolder extends BaseHolder
{
    /**
     * Returned by getItemLayout as the row's item layout.
     */
    private View layoutPic;
    ImageView imgPic;
    CakeProgressView progressView;
    ImageView imgFailed;


    public RightPicHolder(View itemView)
    {
        super(itemView);
        layoutPic = findViewById(ChatResource.id.dgchat_layout_pic);
        imgPic = findViewById(ChatResource.id.dgchat_img_pic);
        progressView = findViewById(ChatResource.id.dgchat_progress_pic);
        // The failure icon uses the dgchat_img_send_status id, the same id the other sent-message
        // holders use for their status icon.
        imgFailed = findViewById(ChatResource.id.dgchat_img_send_status);
    }

    @Override
    protected View getItemLayout()
    {
        return layoutPic;
    }

    @Override
    protected void bindData(final ChatEntity item, final int pos)
    {
        //设置图片大小
        ChatUtil.setSize(item, imgPic);

        // The view is sized before the load starts, and both load paths target the same imgPic.
        String url = ChatUtil.getUrl(item);
        // Network URLs go to Glide as strings; anything else is passed as a parsed Uri.
        if (Util.isFromNet(url))
        {
            GlideUtil.loadAllRoundImage(getContext(), url, imgPic);
        }
        else
        {
            GlideUtil.loadAllRoundImage(getContext(), Uri.parse(url), imgPic);
        }

        //处理发送状态
        dealSendStatus(item);

        // The picture tap always reaches the listener with code 5, whatever the send state.
        imgPic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (holderClickListener != null)
                {
                    holderClickListener.holderClicked(v, item, pos, 5);
                }
            }
        });

        imgFailed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only state 3, which shows this icon in dealSendStatus, lets the tap through.
                if (item.getSendState() != 3)
                {
                    return;
                }
                if (holderClickListener != null)
                {
                    holderClickListener.holderClicked(v, item, pos, 6);
                }
            }

        });
    }


    /**
     * 处理发送状态
     */
    private void dealSendStatus(ChatEntity item)
    {
        // Every branch sets both views, so nothing from a recycled bind carries over. For example,
        // state 1 with progress 40 hides the failure icon and calls setProgress(40), while an
        // unknown state such as 0 hides both views.
        int sendState = item.getSendState();

        if (sendState == 3)
        {
            //发送失败
            progressView.setVisibility(View.GONE);
            imgFailed.setVisibility(View.VISIBLE);
        }
        else if (sendState == 2)
        {
            //发送完成
            imgFailed.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        }
        else if (sendState == 1)
        {
            //发送中
            imgFailed.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(item.getProgress());
        }
        else
        {
            imgFailed.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);

        }
    }
}
