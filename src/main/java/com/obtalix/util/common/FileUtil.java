/*
 * Creates a folder path if it does not exist yet, including any missing parent folders.
 */
package com.obtalix.util.common;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 文件夹不存在时创建，包括上级文件夹
	 */
	public static void mkDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
