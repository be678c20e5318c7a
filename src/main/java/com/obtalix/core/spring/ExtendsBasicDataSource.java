/*
 * Subclasses DBCP BasicDataSource so that its username and password setters catch any exception
 * from the parent setter, print the stack trace and call a parent setter once more.
 */
package com.obtalix.core.spring;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 继承Dbcp BasicDataSource，覆盖其setPassword()和setUsername()方法
 *
 */
public class ExtendsBasicDataSource extends BasicDataSource {

	@Override
	public void setPassword(String password) {
		try {
			super.setPassword(password);
		} catch (Exception ex) {
			ex.printStackTrace();
			super.setPassword(password);
		}
	}

	@Override
	public void setUsername(String username) {
		try {
			super.setUsername(username);
		} catch (Exception ex) {
			ex.printStackTrace();
			super.setPassword(username);
		}
	}


}
