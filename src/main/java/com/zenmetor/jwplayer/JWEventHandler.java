/*
 * Adds three listeners to the player in the constructor. Play and error events are only logged. A
 * tap on the display is logged and then reported as a click through a newly created
 * GatewayActivity object.
 */
package com.zenmetor.jwplayer;

import android.content.Context;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.zenmetor.core.GatewayActivity;
import com.zenmetor.utils.Output;

/**
 * Logs the player's events; a tap on the player's display reports the gateway's click.
 */
public class JWEventHandler {

    private static final String TAG =
            "SURFER: " + JWEventHandler.class.getSimpleName();

    public JWEventHandler(JWPlayerView playerView, Context context) {
        playerView.addOnPlayListener(e -> Output.OutputToConsole(TAG, "onPlay", 0, null));
        playerView.addOnErrorListener(e -> Output.OutputToConsole(TAG, "onError: " + e.getMessage(), 2, null));
        playerView.addOnDisplayClickListener(e -> {
            Output.OutputToConsole(TAG, "onDisplayClick", 0, null);
            new GatewayActivity().ReportingGatewayClick();
        });
    }
}
