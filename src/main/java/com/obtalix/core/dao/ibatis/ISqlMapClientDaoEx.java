package com.obtalix.core.dao.ibatis;

import com.obtalix.core.dao.support.RowSelection;
import com.ibatis.common.util.PaginatedList;
import com.ibatis.sqlmap.client.event.RowHandler;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * SqlSession与SqlSessionFactory操作扩展接口
 * 
 */
public interface ISqlMapClientDaoEx {
	/*-----------------------------------Start:查询-----------------------------------*/
	/**
	 * Execute an SQL SELECT mapped statement. This executes a mapped SQL
	 * 
	 * @param id
	 *            The name of the statement to execute.
	 * @param parameterObject
	 *            The parameter object (e.g. JavaBean, Map, etc) to generate the
	 *            SQL from.
	 * @throws DataAccessException
	 *             If an error occurs.
	 */
	public Object queryForObject(String id, Object parameterObject)
			throws DataAccessException;

	/**
	 * Execute an SQL SELECT mapped statement. This executes a mapped SQL
	 * 
	 * @param id
	 *            The name of the statement to execute.
	 * @param parameterObject
	 *            The parameter object (e.g. JavaBean, Map, etc) to generate the
	 *            SQL from.
	 * @param resultObject
	 *            The result object to fill with results.
	 * @throws DataAccessException
	 *             If an error occurs.
	 */
	public Object queryForObject(String id, Object parameterObject,
			Object resultObject) throws DataAccessException;

	/**
	 * Implementations built like CustomSqlMapClientDaoSupport return null for non-String results.
	 */
	public String queryForString(String id, Object parameterObject)
			throws DataAccessException;

	/**
	 * Null results are expected to come back as 0.
	 */
	public int queryForInt(String id, Object parameterObject)
			throws DataAccessException;

	/**
	 * Null results are expected to come back as 0.
	 */
	public long queryForLong(String id, Object parameterObject)
			throws DataAccessException;

	@SuppressWarnings("rawtypes")
	public List queryForList(String id, Object parameterObject)
			throws DataAccessException;

	@SuppressWarnings("rawtypes")
	public List queryForList(String id) throws DataAccessException;

	/**
	 * skip comes before max, the reverse of CommonDao.find's maxNum, startNum order.
	 */
	@SuppressWarnings("rawtypes")
	public List queryForList(String id, Object parameterObject, int skip,
			int max) throws DataAccessException;

	/**
	 * Rows are handed to rowHandler one at a time instead of being collected into a list.
	 */
	public void queryWithRowHandler(String id, Object parameterObject,
			RowHandler rowHandler) throws DataAccessException;

	/**
	 * pageSize sets how many rows each page of the returned list holds.
	 */
	@SuppressWarnings("rawtypes")
	public PaginatedList queryForPaginatedList(String id,
			Object parameterObject, int pageSize) throws DataAccessException;

	/**
	 * Paging comes from the RowSelection instead of separate skip and max values.
	 */
	@SuppressWarnings("rawtypes")
	public List queryForList(final String id, final Object parameterObject,
			final RowSelection rowSelection);
	@SuppressWarnings("rawtypes")

	public List queryForList(final String id,final RowSelection rowSelection);

	@SuppressWarnings("rawtypes")
	public Map queryForMap(String id, Object parameterObject,
			String keyProperty) throws DataAccessException;

	@SuppressWarnings("rawtypes")
	public Map queryForMap(String id, Object parameterObject,
			String keyProperty, String valueProperty)
			throws DataAccessException;

	/*-----------------------------------End:查询-----------------------------------*/
	/**-----------------------------------Start:插入(insert与update)-----------------------------------*/
	/**
	 * 返回主键
	 * 
	 * @param id
	 * @return
	 * @throws DataAccessException
	 */

	public Object insert(String id, Object parameterObject)
			throws DataAccessException;



	/**
	 * Returns the number of rows affected.
	 */
	public int update(final String statementId, final Object parameterObject)
			throws DataAccessException;

	/**-----------------------------------End:插入(insert与update)-----------------------------------*/

	/**
	 * 执行删除
	 * 
	 * @param id
	 * @param parameterObject
	 * @return
	 * @throws DataAccessException
	 */
	public int delete(String id, Object parameterObject)
			throws DataAccessException;

	/**
	 * Declares no DataAccessException, unlike the other methods, though an implementation may
	 * still throw it unchecked when the deleted row count differs.
	 */
	public void delete(String statement, Object parameterObject,
			int requiredRowsAffected);

	
	
}
