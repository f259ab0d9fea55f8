// Stand-in for JW Player's PlaylistEvent (a renderer SDK, not served).
package com.longtailvideo.jwplayer.events;

public class PlaylistEvent {
}
