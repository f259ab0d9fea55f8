// Stand-in for JW Player's SetupErrorEvent (a renderer SDK, not served).
package com.longtailvideo.jwplayer.events;

public class SetupErrorEvent {
}
