/*
 * Manual demo via main that prints StaticNumber's integer, pattern-based double and percent
 * formatting; the class extends TestCase but defines no test methods.
 */
package testcase.com.obvarel.number;

import com.obvarel.number.StaticNumber;

import junit.framework.TestCase;

public class StaticNumberTest extends TestCase {

	public static void main(String[] args) {
		String s = StaticNumber.formatInteger(3647589);
		System.out.println(s);
		
		// A value of about 51,724,137.93 with a long fraction, printed under two patterns and as a
		// percent.
		double dv = 5.17241379310344827586206896551724137931034483e7;
		String df;
		
		df = "###.##";
		s = StaticNumber.formatDouble(dv, df);
		System.out.println(df + ":" + s);
		
		df = "#,###.00";
		s = StaticNumber.formatDouble(dv, df);
		System.out.println(df + ":" + s);
		
		s = StaticNumber.formatPercent(dv);
		System.out.println("百分比:" + s);
	}

}
