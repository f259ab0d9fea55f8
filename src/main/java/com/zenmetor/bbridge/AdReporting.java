/*
 * Posts one report to the server on a background thread and passes the server's reply text to the
 * delegate on the UI thread. doInBackground turns the public fields of the first record into a
 * JSON object keyed by field name. It posts that object to the record's call base with AdReporting
 * appended and reads the whole reply. onPostExecute then hands that string to the delegate. On any
 * failure the delegate gets the exception's message instead, which can be null.
 */
package com.zenmetor.bbridge;

import android.os.AsyncTask;

import com.zenmetor.utils.Output;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a gateway report to bbridge's AdReporting, and hands its answer to the delegate.
 */
public class AdReporting extends AsyncTask<AdReportingRecord, Void, String> {

    private static final String TAG =
            "SURFER: " + AdReporting.class.getSimpleName();

    public interface AdReportingInterface<T> {
        void processAdReportingFinish(T output);
    }

    private final AdReportingInterface<String> delegate;

    public AdReporting(AdReportingInterface<String> delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(AdReportingRecord... records) {

        final String prefix = "doInBackground ";

        try {
            JSONObject json = new JSONObject();
            // getFields lists only public fields, so a field must be public to be sent. Only
            // records[0] is read; a call with no record throws inside the try and ends as an error
            // message.
            for (Field field : AdReportingRecord.class.getFields()) {
                json.put(field.getName(), field.get(records[0]));
            }
            // call is joined to the endpoint name with nothing between, so it must already end
            // where that name belongs.
            HttpURLConnection connection = (HttpURLConnection) new URL(records[0].call + "AdReporting").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().write(json.toString().getBytes(StandardCharsets.UTF_8));
            // getInputStream throws for an error status such as 403, so such a reply reaches the
            // delegate as an exception message, not as its body.
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Output.OutputToConsole(TAG, prefix + "ERROR: " + e.getMessage(), 2, e);
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String output) {
        delegate.processAdReportingFinish(output);
    }
}
