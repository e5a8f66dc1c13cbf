// Stand-in for the game's config and CDN servers: server list XML, announcement, obb.zip (with
// Range), images and the assert-log upload, all computed from the request and the state below.
package localserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class GameRoutes implements Routes {
    /** Game servers of the list (attributes of each server element). */
    public final List<Map<String, String>> servers = new CopyOnWriteArrayList<>();
    /** CDN host names (as the client names them in its Host header) that answer as offline. */
    public final Set<String> offlineCdnHosts = new CopyOnWriteArraySet<>();
    /** Assert logs received, in order. */
    public final List<String> assertLogs = new CopyOnWriteArrayList<>();
    /** The packs inside obb.zip: entry name -> content. */
    public final Map<String, byte[]> obbPacks = new LinkedHashMap<>();
    private static final long PACK_TIME = 946684800000L; // 2000-01-01
    public GameRoutes(LocalServer server) {
        String[] names = {"Dragon Gate", "Jade Valley", "Silver Peak"};
        for (int i = 0; i < names.length; i++) {
            Map<String, String> s = new LinkedHashMap<>();
            s.put("name", names[i]);
            s.put("ip", "127.0.0.1");
            s.put("port", "");
            s.put("group", String.valueOf(i / 2 + 1));
            s.put("gsid", String.valueOf(101 + i));
            s.put("state", String.valueOf(i % 3));
            s.put("device", "0");
            servers.add(s);
        }
        for (String pack : new String[] {"obb_base.kpk", "obb_ui.kpk"}) {
            byte[] b = new byte[48 * 1024];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) (i * 31 + pack.length());
            }
            obbPacks.put(pack, b);
        }
    }

    @Override
    public Reply handle(Request req) throws Exception {
        String p = req.path;
        if (p.endsWith("/serverlist")) {
            return Reply.bytes(serverList(req).getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
        }
        if (p.endsWith("/announcement") || p.matches(".*/announce_\\w+\\.txt")) {
            return Reply.text(announcement(req));
        }
        if (p.matches("/\\d+/obb\\.zip")) {
            String host = req.headers.getOrDefault("host", "").replaceAll(":\\d+$", "");
            if (offlineCdnHosts.contains(host)) {
                return Reply.text("cdn " + host + " offline").status(503);
            }
            return Reply.ranged(req, obbZip(p.substring(1, p.indexOf('/', 1))), "application/zip");
        }
        if (p.startsWith("/img/") && p.endsWith(".png")) {
            return Reply.bytes(image(p.substring(5)), "image/png");
        }
        if (p.equals("/assertserver/submit")) {
            String log = req.form.get("assert");
            if (log == null) {
                return Reply.text("no assert log").status(400);
            }
            assertLogs.add(log);
            return Reply.text("ok " + assertLogs.size());
        }
        return null;
    }

    /** Servers of the list; an empty port is the port the list was asked on. */
    private String serverList(Request req) {
        String version = req.query.getOrDefault("version", "0");
        String port = req.headers.getOrDefault("host", "").replaceAll("^.*:", "");
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<serverlist channel=\"")
                .append(esc(req.query.getOrDefault("channel", ""))).append("\">\n");
        x.append("  <version major=\"1\" minor=\"0\" inner=\"").append(esc(version)).append("\"/>\n");
        x.append("  <verifyserver ip=\"127.0.0.1\" port=\"").append(esc(port)).append("\"/>\n");
        for (Map<String, String> s : servers) {
            x.append("  <server");
            for (Map.Entry<String, String> a : s.entrySet()) {
                String v = a.getKey().equals("port") && a.getValue().isEmpty() ? port : a.getValue();
                x.append(' ').append(a.getKey()).append("=\"").append(esc(v)).append('"');
            }
            x.append("/>\n");
        }
        for (Map<String, String> s : servers) {
            String n = s.get("name");
            x.append("  <language name=\"").append(esc(n)).append("\" en=\"").append(esc(n))
                    .append("\" zh-hans=\"").append(esc(n)).append(" (CN)\" zh-hant=\"").append(esc(n)).append(" (TW)\"/>\n");
        }
        return x.append("</serverlist>\n").toString();
    }

    private String announcement(Request req) {
        return "Welcome to RXJH!\nChannel: " + req.query.getOrDefault("channel", "-") + ", client version "
                + req.query.getOrDefault("version", "-") + ".\nServers open: " + servers.size()
                + ".\nAssert reports received: " + assertLogs.size() + ".";
    }

    /** The obb.zip of a client version: the packs plus a version file naming it. */
    private byte[] obbZip(String version) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bout)) {
            for (Map.Entry<String, byte[]> e : obbPacks.entrySet()) {
                zip.putNextEntry(entry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
            zip.putNextEntry(entry("obb_version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bout.toByteArray();
    }

    /** An entry of a fixed time, so that the same packs give the same bytes on every request (a Range resume joins one file). */
    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(PACK_TIME);
        return e;
    }

    /** A 64x64 PNG whose colour comes from the file name. */
    private byte[] image(String name) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? rgb : ~rgb & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
