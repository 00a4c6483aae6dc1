/*
 * Obtains JDBC Statements and Connections in several ways and releases them again. The db.ini
 * methods read driver, user, password, server and database keys through DBFileLoader, falling back
 * to a default per missing key. They then load the driver class, build a vendor URL and open a new
 * connection on every call. Other openers take the Connection from a JNDI DataSource, from a
 * DeloyInfo properties file or from caller-supplied URL parts. On a JDBC or lookup failure the
 * openers print or report the error and return null instead of throwing. The caller owns every
 * opened connection and releases it with the close and free helpers at the end.
 */
package com.obvarel.database;

import com.obvarel.errorutils.ErrorHint;
import com.obvarel.fileutils.inifiles.DeloyInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class Database {
    public Database() {
    }

    /**
     * Opens a SQL Server connection from db.ini settings and returns a Statement on it. The
     * Connection is reachable only through that Statement, so closeConnectByStatement is the way
     * to release both.
     */
    public static Statement getConnect() {
        DBFileLoader DBFL = new DBFileLoader();
        Properties dbProps = DBFL.GetDBProp("db.ini");
        String sDBDriver = "";
        String UserID = "";
        String Pwd = "";
        String Server = "";
        String Database = "";

        // getProperty falls back to the default only for a missing key. If GetDBProp returned
        // null, the first call throws, the catch prints it, and all five values stay empty
        // strings.
        try {
            sDBDriver = dbProps.getProperty("Drivers", "com.microsoft.jdbc.sqlserver.SQLServerDriver");
            UserID = dbProps.getProperty("UserID", "appdata");
            Pwd = dbProps.getProperty("Pwd", "YOUR_PASSWORD");
            Server = dbProps.getProperty("Server", "127.0.0.1");
            Database = dbProps.getProperty("Database", "appdata");
        } catch (Exception e) {
            System.out.println("Init Data Connection failed!" + e.toString());
        }

        Connection conn = null;
        Statement stmt = null;

        // A driver class that cannot be loaded is only printed. The connection attempt below still
        // runs, and its outcome decides the return value.
        try {
            Class.forName(sDBDriver);
        } catch (ClassNotFoundException e) {
            System.out.println("Database init fail:" + e.getMessage());
        }

        String sDBCon = "jdbc:microsoft:sqlserver://" + Server + ":1433;User=" + UserID + ";Password=" + Pwd + ";DatabaseName=" + Database + ";";
        sDBCon = sDBCon + "&useUnicode=true&characterEncoding=gb2312";

        try {
            conn = DriverManager.getConnection(sDBCon);
            stmt = conn.createStatement();
            return stmt;
        } catch (SQLException ex) {
            System.out.println("Database.getConnect:" + ex.toString());
            return null;
        }
    }

    /**
     * Same steps as getConnect, but with different UserID and Pwd defaults and a gbk suffix
     * instead of gb2312.
     */
    public static Statement getMsSqlStatement() {
        DBFileLoader DBFL = new DBFileLoader();
        Properties dbProps = DBFL.GetDBProp("db.ini");
        String sDBDriver = "";
        String UserID = "";
        String Pwd = "";
        String Server = "";
        String Database = "";

        try {
            sDBDriver = dbProps.getProperty("Drivers", "com.microsoft.jdbc.sqlserver.SQLServerDriver");
            UserID = dbProps.getProperty("UserID", "sa");
            Pwd = dbProps.getProperty("Pwd", "sa");
            Server = dbProps.getProperty("Server", "127.0.0.1");
            Database = dbProps.getProperty("Database", "appdata");
        } catch (Exception e) {
            System.out.println("Init Data Connection failed!" + e.toString());
        }

        Connection conn = null;
        Statement stmt = null;

        try {
            Class.forName(sDBDriver);
        } catch (ClassNotFoundException e) {
            System.out.println("Database init fail:" + e.getMessage());
        }

        String sDBCon = "jdbc:microsoft:sqlserver://" + Server + ":1433;User=" + UserID + ";Password=" + Pwd + ";DatabaseName=" + Database + ";";
        sDBCon = sDBCon + "&useUnicode=true&characterEncoding=gbk";

        try {
            conn = DriverManager.getConnection(sDBCon);
            stmt = conn.createStatement();
            return stmt;
        } catch (SQLException ex) {
            System.out.println("Database.getConnect:" + ex.toString());
            return null;
        }
    }

    /**
     * Same flow for MySQL: the db.ini keys get MySQL defaults, and the URL carries the database in
     * its path and the credentials as query parameters on fixed port 3306.
     */
    public static Statement getMySqlStatement() {
        DBFileLoader DBFL = new DBFileLoader();
        Properties dbProps = DBFL.GetDBProp("db.ini");
        String sDBDriver = "";
        String UserID = "";
        String Pwd = "";
        String Server = "";
        String Database = "";

        try {
            sDBDriver = dbProps.getProperty("Drivers", "org.gjt.mm.mysql.Driver");
            UserID = dbProps.getProperty("UserID", "root");
            Pwd = dbProps.getProperty("Pwd", "");
            Server = dbProps.getProperty("Server", "127.0.0.1");
            Database = dbProps.getProperty("Database", "test");
        } catch (Exception e) {
            System.out.println("Init Data Connection failed!" + e.toString());
        }

        Connection conn = null;
        Statement stmt = null;

        try {
            Class.forName(sDBDriver);
        } catch (ClassNotFoundException e) {
            System.out.println("Database init fail:" + e.getMessage());
        }

        String sDBCon = "jdbc:mysql://" + Server + ":3306/" + Database + "?user=" + UserID + "&password=" + Pwd;
        sDBCon = sDBCon + "&useUnicode=true&characterEncoding=gbk";

        try {
            conn = DriverManager.getConnection(sDBCon);
            stmt = conn.createStatement();
            return stmt;
        } catch (SQLException ex) {
            System.out.println("Database.getConnect:" + ex.toString());
            return null;
        }
    }

    /**
     * Closes a Statement and then its Connection. A null argument does nothing; any exception is
     * printed, and the remaining close is skipped.
     */
    public static void closeConnectByStatement(Statement ASt) {
        if (ASt != null) {
            try {
                // The Connection is fetched before the Statement is closed because JDBC throws
                // when getConnection is called on a closed Statement.
                Connection conn = ASt.getConnection();
                ASt.close();
                conn.close();
                ASt = null;
                conn = null;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Looks up a container DataSource under java:/comp/env/jdbc/ plus the given name, so appdata
     * becomes java:/comp/env/jdbc/appdata, and returns a Statement on a connection from it. Any
     * failure, including a missing binding, prints a message and returns null.
     */
    public static Statement getMsSqlStatementFromPool(String ADatabase) {
        try {
            Context initContext = new InitialContext();
            DataSource ds = (DataSource)initContext.lookup("java:/comp/env/jdbc/" + ADatabase);
            Connection conn = ds.getConnection();
            Statement stmt = conn.createStatement();
            return stmt;
        } catch (Exception e) {
            System.out.println("\u521D\u59CB\u5316\u5931\u8D25\uFF01" + e.getMessage());
            return null;
        }
    }

    /**
     * Resolves java:comp/env first, then jdbc/<name> relative to it, and returns the Connection
     * itself for the caller to close. Failures go to ErrorHint.OutError with this class and method
     * as labels.
     */
    public static Connection getMsSqlConnectFromResinPool(String ADatabase) {
        try {
            Context initContext = new InitialContext();
            Context envContext = (Context)initContext.lookup("java:comp/env");
            DataSource ds = (DataSource)envContext.lookup("jdbc/" + ADatabase);
            Connection conn = ds.getConnection();
            return conn;
        } catch (Exception e) {
            ErrorHint.OutError("database.Database", "getMsSqlConnectFromResinPool(String ADatabase)", e.getMessage());
            return null;
        }
    }

    /**
     * Reads settings from the properties DeloyInfo.getDeloyProp returns for the file name, using
     * the same keys and defaults as getConnect, and opens a SQL Server connection directly. A null
     * property set is reported and returns null before any driver work.
     */
    public static Connection getMsSqlConnectByFileName(String AFileName) {
        DeloyInfo diData = new DeloyInfo();
        Properties prpData = diData.getDeloyProp(AFileName);
        if (prpData == null) {
            ErrorHint.OutError("database.Database", "getMsSqlConnectByFileName(String AFileName)", "prpData\u4E3A\u7A7A\uFF01");
            return null;
        } else {
            String sDBDriver = "";
            String UserID = "";
            String Pwd = "";
            String Server = "";
            String Database = "";

            try {
                sDBDriver = prpData.getProperty("Drivers", "com.microsoft.jdbc.sqlserver.SQLServerDriver");
                UserID = prpData.getProperty("UserID", "appdata");
                Pwd = prpData.getProperty("Pwd", "YOUR_PASSWORD");
                Server = prpData.getProperty("Server", "127.0.0.1");
                Database = prpData.getProperty("Database", "appdata");
            } catch (Exception e) {
                System.out.println("Init Data Connection failed!" + e.toString());
            }

            Connection conn = null;

            try {
                Class.forName(sDBDriver);
            } catch (ClassNotFoundException e) {
                System.out.println("Database init fail:" + e.getMessage());
            }

            String sDBCon = "jdbc:microsoft:sqlserver://" + Server + ":1433;User=" + UserID + ";Password=" + Pwd + ";DatabaseName=" + Database + ";";
            sDBCon = sDBCon + "&useUnicode=true&characterEncoding=gb2312";

            try {
                conn = DriverManager.getConnection(sDBCon);
                return conn;
            } catch (SQLException ex) {
                ErrorHint.OutError("database.Database", "getMsSqlConnectByFileName(String AFileName)", ex.getMessage());
                return null;
            }
        }
    }

    /**
     * Turns the Connection from getMsSqlConnectByFileName into a Statement. A null Connection
     * passes through as null, and a createStatement failure is reported and returns null.
     */
    public static Statement getMsSqlStatementByFileName(String AFileName) {
        try {
            Connection conn = getMsSqlConnectByFileName(AFileName);
            if (conn == null) {
                return null;
            } else {
                Statement st = conn.createStatement();
                return st;
            }
        } catch (Exception e) {
            ErrorHint.OutError("database.Database", "Statement getMsSqlStatementByFileName(String AFileName)", e.getMessage());
            return null;
        }
    }

    /**
     * Uses the InitialContext stored by the InitDbcpContext servlet instead of creating one. Until
     * that servlet's init has succeeded, getContext returns null, and so does this method.
     */
    public static Statement getMsSqlStatementFromInitContext(String ADatabase) {
        try {
            Context initContext = InitDbcpContext.getContext();
            if (initContext == null) {
                return null;
            } else {
                DataSource ds = (DataSource)initContext.lookup("java:/comp/env/jdbc/" + ADatabase);
                Connection conn = ds.getConnection();
                Statement stmt = conn.createStatement();
                return stmt;
            }
        } catch (Exception e) {
            System.out.println("\u521D\u59CB\u5316\u5931\u8D25\uFF01" + e.getMessage());
            return null;
        }
    }

    public static Connection getMySqlConnection(String ADriver, String AHost, String APort, String AUser, String APass, String ADataname) {
        try {
            Class.forName(ADriver);
        } catch (ClassNotFoundException e) {
            System.out.println("Database Driver init fail:" + e.getMessage());
        }

        String sDBCon = "jdbc:mysql://" + AHost + ":" + APort + "/" + ADataname + "?user=" + AUser + "&password=" + APass;

        sDBCon = sDBCon + "&useUnicode=true&characterEncoding=gbk";

        try {
            Connection conn = DriverManager.getConnection(sDBCon);
            return conn;
        } catch (SQLException ex) {
            System.out.println("Database.getConnect:" + ex.toString());
            return null;
        }
    }

    /**
     * Passes the connection string to DriverManager unchanged and adds no encoding suffix, so any
     * such options must already be in it.
     */
    public static Connection getMySqlConnection(String ADriver, String AConnectStr) {
        try {
            Class.forName(ADriver);
        } catch (ClassNotFoundException e) {
            System.out.println("Database Driver init fail:" + e.getMessage());
        }

        try {
            Connection conn = DriverManager.getConnection(AConnectStr);
            return conn;
        } catch (SQLException ex) {
            System.out.println("Database.getConnect:" + ex.toString());
            return null;
        }
    }

    /**
     * Hands user and password to DriverManager as separate arguments; the URL is used exactly as
     * given.
     */
    public static Connection getConnection(String ADriver, String AConnectStr, String AUser, String APass) {
        try {
            Class.forName(ADriver);
        } catch (ClassNotFoundException e) {
            System.out.println("Database Driver init fail:" + e.getMessage());
        }

        try {
            Connection conn = DriverManager.getConnection(AConnectStr, AUser, APass);
            return conn;
        } catch (SQLException ex) {
            System.out.println("Database.getConnect:" + ex.toString());
            return null;
        }
    }

    /**
     * Closes a ResultSet and the Statement that produced it, leaving the Connection open. Null is
     * ignored and every exception is swallowed.
     */
    public static void closeStatementByResultSet(ResultSet Ars) {
        try {
            if (Ars == null) {
                return;
            }

            // The Statement is read before closing because getStatement throws on a closed
            // ResultSet. If it returns null, as JDBC allows for result sets not made by a
            // Statement, the close throws and the empty catch absorbs it.
            Statement tmpSt = Ars.getStatement();
            Ars.close();
            Ars = null;
            tmpSt.close();
            tmpSt = null;
        } catch (Exception e) {
        }

    }

    /**
     * Also closes the Connection. All three objects are fetched before anything is closed; the
     * first exception silently ends the sequence, leaving the later objects open.
     */
    public static void closeStatementAndConnectionByResultSet(ResultSet Ars) {
        try {
            if (Ars == null) {
                return;
            }

            Statement tmpSt = Ars.getStatement();
            Connection tmpCon = tmpSt.getConnection();
            Ars.close();
            Ars = null;
            tmpSt.close();
            tmpSt = null;
            tmpCon.close();
            tmpCon = null;
        } catch (Exception e) {
        }

    }

    /**
     * Runs the query on the supplied Statement and returns 0 if it executes and 1 if it throws.
     * The ResultSet is closed, but the Statement stays open for the caller.
     */
    public static int testConn(Connection con, Statement st, String ASql) {
        int Result = 0;
        ResultSet rs = null;

        try {
            rs = st.executeQuery(ASql);
        } catch (Exception e) {
            Result = 1;
        }

        // rs is still null when the query threw, and freeResultSet ignores null.
        freeResultSet(rs);
        return Result;
    }

    /**
     * Returns 0 on success and -1 on failure, unlike the other overload. The Statement it creates
     * is closed in finally, also when the query fails; con stays open.
     */
    public static int testConn(Connection con, String ASql) {
        int Result = 0;
        ResultSet rs = null;
        Statement stTmp = null;

        // If createStatement throws, stTmp stays null, so the finally block frees only what was
        // actually created.
        try {
            stTmp = con.createStatement();
            rs = stTmp.executeQuery(ASql);
        } catch (Exception e) {
            Result = -1;
        } finally {
            freeResultSet(rs);
            freeStatement(stTmp);
        }

        return Result;
    }

    /**
     * Closes rs only when non-null and swallows any close error, so it can be called on a result
     * set that was never opened.
     */
    public static void freeResultSet(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
                rs = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Same null check and silent close for a Statement; its Connection is not touched.
     */
    public static void freeStatement(Statement st) {
        try {
            if (st != null) {
                st.close();
                st = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Swallows every exception. A null conn raises a NullPointerException that the catch absorbs,
     * so null is accepted silently.
     */
    public static void closeConnection(Connection conn) {
        try {
            conn.close();
        } catch (Exception e) {
        }

    }

    /**
     * Delegates to closeConnection, so the same silent handling of null and errors applies.
     */
    public static void freeConnection(Connection conn) {
        closeConnection(conn);
        conn = null;
    }
}
