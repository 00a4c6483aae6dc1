/*
 * Static helpers that convert between int and unsigned byte values and format numbers with the
 * default locale's integer or percent style or a given decimal pattern.
 */
package com.obvarel.number;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StaticNumber{
	//toByteInt--取整数的低8位
	public static byte toByteInt(int value){
		// Masking keeps only the low 8 bits, so 300 becomes 44 and 255 becomes the byte -1.
		return (byte)(value & 0xFF);
	}

	//byteToUnignedInt--字节转换为0..255的整数
	public static int byteToUnignedInt(byte value){
		return value & 0xFF;
	}

	//formatInteger--整数按千位分组，如3647589为3,647,589
	public static String formatInteger(int value){
		return NumberFormat.getIntegerInstance().format(value);
	}

	//formatDouble--按指定格式格式化小数
	public static String formatDouble(double value, String pattern){
		return new DecimalFormat(pattern).format(value);
	}

	//formatPercent--格式化为百分比
	public static String formatPercent(double value){
		return NumberFormat.getPercentInstance().format(value);
	}
}
