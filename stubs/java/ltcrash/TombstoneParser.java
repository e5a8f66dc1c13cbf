// Stand-in for the crash catcher's log parser (repackaged xCrash, which can't be had): reads back a log the
// catcher wrote. "Key: 'value'" and "key: value" lines become entries; a "name:" line followed by lines up to a
// blank line becomes a section entry; the emergency text, when given, is the "emergency" entry.
package ltcrash;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TombstoneParser {

    private TombstoneParser() {
    }

    public static Map<String, String> parse(String logPath, String emergency) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (logPath != null) {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(logPath), "UTF-8"))) {
                String line;
                String section = null;
                StringBuilder body = new StringBuilder();
                while ((line = r.readLine()) != null) {
                    if (section != null) {
                        if (line.isEmpty()) {
                            map.put(section, body.toString());
                            section = null;
                            body.setLength(0);
                        } else {
                            body.append(line).append('\n');
                        }
                        continue;
                    }
                    if (line.endsWith(":") && !line.contains(": ")) {
                        section = line.substring(0, line.length() - 1);
                        continue;
                    }
                    int c = line.indexOf(": ");
                    if (c > 0 && !line.startsWith("pid:")) {
                        String v = line.substring(c + 2);
                        if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) v = v.substring(1, v.length() - 1);
                        map.put(line.substring(0, c), v);
                    } else if (line.startsWith("pid:")) {
                        map.put("pid", line.substring(4).trim());
                    }
                }
                if (section != null) map.put(section, body.toString());
            }
        }
        if (emergency != null) map.put("emergency", emergency);
        return map;
    }
}
