// Stand-in for the host gateway's detail query.
package kd.ebg.aqap.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import lombok.Data;

@Data
public class BankDetailRequest {
    private BankHeader header;
    private LocalDate startDate;
    private LocalDate endDate;
    private String serialNo;
    private String pageNum;
    private String pageSize;
    private String nextPageTag;
    private String bankCurrency;
    private String extData;
}
