/*
 * Checks today's detail and both balance queries against the demo bank, and two failures: a bank
 * version with no implementation and a bank port where nothing listens. The bank's HTTP log tells
 * which queries went over HTTP and which the SDK answered itself.
 */
package kd.ebg.aqap.banks.cus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.cus.example.Example;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.atomic.ITodayBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.detail.atomic.ITodayDetail;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.bank.impl.AbstractBankXmlImpl;

class TodayDetailAndBalanceTest extends HostTest {
    static final LocalDate DAY = LocalDate.of(2026, 12, 1);

    @Test
    void todayDetailComesBackWithReceiptNumbers() {
        List<DetailInfo> details = service(ITodayDetail.class).process(Example.detailRequest(DAY, DAY)).getDetails();
        assertEquals(2, details.size());
        // Each receipt number is 32 characters long, and the two of the day differ.
        assertEquals(32, details.get(0).getReceiptNo().length());
        assertNotEquals(details.get(0).getReceiptNo(), details.get(1).getReceiptNo());
        assertTrue(bank.getHttpLog().get(bank.getHttpLog().size() - 1).startsWith("/demo/TodayDetail "));
    }

    @Test
    void balancesComeBackWithTheirAccountsAndProxies() {
        int logged = bank.getHttpLog().size();
        assertBalances(service(ITodayBalance.class).process(Example.balanceRequest(DAY, DAY)).getBalances());
        // Today's balance adds no HTTP log entry, so the SDK answers it without going over HTTP.
        assertEquals(logged, bank.getHttpLog().size());
        assertBalances(service(IHisBalance.class).process(Example.balanceRequest(DAY, DAY.plusDays(1))).getBalances());
        // The historical balance query is the first new HTTP request, sent to /demo/HisBalance.
        assertTrue(bank.getHttpLog().get(logged).startsWith("/demo/HisBalance "));
    }

    private static void assertBalances(List<BalanceInfo> balances) {
        assertEquals(2, balances.size());
        // The second balance belongs to the other account and reads "2000".
        assertEquals(Example.OTHER_ACC_NO, balances.get(1).getBankAcnt().getAccNo());
        assertEquals("2000", balances.get(1).getBalance().toString());
        // The proxy's pay account is the account number plus "-P", which shows that proxies come
        // through the conversion with their accounts.
        assertEquals(Example.OTHER_ACC_NO + "-P", balances.get(1).getBankAcnt().getProxy().get(0).getPayaccount());
    }

    @Test
    void aVersionWithNoImplementationFails() {
        // "NONE" has no ISDKHisBalance implementation, so the message names that interface.
        Example.enterRequest("NONE");
        EBServiceException e = assertThrows(EBServiceException.class,
                () -> service(IHisBalance.class).process(Example.balanceRequest(DAY, DAY)));
        assertTrue(e.getMessage().contains("ISDKHisBalance"));
    }

    @Test
    void aBankThatCannotBeReachedFailsAtTheConnectionStage() throws IOException {
        // Port 0 makes the system pick a free port; the socket closes when this block ends, so
        // nothing listens on that port when the query runs.
        try (ServerSocket closed = new ServerSocket(0)) {
            Example.saveLoginSetting("port", ConfigInputType.TEXT, String.valueOf(closed.getLocalPort()));
        }
        try {
            EBServiceException e = assertThrows(EBServiceException.class,
                    () -> service(ITodayDetail.class).process(Example.detailRequest(DAY, DAY)));
            // The thrown exception wraps the same exception that the context recorded, and the
            // process flag shows that the run stopped at the connection stage.
            assertSame(e.getCause(), EBContext.getContext().getExceptionMsg());
            assertEquals(AbstractBankXmlImpl.PROCESS_CONNECTION, EBContext.getContext().getProcessFlag());
        } finally {
            // The bank's port is restored even when an assertion fails, because later tests read
            // the same stored login settings.
            Example.saveLoginSetting("port", ConfigInputType.TEXT, String.valueOf(bank.getHttpPort()));
        }
    }
}
