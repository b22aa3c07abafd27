/*
 * Binds a sent share message: the title and intro come from DefineData, or from a cached pair in
 * GameFuncCacheHelper when one exists. The icon and the title and content styling come from the
 * define data found by the message's define id, and ChatUtil.setSendStatus drives the status icon.
 * Taps on the title or the content area send code 8. Taps on the status icon send code 6, but only
 * when the send state is 3.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.data.GameFuncCacheHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.tos.GameDefineTO;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;

//右边分享holder
public class RightShareHolder extends BaseHolder
{
    TextView tvTitle;
    TextView tvContent;
    ImageView imgIcon;
    View layoutContent;
    ImageView imgSendStatus;


    public RightShareHolder(View itemView)
    {
        super(itemView);
        tvTitle = findViewById(ChatResource.id.dgchat_tv_share_title);
        tvContent = findViewById(ChatResource.id.dgchat_share_type_one_text);
        imgIcon = findViewById(ChatResource.id.dgchat_share_type_one_icon);
        layoutContent = findViewById(ChatResource.id.dgchat_layout_share_content);
        imgSendStatus = findViewById(ChatResource.id.dgchat_img_send_status);
    }

    @Override
    protected void bindData(final ChatEntity item, final int pos)
    {
        ChatMsgContent contentObj = item.getContentObj();
        // Without DefineData the method returns early, so the views, the status icon and the
        // listeners keep the values from this holder's last bind.
        ChatMsgContent.DefineData shareData = contentObj.getData();
        if (shareData == null)
        {
            return;
        }
        // The cast is unchecked, so the cache must hold a Pair of two Strings for share entities
        // or reading first and second throws ClassCastException.
        @SuppressWarnings("unchecked")
        //需要查询到translate缓存数据
        Pair<String, String> shareWords = (Pair<String, String>) GameFuncCacheHelper.get(item);
        String title = shareData.getTitle();
        String introduceData = shareData.getIntroduceData();
        // A cached pair replaces the title and intro together; when the pair is null, both stay as
        // DefineData gives them.
        if (shareWords != null)
        {
            title = shareWords.first;
            introduceData = shareWords.second;
        }
        tvTitle.setText(title);
        // Called after setText so it acts on the new title.
        ChatUtil.ellipsizeEnd(tvTitle);
        tvContent.setText(introduceData);
        // One lookup feeds both the icon call and the style call.
        GameDefineTO gameDefineData = ChatUtil.findShareDefineDataById(contentObj.getDefineId());
        ChatUtil.setShareIcon(imgIcon, gameDefineData);
        ChatUtil.setShareTitleContentStyle(tvTitle, tvContent, layoutContent, gameDefineData);
        // Set after the content views, and only when DefineData exists.
        ChatUtil.setSendStatus(item, imgSendStatus);

        imgSendStatus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tap is ignored unless the send state is 3, so icons shown for other states
                // do nothing.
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

        // The title and the content area share code 8 with the bound item and pos.
        tvTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (holderClickListener != null)
                {
                    holderClickListener.holderClicked(v, item, pos, 8);
                }
            }
        });

        layoutContent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (holderClickListener != null)
                {
                    holderClickListener.holderClicked(v, item, pos, 8);
                }
            }
        });

    }
}
