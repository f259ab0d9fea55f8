// Stand-in for JW Player's PlayEvent (a renderer SDK, not served).
package com.longtailvideo.jwplayer.events;

public class PlayEvent {
}
