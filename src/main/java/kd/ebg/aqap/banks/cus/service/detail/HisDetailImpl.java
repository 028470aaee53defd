/*
 * Routes historical transaction-detail queries to a pluggable ISDKHisDetail implementation that is
 * found by reflection, chosen by bank version ID and kept in a static map shared by all instances.
 * process picks the implementation from the current EBContext and may split the date range into
 * single-day requests, running subProcess for each. subProcess either uses the inherited
 * CommonDetailImpl flow or calls pack, the implementation's own sendAndReceive, and then parse.
 * pack and parse convert between the platform request and response types and the SDK beans through
 * transFormat. The remaining methods pass capability flags, the URI and headers from the same
 * cached implementation.
 */
package kd.ebg.aqap.banks.cus.service.detail;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.sdk.ebg.cus.api.biz.detail.ISDKHisDetail;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailRequest;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;

public class HisDetailImpl extends CommonDetailImpl implements IHisDetail {
    /**
     * 历史明细定制化开发
     */
    private static Map<String, ISDKHisDetail> detailCacheMap = new HashMap<>(1);

    /**
     * Takes the bank version from the current request context, so it must run inside a populated
     * EBContext. pack and parse take the version from the request header instead. Like them, it
     * raises a service exception when no implementation reports that version.
     */
    private ISDKHisDetail getImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        ISDKHisDetail isdkDetail = getImplFromCache(bankVersionID);
        if (isdkDetail == null) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKHisDetail.class.getName()));
        }
        return isdkDetail;
    }

    /**
     * On a miss, creates every subtype found by ReflectUtil through its no-arg constructor and
     * registers each under the version it reports, not only the one requested, so one scan fills
     * entries for all versions. If no class reports the requested ID, the result is null and the
     * scan runs again on the next call for that ID.
     */
    private static synchronized ISDKHisDetail getImplFromCache(String bankVersionID) {
        if (detailCacheMap.containsKey(bankVersionID) == false) {
            Set<Class<? extends Object>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKHisDetail.class);
            if (clzImplSet != null) {
                for (Class implClass : clzImplSet) {
                    try {
                        ISDKHisDetail instance = (ISDKHisDetail) implClass.newInstance();
                        detailCacheMap.put(instance.getBankVersionID(), instance);
                    } catch (Throwable ex) {
                        EBGLogger logger = EBGLogger.getInstance().getLogger(HisDetailImpl.class);
                        logger.error(ShowTipUtil.getNotFindClassTip(ISDKHisDetail.class.getName()), ex);
                    }
                }
            }
        }
        return detailCacheMap.get(bankVersionID);
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {

        String result = "";
        String bankVersionID = bankDetailRequest.getHeader().getBankVersionID();
        ISDKHisDetail impl = getImplFromCache(bankVersionID);
        // A missing implementation raises a service exception; the empty default is never
        // returned.
        if (impl != null) {
            SDKDetailRequest request = transFormat(bankDetailRequest);
            result = impl.pack(request);
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKHisDetail.class.getName()));
        }
        return result;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String bankResponseStr) {

        String bankVersionID = bankDetailRequest.getHeader().getBankVersionID();
        ISDKHisDetail impl = getImplFromCache(bankVersionID);
        if (impl != null) {
            SDKDetailRequest request = transFormat(bankDetailRequest);
            SDKDetailResponse sdkDetailResponse = impl.parse(request, bankResponseStr);
            // The original request header is passed along with the SDK response to build the
            // platform response.
            return transFormat(sdkDetailResponse, bankDetailRequest.getHeader());
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKHisDetail.class.getName()));
        }
    }

    @Override
    public EBBankDetailResponse process(BankDetailRequest bankDetailRequest) {
        ISDKHisDetail impl = getImplFromCache();
        // With per-day splitting, a range of 1 to 3 March becomes three requests whose start and
        // end dates are both 1, 2 and 3 March in turn. Their detail lists are joined in date
        // order.
        if (impl.isSplitByDay()) {
            List<DetailInfo> detailList = new ArrayList<>(16);
            LocalDate tempDate = bankDetailRequest.getStartDate();
            LocalDate endDate = bankDetailRequest.getEndDate();
            // One copy is reused for every day, and only its dates change on each pass.
            BankDetailRequest tempRequest = createTempRequest(bankDetailRequest);
            // Includes endDate. A start date after the end date makes no calls and returns an
            // empty response.
            while (tempDate.isAfter(endDate) == false) {
                tempRequest.setStartDate(tempDate);
                tempRequest.setEndDate(tempDate);
                EBBankDetailResponse tempResponse = subProcess(tempRequest, impl);
                // Null responses and empty detail lists are skipped, so a day without data adds
                // nothing.
                if (tempResponse != null) {
                    List<DetailInfo> subDetailList = tempResponse.getDetails();
                    if (CollectionUtil.isNotEmpty(subDetailList)) {
                        detailList.addAll(subDetailList);
                    }
                }
                tempDate = tempDate.plusDays(1);
            }
            // Only the details are merged; other fields of the per-day responses are dropped.
            return new EBBankDetailResponse(detailList);
        } else {
            return subProcess(bankDetailRequest, impl);
        }
    }

    /**
     * Copies references, so the header and ext data objects are the same ones the original request
     * holds. The dates are left for the caller to set.
     */
    public BankDetailRequest createTempRequest(BankDetailRequest bankDetailRequest) {
        BankDetailRequest tempRequest = new BankDetailRequest();
        tempRequest.setHeader(bankDetailRequest.getHeader());
        tempRequest.setSerialNo(bankDetailRequest.getSerialNo());
        tempRequest.setPageNum(bankDetailRequest.getPageNum());
        tempRequest.setPageSize(bankDetailRequest.getPageSize());
        tempRequest.setNextPageTag(bankDetailRequest.getNextPageTag());
        tempRequest.setBankCurrency(bankDetailRequest.getBankCurrency());
        tempRequest.setExtData(bankDetailRequest.getExtData());
        return tempRequest;
    }

    public EBBankDetailResponse subProcess(BankDetailRequest bankDetailRequest, ISDKHisDetail impl) {
        return process(bankDetailRequest, impl);
    }

    public boolean isSupportPage() {
        ISDKHisDetail impl = getImplFromCache();
        return impl.isSupportPage();
    }

    public boolean isHistoryDetailReverse() {
        ISDKHisDetail impl = getImplFromCache();
        return impl.isDetailReverse();
    }

    /**
     * Sets the URI only when it is non-empty and otherwise keeps the factory's existing one, then
     * copies every header entry. getHttpHeader must return a non-null map here.
     */
    public void configFactory(ConnectionFactory factory) {
        configFactory(factory, getImplFromCache());
    }
}
