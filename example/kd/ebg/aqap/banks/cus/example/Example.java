/*
 * The example host: it does the host gateway's part and no more. It starts the bank stand-in,
 * points the bank login settings at it, sets up the request context, initialises
 * CusBankMetaDataImpl, creates the services that it lists and calls each, and calls
 * DevBankInterfaceImpl and FetchDataImpl as SDK code would, printing what comes back. The SDK
 * bank that answers is DemoBank.
 */
package kd.ebg.aqap.banks.cus.example;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import bank.BankServer;
import kd.bos.context.RequestContext;
import kd.ebg.aqap.banks.cus.CusBankMetaDataImpl;
import kd.ebg.aqap.banks.cus.other.FetchDataImpl;
import kd.ebg.aqap.banks.cus.service.dev.DevBankInterfaceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.atomic.ITodayBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.atomic.ITodayDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.ILinkPay;
import kd.ebg.aqap.business.payment.atomic.IPayment;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.business.payment.atomic.IQueryPayment;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.cache.CUSMetaDataCache;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;
import kd.ebg.egf.common.model.properties.ObjectProperties;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;
import kd.ebg.egf.common.repository.properties.ObjectPropertiesRepository;
import kd.ebg.egf.common.utils.AESUtil;
import kd.ebg.egf.common.utils.DesUtil;
import kd.sdk.ebg.cus.api.ISDKFetchData;
import kd.sdk.ebg.cus.api.biz.util.ISDKLoginCommon;

public class Example {
    /**
     * The login ID and tenant key every saved setting, the certificate and each request context,
     * so later reads find what setUp and storeSdkSettings wrote.
     */
    public static final String BANK_LOGIN = "demo-login";
    public static final String TENANT = "demo-tenant";
    /**
     * ACC_NO is the account of every header and has its own dailyLimit; OTHER_ACC_NO appears only
     * in balance requests.
     */
    public static final String ACC_NO = "6222000011112222";
    public static final String OTHER_ACC_NO = "6222000033334444";
    /**
     * getBytes() without a charset uses the platform default.
     */
    public static final byte[] CERT = "demo certificate".getBytes();

