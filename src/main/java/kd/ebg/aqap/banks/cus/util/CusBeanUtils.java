/*
 * Converts between the platform's internal account, balance, detail and payment beans and the SDK
 * beans used by custom bank implementations, in both directions. Each converter starts from a
 * fresh target and runs copyProperties for the plain fields. It then sets by hand the parts the
 * generic copy is not relied on for: nested accounts, proxy lists and the reversed map fields.
 * Null input never raises here; it yields an empty bean or an empty list. Detail conversion also
 * derives receipt numbers through MatchRule and makes repeats within one batch unique with a
 * numeric suffix.
 */
package kd.ebg.aqap.banks.cus.util;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.file.FieldUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcnt;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcntProxy;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.biz.balance.SDKBalanceInfo;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPaymentInfo;

public class CusBeanUtils {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(CusBeanUtils.class);

    /**
     * Does nothing when either side is null, so the converters can pass possibly null sources
     * without checking them first; the field copy itself is left entirely to
     * FieldUtils.fieldsCopy.
     */
    public static void copyProperties(Object sourceObj, Object targetObj) {
        if (sourceObj != null && targetObj != null) {
            FieldUtils.fieldsCopy(sourceObj, targetObj);
        }
    }
    // BankHeader
    /**
     * 转换为SDKBankHeader
     *
     * @param bankHeader
     * @return
     */
    public static SDKBankHeader transFormatHeader(BankHeader bankHeader) {
        // The header is created before the null check, so a null bankHeader returns an empty
        // SDKBankHeader rather than null.
        SDKBankHeader header = new SDKBankHeader();
        if (bankHeader != null) {
            copyProperties(bankHeader, header);
            // The account is converted by transFormatBankAcnt and set after the generic copy, so
            // it replaces whatever copyProperties put into acnt.
            SDKBankAcnt sdkBankAcnt = transFormatBankAcnt(bankHeader.getAcnt());
            header.setAcnt(sdkBankAcnt);
        }
        return header;
    }

    public static SDKBankAcnt transFormatBankAcnt(BankAcnt bankAcnt) {
        // A null account gives an empty SDKBankAcnt. Proxies are rebuilt by hand, so only
        // currency, inquiry account, pay account and SWIFT code carry over for each proxy.
        SDKBankAcnt sdkBankAcnt = new SDKBankAcnt();
        if (bankAcnt != null) {
            copyProperties(bankAcnt, sdkBankAcnt);
            List<BankAcnt.Proxy> proxyList = bankAcnt.getProxy();
            // When the source has no proxy list, the target still gets an empty list, never null.
            List<SDKBankAcntProxy> sdkBankAcntProxyList = new ArrayList(1);
            if (proxyList != null) {
                for (BankAcnt.Proxy proxy : proxyList) {
                    SDKBankAcntProxy sdkBankAcntProxy = new SDKBankAcntProxy();
                    sdkBankAcntProxy.setCurrency(proxy.getCurrency());
                    sdkBankAcntProxy.setInquiryAccount(proxy.getInquiryaccount());
                    sdkBankAcntProxy.setPayAccount(proxy.getPayaccount());
                    sdkBankAcntProxy.setSwiftCode(proxy.getSwiftCode());
                    sdkBankAcntProxyList.add(sdkBankAcntProxy);
                }
            }
            sdkBankAcnt.setProxy(sdkBankAcntProxyList);
        }
        return sdkBankAcnt;
    }

