// Stand-in for Instreamatic Adman's IAdman (an ad service SDK, not served).
package com.instreamatic.adman;

import com.instreamatic.adman.event.EventDispatcher;
import com.instreamatic.adman.module.IAdmanModule;

public interface IAdman {

    void bindModule(IAdmanModule module);

    IAdmanModule getModule(String id);

    EventDispatcher getDispatcher();

    void start();
}
