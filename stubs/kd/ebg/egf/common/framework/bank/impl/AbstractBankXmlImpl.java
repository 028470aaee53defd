// Stand-in for the host gateway's base of bank services: the connection steps, over real sockets,
// with the exchange settings of the initialised metadata and the address of the bank login.
package kd.ebg.egf.common.framework.bank.impl;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kd.bos.context.RequestContext;
import kd.ebg.aqap.common.framework.bank.meta.template.CUSMetaDataTemplate;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;

public abstract class AbstractBankXmlImpl {
    public static final String PROCESS_PACK = "pack";
    public static final String PROCESS_CONNECTION = "connection";
    public static final String PROCESS_CONNECTED = "connected";
    public static final String PROCESS_PARSE = "parse";

    protected void configFactory(ConnectionFactory factory) {
    }

    public ConnectionFactory getConnectionFactory() {
        CUSMetaDataTemplate metaData = metaData();
        ConnectionFactory factory = new ConnectionFactory();
        factory.setProtocol(metaData.getExchangeProtocol());
        factory.setTimeOutMinute(metaData.getTimeOut());
        factory.setIp(loginValue("ip"));
        factory.setPort(Integer.parseInt(loginValue("port")));
        configFactory(factory);
        return factory;
    }

    public IConnection getConnection(ConnectionFactory factory) {
        return factory.getConnection();
    }

    public void openConnection(IConnection connection) throws IOException {
        connection.open();
    }

    public OutputStream getOutputStream(IConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public void send(OutputStream outputStream, String message) throws IOException {
        outputStream.write(message.getBytes(charset()));
        outputStream.flush();
    }

    public InputStream getInputStream(IConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public String recv(InputStream inputStream) throws IOException {
        return new String(ByteStreams.toByteArray(inputStream), charset());
    }

    private CUSMetaDataTemplate metaData() {
        return CUSMetaDataTemplate.get(EBContext.getContext().getBankVersionID());
    }

    private Charset charset() {
        return Charset.forName(metaData().getCharSet());
    }

    private static String loginValue(String configID) {
        BankLoginConfigKey key = new BankLoginConfigKey();
        key.setBankConfigId(configID);
        key.setBankVersionId(EBContext.getContext().getBankVersionID());
        key.setBankLoginId(EBContext.getContext().getBankLoginID());
        key.setCustomID(RequestContext.get().getTenantId());
        return BankLoginConfigService.getInstance().getBankLoginConfig(key).getBankConfigValue();
    }
}
