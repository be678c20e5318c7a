/*
 * Sends every call to the iBATIS SqlMapClient under the id "namespace.statementName". Overloads
 * without a namespace use the object's fully qualified class name, and overloads without a
 * statement name use "insert", "update", "delete" or "select". A find with a RowSelection first
 * runs a count query. prepareCountQuery registers a count statement built from the select
 * statement when none exists, and getObjectTotal then runs it and writes the total into the
 * RowSelection before the page is read. setSqlMap must be called before any other method, since
 * all of them use that field.
 */
package com.obtalix.core.dao.ibatis.impl;

import com.obtalix.core.dao.CommonDao;
import com.obtalix.core.dao.support.RowSelection;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapException;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;

import java.util.List;

public class CommonDaoImpl implements CommonDao
{
    /**
     * Shared by every method; it stays null until setSqlMap runs.
     */
    private SqlMapClient sqlMap;

    /**
     * A com.x.User instance resolves to "com.x.User.insert", so the SQL map namespace must equal
     * the class name.
     */
    public Object insert(Object object) throws Exception
    {
    	String className = object.getClass().getName();
    	return this.insert(className, "insert", object);
    }

    public int update(Object object) throws Exception
    {
    	String className = object.getClass().getName();
    	return this.update(className, "update", object);
    }

    public int delete(Object object) throws Exception
    {
    	String className = object.getClass().getName();
    	return this.delete(className, "delete", object);
    }
    
	public Object insert(String nameSpace, Object object) throws Exception {
    	return this.insert(nameSpace, "insert", object);
	}

	public int update(String nameSpace, Object object) throws Exception {
		return this.update(nameSpace, "update", object);
	}

	public int delete(String nameSpace, Object object) throws Exception {
		return this.delete(nameSpace, "delete", object);
	}
	
	/**
	 * For example, nameSpace "user" with statementName "insertUser" runs statement
	 * "user.insertUser".
	 */
	public Object insert(String nameSpace, String statementName, Object object) throws Exception
    {
         return sqlMap.insert(nameSpace + "." + statementName, object);
    }

    public int update(String nameSpace, String statementName, Object object) throws Exception
    {
    	return sqlMap.update(nameSpace + "." + statementName, object);
    }

    public int delete(String nameSpace, String statementName, Object object) throws Exception
    { 
    	return sqlMap.delete(nameSpace + "." + statementName, object);
    }
	public List find(String nameSpace, Object object) throws Exception {
		return this.find(nameSpace, "select", object);
	}
	
	public List find(String nameSpace, Object object, int startRow, int maxRow) throws Exception {
		return this.find(nameSpace, "select", object,startRow,maxRow);
    }
	
	public List find(String nameSpace, String statementName, Object object) throws Exception
    {
         return sqlMap.queryForList(nameSpace + "." + statementName, object);
    }
	public List find(String nameSpace, String statementName, Object object,int startRow, int maxRow) throws Exception
    {
         return sqlMap.queryForList(nameSpace + "." + statementName, object,startRow,maxRow);
    }

	/**
	 * Example: firstRow 20 and maxRows 10 skip 20 rows and return up to 10 more, the 21st to the
	 * 30th.
	 */
	public List find(String nameSpace, String statementName, Object object,	RowSelection rs) throws Exception {
		int rowCount = getObjectTotal(nameSpace + "." + statementName, object);
		if(rs != null)rs.setTotalRows(rowCount);
		// 无分页参数时不分页查询
		if(rs == null) return sqlMap.queryForList(nameSpace + "." + statementName, object);
		// Paging takes maxRows (每页显示条数) as the page length.
		return sqlMap.queryForList(nameSpace + "." + statementName, object, rs.getFirstRow(), rs.getMaxRows());
	}
	
	/**
	 * Same as the method above, with the statement name fixed as "select".
	 */
	public List find(String nameSpace, Object object,	RowSelection rs) throws Exception {
		int rowCount = getObjectTotal(nameSpace + "." + "select", object);
		if(rs != null)rs.setTotalRows(rowCount);
		// 无分页参数时不分页查询
		if(rs == null) return sqlMap.queryForList(nameSpace + "." + "select", object);
		return sqlMap.queryForList(nameSpace + "." + "select", object, rs.getFirstRow(), rs.getMaxRows());
	}
	
	/**
	 * statementName must be a full "namespace.id". The count statement must return a Long. Any
	 * exception, such as a failed query or a result of another type, is printed and gives 0 as the
	 * total instead of an error.
	 */
	public int getObjectTotal(String statementName,
			Object parameterObject) {
    	this.prepareCountQuery(statementName);
		try {
			return ((Long) sqlMap.queryForObject(CountStatementUtil.getCountStatementId(statementName),
					parameterObject)).intValue();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Runs only when sqlMap is an ExtendedSqlMapClient. Otherwise nothing is registered, and the
	 * count id must already exist in the SQL map. Once a count statement is registered, later
	 * lookups succeed, so each id is built only once.
	 */
	protected void prepareCountQuery(String statementName) {
		final String countStatementName = CountStatementUtil.getCountStatementId(statementName);
		if(sqlMap instanceof ExtendedSqlMapClient) {
			ExtendedSqlMapClient extendedSqlMap = (ExtendedSqlMapClient) sqlMap;
			final SqlMapExecutorDelegate delegate = extendedSqlMap.getDelegate();
			try {
				delegate.getMappedStatement(countStatementName);
			} catch (SqlMapException e) {
				// 计数语句尚未注册时，根据查询语句生成并注册
				delegate.addMappedStatement(CountStatementUtil.createCountStatement(delegate.getMappedStatement
						(statementName), extendedSqlMap));
			}
		}
	}

    /**
     * Gives the client that all queries go through.
     */
    public void setSqlMap(SqlMapClient sqlMap)
    {
        this.sqlMap = sqlMap;
    }

}
