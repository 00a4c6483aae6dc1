/*
 * Converts strings between Java's UTF-16 chars and the GB2312 or GBK byte encodings, often by
 * holding one byte per char in the range 0..255, which ISO-8859-1 maps back to the same bytes. It
 * also writes bytes as uppercase hex and rebuilds text from hex entities such as "&#x53EF;". Most
 * converters catch their own exceptions and return a fallback value instead of throwing.
 */
package com.obvarel.strutils;

import java.nio.charset.Charset;

import sun.io.ByteToCharConverter;
import sun.io.CharToByteConverter;

public class ChangeEncode {
  /**
   * Indexed by a value 0..15 to give its uppercase hex digit.
   */
  static final char hexDigit[] =
    {'0', '1', '2', '3', '4', '5', '6', '7',
     '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  public static String gb2312ToUnicode(String Value){
   try {
       // Each char carries one GB2312 byte, so ISO_8859_1 gives the bytes back to reread as
       // GB2312. Any failure returns the literal "no".
       byte[] arrTemp = Value.getBytes("ISO_8859_1");
       return new String(arrTemp,"GB2312");
  }
 catch (Exception ex){
     return "no";
  }
 }

public static String unicode2Native(String s)
  {
    if (s == null || s.length() == 0)
    {
      return null;
    }
    // Two chars per input char are enough, since GBK writes each char in at most two bytes.
    char[] buffer = new char[s.length() * 2];
    char c;
    int j = 0;

    for (int i = 0; i < s.length(); i++)
    {
      // Chars below 256 are copied unchanged, and only higher ones are replaced by their GBK
      // bytes.
      if (s.charAt(i) >= 256)
      {
        c = s.charAt(i);
        // Copies the one or two GBK bytes of the char. Each byte is cast straight to char, so a
        // negative byte becomes 0xFF80..0xFFFF.
        byte buf[] = ("" + c).getBytes(Charset.forName("GBK"));

        for (int k = 0; k < buf.length; k++)
        {
          buffer[j++] = (char) buf[k];
        }
      }
      else
      {
        buffer[j++] = s.charAt(i);
      }
    }
    return new String(buffer, 0, j);
  }

  public static String AsciiToChineseString(String s){
	    char[] orig = s.toCharArray();
	    byte[] dest = new byte[orig.length];

	    for (int i = 0; i < orig.length; i++){
	      // Keeps only the low byte of each char, undoing the one-byte-per-char form that
	      // ChineseStringToAscii produces.
	      dest[i] = (byte)(orig[i] & 0x00FF);
	    }

	    try{
	      ByteToCharConverter toChar =
	        ByteToCharConverter.getConverter("gbk");
	      // On a decoding failure the exception is printed and the input is returned as it was.
	      return new String(toChar.convertAll(dest));
	    }
	    catch (Exception e){
	      System.out.println(e);
	      return s;
	    }
  }

  public static String ChineseStringToAscii(String s){
	    try{
	      CharToByteConverter toByte =
	        CharToByteConverter.getConverter("gbk");
	      byte[] orig = toByte.convertAll(s.toCharArray());
	      char[] dest = new char[orig.length];
	      for (int i = 0; i < orig.length; i++){
	        // Each GBK byte becomes a char in 0..255, so the result's length equals the encoded
	        // byte count.
	        dest[i] = (char)(orig[i] & 0x00FF);
	      }
	      return new String(dest);
	    }
	    catch (Exception e){
	      System.err.println(e.getMessage());
	      return s;
	    }
 }

  public static String strToEncodeStr(String value,String encode){
	  String Result = value;
	  try{
		  // Rereads the string's ISO-8859-1 bytes in the named encoding. An unknown encoding name
		  // is caught, and the input is then returned.
		  Result = new String(Result.getBytes("ISO_8859_1"), encode);
		 }catch(Exception e){
			 System.err.println(e);
			 Result = value;
		 }
		 return Result;
  }

