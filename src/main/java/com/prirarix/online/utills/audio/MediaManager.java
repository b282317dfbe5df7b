/*
 * Keeps a single static MediaPlayer, created on the first play and reset for each later clip.
 * Playback starts asynchronously once the clip is prepared. release frees the player, and the next
 * play builds a new one. getDuration does not touch the player and uses its own short-lived
 * MediaMetadataRetriever.
 */
package com.prirarix.online.utills.audio;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.HashMap;

/**
 * One shared player for voice clips (local files or URLs).
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    /**
     * Stops what is playing and plays path; listener hears the end (also the end by an error).
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns the reused player to the idle state that setDataSource requires, and
            // it also stops any clip still playing.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setDataSource(path);
            // Preparation runs in the background, so the method returns before sound starts, and
            // the prepared listener starts it. Setup exceptions are only logged.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaManager", "playSound: " + path, e);
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The length of a clip (file path or URL) in ms; 0 when it cannot be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Anything starting with "http", including "https", is read as a remote URL with an
            // empty header map. Other paths are read as local files.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes as text in milliseconds, so "5230" gives 5230. A missing key
            // gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            Log.e("MediaManager", "getDuration: " + path, e);
            return 0;
        } finally {
            try {
                // Errors from release are swallowed so they cannot replace the value already being
                // returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
