// Stand-in for the SDK backend: one parsed HTTP request, with the SDK's request encodings decoded.
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public class Request {
    static final int NONE = 0, PLAIN = 1, DEFAULT_KEY = 2, OWN_KEY = 3;

    public final String method, path;
    public final Map<String, String> query, form, headers;
    /** Uploaded files of a multipart body: part name -> bytes (filename in fileNames). */
    public final Map<String, byte[]> files;
    public final Map<String, String> fileNames;
    public final byte[] body;
    public final String text;
    public final JSONObject json;
    public final String service;
    public final String key;
    final int encoding;
    /** Address of the client (set by the server). */
    public String remoteAddr = "127.0.0.1";

    public Request(String method, String target, Map<String, String> headers, byte[] body) {
        this.method = method;
        int q = target.indexOf('?');
        this.path = q < 0 ? target : target.substring(0, q);
        this.query = Collections.unmodifiableMap(parseForm(q < 0 ? "" : target.substring(q + 1)));
        this.headers = Collections.unmodifiableMap(headers);
        this.body = body;
        this.text = new String(body, StandardCharsets.UTF_8);
        Map<String, String> f = new LinkedHashMap<>();
        Map<String, byte[]> fl = new LinkedHashMap<>();
        Map<String, String> fn = new LinkedHashMap<>();
        String ct = headers.getOrDefault("content-type", "").toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            f.putAll(parseForm(text));
        } else if (ct.startsWith("multipart/form-data")) {
            parseMultipart(headers.get("content-type"), body, f, fl, fn);
        }
        this.form = Collections.unmodifiableMap(f);
        this.files = Collections.unmodifiableMap(fl);
        this.fileNames = Collections.unmodifiableMap(fn);
        // decode the SDK encodings: (a) jsonStr+dk, (c) secretStr, (b) raw default-key body, or plain JSON
        JSONObject j = null;
        String k = null;
        int enc = NONE;
        try {
            String js = f.get("jsonStr");
            if (js != null && f.get("dk") != null) {
                k = Codec.decrypt(f.get("dk"));
                j = new JSONObject(Codec.decrypt(js, k));
                enc = OWN_KEY;
            } else if (js != null && js.trim().startsWith("{")) {
                j = new JSONObject(js.trim());
                enc = PLAIN;
            } else if (js != null || f.get("secretStr") != null) {
                j = new JSONObject(Codec.decrypt(js != null ? js : f.get("secretStr")));
                enc = DEFAULT_KEY;
            } else if (text.trim().startsWith("{")) {
                j = new JSONObject(text.trim());
                enc = PLAIN;
            } else if (!text.trim().isEmpty() && !ct.startsWith("multipart/")) {
                j = new JSONObject(Codec.decrypt(text.trim()));
                enc = DEFAULT_KEY;
            }
        } catch (Exception e) {
            j = null;
            k = null;
            enc = NONE;
        }
        this.json = j;
        this.key = k;
        this.encoding = enc;
        this.service = j == null ? "" : j.optString("service");
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            m.put(dec(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : dec(pair.substring(e + 1)));
        }
        return m;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Tolerant multipart parser: empty or header-less parts (the SDK's crash upload has one) are skipped. */
    private static void parseMultipart(String ct, byte[] body, Map<String, String> f, Map<String, byte[]> fl, Map<String, String> fn) {
        int b = ct.toLowerCase().indexOf("boundary=");
        if (b < 0) return;
        String boundary = ct.substring(b + 9).trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            if (start + 2 <= end && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int h = indexOf(body, crlf2, start);
            if (h >= 0 && h < end) {
                String head = new String(body, start, h - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, h + 4, end);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name != null) {
                    if (file != null) {
                        fl.put(name, content);
                        fn.put(name, file);
                    } else {
                        f.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Reads one request (headers, then a Content-Length or chunked body) from the stream; null at EOF. */
    static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) return null;
        String[] parts = line.split(" ");
        if (parts.length < 2) return null;
        Map<String, String> headers = new LinkedHashMap<>();
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            int c = h.indexOf(':');
            if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            String size;
            while ((size = readLine(in)) != null) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((h = readLine(in)) != null && !h.isEmpty()) { }
                    break;
                }
                copy(in, body, n);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length").trim()));
        }
        return new Request(parts[0], parts[1], headers, body.toByteArray());
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) throw new IOException("body cut short");
            out.write(buf, 0, r);
            n -= r;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        if (c < 0 && b.size() == 0) return null;
        return b.toString("UTF-8");
    }
}
