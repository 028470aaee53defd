// Stand-in for the host gateway: the SDK metadata registered for each bank version.
package kd.ebg.aqap.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.sdk.ebg.cus.api.ISDKBankMetaData;

public class CUSMetaDataCache {
    private static final CUSMetaDataCache INSTANCE = new CUSMetaDataCache();

    private final Map<String, ISDKBankMetaData> metaData = new ConcurrentHashMap<>();

    public static CUSMetaDataCache getInstance() {
        return INSTANCE;
    }

    public ISDKBankMetaData getCUSMetaDataImpl(String bankVersionID) {
        return metaData.get(bankVersionID);
    }

    public void put(String bankVersionID, ISDKBankMetaData bankMetaData) {
        metaData.put(bankVersionID, bankMetaData);
    }
}
