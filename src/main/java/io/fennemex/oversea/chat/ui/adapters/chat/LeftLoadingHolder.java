/*
 * Placeholder row for an entity that GameFuncCacheHelper reports as loading. It spins an icon
 * until the cache entry is ready, then asks the main chat fragment to refresh that message's row.
 * On that refresh getItemType gives the row its real type, so this holder is replaced.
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

public class LeftLoadingHolder extends BaseHolder {

    /**
     * The field initializer runs after the superclass constructor has set itemView, so
     * findViewById can be called here.
     */
    private ImageView imgLoading = findViewById(ChatResource.id.dgchat_img_loading);

    public LeftLoadingHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(final ChatEntity data, final int position) {
        // If the cache is already filled, the refresh is asked for at once, with no listener and
        // no spinner.
        if (GameFuncCacheHelper.get(data) != null) {
            onCacheReady(data.getMsgId());
        } else {
            GameFuncCacheHelper.registerCacheUpdateListener(data.getMsgId(), new GameFuncCacheHelper.CacheUpdateListener() {
                @Override
                public void onCacheReady(long msgId) {
                    LeftLoadingHolder.this.onCacheReady(msgId);
                }
            });
            AnimHelper.rotation(imgLoading);
        }
    }

    /**
     * Posting to the main looper keeps notifyItemChanged on the UI thread whichever thread calls
     * this. When called from bindData, it also delays the refresh until the current bind has
     * returned.
     */
    private void onCacheReady(final long msgId) {
        final MainChatFragment mainChatFragment = MainChatViewHelper.getMainChatFragment();
        if (mainChatFragment != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Any failure is logged and swallowed, which leaves the loading row on screen.
                    try {
                        mainChatFragment.getChatUiHelper().notifyItemChanged(msgId);
                    } catch (Throwable e) {
                        LogUtil.w("loadingHolder", "" + e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Stops the spin started in bindData once the row is off screen.
        AnimHelper.clearAnim(imgLoading);
    }

}
