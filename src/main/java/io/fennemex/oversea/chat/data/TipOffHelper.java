/*
 * Records the current role's tip-off status for a message. Inside DbHelper.execute it looks up
 * MsgTipOffTO rows by msgId and roleId. It inserts a new row when none exists, and otherwise
 * updates only the status column of every matching row.
 */
package io.fennemex.oversea.chat.data;

import android.content.ContentValues;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.tos.MsgTipOffTO;

import java.util.List;

import org.litepal.ChatLitePal;

public class TipOffHelper {
    public static void saveAndUpdateMsgTipOff(final long msgId, final int status) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                // The roleId is read when the task runs, not when the method is called.
                String roleId = ChatSdkHelper.get().getRoleId();
                List<MsgTipOffTO> list = ChatLitePal.where("msgId = ? and roleId = ?", msgId + "", roleId).find(MsgTipOffTO.class);
                if (list == null || list.size() == 0) {
                    MsgTipOffTO tipOffTO = new MsgTipOffTO(msgId, roleId, status);
                    tipOffTO.save();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("status", status);
                    ChatLitePal.updateAll(MsgTipOffTO.class, contentValues, "msgId = ? and roleId = ?",
                            msgId + "", roleId);
                }
            }
        });
    }
}
