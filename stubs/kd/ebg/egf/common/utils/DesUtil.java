// Stand-in for the host gateway's cipher of stored certificates, keyed by tenant, cipher version and certificate.
package kd.ebg.egf.common.utils;

import javax.crypto.Cipher;

public class DesUtil {
    public static byte[] decryptProxyCert(byte[] data, String customID, int cipherVersion, String certID) {
        return AESUtil.crypt(Cipher.DECRYPT_MODE, data, customID + cipherVersion + certID);
    }

    public static byte[] encryptProxyCert(byte[] data, String customID, int cipherVersion, String certID) {
        return AESUtil.crypt(Cipher.ENCRYPT_MODE, data, customID + cipherVersion + certID);
    }
}
