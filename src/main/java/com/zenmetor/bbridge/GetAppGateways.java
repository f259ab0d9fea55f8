/*
 * Fetches the app's gateway list from the server on a background thread and delivers it to the
 * delegate on the UI thread. doInBackground takes the base URL as params[0] and the access key as
 * params[1]. It sends a GET to the base plus GetAppGateways, with the key URL-encoded as the
 * query, and parses the whole reply as a JSON array. Any failure, including a refused key or a
 * reply that is not an array, is logged and delivered as null.
 */
package com.zenmetor.bbridge;

import android.os.AsyncTask;

import com.zenmetor.utils.Output;

import org.json.JSONArray;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Hands the app's gateways at bbridge to the delegate, or null when that fails.
 */
public class GetAppGateways extends AsyncTask<String, Void, JSONArray> {

    private static final String TAG =
            "SURFER: " + GetAppGateways.class.getSimpleName();

    public interface GetAppGatewaysInterface<T> {
        void processGetAppGatewaysFinish(T output);
    }

    private final GetAppGatewaysInterface<JSONArray> delegate;

    public GetAppGateways(GetAppGatewaysInterface<JSONArray> delegate) {
        this.delegate = delegate;
    }

    @Override
    protected JSONArray doInBackground(String... params) {

        final String prefix = "doInBackground ";

        try {
            URL url = new URL(params[0] + "GetAppGateways?accesskey=" + URLEncoder.encode(params[1], "UTF-8"));
            return new JSONArray(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Output.OutputToConsole(TAG, prefix + "ERROR: " + e.getMessage(), 2, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray output) {
        delegate.processGetAppGatewaysFinish(output);
    }
}
