package com.obtalix.core.exception;

import org.springframework.dao.DataAccessException;

/**
 * 数据访问异常
 */
public class DaoException extends DataAccessException {

	/**
	 * Kept in a private field of this class only. The superclass is built with the message alone.
	 */
	private Throwable cause;

	public DaoException(){
		// An empty message is passed so the superclass always has a non-null message.
		super("");
	}

	public DaoException(String msg) {
		super(msg);
	}

	public DaoException(String msg, Throwable ex) {
		super(msg);
		this.cause = ex;
	}
}
