/*
 * Tests ConnectionPool and ConnectionPoolManager against a local MySQL database, building each
 * pool from a properties file in a temporary folder. The cases cover lookup by name, the maxConns
 * limit, slots returned on close, distinct slots under concurrency, reclaiming an overdue slot,
 * reopening a closed connection and stopping the timer on destroy. runone() is called directly to
 * do one maintenance pass without waiting for the timer.
 */
package com.obvarel.database.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvarel.database.Database;
import com.obvarel.fileutils.configuration.ConfigurationException;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConnectionPoolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String config(String name, String more) throws Exception {
        File file = tmp.newFile(name + ".properties");
        // Each file holds the name, driver, URL and login, and more appends the keys a case needs.
        Files.write(file.toPath(), ("name=" + name + "\ndbDriver=com.mysql.jdbc.Driver\n"
                + "dbConnStr=jdbc:mysql://localhost:3306/test\ndbLogin=root\n" + more).getBytes("ISO_8859_1"));
        return file.getPath();
    }

    /**
     * Detects the pool's timer by scanning every live thread's stack for a TimerThread frame.
     */
    private static boolean timerRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals("com.obvarel.threads.TimerThread")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void managerFindsEachPoolByName() throws Exception {
        ConnectionPoolManager manager = new ConnectionPoolManager();
        manager.readConfig(config("first", ""));
        manager.readConfig(config("second", ""));
        // Lookups ignore letter case, and an unknown name gives null.
        assertEquals("first", manager.getConnectionPool("FIRST").getName());
        assertEquals("second", manager.getConnectionPool("Second").getName());
        assertNull(manager.getConnectionPool("third"));
    }

    @Test
    public void handsOutUpToMaxAndTakesSlotsBack() throws Exception {
        ConnectionPool pool = new ConnectionPool(config("max", "maxConns=2\n"));
        ConnectionWrapper first = (ConnectionWrapper) pool.getConnection();
        Connection second = pool.getConnection();
        // With both slots taken, the pool returns null instead of a third connection.
        assertNull(pool.getConnection());
        assertEquals(0, Database.testConn(second, "select 1"));

        Connection real = first.getDelegate();
        first.close();
        // Closing the wrapper returns it without closing the real connection, and the next caller
        // receives that same real connection.
        assertFalse(real.isClosed());
        assertSame(real, ((ConnectionWrapper) pool.getConnection()).getDelegate());
        pool.destroy();
    }

    @Test
    public void concurrentCallersGetDifferentSlots() throws Exception {
        ConnectionPool pool = new ConnectionPool(config("race", "maxConns=4\n"));
        ExecutorService threads = Executors.newFixedThreadPool(4);
        // The barrier releases all four callers together so their getConnection calls overlap.
        // Four distinct indexes show that no slot went to two callers.
        CyclicBarrier together = new CyclicBarrier(4);
        List<Future<Connection>> handed = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            handed.add(threads.submit(() -> {
                together.await();
                return pool.getConnection();
            }));
        }
        Set<Integer> slots = new HashSet<>();
        for (Future<Connection> connection : handed) {
            slots.add(((ConnectionWrapper) connection.get()).getIndex());
        }
        threads.shutdown();
        assertEquals(4, slots.size());
        pool.destroy();
    }

    @Test
    public void holderPastUseTimeoutLosesItsSlot() throws Exception {
        ConnectionPool pool = new ConnectionPool(config("timeout", "maxConns=1\n"));
        ConnectionWrapper late = (ConnectionWrapper) pool.getConnection();
        Field slots = ConnectionPool.class.getDeclaredField("connInfos");
        slots.setAccessible(true);
        ((ConnectionInfo[]) slots.get(pool))[0].useStartTime -= 3 * 60000;
        pool.runone();
        assertTrue(late.getDelegate().isClosed());
        Connection next = pool.getConnection();
        // Closing the stale wrapper after its slot was reassigned must not free that slot again,
        // so with maxConns=1 the pool stays full.
        late.close();
        assertNull(pool.getConnection());
        assertEquals(0, Database.testConn(next, "select 1"));
        pool.destroy();
    }

    @Test
    public void checkerReopensConnectionClosedBehindItsBack() throws Exception {
        ConnectionPool pool = new ConnectionPool(config("check", "testConnectInterval=0\n"));
        ConnectionWrapper handed = (ConnectionWrapper) pool.getConnection();
        handed.close();
        // The real connection is closed behind the pool's back after the wrapper was returned, and
        // runone() must notice this and reopen it.
        handed.getDelegate().close();
        pool.runone();
        assertEquals(0, Database.testConn(pool.getConnection(), "select 1"));
        pool.destroy();
    }

    @Test
    public void destroyStopsTimerAndClosesConnections() throws Exception {
        // This configuration makes the pool start its timer thread, which destroy() must stop
        // while closing the real connections.
        ConnectionPool pool = new ConnectionPool(config("timer", "isCheckReConn=1\ninitConns=1\n"));
        assertTrue(timerRunning());
        Connection real = ((ConnectionWrapper) pool.getConnection()).getDelegate();
        pool.destroy();
        assertFalse(timerRunning());
        assertTrue(real.isClosed());
    }

    @Test(expected = ConfigurationException.class)
    public void unreadableFileIsRefused() throws Exception {
        // A path with no file behind it must fail with ConfigurationException.
        new ConnectionPool(new File(tmp.getRoot(), "missing").getPath());
    }
}
