/*
 * Checked exception that keeps its message in its own field, which getMessage returns; the
 * no-argument form leaves that message empty.
 */
package com.obvarel.exceptions;

public class DataException extends Exception {
  static final long serialVersionUID = -1384566993124229948L;

  public DataException() {
  }

  public DataException(String msg) {
    super();
    detailMessage = msg;
  }

  public DataException(String sql, String errMsg) {
    super();
    detailMessage = "SQL语句:" + sql + "\r\n" + errMsg;
  }

  public String getMessage() {
    return detailMessage;
  }

  private String detailMessage = "";

}
