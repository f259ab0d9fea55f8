// Stand-in for JW Player's AdSource (a renderer SDK, not served).
package com.longtailvideo.jwplayer.media.ads;

public enum AdSource {
    VAST
}
