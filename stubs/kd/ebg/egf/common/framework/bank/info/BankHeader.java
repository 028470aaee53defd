// Stand-in for the host gateway's header of a bank request.
package kd.ebg.egf.common.framework.bank.info;

import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

@Data
public class BankHeader {
    private String bankVersionID;
    private String bankLoginID;
    private BankAcnt acnt;
}
