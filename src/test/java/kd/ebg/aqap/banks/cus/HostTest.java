package kd.ebg.aqap.banks.cus;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import bank.BankServer;
import kd.ebg.aqap.banks.cus.example.DemoBank;
import kd.ebg.aqap.banks.cus.example.Example;

/**
 * Runs the plug-in as the example host joins it, with the demo SDK bank and the bank stand-in.
 */
abstract class HostTest {
    static BankServer bank;
    static CusBankMetaDataImpl metaData;

    @BeforeAll
    static void startHost() throws Exception {
        bank = new BankServer();
        metaData = Example.setUp(bank);
    }

    @BeforeEach
    void enterRequest() {
        Example.enterRequest(DemoBank.VERSION);
    }

    @AfterAll
    static void stopBank() throws Exception {
        bank.close();
    }

    static <T> T service(Class<T> type) {
        return Example.service(metaData, type);
    }
}
