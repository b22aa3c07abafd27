/*
 * Binds a received share message into a title, an intro text, an icon and a content area. The
 * title and intro come from the message's DefineData, unless GameFuncCacheHelper holds a cached
 * pair for this entity, in which case the pair's first and second strings replace them. The
 * message's define id is looked up once, and that one result picks both the icon and the title and
 * content styling. Taps on the title or the content area go to holderClickListener with action
 * code 8.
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

//左边分享holder
public class LeftShareHolder extends BaseHolder
{
    TextView tvTitle;
    TextView tvContent;
    ImageView imgIcon;
    View layoutContent;

    /**
     * Looks up the four views once per holder; every bind rewrites them, so these ids must exist
     * in the layout inflated for this row type.
     */
    public LeftShareHolder(View itemView)
    {
        super(itemView);
        tvTitle = findViewById(ChatResource.id.dgchat_tv_share_title);
        tvContent = findViewById(ChatResource.id.dgchat_share_type_one_text);
        imgIcon = findViewById(ChatResource.id.dgchat_share_type_one_icon);
        layoutContent = findViewById(ChatResource.id.dgchat_layout_share_content);
    }

    @Override
    protected void bindData(final ChatEntity item, final int pos)
    {
        ChatMsgContent contentObj = item.getContentObj();
        ChatMsgContent.DefineData shareData = contentObj.getData();
        // With no DefineData the method returns before any setText, so the views keep the text,
        // icon and listeners set by this recycled holder's previous bind.
        if (shareData == null)
        {
            return;
        }
        //需要查询到translate缓存数据
        @SuppressWarnings("unchecked")
        Pair<String, String> shareWords = (Pair<String, String>) GameFuncCacheHelper.get(item);
        String title = shareData.getTitle();
        String introduceData = shareData.getIntroduceData();
        // A non-null pair replaces both strings together: a pair (t, d) shows t as title and d as
        // intro, whatever DefineData holds.
        if (shareWords != null)
        {
            title = shareWords.first;
            introduceData = shareWords.second;
        }
        int defineId = contentObj.getDefineId();
        tvTitle.setText(title);
        // Runs after setText so it acts on the title just set.
        ChatUtil.ellipsizeEnd(tvTitle);
        tvContent.setText(introduceData);
        // The single lookup result feeds both the icon call and the style call below, so they
        // always agree on the define data.
        GameDefineTO gameDefineData = ChatUtil.findShareDefineDataById(defineId);
        ChatUtil.setShareIcon(imgIcon, gameDefineData);
        ChatUtil.setShareTitleContentStyle(tvTitle, tvContent, layoutContent, gameDefineData);
        // The title and the content area report the same code 8 with the bound item and pos; they
        // are set again on each bind, so they always carry the latest item.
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
