// Stand-in for the host gateway: a stored cipher text, its version and its bytes.
package kd.ebg.egf.common.framework.security.manage;

import lombok.Data;

@Data
public class CipherInfo {
    private int cipherVersion;
    private String cipherData;
    private byte[] fileBytes;
}
