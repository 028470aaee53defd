/*
 * Sends customised bank interface calls, each named by an interface code, to ISDKCommon
 * implementations that are found by reflection and cached in a static map keyed by bank version
 * and interface code. doBiz stores the interface code as a running request parameter. It then
 * either lets the implementation send and receive on its own or runs the inherited connection flow
 * in doProcess. doProcess sets the context process flag at each stage and uses AbstractBankXmlImpl
 * for connection, send and receive. configFactory reads the interface code back from the running
 * parameter, so it relies on doBiz having set it earlier in the same request.
 */
package kd.ebg.aqap.banks.cus.service.dev;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.impl.AbstractBankXmlImpl;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.other.ISDKCommon;
import kd.sdk.ebg.cus.api.biz.util.ISDKLoginCommon;

public class DevBankInterfaceImpl extends AbstractBankXmlImpl implements ISDKLoginCommon {

    /**
     * 定制化开发银行接口
      */
    private static Map<String, ISDKCommon> devCacheMap = new HashMap<>(1);

    public static final String BANK_INTERFACE = "bank_interface";

    /**
     * Joins the two parts with a hyphen; for example, version V1 and code transfer give the key
     * V1-transfer.
     */
    private static String getKey(String bankVersionID, String bankInterfaceCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(bankVersionID).append('-').append(bankInterfaceCode);
        return sb.toString();
    }

    /**
     * Unlike the private overload, this never returns null: a missing implementation becomes a
     * service exception that names the interface code.
     */
    public ISDKCommon getImplFromCache(String bankInterfaceCode) {

        String bankVersionID = EBContext.getContext().getBankVersionID();
        ISDKCommon isdkCommon = getImplFromCache(bankVersionID, bankInterfaceCode);
        if (isdkCommon != null) {
            return isdkCommon;
        }

        String msg = String.format(ResManager.loadKDString("定制化开发银行接口未找到接口实现类，银行接口为：%s。", "DevBankInterfaceImpl_2",
                "ebg-aqap-banks-cus", new Object[0]), bankInterfaceCode);
        throw EBExceiptionUtil.serviceException(msg);
    }

    /**
     * On a miss, every ISDKCommon subtype is created and registered under the requested bank
     * version joined with that instance's own interface code, so one scan fills every code for
     * this version. An instance whose key is already present replaces the earlier entry.
     */
    private static synchronized ISDKCommon getImplFromCache(String bankVersionID, String bankInterfaceCode) {

        String key = getKey(bankVersionID, bankInterfaceCode);
        if (devCacheMap.containsKey(key) == false) {
            Set<Class<? extends Object>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKCommon.class);
            if (clzImplSet != null) {
                for (Class implClass : clzImplSet) {
                    try {
                        ISDKCommon instance = (ISDKCommon) implClass.newInstance();
                        devCacheMap.put(getKey(bankVersionID, instance.getBankInterfaceCode()), instance);
                    } catch (Throwable ex) {
                        // A failed creation is logged and skipped, so the other implementations
                        // still register.
                        ShowTipUtil.recordLogError(ShowTipUtil.getNotFindClassTip(ISDKCommon.class.getName()), ex);
                    }
                }
            }
        }
        return devCacheMap.get(key);
    }

    public String doBiz(String bankInterfaceCode, String jsonStr) {

        // Must run before any connection work, because configFactory recovers the interface code
        // from this running parameter.
        RequestContextUtils.setRunningParam(BANK_INTERFACE, bankInterfaceCode);
        ISDKCommon impl = getImplFromCache(bankInterfaceCode);
        // Implementations that do not do their own transport go through the connection-based flow
        // in doProcess.
        if (impl.isBankSDK() == false) {
            return doProcess(bankInterfaceCode, jsonStr);
        }

        try {
            String bankRequestStr = pack(bankInterfaceCode, jsonStr);
            ShowTipUtil.recordRequest(bankRequestStr);
            String bankResponseStr = impl.sendAndReceive(bankRequestStr);
            ShowTipUtil.recordResponse(bankResponseStr);
            return parse(bankInterfaceCode, bankResponseStr);
        } catch (Throwable t) {
            throw EBExceiptionUtil.serviceException(t);
        }
    }

    public String pack(String bankInterfaceCode, String jsonStr) {
        ISDKCommon impl = getImplFromCache(bankInterfaceCode);
        return impl.pack(jsonStr);
    }


    public String parse(String bankInterfaceCode, String bankResponseStr) {
        ISDKCommon impl = getImplFromCache(bankInterfaceCode);
        return impl.parse(bankResponseStr);
    }

    /**
     * 定制化通用流程，pack--open--send--recv--close--parse
      */
    public String doProcess(String bankInterfaceCode, String jsonStr) {

        try {
            // Each flag is set before its stage starts, so after a failure the context holds the
            // last stage that was entered.
            EBContext.getContext().setProcessFlag(PROCESS_PACK);
            String requestStr = pack(bankInterfaceCode, jsonStr);

            EBContext.getContext().setProcessFlag(PROCESS_CONNECTION);
            ConnectionFactory factory = getConnectionFactory();
            IConnection connection = getConnection(factory);
            openConnection(connection);

            EBContext.getContext().setProcessFlag(PROCESS_CONNECTED);
            // Try-with-resources closes the input stream first and then the output stream, whether
            // parse returns or throws.
            try (OutputStream outputstream = getOutputStream(connection)) {
                send(outputstream, requestStr);
                try (InputStream inputStream = getInputStream(connection);) {
                    String responseStr = recv(inputStream);

                    EBContext.getContext().setProcessFlag(PROCESS_PARSE);
                    return parse(bankInterfaceCode, responseStr);//解析响应报文
                }
            }
        } catch (Throwable ex) {
            // Every failure, including one that is already a service exception, is recorded on the
            // context and wrapped again. The message includes the cause's text only when that text
            // is non-empty.
            EBContext.getContext().setExceptionMsg(ex);
            String errorMsg = ResManager.loadKDString("调用定制化开发银行接口出现异常。", "DevBankInterfaceImpl_0",
                    "ebg-aqap-banks-cus", new Object[0]);
            if (!StringUtils.isEmpty(ex.getMessage())) {
                errorMsg = String.format(ResManager.loadKDString("调用定制化开发银行接口出现异常：%s。",
                        "DevBankInterfaceImpl_1", "ebg-aqap-banks-cus", new Object[0]), ex.getMessage());
            }
            throw EBExceiptionUtil.serviceException(errorMsg, ex);
        }
    }

    public void configFactory(ConnectionFactory factory) {

        // Reads the interface code that doBiz stored for this request.
        String bankInterfaceCode = RequestContextUtils.getRunningParam(BANK_INTERFACE);
        ISDKCommon impl = getImplFromCache(bankInterfaceCode);
        if (impl != null) {
            String uri = impl.getHttpUri();
            if (StringUtils.isNotEmpty(uri)) {
                factory.setUri(uri);
            }
            Map<String, String> httpHeaderMap = impl.getHttpHeader();
            for (Map.Entry<String, String> entry : httpHeaderMap.entrySet()) {
                factory.setHttpHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
