// Stand-in for the bank: on loopback, answers each TCP or HTTP request with what it received and
// logs the path and headers of each HTTP request.
package bank;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;

public class BankServer implements AutoCloseable {
    private final ServerSocket tcpServer;
    private final HttpServer httpServer;
    @Getter
    private final List<String> httpLog = new CopyOnWriteArrayList<>();

    public BankServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        tcpServer = new ServerSocket(0, 50, loopback);
        httpServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        httpServer.createContext("/", exchange -> {
            byte[] body = ByteStreams.toByteArray(exchange.getRequestBody());
            String line = exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().entrySet();
            httpLog.add(line);
            System.out.println("bank got HTTP " + line);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        httpServer.start();
        Thread tcpThread = new Thread(this::serveTcp, "bank-tcp");
        tcpThread.setDaemon(true);
        tcpThread.start();
    }

    public String getHost() {
        return tcpServer.getInetAddress().getHostAddress();
    }

    public int getTcpPort() {
        return tcpServer.getLocalPort();
    }

    public int getHttpPort() {
        return httpServer.getAddress().getPort();
    }

    private void serveTcp() {
        while (!tcpServer.isClosed()) {
            try (Socket socket = tcpServer.accept()) {
                socket.getOutputStream().write(ByteStreams.toByteArray(socket.getInputStream()));
            } catch (IOException e) {
                // closed, or the peer went away
            }
        }
    }

    @Override
    public void close() throws IOException {
        tcpServer.close();
        httpServer.stop(0);
    }
}
