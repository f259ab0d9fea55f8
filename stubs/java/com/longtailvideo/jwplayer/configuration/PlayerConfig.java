// Stand-in for JW Player's PlayerConfig (a renderer SDK, not served): what the player is set up with.
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

public class PlayerConfig {

    private List<PlaylistItem> playlist;
    private LogoConfig logoConfig;
    private boolean autostart;

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public LogoConfig getLogoConfig() {
        return logoConfig;
    }

    public boolean getAutostart() {
        return autostart;
    }

    public static class Builder {

        private final PlayerConfig config = new PlayerConfig();

        public Builder playlist(List<PlaylistItem> playlist) {
            config.playlist = playlist;
            return this;
        }

        /**
         * The argument is ignored and not stored in this stub, unlike JW Player's builder, which
         * records the display-title setting in the config.
         */
        public Builder displayTitle(boolean displayTitle) {
            return this;
        }

        public Builder logoConfig(LogoConfig logoConfig) {
            config.logoConfig = logoConfig;
            return this;
        }

        public Builder autostart(boolean autostart) {
            config.autostart = autostart;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
