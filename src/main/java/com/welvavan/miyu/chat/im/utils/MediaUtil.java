/*
 * Holds one shared MediaPlayer. play stops any previous player first. Completion, an explicit stop
 * and a failed setup all end in stop, which releases the player and then notifies the one listener
 * held.
 */
package com.welvavan.miyu.chat.im.utils;

import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time; the listener hears when playback ends or is stopped.
 */
public class MediaUtil {

    public interface EventListener {
        void onStop();
    }

    private static final MediaUtil INSTANCE = new MediaUtil();
    private MediaPlayer player;
    private EventListener eventListener;

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void play(String path) {
        // Because stop calls onStop, starting a clip while another plays also notifies the
        // listener about the old clip.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> stop());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player == null) {
            return;
        }
        try {
            // If the player is in a state where stop is not allowed, such as after a failed
            // prepare, the exception is ignored and the player is still released.
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
        player = null;
        if (eventListener != null) {
            eventListener.onStop();
        }
    }
}
