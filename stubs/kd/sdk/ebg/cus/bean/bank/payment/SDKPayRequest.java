// Stand-in for the bank SDK: a payment batch, or the query of its state.
package kd.sdk.ebg.cus.bean.bank.payment;

import java.math.BigDecimal;
import java.util.List;

import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPaymentInfo;
import lombok.Data;

@Data
public class SDKPayRequest {
    private SDKBankHeader header;
    private String bankBatchSeqID;
    private BigDecimal totalAmount;
    private int totalCount;
    private String extData;
    private List<SDKPaymentInfo> paymentInfos;
}
