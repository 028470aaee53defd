// Stand-in for the host gateway: the business settings of a bank plug-in.
package kd.ebg.aqap.common.framework.properties;

public class BankPropertyConfig {
}
