// Stand-in for the host gateway's bank login setting: its definition and the value stored for it.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.Data;

@Data
public class BankLoginConfig {
    private String id;
    private MultiLangEnumBridge name;
    private MultiLangEnumBridge desc;
    private String defaultValue;
    private boolean readonly;
    private boolean nullable;
    private String inputType;
    private boolean integerType;
    private int maxValueNum;
    private String bankConfigValue;

    public BankLoginConfig set2Integer() {
        integerType = true;
        return this;
    }

    public BankLoginConfig set2MaxValueNum(int maxValueNum) {
        this.maxValueNum = maxValueNum;
        return this;
    }
}
