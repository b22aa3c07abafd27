/*
 * Holder for the offline-message divider row: nothing is bound from the message, so bindData is
 * empty and hasTime returns false.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;

import androidx.annotation.NonNull;

import io.fennemex.oversea.customer.data.TalkMsgTO;

class OfflineMsgDividerHolder extends BaseHolder {

    public OfflineMsgDividerHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasTime() {
        return false;
    }

    @Override
    protected void bindData(TalkMsgTO item, int pos) {

    }
}
