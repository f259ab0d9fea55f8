// Stand-in for JW Player's PlaylistCompleteEvent (a renderer SDK, not served).
package com.longtailvideo.jwplayer.events;

public class PlaylistCompleteEvent {
}
