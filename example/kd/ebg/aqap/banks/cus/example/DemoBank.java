/*
 * A demo SDK bank, the part that an SDK user writes for bank version "DEMO". The host finds its
 * implementations by the class-path scan. Its messages are plain text that the bank stand-in
 * echoes. Where isBankSDK() is true it does its own transport, a TCP exchange with the bank at the
 * address of the bank login; otherwise the plug-in sends its messages over HTTP, to the URI and
 * with the header that it gives.
 */
package kd.ebg.aqap.banks.cus.example;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.cus.other.FetchDataImpl;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.sdk.ebg.cus.api.ISDKBankMetaData;
import kd.sdk.ebg.cus.api.ISDKFetchData;
import kd.sdk.ebg.cus.api.biz.ISDKBiz;
import kd.sdk.ebg.cus.api.biz.balance.ISDKHisBalance;
import kd.sdk.ebg.cus.api.biz.balance.ISDKTodayBalance;
import kd.sdk.ebg.cus.api.biz.detail.ISDKHisDetail;
import kd.sdk.ebg.cus.api.biz.detail.ISDKTodayDetail;
import kd.sdk.ebg.cus.api.biz.other.ISDKCommon;
import kd.sdk.ebg.cus.api.biz.payment.ISDKPay;
import kd.sdk.ebg.cus.api.biz.payment.ISDKQueryPay;
import kd.sdk.ebg.cus.bean.SDKBankBean;
import kd.sdk.ebg.cus.bean.SDKBankLoginConfigBean;
import kd.sdk.ebg.cus.bean.SDKDetailNoBean;
import kd.sdk.ebg.cus.bean.SDKMultiLangBean;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcnt;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceRequest;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceResponse;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailRequest;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;
import kd.sdk.ebg.cus.bean.biz.balance.SDKBalanceInfo;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPayRouteInfo;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPaymentInfo;
import kd.sdk.ebg.cus.enumeration.CharsetEnum;
import kd.sdk.ebg.cus.enumeration.ProtocolEnum;

/**
 * Holds the version ID and the TCP exchange that the nested implementations share;
 * getImplFromCache keys its cache by the getBankVersionID that each Biz subclass reports, which
 * here is always VERSION.
 */
public class DemoBank {
    public static final String VERSION = "DEMO";

    /**
     * Opens one TCP connection per call to the bank login settings "ip" and "tcpPort" of the
     * current request, sends the message as UTF-8 and returns the whole answer decoded as UTF-8. A
     * "tcpPort" value that is not a number fails in Integer.parseInt before any connection is
     * made, and socket failures surface as IOException.
     */
    static String sendAndReceive(String bankRequestStr) throws IOException {
        ISDKFetchData fetchData = new FetchDataImpl();
        String ip = fetchData.getBankLoginConfigValues("ip");
        int port = Integer.parseInt(fetchData.getBankLoginConfigValues("tcpPort"));
        try (Socket socket = new Socket(ip, port)) {
            socket.getOutputStream().write(bankRequestStr.getBytes(StandardCharsets.UTF_8));
            // Half-closing the output signals end of stream to the bank while the input stays
            // open, so a bank that reads the request to its end can still answer on the same
            // socket.
            socket.shutdownOutput();
            // Reads until the bank closes its side, so the answer is complete only once the bank
            // closes; try-with-resources then closes the socket even if reading fails.
            return new String(ByteStreams.toByteArray(socket.getInputStream()), StandardCharsets.UTF_8);
        }
    }

    /**
     * Describes the bank to the plug-in: HTTP in UTF-8 with a one-minute timeout, the login
     * settings a user fills in, and the json keys of detail records.
     */
    public static class MetaData implements ISDKBankMetaData {
        public SDKBankBean getBankBean() {
            SDKBankBean bean = new SDKBankBean();
            bean.setProtocol(ProtocolEnum.HTTP);
            bean.setCharSet(CharsetEnum.UTF8);
            bean.setTimeout_minute(1);
            return bean;
        }

        public boolean isUseSignConfig() {
            return true;
        }

