// Stand-in for the ad SDK's server: ssp, sdk_get_id and do.js answered from a small table keyed by position id, tracking hits counted, creatives served, on loopback.
package stubs.server.ad;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
    /** One row of the table: status, creative type (1 web, 2 image, 3 video), size, interaction (0 open, 1 download). */
    static final class Ad {
        final int status, ctype, w, h, interact;
        final int rgb;

        Ad(int status, int ctype, int w, int h, int interact, int rgb) {
            this.status = status;
            this.ctype = ctype;
            this.w = w;
            this.h = h;
            this.interact = interact;
            this.rgb = rgb;
        }
    }

    static final Map<String, Ad> TABLE = new LinkedHashMap<>();

    static {
        TABLE.put("banner-img", new Ad(0, 2, 640, 100, 0, 0xE04040));
        TABLE.put("banner-web", new Ad(0, 1, 640, 100, 0, 0));
        TABLE.put("banner-apk", new Ad(101, 2, 640, 100, 1, 0x40A040));
        TABLE.put("banner-video", new Ad(0, 3, 640, 360, 0, 0));
        TABLE.put("banner-noimg", new Ad(0, 2, 640, 100, 0, -1));
        TABLE.put("banner-paused", new Ad(1, 2, 640, 100, 0, 0));
        TABLE.put("banner-deep", new Ad(0, 2, 640, 100, 0, 0x8040C0));
        TABLE.put("spot-img", new Ad(0, 2, 600, 500, 0, 0xE0A020));
        TABLE.put("spot-web", new Ad(0, 1, 600, 500, 0, 0));
        TABLE.put("splash-img", new Ad(0, 2, 1080, 1920, 0, 0x2060E0));
        TABLE.put("gdt", new Ad(102, 0, 0, 0, 0, 0));
    }

    private final HttpServer server;
    private final String base;
    private final Map<String, Integer> hits = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final List<Map<String, String>> probes = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, Map<String, String>> lastQuery = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());

    private AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given loopback port (0: any free port; the manifest's default root names 8091). */
    public static AdServer start(int port) throws IOException {
        return new AdServer(port);
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests whose path and query start with the given text (e.g. "track?pos=banner-img&e=imp") came in. */
    public int hits(String prefix) {
        int count = 0;
        synchronized (hits) {
            for (Map.Entry<String, Integer> e : hits.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    count += e.getValue();
                }
            }
        }
        return count;
    }

    /** The form fields of every probe (do.js) received. */
    public List<Map<String, String>> probes() {
        return probes;
    }

    /** The parameters of the last request to a path such as "ssp". */
    public Map<String, String> lastQuery(String path) {
        return lastQuery.get(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String query = ex.getRequestURI().getRawQuery();
        hits.merge(query == null ? path : path + "?" + query, 1, Integer::sum);
        Map<String, String> params = parse(query);
        if ("POST".equals(ex.getRequestMethod())) {
            params.putAll(parse(new String(readAll(ex), StandardCharsets.UTF_8)));
        }
        lastQuery.put(path, params);
        try {
            if (path.equals("do.js")) {
                probes.add(params);
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("ssp") || path.equals("sdk_get_id")) {
                if (params.get("tagid") == null || params.get("appid") == null || params.get("adt") == null) {
                    send(ex, 400, "text/plain", "tagid, appid and adt are required".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Ad ad = TABLE.get(params.get("tagid"));
                // an unknown position has no ad: an empty body
                String json = ad == null ? "" : new Gson().toJson(path.equals("ssp") ? ssp(params.get("tagid"), ad) : gdtIds(params.get("tagid"), params.get("adt")));
                send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("img/") && path.endsWith(".png") && TABLE.containsKey(name(path)) && TABLE.get(name(path)).rgb >= 0) {
                send(ex, 200, "image/png", png(TABLE.get(name(path)).rgb));
            } else if (path.startsWith("landing/")) {
                send(ex, 200, "text/html", ("<html><body>landing page of " + path.substring(8) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("app.apk") && new File("target/resources.ap_").isFile()) {
                // the build's own resource package: an apk the package manager can read
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File("target/resources.ap_").toPath()));
            } else if (path.equals("track")) {
                send(ex, 204, null, null);
            } else {
                send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> ssp(String tagid, Ad ad) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ad.status);
        m.put("tagid", tagid);
        if (ad.status != 0 && ad.status != 101) {
            return m;
        }
        m.put("ctype", ad.ctype);
        m.put("w", ad.w);
        m.put("h", ad.h);
        m.put("interact_type", ad.interact);
        m.put("imgurl", base + "img/" + (ad.rgb >= 0 ? tagid : "none") + ".png");
        // a "-deep" position links an app's page in intent-scheme form
        m.put("ldp", ad.interact == 1 ? base + "app.apk" : tagid.endsWith("-deep") ? "intent://item/" + tagid + "#Intent;scheme=shop;end" : base + "landing/" + tagid);
        m.put("adm", "<html><body style=\"color:#333\"><a href=\"" + base + "landing/" + tagid + "\">" + tagid + " 100%</a></body></html>");
        m.put("imp_tracking", Arrays.asList(track(tagid, "imp")));
        m.put("clk_tracking", Arrays.asList(track(tagid, "clk") + "&x=__DOWN_X__&y=__DOWN_Y__"));
        List<Map<String, Object>> conv = new ArrayList<>();
        String[] events = {"dl_start", "installed", "dl_done"};
        for (int type = 5; type <= 7; type++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("track_type", type);
            c.put("url", track(tagid, events[type - 5]));
            conv.add(c);
        }
        m.put("conv_tracking", conv);
        return m;
    }

    /** The third-party (GDT) ids for a position handed over with status 102. */
    private Map<String, Object> gdtIds(String tagid, String adt) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (TABLE.get(tagid).status != 102) {
            m.put("status", 1);
            return m;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appid", "gdt-app-" + tagid);
        data.put("posid", "gdt-pos-" + tagid + "-" + adt);
        data.put("imp_tracking", Arrays.asList(track(tagid, "imp")));
        data.put("clk_tracking", Arrays.asList(track(tagid, "clk")));
        m.put("status", 0);
        m.put("data", data);
        return m;
    }

    private String track(String tagid, String event) {
        return base + "track?pos=" + tagid + "&e=" + event;
    }

    private static String name(String path) {
        return path.substring(4, path.length() - 4);
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 10, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = ex.getRequestBody().read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
