/*
 * Copies one file body of a multipart upload from a servlet input stream into a file, stopping at
 * the boundary line. Lines are read into a shared buffer; a line that starts with the boundary
 * ends the part, and a boundary followed by "--" marks the last part, which getTotalEnd then
 * reports. The CRLF at the end of each flush is held back and written only if more data follows,
 * so the line ending just before the boundary never reaches the file. getFileSize reports the
 * bytes written once SaveFile returns.
 */
package com.obvarel.fileutils.fileuploadutils;

import com.obvarel.fileutils.FileSM;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.ServletInputStream;

public class FilePart {
  private ServletInputStream fIn;
  private String fBoundary;
  private byte[] buf = new byte[65536];
  private boolean fTotalEnd;
  private int fFileSize = 0;

  public FilePart(ServletInputStream in, String boundary) {
    fIn = in;
    fBoundary = boundary;
    fTotalEnd = false;
  }


  public int SaveFile(String tmpFileName,
                      String tmpPath) throws IOException {
    int iResult =0;
    String sPath = FileSM.CheckPath(tmpPath);
    // Names that resolve outside the target directory, such as "../x", are rejected before any
    // file is created.
    checkInsideDir(sPath, tmpFileName);
    FileOutputStream tmpFOS = new FileOutputStream(sPath + tmpFileName);
    DataOutputStream tmpOut = new DataOutputStream(tmpFOS);
    int boundaryLen = fBoundary.length();
    // Once count reaches this threshold, the inner loop stops reading and flushes the buffer,
    // keeping room for a boundary line plus two dashes and CRLF.
    int maxRead = buf.length - boundaryLen - 4;
    int count=0;
    int read=0;
    boolean blAppend = false;
    while(iResult==0){
      count = 0;
      while(true){
        if(count<maxRead){
          read = fIn.readLine(buf, count, buf.length-count);
          if(read == -1){
            throw new IOException("ServletInput Stream end.");
          }
          // A line shorter than the boundary cannot be the boundary, so it is kept and reading
          // goes on.
          if(read<boundaryLen){
            count+=read;
            continue;
          }

          boolean  eof = true;
          // Each buffer byte is compared to the matching boundary char, which assumes an ASCII
          // boundary.
          for (int i = 0; i < boundaryLen; i++) {
            if (fBoundary.charAt(i) == buf[count+i]) {
              continue;
            }
            eof = false;
            break;
          }
          if( !eof ){
            count+=read;
            continue;
          }

          iResult = 1;
          // Two dashes right after the boundary form the closing delimiter of the whole body.
          if (buf[count + boundaryLen] == '-' && buf[count + boundaryLen + 1] == '-'){
            fTotalEnd = true;
          }
        }
        // The CRLF held back at the last flush belongs to the file when any line came after it
        // before the boundary.
        if (blAppend && count > 0) {
          tmpOut.writeBytes("\r\n");
          blAppend = false;
        }
        // The trailing CRLF is withheld because it may be the separator before the boundary rather
        // than file data.
        if (count >= 2 && buf[count - 2] == '\r'){
          tmpOut.write(buf, 0, count-2);
          blAppend = true;
        }
        else{
          tmpOut.write(buf, 0, count);
        }
        break;
      }
    }
    // DataOutputStream.size counts every byte written through it, including restored CRLFs.
    fFileSize = tmpOut.size();
    tmpOut.close();
    tmpFOS.close();
    return iResult;
  }

  private static void checkInsideDir(String dir, String fileName) throws IOException {
    File base = new File(dir).getCanonicalFile();
    File target = new File(dir + fileName).getCanonicalFile();
    String basePath = base.getPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    if (!target.getPath().startsWith(basePath)) {
      throw new IOException("Invalid file name: " + fileName);
    }
  }

  public boolean getTotalEnd(){
    return fTotalEnd;
  }

  public int getFileSize(){
    return fFileSize;
  }

}
