/*
 * Routes today's balance queries to the ISDKTodayBalance implementation of the bank version.
 */
package kd.ebg.aqap.banks.cus.service.balance;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.aqap.business.balance.atomic.ITodayBalance;
import kd.sdk.ebg.cus.api.biz.balance.ISDKTodayBalance;

public class TodayBalanceImpl extends CommonBalanceImpl<ISDKTodayBalance> implements ITodayBalance {
    /**
     * Static, so every TodayBalanceImpl shares one map, kept apart from the map of HisBalanceImpl
     * and keyed by bank version ID.
     */
    private static Map<String, ISDKTodayBalance> balanceCacheMap = new HashMap<>(1);

    @Override
    protected ISDKTodayBalance getImplFromCache(String bankVersionID) {
        // Same lookup as HisBalanceImpl, but for ISDKTodayBalance.
        return getImplFromCache(balanceCacheMap, ISDKTodayBalance.class, bankVersionID);
    }
}
