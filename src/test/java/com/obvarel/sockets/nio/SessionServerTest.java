package com.obvarel.sockets.nio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class SessionServerTest {
    @Test
    public void sessionsHoldClientsUntilDestroyed() throws Exception {
        InetAddress local = InetAddress.getLoopbackAddress();
        ServerSocket probe = new ServerSocket(0, 1, local);
        int port = probe.getLocalPort();
        probe.close();
        SessionServer server = new SessionServer();
        server.setBindAddress(new InetSocketAddress(local, port));
        server.start();
        Socket[] clients = {new Socket(local, port), new Socket(local, port)};
        Thread.sleep(500);
        for (Socket client : clients) {
            client.setSoTimeout(200);
            try {
                client.getInputStream().read();
                fail("the session closed the client");
            } catch (SocketTimeoutException stillOpen) {
            }
        }
        server.destroy();
        for (Socket client : clients) {
            client.setSoTimeout(5000);
            assertEquals(-1, client.getInputStream().read());
            client.close();
        }
    }
}
