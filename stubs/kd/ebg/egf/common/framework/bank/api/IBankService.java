// Stand-in for the host gateway: the type of the services that a bank plug-in lists.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
}