  public static String gbkToEncodeStr(String value,String encode){
	String Result = value;
	try{
		// Encodes as GBK and decodes those bytes as encode.
		Result = new String(Result.getBytes("GBK"), encode);
	}catch(Exception e){
		System.err.println(e);
		Result = value;
	}
    return Result;
  }

  public static String gbkToISO_8859_1(String value){
	String Result = value;
	try{
	 // Each GBK byte becomes one char, giving the same one-byte-per-char form as
	 // ChineseStringToAscii.
	 Result = new String(Result.getBytes("GBK"), "ISO_8859_1");
	}catch(Exception e){
		System.err.println(e);
		Result = value;
	}
	return Result;
  }

  public static String strToHexStr(String value){
	  // Uses the platform default charset, so "sd" gives "7364" in any ASCII-compatible charset.
	  byte [] b = value.getBytes();
	  return strToHexStr(b, b.length);
  }

  public static String strToHexStr(byte[] buffer, int length){
	StringBuffer sbuf = new StringBuffer();
	byte bTmp = 0;
	for (int i = 0; i < length; i++){
	 bTmp = buffer[i];
	 // The shift runs on the int-promoted byte and is cast back, so the byte's low four bits now
	 // hold its former high nibble, which the mask picks out. This overwrites the caller's buffer,
	 // and length must not exceed buffer.length.
	 buffer[i] >>>= 4;
	 sbuf.append(hexDigit[buffer[i] & 0x0F]);
	 sbuf.append(hexDigit[bTmp & 0x0F]);
	}
	return sbuf.toString();
  }

  public static String unicodeHToStr(String value){
	  String Result = "";
	  // Four hex digits give two bytes, so length/4 leaves room when each group comes with at
	  // least four separator characters, as in "&#x53EF;".
	  byte [] b = new byte[value.length() / 4];
	  int j = 0;
	  int bCount = 0;
	  char c = ' ';
	  int i = 0;
	  // Any exception, such as reading past the end or filling the array, ends parsing and keeps
	  // the bytes completed so far.
	  try{
		  while(i < value.length()){
			  c = value.charAt(i);
			  switch(c){
				case '&':
					i++;
					continue;
				case 'x':
					i++;
					continue;
				case '#':
					i++;
					continue;
				case ';':
					i++;
					continue;
				case ' ':
					i++;
					continue;
				default:
					// Builds one byte from two hex digits. Starting from 0, the first digit is
					// shifted into the high nibble and the second is ORed in, so "53EF" gives 0x53
					// then 0xEF.
					j = Character.digit(c, 16);
					b[bCount] >>>= 4;
					b[bCount] |= j;
					b[bCount] <<= 4;

					i++;
					c = value.charAt(i);
					j = Character.digit(c, 16);
					b[bCount] |= j;
					bCount++;
					i++;
                    //第二位的高４位
					c = value.charAt(i);
					j = Character.digit(c, 16);
					b[bCount] >>>= 4;
					b[bCount] |= j;
					b[bCount] <<= 4;

					i++;
					c = value.charAt(i);
					j = Character.digit(c, 16);
					b[bCount] |= j;
					bCount++;
					i++;
			  }
		  }
	  }catch(Exception e){
	  }
	  try{
		  // Without a byte order mark, UTF-16 decodes the pairs big-endian, so 0x53 0xEF becomes
		  // U+53EF.
		  Result = new String(b, 0, bCount, "utf-16");
	  }catch(Exception e){
		  Result = "";
	  }
	  return Result;
  }

    public static void main(String argv[]) throws Exception {
    	String s12 = "sdfsdfsdbcd";
    	System.out.println(strToHexStr(s12));

    	String s = "&#x53EF;&#x4E0D;&#x53EF;&#x4EE5;&#x4E0D;&#x52C7;";
    	String s4 = unicodeHToStr(s);
    	System.out.println(s4);

    	String s1 = "sfsdfsdfsd";
    	String s2 = ChineseStringToAscii(s1);
        System.out.println(s2);
    }
}