    public static BankAcnt transFormatSDKBankAcnt(SDKBankAcnt sdkBankAcnt) {
        // Mirror of transFormatBankAcnt: the same four proxy fields are mapped back, and a null or
        // missing proxy list likewise ends as an empty list.
        BankAcnt bankAcnt = new BankAcnt();
        if (sdkBankAcnt != null) {
            copyProperties(sdkBankAcnt, bankAcnt);
            List<SDKBankAcntProxy> sdkBankAcntProxyList = sdkBankAcnt.getProxy();
            List<BankAcnt.Proxy> proxyList = new ArrayList<>(1);
            if (sdkBankAcntProxyList != null) {
                for (SDKBankAcntProxy sdkBankAcntProxy : sdkBankAcntProxyList) {
                    BankAcnt.Proxy proxy = new BankAcnt.Proxy();
                    proxy.setCurrency(sdkBankAcntProxy.getCurrency());
                    proxy.setInquiryaccount(sdkBankAcntProxy.getInquiryAccount());
                    proxy.setPayaccount(sdkBankAcntProxy.getPayAccount());
                    proxy.setSwiftCode(sdkBankAcntProxy.getSwiftCode());
                    proxyList.add(proxy);

                }
            }
            bankAcnt.setProxy(proxyList);
        }
        return bankAcnt;
    }

    public static List<SDKBankAcnt> transFormatBankAcnt(List<BankAcnt> bankAcntList) {
        // Converts element by element: a null list gives an empty list, and null elements become
        // empty SDKBankAcnt beans rather than being dropped.
        List<SDKBankAcnt> sdkBankAcntList = new ArrayList<>(1);
        if (bankAcntList != null) {
            for (BankAcnt bankAcnt : bankAcntList) {
                sdkBankAcntList.add(transFormatBankAcnt(bankAcnt));
            }
        }
        return sdkBankAcntList;
    }

    public static List<BankAcnt> transFormatSDKBankAcnt(List<SDKBankAcnt> sdkBankAcntList) {
        // Follows the same rule in reverse: a null list gives an empty list, and null elements
        // become empty BankAcnt beans.
        List<BankAcnt> bankAcntList = new ArrayList<>(1);
        if (sdkBankAcntList != null) {
            for (SDKBankAcnt sdkBankAcnt : sdkBankAcntList) {
                bankAcntList.add(transFormatSDKBankAcnt(sdkBankAcnt));
            }
        }
        return bankAcntList;
    }

    // BalanceInfo
    public static List<BalanceInfo> transFormatBalanceInfo(List<SDKBalanceInfo> sdkBalanceInfoList) {
        // The nested account is converted explicitly after the generic copy so the result holds a
        // BankAcnt rather than the SDK account type; a null list gives an empty list.
        List<BalanceInfo> balanceInfoList = new ArrayList<>(1);
        if (sdkBalanceInfoList != null) {
            for (SDKBalanceInfo sdkBalanceInfo : sdkBalanceInfoList) {
                BalanceInfo balanceInfo = new BalanceInfo();
                copyProperties(sdkBalanceInfo, balanceInfo);
                balanceInfo.setBankAcnt(transFormatSDKBankAcnt(sdkBalanceInfo.getBankAcnt()));
                balanceInfoList.add(balanceInfo);
            }
        }
        return balanceInfoList;
    }

    // DetailInfo
    public static List<DetailInfo> transFormatDetailInfo(List<SDKDetailInfo> sdkDetailInfoList) {

        List<DetailInfo> detailInfoList = new ArrayList(1);

        // Counts receipt numbers seen in this call only, so repeats are made unique within one
        // list but never across calls. Each value is how many times that number has repeated so
        // far.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(16);

        if (sdkDetailInfoList != null) {
            for (SDKDetailInfo sdkDetailInfo : sdkDetailInfoList) {
                DetailInfo detailInfo = new DetailInfo();
                copyProperties(sdkDetailInfo, detailInfo);
                //单独复制 Map 数据
                detailInfo.setReversed1(sdkDetailInfo.getReversed1());
                // These setters run after copyProperties, so the source maps overwrite whatever
                // the generic copy assigned to those fields.
                detailInfo.setReversed2(sdkDetailInfo.getReversed2());
                detailInfo.setReversed3(sdkDetailInfo.getReversed3());
                detailInfo.setReversed4(sdkDetailInfo.getReversed4());
                detailInfo.setReversedSysField(sdkDetailInfo.getReversedSysField());
                detailInfo.setReversedBizField(sdkDetailInfo.getReversedBizField());

                //根据 jsonMap 生成回单编号
                String jsonStr = detailInfo.getJsonMap();
                // Rows with an empty jsonMap keep whatever receiptNo the generic copy gave them
                // and take no part in the duplicate count.
                if (StringUtils.isNotEmpty(jsonStr)) {
                    String transDate = LocalDateUtil.formatDate(detailInfo.getTransDate());
                    String receiptNo = MatchRule.getInstance().getReceiptNo(detailInfo.getAccNo(), transDate, jsonStr);
                    //如果存在返回明细为重包流水，处理重包流水
                    if (countMap.containsKey(receiptNo)) {
                        // The first row with a given number keeps it unchanged and records 0. Each
                        // repeat raises the count and gets a four-digit suffix, so three rows that
                        // all yield ABC become ABC, ABC-0001 and ABC-0002. Counts above 9999 give
                        // five digits.
                        int count = countMap.get(receiptNo) + 1;
                        countMap.put(receiptNo, count);
                        receiptNo = receiptNo + "-" + String.format("%04d", count);
                    } else {
                        countMap.put(receiptNo, 0);
                    }
                    detailInfo.setReceiptNo(receiptNo);
                }

                detailInfoList.add(detailInfo);
            }
        }
        return detailInfoList;
    }

