/*
 * Opens the SQLite database for the chat models and runs work against it. init must run first: it
 * opens a database named after the current role and user, starts the message and preference
 * helpers, then copies group-type-2 rows from an older per-role file. The handle lives in the
 * static sqLiteDatabase, which ChatLitePalSupport hands to the models and DBRunnable checks;
 * closeDB clears it.
 */
package io.fennemex.oversea.chat.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.tos.MsgTipOffTO;
import io.fennemex.oversea.chat.tos.TranslateTO;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.PrefUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.ChatLitePal;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.MultiDbLitePalSupport;
import org.litepal.tablemanager.Connector;

public class DbHelper {
    /**
     * Cached pool: threads are created as needed, so several queued tasks can run against the
     * database at once.
     */
    private static ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * volatile so pool threads see the handle set by useDb and the null set by closeDB.
     */
    public volatile static SQLiteDatabase sqLiteDatabase = null;

    public static void init(Context context) {
        // Order matters: LitePal is initialized before useDb, and useDb opens the new database
        // before the migration, whose ChatLitePal queries and saveAll go to it.
        LitePal.initialize(context);
        useDb();
        MsgManagerHelper.init();
        PrefHelper.init(context);
        // move single chats from the old per-role database
        migrateOldChatGroup(context);
    }

    private static void useDb() {
        String dbName = getDbName();
        // Schema version 9 over five mapped model classes, with the file on external storage.
        LitePalDB litePalDB = new LitePalDB(dbName, 9);
        litePalDB.addClassName(ChatMsg.class.getName());
        litePalDB.addClassName(ChatGroup.class.getName());
        litePalDB.addClassName(TranslateTO.class.getName());
        litePalDB.addClassName(MsgTipOffTO.class.getName());
        litePalDB.addClassName(ChatUser.class.getName());
        litePalDB.setStorage("external");
        LitePal.use(litePalDB);
        sqLiteDatabase = Connector.getDatabase();
        MultiDbLitePalSupport.clearDatabaseHelper();
    }

    private static void migrateOldChatGroup(Context context) {
        // The flag is set in the finally block, so a failed or empty copy is not retried; a
        // missing old file returns before the flag is set, so that check repeats on each init.
        boolean isMigratedPref = PrefUtil.get().getBoolean("key_migrate_chatgroup_v240", false);
        if (isMigratedPref) {
            return;
        }
        // The old name uses the role only, for example role r1 gives dgchat_r1.db, while getDbName
        // also appends the user id.
        String oldDbName = "dgchat_" + ChatSdkHelper.get().getRoleId() + ".db";
        File oldDB = new File(context.getExternalFilesDir(""), "/databases/" + oldDbName);
        if (!oldDB.exists()) {
            return;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(oldDB.getAbsolutePath(), null);
            cursor = db.query("chatgroup", null, "grouptype = ?", new String[]{String.valueOf(2)}, null, null, null);
            if (cursor == null) return;
            // Collects ids of type-2 groups already in the new database so the loop below skips
            // them.
            List<ChatGroup> chatGroups = ChatLitePal.where("groupType = ?", String.valueOf(2)).find(ChatGroup.class);
            List<Integer> groupIds = new ArrayList<>();
            for (ChatGroup group : chatGroups) {
                groupIds.add(group.getGroupId());
            }
            List<ChatGroup> singleGroups = new ArrayList<>();
            while (cursor.moveToNext()) {
                int groupId = cursor.getInt(cursor.getColumnIndex("groupid"));
                // skip groups already in the current database
                if (groupIds.contains(groupId)) continue;
                ChatGroup chatGroup = new ChatGroup();
                chatGroup.setGroupId(groupId);
                chatGroup.setGroupType(2);
                chatGroup.setName(cursor.getString(cursor.getColumnIndex("name")));
                chatGroup.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                chatGroup.setAvatarFrame(cursor.getString(cursor.getColumnIndex("avatarframe")));
                chatGroup.setChatInterval(cursor.getInt(cursor.getColumnIndex("chatinterval")));
                // Any nonzero value counts as not-disturb, while recent and top need exactly 1.
                chatGroup.setNotDisturb(cursor.getInt(cursor.getColumnIndex("isnotdisturb")) != 0);
                chatGroup.setRecent(cursor.getInt(cursor.getColumnIndex("isrecent")) == 1);
                chatGroup.setTop(cursor.getInt(cursor.getColumnIndex("istop")) == 1);
                chatGroup.setLastMsgTime(cursor.getInt(cursor.getColumnIndex("lastmsgtime")));
                chatGroup.setOwnerUid(cursor.getString(cursor.getColumnIndex("owneruid")));
                chatGroup.setReceiveUserId(cursor.getString(cursor.getColumnIndex("receivuserid")));
                chatGroup.setRoleId(cursor.getString(cursor.getColumnIndex("roleid")));
                chatGroup.setSysGroupStyleId(cursor.getInt(cursor.getColumnIndex("sysgroupstyleid")));
                chatGroup.setSysGroupTypeId(cursor.getInt(cursor.getColumnIndex("sysgrouptypeid")));
                chatGroup.setSysGroupTypeLabel(cursor.getInt(cursor.getColumnIndex("sysgrouptypelabel")));
                chatGroup.setTopTime(cursor.getInt(cursor.getColumnIndex("toptime")));
                singleGroups.add(chatGroup);
            }
            cursor.close();
            Log.e("chatDbHelper", "migrate " + singleGroups.size() + " single chatGroup");
            // Saves the copied groups in one call, only when at least one was found.
            if (singleGroups.size() > 0) ChatLitePal.saveAll(singleGroups);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
            PrefUtil.get().saveBoolean("key_migrate_chatgroup_v240", true);
        }
    }

    private static String getDbName() {
        // For example role r1 and user u9 give dgchat_r1_u9, one database per role and user pair.
        return "dgchat_" + ChatSdkHelper.get().getRoleId() + "_" + ChatSdkHelper.get().getUserId();
    }

    /**
     * Off the main thread the runnable runs inline on the caller's thread; on the main thread it
     * is queued on the pool and this returns at once.
     */
    public static void execute(DBRunnable dbRunnable) {
        boolean isMainThread = ChatUtil.isMainThread();
        if (!isMainThread) {
            dbRunnable.run();
        } else {
            executorService.execute(dbRunnable);
        }
    }

    public static void closeDB() {
        // Nulling the handle makes any later DBRunnable return without touching the database.
        if (DbHelper.sqLiteDatabase != null) {
            DbHelper.sqLiteDatabase.close();
            DbHelper.sqLiteDatabase = null;
        }
        MsgManagerHelper.destroy();
    }

    public abstract static class DBRunnable implements Runnable {

        public abstract void realRun();

        @Override
        public void run() {
            // Skips the work when no database is open, such as before init or after closeDB.
            if (sqLiteDatabase == null) return;
            try {
                realRun();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
