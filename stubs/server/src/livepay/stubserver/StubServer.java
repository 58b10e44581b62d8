/*
 * Stand-in for the HTTP server of the LivePay app (cn.welmenix.livepay). The app's real server
 * can't be had here, so this small working replacement answers every path the app calls, from the
 * catalogue in stubs/server/livepay-data.txt and state kept in memory per member. It runs on the
 * JDK's own com.sun.net.httpserver and writes its JSON by hand; the only outside class it uses is
 * the app's own com.valnedex.AESOperator (which needs the android-all jar for android.util.Base64)
 * to encrypt the "data" member of the replies the app passes through DecodeTool.
 *
 * Run:  java -cp <classes>:<android-all.jar> -Dlivepay.server.port=18080 livepay.stubserver.StubServer
 * The data file is found through the system property livepay.server.data, else as
 * stubs/server/livepay-data.txt under the working directory or one of its parents.
 */
package livepay.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valnedex.AESOperator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    private static final String DATA_FILE = "livepay-data.txt";

    /** One path: its handler, whether "data" is encrypted for DecodeTool, and the payload key. */
    private static final class Route {
        final Function<Map<String, String>, Object> handler;
        final boolean encrypted;
        final String key;

        Route(Function<Map<String, String>, Object> handler, boolean encrypted, String key) {
            this.handler = handler;
            this.encrypted = encrypted;
            this.key = key;
        }
    }

    private static HttpServer server;
    private static int serverPort;
    private final Shop shop;
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(Shop shop) {
        this.shop = shop;
        // cart
        route("/ShoppingCarConnector!addGoods.htm", shop::addToCart, true);
        route("/ShoppingCarConnector!gotoPay.htm", shop::cartTotal, true);
        route("/ShoppingCarConnector!queryPersonalIdCart.htm", shop::cart, true);
        route("/ShoppingCarConnector!delCart.htm", shop::deleteFromCart, false);
        route("/GoodsConnector!queryOweNumAnduserIdCardMob.htm", shop::owe, true);
        // orders
        route("/OrderConnector!OrderNumber.htm", shop::orderNumber, true);
        route("/listJsonorderManagerAction!saveOrder4TransAndro.htm", shop::saveOrder, true);
        route("/OrderConnector!IOrderList.htm", shop::orders, true);
        route("/IOrder!querOrderByOrderId.htm", shop::orderDetail, true);
        route("/OrderConnector!updateOrderStatebyorderId.htm", shop::updateOrderState, false);
        route("/listJsonorderManagerAction!reSubmitOrder4Trans.htm", shop::tn, true);
        // search; queryProductClass carries its payload in "date"
        routes.put("/GoodsConnector!queryProductClass.htm", new Route(shop::productClass, false, "date"));
        route("/listJsonCommodAction!queryModolForMob.htm", shop::search, true);
        // system
        route("/jsp/PersonalConnector!insertFeedBack.htm", shop::feedback, false);
        // services whose paths the app's code does not name
        route("/HomePageConnector!queryShortcutTrade.htm", shop::shortcuts, true);
        route("/HomePageConnector!queryRecommendedGoods.htm", shop::recommendedGoods, true);
        route("/HomePageConnector!querySpecialOffersGoods.htm", shop::specialOffers, true);
        route("/ClassificationConnector!queryBroadCategories.htm", shop::broadCategories, false);
        route("/ClassificationConnector!querySubCategories.htm", shop::subCategories, false);
        route("/GoodsConnector!queryGoodsDetails.htm", shop::goodsDetails, true);
        route("/jsp/PersonalConnector!login.htm", shop::login, true);
        route("/jsp/PersonalConnector!queryIntegral.htm", shop::points, true);
        route("/ConsigneeAddressConnector!queryAddressList.htm", shop::addresses, true);
        route("/ConsigneeAddressConnector!deleteAddress.htm", shop::deleteAddress, false);
        route("/ConsigneeAddressConnector!addAddress.htm", shop::addAddress, false);
    }

    private void route(String path, Function<Map<String, String>, Object> handler, boolean encrypted) {
        routes.put(path, new Route(handler, encrypted, "data"));
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.getInteger("livepay.server.port", 18080);
        start(port);
        System.out.println("LivePay stand-in server listening on http://127.0.0.1:" + port);
        Thread.currentThread().join(); // keeps running until killed
    }

    /**
     * Starts the server on 127.0.0.1:port unless it already runs there in this JVM (also when
     * started from another class loader, e.g. another Robolectric sandbox). Its threads are
     * daemons. One class loader runs one server: asking it for a second port throws.
     */
    public static synchronized void start(int port) {
        String marker = "livepay.stubserver.running." + port;
        if (server != null) {
            if (port == serverPort) return;
            throw new IllegalStateException("stand-in server already runs on port " + serverPort);
        }
        if (System.getProperty(marker) != null) return;
        try {
            Shop shop = Shop.load(dataFile());
            StubServer stub = new StubServer(shop);
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
            s.createContext("/", stub::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "livepay-stub-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            serverPort = port;
            System.setProperty(marker, "true");
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private static Path dataFile() throws IOException {
        String prop = System.getProperty("livepay.server.data");
        if (prop != null) return Paths.get(prop);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs").resolve("server").resolve(DATA_FILE);
            if (Files.isRegularFile(f)) return f;
        }
        throw new IOException("data file stubs/server/" + DATA_FILE
                + " not found from the working directory; set -Dlivepay.server.data=<file>");
    }

    // ================================================================ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            if ("/picture".equals(path)) {
                picture(ex, params);
                return;
            }
            Route r = routes.get(path);
            if (r == null) {
                send(ex, 404, "application/json;charset=UTF-8", error("data", "404", "no such path " + path));
                return;
            }
            byte[] body;
            try {
                Object data = r.handler.apply(params);
                Object payload = data;
                if (r.encrypted) {
                    payload = AESOperator.getInstance().encrypt(
                            data instanceof String ? (String) data : Json.write(data));
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("errorCode", "200");
                reply.put("errorMsg", "success");
                reply.put(r.key, payload);
                body = Json.write(reply).getBytes(StandardCharsets.UTF_8);
            } catch (Shop.Fail f) {
                body = error(r.key, f.code, f.getMessage());
            }
            send(ex, 200, "application/json;charset=UTF-8", body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", error("data", "500", "server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static byte[] error(String key, String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", code);
        reply.put("errorMsg", msg);
        reply.put(key, null);
        return Json.write(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds the pairs of an application/x-www-form-urlencoded text; the first value of a name wins. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    // ================================================================ pictures

    /** GET /picture?goodsId=..[&picId=..]: a 64x64 PNG of one colour derived from both ids. */
    private void picture(HttpExchange ex, Map<String, String> p) throws IOException {
        String goodsId = p.get("goodsId");
        if (goodsId == null || goodsId.isEmpty()) {
            send(ex, 400, "application/json;charset=UTF-8", error("data", "400", "missing parameter goodsId"));
        } else if (!shop.hasGoods(goodsId)) {
            send(ex, 404, "application/json;charset=UTF-8", error("data", "404", "unknown goods " + goodsId));
        } else {
            int h = (goodsId + "/" + p.getOrDefault("picId", "")).hashCode() * 0x9E3779B1;
            h ^= h >>> 15;
            int rgb = 0x404040 | (h & 0xBFBFBF); // a mid-to-light colour
            send(ex, 200, "image/png", png(64, 64, rgb));
        }
    }

    static byte[] png(int w, int hgt, int rgb) throws IOException {
        byte[] row = new byte[1 + 3 * w]; // filter byte 0, then RGB triples
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(Deflater.BEST_COMPRESSION))) {
            for (int y = 0; y < hgt; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (hgt >> 8), (byte) hgt, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int32(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
