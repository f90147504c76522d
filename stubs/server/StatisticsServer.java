import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the statistics server, which can't be had: it takes the app's form-encoded uploads,
 * decodes s from Base64, prints the JSON and answers 200; a request without a readable s gets 400.
 * Run: java stubs/server/StatisticsServer.java [port], port 8765 by default.
 */
public class StatisticsServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String json = null;
            for (String pair : form.split("&")) {
                try {
                    if (pair.startsWith("s=")) {
                        String s = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
                        json = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
                    }
                } catch (IllegalArgumentException e) {
                    json = null;
                }
            }
            System.out.println(json == null ? "400: no s in " + form : json);
            byte[] body = (json == null ? "missing s" : "ok").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(json == null ? 400 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Statistics stub server on http://127.0.0.1:" + port + "/");
    }
}
