/*
 * Null-tolerant string checks, plus a helper that trims Chinese administrative suffixes from a
 * region name.
 */
package com.belnevex.hudongba.utils;

public class StringHelper {

	/**
	 * 过滤掉字符串后的"市" "直辖市" "自治"
	 */
	public static String stripRegionSuffix(final String sourceStr) {
		String regionName = "";
		if (!isBlankOrNull(sourceStr)) {
			int index = sourceStr.indexOf("市") ;
			int indexs = sourceStr.indexOf("直辖市");
			int indexM = sourceStr.indexOf("自治");
			// 直辖市 is tested before 市 because it contains 市, and each index must be above 0 so a
			// suffix at the start never yields an empty name; for example, "上海市" becomes "上海".
			if (indexs > 0) {
				regionName = sourceStr.substring(0, indexs);
			} else if (index > 0) {
				regionName = sourceStr.substring(0, index);
			} else if (indexM > 0) {
				regionName = sourceStr.substring(0, indexM);
			} else {
				regionName = sourceStr;
			}
		} else {
			regionName = sourceStr;
		}
		return regionName;
	}

	public static boolean isBlankOrNull(final String sourceStr) {
		// The literal "null" in any letter case counts as blank, as does a string of only
		// whitespace.
		if (sourceStr == null || "".equals(sourceStr.trim()) || "null".equals(sourceStr.toLowerCase())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断字符串是否为浮点数
     */
	public static boolean isFloat(String  str){
		if (isBlankOrNull(str)){
			return false;
		}
		try{
			// Float.valueOf also accepts forms such as "1e3", "NaN" or "2f".
			Float.valueOf(str);
		}catch (Exception e){
			return false;
		}
		return true;
	}

	/**
	 * 判断是否为整形
     */
	public static boolean isInteger(String str){
		if (isBlankOrNull(str)){
			return false;
		}
		try{
			// Values outside the int range, such as "3000000000", throw and give false.
			Integer.valueOf(str);
		}catch (Exception e){
			return false;
		}
		return true;
	}

	/**
	 * null 或长度为0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isNullOrEmpty(String str) {
		return isEmpty(str);
	}
}
