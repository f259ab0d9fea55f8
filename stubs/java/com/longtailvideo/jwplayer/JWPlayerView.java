// Stand-in for JW Player's JWPlayerView (a renderer SDK, not served): renders nothing, so an item
// ends as soon as it plays; it sends the player's events to the listeners.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.*;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * setFullscreen ignores allowRotation in this stub, while JW Player uses it to let the device
 * rotate on entering fullscreen.
 */
public class JWPlayerView extends FrameLayout {

    private final Map<Class<?>, List<Object>> listeners = new HashMap<>();
    private PlayerConfig config;
    private boolean playing;
    private boolean fullscreen;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private <T> void add(Class<T> type, T listener) {
        listeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
    }

    private <T> void send(Class<T> type, Consumer<T> call) {
        for (Object listener : listeners.getOrDefault(type, new ArrayList<>())) {
            call.accept(type.cast(listener));
        }
    }

    public void addOnFullscreenListener(OnFullscreenListener listener) {
        add(OnFullscreenListener.class, listener);
    }

    public void addOnPlaylistListener(OnPlaylistListener listener) {
        add(OnPlaylistListener.class, listener);
    }

    public void addOnPlaylistCompleteListener(OnPlaylistCompleteListener listener) {
        add(OnPlaylistCompleteListener.class, listener);
    }

    public void addOnSetupErrorListener(OnSetupErrorListener listener) {
        add(OnSetupErrorListener.class, listener);
    }

    public void addOnErrorListener(OnErrorListener listener) {
        add(OnErrorListener.class, listener);
    }

    public void addOnPlayListener(OnPlayListener listener) {
        add(OnPlayListener.class, listener);
    }

    public void addOnDisplayClickListener(OnDisplayClickListener listener) {
        add(OnDisplayClickListener.class, listener);
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setup(PlayerConfig config) {
        if (TextUtils.isEmpty(config.getPlaylist().get(0).getFile())) {
            send(OnSetupErrorListener.class, listener -> listener.onSetupError(new SetupErrorEvent()));
            return;
        }
        this.config = config;
        send(OnPlaylistListener.class, listener -> listener.onPlaylist(new PlaylistEvent()));
        if (config.getAutostart()) {
            play();
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        send(OnDisplayClickListener.class, listener -> listener.onDisplayClick(new DisplayClickEvent()));
        if (config != null && !playing) {
            play();
        }
        return true;
    }

    private void play() {
        playing = true;
        send(OnPlayListener.class, listener -> listener.onPlay(new PlayEvent()));
        final String file = config.getPlaylist().get(0).getFile();
        post(() -> {
            playing = false;
            if (file.startsWith("http://") || file.startsWith("https://")) {
                send(OnPlaylistCompleteListener.class, listener -> listener.onPlaylistComplete(new PlaylistCompleteEvent()));
            } else {
                send(OnErrorListener.class, listener -> listener.onError(new ErrorEvent("Cannot play " + file)));
            }
        });
    }

    public void setFullscreen(boolean state, boolean allowRotation) {
        if (state != fullscreen) {
            fullscreen = state;
            send(OnFullscreenListener.class, listener -> listener.onFullscreen(new FullscreenEvent(state)));
        }
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /**
     * The lifecycle calls do nothing in this stub, while JW Player's resume, pause and release the
     * player.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
