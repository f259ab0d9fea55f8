// Replacement for the bbridge server (the maker's back end, which can't be had): serves the app's
// gateways to its access key and keeps the reports sent with that key.
package com.zenmetor.bbridge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BbridgeServer {

    /** The reports kept, in arrival order. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public BbridgeServer(int port, String accessKey, String gateways) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/GetAppGateways", exchange -> {
            String query = URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), StandardCharsets.UTF_8);
            boolean known = query.equals("accesskey=" + accessKey);
            answer(exchange, known ? 200 : 403, known ? gateways : "");
        });
        server.createContext("/AdReporting", exchange -> {
            try {
                JSONObject report = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (accessKey.equals(report.optString("accesskey"))) {
                    reports.add(report);
                    answer(exchange, 200, "{\"success\":\"True\"}");
                } else {
                    answer(exchange, 200, "{\"success\":\"False\",\"errmsg\":\"Unknown access key\"}");
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }
}