        /**
         * Five settings in this order; "port" is where the example saves the bank's HTTP port, and
         * "tcpPort" is what sendAndReceive connects to.
         */
        public List<SDKBankLoginConfigBean> getBankLoginConfigBean() {
            return Arrays.asList(loginBean("ip", ConfigInputType.TEXT), loginBean("port", ConfigInputType.TEXT),
                    loginBean("tcpPort", ConfigInputType.TEXT), loginBean("password", null),
                    loginBean("cert", ConfigInputType.UPLOAD));
        }

        /**
         * A null input type marks a password setting: setPassword gets true and the input type
         * stays null, as for "password", while every other setting gets false. Both name and
         * description use the setting ID with "ebg-demo".
         */
        private static SDKBankLoginConfigBean loginBean(String id, ConfigInputType inputType) {
            SDKBankLoginConfigBean bean = new SDKBankLoginConfigBean();
            bean.setId(id);
            bean.setMultiLangName(new SDKMultiLangBean(id, "ebg-demo"));
            bean.setMultiLangDesc(new SDKMultiLangBean(id, "ebg-demo"));
            bean.setPassword(inputType == null);
            bean.setInputType(inputType);
            return bean;
        }

        /**
         * Each mapping names the json key that it reads; the serial mapping is "serial", the only
         * key the rows of HisDetail and TodayDetail carry.
         */
        public SDKDetailNoBean getDetailNoBean() {
            SDKDetailNoBean bean = new SDKDetailNoBean();
            bean.setAccNoMapping("acc");
            bean.setOppAccNoMapping("oppAcc");
            bean.setTransDateMapping("date");
            bean.setAmountMapping("amt");
            bean.setCdFlagMapping("dc");
            bean.setSerialNoMapping("serial");
            return bean;
        }

        public List<String> getDetailUniqueRule() {
            return Arrays.asList("serial", "acc", "serial");
        }
    }

    /**
     * Defaults for the business implementations: HTTP through the plug-in's connection unless a
     * subclass overrides isBankSDK, with a URI and header built from the runtime class name.
     */
    public abstract static class Biz<Q, R> implements ISDKBiz<Q, R> {
        public String getBankVersionID() {
            return VERSION;
        }

        public boolean isBankSDK() {
            return false;
        }

        /**
         * Used only when isBankSDK is true; CommonBankImpl.process calls it with the packed
         * message and passes its answer to parse.
         */
        public String sendAndReceive(String bankRequestStr) throws IOException {
            return DemoBank.sendAndReceive(bankRequestStr);
        }

        /**
         * getClass() gives the runtime subclass, so TodayDetail gets "/demo/TodayDetail" and
         * OtherBankPay "/demo/OtherBankPay"; CommonBankImpl.configFactory applies it because it is
         * never empty.
         */
        public String getHttpUri() {
            return "/demo/" + getClass().getSimpleName();
        }

        /**
         * One header per implementation, e.g. "X-Demo-Biz: HisBalance"; the map is immutable, and
         * configFactory only reads it.
         */
        public Map<String, String> getHttpHeader() {
            return Collections.singletonMap("X-Demo-Biz", getClass().getSimpleName());
        }
    }

    // Message "accNo,date"; each row of the answer is one detail with that json.
    abstract static class Detail extends Biz<SDKDetailRequest, SDKDetailResponse> {
        public boolean isSupportPage() {
            return false;
        }

        public boolean isDetailReverse() {
            return false;
        }

        /**
         * The account number and the start date joined by a comma, e.g. for ACC_NO
         * "6222000011112222,<start date>"; the end date is not sent, so each message covers one
         * start date.
         */
        public String pack(SDKDetailRequest request) {
            return request.getHeader().getAcnt().getAccNo() + "," + request.getStartDate();
        }

        /**
         * Builds one detail per row argument, not per line of the answer: the answer only supplies
         * the account from its first field and the date from its second, which LocalDate.parse
         * needs in yyyy-MM-dd form. Every amount is 100.00, and an answer without a comma throws
         * ArrayIndexOutOfBoundsException.
         */
        SDKDetailResponse details(String bankResponseStr, String... rows) {
            String[] fields = bankResponseStr.split(",");
            List<SDKDetailInfo> details = new ArrayList<>();
            for (String row : rows) {
                SDKDetailInfo detail = new SDKDetailInfo();
                detail.setAccNo(fields[0]);
                detail.setTransDate(LocalDate.parse(fields[1]));
                detail.setAmount(new BigDecimal("100.00"));
                detail.setJsonMap(row);
                details.add(detail);
            }
            SDKDetailResponse response = new SDKDetailResponse();
            response.setDetails(details);
            return response;
        }
    }

