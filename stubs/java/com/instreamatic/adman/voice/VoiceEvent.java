// Stand-in for Instreamatic Adman's VoiceEvent (an ad service SDK, not served): what the listener heard.
package com.instreamatic.adman.voice;

public class VoiceEvent {

    public static final Class<Listener> TYPE = Listener.class;

    public enum Type {
        START, UPDATE, RESPONSE
    }

    public interface Listener {
        void onVoiceEvent(VoiceEvent event);
    }

    public static class Response {

        public String action;

        public Response(String action) {
            this.action = action;
        }
    }

    private final Type type;
    private final String transcript;
    private final Response response;

    public VoiceEvent(Type type, String transcript, Response response) {
        this.type = type;
        this.transcript = transcript;
        this.response = response;
    }

    public Type getType() {
        return type;
    }

    public String getTranscript() {
        return transcript;
    }

    public Response getResponse() {
        return response;
    }
}
