// Stand-in for Instreamatic Adman (an ad service SDK, not served): it has no ad server, so start()
// serves no ad and dispatches the outcome NONE, unless a test's own call sets another outcome.
package com.instreamatic.adman;

import android.content.Context;

import com.instreamatic.adman.event.AdmanEvent;
import com.instreamatic.adman.event.EventDispatcher;
import com.instreamatic.adman.module.IAdmanModule;

import java.util.HashMap;
import java.util.Map;

public class Adman implements IAdman {

    public static AdmanEvent.Type outcome = AdmanEvent.Type.NONE;

    private final Map<String, IAdmanModule> modules = new HashMap<>();
    private final EventDispatcher dispatcher = new EventDispatcher();

    public Adman(Context context, AdmanRequest request) {
    }

    @Override
    public void bindModule(IAdmanModule module) {
        modules.put(module.getId(), module);
    }

    @Override
    public IAdmanModule getModule(String id) {
        return modules.get(id);
    }

    @Override
    public EventDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public void start() {
        dispatcher.dispatch(new AdmanEvent(outcome));
    }
}
