// Stand-in for the host gateway's payment batch.
package kd.ebg.aqap.business.payment.bank;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import lombok.Data;

@Data
public class BankPayRequest {
    private BankHeader header;
    private String bankBatchSeqID;
    private BigDecimal totalAmount;
    private int totalCount;
    private String extData;
    private List<PaymentInfo> paymentInfos;
}