    // The bank gives one row twice a day; the business setting "sdkTransport" picks the transport.
    public static class HisDetail extends Detail implements ISDKHisDetail {
        public boolean isBankSDK() {
            // Read on every call, so a changed setting applies to the next request; parseBoolean
            // gives false for a missing value or anything but "true" in any letter case, which
            // leaves HTTP as the default.
            return Boolean.parseBoolean(new FetchDataImpl().getBankBusinessConfigValue("sdkTransport"));
        }

        public boolean isSplitByDay() {
            return true;
        }

        public SDKDetailResponse parse(SDKDetailRequest request, String bankResponseStr) {
            return details(bankResponseStr, "{\"serial\":\"1\"}", "{\"serial\":\"1\"}");
        }
    }

    public static class TodayDetail extends Detail implements ISDKTodayDetail {
        public SDKDetailResponse parse(SDKDetailRequest request, String bankResponseStr) {
            // The two rows differ only in serial, "1" and "2".
            return details(bankResponseStr, "{\"serial\":\"1\"}", "{\"serial\":\"2\"}");
        }
    }

    // Message "accNo,accNo,..."; each account in the answer gets a balance.
    abstract static class Balance extends Biz<SDKBalanceRequest, SDKBalanceResponse> {
        /**
         * Each account number is followed by a comma, the last one too: accounts A and B give
         * "A,B,", and no accounts give an empty message.
         */
        public String pack(SDKBalanceRequest request) {
            StringBuilder message = new StringBuilder();
            for (SDKBankAcnt acnt : request.getAcnts()) {
                message.append(acnt.getAccNo()).append(',');
            }
            return message.toString();
        }

        /**
         * Walks the accounts in request order and keeps those whose number followed by a comma
         * appears in the answer, the form pack sends. Each kept account's balance is 1000 times
         * the number kept before it plus one: if both match they get 1000 and 2000, and if only
         * the second matches it gets 1000. An account not found gets no entry.
         */
        public SDKBalanceResponse parse(SDKBalanceRequest request, String bankResponseStr) {
            List<SDKBalanceInfo> balances = new ArrayList<>();
            for (SDKBankAcnt acnt : request.getAcnts()) {
                if (bankResponseStr.contains(acnt.getAccNo() + ",")) {
                    SDKBalanceInfo balance = new SDKBalanceInfo();
                    balance.setBankAcnt(acnt);
                    balance.setBalance(new BigDecimal(1000 * (balances.size() + 1)));
                    // The balance date is the request's start date, whatever the end date.
                    balance.setTransDate(request.getStartDate());
                    balances.add(balance);
                }
            }
            SDKBalanceResponse response = new SDKBalanceResponse();
            response.setBalanceInfos(balances);
            return response;
        }
    }

    /**
     * Sends over the TCP exchange, while HisBalance keeps the inherited HTTP path; both share pack
     * and parse.
     */
    public static class TodayBalance extends Balance implements ISDKTodayBalance {
        public boolean isBankSDK() {
            return true;
        }
    }

    public static class HisBalance extends Balance implements ISDKHisBalance {
    }

    // Message "batch;detailSeqID,individual;..."; the bank reference tells the payee kind it saw.
    public static class QueryPay extends Biz<SDKPayRequest, SDKPayResponse> implements ISDKQueryPay {
        /**
         * The batch ID first, then one ";detailSeqID,isIndividual" group per payment in list
         * order, e.g. "B1;D1,true;D2,false". A null batch ID makes the StringBuilder constructor
         * throw NullPointerException.
         */
        public String pack(SDKPayRequest request) {
            StringBuilder message = new StringBuilder(request.getBankBatchSeqID());
            for (SDKPaymentInfo payment : request.getPaymentInfos()) {
                message.append(';').append(payment.getDetailSeqID()).append(',').append(payment.isIndividual());
            }
            return message.toString();
        }

        public SDKPayResponse parse(SDKPayRequest request, String bankResponseStr) {
            return answer(request, bankResponseStr, "PAID");
        }

