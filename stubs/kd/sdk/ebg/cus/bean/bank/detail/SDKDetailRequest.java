// Stand-in for the bank SDK: a detail query.
package kd.sdk.ebg.cus.bean.bank.detail;

import java.time.LocalDate;

import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import lombok.Data;

@Data
public class SDKDetailRequest {
    private SDKBankHeader header;
    private LocalDate startDate;
    private LocalDate endDate;
}
