// Stand-in for the host gateway: builds the definition of a bank login setting.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String id, MultiLangEnumBridge name, String defaultValue,
            boolean readonly, boolean nullable) {
        return getMlBankLoginConfig(id, name, name, defaultValue, readonly, nullable, false);
    }

    public static BankLoginConfig getMlBankLoginConfig(String id, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean readonly, boolean nullable, boolean password) {
        BankLoginConfig config = new BankLoginConfig();
        config.setId(id);
        config.setName(name);
        config.setDesc(desc);
        config.setDefaultValue(defaultValue);
        config.setReadonly(readonly);
        config.setNullable(nullable);
        config.setInputType((password ? ConfigInputType.PASSWORD : ConfigInputType.TEXT).getInputType());
        return config;
    }
}
