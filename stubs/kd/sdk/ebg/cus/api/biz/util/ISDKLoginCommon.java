// Stand-in for the bank SDK: how SDK bank code calls a custom bank interface through the plug-in.
package kd.sdk.ebg.cus.api.biz.util;

public interface ISDKLoginCommon {
    String doBiz(String bankInterfaceCode, String jsonStr);
}
