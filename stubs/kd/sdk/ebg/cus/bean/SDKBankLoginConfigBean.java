// Stand-in for the bank SDK: a bank login setting that an SDK bank asks for.
package kd.sdk.ebg.cus.bean;

import kd.ebg.egf.common.constant.ConfigInputType;
import lombok.Data;

@Data
public class SDKBankLoginConfigBean {
    private String id;
    private SDKMultiLangBean multiLangName;
    private SDKMultiLangBean multiLangDesc;
    private String defaultValue;
    private boolean readonly;
    private boolean nullable;
    private boolean password;
    private ConfigInputType inputType;
}
