// Stand-in for the bank SDK: what each business implementation of an SDK bank gives; with
// isBankSDK() false, the plug-in sends the packed message to the bank itself.
package kd.sdk.ebg.cus.api.biz;

import java.util.Map;

public interface ISDKBiz<Q, R> {
    String getBankVersionID();

    boolean isBankSDK();

    String pack(Q request);

    R parse(Q request, String bankResponseStr);

    String sendAndReceive(String bankRequestStr) throws Exception;

    String getHttpUri();

    Map<String, String> getHttpHeader();
}
