// Stand-in for the bank SDK: a custom bank interface of an SDK bank, named by its interface code.
package kd.sdk.ebg.cus.api.biz.other;

import java.util.Map;

public interface ISDKCommon {
    String getBankInterfaceCode();

    boolean isBankSDK();

    String pack(String jsonStr);

    String parse(String bankResponseStr);

    String sendAndReceive(String bankRequestStr) throws Exception;

    String getHttpUri();

    Map<String, String> getHttpHeader();
}
