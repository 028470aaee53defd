// Stand-in for the host gateway: a certificate stored for a bank login setting.
package kd.ebg.aqap.common.model;

import lombok.Data;

@Data
public class CertInfo {
    private String bankConfigID;
    private String bankLoginID;
    private String customID;
    private String certID;
    private String fileContent;
}
