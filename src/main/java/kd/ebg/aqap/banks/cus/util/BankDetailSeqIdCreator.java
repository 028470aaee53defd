/*
 * Gives each payment detail a sequence ID. The counter starts from the start time in milliseconds,
 * so IDs are unique within the process.
 */
package kd.ebg.aqap.banks.cus.util;

import java.util.concurrent.atomic.AtomicLong;

import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;

public class BankDetailSeqIdCreator implements IBankDetailSeqIDCreator {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    @Override
    public String createDetailSeqID() {
        return "D" + SEQ.incrementAndGet();
    }
}
