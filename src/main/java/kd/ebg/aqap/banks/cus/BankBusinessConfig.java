/*
 * The business settings of the "CUS" bank version. It sets nothing of its own, so the host's
 * defaults apply.
 */
package kd.ebg.aqap.banks.cus;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;

public class BankBusinessConfig extends BankPropertyConfig {
}
