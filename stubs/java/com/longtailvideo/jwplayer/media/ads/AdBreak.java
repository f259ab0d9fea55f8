// Stand-in for JW Player's AdBreak (a renderer SDK, not served): the stand-in plays no ads.
package com.longtailvideo.jwplayer.media.ads;

public class AdBreak {

    public AdBreak(String offset, AdSource source, String[] tags) {
    }
}
