// Stand-in for the bank SDK: the answer to a payment batch or its query.
package kd.sdk.ebg.cus.bean.bank.payment;

import java.math.BigDecimal;
import java.util.List;

import kd.sdk.ebg.cus.bean.biz.payment.SDKPaymentInfo;
import lombok.Data;

@Data
public class SDKPayResponse {
    private String extData;
    private String bankBatchSeqID;
    private BigDecimal totalAmount;
    private int totalCount;
    private List<SDKPaymentInfo> paymentInfos;
}
