/*
 * Servlet that configures log4j at init from a properties file whose path comes from the "log4j"
 * init parameter and is relative to the web application's root. Request handling only logs a fixed
 * info message.
 */
package com.obvarel.fileutils.logs.log4j;

import com.obvarel.fileutils.FileSM;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class Log4jInit  extends HttpServlet{
  static final long serialVersionUID = -1384516993124229948L;
  public Log4jInit() {
  }

  public void init() {
    String prefix =  getServletContext().getRealPath( "/" );
    String file = getInitParameter("log4j");
    // Without the init parameter, log4j is left unconfigured by this servlet.
    if(file != null) {
      String sPath = FileSM.CheckPath( prefix );
      file = sPath + file;
      PropertyConfigurator.configure( file );
      System.out.println("Log4j初始化成功！");
    }
  }

  public void doGet(HttpServletRequest req, HttpServletResponse res) {
  }

  public void service( HttpServletRequest req, HttpServletResponse res ) {
    Logger log = Logger.getLogger(Log4jInit.class);
    log.info( "调试信息" );
  }
}
