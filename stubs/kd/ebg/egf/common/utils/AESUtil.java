// Stand-in for the host gateway's cipher of stored settings: AES with a key made from the setting's ID.
package kd.ebg.egf.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static String unencryptedDesEncrypt(String value, String id) {
        byte[] plain = crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(value), id);
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static String encrypt(String value, String id) {
        byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, value.getBytes(StandardCharsets.UTF_8), id);
        return Base64.getEncoder().encodeToString(encrypted);
    }

    public static byte[] crypt(int mode, byte[] data, String keyText) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
