// Stand-in for the SDK backend's cipher: the same DES scheme the SDK's LTBaseJniLIbrary uses
// (DES/ECB/PKCS5Padding, key = first 8 UTF-8 bytes padded with '0', URL-safe Base64 without padding).
package localserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Codec {
    public static final String DEFAULT_KEY = "Rx7Jh2Sd";

    private Codec() {
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = new byte[8];
        byte[] src = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 8; i++) {
            k[i] = i < src.length ? src[i] : (byte) '0';
        }
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "DES"));
        return c;
    }

    public static String encrypt(String text, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
    }

    /** Accepts URL-safe or standard Base64, with or without padding; throws on bad input. */
    public static String decrypt(String data, String key) throws Exception {
        String s = data.trim().replace('+', '-').replace('/', '_').replace("=", "").replace(" ", "").replace("\n", "").replace("\r", "");
        byte[] raw = Base64.getUrlDecoder().decode(s);
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(raw), StandardCharsets.UTF_8);
    }

    public static String encrypt(String text) throws Exception {
        return encrypt(text, DEFAULT_KEY);
    }

    public static String decrypt(String data) throws Exception {
        return decrypt(data, DEFAULT_KEY);
    }
}
