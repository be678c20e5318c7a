package com.obtalix.util.common;

/**
 * 字符串工具
 */
public class StrUtil {

	/**
	 * 字符c在s中出现的次数
	 */
	public static int count(String s, char c) {
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == c) {
				count++;
			}
		}
		return count;
	}
}
