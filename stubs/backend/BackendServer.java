/*
 * Stand-in for the app's web back ends (the school's, shop, bus, advert and ranker APIs and the
 * like-count service), which can't be had here. It answers from stubs/backend/data.json and the
 * images in stubs/backend/img, filtered by each request. The app's URLs stay as they are: the JVM
 * reaches this server as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so
 * requests arrive with absolute URIs and are answered by host and path.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {

    static final File DIR = new File("stubs/backend");
    private static HttpServer server;
    private static JsonObject data;

    /** Starts the server on 127.0.0.1:port, unless it or another process already serves it. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = uri.getPath();
        JsonElement reply = null;
        if (path.equals("/api.php") && ex.getRequestMethod().equals("POST")) {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            reply = api(host, body.get("method").getAsString(), body.getAsJsonObject("param"));
        } else if (host.equals("adverts.example") && path.equals("/advert.php")) {
            reply = api(host, "advert", null);
        } else if (host.equals("api.facebook.com") && path.equals("/restserver.php")) {
            reply = likes(uri.getRawQuery(), data.getAsJsonObject("likes"));
        } else if (path.startsWith("/img/") && new File(DIR, path).isFile()) {
            send(ex, "image/png", Files.readAllBytes(new File(DIR, path).toPath()));
            return;
        }
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        } else {
            send(ex, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to a POSTed {"method":M,"param":{...}}, or null where that host has no such method. */
    static JsonElement api(String host, String method, JsonObject param) {
        JsonObject reply = new JsonObject();
        if (host.equals("backend.example") && method.equals("bus")
                || host.equals("adverts.example") && method.equals("advert")) {
            reply.add(method, data.get(method));
        } else if (host.equals("ranker-api.example") && method.equals("ranker")) {
            reply.add("ranker", rows("ranker", "r_type", param.get("rtype").getAsString()));
        } else if (host.equals("school-data.example") && method.equals("teacher")) {
            reply.add("teacher", rows("teacher", "t_type", param.get("ttype").getAsString()));
        } else if (host.equals("shopdata.example") && method.equals("getshop")) {
            JsonArray shops = rows("shop", "s_type", param.get("stype").getAsString());
            reply.addProperty("Message", shops.size() > 0 ? "Success" : "Error");
            if (shops.size() > 0) {
                reply.add("shop", shops);
            }
        } else {
            return null;
        }
        return reply;
    }

    private static JsonArray rows(String table, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** links.getStats: [{"url":page,"total_count":likes}] for the quoted page in urls=. */
    private static JsonElement likes(String query, JsonObject likes) {
        JsonArray out = new JsonArray();
        for (String pair : query.split("&")) {
            if (pair.startsWith("urls=")) {
                // Unlike Facebook's links.getStats, which takes a comma-separated list of URLs and
                // also reports share, like and comment counts, this stub treats the whole urls=
                // value, with its quotes removed, as one page and gives only url and total_count.
                // A page missing from data.json gives an empty array.
                String page = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8).replace("\"", "");
                if (likes.has(page)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("url", page);
                    row.add("total_count", likes.get(page));
                    out.add(row);
                }
            }
        }
        return out;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
