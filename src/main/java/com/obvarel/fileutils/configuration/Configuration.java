/*
 * Wraps a Properties table that is loaded from a file or a stream, with typed getters and saving
 * back to disk. String getters pass each value through ChangeEncode.strToEncodeStr, using GBK
 * unless an encoding is given. The file-name constructor remembers the name so that saveFile()
 * with no arguments can write back to it. The default and stream constructors leave the name
 * unset, so saveFile() throws for them.
 */
package com.obvarel.fileutils.configuration;

import com.obvarel.strutils.ChangeEncode;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Configuration {

  public Configuration() {
    super();
  }

  public Configuration(String AfileName) throws ConfigurationException {
    super();

    // Any failure to open or parse becomes a ConfigurationException naming the file, not only IO
    // errors; the name is stored only after a successful load.
    try (FileInputStream fin = new FileInputStream(AfileName)) {
      config.load(fin);
    } catch (Exception e) {
      throw new ConfigurationException("无法读取指定的配置文件:"+AfileName);
    }
    fn = AfileName;
  }

  /**
   * Properties.load leaves the stream open, so the caller keeps ownership and must close it.
   */
  public Configuration(InputStream is) throws ConfigurationException {
    super();
    try{
      config.load( is );
    }catch(Exception e){
      throw new ConfigurationException("从输入流中读取失败！");
    }
  }

  public String getValue(String itemName) {
    String Result = config.getProperty(itemName);
    Result = ChangeEncode.strToEncodeStr( Result, "GBK" );
    return Result;
  }

  public String getValue(String itemName, String defaultValue, String encode) {
    String Result = config.getProperty(itemName, defaultValue);
    Result = ChangeEncode.strToEncodeStr( Result, encode );
    return Result;
  }

  public String getValue(String itemName, String defaultValue) {
    String Result = config.getProperty(itemName, defaultValue);
    Result = ChangeEncode.strToEncodeStr( Result, "GBK" );
    return Result;
  }

  public void setValue(String itemName, String value) {
    config.setProperty(itemName, value);
  }

  public void saveFile(String filename, String description) throws ConfigurationException  {
    try (FileOutputStream fout = new FileOutputStream(filename)) {
      config.store(fout, description);
    }
    catch (IOException ex) {
      throw new ConfigurationException("无法保存指定的配置文件:"+filename);
    }
  }

  public void saveFile(String filename) throws ConfigurationException  {
    saveFile(filename, "");
  }

  /**
   * Needs the name remembered by the file constructor; otherwise an exception is thrown before any
   * write.
   */
  public void saveFile() throws ConfigurationException  {
    if (fn == null || fn.length() == 0) {
      throw new ConfigurationException("需指定保存的配置文件名");
    }
    saveFile(fn);
  }

  /**
   * Integer.parseInt throws NumberFormatException both when the key is missing (null) and when the
   * text is not an integer.
   */
  public int getInt(String itemName) throws Exception {
     return Integer.parseInt(config.getProperty(itemName));
  }

  /**
   * The default is turned into text and parsed back, so a present but non-numeric value still
   * throws.
   */
  public int getInt(String itemName, int value) throws Exception {
     return Integer.parseInt(config.getProperty(itemName, Integer.toString(value)));
  }

  public boolean getBoolean(String itemName,boolean value) throws Exception {
     // Boolean.valueOf gives true only for "true" in any letter case; any other stored text yields
     // false.
     return Boolean.valueOf(config.getProperty(itemName,Boolean.toString(value))).booleanValue();
  }

  private Properties config = new Properties();
  private String fn = null;

}
