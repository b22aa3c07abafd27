/*
 * Shares through the SDK and answers the share screen that the SDK starts. Each share call
 * registers a callback that writes "code type title" into result, then waits for the started share
 * intent, and answer feeds a result code back to the game activity. The tests check the extras the
 * SDK put on the request, and the result string for a posted share and for a cancelled one.
 */
package io.fennemex.oversea.distribute.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.share.widget.ShareDialog;

import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.ShareParams;
import io.fennemex.oversea.distribute.ui.SdkSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Share through FennemexSdk and the Facebook plug-in: the share screen's answer comes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private SdkSession session;
    /**
     * Volatile because the share callback writes it while the waiting loop reads it; null means no
     * answer has arrived yet.
     */
    private volatile String result;

    @Before
    public void setUp() {
        session = new SdkSession();
        session.loginGuest();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aShareReportsTheShareScreensAnswer() {
        Intent request = share();
        // The topic tag "event" arrives on the request as "#event".
        assertEquals("https://game.example/event", request.getStringExtra(ShareDialog.EXTRA_CONTENT_URL));
        assertEquals("#event", request.getStringExtra(ShareDialog.EXTRA_HASHTAG));
        answer(request, Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-1"));
        assertEquals("200 1 Event", result);

        // A cancelled share reports 195 with the same type and title.
        answer(share(), Activity.RESULT_CANCELED, null);
        assertEquals("195 1 Event", result);
    }

    @Test
    public void aLocalPictureIsReadThroughTheFileProviderAndShared() throws Exception {
        // Writes a 200 by 150 PNG into the app's external files directory, so the SDK has a real
        // local file to share; the request must then carry one media item.
        File picture = new File(session.activity.getExternalFilesDir(null), "event.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareParams params = params();
        params.addLocalImage(picture.getAbsolutePath());
        Intent request = share(params);
        assertEquals(1, request.getIntExtra(ShareDialog.EXTRA_MEDIA_COUNT, 0));
        answer(request, Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-2"));
        assertEquals("200 1 Event", result);
    }

    private Intent share() {
        return share(params());
    }

    private static ShareParams params() {
        ShareParams params = new ShareParams();
        params.setTitle("Event");
        params.setContent("Join the event");
        params.setContentUrl("https://game.example/event");
        params.setTopicTag("event");
        return params;
    }

    private Intent share(ShareParams params) {
        // Cleared before each share, so answer waits for this share's result rather than the
        // previous one.
        result = null;
        FennemexSdk.getInstance().share(session.activity, params,
                (code, msg, type, p) -> result = code + " " + type + " " + p.getTitle());
        // Taking the started request uses it up, so the second share in the first test gets its
        // own intent.
        Intent request = session.awaitStartedForResult("the share screen");
        assertEquals(ShareDialog.ACTION_SHARE, request.getAction());
        return request;
    }

    private void answer(Intent request, int resultCode, Intent data) {
        // Delivers the answer to the game activity as the result of that request; the share
        // callback then sets result.
        shadowOf(session.activity).receiveResult(request, resultCode, data);
        SdkSession.waitFor("the share result", () -> result != null);
    }
}
