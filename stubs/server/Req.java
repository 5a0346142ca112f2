// Stand-in for the app's back end: one parsed request (query and form fields, multipart parts,
// JSON body) as the app's HTTP client sends it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Req {

    /** One uploaded file part. */
    static final class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    final String method;
    /** Market id ("m1"), or null for the market list server's own files. */
    final String market;
    /** Path inside the market, without leading slash, repeated slashes collapsed. */
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    final Map<String, String> headers = new HashMap<>();
    /** JSON body; for the enveloped kinds this is the envelope's "body". */
    JsonElement json;
    String sessionToken;

    private Req(String method, String market, String path) {
        this.method = method;
        this.market = market;
        this.path = path;
    }

    static Req parse(HttpExchange ex, java.util.Set<String> marketIds) throws IOException {
        // The raw text: a path like "//app/markets.json" would otherwise be read as an authority.
        String raw = ex.getRequestURI().toString();
        int q = raw.indexOf('?');
        String query = q < 0 ? null : raw.substring(q + 1);
        if (q >= 0) raw = raw.substring(0, q);
        if (raw.startsWith("http://") || raw.startsWith("https://")) raw = raw.substring(raw.indexOf('/', raw.indexOf("//") + 2));
        String full = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/+", "/");
        if (full.startsWith("/")) full = full.substring(1);
        if (full.endsWith("/")) full = full.substring(0, full.length() - 1);
        String market = null;
        int slash = full.indexOf('/');
        String first = slash < 0 ? full : full.substring(0, slash);
        if (marketIds.contains(first)) {
            market = first;
            full = slash < 0 ? "" : full.substring(slash + 1);
        }
        Req req = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), market, full);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        req.sessionToken = cookie(req.headers.get("cookie"), StandInServer.COOKIE_NAME);
        readForm(query, req.params);

        byte[] body = ex.getRequestBody().readAllBytes();
        String type = req.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            req.readMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8), req.params);
            if (req.params.containsKey("json")) req.readJson(req.params.get("json"));
        } else if (body.length > 0) {
            req.readJson(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void readJson(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject() && e.getAsJsonObject().has("version") && e.getAsJsonObject().has("body")) {
                e = e.getAsJsonObject().get("body");
            }
            json = e;
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                    if (m.getValue().isJsonPrimitive()) params.put(m.getKey(), m.getValue().getAsString());
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
    }

    JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static void readForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void readMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Part(filename, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String marker = "; " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) return null;
        int s = i + marker.length();
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String c : header.split(";")) {
            c = c.trim();
            if (c.startsWith(name + "=")) return c.substring(name.length() + 1);
        }
        return null;
    }

    /** A field's value; absent, empty and the text "null" (how the app sends null) give null. */
    String v(String key) {
        String s = params.get(key);
        return s == null || s.isEmpty() || "null".equals(s) ? null : s;
    }

    int intParam(String key, int dflt) {
        try {
            String s = v(key);
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Text after "prefix/" in the path, e.g. the phone of "mobile/trans/middleman/{tel}". */
    String tail(String prefix) {
        return path.length() > prefix.length() ? path.substring(prefix.length() + 1) : null;
    }
}
