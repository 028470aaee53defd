/*
 * Checks the plug-in as HostTest runs it: metadata read from the demo SDK and the defaults without
 * a context, historical detail over the bank connection and over the SDK's own transport, custom
 * interfaces, stored settings read through FetchDataImpl, and unique sequence IDs. Each test
 * starts with the demo version entered, and several note the size of the bank's HTTP log before a
 * call so that they count only the requests that call made.
 */
package kd.ebg.aqap.banks.cus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.cus.example.DemoBank;
import kd.ebg.aqap.banks.cus.example.Example;
import kd.ebg.aqap.banks.cus.other.FetchDataImpl;
import kd.ebg.aqap.banks.cus.service.dev.DevBankInterfaceImpl;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.sdk.ebg.cus.api.ISDKFetchData;
import kd.sdk.ebg.cus.api.biz.util.ISDKLoginCommon;

class CusBankPluginTest extends HostTest {
    /**
     * A fixed date keeps the expected transaction dates the same on every run.
     */
    static final LocalDate DAY = LocalDate.of(2026, 12, 1);

    @Test
    void metaDataComesFromTheSdkOfTheContextVersion() {
        assertEquals(Arrays.asList("http", "UTF-8", 1),
                Arrays.asList(metaData.getExchangeProtocol(), metaData.getCharSet(), metaData.getTimeOut()));
        List<BankLoginConfig> sign = metaData.getBasicConfigSupplement();
        // Compared as lists, so both the order and the default values of the two sign settings are
        // checked.
        assertEquals(Arrays.asList("signProtocol:HTTP", "signPort:8443"), sign.stream()
                .map(c -> c.getId() + ":" + c.getDefaultValue()).collect(Collectors.toList()));
        assertTrue(sign.get(1).isIntegerType());
        assertEquals(65535, sign.get(1).getMaxValueNum());
        assertEquals(Arrays.asList("text", "text", "text", "password", "upload"), metaData.getBankLoginBanksConfig()
                .stream().map(BankLoginConfig::getInputType).collect(Collectors.toList()));
        assertEquals("acc", metaData.getDetailNoRule().get("default").get("accNo"));
        // The key set is compared as a list, so the test also relies on the map keeping "serial"
        // ahead of "acc".
        assertEquals(Arrays.asList("serial", "acc"), Arrays.asList(metaData.getDetailUniqueRule().keySet().toArray()));
        assertEquals(8, metaData.getBizImplClasses().size());
    }

    @Test
    void metaDataFallsBackWithoutContext() {
        // With no context, init falls back to TCP, GB18030 and 3, an "accNo" detail rule and empty
        // unique-rule and sign-setting maps.
        EBContext.setContext(null);
        CusBankMetaDataImpl fallback = new CusBankMetaDataImpl();
        fallback.init();
        assertEquals(Arrays.asList("TCP", "GB18030", 3),
                Arrays.asList(fallback.getExchangeProtocol(), fallback.getCharSet(), fallback.getTimeOut()));
        assertEquals("accNo", fallback.getDetailNoRule().get("default").get("accNo"));
        assertTrue(fallback.getDetailUniqueRule().isEmpty());
        assertTrue(fallback.getBasicConfigSupplement().isEmpty());
    }

    @Test
    void hisDetailJoinsTheDaysThroughTheBankConnection() {
        // Setting sdkTransport to false sends historical detail through the bank connection rather
        // than the SDK's own transport.
        Example.saveBusinessSetting(DemoBank.VERSION, "sdkTransport", "false");
        int logged = bank.getHttpLog().size();
        List<DetailInfo> details = service(IHisDetail.class).process(Example.detailRequest(DAY, DAY.plusDays(2)))
                .getDetails();
        // Three days, DAY to DAY+2, give two details each, joined in day order: 3 × 2 = 6.
        assertEquals(Arrays.asList(DAY, DAY, DAY.plusDays(1), DAY.plusDays(1), DAY.plusDays(2), DAY.plusDays(2)),
                details.stream().map(DetailInfo::getTransDate).collect(Collectors.toList()));
        // The second receipt of a day is the first one plus "-0001".
        assertEquals(details.get(0).getReceiptNo() + "-0001", details.get(1).getReceiptNo());
        // One HTTP request per queried day, so three new log entries.
        assertEquals(logged + 3, bank.getHttpLog().size());
        // The regex checks the path of the first new request and its X-demo-biz header, as the
        // header entry set prints them.
        assertTrue(bank.getHttpLog().get(logged).matches("/demo/HisDetail .*X-demo-biz=\\[HisDetail].*"));
    }

