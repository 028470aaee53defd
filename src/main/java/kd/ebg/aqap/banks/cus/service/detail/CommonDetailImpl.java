/*
 * The base of the detail queries. process runs the connection flow of CommonBankImpl; the detail
 * queries call it for SDK implementations that do not do their own transport. transFormat converts
 * the platform request to the SDK request and the SDK response to the platform response.
 */
package kd.ebg.aqap.banks.cus.service.detail;

import kd.ebg.aqap.banks.cus.service.CommonBankImpl;
import kd.ebg.aqap.banks.cus.util.CusBeanUtils;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailRequest;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;

public abstract class CommonDetailImpl extends CommonBankImpl<BankDetailRequest, EBBankDetailResponse> {

    public EBBankDetailResponse process(BankDetailRequest bankDetailRequest) {
        return doProcess(bankDetailRequest);
    }

    public SDKDetailRequest transFormat(BankDetailRequest bankDetailRequest) {
        SDKDetailRequest request = new SDKDetailRequest();
        CusBeanUtils.copyProperties(bankDetailRequest, request);
        request.setHeader(CusBeanUtils.transFormatHeader(bankDetailRequest.getHeader()));
        return request;
    }

    public EBBankDetailResponse transFormat(SDKDetailResponse sdkDetailResponse, BankHeader header) {
        EBBankDetailResponse response =
                new EBBankDetailResponse(CusBeanUtils.transFormatDetailInfo(sdkDetailResponse.getDetails()));
        response.setHeader(header);
        return response;
    }
}
