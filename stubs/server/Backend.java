// Stand-in for the app's back end: the in-memory state (seeded from seed.json) and every endpoint
// the app calls. Replies are computed from the request and the state.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class Backend {

    /** One reply. */
    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;
        final List<String> cookies = new ArrayList<>();

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(JsonElement e) {
            return new Resp(200, "application/json;charset=UTF-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(String s) {
            return new Resp(200, "text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Resp empty() {
            return new Resp(200, "application/json;charset=UTF-8", new byte[0]);
        }

        /** A non-2xx reply; the app reads "code" (form posts) or "statusCode" (JSON and uploads). */
        static Resp error(int status, int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("statusCode", code);
            o.addProperty("message", message);
            return new Resp(status, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Session {
        final String market;
        final String loginName;
        final String phone;

        Session(String market, String loginName, String phone) {
            this.market = market;
            this.loginName = loginName;
            this.phone = phone;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern MAC = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24L * 3600 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final long startTime = System.currentTimeMillis();
    private final Map<String, JsonObject> markets = new LinkedHashMap<>();
    private final List<JsonObject> dealers = new ArrayList<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    private final List<JsonObject> merchants = new ArrayList<>();
    private final List<JsonObject> middlemen = new ArrayList<>();
    private final List<JsonObject> trades = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> archives = new ArrayList<>();
    private final List<JsonObject> filings = new ArrayList<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Member phone -> coupons left. */
    private final Map<String, Integer> coupons = new HashMap<>();
    private final JsonArray certificates;
    private final JsonObject photoTypes;
    private final String serviceFee;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> ocrAnswers = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Session cookies whose merchant has logged in again from another session since. */
    private final Set<String> replaced = new HashSet<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, String> blobTypes = new HashMap<>();
    /** PDF file name -> {trade id, "seller"|"buyer"}. */
    private final Map<String, String[]> pdfs = new HashMap<>();
    private boolean canReLogin = true;
    private String appVersion;
    /** The lowest app version served; a request whose minAppVersion header is below it gets code 609. */
    private String minAppVersion;
    private final String apkUrl;
    private int nextTradeId = 1;
    private int nextBlobId = 1001;
    private int nextMessageId = 1;
    private int nextPdf = 1;

    Backend(String seedJson, String origin) {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        appVersion = str(seed, "appVersion");
        minAppVersion = str(seed, "minAppVersion");
        apkUrl = origin + "/app/download/app.apk";
        serviceFee = str(seed, "serviceFee");
        certificates = seed.getAsJsonArray("certificates");
        photoTypes = seed.getAsJsonObject("photoTypes");
        for (JsonElement e : seed.getAsJsonArray("markets")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("url", origin + "/" + str(m, "id"));
            markets.put(str(m, "id"), m);
        }
        addAll(dealers, seed, "dealers");
        addAll(contacts, seed, "contacts");
        addAll(merchants, seed, "merchants");
        addAll(middlemen, seed, "middlemen");
        for (JsonObject mm : middlemen) {
            mm.addProperty("_regPhoto", newBlob("备案照片" + str(mm, "phone")));
            mm.addProperty("_idCardFront", newBlob("身份证正面" + str(mm, "phone")));
            mm.addProperty("_idCardBg", newBlob("身份证反面" + str(mm, "phone")));
        }
        for (JsonElement e : seed.getAsJsonArray("trades")) {
            trades.add(seedTrade(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("id", nextMessageId++);
            m.addProperty("_time", startTime - m.get("daysAgo").getAsLong() * DAY - m.get("id").getAsLong() * 60000);
            messages.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("archives")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("_time", startTime - a.get("daysAgo").getAsLong() * DAY);
            archives.add(a);
        }
        addAll(filings, seed, "filings");
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            int n = 1;
            for (JsonElement r : a.getAsJsonArray("records")) {
                JsonObject rec = r.getAsJsonObject();
                rec.addProperty("id", str(a, "accountNo") + "-" + n);
                rec.addProperty("orderNo", "PO" + str(a, "accountNo") + n++);
                rec.addProperty("_time", startTime - rec.get("daysAgo").getAsLong() * DAY);
            }
            accounts.put(str(a, "merchant"), a);
        }
    }

    private static void addAll(List<JsonObject> into, JsonObject seed, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject().deepCopy());
        }
    }

    private JsonObject seedTrade(JsonObject s) {
        JsonObject market = markets.get(str(s, "market"));
        long created = startTime - s.get("daysAgo").getAsLong() * DAY - 3600_000L;
        JsonObject t = new JsonObject();
        t.addProperty("id", nextTradeId++);
        t.addProperty("uuid", UUID.randomUUID().toString());
        t.addProperty("archivesNo", archivesNo(market, created, t.get("id").getAsInt()));
        for (String k : new String[]{"plateNumber", "vin", "labelText", "carAddress", "name", "certType", "certCode",
                "certAddress", "phone", "price", "miles", "agentName", "agentPhone", "errorReason"}) {
            t.add(k, s.has(k) ? s.get(k) : JsonNull.INSTANCE);
        }
        t.addProperty("submitTime", fmt(created));
        JsonObject dealer = dealer(s.get("dealerId").getAsInt());
        t.add("dealers", dealerJson(dealer));
        t.add("contact", contactJson(contact(str(s, "contactId"))));
        t.add("carDealer", staff(str(dealer, "name"), str(dealer, "phone")));
        JsonObject c = contact(str(s, "contactId"));
        t.add("assigned", c == null ? JsonNull.INSTANCE : staff(str(c, "name"), str(c, "phone")));
        t.add("leader", s.has("leader") ? staff(str(s, "leader"), null) : JsonNull.INSTANCE);
        t.add("files", seedFiles(s));
        t.addProperty("inStatus", str(s, "inStatus"));
        t.addProperty("outStatus", str(s, "outStatus"));
        t.addProperty("_market", str(s, "market"));
        t.addProperty("_signed", s.has("signed") && s.get("signed").getAsBoolean());
        t.addProperty("_buyerSigned", s.has("buyerSigned") && s.get("buyerSigned").getAsBoolean());
        t.addProperty("_payStatus", s.has("payStatus") ? s.get("payStatus").getAsInt() : 1);
        t.addProperty("_wechat", s.has("wechat") && s.get("wechat").getAsBoolean());
        t.addProperty("_time", created);
        if (s.has("inReviewDaysAgo")) t.addProperty("_inReviewTime", fmt(startTime - s.get("inReviewDaysAgo").getAsLong() * DAY));
        if (s.has("outReviewDaysAgo")) t.addProperty("_outReviewTime", fmt(startTime - s.get("outReviewDaysAgo").getAsLong() * DAY));
        if (s.has("buyer")) {
            JsonObject sb = s.getAsJsonObject("buyer");
            JsonObject b = new JsonObject();
            for (String k : new String[]{"name", "certType", "certCode", "certAddress", "phone", "price", "target",
                    "agentName", "agentPhone", "errorReason"}) {
                b.add(k, sb.has(k) ? sb.get(k) : JsonNull.INSTANCE);
            }
            b.add("carDealer", t.get("carDealer"));
            b.add("assigned", t.get("assigned"));
            b.add("files", seedFiles(sb));
            t.add("buyer", b);
        } else {
            t.add("buyer", JsonNull.INSTANCE);
        }
        return t;
    }

    private JsonObject seedFiles(JsonObject s) {
        JsonObject files = new JsonObject();
        for (String key : new String[]{"photos", "returned"}) {
            if (!s.has(key)) continue;
            for (JsonElement p : s.getAsJsonArray(key)) {
                String type = p.getAsString();
                files.add(type, image(type, "photos".equals(key) ? "1" : "2", newBlob(type + str(s, "phone")), "jpg"));
            }
        }
        return files;
    }

    private static JsonObject image(String type, String status, String id, String fileType) {
        JsonObject img = new JsonObject();
        img.addProperty("type", type);
        img.addProperty("status", status);
        JsonArray list = new JsonArray();
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("type", fileType);
        list.add(f);
        img.add("files", list);
        return img;
    }

    private String newBlob(String seedText) {
        String id = String.valueOf(nextBlobId++);
        int rgb = (seedText.hashCode() & 0x7f7f7f) | 0x404040;
        blobs.put(id, Media.png(64, 48, rgb));
        blobTypes.put(id, "image/png");
        return id;
    }

    private String storeBlob(byte[] bytes, String fileName) {
        String id = String.valueOf(nextBlobId++);
        blobs.put(id, bytes);
        String lower = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        blobTypes.put(id, lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".png") ? "image/png" : "image/jpeg");
        return id;
    }

    // ---------------------------------------------------------------- public state access

    synchronized JsonObject lastOcr(String path) {
        JsonObject o = ocrAnswers.get(path);
        return o == null ? null : o.deepCopy();
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    synchronized String loginOf(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null ? null : s.loginName;
    }

    synchronized void expireLogins() {
        sessions.clear();
    }

    synchronized void setCanReLogin(boolean value) {
        canReLogin = value;
    }

    synchronized void setAppVersion(String version) {
        appVersion = version;
    }

    synchronized void setMinAppVersion(String version) {
        minAppVersion = version;
    }

    synchronized JsonObject findTrade(String plateNumber) {
        for (JsonObject t : trades) {
            if (plateNumber != null && plateNumber.equalsIgnoreCase(str(t, "plateNumber"))) {
                JsonObject copy = carInfo(t);
                copy.addProperty("market", str(t, "_market"));
                copy.addProperty("signed", t.get("_signed").getAsBoolean());
                copy.addProperty("buyerSigned", t.get("_buyerSigned").getAsBoolean());
                copy.addProperty("payStatus", t.get("_payStatus").getAsInt());
                return copy;
            }
        }
        return null;
    }

    /** Adds a copy of the trade with this plate for the dealer, in the dealer's market, under a new plate, id and archive number, older. */
    synchronized void copyTrade(String plateNumber, String newPlate, int dealerId) {
        for (JsonObject t : new ArrayList<>(trades)) {
            if (plateNumber.equals(str(t, "plateNumber"))) {
                JsonObject c = t.deepCopy();
                c.addProperty("id", nextTradeId++);
                c.addProperty("uuid", UUID.randomUUID().toString());
                c.addProperty("plateNumber", newPlate);
                c.add("dealers", dealerJson(dealer(dealerId)));
                c.addProperty("_market", str(dealer(dealerId), "market"));
                c.addProperty("_time", t.get("_time").getAsLong() - 60_000L * c.get("id").getAsInt());
                c.addProperty("archivesNo", archivesNo(markets.get(str(c, "_market")), c.get("_time").getAsLong(), c.get("id").getAsInt()));
                trades.add(c);
                return;
            }
        }
    }

    synchronized void addMessage(String market, String loginName, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("market", market);
        m.addProperty("loginName", loginName);
        m.addProperty("content", content);
        m.addProperty("id", nextMessageId++);
        m.addProperty("_time", startTime + m.get("id").getAsLong() * 1000);
        messages.add(m);
    }

    /** The contents of the merchant's messages. */
    synchronized List<String> messages(String market, String loginName) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : messages) {
            if (eq(str(m, "market"), market) && eq(str(m, "loginName"), loginName)) out.add(str(m, "content"));
        }
        return out;
    }

    synchronized List<String> archives(String market, String status) {
        List<String> out = new ArrayList<>();
        for (JsonObject a : archives) {
            if (eq(str(a, "market"), market) && eq(str(a, "status"), status)) out.add(str(a, "plateNumber"));
        }
        return out;
    }

    /** Adds a copy of the car merchant (middleman) with this phone under a new phone and name. */
    synchronized void copyMiddleman(String phone, String newPhone, String newName) {
        for (JsonObject m : new ArrayList<>(middlemen)) {
            if (phone.equals(str(m, "phone"))) {
                JsonObject c = m.deepCopy();
                c.addProperty("phone", newPhone);
                c.addProperty("name", newName);
                middlemen.add(c);
                return;
            }
        }
    }

    /** Adds an account record ("01" top-up, "02" payment) of the merchant, in fen, some days ago. */
    synchronized void addAccountRecord(String loginName, String type, String amount, int daysAgo) {
        JsonObject a = accounts.get(loginName);
        JsonArray records = a.getAsJsonArray("records");
        JsonObject rec = new JsonObject();
        rec.addProperty("type", type);
        rec.addProperty("amount", amount);
        rec.addProperty("payAmount", amount);
        rec.addProperty("id", str(a, "accountNo") + "-" + (records.size() + 1));
        rec.addProperty("orderNo", "PO" + str(a, "accountNo") + (records.size() + 1));
        rec.addProperty("_time", startTime - daysAgo * DAY);
        records.add(rec);
    }

    synchronized void setCoupons(String phone, int count) {
        coupons.put(phone, count);
    }

    /** What mobile/trans/getAccountInfo answers the merchant. */
    synchronized JsonObject accountInfo(String market, String loginName) {
        return JsonParser.parseString(new String(accountInfo(merchant(market, loginName)).body, StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The bound card number of the merchant's account, or null. */
    synchronized String cardNo(String loginName) {
        JsonObject a = accounts.get(loginName);
        return a == null ? null : str(a, "cardNo");
    }

    /** What mobile/trans/count answers the merchant. */
    synchronized JsonObject homeCount(String market, String loginName) {
        return JsonParser.parseString(new String(homeCount(merchant(market, loginName)).body, StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    Set<String> marketIds() {
        return markets.keySet();
    }

    // ---------------------------------------------------------------- routing

    synchronized Resp handle(Req r) {
        String version = r.headers.get("minappversion");
        if (version != null && below(version.substring(version.indexOf('_') + 1), minAppVersion)) {
            return Resp.error(400, 609, "当前版本过低，请更新到V" + minAppVersion + "或以上版本");
        }
        if (r.market == null) {
            if (r.path.equals("app/markets.json")) return marketList();
            if (r.path.equals("app/version.json")) return version();
            // the update package that version.json and the app's update setting name
            if (r.path.equals("app/download/app.apk")) {
                return new Resp(200, "application/vnd.android.package-archive",
                        ("PK\u0003\u0004 stand-in update package " + appVersion).getBytes(StandardCharsets.UTF_8));
            }
            // stand-in for the WeChat mini-program QR code service (property "usedcar.weixinApiUrl")
            if (r.path.equals("cgi-bin/token")) {
                JsonObject o = new JsonObject();
                o.addProperty("access_token", hex(16));
                o.addProperty("expires_in", 7200);
                return Resp.json(o);
            }
            if (r.path.equals("wxa/getwxacodeunlimit")) {
                String scene = str(r.jsonObject(), "scene");
                return new Resp(200, "image/png", Media.qr(String.valueOf(scene), 280));
            }
            return Resp.error(404, 404, "未找到: " + r.path);
        }
        String p = r.path;
        switch (p) {
            case "getValidCode":
                return issueCode(r, true);
            case "getLoginName":
                return verifyLogin(r);
            case "login":
                return login(r);
            case "canReLogin":
                return canReLogin(r);
            case "userList":
                return userList(r);
            case "logout":
                if (r.sessionToken != null) sessions.remove(r.sessionToken);
                return Resp.text("OK");
            default:
                break;
        }
        if (p.startsWith("common/download/")) return download(r);

        if (replaced.contains(r.sessionToken)) return Resp.error(401, 301, "您的账号已在其他设备登录，请重新登录");
        Session s = r.sessionToken == null ? null : sessions.get(r.sessionToken);
        if (s == null || !s.market.equals(r.market)) return Resp.error(401, 401, "登录已失效，请重新登录");
        JsonObject me = merchant(s.market, s.loginName);
        if (me == null) return Resp.error(401, 401, "登录已失效，请重新登录");

        if (p.startsWith("mobile/trans/findByPlateNumber/")) return plateInService(s, r.tail("mobile/trans/findByPlateNumber"));
        if (p.startsWith("mobile/trans/middlemanBuyer/")) return middleman(s, me, r.tail("mobile/trans/middlemanBuyer"), null);
        if (p.startsWith("mobile/trans/middleman/")) return middleman(s, me, r.tail("mobile/trans/middleman"), null);

        switch (p) {
            // verification codes
            case "mobile/trans/getSellerValidCode":
            case "mobile/trans/account/getValidCode":
            case "mobile/trans/getSignValidCode":
            case "mobile/trans/getCouponValidCode":
                return issueCode(r, false);
            case "mobile/trans/verifySellerValidCode":
                return checkCode(r.v("phone"), r.v("code"))
                        ? Resp.json(result("200", "验证成功")) : Resp.json(result("300", "验证码错误"));
            // user and home
            case "mobile/trans/dealerList":
                return userInfo(me, r.v("phone"));
            case "mobile/trans/contactList":
                return contactList(me, r.v("dealersId"));
            case "mobile/trans/count":
                return homeCount(me);
            case "mobile/trans/getServerDate": {
                JsonObject o = new JsonObject();
                o.addProperty("date", fmt(System.currentTimeMillis()));
                return Resp.json(o);
            }
            case "mobile/trans/pager":
                return carList(me, r);
            case "trans/orginaldata/remove":
            case "trans/orginaldata/drop":
                return deleteTrade(me, r.v("id"));
            case "mobile/trans/orginaldata/remove": {
                // the unpaid list reads its body as the plain string "OK"
                Resp done = deleteTrade(me, r.v("id"));
                return new String(done.body, StandardCharsets.UTF_8).contains("\"200\"") ? Resp.text("\"OK\"") : done;
            }
            // seller and buyer entry
            case "mobile/trans/carDealer":
                return middleman(s, me, r.v("tel"), r.v("name"));
            case "app/idCardInfo":
                return ocrIdCard(r);
            case "app/carInfo":
                return ocrDrivingLicense(r, s);
            case "app/companyInfo":
                return ocrCompany(r);
            case "app/verifyIdCard":
                return verifyIdCard(r.v("name"), r.v("certCode"));
            case "idCardCompareToFace":
                return compareFace(r);
            case "app/verifyCardReader":
                return Resp.json(r.v("mac") != null && MAC.matcher(r.v("mac")).matches()
                        ? result("200", "读卡器可用") : result("300", "读卡器未登记"));
            case "app/business/trade/photo":
                return photoConfig(r);
            case "app/files/file":
                return uploadPicture(r);
            case "mobile/trans/save":
                return "2".equals(r.v("type")) ? saveBuyer(s, me, r) : saveSeller(s, me, r, false);
            case "wechat/save":
                return saveSeller(s, me, r, true);
            case "wechat/buyer/personal/save":
                return saveBuyerWechat(me, r);
            case "mobile/trans/getPdf":
                return pdfPath(me, r.v("id"), "seller");
            case "mobile/trans/getBuyerPdf":
                return pdfPath(me, r.v("id"), "buyer");
            case "mobile/trans/signPdf/complete":
                return sign(me, r, false);
            case "mobile/trans/signBuyerPdf":
                return sign(me, r, true);
            case "mobile/trans/getCodeAB": {
                JsonObject o = new JsonObject();
                o.addProperty("a_code", hex(16));
                o.addProperty("b_code", hex(8));
                return Resp.json(o);
            }
            case "app/market/certificate":
                return Resp.json(certificates);
            case "app/auth/markets":
                return Resp.json(marketsJson());
            case "app/auth/update/token":
                return Resp.text("OK");
            case "app/business/trade/check":
                return plateCheck(s, r.v("plateNumber"));
            case "app/business/trade/back":
                return backReason(me, r.v("backId"));
            case "app/business/trade/selfdetail":
                return sendCarInfo(findVisible(me, t -> eq(str(t, "plateNumber"), r.v("plateNumber"))));
            case "app/business/trade/detail":
                return sendCarInfo(findVisible(me, t -> eq(str(t, "archivesNo"), r.v("archiveNo"))));
            case "app/business/trade":
                return commitSendCarInfo(s, me, r);
            // payment (never takes money here: orders stay unpaid)
            case "mobile/trans/couponPay":
                return couponPay(me, r);
            case "app/account/check":
                return r.v("phone") != null && PHONE.matcher(r.v("phone")).matches()
                        ? Resp.text(String.valueOf(coupons.getOrDefault(r.v("phone"), 0))) : Resp.error(400, 300, "手机号格式不正确");
            case "mobile/trans/getAppPayOrder":
                return payOrder(me, r.v("id"));
            case "mobile/trans/alipay":
                return aliPayParam(me, r.v("id"));
            case "mobile/trans/getOrderDetails":
                return orderDetails(me, r.v("id"));
            case "mobile/trans/pay":
                return Resp.text("");
            case "mobile/trans/bindIcCard":
                return bindCard(me, r);
            case "mobile/trans/getAccountInfo":
                return accountInfo(me);
            case "mobile/trans/getAccountRecord":
            case "app/pay/pager":
                return accountRecords(me, r);
            // mine lists
            case "mobile/trans/noPay/page":
            case "appPayOrder/page":
                return payList(me, r, "02".equals(r.v("payStatus")));
            case "mobile/trans/noSign/page":
                return page(visible(me, t -> !bool(t, "_signed") && "1".equals(str(t, "inStatus"))), r, this::reSignInfo);
            case "mobile/trans/noSignBuyer/page":
                return page(visible(me, t -> t.get("buyer").isJsonObject() && !bool(t, "_buyerSigned")
                        && "1".equals(str(t, "outStatus"))), r, this::reSignInfo);
            case "mobile/trans/appMessage/page":
                return page(filter(messages, m -> eq(str(m, "market"), s.market) && eq(str(m, "loginName"), s.loginName)),
                        r, this::messageJson);
            case "mobile/trans/appMessage/delete":
                messages.removeIf(m -> eq(str(m, "market"), s.market) && eq(str(m, "loginName"), s.loginName)
                        && eq(str(m, "id"), r.v("id")));
                return Resp.json(new JsonObject());
            case "archives/mobile/page":
                return page(filter(archives, a -> eq(str(a, "market"), s.market)
                        && (r.v("status") == null || eq(str(a, "status"), r.v("status")))), r, this::archiveJson);
            case "app/merchant/filing":
                return filingList(me, r);
            case "mobile/trans/findMiddleManPage":
                return middlemanPage(s, me, r);
            default:
                return Resp.error(404, 404, "未找到接口: " + p);
        }
    }

    // ---------------------------------------------------------------- market list server

    private JsonArray marketsJson() {
        JsonArray list = new JsonArray();
        for (JsonObject m : markets.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("market", str(m, "market"));
            o.addProperty("url", str(m, "url"));
            o.addProperty("code", str(m, "code"));
            o.addProperty("prefix", str(m, "prefix"));
            o.addProperty("title", str(m, "title"));
            for (Map.Entry<String, JsonElement> f : m.getAsJsonObject("flags").entrySet()) {
                o.add(f.getKey(), f.getValue());
            }
            list.add(o);
        }
        return list;
    }

    private Resp marketList() {
        return Resp.json(marketsJson());
    }

    private Resp version() {
        JsonArray list = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("appkey", "yjsshb");
        o.addProperty("appname", "二手车交易");
        o.addProperty("version_android", appVersion);
        o.addProperty("version_ios", appVersion);
        o.addProperty("ard_url", apkUrl);
        o.addProperty("ios_url", "");
        o.addProperty("icon", "");
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(startTime)));
        list.add(o);
        return Resp.json(list);
    }

    // ---------------------------------------------------------------- login

    private Resp issueCode(Req r, boolean forLogin) {
        String phone = r.v("phone");
        if (phone == null || !PHONE.matcher(phone).matches()) return Resp.json(result("300", "手机号格式不正确"));
        if (forLogin && merchantsOfPhone(r.market, phone).isEmpty()) {
            return Resp.json(result("300", "该手机号未在本市场备案"));
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return Resp.json(result("200", "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7)));
    }

    private boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.trim().equals(codes.get(phone));
    }

    private Resp verifyLogin(Req r) {
        JsonObject o = new JsonObject();
        if (!checkCode(r.v("phone"), r.v("code"))) {
            o.addProperty("statusCode", "300");
            o.addProperty("message", "验证码错误");
            return Resp.json(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : merchantsOfPhone(r.market, r.v("phone"))) list.add(merchantJson(m, r.v("phone")));
        o.addProperty("message", "验证成功");
        o.add("result", list);
        return Resp.json(o);
    }

    private Resp login(Req r) {
        JsonObject m = merchant(r.market, r.v("username"));
        if (m == null || r.v("password") == null || !r.v("password").equals(str(m, "password"))) {
            return Resp.text("用户名或密码错误");
        }
        String token = r.sessionToken != null && r.sessionToken.matches("[0-9a-f]{32}") ? r.sessionToken : hex(16);
        // the merchant's other sessions end: their next request hears that it logged in elsewhere
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            if (e.getValue().market.equals(r.market) && e.getValue().loginName.equals(str(m, "loginName"))) replaced.add(e.getKey());
        }
        replaced.remove(token);
        sessions.keySet().removeAll(replaced);
        sessions.put(token, new Session(r.market, str(m, "loginName"), r.headers.get("phone")));
        Resp resp = Resp.text("OK");
        resp.cookies.add(StandInServer.COOKIE_NAME + "=" + token + "; Path=/; HttpOnly");
        return resp;
    }

    private Resp canReLogin(Req r) {
        JsonObject m = merchant(r.market, r.v("loginName"));
        String phone = r.v("phone");
        if (!canReLogin) return Resp.json(result("300", "登录已失效，请重新登录"));
        if (m == null || (phone != null && !hasPhone(m, phone))) return Resp.json(result("300", "用户不存在，请重新登录"));
        JsonObject o = result("200", "");
        o.add("result", merchantJson(m, phone));
        return Resp.json(o);
    }

    private Resp userList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : merchantsOfPhone(r.market, r.v("phone"))) list.add(merchantJson(m, r.v("phone")));
        return Resp.json(list);
    }

    private Resp userInfo(JsonObject me, String phone) {
        JsonObject o = new JsonObject();
        JsonObject contact = null;
        if ("01".equals(str(me, "type"))) {
            for (JsonObject c : contacts) {
                if (dealerIds(me).contains(c.get("dealerId").getAsInt()) && eq(str(c, "phone"), phone)) {
                    contact = c;
                    break;
                }
            }
        }
        o.add("contact", contactJson(contact));
        JsonArray ds = new JsonArray();
        for (int id : dealerIds(me)) ds.add(dealerJson(dealer(id)));
        o.add("dealers", ds);
        return Resp.json(o);
    }

    private Resp contactList(JsonObject me, String dealersId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : contacts) {
            String d = String.valueOf(c.get("dealerId").getAsInt());
            if (d.equals(dealersId) && dealerIds(me).contains(c.get("dealerId").getAsInt())) list.add(contactJson(c));
        }
        return Resp.json(list);
    }

    // ---------------------------------------------------------------- home and car lists

    private Resp homeCount(JsonObject me) {
        List<JsonObject> mine = visible(me, t -> true);
        String today = fmt(System.currentTimeMillis()).substring(0, 10);
        JsonObject o = new JsonObject();
        for (int i = 0; i <= 4; i++) {
            final String v = String.valueOf(i);
            o.addProperty("inStatus" + i, count(mine, t -> v.equals(str(t, "inStatus"))));
            o.addProperty("outStatus" + i, count(mine, t -> v.equals(str(t, "outStatus"))));
        }
        o.addProperty("outStatus", count(mine, t -> str(t, "outStatus") != null));
        o.addProperty("pretrial", count(mine, t -> "4".equals(str(t, "inStatus"))));
        o.addProperty("pretrialToday", count(mine, t -> "4".equals(str(t, "inStatus"))
                && str(t, "_inReviewTime") != null && str(t, "_inReviewTime").startsWith(today)));
        o.addProperty("transfer", count(mine, t -> "4".equals(str(t, "outStatus"))));
        o.addProperty("transferToday", count(mine, t -> "4".equals(str(t, "outStatus"))
                && str(t, "_outReviewTime") != null && str(t, "_outReviewTime").startsWith(today)));
        o.addProperty("complate", count(mine, t -> "4".equals(str(t, "outStatus"))));
        o.addProperty("archives1", count(filter(archives, a -> eq(str(a, "market"), str(me, "market"))
                && "01".equals(str(a, "status"))), a -> true));
        o.addProperty("archives2", count(filter(archives, a -> eq(str(a, "market"), str(me, "market"))
                && "02".equals(str(a, "status"))), a -> true));
        return Resp.json(o);
    }

    private Resp carList(JsonObject me, Req r) {
        String in = r.v("inStatus");
        String out = r.v("outStatus");
        String status = r.v("status");
        String contactId = r.v("contact.id");
        String inReview = r.v("inReviewTime");
        String outReview = r.v("outReivewTime");
        String archivesNo = r.v("archivesNo");
        String plate = r.v("vehicle.plateNumber");
        List<JsonObject> list = visible(me, t -> {
            if (in != null && !in.equals(str(t, "inStatus"))) return false;
            if (out != null) {
                if ("-".equals(out)) {
                    if (str(t, "outStatus") != null) return false;
                } else if (!out.equals(str(t, "outStatus"))) {
                    return false;
                }
            }
            if (status != null && !"-".equals(status) && !statusMatches(status, statusCode(t))) return false;
            if (contactId != null && !(t.get("contact").isJsonObject() && contactId.equals(str(t.getAsJsonObject("contact"), "id")))) return false;
            if (inReview != null && (str(t, "_inReviewTime") == null || !str(t, "_inReviewTime").startsWith(inReview))) return false;
            if (outReview != null && (str(t, "_outReviewTime") == null || !str(t, "_outReviewTime").startsWith(outReview))) return false;
            if (archivesNo != null && !archivesNo.equalsIgnoreCase(str(t, "archivesNo"))) return false;
            return plate == null || plate.equalsIgnoreCase(str(t, "plateNumber"));
        });
        return page(list, r, this::carInfo);
    }

    /** Two characters: pretrial passed ("1") or not, transfer passed or not. */
    private static String statusCode(JsonObject t) {
        return ("4".equals(str(t, "inStatus")) ? "1" : "0") + ("4".equals(str(t, "outStatus")) ? "1" : "0");
    }

    private static boolean statusMatches(String pattern, String code) {
        if (pattern.length() != code.length()) return false;
        for (int i = 0; i < pattern.length(); i++) {
            if (pattern.charAt(i) != '_' && pattern.charAt(i) != code.charAt(i)) return false;
        }
        return true;
    }

    private Resp deleteTrade(JsonObject me, String id) {
        JsonObject t = findVisible(me, x -> eq(str(x, "id"), id));
        if (t == null) return Resp.json(result("300", "记录不存在或已删除"));
        if ("4".equals(str(t, "outStatus"))) return Resp.json(result("300", "已完成过户的记录不能删除"));
        trades.remove(t);
        return Resp.json(result("200", "删除成功"));
    }

    // ---------------------------------------------------------------- seller entry checks

    private Resp plateInService(Session s, String plate) {
        JsonObject t = activeByPlate(s.market, plate);
        if (t == null) return Resp.empty();
        return Resp.json(result("300", "车牌号" + plate + "正在办理中，不能重复录入"));
    }

    private Resp plateCheck(Session s, String plate) {
        if (plate == null) return Resp.json(result("300", "车牌号不能为空"));
        JsonObject t = activeByPlate(s.market, plate);
        return Resp.json(t == null ? result("200", "车牌号可用") : result("300", "该车牌号已录入，未完成交易"));
    }

    private JsonObject activeByPlate(String market, String plate) {
        for (JsonObject t : trades) {
            if (eq(str(t, "_market"), market) && plate != null && plate.equalsIgnoreCase(str(t, "plateNumber"))
                    && !"4".equals(str(t, "outStatus"))) {
                return t;
            }
        }
        return null;
    }

    /** A middleman (broker) on record for the phone: the record, code 300 when lapsed, or no body. */
    private Resp middleman(Session s, JsonObject me, String phone, String name) {
        JsonObject mm = null;
        for (JsonObject m : middlemen) {
            if (eq(str(m, "market"), s.market) && eq(str(m, "phone"), phone)) mm = m;
        }
        if (mm == null) return Resp.empty();
        JsonObject o = new JsonObject();
        if (!"01".equals(str(mm, "status"))) {
            o.addProperty("code", 300);
            o.addProperty("message", str(mm, "name") + "的备案已失效");
            return Resp.json(o);
        }
        // mobile/trans/carDealer: the app sends the dealer's id under "name"; a broker filed with another dealer is not found
        if (name != null) {
            boolean filed = false;
            for (JsonElement d : mm.getAsJsonArray("dealerIds")) filed |= name.equals(d.getAsString());
            if (!filed) return Resp.empty();
        }
        o.addProperty("code", 200);
        o.addProperty("message", "");
        o.addProperty("name", str(mm, "name"));
        o.add("regPhoto", idObject(str(mm, "_regPhoto")));
        o.add("idCardFront", idObject(str(mm, "_idCardFront")));
        o.add("idCardBg", idObject(str(mm, "_idCardBg")));
        return Resp.json(o);
    }

    // OCR stand-ins: fixed-format fields derived from the upload's bytes.

    private Resp ocrIdCard(Req r) {
        byte[] b = upload(r, "file");
        if (b == null || b.length == 0) return Resp.error(400, 400, "未能识别身份证，请重新拍摄");
        int h = Arrays.hashCode(b) & 0x7fffffff;
        String[] surnames = {"王", "李", "张", "刘", "陈", "杨", "赵", "黄"};
        String[] given = {"伟", "芳", "娜", "敏", "静", "强", "磊", "军"};
        JsonObject o = new JsonObject();
        o.addProperty("name", surnames[h % 8] + given[(h / 8) % 8]);
        o.addProperty("address", "江苏省苏州市姑苏区平江路" + (h % 200 + 1) + "号");
        o.addProperty("idnumber", idNumber(h));
        o.addProperty("endTime", (2030 + h % 10) + "-06-30");
        ocrAnswers.put("app/idCardInfo", o);
        return Resp.json(o);
    }

    private Resp ocrDrivingLicense(Req r, Session s) {
        byte[] b = upload(r, "file");
        if (b == null || b.length == 0) return Resp.error(400, 400, "未能识别行驶证，请重新拍摄");
        int h = Arrays.hashCode(b) & 0x7fffffff;
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        JsonObject o = new JsonObject();
        o.addProperty("plateno", str(markets.get(s.market), "prefix") + letters.charAt(h % 24) + String.format("%04d", h % 10000));
        o.addProperty("vin", "LSV" + String.format("%014d", (long) h * 7 % 100000000000000L));
        o.addProperty("engineno", "E" + String.format("%07d", h % 10000000));
        o.addProperty("model", "大众牌SVW71" + String.format("%03d", h % 1000));
        o.addProperty("registerdate", (2012 + h % 10) + "-0" + (1 + h % 9) + "-15");
        o.addProperty("veaddress", "江苏省苏州市吴中区东吴北路" + (h % 300 + 1) + "号");
        ocrAnswers.put("app/carInfo", o);
        return Resp.json(o);
    }

    private Resp ocrCompany(Req r) {
        byte[] b = upload(r, "file");
        if (b == null || b.length == 0) return Resp.error(400, 400, "未能识别营业执照，请重新拍摄");
        int h = Arrays.hashCode(b) & 0x7fffffff;
        JsonObject o = new JsonObject();
        o.addProperty("name", "苏州" + new String[]{"恒达", "兴业", "宏图", "鼎盛"}[h % 4] + "贸易有限公司");
        o.addProperty("address", "江苏省苏州市工业园区星湖街" + (h % 500 + 1) + "号");
        o.addProperty("reg_num", "91320500" + String.format("%010d", h % 1000000000L));
        ocrAnswers.put("app/companyInfo", o);
        return Resp.json(o);
    }

    private Resp verifyIdCard(String name, String certCode) {
        if (name == null || certCode == null) return Resp.json(result("300", "姓名和身份证号不能为空"));
        return Resp.json(validIdNumber(certCode) ? result("200", "身份信息核验通过") : result("300", "身份证号码校验失败"));
    }

    private Resp compareFace(Req r) {
        byte[] a = upload(r, "file");
        byte[] b = upload(r, "fileTwo");
        JsonObject o = new JsonObject();
        if (a == null || a.length == 0 || b == null || b.length == 0) {
            o.addProperty("message", "未检测到人脸，请重新拍摄");
            return Resp.json(o);
        }
        // the faces are compared by their mean colour: the same face scores near 100, another far lower
        int[] ca = Media.meanRgb(a);
        int[] cb = Media.meanRgb(b);
        if (ca == null || cb == null) {
            // pictures it cannot read are scored from their bytes
            int sim = Arrays.equals(a, b) ? 100 : 80 + ((Arrays.hashCode(a) ^ Arrays.hashCode(b)) & 0x7fffffff) % 20;
            o.addProperty("similarity", sim + ".00");
            return Resp.json(o);
        }
        double d = Math.sqrt(Math.pow(ca[0] - cb[0], 2) + Math.pow(ca[1] - cb[1], 2) + Math.pow(ca[2] - cb[2], 2));
        o.addProperty("similarity", String.format(Locale.ROOT, "%.2f", Math.max(0, 100 - d / 2)));
        return Resp.json(o);
    }

    private Resp photoConfig(Req r) {
        String type = r.v("type");
        return Resp.json(photoTypes.getAsJsonArray("2".equals(type) ? "buyer" : "seller"));
    }

    private Resp uploadPicture(Req r) {
        Req.Part part = r.files.get("file");
        if (part == null || part.bytes.length == 0) return Resp.error(400, 400, "上传文件为空");
        JsonObject o = new JsonObject();
        o.addProperty("file", storeBlob(part.bytes, part.filename));
        return Resp.json(o);
    }

    // ---------------------------------------------------------------- saves

    private Resp saveSeller(Session s, JsonObject me, Req r, boolean wechat) {
        String plate = r.v("plateNumber");
        if (plate == null) return Resp.error(400, 300, "车牌号不能为空");
        JsonObject market = markets.get(s.market);
        String uuid = r.v("uuid");
        JsonObject t = uuid == null ? null : findVisible(me, x -> eq(str(x, "uuid"), uuid));
        JsonObject active = activeByPlate(s.market, plate);
        if (active != null && active != t) return Resp.error(400, 300, "该车牌号已录入，未完成交易，不能重复录入");
        long now = System.currentTimeMillis();
        boolean signing = "1".equals(flag(market, "IsSign"));
        if (t == null) {
            t = new JsonObject();
            t.addProperty("id", nextTradeId++);
            t.addProperty("uuid", uuid != null ? uuid : UUID.randomUUID().toString());
            t.addProperty("archivesNo", archivesNo(market, now, t.get("id").getAsInt()));
            t.add("files", new JsonObject());
            t.add("buyer", JsonNull.INSTANCE);
            t.add("leader", JsonNull.INSTANCE);
            t.add("errorReason", JsonNull.INSTANCE);
            t.addProperty("outStatus", (String) null);
            t.addProperty("_market", s.market);
            t.addProperty("_buyerSigned", false);
            t.addProperty("_payStatus", "1".equals(flag(market, "IsPay")) ? 1 : 2);
            t.addProperty("_time", now);
            trades.add(t);
        }
        for (String k : new String[]{"plateNumber", "vin", "labelText", "carAddress", "name", "certType", "certCode",
                "certAddress", "phone", "price", "miles", "agentName", "agentPhone", "similarity"}) {
            if (r.v(k) != null || !t.has(k)) t.addProperty(k, r.v(k));
        }
        int dealerId = dealerIdOf(me, r.v("dealers.id"));
        JsonObject dealer = dealer(dealerId);
        t.add("dealers", dealerJson(dealer));
        JsonObject contact = contact(r.v("contact.id"));
        t.add("contact", contactJson(contact));
        t.add("carDealer", staff(str(dealer, "name"), str(dealer, "phone")));
        t.add("assigned", contact == null ? JsonNull.INSTANCE : staff(str(contact, "name"), str(contact, "phone")));
        t.addProperty("submitTime", fmt(now));
        t.add("errorReason", JsonNull.INSTANCE);
        mergeFiles(t, t.getAsJsonObject("files"), upload(r, "zipfile"), "卖方");
        t.addProperty("_wechat", wechat);
        t.addProperty("_signed", !wechat && !signing);
        t.addProperty("inStatus", wechat ? "0" : signing ? "1" : "2");
        JsonObject o = carInfo(t);
        o.addProperty("code", "200");
        o.addProperty("message", "提交成功");
        return Resp.json(o);
    }

    private Resp saveBuyer(Session s, JsonObject me, Req r) {
        String archivesNo = r.v("archivesNo");
        String plate = r.v("plateNumber");
        JsonObject t = findVisible(me, x -> (archivesNo != null && archivesNo.equals(str(x, "archivesNo")))
                || (archivesNo == null && plate != null && plate.equalsIgnoreCase(str(x, "plateNumber"))));
        if (t == null) return Resp.error(400, 300, "未找到该车辆的档案");
        if (!"4".equals(str(t, "inStatus"))) return Resp.error(400, 300, "该车辆预审未通过，不能办理过户");
        if ("4".equals(str(t, "outStatus"))) return Resp.error(400, 300, "该车辆已完成过户");
        JsonObject b = t.get("buyer").isJsonObject() ? t.getAsJsonObject("buyer") : new JsonObject();
        for (String k : new String[]{"name", "certType", "certCode", "certAddress", "phone", "price", "target",
                "agentName", "agentPhone"}) {
            if (r.v(k) != null || !b.has(k)) b.addProperty(k, r.v(k));
        }
        b.add("errorReason", JsonNull.INSTANCE);
        JsonObject contact = contact(r.v("contact.id"));
        b.add("carDealer", t.get("carDealer"));
        b.add("assigned", contact == null ? JsonNull.INSTANCE : staff(str(contact, "name"), str(contact, "phone")));
        if (!b.has("files") || !b.get("files").isJsonObject()) b.add("files", new JsonObject());
        mergeFiles(t, b.getAsJsonObject("files"), upload(r, "zipfile"), "买方");
        t.add("buyer", b);
        boolean signing = "1".equals(flag(markets.get(s.market), "IsSign"));
        t.addProperty("_buyerSigned", !signing);
        t.addProperty("outStatus", signing ? "1" : "2");
        JsonObject o = carInfo(t);
        o.addProperty("code", "200");
        o.addProperty("message", "提交成功");
        return Resp.json(o);
    }

    private Resp saveBuyerWechat(JsonObject me, Req r) {
        JsonObject body = r.jsonObject();
        JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : body;
        String id = str(data, "id") != null ? str(data, "id") : r.v("id");
        JsonObject t = findVisible(me, x -> eq(str(x, "id"), id));
        if (t == null) return Resp.json(result("300", "未找到该车辆"));
        if ("4".equals(str(t, "outStatus"))) return Resp.json(result("300", "该车辆已完成过户"));
        JsonObject b = t.get("buyer").isJsonObject() ? t.getAsJsonObject("buyer") : new JsonObject();
        b.addProperty("target", str(data, "target"));
        b.addProperty("price", str(data, "price"));
        if (!b.has("files") || !b.get("files").isJsonObject()) b.add("files", new JsonObject());
        t.add("buyer", b);
        t.addProperty("outStatus", "0");
        t.addProperty("_buyerSigned", false);
        return Resp.json(result("200", "保存成功，请买方扫码完善信息"));
    }

    /**
     * Puts each zip entry ("卖方身份证正面.jpg") in as a photo of its type, skipping the other party's;
     * the MD5 files ("卖方身份证正面_MD5.txt") stay with the trade, out of its photos.
     */
    private void mergeFiles(JsonObject t, JsonObject files, byte[] zip, String party) {
        String other = "卖方".equals(party) ? "买方" : "卖方";
        for (Map.Entry<String, byte[]> e : Media.unzip(zip).entrySet()) {
            String fileName = e.getKey();
            int dot = fileName.lastIndexOf('.');
            String type = dot > 0 ? fileName.substring(0, dot) : fileName;
            if (type.startsWith(other) || e.getValue().length == 0) continue;
            if (type.endsWith("_MD5")) {
                if (!t.has("_md5")) t.add("_md5", new JsonObject());
                t.getAsJsonObject("_md5").addProperty(type, new String(e.getValue(), StandardCharsets.UTF_8));
                continue;
            }
            String ext = dot > 0 ? fileName.substring(dot + 1).toLowerCase(Locale.ROOT) : "jpg";
            files.add(type, image(type, "1", storeBlob(e.getValue(), fileName), ext));
        }
        for (Map.Entry<String, JsonElement> e : files.entrySet()) {
            e.getValue().getAsJsonObject().addProperty("status", "1");
        }
    }

    private Resp commitSendCarInfo(Session s, JsonObject me, Req r) {
        JsonObject info = r.jsonObject();
        String plate = str(info, "plateNumber");
        if (plate == null) return Resp.error(400, 300, "车牌号不能为空");
        JsonObject t = findVisible(me, x -> plate.equalsIgnoreCase(str(x, "plateNumber")) && !"4".equals(str(x, "outStatus")));
        JsonObject o = result("200", "提交成功");
        if (t == null) {
            JsonObject seller = info.has("seller") && info.get("seller").isJsonObject() ? info.getAsJsonObject("seller") : new JsonObject();
            long now = System.currentTimeMillis();
            JsonObject market = markets.get(s.market);
            t = new JsonObject();
            t.addProperty("id", nextTradeId++);
            t.addProperty("uuid", UUID.randomUUID().toString());
            t.addProperty("archivesNo", archivesNo(market, now, t.get("id").getAsInt()));
            for (String k : new String[]{"vin", "labelText", "carAddress", "certCode", "certAddress", "agentName",
                    "agentPhone", "errorReason"}) {
                t.add(k, JsonNull.INSTANCE);
            }
            t.addProperty("plateNumber", plate);
            t.addProperty("miles", str(info, "mileage"));
            t.addProperty("name", str(seller, "name"));
            t.addProperty("certType", str(seller, "type"));
            t.addProperty("phone", str(seller, "phone"));
            t.addProperty("price", str(seller, "price"));
            t.addProperty("submitTime", fmt(now));
            JsonObject dealer = dealer(dealerIds(me).get(0));
            t.add("dealers", dealerJson(dealer));
            t.add("contact", JsonNull.INSTANCE);
            t.add("carDealer", staff(str(dealer, "name"), str(dealer, "phone")));
            t.add("assigned", JsonNull.INSTANCE);
            t.add("leader", JsonNull.INSTANCE);
            t.add("files", new JsonObject());
            t.add("buyer", JsonNull.INSTANCE);
            t.addProperty("inStatus", "1");
            t.addProperty("outStatus", (String) null);
            t.addProperty("_market", s.market);
            t.addProperty("_signed", false);
            t.addProperty("_buyerSigned", false);
            t.addProperty("_payStatus", "1".equals(flag(market, "IsPay")) ? 1 : 2);
            t.addProperty("_wechat", false);
            t.addProperty("_time", now);
            trades.add(t);
        }
        o.addProperty("archiveNo", str(t, "archivesNo"));
        return Resp.json(o);
    }

    private Resp backReason(JsonObject me, String backId) {
        JsonObject t = findVisible(me, x -> eq(str(x, "id"), backId) || eq(str(x, "archivesNo"), backId));
        if (t == null) return Resp.error(400, 300, "未找到退回记录");
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "id"));
        o.addProperty("archiveNo", str(t, "archivesNo"));
        o.addProperty("reason", str(t, "errorReason"));
        JsonArray codes = new JsonArray();
        for (Map.Entry<String, JsonElement> f : t.getAsJsonObject("files").entrySet()) {
            if ("2".equals(str(f.getValue().getAsJsonObject(), "status"))) {
                for (JsonElement pt : photoTypes.getAsJsonArray("seller")) {
                    if (eq(str(pt.getAsJsonObject(), "name"), f.getKey())) codes.add(pt);
                }
            }
        }
        o.add("photoCodes", codes);
        return Resp.json(o);
    }

    private Resp sendCarInfo(JsonObject t) {
        if (t == null) return Resp.error(400, 300, "未找到车辆信息");
        JsonObject o = new JsonObject();
        o.addProperty("merchantId", str(t.getAsJsonObject("dealers"), "id"));
        o.addProperty("status", str(t, "inStatus"));
        o.addProperty("type", t.get("buyer").isJsonObject() ? "2" : "1");
        o.addProperty("plateNumber", str(t, "plateNumber"));
        o.addProperty("archiveNo", str(t, "archivesNo"));
        o.addProperty("mileage", str(t, "miles"));
        o.add("seller", party(t, str(t, "errorReason")));
        o.add("buyer", t.get("buyer").isJsonObject() ? party(t.getAsJsonObject("buyer"), str(t.getAsJsonObject("buyer"), "errorReason"))
                : JsonNull.INSTANCE);
        return Resp.json(o);
    }

    private static JsonObject party(JsonObject p, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("type", str(p, "certType"));
        o.addProperty("name", str(p, "name"));
        o.addProperty("phone", str(p, "phone"));
        o.addProperty("price", str(p, "price"));
        o.addProperty("proxyName", str(p, "agentName"));
        o.addProperty("proxyPhone", str(p, "agentPhone"));
        o.addProperty("reason", reason);
        o.add("photos", new JsonArray());
        return o;
    }

    // ---------------------------------------------------------------- contract PDFs and signing

    private Resp pdfPath(JsonObject me, String id, String party) {
        JsonObject t = findVisible(me, x -> eq(str(x, "id"), id));
        if (t == null) return Resp.json(result("300", "记录不存在"));
        if ("buyer".equals(party) && !t.get("buyer").isJsonObject()) return Resp.json(result("300", "该车辆还没有买方信息"));
        String name = party + "_" + str(t, "id") + "_" + (nextPdf++) + ".pdf";
        pdfs.put(name, new String[]{str(t, "id"), party});
        JsonObject o = result("200", "");
        o.addProperty("result", name);
        return Resp.json(o);
    }

    private Resp download(Req r) {
        if (r.path.equals("common/download/temp")) {
            String[] ref = pdfs.get(r.v("file"));
            JsonObject t = null;
            if (ref != null) {
                for (JsonObject x : trades) {
                    if (eq(str(x, "id"), ref[0])) t = x;
                }
            }
            if (t == null) return Resp.error(404, 404, "文件不存在");
            boolean buyer = "buyer".equals(ref[1]);
            JsonObject p = buyer && t.get("buyer").isJsonObject() ? t.getAsJsonObject("buyer") : t;
            List<String> lines = new ArrayList<>();
            lines.add(buyer ? "Used car purchase agreement (buyer)" : "Used car sale agreement (seller)");
            lines.add("Archive No: " + str(t, "archivesNo"));
            lines.add("Plate: " + str(t, "plateNumber"));
            lines.add("VIN: " + str(t, "vin"));
            lines.add("ID No: " + str(p, "certCode"));
            lines.add("Phone: " + str(p, "phone"));
            lines.add("Price: " + str(p, "price"));
            lines.add("Signed: " + (bool(t, buyer ? "_buyerSigned" : "_signed") ? "yes" : "no"));
            lines.add("Date: " + fmt(System.currentTimeMillis()));
            return new Resp(200, "application/pdf", Media.pdf(lines));
        }
        String id = r.path.substring("common/download/".length());
        byte[] b = blobs.get(id);
        if (b == null) return Resp.error(404, 404, "文件不存在");
        return new Resp(200, blobTypes.get(id), b);
    }

    private Resp sign(JsonObject me, Req r, boolean buyer) {
        if (!checkCode(r.v("phone"), r.v("code"))) return Resp.json(result("300", "验证码错误"));
        JsonObject t = findVisible(me, x -> eq(str(x, "id"), r.v("id")));
        if (t == null) return Resp.json(result("300", "记录不存在"));
        if (buyer) {
            if (!t.get("buyer").isJsonObject()) return Resp.json(result("300", "该车辆还没有买方信息"));
            t.addProperty("_buyerSigned", true);
            String out = str(t, "outStatus");
            if (out == null || "0".equals(out) || "1".equals(out)) t.addProperty("outStatus", "2");
        } else {
            t.addProperty("_signed", true);
            String in = str(t, "inStatus");
            if ("0".equals(in) || "1".equals(in)) t.addProperty("inStatus", "2");
        }
        JsonObject o = carInfo(t);
        o.addProperty("code", "200");
        o.addProperty("message", "签名成功");
        JsonObject res = new JsonObject();
        res.addProperty("archivesNo", str(t, "archivesNo"));
        res.addProperty("payStatus", t.get("_payStatus").getAsInt());
        o.add("result", res);
        return Resp.json(o);
    }

    // ---------------------------------------------------------------- payment and accounts

    private Resp couponPay(JsonObject me, Req r) {
        JsonObject t = findVisible(me, x -> eq(str(x, "id"), r.v("id")));
        JsonObject o = new JsonObject();
        JsonObject res = new JsonObject();
        res.addProperty("payStatus", t == null ? 1 : t.get("_payStatus").getAsInt());
        res.addProperty("archivesNo", t == null ? null : str(t, "archivesNo"));
        o.addProperty("code", 300);
        if (!checkCode(r.v("phone"), r.v("code"))) {
            o.addProperty("message", "验证码错误");
        } else if (t == null) {
            o.addProperty("message", "订单不存在");
        } else if (t.get("_payStatus").getAsInt() == 2) {
            o.addProperty("message", "订单已支付");
        } else if (coupons.getOrDefault(r.v("phone"), 0) <= 0) {
            o.addProperty("message", "会员优惠券余额不足，无法支付");
        } else {
            // one coupon pays the order
            coupons.put(r.v("phone"), coupons.get(r.v("phone")) - 1);
            t.addProperty("_payStatus", 2);
            res.addProperty("payStatus", 2);
            o.addProperty("code", 200);
            o.addProperty("message", "支付成功");
        }
        o.add("result", res);
        return Resp.json(o);
    }

    private Resp payOrder(JsonObject me, String id) {
        JsonObject t = findVisible(me, x -> eq(str(x, "id"), id));
        if (t == null) return Resp.error(400, 300, "订单不存在");
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsInt());
        o.addProperty("orderNo", "PO" + str(t, "archivesNo"));
        o.addProperty("amount", serviceFee);
        o.addProperty("payStatus", t.get("_payStatus").getAsInt());
        return Resp.json(o);
    }

    private Resp aliPayParam(JsonObject me, String id) {
        JsonObject t = findVisible(me, x -> eq(str(x, "id"), id));
        if (t == null) return Resp.error(400, 300, "订单不存在");
        if (t.get("_payStatus").getAsInt() == 2) return Resp.error(400, 300, "订单已支付");
        return Resp.text("app_id=0&method=alipay.trade.app.pay&out_trade_no=PO" + str(t, "archivesNo")
                + "&total_amount=" + Integer.parseInt(serviceFee) / 100 + ".00&sign=unsigned");
    }

    private Resp orderDetails(JsonObject me, String id) {
        for (JsonElement e : account(me).getAsJsonArray("records")) {
            JsonObject rec = e.getAsJsonObject();
            if (eq(str(rec, "id"), id)) return recordDetails(rec);
        }
        JsonObject t = findVisible(me, x -> eq(str(x, "id"), id));
        if (t == null) return Resp.error(400, 300, "订单不存在");
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", "PO" + str(t, "archivesNo"));
        o.addProperty("amount", serviceFee);
        o.addProperty("createTime", String.valueOf(t.get("_time").getAsLong()));
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("productName", "交易服务费");
        item.addProperty("tprice", serviceFee);
        item.addProperty("archivesNo", str(t, "archivesNo"));
        item.addProperty("billNo", "B" + str(t, "archivesNo"));
        item.addProperty("plateNumber", str(t, "plateNumber"));
        items.add(item);
        o.add("items", items);
        return Resp.json(o);
    }

    /** An account record read as an order of one item. */
    private Resp recordDetails(JsonObject rec) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", str(rec, "orderNo"));
        o.addProperty("amount", str(rec, "amount"));
        o.addProperty("createTime", String.valueOf(rec.get("_time").getAsLong()));
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("productName", "交易服务费");
        item.addProperty("tprice", str(rec, "amount"));
        item.addProperty("archivesNo", str(rec, "orderNo"));
        items.add(item);
        o.add("items", items);
        return Resp.json(o);
    }

    private Resp payList(JsonObject me, Req r, boolean paid) {
        List<JsonObject> list = visible(me, t -> bool(t, "_signed") && t.get("_payStatus").getAsInt() == (paid ? 2 : 1)
                && "1".equals(flag(markets.get(str(t, "_market")), "IsPay")));
        return page(list, r, t -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.get("id").getAsInt());
            o.addProperty("archivesNo", str(t, "archivesNo"));
            o.addProperty("submitTime", str(t, "submitTime"));
            o.addProperty("createTime", str(t, "submitTime"));
            o.addProperty("payAmount", new java.math.BigDecimal(serviceFee).movePointLeft(2).toPlainString()); // in yuan
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("plateNumber", str(t, "plateNumber"));
            o.add("vehicle", vehicle);
            JsonObject rec = new JsonObject();
            rec.add("vehicle", vehicle);
            o.add("transRecord", rec);
            return o;
        });
    }

    private Resp bindCard(JsonObject me, Req r) {
        if (!checkCode(r.v("phone"), r.v("code"))) return Resp.json(result("300", "验证码错误"));
        String cardNo = r.v("cardNo");
        if (cardNo == null || !cardNo.matches("\\d{8,19}")) return Resp.json(result("300", "IC卡号格式不正确"));
        if (r.v("password") == null) return Resp.json(result("300", "请输入IC卡密码"));
        account(me).addProperty("cardNo", cardNo);
        return Resp.json(result("200", "绑定成功"));
    }

    private JsonObject account(JsonObject me) {
        JsonObject a = accounts.get(str(me, "loginName"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("merchant", str(me, "loginName"));
            a.addProperty("accountNo", "A" + str(me, "loginId"));
            a.add("cardNo", JsonNull.INSTANCE);
            a.add("records", new JsonArray());
            accounts.put(str(me, "loginName"), a);
        }
        return a;
    }

    private Resp accountInfo(JsonObject me) {
        JsonObject a = account(me);
        long recharge = 0;
        long spent = 0;
        for (JsonElement e : a.getAsJsonArray("records")) {
            long amount = Long.parseLong(str(e.getAsJsonObject(), "amount"));
            if ("01".equals(str(e.getAsJsonObject(), "type"))) recharge += amount; else spent += amount;
        }
        JsonObject o = new JsonObject();
        o.addProperty("cardNo", str(a, "cardNo"));
        JsonObject acc = new JsonObject();
        // an account opens when its card is bound; until then it has no id
        acc.addProperty("id", str(a, "cardNo") == null ? null : str(me, "loginId"));
        acc.addProperty("accountNo", str(a, "accountNo"));
        acc.addProperty("name", str(me, "name"));
        acc.add("dealers", dealerJson(dealer(dealerIds(me).get(0))));
        acc.addProperty("balance", String.valueOf(recharge - spent));
        acc.addProperty("recharge", String.valueOf(recharge));
        acc.addProperty("give", "0");
        o.add("account", acc);
        return Resp.json(o);
    }

    private Resp accountRecords(JsonObject me, Req r) {
        JsonObject a = account(me);
        String cardNo = r.v("cardNo") != null ? r.v("cardNo") : r.v("accountRecord");
        long from = parseTime(r.v("start"), Long.MIN_VALUE);
        long to = parseTime(r.v("end"), Long.MAX_VALUE);
        if (r.v("end") != null && r.v("end").matches("\\d{4}-\\d{2}-\\d{2}")) to += DAY - 1; // the whole end day
        List<JsonObject> list = new ArrayList<>();
        if (cardNo == null || cardNo.equals(str(a, "cardNo")) || cardNo.equals(str(a, "accountNo"))) {
            for (JsonElement e : a.getAsJsonArray("records")) {
                long time = e.getAsJsonObject().get("_time").getAsLong();
                if (time >= from && time <= to) list.add(e.getAsJsonObject());
            }
        }
        return page(list, r, rec -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(rec, "id"));
            o.addProperty("orderNo", str(rec, "orderNo"));
            o.addProperty("type", str(rec, "type"));
            o.addProperty("amount", str(rec, "amount"));
            o.addProperty("payAmount", str(rec, "payAmount"));
            o.addProperty("createTime", String.valueOf(rec.get("_time").getAsLong()));
            return o;
        });
    }

    // ---------------------------------------------------------------- mine lists

    private Resp filingList(JsonObject me, Req r) {
        List<JsonObject> list = filter(filings, f -> eq(str(f, "merchant"), str(me, "loginName")));
        return page(list, r, f -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(f, "name"));
            o.addProperty("phone", str(f, "phone"));
            o.addProperty("disableSign", str(f, "disableSign"));
            return o;
        });
    }

    private Resp middlemanPage(Session s, JsonObject me, Req r) {
        String dealerLogin = r.v("dealers.loginName");
        String phone = r.v("middleMan.phone");
        String name = r.v("middleMan.name");
        String isApp = r.v("isApp");
        String status = r.v("status");
        List<Integer> mine = dealerIds(me);
        List<JsonObject> list = filter(middlemen, m -> {
            if (!eq(str(m, "market"), s.market)) return false;
            boolean ours = false;
            for (JsonElement d : m.getAsJsonArray("dealerIds")) {
                JsonObject dealer = dealer(d.getAsInt());
                if (mine.contains(d.getAsInt()) && (dealerLogin == null || dealerLogin.equals(str(dealer, "loginName"))
                        || dealerLogin.equals(str(me, "loginName")))) {
                    ours = true;
                }
            }
            return ours && (phone == null || str(m, "phone").contains(phone)) && (name == null || str(m, "name").contains(name))
                    && (isApp == null || isApp.equals(str(m, "isApp"))) && (status == null || status.equals(str(m, "status")));
        });
        return page(list, r, m -> {
            JsonObject o = new JsonObject();
            JsonObject mm = new JsonObject();
            mm.addProperty("name", str(m, "name"));
            mm.addProperty("phone", str(m, "phone"));
            mm.addProperty("certCode", str(m, "certCode"));
            JsonObject photo = new JsonObject();
            photo.addProperty("id", Integer.parseInt(str(m, "_regPhoto")));
            mm.add("regPhoto", photo);
            o.add("middleMan", mm);
            o.addProperty("dateTime", str(m, "dateTime"));
            o.addProperty("isApp", str(m, "isApp"));
            o.addProperty("status", str(m, "status"));
            return o;
        });
    }

    private JsonObject messageJson(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.get("id").getAsInt());
        o.addProperty("content", str(m, "content"));
        o.addProperty("createTime", fmt(m.get("_time").getAsLong()));
        return o;
    }

    private JsonObject archiveJson(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("plateNumber", str(a, "plateNumber"));
        String no = null;
        for (JsonObject t : trades) {
            if (eq(str(t, "_market"), str(a, "market")) && eq(str(t, "plateNumber"), str(a, "plateNumber"))) no = str(t, "archivesNo");
        }
        o.addProperty("archivesNo", no);
        o.addProperty("vehicleManage", str(a, "vehicleManage"));
        o.addProperty("arriveTime", fmt(a.get("_time").getAsLong()));
        return o;
    }

    private JsonObject reSignInfo(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsInt());
        o.addProperty("plateNumber", str(t, "plateNumber"));
        o.addProperty("price", str(t, "price"));
        o.addProperty("labelText", str(t, "labelText"));
        o.addProperty("name", str(t, "name"));
        o.add("contact", t.get("contact"));
        o.add("carDealer", t.get("carDealer"));
        o.add("buyer", t.get("buyer"));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    /** The trade as the app's CarInfo: server-only fields (leading "_") left out. */
    private JsonObject carInfo(JsonObject t) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : t.entrySet()) {
            if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue().deepCopy());
        }
        o.addProperty("status", statusCode(t));
        return o;
    }

    private Resp page(List<JsonObject> items, Req r, Function<JsonObject, JsonElement> mapper) {
        int page = r.v("p:page") != null ? r.intParam("p:page", 0) : r.intParam("page", 0);
        int size = r.v("p:size") != null ? r.intParam("p:size", 20) : r.intParam("pageSize", 20);
        if (size <= 0) size = 20;
        String sort = r.v("p:sort") != null ? r.v("p:sort") : r.v("sortType");
        boolean asc = sort != null && sort.toLowerCase(Locale.ROOT).endsWith("asc");
        List<JsonObject> sorted = new ArrayList<>(items);
        Comparator<JsonObject> byTime = Comparator.comparingLong(x -> x.has("_time") ? x.get("_time").getAsLong() : 0L);
        sorted.sort(asc ? byTime : byTime.reversed());
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(sorted.size(), (page + 1) * size); i++) {
            content.add(mapper.apply(sorted.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("totalPages", (sorted.size() + size - 1) / size);
        o.addProperty("totalElements", sorted.size());
        o.addProperty("number", page);
        o.addProperty("size", size);
        return Resp.json(o);
    }

    private List<JsonObject> visible(JsonObject me, Predicate<JsonObject> p) {
        List<Integer> ids = dealerIds(me);
        return filter(trades, t -> eq(str(t, "_market"), str(me, "market"))
                && ids.contains(t.getAsJsonObject("dealers").get("id").getAsInt()) && p.test(t));
    }

    private JsonObject findVisible(JsonObject me, Predicate<JsonObject> p) {
        List<JsonObject> list = visible(me, p);
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (p.test(o)) out.add(o);
        }
        return out;
    }

    private static int count(List<JsonObject> list, Predicate<JsonObject> p) {
        return filter(list, p).size();
    }

    private List<JsonObject> merchantsOfPhone(String market, String phone) {
        return filter(merchants, m -> eq(str(m, "market"), market) && hasPhone(m, phone));
    }

    private static boolean hasPhone(JsonObject m, String phone) {
        for (JsonElement p : m.getAsJsonArray("phones")) {
            if (p.getAsString().equals(phone)) return true;
        }
        return false;
    }

    private JsonObject merchant(String market, String loginName) {
        for (JsonObject m : merchants) {
            if (eq(str(m, "market"), market) && eq(str(m, "loginName"), loginName)) return m;
        }
        return null;
    }

    private static JsonObject merchantJson(JsonObject m, String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("loginId", str(m, "loginId"));
        o.addProperty("loginName", str(m, "loginName"));
        o.addProperty("plaintext", str(m, "password"));
        o.addProperty("name", str(m, "name"));
        o.addProperty("type", str(m, "type"));
        o.addProperty("address", str(m, "address"));
        o.addProperty("phone", phone != null ? phone : m.getAsJsonArray("phones").get(0).getAsString());
        return o;
    }

    private static List<Integer> dealerIds(JsonObject me) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : me.getAsJsonArray("dealerIds")) ids.add(e.getAsInt());
        return ids;
    }

    private int dealerIdOf(JsonObject me, String requested) {
        List<Integer> ids = dealerIds(me);
        try {
            int id = Integer.parseInt(requested);
            if (ids.contains(id)) return id;
        } catch (NumberFormatException | NullPointerException ignored) {
            // fall back to the merchant's first dealer
        }
        return ids.get(0);
    }

    private JsonObject dealer(int id) {
        for (JsonObject d : dealers) {
            if (d.get("id").getAsInt() == id) return d;
        }
        return null;
    }

    private JsonObject contact(String id) {
        for (JsonObject c : contacts) {
            if (eq(str(c, "id"), id)) return c;
        }
        return null;
    }

    private static JsonElement dealerJson(JsonObject d) {
        if (d == null) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        o.addProperty("id", d.get("id").getAsInt());
        o.addProperty("name", str(d, "name"));
        o.addProperty("loginName", str(d, "loginName"));
        return o;
    }

    private static JsonElement contactJson(JsonObject c) {
        if (c == null) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("name", str(c, "name"));
        o.addProperty("phone", str(c, "phone"));
        return o;
    }

    private static JsonObject staff(String name, String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("userName", name);
        o.addProperty("telephone", phone);
        return o;
    }

    private static JsonObject idObject(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private static JsonObject result(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String flag(JsonObject market, String name) {
        return str(market.getAsJsonObject("flags"), name);
    }

    private static String archivesNo(JsonObject market, long time, int id) {
        return str(market, "code") + new SimpleDateFormat("yyyyMMdd").format(new Date(time)) + String.format("%04d", id % 10000);
    }

    private static byte[] upload(Req r, String name) {
        Req.Part p = r.files.get(name);
        return p == null ? null : p.bytes;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** An 18-digit resident ID number with a valid check digit, from a hash. */
    private static String idNumber(int h) {
        String body = "320508" + (1960 + h % 40) + String.format("%02d", 1 + h % 12) + String.format("%02d", 1 + h % 28)
                + String.format("%03d", h % 1000);
        return body + checkDigit(body);
    }

    private static char checkDigit(String body17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (body17.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11);
    }

    private static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        return Character.toUpperCase(id.charAt(17)) == checkDigit(id.substring(0, 17));
    }

    private static long parseTime(String s, long dflt) {
        if (s == null) return dflt;
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        for (String f : new String[]{TIME, "yyyy-MM-dd", "yyyy-MM"}) {
            try {
                return new SimpleDateFormat(f).parse(s).getTime();
            } catch (ParseException ignored) {
                // next format
            }
        }
        return dflt;
    }

    private static String fmt(long time) {
        return new SimpleDateFormat(TIME).format(new Date(time));
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** Whether the dotted version ("1.2.9") is below the other ("1.2.33"). */
    private static boolean below(String version, String least) {
        String[] a = version.split("\\.");
        String[] b = least.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
