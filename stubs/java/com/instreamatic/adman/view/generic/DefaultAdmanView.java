// Stand-in for Instreamatic Adman's DefaultAdmanView (an ad service SDK, not served): draws nothing.
package com.instreamatic.adman.view.generic;

import android.app.Activity;

import com.instreamatic.adman.view.IAdmanView;

public class DefaultAdmanView implements IAdmanView {

    public DefaultAdmanView(Activity activity) {
    }

    @Override
    public String getId() {
        return "view";
    }

    @Override
    public void rebuild() {
        // Nothing is drawn, so there is nothing to lay out again.
    }
}
