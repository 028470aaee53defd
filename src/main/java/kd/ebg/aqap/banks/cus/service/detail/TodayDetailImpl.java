/*
 * Routes today's transaction-detail queries to the ISDKTodayDetail implementation of the bank
 * version, in the shape of HisDetailImpl but without the per-day split.
 */
package kd.ebg.aqap.banks.cus.service.detail;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.aqap.business.detail.atomic.ITodayDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.sdk.ebg.cus.api.biz.detail.ISDKTodayDetail;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;

public class TodayDetailImpl extends CommonDetailImpl implements ITodayDetail {
    /**
     * Static map shared by all instances, keyed by bank version ID.
     */
    private static Map<String, ISDKTodayDetail> detailCacheMap = new HashMap<>(1);

    /**
     * This overload reads the version from EBContext; process, the two flags and configFactory use
     * it, while pack and parse use the version in the request header.
     */
    private ISDKTodayDetail getImplFromCache() {
        return getImplFromCache(EBContext.getContext().getBankVersionID());
    }

    private ISDKTodayDetail getImplFromCache(String bankVersionID) {
        return getImplFromCache(detailCacheMap, ISDKTodayDetail.class, bankVersionID);
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        ISDKTodayDetail impl = getImplFromCache(bankDetailRequest.getHeader().getBankVersionID());
        // transFormat from CommonDetailImpl copies the fields and converts the header, nothing
        // more.
        return impl.pack(transFormat(bankDetailRequest));
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String bankResponseStr) {
        ISDKTodayDetail impl = getImplFromCache(bankDetailRequest.getHeader().getBankVersionID());
        // The SDK request is rebuilt so the SDK parse sees a request built like the one that was
        // packed.
        SDKDetailResponse sdkDetailResponse = impl.parse(transFormat(bankDetailRequest), bankResponseStr);
        // The response gets the request's own header object back, not a converted one.
        return transFormat(sdkDetailResponse, bankDetailRequest.getHeader());
    }

    @Override
    public EBBankDetailResponse process(BankDetailRequest bankDetailRequest) {
        // Replaces CommonDetailImpl.process, which calls doProcess, with the two-argument process
        // given the context version's implementation.
        return process(bankDetailRequest, getImplFromCache());
    }

    public boolean isSupportPage() {
        // Each call looks the implementation up again; the paging and reverse-order flags are the
        // SDK implementation's own answers.
        return getImplFromCache().isSupportPage();
    }

    public boolean isTodayDetailReverse() {
        return getImplFromCache().isDetailReverse();
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        configFactory(factory, getImplFromCache());
    }
}
