/*
 * Holds framework configuration as a Properties bean and exposes it statically. On first use,
 * getTarget fetches the bean named frameworkProperties from BeanFactoryUtil and caches it, and
 * getProperty reads keys from that cached instance. When Spring initializes the bean,
 * afterPropertiesSet prints every entry.
 */
package com.obtalix.core.spring;

import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * ========================================================================
 * FrameworkProperties负责系统运行过程中框架各个配置文件参数的读取
 *
 */
public class FrameworkProperties implements InitializingBean {
	private static final Log log = LogFactory.getLog(FrameworkProperties.class);
	
	public static final String FRAMEWORK_PROPERTIES_TARGET = "frameworkProperties";
	
	private Properties properties = new Properties();
	
	/**
	 * Cache shared by getTarget and getProperty; once it is set, even to an empty fallback
	 * instance, the bean factory is never asked again.
	 */
	private static FrameworkProperties frameworkProperties;
	
	public Properties getProperties() {
		return properties;
	}
	public void setProperties(Properties properties) {
		this.properties = properties;
	}
	
	/**
	 * A missing bean, or one of another type, is logged as an error and replaced by an empty
	 * instance, so getProperty then returns null for every key.
	 */
	public static final FrameworkProperties getTarget() {
		if (frameworkProperties == null) {
			Object obj = BeanFactoryUtil.getBean(FRAMEWORK_PROPERTIES_TARGET);
			if (obj == null) {
				log.error("名称为[" + FRAMEWORK_PROPERTIES_TARGET + "]的bean实例对象是必须的。");
				obj = new FrameworkProperties();
			} else if (!(obj instanceof FrameworkProperties)) {
				log.error("名称为[" + FRAMEWORK_PROPERTIES_TARGET + "]的bean实例对象必须是" + FrameworkProperties.class.getName() + "实例。");
				obj = new FrameworkProperties();
			}
			frameworkProperties = (FrameworkProperties)obj;
		}
		return frameworkProperties;
	}

	/**
	 * Returns null when the key is absent, just as Properties.getProperty does.
	 */
	public static final String getProperty(String target) {
		if (frameworkProperties == null) frameworkProperties = getTarget();
		return frameworkProperties.getProperties().getProperty(target);
	}

	/**
	 * Spring calls this after injecting properties; it prints a heading with framework.name, then
	 * logs and prints each key=value pair in the Properties key enumeration order.
	 */
	public void afterPropertiesSet() throws Exception {
		System.out.println("=== " + properties.getProperty("framework.name") + "配置 ===");
		Enumeration enumeration = properties.keys();
		String key = null;
		String msg = null;
		while (enumeration.hasMoreElements()) {
			key = String.valueOf(enumeration.nextElement());
			msg = key + "="  + properties.getProperty(key) + "...";
			log.info(msg);
			System.out.println(msg);
		}
	}
}
