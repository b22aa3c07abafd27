/*
 * Holds at most one MediaPlayer in player; play releases the old one, builds a new one and
 * prepares it asynchronously, and the listeners start playback and report back. Each listener
 * first checks that the MediaPlayer calling it is still the current one, so events from a replaced
 * player are ignored. Errors are reported through onCompletion after release.
 */
package io.fennemex.oversea.chat.util.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * Plays one voice message (a local file or a download url) and reports its start, preparation
 * and natural end.
 */
public class AudioPlayer {
    private final PlayStateCallback callback;
    private MediaPlayer player;
    /**
     * Last path given to play; isSame compares against it, and it stays set after playback ends or
     * fails.
     */
    private String path;
    /**
     * True only from start in onPrepared until release; false while preparing.
     */
    private boolean playing;

    public AudioPlayer(Context context, PlayStateCallback callback) {
        this.callback = callback;
    }

    public void play(String path) {
        // Stopping first releases any earlier player, so two voices never play at once.
        stop();
        this.path = path;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Ignores a player replaced by a later play call.
                if (player != mp) {
                    return;
                }
                if (callback != null) {
                    callback.onPrepared();
                }
                mp.start();
                playing = true;
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (player != mp) {
                    return;
                }
                release();
                if (callback != null) {
                    callback.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (player == mp) {
                    release();
                    if (callback != null) {
                        callback.onCompletion();
                    }
                }
                // Returning true marks the error as handled, so the framework does not also call
                // onCompletion for it.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void stop() {
        // stop is called only on a started player; during preparation it is skipped and the player
        // is just released.
        if (player != null && playing) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSame(String path) {
        return TextUtils.equals(this.path, path);
    }

    public interface PlayStateCallback {
        void onStart();

        void onCompletion();

        void onPrepared();
    }
}
