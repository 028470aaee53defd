// Stand-in for the host gateway: one exchange with the bank.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IConnection {
    void open() throws IOException;

    OutputStream getOutputStream() throws IOException;

    // The request is complete once this is asked for.
    InputStream getInputStream() throws IOException;
}
