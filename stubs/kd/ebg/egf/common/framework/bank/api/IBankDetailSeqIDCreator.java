// Stand-in for the host gateway: gives a payment detail its sequence ID.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
    String createDetailSeqID();
}
