// Stand-in for the host gateway: gives a payment batch its sequence ID.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
    String createBatchSeqID();
}
