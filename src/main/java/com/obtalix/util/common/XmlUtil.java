/*
 * Converts objects to and from XML with a fresh XStream for each call, registering the given
 * classes under their simple names.
 */
package com.obtalix.util.common;

import com.thoughtworks.xstream.XStream;

/**
 * XML转换工具
 *
 */
public class XmlUtil {
	/**
	 * 对象转换为xml
	 */
	public static String Object2XML(Object obj, Class... clazzes) {
		System.out.print("将Java对象转换为xml！\n");

		XStream xstream = initStream(clazzes);
		return xstream.toXML(obj);
	}

	/**
	 * xml转换为对象
	 */
	public static Object XML2Object(String xml, Class... clazzes) {
		System.out.println("\n将xml转换为Java对象！");

		XStream xstream = initStream(clazzes);
		return xstream.fromXML(xml);
	}

	// 以类的简单名称作为别名注册到XStream
	private static XStream initStream(Class... clazzes) {
		XStream xstream = new XStream();
		// Default security plus allowTypes limits deserialization to the listed classes and the
		// types XStream allows by default.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypes(clazzes);

		String className = null;
		int loc = -1;

		for (Class clazz : clazzes) {
			className = clazz.getName();
			// The alias is the part after the last dot, so com.a.User becomes User, and nested
			// classes keep their $ name.
			loc = className.lastIndexOf(".");
			if (loc > -1) {
				className = className.substring(loc + 1, className.length());
			}
			xstream.alias(className, clazz);
		}
		return xstream;
	}

}
