/*
 * The flow that today's and historical balance queries share: each routes to the SDK
 * implementation of the bank version that its subclass caches, and the SDK balances come back
 * with their accounts and proxies through CusBeanUtils.
 */
package kd.ebg.aqap.banks.cus.service.balance;

import kd.ebg.aqap.banks.cus.service.CommonBankImpl;
import kd.ebg.aqap.banks.cus.util.CusBeanUtils;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.sdk.ebg.cus.api.biz.ISDKBiz;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceRequest;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceResponse;

/**
 * T ties a subclass to one SDK balance interface, so pack and parse call it with SDKBalanceRequest
 * and get SDKBalanceResponse back without casts.
 */
public abstract class CommonBalanceImpl<T extends ISDKBiz<SDKBalanceRequest, SDKBalanceResponse>>
        extends CommonBankImpl<BankBalanceRequest, EBBankBalanceResponse> {

    /**
     * Returns the SDK implementation of the given bank version; the subclasses shown look it up
     * through the inherited helper, each with its own static map.
     */
    protected abstract T getImplFromCache(String bankVersionID);

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        // pack and parse take the bank version from the request header, whereas process and
        // configFactory take it from EBContext.
        T impl = getImplFromCache(bankBalanceRequest.getHeader().getBankVersionID());
        return impl.pack(transFormat(bankBalanceRequest));
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String bankResponseStr) {
        T impl = getImplFromCache(bankBalanceRequest.getHeader().getBankVersionID());
        // The request is converted again here, so the SDK parse gets a request built the same way
        // as the one pack handed over.
        SDKBalanceResponse sdkBalanceResponse = impl.parse(transFormat(bankBalanceRequest), bankResponseStr);
        // Only the SDK balance list is carried into the platform response; no header is set on it
        // here.
        return new EBBankBalanceResponse(CusBeanUtils.transFormatBalanceInfo(sdkBalanceResponse.getBalanceInfos()));
    }

    public EBBankBalanceResponse process(BankBalanceRequest bankBalanceRequest) {
        // Hands the context version's implementation to the inherited two-argument process, which
        // runs the request with it.
        return process(bankBalanceRequest, getImplFromCache(EBContext.getContext().getBankVersionID()));
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        configFactory(factory, getImplFromCache(EBContext.getContext().getBankVersionID()));
    }

    public SDKBalanceRequest transFormat(BankBalanceRequest bankBalanceRequest) {
        SDKBalanceRequest request = new SDKBalanceRequest();
        // The copy runs first; header and accounts are then set to converted SDK beans, so
        // whatever the copy put in those two fields is overwritten.
        CusBeanUtils.copyProperties(bankBalanceRequest, request);
        request.setHeader(CusBeanUtils.transFormatHeader(bankBalanceRequest.getHeader()));
        request.setAcnts(CusBeanUtils.transFormatBankAcnt(bankBalanceRequest.getAcnts()));
        return request;
    }
}
