/*
 * Keeps the BeanFactory that Spring hands to this bean in a static field, so code without access
 * to the container can look up beans by name.
 */
package com.obtalix.core.spring;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * 在Spring配置中声明本bean后，可在任意位置按名称取得bean
 */
public class BeanFactoryUtil implements BeanFactoryAware {

	/**
	 * The field is static, so it is shared by every instance; the last setBeanFactory call wins.
	 */
	private static BeanFactory beanFactory;

	public void setBeanFactory(BeanFactory factory) throws BeansException {
		beanFactory = factory;
	}

	/**
	 * 没有BeanFactory或没有该名称的bean时返回null
	 */
	public static Object getBean(String name) {
		// Checking containsBean first turns an unknown name into null instead of the exception
		// that getBean would throw.
		if (beanFactory == null || !beanFactory.containsBean(name)) {
			return null;
		}
		return beanFactory.getBean(name);
	}
}
