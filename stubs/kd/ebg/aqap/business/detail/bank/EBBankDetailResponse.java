// Stand-in for the host gateway's answer to a detail query.
package kd.ebg.aqap.business.detail.bank;

import java.util.List;

import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import lombok.Data;

@Data
public class EBBankDetailResponse {
    private final List<DetailInfo> details;
    private BankHeader header;
}
