/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as 32 upper-case hex digits.
 * Any failure is rethrown as an IllegalStateException.
 */
package com.obtalix.util.common;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * 返回字符串的MD5值，32位大写十六进制
	 */
	public String getMD5ofStr(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes the byte unsigned, so the byte -1 prints as FF and not
				// as a sign-extended value.
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
