// Stand-in for Instreamatic Adman's AdmanRequest (an ad service SDK, not served): the stand-in asks
// no ad server, so nothing reads the request.
package com.instreamatic.adman;

public class AdmanRequest {

    public static class Builder {

        public Builder setSiteId(int siteId) {
            return this;
        }

        public Builder setRegion(Region region) {
            return this;
        }

        public Builder setType(Type type) {
            return this;
        }

        public AdmanRequest build() {
            return new AdmanRequest();
        }
    }
}