    public static List<PaymentInfo> transFormatPaymentInfo(List<SDKPaymentInfo> sdkPaymentInfoList) {
        // Copies SDK payments back into PaymentInfo beans. Unlike the detail converter, no receipt
        // number is derived, and the reversed maps are set after the generic copy so they take
        // precedence.
        List<PaymentInfo> paymentInfoList = new ArrayList<>(1);
        if (sdkPaymentInfoList != null) {
            for (SDKPaymentInfo sdkPaymentInfo : sdkPaymentInfoList) {
                PaymentInfo paymentInfo = new PaymentInfo();
                copyProperties(sdkPaymentInfo, paymentInfo);
                //单独复制 Map 数据
                paymentInfo.setReversed1(sdkPaymentInfo.getReversed1());
                paymentInfo.setReversed2(sdkPaymentInfo.getReversed2());
                paymentInfo.setReversed3(sdkPaymentInfo.getReversed3());
                paymentInfo.setReversed4(sdkPaymentInfo.getReversed4());
                paymentInfo.setReversedBizField(sdkPaymentInfo.getReversedBizField());
                paymentInfo.setReversedSysField(sdkPaymentInfo.getReversedSysField());
                paymentInfoList.add(paymentInfo);
            }
        }
        return paymentInfoList;
    }

    public static List<SDKPaymentInfo> transFormatSDKPaymentInfo(List<PaymentInfo> paymentInfoList) {
        // Besides the generic copy and the reversed maps, the individual flag is derived here from
        // the incomeType system field.
        List<SDKPaymentInfo> sdkPaymentInfoList = new ArrayList<>(1);
        if (paymentInfoList != null) {
            for (PaymentInfo paymentInfo : paymentInfoList) {
                SDKPaymentInfo sdkPaymentInfo = new SDKPaymentInfo();
                copyProperties(paymentInfo, sdkPaymentInfo);
                //单独复制 Map 数据
                sdkPaymentInfo.setReversed1(paymentInfo.getReversed1());
                sdkPaymentInfo.setReversed2(paymentInfo.getReversed2());
                sdkPaymentInfo.setReversed3(paymentInfo.getReversed3());
                sdkPaymentInfo.setReversed4(paymentInfo.getReversed4());
                sdkPaymentInfo.setReversedBizField(paymentInfo.getReversedBizField());
                sdkPaymentInfo.setReversedSysField(paymentInfo.getReversedSysField());
                String incomeType = paymentInfo.getSys("incomeType");
                // Only the exact value individual sets true; null or any other value sets false
                // explicitly, so the flag is always assigned.
                if ("individual".equals(incomeType)) {
                    sdkPaymentInfo.setIndividual(true);
                } else {
                    sdkPaymentInfo.setIndividual(false);
                }
                sdkPaymentInfoList.add(sdkPaymentInfo);
            }
        }
        return sdkPaymentInfoList;
    }
}
