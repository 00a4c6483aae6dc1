/*
 * Prints an error report to standard output: a timestamped dashed line, the class name, the method
 * name, optionally the SQL text, the error message, and a closing timestamped line. Both overloads
 * are static and share no state, so no instance is needed to call them.
 */
package com.obvarel.errorutils;

import com.obvarel.dateutils.DateUtils;

public class ErrorHint
{
  public ErrorHint()
  {
  }

  public static void OutError(String AClass,
                              String AMethod,
                              String AErrorStr)
  {
   // The timestamp is fetched once, so the opening and closing lines show the same value.
   String sDateTime = DateUtils.nowDateTime();
   System.out.println(sDateTime + "--------------------------------------");
   System.out.println("Class Name: " + AClass);
   System.out.println("Method Name: " + AMethod);
   System.out.println("Error Msg: " + AErrorStr);
   System.out.println(sDateTime + "--------------------------------------");
  }


   public static void OutError(String AClass,
                               String AMethod,
                               String ASql,
                               String AErrorStr)
   {
    String sDateTime = DateUtils.nowDateTime();
    System.out.println(sDateTime + "--------------------------------------");
    System.out.println("Class Name: " + AClass);
    System.out.println("Method Name: " + AMethod);
    System.out.println("Sql: " + ASql);
    System.out.println("Error Msg: " + AErrorStr);
    System.out.println(sDateTime + "--------------------------------------");
   }

}
