// Stand-in for the host gateway: stored cipher texts are written as "version$Base64".
package kd.ebg.egf.common.framework.security.manage;

import java.util.Base64;

public class AESCipherSecurity {
    public CipherInfo getCipherInfo(String data) {
        int separator = data.indexOf('$');
        CipherInfo cipherInfo = new CipherInfo();
        cipherInfo.setCipherVersion(Integer.parseInt(data.substring(0, separator)));
        cipherInfo.setCipherData(data.substring(separator + 1));
        return cipherInfo;
    }

    public String toCipherText(int cipherVersion, byte[] data) {
        return cipherVersion + "$" + Base64.getEncoder().encodeToString(data);
    }
}
