// Stand-in for JW Player's ErrorEvent (a renderer SDK, not served): carries the player's message.
package com.longtailvideo.jwplayer.events;

public class ErrorEvent {

    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
