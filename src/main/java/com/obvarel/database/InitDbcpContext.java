/*
 * Servlet whose init creates a JNDI InitialContext and keeps it in a static field.
 * Database.getMsSqlStatementFromInitContext reads it through getContext to look up data sources
 * without building its own context. Until init succeeds the field stays null, and a failed init is
 * reported through ErrorHint.
 */
package com.obvarel.database;

import com.obvarel.errorutils.ErrorHint;

import java.io.IOException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InitDbcpContext extends HttpServlet
{
  static final long serialVersionUID = -3284516993124229948L;

  public void init() throws ServletException {
    try {
       dbcpContext = new InitialContext();
       System.out.println("初始化成功！");
    } catch (Exception ex) {
        ErrorHint.OutError("InitDbcpContext", "init()", ex.getMessage());
    } 
  }
  
  public static Context getContext()
  {
      return dbcpContext;
  }
 
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {}

  public void destroy() {}

  /**
   * Shared by all instances of the servlet; each successful init replaces it.
   */
  private static Context dbcpContext = null;
}
