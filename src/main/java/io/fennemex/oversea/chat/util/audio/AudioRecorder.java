package io.fennemex.oversea.chat.util.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records one voice message at a time from the microphone into an AAC file in the app's cache,
 * and reports the loudness while recording (about ten times a second) as decibels and a level of
 * 1 to 5 for the microphone picture.
 */
public class AudioRecorder {
    private static final int VOLUME_INTERVAL_MS = 100;
    private static final int MAX_LEVEL = 5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File recordFile;
    private VolumeCallback volumeCallback;

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            // stopRecord clears recorder, so an already queued run ends here without rescheduling.
            if (recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            // The max amplitude since the last call is taken as decibels. 1000 gives 60 dB and
            // level 60*5/90 + 1 = 4. 90 dB gives 6, clamped to 5. Amplitude 0 or 1 gives 0 dB,
            // level 1.
            int volume = amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0;
            // 90 dB is the loudest the 16-bit amplitude gives.
            int level = Math.max(1, Math.min(MAX_LEVEL, volume * MAX_LEVEL / 90 + 1));
            if (volumeCallback != null) {
                volumeCallback.volume(volume, level);
            }
            handler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    public AudioRecorder(Context context) {
        // The application context, so no activity is kept alive.
        this.context = context.getApplicationContext();
    }

    public void setVolumeCallback(VolumeCallback volumeCallback) {
        this.volumeCallback = volumeCallback;
    }

    /**
     * Starts a new file; a recording still running is stopped first. When the microphone cannot
     * be opened nothing is recording afterwards.
     */
    public void startRecord() {
        // At most one recorder is ever open.
        stopRecord();
        File dir = new File(context.getCacheDir(), "dgchat_voice");
        dir.mkdirs();
        // A new file is named by the current milliseconds. This class deletes none of them.
        recordFile = new File(dir, System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            return;
        }
        recorder = mediaRecorder;
        // The first reading runs right away, then every 100 ms.
        handler.post(volumeTask);
    }

    public void stopRecord() {
        // Removed before the null check, so no reading stays queued.
        handler.removeCallbacks(volumeTask);
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was captured; the file is then empty
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public File getRecordFile() {
        return recordFile;
    }

    public interface VolumeCallback {
        void volume(int volume, int level);
    }
}
