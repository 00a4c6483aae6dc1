/*
 * Static date helpers built on SimpleDateFormat and lenient GregorianCalendar in the JVM's default
 * time zone. They format epoch milliseconds, take minute and second differences, do day and month
 * arithmetic and read calendar fields. Month numbers passed in or returned are Calendar's
 * zero-based ones, except in the yyyyMMdd text that NextDayString reads and writes. Each call
 * builds its own formatter or calendar, so no state is shared.
 */
package com.obvarel.dateutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	public DateUtils(){
		
	}

	//formatDateTime(String AFormat)--格式化当前系统时间
	public static String formatDateTime(String AFormat){
		return DateUtils.formatDateTime(AFormat,System.currentTimeMillis());
	}

	//formatDateTime(String AFormat,long ATime)--格式化指定时间
	public static String formatDateTime(String AFormat,long ATime){
		   String sResult="";  //存放格式化结果
		   // A new formatter is built per call. AFormat must be a valid SimpleDateFormat pattern,
		   // or the constructor throws IllegalArgumentException.
		   SimpleDateFormat formatter = new SimpleDateFormat (AFormat);
		   //格式化ATime时间为 AFormat
		   Date d=new Date(ATime);
		   sResult=formatter.format(d);
		   return sResult;
	  }


	 //nowDateTime 获取当前系统日期，时间。返回格式为：yyyy-MM-dd HH:mm:ss
	 public static String nowDateTime(){
		   String sResult="";  //存放格式化结果
		   SimpleDateFormat formatter;
		   // All six parts format the same Date, so every field comes from one instant.
		   Date d=new Date(System.currentTimeMillis());
		   formatter=new SimpleDateFormat ("yyyy");
		   sResult=sResult+formatter.format(d);
		   formatter=new SimpleDateFormat ("MM");
		   sResult=sResult+"-"+formatter.format(d);
		   formatter=new SimpleDateFormat ("dd");
		   sResult=sResult+"-"+formatter.format(d);
		   formatter=new SimpleDateFormat ("HH");
		   sResult=sResult+" "+formatter.format(d);
		   formatter=new SimpleDateFormat ("mm");
		   sResult=sResult+":"+formatter.format(d);
		   formatter=new SimpleDateFormat ("ss");
		   sResult=sResult+":"+formatter.format(d);
		   return sResult;
      }


     //获取格式化成yyyyMMddHHmmss字符串的当前系统时间
    public static String yyyyMMddHHmmss() {
         String sResult="";  //存放格式化结果
         SimpleDateFormat formatter;
         Date d=new Date(System.currentTimeMillis());
         formatter=new SimpleDateFormat ("yyyyMMddHHmmss");
         sResult=formatter.format(d);
         return sResult;
    }

	  //difMinutes --得到两个时间的差值(分钟)
	public static long difMinutes(long Start,long End){
		long   Result=0;
		// Integer division truncates toward zero: 179999 ms gives 2 minutes, and -90000 ms gives
		// -1.
		Result=(End-Start)/(1000*60);
		return Result;
	}

	  //difSeconds --得到两个时间的差值(秒)
	public static long difSeconds(long Start,long End){
			long   Result=0;
			// Same truncation in seconds: 1999 ms gives 1.
			Result=(End-Start)/(1000);
			return Result;
	}

	//计算给定的日期的下一天
	public static String NextDayString(String ASource){
		//判断参数是否符合要求
		if (ASource.length()!=8){
			return ASource;
		}
		int iY=Integer.parseInt(ASource.substring(0,4));
		int iM=Integer.parseInt(ASource.substring(4,6));
		int iD=Integer.parseInt(ASource.substring(6,8));
		Calendar gcldCurr=new GregorianCalendar(iY,iM-1,iD); //设置日期为指定日期
		// The calendar rolls over month and year ends, so the last day of December gives the next
		// year with 0101.
		gcldCurr.add(Calendar.DAY_OF_MONTH,1); //加1天操作
		String sM=Integer.toString(gcldCurr.get(Calendar.MONTH)+1);
		if (sM.length()==1){
			sM="0"+sM;
		}
		String sD=Integer.toString(gcldCurr.get(Calendar.DATE));
		if (sD.length()==1){
			sD="0"+sD;
		}
		// Month and day are padded to two digits but the year is not, so years below 1000 give
		// fewer than eight characters.
		String sTemp=Integer.toString(gcldCurr.get(Calendar.YEAR))+sM+sD;
		//返回结果
		return sTemp;
    }

  //计算给定的日期的下一天
  public static String NextDayString(long value,String format){
	   // Starts from the given epoch time, so the time of day is kept and only the date moves.
	   Calendar cal=new  GregorianCalendar();  	//设置日期为指定日期
	   cal.setTimeInMillis(value);
	   cal.add(Calendar.DAY_OF_MONTH,1); 	//加1天操作

	   return formatDateTime(format,cal.getTimeInMillis());
  }

   //计算给定的日期加上N天
  public static String addDayString(long value,String format,int n){
	  Calendar cal=new  GregorianCalendar();  	//设置日期为指定日期
	  cal.setTimeInMillis(value);
	  cal.add(Calendar.DAY_OF_MONTH,n); 	//加N天操作
	  
	  return formatDateTime(format,cal.getTimeInMillis());
 }


  //getDaysOfMonth(int year,int month)--获取指定日期(年月日)所在月的总天数
	public static int getDaysOfMonth(int year,int month){
		  Calendar cllc=new  GregorianCalendar();  	//取得当前日期
		  // Day 40 overflows into the next month, and the leftover day is subtracted from 40: for
		  // a 28-day February the calendar lands on day 12 of March, and 40-12 gives 28.
		  cllc.set(year,month,1);
		  cllc.set(Calendar.DAY_OF_MONTH,40);       //日期置成个足够大的值
    	  return 40-cllc.get(Calendar.DAY_OF_MONTH);
	  }


	 //getDaysOfMonth(String year,String month)--获取指定日期(年月日)所在月的总天数
	public static int getDaysOfMonth(String year,String month){
			 Calendar cllc=new  GregorianCalendar();  	//取得当前日期
			 // Same calculation with the parts parsed from strings; month is still zero-based, so
			 // "1" means February.
			 cllc.set(Integer.parseInt(year),Integer.parseInt(month),1);
			 cllc.set(Calendar.DAY_OF_MONTH,40);       //日期置成个足够大的值
	    	 return 40-cllc.get(Calendar.DAY_OF_MONTH);
	 }

  //getTimeAddMonth(String year,String month,String day,int add)--获取指定日期增加add个月的时间数值
  public static long getTimeAddMonth(String year,String month,String day,int add){
	  Calendar cllc=new  GregorianCalendar();  	//取得当前日期
	  // add clamps the day when the target month is shorter: day 31 plus one month into a 30-day
	  // month gives day 30.
	  cllc.set(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day));
	  cllc.add(Calendar.MONTH,add);
   	  return cllc.getTimeInMillis();

   }

  //getTimeAddMonth(int year,int month,int day,int add)--获取指定日期增加add个月的时间数值
  public static long getTimeAddMonth(int year,int month,int day,int add){
	  Calendar cllc=new  GregorianCalendar();  	//取得当前日期
	  cllc.set(year,month,day);
	  cllc.add(Calendar.MONTH,add);
 	  return cllc.getTimeInMillis();

 }



  //getCurrDay--获取当前日期中的日值
   public  static int getCurrDay(){
	Calendar cllc=new  GregorianCalendar();  	//取得当前日期
	return cllc.get(Calendar.DAY_OF_MONTH);
   }
	  //getCurrYear--获取当前日期中的年值
	public  static int getCurrYear(){
		 Calendar cllc=new  GregorianCalendar();  	//取得当前日期
		 return cllc.get(Calendar.YEAR);
	}




 //getCurrMonth--获取当前日期中的月值
 public  static int getCurrMonth(){
	Calendar cllc=new  GregorianCalendar();  	//取得当前日期

	// Zero-based: January gives 0.
	return cllc.get(Calendar.MONTH);

   }

	  //getCurrWeek--获取当前日期中的星期值
	public  static int getCurrWeek(){
		Calendar cllc=new  GregorianCalendar();  	//取得当前日期
		// 1 is Sunday through 7 for Saturday, the numbering that getDescWeekNum expects.
		return cllc.get(Calendar.DAY_OF_WEEK);
   }



  //getTheDayOfWeek(int year, int month, int day)--返回指定年-月-日的为星期几

	public static int getTheDayOfWeek(int year, int month, int day){
		Calendar cllc=new  GregorianCalendar();  	//取得当前日期
		cllc.set(year,month,day);
		return cllc.get(Calendar.DAY_OF_WEEK);

   	}

 //encodeDate(int year,int month,int day)--获取指定日期的时间数值
 public static long encodeDate(int year,int month,int day){
	 Calendar cllc=new  GregorianCalendar();  	//取得当前日期
	 // Only the date fields are set, so the result carries the current time of day rather than
	 // midnight.
	 cllc.set(year,month,day);
	 return cllc.getTimeInMillis();

  }

  //encodeDate(String year,String month,String day)--获取指定日期的时间数值
  public static long encodeDate(String year,String month,String day){
	  Calendar cllc=new  GregorianCalendar();  	//取得当前日期
	  cllc.set(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day));
	  return cllc.getTimeInMillis();

   }

	 //difMonths(long lStart,long lEnd)--获得两个时间差的月份，如2005-01-31与2005-02-01之差为1个月
	 public  static int difMonths(long lStart,long lEnd){
		 // Only the year and month fields are compared: two times in the same month give 0, and an
		 // earlier lEnd gives a negative count.
		 int   Result=0;
		 Calendar calStart=new GregorianCalendar();
		 calStart.setTimeInMillis(lStart);
		 Calendar calEnd=new GregorianCalendar();
		 calEnd.setTimeInMillis(lEnd);
		 int iYear=calStart.get(Calendar.YEAR);
		 int iEYear=calEnd.get(Calendar.YEAR);
		 int iMonth=calStart.get(Calendar.MONTH);
		 int iEMonth=calEnd.get(Calendar.MONTH);
		 Result=(iEYear-iYear)*12+(iEMonth-iMonth);
		 return Result;
	 }


	  public static String getDescWeekNum(int i){
		   String Result="";
		   // Values outside 1 to 7 give UNK.
		   switch (i){
		       case 1: Result="SUN"; break;
		       case 2: Result="MON"; break;
		       case 3: Result="TUE"; break;
		       case 4: Result="WEN"; break;
		       case 5: Result="THU"; break;
		       case 6: Result="FRI"; break;
		       case 7: Result="SAT"; break;
		       default: Result="UNK"; break;
		     }
		   return Result;
	   }

  	
}
