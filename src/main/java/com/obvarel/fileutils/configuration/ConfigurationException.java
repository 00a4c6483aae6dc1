/*
 * Checked exception used by Configuration when loading or saving properties fails, carrying a text
 * message.
 */
package com.obvarel.fileutils.configuration;

public class ConfigurationException extends Exception {
  static final long serialVersionUID = -3384515993124229948L;

  public ConfigurationException() {
  }

  public ConfigurationException(String msg) {
    super(msg);
  }
}
