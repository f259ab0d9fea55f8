// Stand-in for Instreamatic Adman's AdmanEvent (an ad service SDK, not served): an ad's outcome.
package com.instreamatic.adman.event;

public class AdmanEvent {

    public static final Class<Listener> TYPE = Listener.class;

    public enum Type {
        NONE, COMPLETED, FAILED, SKIPPED
    }

    public interface Listener {
        void onAdmanEvent(AdmanEvent event);
    }

    private final Type type;

    public AdmanEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
