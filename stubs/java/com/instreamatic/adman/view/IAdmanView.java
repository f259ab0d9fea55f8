// Stand-in for Instreamatic Adman's IAdmanView (an ad service SDK, not served): the "view" module.
package com.instreamatic.adman.view;

import com.instreamatic.adman.module.IAdmanModule;

public interface IAdmanView extends IAdmanModule {
    void rebuild();
}
