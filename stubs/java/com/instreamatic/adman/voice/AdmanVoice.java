// Stand-in for Instreamatic Adman's AdmanVoice (an ad service SDK, not served): the "voice" module.
package com.instreamatic.adman.voice;

import android.content.Context;

import com.instreamatic.adman.module.IAdmanModule;

public class AdmanVoice implements IAdmanModule {

    public AdmanVoice(Context context) {
    }

    @Override
    public String getId() {
        return "voice";
    }
}
