/*
 * Checks that SessionServer keeps accepted clients open until destroy() closes them. It also
 * checks that ChannelQueue neither loses nor duplicates a channel while one thread pushes and
 * another pops.
 */
package com.obvarel.sockets.nio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.channels.SocketChannel;

import org.junit.Test;

public class SessionServerTest {
    @Test
    public void sessionsHoldClientsUntilDestroyed() throws Exception {
        InetAddress local = InetAddress.getLoopbackAddress();
        // Binding port 0 briefly finds a free loopback port for the server to use.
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
                // A read that times out means the connection is still open; end of stream would
                // mean the session closed it.
                client.getInputStream().read();
                fail("the session closed the client");
            } catch (SocketTimeoutException stillOpen) {
            }
        }
        server.destroy();
        for (Socket client : clients) {
            client.setSoTimeout(5000);
            // After destroy, each client must see end of stream, -1, within five seconds.
            assertEquals(-1, client.getInputStream().read());
            client.close();
        }
    }

    @Test
    public void queueKeepsEveryChannelWhilePushAndPopRace() throws Exception {
        ChannelQueue queue = new ChannelQueue(1000);
        SocketChannel channel = SocketChannel.open();
        int[] pushed = {0};
        Thread listener = new Thread(() -> {
            for (int i = 0; i < 10000000; i++) {
                // push can return false, so only accepted pushes are counted.
                if (queue.push(channel)) {
                    pushed[0]++;
                }
            }
        });
        listener.start();
        int popped = 0;
        while (listener.isAlive()) {
            popped += queue.pop() == null ? 0 : 1;
        }
        listener.join();
        // Channels still queued after the pusher stops are drained so that popped can equal
        // pushed.
        while (queue.pop() != null) {
            popped++;
        }
        channel.close();
        assertEquals(pushed[0], popped);
    }
}
