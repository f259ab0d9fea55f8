package com.zenmetor.jwplayer;

import android.view.Window;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;

/**
 * Keeps the screen on while the player plays, and releases it when the playlist completes or the
 * player fails.
 */
public class KeepScreenOnHandler {

    public KeepScreenOnHandler(JWPlayerView playerView, Window window) {
        playerView.addOnPlayListener(e -> window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        playerView.addOnPlaylistCompleteListener(e -> window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        playerView.addOnErrorListener(e -> window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }
}
