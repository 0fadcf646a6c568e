// Stand-in for the SDK's apply_gift server, started by the tests on 127.0.0.1 with a port the
// system picks: a missing or empty gift_id gets code "0" with a msg, any other a card number
// made from the request.
package com.braveren.android.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ApplyGiftServer {
    /** The form fields of the last request. */
    public static Map<String, String> lastForm;

    /** Starts the server and returns its address, to be set as the sdk.api property. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk/ext/apply_gift.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new HashMap<String, String>();
                String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                lastForm = form;
                String giftId = form.get("gift_id");
                String answer = giftId == null || giftId.isEmpty()
                        ? "{\"code\":\"0\",\"msg\":\"no gift_id\"}"
                        : "{\"code\":\"1\",\"data\":{\"card_info\":{\"card_number\":\""
                                + giftId + "-" + form.get("account_id") + "-" + form.get("time") + "\"}}}";
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
