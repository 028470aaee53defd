// Stand-in for the host gateway: connections to the bank over TCP, or HTTP with a URI and headers.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.Data;

@Data
public class ConnectionFactory {
    private String protocol;
    private String ip;
    private int port;
    private int timeOutMinute;
    private String uri = "/";
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public void setHttpHeader(String key, String value) {
        httpHeaders.put(key, value);
    }

    public IConnection getConnection() {
        return "HTTP".equalsIgnoreCase(protocol) ? new HttpConnection() : new TcpConnection();
    }

    private int timeOutMillis() {
        return (int) TimeUnit.MINUTES.toMillis(timeOutMinute);
    }

    private class TcpConnection implements IConnection {
        private final Socket socket = new Socket();

        public void open() throws IOException {
            socket.connect(new InetSocketAddress(ip, port), timeOutMillis());
            socket.setSoTimeout(timeOutMillis());
        }

        public OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        public InputStream getInputStream() throws IOException {
            socket.shutdownOutput();
            return socket.getInputStream();
        }
    }

    private class HttpConnection implements IConnection {
        private HttpURLConnection connection;

        public void open() throws IOException {
            connection = (HttpURLConnection) new URL("http", ip, port, uri).openConnection();
            connection.setConnectTimeout(timeOutMillis());
            connection.setReadTimeout(timeOutMillis());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            httpHeaders.forEach(connection::setRequestProperty);
            connection.connect();
        }

        public OutputStream getOutputStream() throws IOException {
            return connection.getOutputStream();
        }

        public InputStream getInputStream() throws IOException {
            return connection.getInputStream();
        }
    }
}
