/*
 * Routes historical balance queries over a date range to the ISDKHisBalance implementation of the
 * bank version.
 */
package kd.ebg.aqap.banks.cus.service.balance;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.sdk.ebg.cus.api.biz.balance.ISDKHisBalance;

public class HisBalanceImpl extends CommonBalanceImpl<ISDKHisBalance> implements IHisBalance {
    private static Map<String, ISDKHisBalance> balanceCacheMap = new HashMap<>(1);

    @Override
    protected ISDKHisBalance getImplFromCache(String bankVersionID) {
        return getImplFromCache(balanceCacheMap, ISDKHisBalance.class, bankVersionID);
    }
}
