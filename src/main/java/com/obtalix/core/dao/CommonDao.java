/*
 * Declares a persistence contract in which each method names a mapped statement, optionally
 * qualified by a namespace, and passes one parameter object. Insert returns an Object, update and
 * delete return an affected-row int, and the find variants page either by explicit numbers or by a
 * RowSelection.
 */
package com.obtalix.core.dao;

import com.obtalix.core.dao.support.RowSelection;

import java.util.List;

public interface CommonDao
{
	/**
	 * Each constant holds the lowercase verb of one operation; the delete one is named Delete
	 * rather than in capitals, so references must use that exact spelling.
	 */
	static final String INSERT = "insert";
	static final String UPDATE = "update";
	static final String Delete = "delete";
	static final String SELECT = "select";

	public Object insert(Object parameterObject)
			throws Exception;

	public int update(Object parameterObject)
			throws Exception;

	public int delete(Object parameterObject)
			throws Exception;

	public Object insert(String statementName, Object parameterObject)
			throws Exception;

	public int update(String statementName, Object parameterObject)
			throws Exception;

	public int delete(String statementName, Object parameterObject)
			throws Exception;

	public Object insert(String namespace, String statementName,
			Object parameterObject)
			throws Exception;

	public int update(String namespace, String statementName,
			Object parameterObject)
			throws Exception;

	public int delete(String namespace, String statementName,
			Object parameterObject)
			throws Exception;
	
	@SuppressWarnings("rawtypes")
	public List find(String statementName, Object pBean)throws Exception;
	
	/**
	 * maxNum comes before startNum here, the reverse of the skip-then-max order of queryForList in
	 * ISqlMapClientDaoEx, so callers must pass the page size first.
	 */
	@SuppressWarnings("rawtypes")
	public List find(String statementName, Object pBean, int maxNum,
			int startNum)
			throws Exception;

	@SuppressWarnings("rawtypes")
	public List find(String namespace, String statementName, Object pBean)
			throws Exception;

	@SuppressWarnings("rawtypes")
	public List find(String namespace, String statementName, Object pBean,
			int maxNum, int startNum)
			throws Exception;

	@SuppressWarnings("rawtypes")
	public List find(String namespace, String statementName, Object pBean,
			RowSelection rs)
			throws Exception;

	@SuppressWarnings("rawtypes")
	public List find(String statementName, Object pBean, RowSelection rs)
			throws Exception;

}
