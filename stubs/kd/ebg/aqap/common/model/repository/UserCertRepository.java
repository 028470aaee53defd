// Stand-in for the host gateway's store of certificates, in memory; the host fills it.
package kd.ebg.aqap.common.model.repository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.ebg.aqap.common.model.CertInfo;

public class UserCertRepository {
    private final List<CertInfo> certs = new CopyOnWriteArrayList<>();

    public CertInfo findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(String bankConfigID, String bankLoginID,
            String customID) {
        for (CertInfo cert : certs) {
            if (cert.getBankConfigID().equals(bankConfigID) && cert.getBankLoginID().equals(bankLoginID)
                    && cert.getCustomID().equals(customID)) {
                return cert;
            }
        }
        return null;
    }

    public void save(CertInfo cert) {
        certs.add(cert);
    }
}
