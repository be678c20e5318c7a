/*
 * Renders a FreeMarker template from a directory with a data map into a UTF-8 output file. One
 * Configuration is created per instance and reused, but each generateFile call first points it at
 * that call's template directory.
 */
package com.obtalix.util.common;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

/**
 * ========================================================================
 * FreeMarker 负责把值赋给模板生成文件
 * 模板文件编码格式为utf-8
 *
 */
public class FreeMarker {

	private Configuration config = null;

	// 取得FreeMaker的配置Configuration对象
	protected Configuration getConfig(String filePath) throws Exception {
		if (config == null) {
			config = new Configuration();
			config.setEncoding(Locale.CHINA, "utf-8");
		}
		// FreeMarker 从目录中加载模板文件
		config.setDirectoryForTemplateLoading(new File(filePath));
		return config;
	}

	/**
	 * 生成文件
	 *
	 * @param propMap 放入模板文件中的数据
	 * @param outFile 输出文件名
	 * @return 成功 true，失败 false
	 */
	public boolean generateFile(String templateFilePath, String templateFile, Map propMap, String outFilePath, String outFile) throws Exception {
		// Template and I/O errors print a message and return false, while any other exception
		// propagates. Template loading problems surface as IOException, so they also yield false.
		try {
			Template template = getConfig(templateFilePath).getTemplate(templateFile);
			// 文件夹不存在，则创建
			FileUtil.mkDirectory(outFilePath);

			// The file name is joined to the directory with a forward slash, and the writer is
			// closed in finally even when processing fails.
			File file = new File(outFilePath + "/" + outFile);
			// 输出文件编码与模板配置保持一致，避免中文乱码
			Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "utf-8"));
			try {
				template.process(propMap,out);
			} finally {
				out.close();
			}
			return true;
		} catch (TemplateException e) {
			System.out.println("处理FreeMarker template出错：" + templateFile);
			return false;
		} catch (IOException e) {
			System.out.println("生成文件出错： " + outFile);
			return false;
		}
	}	
	public static void main(String[] args) {
	}
	
}
