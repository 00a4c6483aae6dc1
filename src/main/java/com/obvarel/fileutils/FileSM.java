/*
 * Static helpers for paths and servlet input. They normalize a directory path to forward slashes
 * with a trailing slash, read one whole line from a servlet input stream without its line ending,
 * and check for or create a file or directory.
 */
package com.obvarel.fileutils;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletInputStream;

public class FileSM {

  /**
   * The input must be non-empty because its last character is read; for example "d:\\a\\b" becomes
   * "d:/a/b/".
   */
  public static String CheckPath(String AValue) {
    String sResult = AValue.replace( '\\', '/' );
    if ( sResult.charAt( sResult.length() - 1) != '/' )
      sResult = sResult + "/";
    return sResult;
  }


  public static String InReadLineToString(javax.servlet.ServletInputStream in)
    throws IOException{
      StringBuffer sbuf = new StringBuffer();
      byte[] buf = new byte[8*1024];
      int read;
      // readLine stops when the buffer is full, so a chunk of exactly 8192 bytes means the line
      // may continue and another read follows. Each chunk is decoded separately with the platform
      // default charset.
      do {
        read = in.readLine(buf, 0, buf.length);
        if (read != -1) {
          sbuf.append(new String(buf, 0, read));
        }
      } while (read == buf.length);
      // Null tells callers the stream ended before any byte was read.
      if (sbuf.length() == 0) {
        return null;
      }
      int len = sbuf.length();
      // If the second-to-last char is CR, the last two chars are dropped; otherwise a lone
      // trailing LF is dropped. With "ab\r\n" (length 4), charAt(2) is '\r', so the result is
      // "ab".
      if (len >= 2 && sbuf.charAt(len - 2) == '\r') {
        sbuf.setLength(len - 2);
      }
      else if (len >= 1 && sbuf.charAt(len - 1) == '\n') {
        sbuf.setLength(len - 1);
      }

      String sResult = sbuf.toString();
      return sResult;
  }

  public static String getCurrPath(){
    File f = new File("");
    String sResult = f.getAbsolutePath();
    f = null;
    return sResult;
  }

  public static boolean existDir(String path){
    boolean Result = false;
    File f = new File(path);
    Result = f.exists();
    f = null;
    return Result;
  }

  public static boolean existFile(String path){
    boolean Result = false;
    File f = new File(path);
    Result = f.exists();
    f = null;

    return Result;
  }

  public static void checkDirAndCreate(String path){
    File f = new File(path);
    if(!f.exists()){
      // mkdir creates only the last directory level, so the parent must already exist.
      f.mkdir();
    }
  }

  public static void main(String args[]) {
    String s1 = "d:\\3434\\34343";
    s1 = FileSM.CheckPath(s1);
    System.out.println( s1 );
  }
}
