/*
 * Checks that talk messages stored through `CsDbHelper` can be saved, updated, deleted and paged
 * back by creation time. Each test opens the database on a fresh Robolectric activity and closes
 * it afterwards. Writes may land on the helper's own threads. So reads go through `history`, which
 * waits for its callback, and state changes are polled with `await` until the expected page
 * appears or five seconds pass.
 */
package io.fennemex.oversea.customer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import io.fennemex.oversea.PrivateFields;
import io.fennemex.oversea.TestLooper;
import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.chat.CsMsgCallback;
import io.fennemex.oversea.customer.data.TalkMsgTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Talk messages kept by CsDbHelper on the LitePal replacement (stubs/org/litepal). */
@RunWith(RobolectricTestRunner.class)
public class CsDbHelperTest {
    private static final long T0 = 1700000000000L;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The target is null because `gameActivity` is a static field.
        PrivateFields.set(CsSdkHelper.class, null, "gameActivity", activity);
        // Runs after the field is set, so the activity is in place before the database is opened.
        CsDbHelper.init(activity);
    }

    @After
    public void tearDown() {
        CsDbHelper.closeDB();
    }

    private static TalkMsgTO msg(long msgId, String content) {
        TalkMsgTO m = new TalkMsgTO();
        m.setMsgId(msgId);
        m.setTalkId(3);
        m.setType(1);
        m.setContent(content);
        m.setStatus(1);
        m.setCreateTime(T0 + msgId);
        return m;
    }

    /** One page of history before lastItemTime, as the chat panel asks for it. */
    private static List<TalkMsgTO> history(long lastItemTime) {
        final AtomicReference<List<TalkMsgTO>> result = new AtomicReference<>();
        CsDbHelper.getHistoryMsgs(null, false, lastItemTime, new CsMsgCallback.GetHistoryMsgCallback() {
            @Override
            public void onSuccess(List<TalkMsgTO> msgList, int state) {
                // `onFailed` sets nothing, so a failed read leaves `result` null and the wait
                // below times out instead of passing.
                result.set(msgList);
            }

            @Override
            public void onFailed() {
            }
        });
        TestLooper.waitFor("the history callback", 5000, 0, 0, () -> result.get() != null);
        return result.get();
    }

    private interface Check {
        boolean ok();
    }

    /** CsDbHelper writes on its pool; waits until the page shows the write. */
    private static void await(Check check) {
        // A busy loop with no sleep. Each `check.ok()` itself waits for a history callback, so a
        // five-second run makes a limited number of reads before `fail`.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            if (check.ok()) return;
        }
        fail("database did not reach the expected state");
    }

    private static List<Long> ids(List<TalkMsgTO> list) {
        List<Long> ids = new ArrayList<>();
        for (TalkMsgTO m : list) ids.add(m.getMsgId());
        return ids;
    }

    @Test
    public void savesPagesUpdatesAndDeletesTalkMessages() throws Exception {
        final List<TalkMsgTO> all = new ArrayList<>();
        // Message ids 1 to 20 with createTime T0 + id, so every `history(T0 + n)` page below holds
        // ids smaller than n.
        for (int i = 1; i <= 20; i++) all.add(msg(i, "m" + i));
        // off the main thread saveMsgsOnThread writes before it returns
        Thread writer = new Thread(new Runnable() {
            @Override
            public void run() {
                CsDbHelper.saveMsgsOnThread(all);
            }
        });
        writer.start();
        // Joining makes sure all 20 rows exist before the first page is read.
        writer.join();

        // the 15 newest rows older than message 18, oldest first
        List<TalkMsgTO> page = history(T0 + 18);
        assertEquals(15, page.size());
        assertEquals(3L, page.get(0).getMsgId());
        assertEquals(17L, page.get(14).getMsgId());
        assertEquals("m17", page.get(14).getContent());
        // Only ids 1 and 2 are older than T0 + 3, so the page is shorter than 15.
        assertEquals(2, history(T0 + 3).size());

        // a message saved again under its msgId updates its row
        CsDbHelper.saveMsg(msg(5, "edited"));
        await(new Check() {
            @Override
            public boolean ok() {
                List<TalkMsgTO> p = history(T0 + 6);
                // Rows before T0 + 6 are ids 1 to 5, with id 5 last. A size of 5 together with
                // "edited" shows the row was replaced, not added.
                return p.size() == 5 && "edited".equals(p.get(4).getContent());
            }
        });

        // Afterwards, 16 rows are older than message 18 (1 to 4 and 6 to 17). The newest 15 of
        // them therefore start at id 2.
        CsDbHelper.deleteMsg(5);
        await(new Check() {
            @Override
            public boolean ok() {
                return !ids(history(T0 + 6)).contains(5L);
            }
        });
        // the page from message 18 now reaches back to message 2
        assertEquals(Long.valueOf(2), ids(history(T0 + 18)).get(0));
    }

    @Test
    public void unsentMessageIsKeptOnceUnderItsKeyAndDeletedByIt() {
        final TalkMsgTO local = new TalkMsgTO();
        local.setType(1);
        local.setContent("typed offline");
        // No msgId is set, so the row can only be found by the key `saveLocalMsg` assigns.
        local.setStatus(21);
        local.setCreateTime(T0 + 100);
        CsDbHelper.saveLocalMsg(local);
        assertNotNull(local.getMsgKey());
        await(new Check() {
            @Override
            public boolean ok() {
                // This message's createTime is T0 + 100, so it is the only row before T0 + 101.
                return history(T0 + 101).size() == 1;
            }
        });
        local.setStatus(22);
        // The same object, still carrying its assigned key, is saved again. A single row with
        // status 22 shows the save replaced the row instead of adding a second one.
        CsDbHelper.saveLocalMsg(local);
        await(new Check() {
            @Override
            public boolean ok() {
                List<TalkMsgTO> p = history(T0 + 101);
                return p.size() == 1 && p.get(0).getStatus() == 22;
            }
        });

        // A fresh message carrying only the key is enough for the delete, so matching is done by
        // key alone.
        TalkMsgTO byKey = new TalkMsgTO();
        byKey.setMsgKey(local.getMsgKey());
        CsDbHelper.deleteLocalMsg(byKey);
        await(new Check() {
            @Override
            public boolean ok() {
                return history(T0 + 101).isEmpty();
            }
        });
    }
}
