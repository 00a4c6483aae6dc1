/*
 * Manual check via main that prints the current weekday number, its description, and the
 * description for getTheDayOfWeek(2006, 0, 10).
 */
package testcase.com.obvarel.dateutils;

import com.obvarel.dateutils.DateUtils;

import junit.framework.TestCase;

public class DateUtilsTest extends TestCase {
	public static void main(String[] args) {
		int iDay = DateUtils.getCurrWeek();
		System.out.println(iDay);
		String s = DateUtils.getDescWeekNum(iDay);
		System.out.println(s);
		
		s = DateUtils.getDescWeekNum(DateUtils.getTheDayOfWeek(2006, 0, 10));
		System.out.println(s);
	}

}
