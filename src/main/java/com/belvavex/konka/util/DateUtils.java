/*
 * Static date helpers on Calendar and SimpleDateFormat, using the device's default time zone and
 * locale. Some format today shifted back by a number of days, in dash or 年月日 form; others give
 * leap-year length, days in a month, day of week, the Monday-to-Sunday week around a date and the
 * day count between two dates. The methods share no state; several print intermediate values to
 * standard output. Month arguments are 1-based except in getMonthDateNum.
 */
package com.belvavex.konka.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
public static int getWeekOfDate(Date date) {
        
        int[] weekOfDays = {1,2,3,4,5,6,7};
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);            
        }
        // Index 0 for Sunday through 6 for Saturday; the table maps index i to i+1, so the result
        // equals Calendar numbering, Sunday 1 to Saturday 7. A null date uses today.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0){
            w = 0;
        }
        return weekOfDays[w];
    }
	public static String getDate(int type) {
		 String dateStr = null;
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Code 50 gives now and 100 the current year alone; 103, 104 and 105 give the moment 1, 7
        // and 30 days earlier; any other code returns null.
        switch(type){
        case 50:
        	SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	calendar.add(Calendar.DATE, 0);
            date=calendar.getTime();
            dateStr = dateFormat1.format(date).toString();
        	break;
        case 100:
        	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
            calendar.add(Calendar.DATE, 0);
            date=calendar.getTime();
             dateStr = dateFormat.format(date).toString();
        	break;
        case 103:
        	SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.add(Calendar.DATE, -1);//整数往后推,负数往前移动
            date=calendar.getTime();   //这个时间就是日期往前推一天的结果
             dateStr = dateFormat3.format(date).toString();
        	break;
        case 104:
        	SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.add(Calendar.DATE, -7);
            date=calendar.getTime();
             dateStr = dateFormat4.format(date).toString();
        	break;
        case 105:
        	SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.add(Calendar.DATE, -30);
            date=calendar.getTime();
             dateStr = dateFormat5.format(date).toString();
        	break;
        }
       
        return dateStr;
	}
	public static String getYearOrMongth(int type){
		String dateStr = null;
		 Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM");
        // type is a day count moved back before formatting, e.g. 10 on the 5th of a month yields
        // the previous month; a negative count moves forward.
        calendar.add(Calendar.DATE, -type);//整数往后推,负数往前移动
        date=calendar.getTime();
         dateStr = dateFormat3.format(date).toString();
		return dateStr;
	
		
	}
	/**
	 * Returns today minus type days as zero-padded yyyy-MM-dd, e.g. type 1 gives yesterday.
	 */
	public static String getYearOrDay(int type){
		String dateStr = null;
		 Date date = new Date();
       Calendar calendar = new GregorianCalendar();
       calendar.setTime(date);
       SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
       calendar.add(Calendar.DATE, -type);//整数往后推,负数往前移动
       date=calendar.getTime();
        dateStr = dateFormat3.format(date).toString()+"-";
       String[] split = dateStr.split("-");
        dateStr=dateFormat3.format(date).toString();
		return dateStr;
	}
	public static String getYearOrDays(int type){
		String dateStr = null;
		 Date date = new Date();
       Calendar calendar = new GregorianCalendar();
       calendar.setTime(date);
       SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
       calendar.add(Calendar.DATE, -type);//整数往后推,负数往前移动
       date=calendar.getTime();
        dateStr = dateFormat3.format(date).toString()+"-";
       String[] split = dateStr.split("-");
        // Splitting the dashed string yields year, month and day, joined with 年, 月 and 日 and
        // keeping zero padding such as 03月.
        dateStr= split[0]+"年"+split[1]+"月"+split[2]+"日";
		return dateStr;
	}
	public  static int getYearDatenum(int year){
		 // Divisible by 4 but not by 100, or by 400: 1900 gives 365, 2000 gives 366.
		 int year_datenum = year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 366 : 365; 
		 return year_datenum;
	}
	/** 
	 *   
	 * 职能描述 : 根据指定日期获取当前周的起始日期(中国的周日期是从星期一到星期日) 
	 *   
	 * @param year 指定年 
	 * @param month指定月 
	 * @param dayOfMonth 指定日期 
	 * @return 
	 */  
	public static String convertWeekByDate(int year, int month, int dayOfMonth) {  
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
	    // 获得当前日期是一个星期的第几天   
	    Calendar cal = Calendar.getInstance();  
	    cal.set(year, month - 1, dayOfMonth);  
	    int dayWeek = cal.get(Calendar.DAY_OF_WEEK);  
	    // A Sunday is moved back one day so it ends the Monday-start week before it instead of
	    // opening the next one.
	    if (1 == dayWeek) {  
	        cal.add(Calendar.DAY_OF_MONTH, -1);  
	    }  
	    // 设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一   
	    cal.setFirstDayOfWeek(Calendar.MONDAY);  
	    // 获得当前日期是一个星期的第几天   
	    int day = cal.get(Calendar.DAY_OF_WEEK);  
	    // day now runs from 2 for Monday to 7 for Saturday; the add below subtracts day minus 2,
	    // so a Wednesday (4) moves back two days to Monday.
	    System.out.println("日期为:" + day);  
	    // 根据日历的规则，给当前日期减去星期几与一个星期第一天的差值   
	    cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);  
	    String imptimeBegin = sdf.format(cal.getTime());  
	    System.out.println("所在周星期一的日期：" + imptimeBegin);  
	    // Six days after that Monday is the Sunday closing the week; both ends become
	    // year年month月day日 joined by 至.
	    cal.add(Calendar.DATE, 6);  
	    String imptimeEnd = sdf.format(cal.getTime());  
	    System.out.println("所在周星期日的日期：" + imptimeEnd);
	    String[] split = (imptimeBegin+"-").split("-");
	    String[] split2 = (imptimeEnd+"-").split("-");
	    String str = split[0]+"年"+split[1]+"月"+split[2]+"日";
	    String str2 = split2[0]+"年"+split2[1]+"月"+split2[2]+"日";
	    String strResult = str+" 至 "+str2;
	    return strResult;  
	}  
	/** 
	 *   
	 * 职能描述 : 根据指定年月日获取此月有多少天 
	 *   
	 * @param year 
	 * @param month 
	 * @return 
	 */  
	public static int getMonthDateNum(int year, int month) {  
	    Calendar c = Calendar.getInstance();  
	    // Day 1 keeps today's day from spilling into the next month, e.g. a 31st with a 30-day
	    // target month.
	    c.set(Calendar.DAY_OF_MONTH, 1);
	    c.set(Calendar.YEAR, year);  
	    // month is 0-based here: 1 means February, so (2024, 1) returns 29.
	    c.set(Calendar.MONTH, month);          
	    System.out.println("------------" + c.get(Calendar.YEAR) + "年"  
	            + (c.get(Calendar.MONTH) + 1) + "月的天数和周数-------------");  
	    int weekMax = c.getActualMaximum(Calendar.DAY_OF_MONTH);  
	    return weekMax;
	}  
	/** 
	 *   核心代码 
	 * 职能描述 : 假若指定一个日期是星期几 
	 *   
	 */  
	public static int getWeeks(int year, int month, int dayOfMonth) {  
	      
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
	      
	    Calendar cal = Calendar.getInstance();  
	    cal.set(year, month - 1, dayOfMonth);   
	    System.out.println("要计算日期为:" + sdf.format(cal.getTime())); //输出日期结果          
	    // 获取指定日期转换成星期几   
	    // 1为星期日、2为星期一、3为星期二、4为星期三、5为星期四、6为星期五、7为星期六   
	    int day = cal.get(Calendar.DAY_OF_WEEK);   
	    System.out.println("当前日期是一个星期的第几天:" + day);
	    return day;
	}  
	public static String getIntervalDays(int startYear, int startMonth,int startDay,  
			   int endYear, int endMonth, int endDay) {  
			//定义起始日期  
			  Calendar startday = Calendar.getInstance();  
			  // Only date fields are set; the time of day stays from getInstance(), taken a moment
			  // apart for the two calendars.
			  startday.set(startYear, startMonth - 1, startDay);  

			  //定义结束日期  
			  Calendar endday = Calendar.getInstance();  
			  endday.set(endYear, endMonth-1, endDay);    
			  // The swap makes argument order irrelevant: days 10 and 3 of one month give 7 either
			  // way.
			  if(startday.after(endday)) {  
				  Calendar cal = startday;  
				  startday = endday;   
				  endday = cal;  
			  }   
			  long sl = startday.getTimeInMillis();  
			  long el = endday.getTimeInMillis();   
			  long ei = el - sl;
			  // Rounded to whole days, so a daylight-saving hour or the milliseconds between the two
			  // calendars do not cost a day; dates 48 hours apart give "2".
			  return String.valueOf(Math.round(ei / (1000.0 * 60 * 60 * 24)));
			} 
}
