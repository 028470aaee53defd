/*
 * The flow that the plug-in's services share. pack turns the platform request into the bank
 * message and parse turns the bank's answer into the platform response. Between them the message
 * goes either through the SDK implementation's own transport or through the inherited connection
 * steps, which take the URI and headers that the SDK implementation gives. SDK implementations are
 * found by reflection and cached by the bank version that each reports.
 */
package kd.ebg.aqap.banks.cus.service;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.impl.AbstractBankXmlImpl;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.ISDKBiz;

public abstract class CommonBankImpl<Q, R> extends AbstractBankXmlImpl {

    public abstract String pack(Q request);

    public abstract R parse(Q request, String bankResponseStr);

    /**
     * pack--open--send--recv--close--parse, with the context's process flag set before each stage.
     */
    protected R doProcess(Q request) {
        try {
            EBContext.getContext().setProcessFlag(PROCESS_PACK);
            String requestStr = pack(request);

            EBContext.getContext().setProcessFlag(PROCESS_CONNECTION);
            ConnectionFactory factory = getConnectionFactory();
            IConnection connection = getConnection(factory);
            openConnection(connection);

            EBContext.getContext().setProcessFlag(PROCESS_CONNECTED);
            try (OutputStream outputstream = getOutputStream(connection)) {
                send(outputstream, requestStr);
                try (InputStream inputStream = getInputStream(connection)) {
                    String responseStr = recv(inputStream);

                    EBContext.getContext().setProcessFlag(PROCESS_PARSE);
                    return parse(request, responseStr);
                }
            }
        } catch (Throwable ex) {
            EBContext.getContext().setExceptionMsg(ex);
            throw EBExceiptionUtil.serviceException(ex);
        }
    }

    /**
     * Implementations that do not do their own transport go through doProcess. Otherwise pack runs
     * outside the try, so its exceptions pass through unchanged; failures in sending or parsing are
     * wrapped in a service exception.
     */
    protected R process(Q request, ISDKBiz<?, ?> impl) {
        if (impl.isBankSDK() == false) {
            return doProcess(request);
        }
        String bankRequestStr = pack(request);
        ShowTipUtil.recordRequest(bankRequestStr);
        try {
            String bankResponseStr = impl.sendAndReceive(bankRequestStr);
            ShowTipUtil.recordResponse(bankResponseStr);
            return parse(request, bankResponseStr);
        } catch (Throwable t) {
            throw EBExceiptionUtil.serviceException(t);
        }
    }

    /**
     * Sets the URI only when the implementation gives one, then copies every header entry.
     */
    protected void configFactory(ConnectionFactory factory, ISDKBiz<?, ?> impl) {
        String uri = impl.getHttpUri();
        if (StringUtils.isNotEmpty(uri)) {
            factory.setUri(uri);
        }
        for (Map.Entry<String, String> entry : impl.getHttpHeader().entrySet()) {
            factory.setHttpHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * On a miss, creates every implementation of the SDK type and registers each under the version
     * it reports. A version that none reports ends in a service exception naming the SDK type.
     */
    protected static synchronized <T extends ISDKBiz<?, ?>> T getImplFromCache(Map<String, T> cacheMap,
            Class<T> sdkType, String bankVersionID) {
        if (cacheMap.containsKey(bankVersionID) == false) {
            for (Class<?> implClass : ReflectUtil.getSubTypesOf(sdkType)) {
                try {
                    T instance = sdkType.cast(implClass.newInstance());
                    cacheMap.put(instance.getBankVersionID(), instance);
                } catch (Throwable ex) {
                    ShowTipUtil.recordLogError(ShowTipUtil.getNotFindClassTip(sdkType.getName()), ex);
                }
            }
        }
        T impl = cacheMap.get(bankVersionID);
        if (impl == null) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(sdkType.getName()));
        }
        return impl;
    }
}
