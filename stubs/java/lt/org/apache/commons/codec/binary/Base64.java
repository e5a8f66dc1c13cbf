// Stand-in for the SDK's repackaged copy of Apache commons-codec's Base64
// (lt.org.apache.commons.codec.binary.Base64): hands on to commons-codec from Maven Central.
package lt.org.apache.commons.codec.binary;

public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(data);
    }

    public static byte[] decodeBase64(byte[] data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(data);
    }
}
