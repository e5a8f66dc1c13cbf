// Stand-in for the SDK backend: one HTTP answer of the local server.
package localserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public class Reply {
    public int status = 200;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public byte[] body;
    public String contentType;

    public Reply(byte[] body, String contentType) {
        this.body = body == null ? new byte[0] : body;
        this.contentType = contentType;
    }

    public static Reply text(String s) {
        return new Reply(s.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    public static Reply bytes(byte[] b, String contentType) {
        return new Reply(b, contentType);
    }

    /** Encodes the reply the way the request came in: its own key, the default key, or plain JSON. */
    public static Reply sdk(Request req, JSONObject reply) throws Exception {
        String s = reply.toString();
        if (req.encoding == Request.PLAIN) {
            return text(s);
        }
        return text(req.key != null ? Codec.encrypt(s, req.key) : Codec.encrypt(s));
    }

    /** Whole content, or the part a "Range: bytes=a-[b]" header asks for (206 with Content-Range). */
    public static Reply ranged(Request req, byte[] all, String contentType) {
        String r = req.headers.get("range");
        java.util.regex.Matcher m = r == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(r.trim());
        if (m == null || !m.matches()) return bytes(all, contentType);
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? all.length - 1 : Math.min(Long.parseLong(m.group(2)), all.length - 1);
        if (from >= all.length || from > to) {
            Reply rep = bytes(new byte[0], contentType).status(416);
            rep.headers.put("Content-Range", "bytes */" + all.length);
            return rep;
        }
        Reply rep = bytes(java.util.Arrays.copyOfRange(all, (int) from, (int) to + 1), contentType).status(206);
        rep.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        return rep;
    }

    public Reply status(int code) {
        status = code;
        return this;
    }
}
