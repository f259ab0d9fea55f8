/*
 * Runs before MainActivity and shows the user either an Instreamatic voice ad through Adman, or a
 * gateway ad fetched from the app's gateway service and played in a JW Player view. onCreate reads
 * the CustomPreroll settings. When the service is enabled with a positive site ID,
 * InitializingAdMan builds and starts an ad request. Otherwise GetAppGateways runs and hands a
 * JSON array back to processGetAppGatewaysFinish. ProcessGatewayTag takes the first entry, fills
 * the shared static AdReportingRecord and sets up either a direct media playlist or a VAST
 * preroll. Player and Adman callbacks then report impressions and, on completion, error, skip or
 * an empty result, start MainActivity, which is also where several caught failures lead.
 */
package com.zenmetor.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.instreamatic.adman.Adman;
import com.instreamatic.adman.AdmanRequest;
import com.instreamatic.adman.IAdman;
import com.instreamatic.adman.Region;
import com.instreamatic.adman.Type;
import com.instreamatic.adman.event.AdmanEvent;
import com.instreamatic.adman.view.IAdmanView;
import com.instreamatic.adman.view.generic.DefaultAdmanView;
import com.instreamatic.adman.voice.AdmanVoice;
import com.instreamatic.adman.voice.VoiceEvent;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.LogoConfig;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PlaylistCompleteEvent;
import com.longtailvideo.jwplayer.events.PlaylistEvent;
import com.longtailvideo.jwplayer.events.SetupErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.zenmetor.bbridge.AdReporting;
import com.zenmetor.bbridge.AdReportingRecord;
import com.zenmetor.bbridge.GetAppGateways;
import com.zenmetor.instreamatic.CustomPreroll;
import com.zenmetor.instreamatic.VoiceAdmanView;
import com.zenmetor.jwplayer.JWEventHandler;
import com.zenmetor.jwplayer.KeepScreenOnHandler;
import com.zenmetor.utils.JSONHandler;
import com.zenmetor.utils.Output;
import com.zenmetor.utils.Randomizer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GatewayActivity extends AppCompatActivity
        implements VideoPlayerEvents.OnFullscreenListener,
        VideoPlayerEvents.OnPlaylistListener,
        VideoPlayerEvents.OnPlaylistCompleteListener,
        VideoPlayerEvents.OnSetupErrorListener,
        VideoPlayerEvents.OnErrorListener,
        GetAppGateways.GetAppGatewaysInterface<JSONArray>,
        AdReporting.AdReportingInterface<String>,
        AdmanEvent.Listener,
        VoiceEvent.Listener {
    
    private static final String TAG =
            "SURFER: " + GatewayActivity.class.getSimpleName();
    
    /**
     * Holds the activity set in onCreate; StartMainActivity launches through it, so onCreate must
     * have run before any path reaches StartMainActivity.
     */
    private static Context mContext;
    /**
     * Static record shared by the reporting path: ProcessGatewayTag fills it, the two reporting
     * methods set its click field and send it, and onPlaylist reads reportingenabled. Being
     * static, its values outlive a single activity instance.
     */
    private static AdReportingRecord objARR = new AdReportingRecord();
    
    private JWEventHandler mEventHandler;
    private CoordinatorLayout mCoordinatorLayout;
    
    private JWPlayerView mPlayerView;
    
    /**
     * Assigned only in InitializingAdMan; it stays null on the gateway path, which
     * onConfigurationChanged checks before using it.
     */
    private IAdman adman;
    private DefaultAdmanView admanView;

    Boolean bolInstreamaticEnabled = false;
    Integer intInstreamaticSiteID = 0;
    Integer intInstreamaticTrainingSiteID = 0;
    /**
     * Set true only when the custom preroll action is 1; on a COMPLETED Adman event it makes the
     * activity record the custom preroll playback.
     */
    Boolean bolReportCustomPrerollPlayback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, or both views below come back null.
        setContentView(R.layout.activity_gateway);

        mContext = GatewayActivity.this;

        mPlayerView = findViewById(R.id.jwplayer);
        mCoordinatorLayout = findViewById(R.id.activity_jwplayerview);
        
        // Listeners are attached before any setup call, so playlist, completion and error events
        // from the later setup reach this activity.
        mPlayerView.addOnFullscreenListener(GatewayActivity.this);
        mPlayerView.addOnPlaylistListener(GatewayActivity.this);
        mPlayerView.addOnPlaylistCompleteListener(GatewayActivity.this);
        mPlayerView.addOnSetupErrorListener(GatewayActivity.this);
        mPlayerView.addOnErrorListener(GatewayActivity.this);
        
        new KeepScreenOnHandler(mPlayerView, getWindow());
        mEventHandler = new JWEventHandler(mPlayerView, getBaseContext());
        
        bolInstreamaticEnabled = CustomPreroll.IsServiceEnabled(GatewayActivity.this);
        intInstreamaticSiteID = CustomPreroll.GetSiteID(GatewayActivity.this);
        intInstreamaticTrainingSiteID = CustomPreroll.GetTrainingSiteID(GatewayActivity.this);
        // Both conditions are needed. For example, the service enabled with site ID 0 still takes
        // the gateway path below.
        if (
                (bolInstreamaticEnabled == true) &&
                (intInstreamaticSiteID > 0)
            ) {
            InitializingAdMan();
        } else {
            Output.OutputToConsole(TAG, "Instreamatic not enabled for this app!", 1, null);
            // The call name and access key come from string resources; the result returns
            // asynchronously through processGetAppGatewaysFinish, because this class implements
            // the GetAppGateways callback.
            new GetAppGateways(GatewayActivity.this).execute(getString(R.string.call), getString(R.string.call_accesskey));
        }

    }

    @Override
    public void processGetAppGatewaysFinish(JSONArray output) {
        // This is the result from the AppGateways Method

        final String prefix = "processGetGatewaysFinish ";

        String msg = "";

        if (output != null) {
            JSONHandler.JsonOutputAsArray(output.toString());
        }

        // A null or empty result goes straight on to MainActivity. An exception inside the try is
        // logged, and then leads on to MainActivity too.
        if (output != null && !TextUtils.isEmpty(output.toString())) {
            try {

                Output.OutputToConsole(TAG, prefix + "result:", 0, null);
                Output.OutputToConsole(TAG, output.toString(), 0, null);

                // The count comes from JSONHandler using the AdID key. A count below 1 means there
                // is nothing to play, so the user goes straight to MainActivity.
                Integer intGatewayCount = JSONHandler.JsonGetArrayLength(output.toString(), "AdID");
                if (intGatewayCount < 1) {

                    StartMainActivity();

                } else {

                    ProcessGatewayTag(output, intGatewayCount);

                }

            } catch (Exception e) {
                msg = prefix + "ERROR: " + e.getMessage();
                Output.OutputToConsole(TAG, msg, 2, e);
                StartMainActivity();
            }
        } else {
            msg = "processGetGatewaysFinish: result is NULL or EMPTY!";
            Output.OutputToConsole(TAG, msg, 1, null);
            StartMainActivity();
        }
    }

    private void ProcessGatewayTag(JSONArray output, Integer intGatewayCount) {

        final String prefix = "ProcessGatewayTag ";

        String msg = "";

        try {

            msg = "Gateway count: " + intGatewayCount;
            Output.OutputToConsole(TAG, msg, 0, null);

            Integer intIndex = 0;

            if (intGatewayCount > 0) {
                intIndex = Randomizer.ReturnRandomNumber(intGatewayCount);
            }
            // The random pick is overridden: always the first (station) gateway
            msg = "OVERRIDE TO STATION GATEWAY";
            Output.OutputToConsole(TAG, msg, 1, null);
            intIndex = 0;
            msg = "Gateway picked: " + intIndex;
            Output.OutputToConsole(TAG, msg, 0, null);

            // intIndex is always 0 here, and the caller has already checked that the count is at
            // least 1. A missing key in this object makes the getString calls below throw into the
            // catch.
            JSONObject jsonResult = output.getJSONObject(intIndex);

            final String strAdClient = jsonResult.getString("AdClient");
            final String strAdName = jsonResult.getString("AdName");
            final String strMediaType = jsonResult.getString("MediaType");
            // The URL field depends on the media type. mp4 reads AdFileUrlDASH, mp3 reads
            // AdFileUrlHTML5, and any other type, for example "aac", gives an empty URL.
            final String strPlaybackUrl = strMediaType.equals("mp4") ? jsonResult.getString("AdFileUrlDASH")
                    : (strMediaType.equals("mp3") ? jsonResult.getString("AdFileUrlHTML5") : "");
            Output.OutputToConsole(TAG, "mPlaybackUrl: " + strPlaybackUrl, 0, null);
            final String strBannerUrl = jsonResult.getString("CampBannerUrl");
            final String strClickTarget = jsonResult.getString("CompBannerClickTarget");
            // Boolean.parseBoolean gives true only for "true" in any letter case. Anything else,
            // including the text "null", gives false, which turns impression reporting off in
            // onPlaylist.
            final Boolean bolReportingEnabled = Boolean.parseBoolean(jsonResult.getString("ReportingEnabled"));

            objARR.reportingenabled = bolReportingEnabled;
            objARR.call = getString(R.string.call);
            objARR.accesskey = getString(R.string.call_accesskey);
            objARR.adid = Integer.parseInt(jsonResult.getString("AdID"));
            // org.json's getString returns the text "null" for a JSON null, so this compares
            // against that string. A null VendorId becomes vid 0. AdID and ReplacementType are
            // parsed with parseInt, so a null or non-numeric value throws and is caught below;
            // then no playback is set up and the user is led on to MainActivity.
            if (!"null".equals(jsonResult.getString("VendorId"))) {
                objARR.vid = Integer.parseInt(jsonResult.getString("VendorId"));
            } else {
                objARR.vid = 0;
            }
            // These fields are fixed values, the same for every gateway; only click changes later,
            // in the reporting methods.
            objARR.success = "True";
            objARR.rtype = Integer.parseInt(jsonResult.getString("ReplacementType"));
            objARR.requestonly = true;
            objARR.errmsg = "";
            objARR.debug = false;

            // A JSON null AdClient arrives as the text "null" and selects the station gateway
            // played from a direct URL. Any other value makes the entry a VAST gateway read from
            // AdTagUrl.
            if ("null".equals(strAdClient)) {
                PlayStationGateway(strPlaybackUrl,strAdName,strClickTarget,strBannerUrl);
            } else {
                final String strAdTagUrl = jsonResult.getString("AdTagUrl");
                PlayVASTGateway(strAdTagUrl);
            }

        } catch (Exception e) {

            msg = prefix + "ERROR: " + e.getMessage();
            Output.OutputToConsole(TAG, msg, 2, e);
            StartMainActivity();

        }

    }

    /**
     * Plays a fixed DASH content stream with one preroll ad break whose VAST tag is the gateway's
     * tag URL. Autostart is not set here, unlike PlayStationGateway. An exception is only logged;
     * it does not reach the caller's catch.
     */
    private void PlayVASTGateway (String strTagUrl) {

        final String prefix = "PlayVASTGateway ";

        String msg = "";

        try {

            // Requesting landscape triggers onConfigurationChanged, which then switches the player
            // to fullscreen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            final String strVAST_VideoUrl = "https://streaming.example:10001/customerads/_definst_/mp4:PSA/mp4/psa.mp4/manifest.mpd";

            final String strFormattedVastTagUrl = strTagUrl.replace("http://", "https://");

            msg = prefix + "- TagUrl: " + strFormattedVastTagUrl;
            Output.OutputToConsole(TAG, msg, 0, null);

            final String[] tagUrl = {strFormattedVastTagUrl};

            // The "pre" offset places the VAST ad before the content item, and the tag array may
            // hold several tags; here it holds one.
            AdBreak ad = new AdBreak("pre", AdSource.VAST, tagUrl);
            List<AdBreak> adSchedule = new ArrayList<AdBreak>();
            adSchedule.add(ad);

            PlaylistItem videoAd = new PlaylistItem(strVAST_VideoUrl);
            videoAd.setAdSchedule(adSchedule);
            List<PlaylistItem> playlist = new ArrayList<PlaylistItem>();
            playlist.add(videoAd);

            PlayerConfig config = new PlayerConfig.Builder()
                    .playlist(playlist)
                    .displayTitle(true)
                    .build();

            mPlayerView.setup(config);

        } catch (Exception e) {
            msg = prefix + "ERROR: " + e.getMessage();
            Output.OutputToConsole(TAG, msg, 2, e);
        }

    }

    /**
     * Builds a single autostarting playlist item from the gateway's media URL, with the ad name as
     * title and the banner as its image. A logo linking to the click target is added only when
     * that target is non-empty. An exception is only logged.
     */
    private void PlayStationGateway (String strPlaybackUrl, String strAdName, String strClickTarget, String strBannerUrl) {

        final String prefix = "PlayStationGateway ";
        String msg = "";

        try {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            msg = "Playing Station Gateway: " + strAdName;
            Output.OutputToConsole(TAG, msg, 0, null);
            msg = "Station Gateway URL: " + strPlaybackUrl;
            Output.OutputToConsole(TAG, msg, 0, null);
            msg = "Companion Banner Click URL: " + strClickTarget;
            Output.OutputToConsole(TAG, msg, 0, null);
            msg = "Companion Banner URL: " + strBannerUrl;
            Output.OutputToConsole(TAG, msg, 0, null);

            PlaylistItem itemA = new PlaylistItem.Builder()
                    .file(strPlaybackUrl)
                    .title(strAdName)
                    .description("")
                    .image(strBannerUrl)
                    .build();

            List<PlaylistItem> playlist = new ArrayList<PlaylistItem>();
            playlist.add(itemA);

            // The logo is always built, but it is used only in the first branch below.
            LogoConfig myLogo = new LogoConfig.Builder()
                    .file(getString(R.string.gateway_open_link_icon))
                    .hide(false)
                    .link(strClickTarget)
                    .position("top-right")
                    .margin(20)
                    .build();

            PlayerConfig config;
            // TextUtils.isEmpty is true for both null and "", and either one leaves the logo out.
            if (!TextUtils.isEmpty(strClickTarget)) {
                config = new PlayerConfig.Builder()
                        .playlist(playlist)
                        .displayTitle(true)
                        .logoConfig(myLogo)
                        .autostart(true)
                        .build();
            } else {
                config = new PlayerConfig.Builder()
                        .playlist(playlist)
                        .displayTitle(true)
                        .autostart(true)
                        .build();
            }

            mPlayerView.setup(config);

        } catch (Exception e) {
            msg = prefix + "ERROR: " + e.getMessage();
            Output.OutputToConsole(TAG, msg, 2, e);
        }

    }

    /**
     * Reached from onPlaylistComplete, once the gateway playlist has played to its end.
     */
    public void ProcessGatewayEnd () {
        StartMainActivity();
    }

    /**
     * click 0 marks an impression and click 1 marks a click. Both send the same static record, and
     * each result is handed back to processAdReportingFinish.
     */
    public void ReportingGatewayImpression () {
        objARR.click = 0;
        new AdReporting(GatewayActivity.this).execute(objARR);
    }

    public void ReportingGatewayClick () {
        objARR.click = 1;
        new AdReporting(GatewayActivity.this).execute(objARR);
    }

    @Override
    public void processAdReportingFinish(String output) {

        final String prefix = "processAdReportingFinish ";
        String msg = "";

        msg = prefix + "result: " + output;
        Output.OutputToConsole(TAG, msg, 0, null);

    }

    /**
     * Launches MainActivity from mContext. If the launch throws, the error is only logged and the
     * user stays on this screen.
     */
    public void StartMainActivity () {

        final String prefix = "StartMainActivity ";
        String msg = "";

        try {
            Intent intent = new Intent(mContext, MainActivity.class);
            mContext.startActivity(intent);
        } catch (Exception e) {
            msg = prefix + "ERROR: " + e.getMessage();
            Output.OutputToConsole(TAG, msg, 2, e);
        }
    }

    @Override
    protected void onResume() {
        // The player view needs these lifecycle calls forwarded to manage its playback and
        // resources.
        mPlayerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mPlayerView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPlayerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen follows the orientation: landscape turns it on and any other orientation
        // turns it off.
        mPlayerView.setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, true);
        // Adman's "view" module is rebuilt for the new configuration only when the Adman path
        // created it.
        if (adman != null) {
            ((IAdmanView) adman.getModule("view")).rebuild();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen, Back only leaves fullscreen. Super is not called for this press, so the
        // activity's own back handling is skipped. A later Back in windowed mode reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPlayerView.getFullscreen()) {
            mPlayerView.setFullscreen(false, false);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlaylist(PlaylistEvent e) {
        // The impression is reported when the playlist loads, and only if the gateway entry had
        // ReportingEnabled set to true.
        if (objARR.reportingenabled) {
            Output.OutputToConsole(TAG, "calling ReportingGatewayImpression", 0, null);
            ReportingGatewayImpression();
        }
    }

    @Override
    public void onPlaylistComplete(PlaylistCompleteEvent e) {
        // Normal end of playback hands over to MainActivity, the same as setup and playback errors
        // below.
        ProcessGatewayEnd();
    }

    @Override
    public void onSetupError(SetupErrorEvent e) {
        StartMainActivity();
    }

    @Override
    public void onError(ErrorEvent e) {
        StartMainActivity();
    }

    @Override
    public void onFullscreen(FullscreenEvent event) {
        // The action bar is hidden in fullscreen. fitsSystemWindows is turned off there, so the
        // layout can extend under the system bars.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (event.getFullscreen()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        mCoordinatorLayout.setFitsSystemWindows(!event.getFullscreen());
    }

    /**
     * A custom preroll action of 1 selects the training site ID and turns on playback recording;
     * any other action uses the regular site ID. For example, action 1 with site 12 and training
     * site 34 requests site 34.
     */
    protected void InitializingAdMan() {

        final String prefix = "InitializingAdMan";
        String msg = "";

        try {

            msg = "Initializing AdMan (" + Type.ANY + ")";
            Output.OutputToConsole(TAG, msg, 0, null);

            Integer intInstreamaticSiteIDToUse = 0;
            if (CustomPreroll.GetCustomPrerollAction(GatewayActivity.this) == 1) {
                intInstreamaticSiteIDToUse = intInstreamaticTrainingSiteID;
                bolReportCustomPrerollPlayback = true;  // set custom preroll auto reporting
            } else {
                intInstreamaticSiteIDToUse = intInstreamaticSiteID;
            }
            msg = "using SiteID: " + intInstreamaticSiteIDToUse.toString();
            Output.OutputToConsole(TAG, msg, 0, null);

            AdmanRequest request = new AdmanRequest.Builder()
                    .setSiteId(intInstreamaticSiteIDToUse)
                    .setRegion(Region.GLOBAL)
                    .setType(Type.ANY)
                    .build();

            // The view and voice modules are bound and both listeners registered before RequestAd
            // starts Adman, so events raised by start reach this activity.
            adman = new Adman(GatewayActivity.this, request);

            adman.bindModule(new VoiceAdmanView(GatewayActivity.this));

            adman.bindModule(new AdmanVoice(GatewayActivity.this));

            adman.getDispatcher().addListener(AdmanEvent.TYPE, this);
            adman.getDispatcher().addListener(VoiceEvent.TYPE, this);

            RequestAd();

        } catch (Exception e) {
            // A failure here is only logged; no MainActivity launch follows from this catch.
            msg = prefix + " (AUDIO) ERROR: " + e.getMessage();
            Output.OutputToConsole(TAG, msg, 2, e);
        }

    }

    @Override
    public void onAdmanEvent(final AdmanEvent event) {

        final String prefix = "onAdmanEvent";

        String msg = "";

        try {

            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise, so the activity launch works whatever thread Adman dispatches from.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    String msg = prefix + ": " + event.getType().name();
                    Output.OutputToConsole(TAG, msg, 0, null);

                    // NONE, COMPLETED, FAILED and SKIPPED each end the ad step and open
                    // MainActivity. Other event types fall to default and are ignored. Only
                    // COMPLETED also records the custom preroll playback, and only when the
                    // training flag was set.
                    switch (event.getType()) {
                        case NONE:
                            StartMainActivity();
                            break;
                        case COMPLETED:
                            if (bolReportCustomPrerollPlayback == true) {
                                CustomPreroll.RecordCustomPrerollPlayback(GatewayActivity.this);
                            }
                            StartMainActivity();
                            break;
                        case FAILED:
                            StartMainActivity();
                            break;
                        case SKIPPED:
                            StartMainActivity();
                            break;
                        default:
                            break;
                    }

                }

            });

        } catch (Exception e) {

            msg = prefix + " ERROR: " + e.getMessage();
            Output.OutputToConsole(TAG, msg, 2, e);

        }

    }

    @Override
    public void onVoiceEvent(final VoiceEvent event) {

        // Voice events are only logged. UPDATE adds the transcript, RESPONSE adds the response
        // action, and other types log their name.
        switch (event.getType()) {
            case UPDATE:
                Output.OutputToConsole(TAG, "onVoiceEvent: " + event.getType().name() + " -- " + event.getTranscript() , 0, null);
                break;
            case RESPONSE:
                Output.OutputToConsole(TAG, "onVoiceEvent: " + event.getType().name() + " -- " + event.getResponse().action , 0, null);
                break;
            default:
                Output.OutputToConsole(TAG, "onVoiceEvent: " + event.getType().name(), 0, null);
                break;
        }

    }

    /**
     * Needs adman to be constructed first; it is called only from InitializingAdMan, after the
     * modules and listeners are set up.
     */
    protected void RequestAd () {

        String prefix = "RequestAd";
        String msg = "";

        try {
            msg = "Requesting ad...";
            Output.OutputToConsole(TAG, msg, 0, null);
            // A failure here is logged, and then leads on to MainActivity.
            adman.start();
        } catch (Exception e) {
            msg = prefix + " ERROR: " + e.getMessage();
            Output.OutputToConsole(TAG, msg, 2, e);
            StartMainActivity();
        }

    }

}
