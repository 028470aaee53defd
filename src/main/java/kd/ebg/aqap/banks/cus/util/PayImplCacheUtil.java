/*
 * Finds the ISDKPay implementation that should handle the payment in the current context.
 * Implementations are found by a reflective scan, created once, and kept in a static map keyed by
 * the bank version each instance reports. A lookup returns the first instance in that version's
 * group whose matchPayRoute accepts routing data built from the payment. The query implementation
 * is then taken from the matched payment implementation.
 */
package kd.ebg.aqap.banks.cus.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.sdk.ebg.cus.api.biz.payment.ISDKPay;
import kd.sdk.ebg.cus.api.biz.payment.ISDKQueryPay;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPayRouteInfo;

public class PayImplCacheUtil {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(PayImplCacheUtil.class);

    /**
     * 缓存 ISDKPay 实现类
     */
    private static Map<String, Set<ISDKPay>> payCacheMap = new HashMap<>(1);

    /**
     * 根据路由匹配缓存中的可用实现类
     *
     * @return
     */
    public static ISDKPay getImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        Object obj = EBContext.getContext().getReDevResult();
        // Only a PaymentInfo held in getReDevResult can be routed; any other object or null gives
        // null.
        if (obj instanceof PaymentInfo) {
            PaymentInfo paymentInfo = (PaymentInfo) obj;
            SDKPayRouteInfo sdkPayRouteInfo = PaymentTransferUtil.transform(paymentInfo);
            return getImplFromCache(bankVersionID, sdkPayRouteInfo);
        }

        return null;
    }

    /**
     * 初始化支付实现类的缓存
     */
    private static synchronized void initPayCache() {
        // Fills the shared static map. It is only called from the synchronized lookup, so the map
        // is read and written under the class lock.
        Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKPay.class);
        if (clzImplSet != null) {
            for (Class c : clzImplSet) {
                try {
                    // Each implementation needs an accessible no-argument constructor; one that
                    // fails to instantiate is logged and skipped, so the rest still load.
                    ISDKPay instance = (ISDKPay) c.newInstance();
                    if (!payCacheMap.containsKey(instance.getBankVersionID())) {
                        payCacheMap.put(instance.getBankVersionID(), new HashSet<>(1));
                    }
                    Set<ISDKPay> paySet = payCacheMap.get(instance.getBankVersionID());
                    paySet.add(instance);
                } catch (Throwable e) {
                    logger.error(ShowTipUtil.getNotFindClassTip(ISDKPay.class.getName()), e);
                }
            }
        }
    }

    /**
     * 根据路由匹配缓存中的可用 ISDKPay 实现类
     *
     * @param bankVersionID bankVersionID
     * @param sdkPayRouteInfo 支付路由信息
     * @return
     */
    public static synchronized ISDKPay getImplFromCache(String bankVersionID, SDKPayRouteInfo sdkPayRouteInfo) {
        // Scans again whenever the version is absent, so a version with no implementation triggers
        // a full scan on every lookup before returning null.
        if (!payCacheMap.containsKey(bankVersionID)) {
            PayImplCacheUtil.initPayCache();
        }
        Set<ISDKPay> paySet = payCacheMap.get(bankVersionID);
        if (paySet == null) {
            return null;
        }
        // Set iteration order is not defined, so when several implementations accept the same
        // route, which one is returned is not fixed.
        for (ISDKPay pay : paySet) {
            if (pay.matchPayRoute(sdkPayRouteInfo)) {
                return pay;
            }
        }
        return null;
    }

    /**
     * 根据路由匹配缓存中的可用支付查询实现类
     *
     * @return
     */
    public static ISDKQueryPay getQueryImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        Object obj = EBContext.getContext().getReDevResult();
        if (obj instanceof PaymentInfo) {
            PaymentInfo paymentInfo = (PaymentInfo) obj;
            SDKPayRouteInfo sdkPayRouteInfo = PaymentTransferUtil.transform(paymentInfo);
            return getQueryImplFromCache(bankVersionID, sdkPayRouteInfo);
        }
        return null;
    }

    public static ISDKQueryPay getQueryImplFromCache(String bankVersionID, SDKPayRouteInfo sdkPayRouteInfo) {
        // Returns null both when no payment implementation matches and when the matched one
        // returns null from queryPayImpl.
        ISDKPay isdkPay = getImplFromCache(bankVersionID, sdkPayRouteInfo);
        if (isdkPay != null) {
            return isdkPay.queryPayImpl();
        }
        return null;
    }
}
