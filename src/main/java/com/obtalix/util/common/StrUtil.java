/*
 * Small string helpers: counting the occurrences of a character, and escaping text so it can be
 * placed inside a single-quoted script string.
 */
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

	/**
	 * 转义s中的反斜杠、单引号和换行，使其可放入单引号括起的脚本字符串；null原样返回
	 */
	public static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		// Backslashes are replaced first so that the backslashes added by the later replacements
		// are not doubled. For example, O'Neil becomes O\'Neil.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}
}
