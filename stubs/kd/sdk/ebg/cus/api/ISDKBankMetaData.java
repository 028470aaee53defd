// Stand-in for the bank SDK: the metadata that an SDK bank gives for its version.
package kd.sdk.ebg.cus.api;

import java.util.List;

import kd.sdk.ebg.cus.bean.SDKBankBean;
import kd.sdk.ebg.cus.bean.SDKBankLoginConfigBean;
import kd.sdk.ebg.cus.bean.SDKDetailNoBean;

public interface ISDKBankMetaData {
    SDKBankBean getBankBean();

    boolean isUseSignConfig();

    List<SDKBankLoginConfigBean> getBankLoginConfigBean();

    SDKDetailNoBean getDetailNoBean();

    List<String> getDetailUniqueRule();
}
