// Stand-in for JW Player's PlaylistItem (a renderer SDK, not served): it shows nothing, so it keeps
// only the file to play.
package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.ads.AdBreak;

import java.util.List;

public class PlaylistItem {

    private String file;

    public PlaylistItem(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public void setAdSchedule(List<AdBreak> adSchedule) {
    }

    public static class Builder {

        private String file;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder description(String description) {
            return this;
        }

        public Builder image(String image) {
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(file);
        }
    }
}
