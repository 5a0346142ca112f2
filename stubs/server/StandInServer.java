// Stand-in for the app's back end (the market list server and each market's API), for runs and
// tests on one machine. State lives in memory, seeded from stubs/server/seed.json (read relative to
// the working directory, the project root). Markets are served under /<market id>/ on this server.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    static final String COOKIE_NAME = "SESSION";
    static final String SEED_FILE = "stubs/server/seed.json";

    private static StandInServer forApp;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String seed = new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8);
        backend = new Backend(seed, "http://127.0.0.1:" + http.getAddress().getPort());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts one server per JVM on a free port and points the app's market list at it through
     * the system property "usedcar.marketListBaseUrl" (and "usedcar.weixinApiUrl" when unset);
     * also starts the ID decoding server (idserver.DecodeServer) and points the app at it.
     */
    public static synchronized StandInServer startForApp() {
        if (forApp == null) {
            // A run of several apps in one JVM (one per test) stops the one before.
            Object earlier = System.getProperties().get(StandInServer.class.getName());
            if (earlier != null) {
                try {
                    earlier.getClass().getMethod("stop").invoke(earlier);
                } catch (ReflectiveOperationException | LinkageError e) {
                    // its class loader is gone with its app
                }
            }
            forApp = start(0);
            System.getProperties().put(StandInServer.class.getName(), forApp);
            System.setProperty("usedcar.marketListBaseUrl", forApp.baseUrl());
            System.setProperty("usedcar.updateApkUrl", forApp.baseUrl() + "app/download/app.apk");
            // The ID decoding server that the NFC card reading talks to.
            idserver.DecodeServer.startForApp();
            // The WeChat QR code service the app calls is answered here too.
            System.setProperty("usedcar.weixinApiUrl", "http://127.0.0.1:" + forApp.http.getAddress().getPort());
        }
        return forApp;
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (StandInServer.class) {
            if (forApp == this) forApp = null;
        }
    }

    /** The last verification code issued to a phone (the SMS inbox), or null. */
    public String lastCode(String phone) {
        return backend.lastCode(phone);
    }

    /** What the OCR stand-in answered last on this path ("app/idCardInfo", "app/carInfo", "app/companyInfo"), or null. */
    public JsonObject lastOcr(String path) {
        return backend.lastOcr(path);
    }

    /** The login name of the merchant logged in under this session cookie value, or null. */
    public String loginOf(String cookieValue) {
        return backend.loginOf(cookieValue);
    }

    /** Every session cookie becomes invalid; the next call that needs one gets 401. */
    public void expireLogins() {
        backend.expireLogins();
    }

    /** What /canReLogin answers: true lets the app log in again by itself after a 401. */
    public void setCanReLogin(boolean canReLogin) {
        backend.setCanReLogin(canReLogin);
    }

    /** A copy of the trade (car record) with this plate number, or null. */
    public JsonObject findTrade(String plateNumber) {
        return backend.findTrade(plateNumber);
    }

    /** The counts mobile/trans/count gives the merchant (market id "m1", login name). */
    public JsonObject homeCount(String market, String loginName) {
        return backend.homeCount(market, loginName);
    }

    /** Adds a copy of the trade with this plate for the dealer (id), in its market, under a new plate, to fill lists past a page. */
    public void copyTrade(String plateNumber, String newPlate, int dealerId) {
        backend.copyTrade(plateNumber, newPlate, dealerId);
    }

    /** Adds a message, newer than all before it, for the merchant (login name) in the market ("m1"). */
    public void addMessage(String market, String loginName, String content) {
        backend.addMessage(market, loginName, content);
    }

    /** The contents of the merchant's messages. */
    public java.util.List<String> messages(String market, String loginName) {
        return backend.messages(market, loginName);
    }

    /** The plate numbers of the market's archives with this status ("00", "01", "02"). */
    public java.util.List<String> archives(String market, String status) {
        return backend.archives(market, status);
    }

    /** Adds a copy of the car merchant with this phone under a new phone and name. */
    public void copyMiddleman(String phone, String newPhone, String newName) {
        backend.copyMiddleman(phone, newPhone, newName);
    }

    /** Adds an account record ("01" top-up, "02" payment, in fen) of the merchant, some days ago. */
    public void addAccountRecord(String loginName, String type, String amount, int daysAgo) {
        backend.addAccountRecord(loginName, type, amount, daysAgo);
    }

    /** Sets the coupons a member (phone) has left for coupon pay. */
    public void setCoupons(String phone, int count) {
        backend.setCoupons(phone, count);
    }

    /** What mobile/trans/getAccountInfo answers the merchant (login name) of the market ("m1"). */
    public JsonObject accountInfo(String market, String loginName) {
        return backend.accountInfo(market, loginName);
    }

    /** The IC card bound to the merchant's account, or null. */
    public String cardNo(String loginName) {
        return backend.cardNo(loginName);
    }

    /** The Android version app/version.json announces (seed: the app's own, so no update prompt). */
    public void setAppVersion(String version) {
        backend.setAppVersion(version);
    }

    /** The lowest Android version served (seed: "minAppVersion"); a request from a lower one gets code 609. */
    public void setMinAppVersion(String version) {
        backend.setMinAppVersion(version);
    }

    private void serve(HttpExchange ex) throws IOException {
        Backend.Resp resp;
        try {
            resp = backend.handle(Req.parse(ex, backend.marketIds()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Backend.Resp.error(500, 500, "服务器内部错误");
        }
        for (String c : resp.cookies) {
            ex.getResponseHeaders().add("Set-Cookie", c);
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    /** Runs the server alone: java server.StandInServer [port] (default 8080). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Stand-in back end at " + server.baseUrl()
                + " (market list: " + server.baseUrl() + "app/markets.json)");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
