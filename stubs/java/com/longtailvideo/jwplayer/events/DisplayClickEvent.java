// Stand-in for JW Player's DisplayClickEvent (a renderer SDK, not served).
package com.longtailvideo.jwplayer.events;

public class DisplayClickEvent {
}
