/*
 * Unchecked subtype of Spring's DataAccessException, so throwers need not declare it; the
 * no-argument constructor passes an empty message.
 */
package com.obtalix.core.exception;

import org.springframework.dao.DataAccessException;

/**
 * 数据访问异常
 */
public class DaoException extends DataAccessException {

	public DaoException(){
		super("");
	}

	public DaoException(String msg) {
		super(msg);
	}

	public DaoException(String msg, Throwable ex) {
		super(msg, ex);
	}
}
