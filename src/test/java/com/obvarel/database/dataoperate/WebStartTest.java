/*
 * Starts the project's web application in an embedded Jetty with JNDI support, so library code can
 * look up container data sources such as jdbc/data inside a real servlet request. Each test puts
 * its work in the shared job field and requests /caller. CallerServlet runs the job and writes ok
 * only when it returns normally, so the ok check carries every assertion made inside the job. The
 * log test instead requests /log4j and reads what Log4jInit logged.
 */
package com.obvarel.database.dataoperate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvarel.database.Database;
import com.obvarel.database.servlets.InitDbcpDataSource;
import com.obvarel.exceptions.DataException;
import com.obvarel.fileutils.logs.log4j.Log4jInit;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs src/main/webapp in Jetty; the caller servlet stands for the page that uses the library. */
public class WebStartTest {
    private static Server server;
    /**
     * The field is volatile because the test thread sets the job while a Jetty worker thread reads
     * it. Each test waits for its reply before the next job is set.
     */
    private static volatile Callable<?> job;

    public static class CallerServlet extends HttpServlet {
        protected void doGet(HttpServletRequest req, HttpServletResponse res) {
            try {
                job.call();
                res.getWriter().print("ok");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, and get() reads the actual port back from the
        // first connector.
        server = new Server(new InetSocketAddress("localhost", 0));
        // Adding the env and plus configurations after fragments enables the JNDI resources the
        // webapp declares, which every data-source lookup below depends on.
        Configuration.ClassList.setServerDefault(server).addAfter(FragmentConfiguration.class.getName(),
                EnvConfiguration.class.getName(), PlusConfiguration.class.getName());
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        webapp.addServlet(CallerServlet.class, "/caller");
        server.setHandler(webapp);
        server.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static String get(String path) throws Exception {
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
        assertEquals(200, http.getResponseCode());
        InputStream in = http.getInputStream();
        // The \A delimiter makes the scanner return the whole body as one token; an empty body
        // gives an empty string.
        Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return text.hasNext() ? text.next() : "";
    }

    private static void inRequest(Callable<?> caller) throws Exception {
        job = caller;
        assertEquals("ok", get("/caller"));
    }

    @Test
    public void containerDataSourceServesDataOperateAndOprDbcpConn() throws Exception {
        inRequest(() -> {
            DataOperate data = new DataOperate();
            assertEquals(0, data.initConnect());
            // The table is created through DataOperate, filled through a raw pooled connection,
            // changed through OprDbcpConn and summed through DataOperate, so every path must share
            // one database.
            data.updateSql("create table web_rows (id int)");
            Connection conn = InitDbcpDataSource.getDataSource("jdbc/data").getConnection();
            assertNull(InitDbcpDataSource.getDataSource("jdbc/none"));
            PreparedStatement insert = conn.prepareStatement("insert into web_rows values (?)");
            for (int id = 1; id <= 2; id++) {
                insert.setInt(1, id);
                insert.executeUpdate();
            }
            conn.close();
            OprDbcpConn opr = new OprDbcpConn();
            assertEquals(0, opr.initConnect());
            // Doubling ids 1 and 2 touches two rows and gives 2 and 4, so the later sum is 6. A
            // missing table makes updateSql return -1 rather than throw.
            assertEquals(2, opr.updateSql("update web_rows set id = id + id"));
            ResultSet rs = data.getResultSet("select sum(id) from web_rows");
            assertTrue(rs.next());
            assertEquals(6, rs.getInt(1));
            assertEquals(-1, opr.updateSql("update web_missing set id = id"));
            data.updateSql("drop table web_rows");
            opr.destroy();
            data.destroy();
            return null;
        });
    }

    @Test
    public void connOperateReportsBadSql() throws Exception {
        inRequest(() -> {
            ConnOperate opr = new ConnOperate(InitDbcpDataSource.getDataSource("jdbc/data").getConnection());
            try {
                opr.updateSql("update web_missing set id = id");
                fail();
            } catch (DataException e) {
                // ConnOperate throws DataException instead, and the message carries the failing
                // SQL.
                assertTrue(e.getMessage().contains("update web_missing set id = id"));
            }
            opr.destroy();
            return null;
        });
    }

    @Test
    public void databaseLooksUpJndiNames() throws Exception {
        inRequest(() -> {
            Statement pooled = Database.getMsSqlStatementFromPool("data");
            // All three lookups take the short name data. The statement forms are checked with a
            // null connection argument.
            assertEquals(0, Database.testConn(null, pooled, "select 1"));
            Database.closeConnectByStatement(pooled);
            Connection resin = Database.getMsSqlConnectFromResinPool("data");
            assertEquals(0, Database.testConn(resin, "select 1"));
            resin.close();
            Statement context = Database.getMsSqlStatementFromInitContext("data");
            assertEquals(0, Database.testConn(null, context, "select 1"));
            Database.closeConnectByStatement(context);
            return null;
        });
    }

    @Test
    public void log4jInitAnswersAndLogs() throws Exception {
        StringWriter log = new StringWriter();
        // The appender captures Log4jInit's output in memory, so the expected debug text can be
        // looked for after /log4j is requested.
        Logger.getLogger(Log4jInit.class).addAppender(new WriterAppender(new SimpleLayout(), new PrintWriter(log)));
        get("/log4j");
        assertTrue(log.toString().contains("调试信息"));
    }
}