        /**
         * Reads the groups after the batch ID by position, so group i answers payment i - 1. The
         * answer must keep the request's order and hold no more groups than there are payments, or
         * get(i - 1) throws. "B1;D1,true;D2,false" gives "REF-D1-individual" and "REF-D2-company",
         * batch ID "B1" and a total count of 2. The payments are updated in place and the same
         * list is returned.
         */
        SDKPayResponse answer(SDKPayRequest request, String bankResponseStr, String flag) {
            String[] parts = bankResponseStr.split(";");
            for (int i = 1; i < parts.length; i++) {
                String[] fields = parts[i].split(",");
                SDKPaymentInfo payment = request.getPaymentInfos().get(i - 1);
                payment.setBankRefID("REF-" + fields[0] + ("true".equals(fields[1]) ? "-individual" : "-company"));
                payment.setKdFlagID(flag);
            }
            SDKPayResponse response = new SDKPayResponse();
            response.setBankBatchSeqID(parts[0]);
            response.setTotalCount(parts.length - 1);
            response.setPaymentInfos(request.getPaymentInfos());
            return response;
        }
    }

    // Pays the payments to the same bank, on its own transport.
    public static class SameBankPay extends QueryPay implements ISDKPay {
        /**
         * Pays over the TCP exchange; OtherBankPay switches back to the connection.
         */
        public boolean isBankSDK() {
            return true;
        }

        public boolean matchPayRoute(SDKPayRouteInfo routeInfo) {
            return routeInfo.isSameBank();
        }

        /**
         * A new QueryPay on each call, whose parse flags payments "PAID" where this class's parse
         * flags them "SUBMITTED".
         */
        public ISDKQueryPay queryPayImpl() {
            return new QueryPay();
        }

        public SDKPayResponse parse(SDKPayRequest request, String bankResponseStr) {
            return answer(request, bankResponseStr, "SUBMITTED");
        }
    }

    // Pays the CNY payments to other banks, through the plug-in's connection to the bank.
    public static class OtherBankPay extends SameBankPay {
        public boolean isBankSDK() {
            return false;
        }

        /**
         * The currency is compared exactly, so "cny" or a null currency does not match; a non-CNY
         * payment to another bank is matched by neither this class nor SameBankPay. parse and
         * queryPayImpl are inherited from SameBankPay.
         */
        public boolean matchPayRoute(SDKPayRouteInfo routeInfo) {
            return !routeInfo.isSameBank() && "CNY".equals(routeInfo.getCurrency());
        }
    }

    // Custom interface "echo", on its own transport.
    public static class EchoInterface implements ISDKCommon {
        /**
         * parse, getHttpUri and getHttpHeader all call this, so a subclass that overrides it
         * changes all three.
         */
        public String getBankInterfaceCode() {
            return "echo";
        }

        public boolean isBankSDK() {
            return true;
        }

        /**
         * The JSON is sent unchanged.
         */
        public String pack(String jsonStr) {
            return jsonStr;
        }

        /**
         * An echoed {"hello":"bank"} comes back as "echo answered {"hello":"bank"}".
         */
        public String parse(String bankResponseStr) {
            return getBankInterfaceCode() + " answered " + bankResponseStr;
        }

        /**
         * This class implements ISDKCommon directly rather than extending Biz, so it delegates to
         * the shared TCP exchange itself.
         */
        public String sendAndReceive(String bankRequestStr) throws IOException {
            return DemoBank.sendAndReceive(bankRequestStr);
        }

        public String getHttpUri() {
            return "/demo/" + getBankInterfaceCode();
        }

        public Map<String, String> getHttpHeader() {
            return Collections.singletonMap("X-Demo-Interface", getBankInterfaceCode());
        }
    }

    // Custom interface "notice", through the plug-in's connection to the bank.
    public static class NoticeInterface extends EchoInterface {
        /**
         * Overriding only the code gives parse "notice answered ...", the URI "/demo/notice" and
         * the header "X-Demo-Interface: notice"; pack and sendAndReceive are inherited.
         */
        public String getBankInterfaceCode() {
            return "notice";
        }

        /**
         * Uses the connection rather than the TCP exchange.
         */
        public boolean isBankSDK() {
            return false;
        }
    }
}
