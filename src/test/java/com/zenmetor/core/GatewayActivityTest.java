/*
 * Robolectric tests that drive GatewayActivity against a local BbridgeServer and the stubbed
 * player and ad SDK. Each test starts a server holding some gateway JSON and builds the activity,
 * which then fetches from it. GatewayStart.leadOn idles the main looper until the next activity
 * starts and the expected number of reports has arrived. The assertions then check the started
 * screen, the player's config, window flags, logs and the reports the server kept. tearDown stops
 * the server and resets the static Adman outcome, so every test must leave a server assigned.
 */
package com.zenmetor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.instreamatic.adman.Adman;
import com.instreamatic.adman.IAdman;
import com.instreamatic.adman.event.AdmanEvent;
import com.instreamatic.adman.voice.VoiceEvent;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.zenmetor.bbridge.BbridgeServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GatewayActivityTest {

    /**
     * Started screens are compared by class name, so the expected value is that name string.
     */
    private static final String MAIN = MainActivity.class.getName();

    private BbridgeServer server;

    @After
    public void tearDown() {
        server.stop();
        // Adman.outcome is static and outlives a test, so a COMPLETED set by one test would
        // otherwise leak into the next.
        Adman.outcome = AdmanEvent.Type.NONE;
    }

    /** The server's answer: the data file's gateway at index, with the given fields changed. */
    private static String gateway(int index, Object... fields) throws Exception {
        JSONObject gateway = new JSONArray(GatewayStart.gateways()).getJSONObject(index);
        // fields holds name, value pairs. For example, gateway(0, "AdID", JSONObject.NULL) gives a
        // one-element array with the first gateway's AdID set to null. An odd count throws on the
        // missing value.
        for (int i = 0; i < fields.length; i += 2) {
            gateway.put((String) fields[i], fields[i + 1]);
        }
        return "[" + gateway + "]";
    }

    private ActivityController<GatewayActivity> launch(String gateways) throws Exception {
        server = GatewayStart.startServer(gateways);
        // setup runs create, start and resume, so the activity begins its work at once, and the
        // server started just before is already listening.
        return Robolectric.buildActivity(GatewayActivity.class).setup();
    }

    private static JWPlayerView player(GatewayActivity activity) {
        return activity.findViewById(R.id.jwplayer);
    }

    private static boolean logged(String text) {
        // ShadowLog keeps the logs for the whole test, and a match is any message containing the
        // text.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    private static boolean keptOn(GatewayActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void stationGatewayPlaysReportsItsImpressionAndLeadsOn() throws Exception {
        GatewayActivity activity = launch(GatewayStart.gateways()).get();
        // Expects the activity to move on to MainActivity with one report, the impression, already
        // on the server.
        assertEquals(MAIN, GatewayStart.leadOn(activity, server, 1));
        PlayerConfig config = player(activity).getConfig();
        assertEquals("https://media.example.com/gateway/station.mpd", config.getPlaylist().get(0).getFile());
        assertTrue(config.getAutostart() && config.getLogoConfig() != null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(1, server.reports.size());
        // click 0 marks this impression report, against the click of 1 that a tap sends in the
        // VAST test.
        assertEquals(0, server.reports.get(0).getInt("click"));
        assertEquals(101, server.reports.get(0).getInt("adid"));
        // Building MainActivity checks that the screen led on to starts without failing.
        Robolectric.buildActivity(MainActivity.class).setup();

        // The old server must release its port before launch binds a new one to the same port.
        server.stop();
        // An empty CompBannerClickTarget is expected to leave the player with no logo.
        GatewayActivity withoutLogo = launch(gateway(0, "CompBannerClickTarget", "")).get();
        GatewayStart.leadOn(withoutLogo, server, 1);
        assertNull(player(withoutLogo).getConfig().getLogoConfig());
    }

    @Test
    public void vastGatewayPlaysOnATapAndReportsTheClick() throws Exception {
        GatewayActivity activity = launch(gateway(1)).get();
        // A VAST gateway must not play by itself: after its one report nothing starts, so leadOn
        // runs out its wait and gives null.
        assertNull(GatewayStart.leadOn(activity, server, 1));
        assertTrue(logged("TagUrl: https://ads.example.com/vast?gateway=102"));
        assertFalse(logged("onPlay"));

        assertFalse(keptOn(activity));
        // The tap plays the item and sets keep-screen-on. The stub then completes it on a posted
        // task, clearing the flag, leading on and sending the click report.
        player(activity).performClick();
        assertTrue(keptOn(activity));
        assertEquals(MAIN, GatewayStart.leadOn(activity, server, 2));
        assertFalse(keptOn(activity));
        // Report 0 is the impression and report 1 is the click the tap caused.
        assertEquals(1, server.reports.get(1).getInt("click"));
        assertTrue(logged("onPlay"));
    }

    @Test
    public void unplayableGatewaysLeadOnWithoutReport() throws Exception {
        JSONArray withoutAdID = new JSONArray(gateway(0));
        withoutAdID.getJSONObject(0).remove("AdID");
        for (String gateways : List.of(withoutAdID.toString(), gateway(0, "AdID", JSONObject.NULL),
                gateway(0, "ReportingEnabled", "false", "AdFileUrlDASH", "media/station.mpd"),
                gateway(0, "MediaType", "webm"), "[1]", "")) {
            // The last case is a wrong access key, which the server refuses.
            server = gateways.isEmpty() ? new BbridgeServer(8086, "another-key", GatewayStart.gateways())
                    : GatewayStart.startServer(gateways);
            GatewayActivity activity = Robolectric.buildActivity(GatewayActivity.class).setup().get();
            // The message argument is the case's gateway JSON, so a failure names the case. Every
            // case must lead straight on with no report.
            assertEquals(gateways, MAIN, GatewayStart.leadOn(activity, server, 0));
            assertTrue(gateways, server.reports.isEmpty());
            // Each case binds a fresh server, so this one is stopped before the next round.
            server.stop();
        }
    }

    private static SharedPreferences preroll(int action) {
        // Writes the settings CustomPreroll reads, with distinct site IDs 11 and 22 so the log
        // shows which one was chosen. commit writes synchronously, so the values are in place
        // before the activity starts.
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("CustomPreroll", 0);
        settings.edit().putBoolean("ServiceEnabled", true).putInt("SiteID", 11).putInt("TrainingSiteID", 22)
                .putInt("CustomPrerollAction", action).commit();
        return settings;
    }

    @Test
    public void instreamaticAdLeadsOnWithoutFetchingGatewaysAndLogsVoiceEvents() throws Exception {
        preroll(0);
        GatewayActivity activity = launch(GatewayStart.gateways()).get();
        // Read without leadOn: the activity is expected to have started MainActivity during setup,
        // once the stub ad dispatched its outcome.
        assertEquals(MAIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logged("using SiteID: 11"));
        assertFalse(logged("Instreamatic not enabled"));

        // adman is a private field of the activity, read by reflection so a voice event can be
        // sent to the listeners the activity registered.
        Field adman = GatewayActivity.class.getDeclaredField("adman");
        adman.setAccessible(true);
        ((IAdman) adman.get(activity)).getDispatcher().dispatch(new VoiceEvent(VoiceEvent.Type.UPDATE, "again", null));
        assertTrue(logged("UPDATE -- again"));
        // An UPDATE voice event must only be logged and start no further screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void completedAdIsRecordedOnlyOnTheTrainingPath() throws Exception {
        // With COMPLETED, the stub ad reports a finished ad. Action 1 should then use
        // TrainingSiteID 22 and raise PlaybackCount from 0 to 1.
        Adman.outcome = AdmanEvent.Type.COMPLETED;
        SharedPreferences settings = preroll(1);
        launch(GatewayStart.gateways());
        assertTrue(logged("using SiteID: 22"));
        assertEquals(1, settings.getInt("PlaybackCount", 0));

        preroll(0);
        Robolectric.buildActivity(GatewayActivity.class).setup();
        // Action 0 with the same outcome must leave the count at 1, so only the training path
        // records.
        assertEquals(1, settings.getInt("PlaybackCount", 0));
    }

    @Test
    public void landscapeIsFullscreenAndBackOnlyLeavesIt() throws Exception {
        ActivityController<GatewayActivity> controller = launch("[]");
        GatewayActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Delivers the landscape configuration. The player should then be fullscreen, the action
        // bar hidden, and the layout no longer fitting system windows.
        controller.configurationChange(landscape);
        assertTrue(player(activity).getFullscreen());
        assertFalse(activity.getActionBar().isShowing() || activity.findViewById(R.id.activity_jwplayerview).getFitsSystemWindows());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling runs the work Back posted, so the checks see the player out of fullscreen with
        // the activity still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player(activity).getFullscreen() || activity.isFinishing());
        assertTrue(activity.getActionBar().isShowing());
    }
}
