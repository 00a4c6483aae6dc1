/*
 * Small string helpers: null-to-empty, truncation by byte count, simple HTML escaping, padding
 * with NUL chars or bytes, full-width to half-width mapping, a digit check, left padding,
 * substring removal and taking the rightmost chars. Byte-based methods use the platform default
 * charset. All methods are static and keep no shared state.
 */
package com.obvarel.strutils;

public class StrNormal {
 /**
 * 　将null转换为""
 * @param AObject Object
 * @return String
 */
static public String NullToEmpty(Object AObject) {
    if (AObject == null)
      return "";
    else if (AObject instanceof String) {
      return (String) AObject;
    }
    else {
      // Objects other than String also give "", not their toString.
      return "";
    }
 }

  /**
   * @ITODO   按字节截取字符串
   * @param str String
   * @param bytesCount int
   * @return String
   */
  static public String cut(String str, int bytesCount){

    // bytes uses the default charset, and bytesCount + 1 must not exceed its length or the second
    // decode throws.
    byte[] bytes = str.getBytes();
    char[] chars = new String(bytes,0,bytesCount).toCharArray();
    char[] charsPlus = new String(bytes,0,bytesCount+1).toCharArray();

     if(chars.length == charsPlus.length){
        // Java默认char是采用双字节编码的，这里多判断一次，可以知道截取到剩余字符串的第一个字节是否是汉字后另一半
        // 如："Java中国",长度为8个字节，指定截取5个字节时，第一个汉字只能取前一半。截了后就是Java?
        return new String(bytes,0,bytesCount-1);
     }
	 else{
        return new String(bytes,0,bytesCount);
     }
  }

  static public String StrToWebStr(String AValue){
	  String strResult = "";
	  for (int i = 0; i < AValue.length(); i++){
		  switch(AValue.charAt(i)){
			  case '<' :
	              // The text a<b, then CR, LF, c becomes a&ltb<br>c, since each CR turns into <br>
	              // and each LF is dropped.
	              strResult += "&lt"; break;
	          case '>':
	              strResult += "&gt"; break;
	          case '\r':
	              strResult += "<br>"; break;
	          case '\n': break;
			  default:
				  strResult += AValue.charAt(i);
		  }
	  }
	  return strResult;
  }

  /**
  * 字符串以空字符补全
  * @param AValue String
  * @param ALength int
  * @return String
  */
 public static String FullNullStr(String AValue,int ALength) {
    String sResult = AValue;
    byte[] arrValue = AValue.getBytes();
    // The loop counts from the byte length but adds one char per step. With a charset where NUL is
    // one byte, such as UTF-8 or GBK, the result therefore reaches exactly ALength bytes, and
    // nothing is removed when the input is already longer.
    for (int i = arrValue.length; i < ALength; i++){
      sResult += (char)0;
    }
    return sResult;
  }

  static public byte[] fullNullStrToBytes(String AValue, int ALength){
    byte [] Result = new byte [ALength];
    byte [] bytes = AValue.getBytes();
    if (bytes.length >= ALength){
      // Longer input is returned whole, neither padded nor cut, so the result can exceed ALength.
      return bytes;
    }
    System.arraycopy(bytes, 0, Result, 0, bytes.length);
    for (int i = bytes.length; i < ALength; i++){
      Result[i] = (byte)0;
    }
    return Result;
  }

  static public byte[] convertStrToBytes(String AValue){
     int iLen = AValue.length();
     if (iLen <= 0){
       // Empty input gives null, not an empty array.
       return null;
     }
     byte[] tmpeBytes = new byte[iLen];
     for (int i = 0; i < iLen; i++){
       // The cast keeps only the low 8 bits, so U+0141 becomes 0x41.
       tmpeBytes[i] = (byte)AValue.charAt(i);
     }
     return tmpeBytes;
  }


  /**
   * 字符串全角字符转成半角字符
   * @param AValue String
   * @return String
   */
  static public String caseSBCtoDBC(String AValue) {
     String Result = "";
     /**
      * 全角字符
      */
     String sSBC ="ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ｀１２３４５６７８９０－＝＼～！＃＄％＾＆（）＿＋｜［］｛｝；＇：＂，。／＜＞？";
     /**
      * 半角字符
      */
     String sDBC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`1234567890-=\\~!#$%^&()_+|[]{};':\",./<>?";
     for (int i = 0; i < AValue.length(); i++){
    	 // A char found in sSBC is replaced by the char at the same index in sDBC, so both strings
    	 // must keep the same length and order.
    	 int iIndex = sSBC.indexOf(AValue.substring(i, i+1));
    	 if (iIndex > -1){
    		 Result +=  sDBC.charAt(iIndex);
    	 }else{
    		 Result += AValue.charAt(i);
    	 }
     }
     return Result;
  }

  /**
   * 判断一个字符串是否全是数字
   * @param value
   * @return
   */
  static public boolean isInteger(String value){
	  boolean Result = true;
	  for (int i = 0; i < value.length(); i++){
		  // An empty string returns true, and signs or spaces make it false, so "-1" fails.
		  if (value.charAt(i) >= '0' && value.charAt(i) <= '9'){
			  continue;
		  }else{
			  Result = false;
			  break;
		  }
	  }
	  return Result;
  }

  /**
   * 字符串左补齐操作
   * @param src
   * @param sub
   * @param length
   * @return
   */
  static public String leftFillStr(String src, String sub, int length){
     String Result = src;
     while(Result.length() < length){
     	// sub is prepended whole until the length is reached, so it can overshoot: "7" with "00"
     	// and 4 gives "00007".
     	Result = sub + Result;
     }
     return Result;
  }

  static public String replaceMultiStr(String value, String[] args){
	  String sResult = value;
	  // Removes every occurrence of each string in args.
	  for (int i = 0; i < args.length; i++){
		  // Order matters. On "abc" with {"b", "ac"}, removing "b" leaves "ac", which the next
		  // step then removes.
		  sResult = sResult.replace(args[i], "");
	  }
	  return sResult;
  }

	public static String rightStr(String value,int len){
		StringBuffer sbResult = new StringBuffer();
		// iLeft bounds the copy, so a len at or above the length returns the whole string and a
		// len of 0 or less returns "".
		int iLeft = Math.max(0, value.length() - len);
		for (int i = value.length() - 1; i >= iLeft; i--){
			sbResult.insert(0, value.charAt(i));
		}
		return sbResult.toString();
	}
  
	  public static void main(String argv[]) {
		  	String AValue = "１２３４５６７８９０+\\";
		  	// The regex [\\] matches a single backslash, so only backslashes are removed.
		  	System.out.println(AValue.replaceAll("[\\\\]", ""));
			String s = "中国";
			String sResult = caseSBCtoDBC(AValue);
			System.out.println(sResult);
			
			String s1 = FullNullStr(s, 8);
			System.out.println(s1.getBytes().length);
		  }

}
