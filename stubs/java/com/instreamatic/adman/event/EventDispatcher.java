// Stand-in for Instreamatic Adman's event dispatcher (an ad service SDK, not served): hands each event
// to the listeners of its type.
package com.instreamatic.adman.event;

import com.instreamatic.adman.voice.VoiceEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {

    private final Map<Class<?>, List<Object>> listeners = new HashMap<>();

    public <T> void addListener(Class<T> type, T listener) {
        listeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
    }

    private List<Object> get(Class<?> type) {
        return listeners.getOrDefault(type, new ArrayList<>());
    }

    public void dispatch(AdmanEvent event) {
        for (Object listener : get(AdmanEvent.TYPE)) {
            ((AdmanEvent.Listener) listener).onAdmanEvent(event);
        }
    }

    public void dispatch(VoiceEvent event) {
        for (Object listener : get(VoiceEvent.TYPE)) {
            ((VoiceEvent.Listener) listener).onVoiceEvent(event);
        }
    }
}
