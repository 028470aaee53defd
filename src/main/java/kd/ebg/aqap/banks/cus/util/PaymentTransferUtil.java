/*
 * Adapts payment data between the platform and custom SDK implementations. It covers route info
 * for choosing an implementation, outgoing requests, incoming responses, and writing results back
 * onto the original payments. List conversions go through CusBeanUtils. The write-back instead
 * updates the caller's existing PaymentInfo objects in place, matching them by detail sequence ID.
 */
package kd.ebg.aqap.banks.cus.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPayRouteInfo;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPaymentInfo;

public class PaymentTransferUtil {

    public static SDKPayRouteInfo transform(PaymentInfo paymentInfo) {
        // Only these fields reach ISDKPay.matchPayRoute, so routing on any other payment attribute
        // needs it copied here; a null paymentInfo throws.
        SDKPayRouteInfo sdkPayRouteInfo = new SDKPayRouteInfo();

        sdkPayRouteInfo.setSubBizType(paymentInfo.getSubBizType());

        sdkPayRouteInfo.setAmount(paymentInfo.getAmount());
        sdkPayRouteInfo.setCurrency(paymentInfo.getCurrency());
        sdkPayRouteInfo.setExplanation(paymentInfo.getExplanation());
        sdkPayRouteInfo.setIndividual(paymentInfo.is2Individual());
        sdkPayRouteInfo.setSameBank(paymentInfo.is2SameBank());
        sdkPayRouteInfo.setUseCn(paymentInfo.getUseCN());
        sdkPayRouteInfo.setUrgent(paymentInfo.is2Urgent());

        sdkPayRouteInfo.setSysField(paymentInfo.getReversedSysField());
        return sdkPayRouteInfo;
    }

    public static SDKPayRequest transFormat(BankPayRequest payRequest) {
        SDKPayRequest request = new SDKPayRequest();
        // The header is converted explicitly. The payment list is set last, so the SDK beans from
        // transFormatSDKPaymentInfo, with their derived individual flag, replace anything the
        // generic copy placed there.
        SDKBankHeader sdkBankHeader = CusBeanUtils.transFormatHeader(payRequest.getHeader());
        request.setHeader(sdkBankHeader);
        CusBeanUtils.copyProperties(payRequest, request);
        request.setPaymentInfos(CusBeanUtils.transFormatSDKPaymentInfo(payRequest.getPaymentInfos()));
        return request;
    }

    public static EBBankPayResponse transFormat(SDKPayResponse sdkPayResponse, BankHeader header) {
        // The header comes from the caller rather than from the SDK response, and only the listed
        // fields are carried over from the response.
        EBBankPayResponse response = new EBBankPayResponse();
        response.setHeader(header);
        response.setExtData(sdkPayResponse.getExtData());
        response.setBankBatchSeqID(sdkPayResponse.getBankBatchSeqID());
        response.setTotalAmount(sdkPayResponse.getTotalAmount());
        response.setTotalCount(sdkPayResponse.getTotalCount());
        response.setPaymentInfos(CusBeanUtils.transFormatPaymentInfo(sdkPayResponse.getPaymentInfos()));
        return response;
    }

    /**
     * 根据明细id写回最终结果
     *
     * @param paymentInfos
     * @param sdkPaymentInfos
     */
    public static void writeBackPaymentInfo(List<PaymentInfo> paymentInfos, List<SDKPaymentInfo> sdkPaymentInfos) {
        if (paymentInfos == null || sdkPaymentInfos == null) {
            return;
        }
        // Keyed by detailSeqID; if two SDK entries share an ID, the later one wins.
        Map<String, SDKPaymentInfo> paymentDetailsMap = new HashMap<>(sdkPaymentInfos.size());

        for (SDKPaymentInfo sdkPaymentInfo : sdkPaymentInfos) {
            String detailSeqID = sdkPaymentInfo.getDetailSeqID();
            paymentDetailsMap.put(detailSeqID, sdkPaymentInfo);
        }
        // An empty SDK list leaves every payment untouched.
        if (paymentDetailsMap.size() > 0) {
            for (PaymentInfo paymentInfo : paymentInfos) {
                String detailSeqID = paymentInfo.getDetailSeqID();
                // Payments with no matching SDK entry keep their values. Matched ones get the bank
                // reference, the flag ID and the reversed maps, replacing what they held.
                if (paymentDetailsMap.containsKey(detailSeqID)) {
                    SDKPaymentInfo sdkPaymentInfo = paymentDetailsMap.get(detailSeqID);
                    paymentInfo.setBankRefID(sdkPaymentInfo.getBankRefID());
                    paymentInfo.setKdFlagID(sdkPaymentInfo.getKdFlagID());
                    //单独复制 Map 数据
                    paymentInfo.setReversed1(sdkPaymentInfo.getReversed1());
                    paymentInfo.setReversed2(sdkPaymentInfo.getReversed2());
                    paymentInfo.setReversed3(sdkPaymentInfo.getReversed3());
                    paymentInfo.setReversed4(sdkPaymentInfo.getReversed4());
                    paymentInfo.setReversedBizField(sdkPaymentInfo.getReversedBizField());
                    paymentInfo.setReversedSysField(sdkPaymentInfo.getReversedSysField());
                }
            }
            paymentDetailsMap.clear();
        }
    }
}
