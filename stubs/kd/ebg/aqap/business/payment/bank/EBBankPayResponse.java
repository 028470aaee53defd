// Stand-in for the host gateway's answer to a payment batch or its query.
package kd.ebg.aqap.business.payment.bank;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import lombok.Data;

@Data
public class EBBankPayResponse {
    private BankHeader header;
    private String extData;
    private String bankBatchSeqID;
    private BigDecimal totalAmount;
    private int totalCount;
    private List<PaymentInfo> paymentInfos;
}