    /**
     * Everything runs while the bank server is open; try-with-resources closes it after the last
     * step, or when an exception other than EBServiceException ends the run.
     */
    public static void main(String[] args) throws Exception {
        try (BankServer bank = new BankServer()) {
            CusBankMetaDataImpl metaData = setUp(bank);
            showMetaData(metaData);
            // Clears the context so the second metadata object is initialised without one;
            // enterRequest below sets a DEMO context again before any service call.
            EBContext.setContext(null);
            CusBankMetaDataImpl noContext = new CusBankMetaDataImpl();
            noContext.init();
            System.out.println("-- without a context");
            showMetaData(noContext);
            enterRequest(DemoBank.VERSION);

            System.out.println("== history details, " + ACC_NO + ", three days");
            // All requests use this start date; history details span three days (start to start +
            // 2), and today's details cover the start date only.
            LocalDate start = LocalDate.of(2026, 12, 1);
            // Two passes: "false" sends history details over the connection and "true" over the
            // TCP exchange, because HisDetail.isBankSDK reads this setting on each call.
            for (String sdkTransport : Arrays.asList("false", "true")) {
                saveBusinessSetting(DemoBank.VERSION, "sdkTransport", sdkTransport);
                System.out.println("-- SDK transport " + sdkTransport);
                printDetails(service(metaData, IHisDetail.class).process(detailRequest(start, start.plusDays(2)))
                        .getDetails());
            }
            System.out.println("== today's details");
            printDetails(service(metaData, ITodayDetail.class).process(detailRequest(start, start)).getDetails());
            System.out.println("== today's balance (SDK transport) and historical balance");
            // TodayBalance uses the TCP exchange and HisBalance the connection; in DemoBank's
            // Balance.parse the first matched account gets 1000 and the second 2000.
            printBalances(service(metaData, ITodayBalance.class).process(balanceRequest(start, start)).getBalances());
            printBalances(service(metaData, IHisBalance.class).process(balanceRequest(start, start.plusDays(1)))
                    .getBalances());
            // Version "NONE" is reported by no DemoBank implementation. The requests are built
            // inside the lambdas, so header() reads "NONE" from this context when show calls them.
            enterRequest("NONE");
            // show turns an EBServiceException into a printed line, so the run goes on after a
            // failed lookup.
            show("history details of a version with no implementation",
                    () -> service(metaData, IHisDetail.class).process(detailRequest(start, start)));
            show("today's balance of a version with no implementation",
                    () -> service(metaData, ITodayBalance.class).process(balanceRequest(start, start)));
            // Back to DEMO so the calls that follow find DemoBank's implementations.
            enterRequest(DemoBank.VERSION);

            System.out.println("== custom bank interfaces");
            // The first argument is an interface code: "echo" and "notice" are those of
            // EchoInterface and NoticeInterface, and no shown interface has "unknown", which is
            // why each call goes through show.
            ISDKLoginCommon loginCommon = new DevBankInterfaceImpl();
            show("echo (SDK transport)", () -> loginCommon.doBiz("echo", "{\"hello\":\"bank\"}"));
            show("notice (connection)", () -> loginCommon.doBiz("notice", "{\"notice\":\"1\"}"));
            show("unknown", () -> loginCommon.doBiz("unknown", "{}"));

            System.out.println("== SDK data access");
            // Stored before the reads below, so FetchDataImpl finds a password, a certificate and
            // both dailyLimit values.
            storeSdkSettings();
            ISDKFetchData fetchData = new FetchDataImpl();
            System.out.println("page " + fetchData.getCurrentPage() + ", last page " + fetchData.isLastPage());
            for (String configID : Arrays.asList("ip", "password", "cert")) {
                System.out.println(configID + " = " + fetchData.getBankLoginConfigValues(configID));
            }
            // The version's value (50000) and the account's (20000) are separate business settings
            // with different object IDs.
            System.out.println("dailyLimit of the version = " + fetchData.getBankBusinessConfigValue("dailyLimit"));
            System.out.println("dailyLimit of " + ACC_NO + " = " + fetchData.getBankAcntConfigValue(ACC_NO, "dailyLimit"));
            // The second print shows whether FetchDataImpl keeps the page, last-page flag and dev
            // parameter set here.
            fetchData.setCurrentPage(2);
            fetchData.setLastPage(false);
            fetchData.setDevParam("next=abc");
            System.out.println("page " + fetchData.getCurrentPage() + ", last page " + fetchData.isLastPage()
                    + ", dev param " + fetchData.getDevParam());

            System.out.println("== payments");
            // One same-bank and one other-bank payment, both in CNY, so SameBankPay and
            // OtherBankPay each match one of them.
            PaymentInfo sameBank = payment(true, "CNY", "individual");
            PaymentInfo otherBank = payment(false, "CNY", "company");
            BankPayRequest batch = payBatch(metaData, sameBank, otherBank);
            service(metaData, IPretreatment.class).process(batch);
            System.out.println("pretreatment passed");
            // A USD payment to another bank matches neither SameBankPay nor OtherBankPay; show
            // prints the service exception if pretreatment rejects it, and "passed" otherwise.
            show("pretreatment of a USD payment to another bank", () -> {
                service(metaData, IPretreatment.class).process(payBatch(metaData, payment(false, "USD", "company")));
                return "passed";
            });
            // Before each call one payment of its batch goes into the context with setReDevResult:
            // sameBank here, the single link payment, then otherBank for the query.
            EBContext.getContext().setReDevResult(sameBank);
            // printPayments shows the batch's own payment objects, which DemoBank's answer updates
            // in place with bank references and flags.
            service(metaData, IPayment.class).process(batch);
            printPayments(batch.getPaymentInfos());
            // A separate one-payment batch with new sequence IDs from new creator instances.
            BankPayRequest linkBatch = payBatch(metaData, payment(false, "CNY", "individual"));
            EBContext.getContext().setReDevResult(linkBatch.getPaymentInfos().get(0));
            System.out.println("-- link pay");
            printPayments(service(metaData, ILinkPay.class).process(linkBatch).getPaymentInfos());
            System.out.println("-- query");
            EBContext.getContext().setReDevResult(otherBank);
            // The query reuses the paid batch; QueryPay.parse flags payments "PAID" where
            // SameBankPay.parse flagged them "SUBMITTED".
            printPayments(service(metaData, IQueryPayment.class).process(batch).getPaymentInfos());
        }
    }

    /**
     * The host's part before any call: the demo SDK metadata, the request context and the bank
     * login settings pointing at the bank stand-in, then the plug-in's metadata initialised.
     */
    public static CusBankMetaDataImpl setUp(BankServer bank) {
        // Registers the DEMO metadata, enters a DEMO request and points ip, port and tcpPort at
        // the bank server, all before init runs.
        CUSMetaDataCache.getInstance().put(DemoBank.VERSION, new DemoBank.MetaData());
        enterRequest(DemoBank.VERSION);
        saveLoginSetting("ip", ConfigInputType.TEXT, bank.getHost());
        saveLoginSetting("port", ConfigInputType.TEXT, String.valueOf(bank.getHttpPort()));
        saveLoginSetting("tcpPort", ConfigInputType.TEXT, String.valueOf(bank.getTcpPort()));
        CusBankMetaDataImpl metaData = new CusBankMetaDataImpl();
        metaData.init();
        return metaData;
    }

