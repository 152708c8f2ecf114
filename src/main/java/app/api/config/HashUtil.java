/*
 * Hashes a string to a hex digest in one static method, turning a missing MD5 provider into a
 * checked IOException that callers must handle.
 */
package app.api.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    // MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits
    public static String hash(String text) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, and %02x pads each one to two
                // digits, so byte -1 becomes "ff" and byte 5 becomes "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
