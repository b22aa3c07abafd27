package io.fennemex.oversea.distribute.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.fennemex.goh.R;

import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.UploadPictureParams;
import io.fennemex.oversea.distribute.UploadPictureResult;
import io.fennemex.standin.publish.PublishAdsPictures;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Upload picture through FennemexSdk: gallery, crop, upload to the publishing server. */
@RunWith(RobolectricTestRunner.class)
public class UploadPictureTest {
    private SdkSession session;
    /**
     * Null until the upload callback runs; volatile so waitFor's polling sees the callback's
     * write.
     */
    private volatile String result;
    /**
     * Written before result in the callback, so once a volatile read sees result set, this value
     * is visible too.
     */
    private volatile UploadPictureResult picture;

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
    public void aGalleryPictureIsCroppedUploadedAndItsUrlComesBack() {
        cropScreen().findViewById(R.id.dg_crop_ok).performClick();
        SdkSession.waitFor("the upload", () -> result != null);

        // The callback builds code + " " + msg, so "200 " means code 200 with an empty message.
        assertEquals("200 ", result);
        String url = picture.getPicUrl();
        assertTrue(url, url.startsWith(PublishAdsPictures.PICTURE_BASE));
        // Null here would mean nothing was stored under the URL the callback returned.
        byte[] uploaded = session.server.adsPictures().picture(url);
        assertNotNull(uploaded);
        Bitmap cropped = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The 400×300 source comes back at the 120×80 set through setCropWidth and setCropHeight.
        assertEquals(120, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
    }

    @Test
    public void cancellingTheCropEndsTheFlowWith201AndANewUploadCanStart() {
        cropScreen().findViewById(R.id.dg_crop_reset).performClick();
        SdkSession.waitFor("the result", () -> result != null);
        assertEquals("201 cancel crop", result);
        // A second cropScreen call must reach a new crop dialog, which shows the cancelled flow
        // really ended.
        assertNotNull(cropScreen());
    }

    /** Starts an upload from the gallery, picks the test's picture and returns the crop screen. */
    private Dialog cropScreen() {
        Activity activity = session.activity;
        Uri uri = Uri.parse("content://media/external/images/media/42");
        byte[] png = png(400, 300);
        // The supplier makes a fresh stream on each open, so the picture can be read more than
        // once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));

        UploadPictureParams params = new UploadPictureParams();
        params.setActionType(0);
        params.setCropWidth(120);
        params.setCropHeight(80);
        params.setServerId("s1");
        params.setRoleId("r1");
        params.setExt("avatar");
        // Cleared so a result left by an earlier flow in the same test is not taken as this one's.
        result = null;
        FennemexSdk.getInstance().uploadPicture(activity, params, (code, msg, r) -> {
            picture = r;
            result = code + " " + msg;
        });

        // The SDK's request to open the gallery, taken from the harness instead of being shown.
        Intent pick = session.awaitStartedForResult("the gallery");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers as a gallery would, with RESULT_OK and the picked URI as data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        return SdkSession.awaitDialog("the crop screen", R.id.dg_crop_ok);
    }

    /**
     * Solid-colour PNG of w×h pixels. PNG is lossless, so the quality argument has no effect.
     */
    private static byte[] png(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(0x33, 0x99, 0xcc));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