    /**
     * Replaces both contexts: a RequestContext with TENANT, and a new EBContext with the given
     * version and BANK_LOGIN, so no process flag or other state of an earlier EBContext carries
     * over.
     */
    public static void enterRequest(String bankVersionID) {
        RequestContext requestContext = new RequestContext();
        requestContext.setTenantId(TENANT);
        RequestContext.set(requestContext);
        EBContext context = new EBContext();
        context.setBankVersionID(bankVersionID);
        context.setBankLoginID(BANK_LOGIN);
        EBContext.setContext(context);
    }

    /**
     * Creates the first service that the metadata lists for the host's business type.
     */
    public static <T> T service(CusBankMetaDataImpl metaData, Class<T> type) {
        // Returns a new instance of the first listed class that is the type or a subtype of it, so
        // list order decides when several match, and each call creates a new object. If none
        // matches, an IllegalArgumentException carries the type's name.
        for (Class<?> serviceClass : metaData.getBizImplClasses()) {
            if (type.isAssignableFrom(serviceClass)) {
                return type.cast(newInstance(serviceClass));
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    private static Object newInstance(Class<?> type) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; reflective failures
            // become IllegalStateException with the cause kept.
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The key always uses DemoBank.VERSION, BANK_LOGIN and TENANT, so the setting belongs to the
     * DEMO login whatever the current context holds; a null inputType fails at getInputType().
     */
    public static void saveLoginSetting(String configID, ConfigInputType inputType, String value) {
        BankLoginConfigKey key = new BankLoginConfigKey();
        key.setBankConfigId(configID);
        key.setBankVersionId(DemoBank.VERSION);
        key.setBankLoginId(BANK_LOGIN);
        key.setCustomID(TENANT);
        BankLoginConfig config = new BankLoginConfig();
        config.setId(configID);
        config.setInputType(inputType.getInputType());
        config.setBankConfigValue(value);
        BankLoginConfigService.getInstance().save(key, config);
    }

    /**
     * The object ID is either a version or an account number: storeSdkSettings saves dailyLimit
     * under both, and main saves sdkTransport under the version, all with object name
     * BANK_BUSINESS and TENANT.
     */
    public static void saveBusinessSetting(String objectID, String attrKey, String value) {
        ObjectPropertiesKey key = new ObjectPropertiesKey();
        key.setCustomID(TENANT);
        key.setObjectName("BANK_BUSINESS");
        key.setObjectID(objectID);
        key.setAttrKey(attrKey);
        ObjectPropertiesRepository.getInstance().save(key, new ObjectProperties(value));
    }

    /**
     * Stores what SDK code reads: a password and a certificate encrypted as the host stores them,
     * and a business setting of the version and of an account.
     */
    public static void storeSdkSettings() {
        // The password is saved as AESUtil ciphertext; the cert login setting holds only the ID
        // "cert-1", which matches the CertInfo saved below.
        saveLoginSetting("password", ConfigInputType.PASSWORD, AESUtil.encrypt("demo-secret", "password"));
        saveLoginSetting("cert", ConfigInputType.UPLOAD, "cert-1");
        CertInfo cert = new CertInfo();
        cert.setBankConfigID("cert");
        cert.setBankLoginID(BANK_LOGIN);
        cert.setCustomID(TENANT);
        cert.setCertID("cert-1");
        // The certificate bytes are encrypted twice, first by DesUtil with the tenant, 1 and the
        // cert ID, then by AESCipherSecurity with 1; the repository stores the result with the
        // cert setting, login and tenant.
        byte[] encrypted = DesUtil.encryptProxyCert(CERT, TENANT, 1, "cert-1");
        cert.setFileContent(SpringContextUtil.getBean(AESCipherSecurity.class).toCipherText(1, encrypted));
        SpringContextUtil.getBean(UserCertRepository.class).save(cert);
        saveBusinessSetting(DemoBank.VERSION, "dailyLimit", "50000");
        saveBusinessSetting(ACC_NO, "dailyLimit", "20000");
    }

    /**
     * Each account gets one CNY proxy whose inquiry and pay accounts append "-Q" and "-P" to the
     * number, e.g. "6222000011112222-Q"; printBalances prints these proxies.
     */
    public static BankAcnt account(String accNo) {
        BankAcnt.Proxy proxy = new BankAcnt.Proxy();
        proxy.setCurrency("CNY");
        proxy.setInquiryaccount(accNo + "-Q");
        proxy.setPayaccount(accNo + "-P");
        proxy.setSwiftCode("DEMOCNSH");
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        acnt.setAccName("Demo " + accNo);
        acnt.setProxy(Collections.singletonList(proxy));
        return acnt;
    }

    public static BankHeader header() {
        BankHeader header = new BankHeader();
        // The version is read from the current EBContext when the header is built, so requests
        // built after enterRequest("NONE") carry "NONE"; the login and account are always
        // BANK_LOGIN and ACC_NO.
        header.setBankVersionID(EBContext.getContext().getBankVersionID());
        header.setBankLoginID(BANK_LOGIN);
        header.setAcnt(account(ACC_NO));
        return header;
    }

    public static BankDetailRequest detailRequest(LocalDate startDate, LocalDate endDate) {
        BankDetailRequest request = new BankDetailRequest();
        request.setHeader(header());
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        return request;
    }

    public static BankBalanceRequest balanceRequest(LocalDate startDate, LocalDate endDate) {
        BankBalanceRequest request = new BankBalanceRequest();
        request.setHeader(header());
        // Two accounts, ACC_NO then OTHER_ACC_NO, which Balance.pack sends as
        // "6222000011112222,6222000033334444,".
        request.setAcnts(Arrays.asList(account(ACC_NO), account(OTHER_ACC_NO)));
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        return request;
    }

    /**
     * The amount is always 88.00; incomeType is set only through the reversed system fields, as a
     * single-entry immutable map.
     */
    public static PaymentInfo payment(boolean sameBank, String currency, String incomeType) {
        PaymentInfo payment = new PaymentInfo();
        payment.setSameBank(sameBank);
        payment.setCurrency(currency);
        payment.setAmount(new BigDecimal("88.00"));
        payment.setReversedSysField(Collections.singletonMap("incomeType", incomeType));
        return payment;
    }

    /**
     * A batch of the payments, with sequence IDs from the creators that the metadata lists.
     */
    public static BankPayRequest payBatch(CusBankMetaDataImpl metaData, PaymentInfo... payments) {
        // Only the first creator of each list is used, and an empty list throws
        // IndexOutOfBoundsException; each call creates new creator instances.
        IBankDetailSeqIDCreator detailSeq = (IBankDetailSeqIDCreator) newInstance(metaData.getDetailSeqIDClasses().get(0));
        for (PaymentInfo payment : payments) {
            payment.setDetailSeqID(detailSeq.createDetailSeqID());
        }
        BankPayRequest request = new BankPayRequest();
        request.setHeader(header());
        request.setBankBatchSeqID(((IBankBatchSeqIDCreator) newInstance(metaData.getBatchSeqIDClasses().get(0)))
                .createBatchSeqID());
        // The total count equals the number of payments given; the list is a resizable ArrayList
        // copy, not the fixed-size Arrays.asList view.
        request.setTotalCount(payments.length);
        request.setPaymentInfos(new ArrayList<>(Arrays.asList(payments)));
        return request;
    }

    private static void showMetaData(CusBankMetaDataImpl metaData) {
        System.out.println("== bank metadata " + metaData.getBankVersionID() + ": " + metaData.getExchangeProtocol()
                + ", " + metaData.getCharSet() + ", " + metaData.getTimeOut() + " min");
        // The basic settings are copied into a new list before the login settings are added, so
        // the metadata's own list is left unchanged and the basic settings print first.
        List<BankLoginConfig> configs = new ArrayList<>(metaData.getBasicConfigSupplement());
        configs.addAll(metaData.getBankLoginBanksConfig());
        for (BankLoginConfig config : configs) {
            System.out.println("login setting " + config.getId() + " (" + config.getInputType() + ") "
                    + config.getDefaultValue());
        }
        System.out.println("detail number rule " + metaData.getDetailNoRule());
        System.out.println("detail unique rule " + metaData.getDetailUniqueRule());
        System.out.println("services " + metaData.getBizImplClasses().size() + ", sequence-ID creators "
                + metaData.getBatchSeqIDClasses() + " " + metaData.getDetailSeqIDClasses());
    }

    /**
     * Catches only EBServiceException and prints its message in place of a result; any other
     * exception propagates and ends main.
     */
    private static void show(String label, Supplier<Object> call) {
        try {
            System.out.println(label + ": " + call.get());
        } catch (EBServiceException e) {
            System.out.println(label + ": service exception: " + e.getMessage());
        }
    }

    private static void printDetails(List<DetailInfo> details) {
        for (DetailInfo detail : details) {
            System.out.println(detail.getTransDate() + " " + detail.getAccNo() + " " + detail.getAmount() + " "
                    + detail.getJsonMap() + " receipt " + detail.getReceiptNo());
        }
    }

    private static void printBalances(List<BalanceInfo> balances) {
        for (BalanceInfo balance : balances) {
            System.out.println(balance.getBankAcnt().getAccNo() + " " + balance.getBalance() + " proxies "
                    + balance.getBankAcnt().getProxy());
        }
    }

    private static void printPayments(List<PaymentInfo> payments) {
        for (PaymentInfo payment : payments) {
            System.out.println(payment.getDetailSeqID() + " " + payment.getBankRefID() + " " + payment.getKdFlagID());
        }
    }
}
