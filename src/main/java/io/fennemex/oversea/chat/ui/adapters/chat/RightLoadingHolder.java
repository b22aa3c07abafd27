/*
 * Shows a spinning placeholder for a message until GameFuncCacheHelper has a cached entry for it,
 * then asks the chat list to refresh that message. On bind, a cache hit triggers the refresh at
 * once; a miss registers a listener keyed by the message id and starts the spinner. The refresh is
 * posted to the main looper through MainChatFragment's chat UI helper. The spinner is cleared when
 * the view is detached from the window.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import io.fennemex.oversea.chat.data.GameFuncCacheHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.ui.fragments.MainChatFragment;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.helper.AnimHelper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.util.LogUtil;

//右边loading状态holder,用来缓冲目标语言缓存
public class RightLoadingHolder extends BaseHolder
{
    private final ImageView imgLoading;
    public RightLoadingHolder(View itemView)
    {
        super(itemView);
        imgLoading = findViewById(ChatResource.id.dgchat_img_loading);
    }

    @Override
    protected void bindData(ChatEntity item, int pos)
    {
        // A non-null entry means the cached data is already there, so the spinner is never
        // started.
        if (GameFuncCacheHelper.get(item) != null)
        {
            onCacheReady(item.getMsgId());
        }
        else
        {
            // The listener is keyed by msg id and calls the holder's own onCacheReady with the id
            // it receives.
            GameFuncCacheHelper.registerCacheUpdateListener(item.getMsgId(), new GameFuncCacheHelper.CacheUpdateListener()
            {
                @Override
                public void onCacheReady(long msgId)
                {
                    RightLoadingHolder.this.onCacheReady(msgId);
                }
            });
            AnimHelper.rotation(imgLoading);
        }
    }

    /**
     * Posts to the main looper because the cache callback may arrive off the UI thread. If no
     * MainChatFragment is available, the refresh is dropped.
     */
    private void onCacheReady(final long msgId)
    {
        final MainChatFragment mainChatFragment = MainChatViewHelper.getMainChatFragment();
        if(mainChatFragment == null)
            return;
        //该线程必须在主线程运行
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // A Throwable from the refresh is logged under "loadingHolder" instead of escaping
                // the posted Runnable; appending "" turns a null message into the text "null".
                try
                {
                    mainChatFragment.getChatUiHelper().notifyItemChanged(msgId);
                }
                catch (Throwable e)
                {
                    LogUtil.w("loadingHolder", e.getMessage() + "");
                }
            }
        });
    }

    @Override
    protected void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Stops the rotation started in bindData once the view leaves the window.
        AnimHelper.clearAnim(imgLoading);
    }
}
