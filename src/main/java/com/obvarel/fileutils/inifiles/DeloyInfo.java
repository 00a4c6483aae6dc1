/*
 * Loads a properties resource located relative to this class on the class path, printing a message
 * and returning null when it is missing or cannot be read.
 */
package com.obvarel.fileutils.inifiles;

import java.io.InputStream;
import java.util.Properties;

public class DeloyInfo {

  public Properties getDeloyProp(String AFileName) {
    Properties prpDeloy = new Properties();
    try (InputStream is = this.getClass().getResourceAsStream(AFileName)){
      if(is==null){
        System.out.println("请确认文件"+AFileName+"是否存在！");
        return null;
      }
      prpDeloy.load(is);
    }catch (Exception e){
      System.out.println("Load parameter failed!" + e.toString() );
      return null;
    }
    return prpDeloy;
  }

  public DeloyInfo() {
  }

}
