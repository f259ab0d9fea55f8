/*
 * Adman's default view built for the given activity, with no behavior of its own added.
 */
package com.zenmetor.instreamatic;

import android.app.Activity;

import com.instreamatic.adman.view.generic.DefaultAdmanView;

/**
 * The app's Adman view.
 */
public class VoiceAdmanView extends DefaultAdmanView {

    public VoiceAdmanView(Activity activity) {
        super(activity);
    }
}
