/*
 * Reads the lines of one form field from a multipart body into a vector. Reading stops at the next
 * boundary line, or at the closing boundary, which sets the total-end flag.
 */
package com.obvarel.fileutils.fileuploadutils;

import com.obvarel.fileutils.FileSM;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletInputStream;

public class ParamPart {
  private ServletInputStream fIn;
  private String fBoundary;
  private String fBoundaryEnd;
  private boolean fTotalEnd;

  public ParamPart(ServletInputStream in, String boundary) {
    fBoundary = boundary;
    fIn = in;
    fBoundaryEnd = boundary + "--";
    fTotalEnd = false;
  }


  public int SaveVetor( Vector Params ) throws IOException {
    int iResult =0;
    // The vector is cleared first, and the first line is added without a boundary check, so it is
    // never taken as the end.
    Params.clear();
    String Line = FileSM.InReadLineToString( fIn );
    Params.add( Line );
    while( iResult != 1 ){
      Line = FileSM.InReadLineToString( fIn );
      if( Line.equals( fBoundary ) ){
        iResult =1;
        break;
      }
      if( Line.equals( fBoundaryEnd ) ){
        fTotalEnd = true;
        iResult =1;
        break;
      }
      Params.add( Line );
    }
    return iResult;
  }

  public boolean getTotalEnd(){
    return fTotalEnd;
  }

}