    @Test
    void hisDetailUsesTheSdkTransportAndFailsForAnUnknownVersion() {
        Example.saveBusinessSetting(DemoBank.VERSION, "sdkTransport", "true");
        int logged = bank.getHttpLog().size();
        assertEquals(2, service(IHisDetail.class).process(Example.detailRequest(DAY, DAY)).getDetails().size());
        // With the SDK's own transport, no HTTP request reaches the bank.
        assertEquals(logged, bank.getHttpLog().size());

        // "NONE" is a version with no implementation, so the lookup fails and the message names
        // ISDKHisDetail.
        Example.enterRequest("NONE");
        EBServiceException e = assertThrows(EBServiceException.class,
                () -> service(IHisDetail.class).process(Example.detailRequest(DAY, DAY)));
        assertTrue(e.getMessage().contains("ISDKHisDetail"));
    }

    @Test
    void customInterfacesAnswerOnEitherTransport() {
        ISDKLoginCommon loginCommon = new DevBankInterfaceImpl();
        // echo is checked only for its answer; notice is also checked for reaching the bank over
        // HTTP.
        assertEquals("echo answered {\"a\":1}", loginCommon.doBiz("echo", "{\"a\":1}"));
        assertEquals("notice answered {\"b\":2}", loginCommon.doBiz("notice", "{\"b\":2}"));
        assertTrue(bank.getHttpLog().get(bank.getHttpLog().size() - 1).startsWith("/demo/notice "));
        // An unknown business name ends in a service exception whose message contains that name.
        EBServiceException e = assertThrows(EBServiceException.class, () -> loginCommon.doBiz("unknown", "{}"));
        assertTrue(e.getMessage().contains("unknown"));
    }

    @Test
    void fetchDataGivesTheStoredSettingsAndPageState() {
        ISDKFetchData fetchData = new FetchDataImpl();
        // Before any page is set, the page is 0 and it counts as the last page.
        assertEquals(0, fetchData.getCurrentPage());
        assertTrue(fetchData.isLastPage());
        Example.storeSdkSettings();
        assertEquals("127.0.0.1", fetchData.getBankLoginConfigValues("ip"));
        assertEquals("demo-secret", fetchData.getBankLoginConfigValues("password"));
        assertEquals("ZGVtbyBjZXJ0aWZpY2F0ZQ==", fetchData.getBankLoginConfigValues("cert"));
        // A key that is not stored gives an empty string, not null.
        assertEquals("", fetchData.getBankLoginConfigValues("missing"));
        assertEquals("50000", fetchData.getBankBusinessConfigValue("dailyLimit"));
        // The account-level value 20000 differs from the business-level 50000, so the account
        // lookup is shown to read its own setting.
        assertEquals("20000", fetchData.getBankAcntConfigValue(Example.ACC_NO, "dailyLimit"));
        fetchData.setCurrentPage(2);
        fetchData.setLastPage(false);
        fetchData.setDevParam("next");
        assertEquals(Arrays.asList(2, false, "next"),
                Arrays.asList(fetchData.getCurrentPage(), fetchData.isLastPage(), fetchData.getDevParam()));
    }

    @Test
    void sequenceIdsAreUnique() throws Exception {
        // Builds the first registered creator of each kind by reflection, as the host would.
        IBankBatchSeqIDCreator batch = (IBankBatchSeqIDCreator) metaData.getBatchSeqIDClasses().get(0).newInstance();
        IBankDetailSeqIDCreator detail = (IBankDetailSeqIDCreator) metaData.getDetailSeqIDClasses().get(0)
                .newInstance();
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            ids.add(batch.createBatchSeqID());
            ids.add(detail.createDetailSeqID());
        }
        // 100 calls to each creator give 200 distinct IDs; both counters start from the clock, so
        // they can reach the same value, and only the "B" and "D" prefixes keep B5 apart from D5.
        assertEquals(200, ids.size());
    }
}
