// Stand-in for JW Player's LogoConfig (a renderer SDK, not served): the stand-in draws no logo.
package com.longtailvideo.jwplayer.configuration;

public class LogoConfig {

    public static class Builder {

        public Builder file(String file) {
            return this;
        }

        public Builder hide(boolean hide) {
            return this;
        }

        public Builder link(String link) {
            return this;
        }

        public Builder position(String position) {
            return this;
        }

        public Builder margin(int margin) {
            return this;
        }

        public LogoConfig build() {
            return new LogoConfig();
        }
    }
}
