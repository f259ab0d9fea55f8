// Stand-in for JW Player's FullscreenEvent (a renderer SDK, not served): the new fullscreen state.
package com.longtailvideo.jwplayer.events;

public class FullscreenEvent {

    private final boolean fullscreen;

    public FullscreenEvent(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }
}
