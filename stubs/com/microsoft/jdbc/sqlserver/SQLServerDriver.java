/*
 * Stand-in for the SQL Server driver and server, which can't be had here. Database loads this
 * class by name; it accepts the jdbc:microsoft:sqlserver:// URLs that Database builds and hands
 * the work on to an in-memory H2 database, named by DatabaseName, in its MSSQLServer mode.
 * H2 can't parse the T-SQL batch that QueryData sends ("declare @id int set @id = 0 select top N
 * @id = PK ... select top M * ... PK >= @id ..."), so that batch alone is run here: the first
 * select, then the second with the last value it gave bound for @id.
 */
package com.microsoft.jdbc.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {
    private static final String PREFIX = "jdbc:microsoft:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    /** Takes User, Password and DatabaseName from the ";key=value" parts after host:port. */
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Properties keys = new Properties();
        // The host:port part has no '=', so it is skipped. The real driver connects to the server
        // named there, but this stub ignores it and opens the in-memory H2 database.
        for (String part : url.substring(PREFIX.length()).split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                keys.setProperty(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:" + keys.getProperty("DatabaseName", "")
                + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", keys.getProperty("User", ""), keys.getProperty("Password", ""));
        return (Connection) wrap(Connection.class, conn, conn);
    }

    /** Hands every call on to target, but wraps the statements conn creates and runs the batch. */
    private static Object wrap(final Class<?> type, final Object target, final Connection conn) {
        return Proxy.newProxyInstance(SQLServerDriver.class.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Only statements from the no-argument createStatement are wrapped. The real
                // driver runs the batch from any statement, but here a batch sent through a
                // prepared statement or another overload goes straight to H2.
                if (type == Connection.class && method.getName().equals("createStatement") && args == null) {
                    return wrap(Statement.class, conn.createStatement(), conn);
                }
                if (method.getName().equals("executeQuery") && ((String) args[0]).startsWith("declare @id")) {
                    return runIdBatch(conn, (String) args[0]);
                }
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }

    private static ResultSet runIdBatch(Connection conn, String sql) throws SQLException {
        int first = sql.indexOf("select top ");
        int second = sql.lastIndexOf("select top ");
        Object id = Integer.valueOf(sql.substring(sql.indexOf("set @id =") + 9, first).trim());
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery(sql.substring(first, second).replace("@id = ", ""));
        while (rs.next()) {
            id = rs.getObject(1);
        }
        st.close();
        PreparedStatement ps = conn.prepareStatement(sql.substring(second).replace("@id", "?"));
        ps.setObject(1, id);
        return ps.executeQuery();
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
