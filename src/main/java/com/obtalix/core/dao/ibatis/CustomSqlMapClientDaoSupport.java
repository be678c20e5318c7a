/*
 * Implements the entity, dynamic-SQL and extended query contracts on Spring's iBATIS support, so
 * every call ends in the SqlMapClientTemplate inherited from the parent class, which must be
 * configured first. Generic methods take a statement name directly. Entity methods build it from
 * the fully qualified class name plus an EntityDao suffix, and dynamic-SQL methods use DynaSql's
 * class name plus a SqlDao suffix. Scalar helpers turn a null result into false or zero, and
 * single-row entity writes demand exactly one affected row.
 */
package com.obtalix.core.dao.ibatis;

import com.obtalix.core.dao.support.RowSelection;
import com.ibatis.common.util.PaginatedList;
import com.ibatis.sqlmap.client.event.RowHandler;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

@SuppressWarnings("deprecation")
public class CustomSqlMapClientDaoSupport extends SqlMapClientDaoSupport implements EntityDao,SqlDao,ISqlMapClientDaoEx {
	
	// -- 基本查询 --//
	public boolean queryForBoolean(String statementName) throws DataAccessException {
		// Calls the template directly rather than this class's queryForObject, with the same
		// result; no row gives false, and a non-Boolean result fails the cast with
		// ClassCastException.
		Boolean obj = (Boolean) getSqlMapClientTemplate().queryForObject(statementName);
		return obj == null ? false : obj.booleanValue();
	}

	public boolean queryForBoolean(String statementName, Object parameterObject) throws DataAccessException {
		Boolean obj = (Boolean) queryForObject(statementName, parameterObject);
		return obj == null ? false : obj.booleanValue();
	}

	public int queryForInt(String statementName) {
		// A missing row or a NULL column becomes 0, so a caller cannot tell zero from no result;
		// any Number subtype is accepted, e.g. a BigDecimal 12.7 becomes 12 through intValue.
		Number obj = (Number) queryForObject(statementName);
		return obj == null ? 0 : obj.intValue();
	}

	public int queryForInt(String statementName, Object parameterObject) throws DataAccessException {
		Number obj = (Number) queryForObject(statementName, parameterObject);
		return obj == null ? 0 : obj.intValue();
	}
	
	public double queryForDouble(String statementName) throws DataAccessException {
		Number obj = (Number) queryForObject(statementName);
		return obj == null ? 0 : obj.doubleValue();
	}

	public double queryForDouble(String statementName, Object parameterObject) throws DataAccessException {
		Number obj = (Number) queryForObject(statementName, parameterObject);
		return obj == null ? 0 : obj.doubleValue();
	}

	public long queryForLong(String statementName) throws DataAccessException {
		Number obj = (Number) queryForObject(statementName);
		return obj == null ? 0 : obj.longValue();
	}

	public long queryForLong(String statementName, Object parameterObject) throws DataAccessException {
		// The entity count methods below share this helper, so their NULL counts also come back as
		// 0; a value beyond int range stays whole here, unlike in queryForInt.
		Number obj = (Number) queryForObject(statementName, parameterObject);
		return obj == null ? 0 : obj.longValue();
	}

	public String queryForString(String statementName) throws DataAccessException {
		Object obj = queryForObject(statementName);
		// Only a real String is returned; any other result yields null rather than its text, e.g.
		// an Integer 5 gives null, not "5".
		if (obj instanceof String) {
			return String.valueOf(obj);
		}
		return null;
	}

	public String queryForString(String statementName, Object parameterObject) throws DataAccessException {
		Object obj = queryForObject(statementName, parameterObject);
		if (obj instanceof String) {
			return String.valueOf(obj);
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	public Object queryForObject(String statementName) throws DataAccessException {
		return getSqlMapClientTemplate().queryForObject(statementName);
	}

	public Object queryForObject(String statementName, Object parameterObject) throws DataAccessException {
		return getSqlMapClientTemplate().queryForObject(statementName, parameterObject);
	}

	public Object queryForObject(String statementName, Object parameterObject, Object resultObj) throws DataAccessException {
		return getSqlMapClientTemplate().queryForObject(statementName, parameterObject, resultObj);
	}


	@SuppressWarnings("rawtypes")
	public List queryForList(String statementName) throws DataAccessException {
		return getSqlMapClientTemplate().queryForList(statementName);
	}
	@SuppressWarnings("rawtypes")
	public List queryForList(String statementName, Object parameterObject) throws DataAccessException {
		return getSqlMapClientTemplate().queryForList(statementName, parameterObject);
	}

	@SuppressWarnings("rawtypes")
	public List queryForList(String statementName, int skipResults, int maxResults) throws DataAccessException {
		return getSqlMapClientTemplate().queryForList(statementName, skipResults, maxResults);
	}

	@SuppressWarnings("rawtypes")
	public List queryForList(String statementName, Object parameterObject, int skipResults, int maxResults) throws DataAccessException {
		return getSqlMapClientTemplate().queryForList(statementName, parameterObject, skipResults, maxResults);
	}

	@SuppressWarnings("rawtypes")
	public List queryForList(String statementName, Object parameterObject, RowSelection rowSelection) {
		// The selection's first row becomes the number of rows skipped and its max rows the page
		// size, so firstRow 20 with maxRows 10 returns at most rows 21 to 30; a null selection
		// throws NullPointerException.
		return queryForList(statementName, parameterObject, rowSelection.getFirstRow(), rowSelection.getMaxRows());
	}

	@SuppressWarnings("rawtypes")
	public List queryForList(String statementName, RowSelection rowSelection) {
		return queryForList(statementName, rowSelection.getFirstRow(), rowSelection.getMaxRows());
	}

	public void queryWithRowHandler(String statementName, Object parameterObject, RowHandler rowHandler) throws DataAccessException {
		getSqlMapClientTemplate().queryWithRowHandler(statementName, parameterObject, rowHandler);
	}

	@SuppressWarnings("rawtypes")
	public PaginatedList queryForPaginatedList(String statementName, Object parameterObject, int pageSize) throws DataAccessException {
		try {
			// The raw SqlMapClient throws the checked SQLException, so the catch converts it with
			// the template's own translator, giving callers the same DataAccessException hierarchy
			// as every other method.
			return getSqlMapClient().queryForPaginatedList(statementName, parameterObject, pageSize);
		} catch (SQLException e) {
			throw getSqlMapClientTemplate().getExceptionTranslator().translate("queryForPaginatedList", null, e);
		}
	}

	@SuppressWarnings("rawtypes")
	public Map queryForMap(String statementName, Object parameterObject, String keyProperty) throws DataAccessException {
		return getSqlMapClientTemplate().queryForMap(statementName, parameterObject, keyProperty);
	}

	@SuppressWarnings("rawtypes")
	public Map queryForMap(String statementName, Object parameterObject, String keyProperty, String valueProperty) throws DataAccessException {
		return getSqlMapClientTemplate().queryForMap(statementName, parameterObject, keyProperty, valueProperty);
	}

	// -- 基本更新 --//
	public Object insert(String statementName) throws DataAccessException {
		// A String argument always binds to these statement-name overloads rather than to
		// insert(Object) or update(Object), so a String can never be persisted through the entity
		// methods.
		return getSqlMapClientTemplate().insert(statementName);
	}

	public Object insert(String statementName, Object object) throws DataAccessException {
		return getSqlMapClientTemplate().insert(statementName, object);
	}

	public int update(String statementName) throws DataAccessException {
		return getSqlMapClientTemplate().update(statementName);
	}

	public int update(String statementName, Object parameterObject) throws DataAccessException {
		return getSqlMapClientTemplate().update(statementName, parameterObject);
	}

	public void update(String statement, Object parameterObject, int requiredRowsAffected) throws DataAccessException {
		// Spring's template compares the affected count with requiredRowsAffected and throws when
		// they differ, e.g. a required count of 1 with 0 rows updated fails.
		getSqlMapClientTemplate().update(statement, parameterObject, requiredRowsAffected);
	}

	public int delete(String statementName) throws DataAccessException {
		return getSqlMapClientTemplate().delete(statementName);
	}

	public int delete(String statementName, Object parameterObject) throws DataAccessException {
		return getSqlMapClientTemplate().delete(statementName, parameterObject);
	}

	public void delete(String statement, Object parameterObject, int requiredRowsAffected) throws DataAccessException {
		getSqlMapClientTemplate().delete(statement, parameterObject, requiredRowsAffected);
	}

	// -- EntityDao实现 --//
	@SuppressWarnings("rawtypes")
	public Object find(Class entityClass, Serializable id) {
		// For entity class com.example.User and id 7, this runs statement
		// com.example.User.findByPrimaryKey with 7 as its parameter; no match returns null.
		return getSqlMapClientTemplate().queryForObject(entityClass.getName() + SUFFIX_FIND_PRIAMARYKEY, id);
	}
	@SuppressWarnings("rawtypes")
	public List findAll(Class entityClass) {
		// An empty SqlParameter goes to the same findBySql statement the condition-based finders
		// use, so that statement must cope with no condition and no ordering set.
		return getSqlMapClientTemplate().queryForList(entityClass.getName() + SUFFIX_FIND_BY_SQL, new SqlParameter());
	}

	@SuppressWarnings("rawtypes")
	public List findAll(Class entityClass, int skipResults, int maxResults) {
		return getSqlMapClientTemplate().queryForList(entityClass.getName() + SUFFIX_FIND_BY_SQL, new SqlParameter(), skipResults, maxResults);
	}

	@SuppressWarnings("rawtypes")
	public List findBy(Class entityClass, String sqlWhereCondition) {
		// A fresh parameter per call carries only the condition text; where it lands in the SQL is
		// decided by the mapped findBySql statement.
		SqlParameter sql = new SqlParameter();
		sql.setWhereCondition(sqlWhereCondition);
		return getSqlMapClientTemplate().queryForList(entityClass.getName() + SUFFIX_FIND_BY_SQL, sql);
	}

	@SuppressWarnings("rawtypes")
	public List findBy(Class entityClass, String sqlWhereCondition, int skipResults, int maxResults) {
		SqlParameter sql = new SqlParameter();
		sql.setWhereCondition(sqlWhereCondition);
		return getSqlMapClientTemplate().queryForList(entityClass.getName() + SUFFIX_FIND_BY_SQL, sql, skipResults, maxResults);
	}

	@SuppressWarnings("rawtypes")
	public List findBy(Class entityClass, String sqlWhereCondition, String orderBy) {
		SqlParameter sql = new SqlParameter();
		sql.setWhereCondition(sqlWhereCondition);
		sql.setOrderBy(orderBy);
		return getSqlMapClientTemplate().queryForList(entityClass.getName() + SUFFIX_FIND_BY_SQL, sql);
	}

	@SuppressWarnings("rawtypes")
	public List findBy(Class entityClass, String sqlWhereCondition, String orderBy, int skipResults, int maxResults) {
		SqlParameter sql = new SqlParameter();
		sql.setWhereCondition(sqlWhereCondition);
		sql.setOrderBy(orderBy);
		return getSqlMapClientTemplate().queryForList(entityClass.getName() + SUFFIX_FIND_BY_SQL, sql, skipResults, maxResults);
	}

	@SuppressWarnings("rawtypes")
	public List findByBo(Object bo) {
		// The statement is named after the runtime class of bo, so a subclass instance looks up
		// its own namespace, and a null bo throws NullPointerException before any query.
		return getSqlMapClientTemplate().queryForList(bo.getClass().getName() + SUFFIX_FIND_BY_BO, bo);
	}

	@SuppressWarnings("rawtypes")
	public List findByBo(Object bo, int skipResults, int maxResults) {
		return getSqlMapClientTemplate().queryForList(bo.getClass().getName() + SUFFIX_FIND_BY_BO, bo, skipResults, maxResults);
	}

	@SuppressWarnings("rawtypes")
	public List findBySql(Class entityClass, String sql) {
		SqlParameter p = new SqlParameter();
		p.setSql(sql);
		return getSqlMapClientTemplate().queryForList(entityClass.getName() + SUFFIX_FIND_BY_SQL, p);
	}

	@SuppressWarnings("rawtypes")
	public List findBySql(Class entityClass, String sql, int skipResults, int maxResults) {
		SqlParameter p = new SqlParameter();
		p.setSql(sql);
		return getSqlMapClientTemplate().queryForList(entityClass.getName() + SUFFIX_FIND_BY_SQL, p, skipResults, maxResults);
	}
	@SuppressWarnings("rawtypes")
	public Object findUniqueBy(Class entityClass, String whereCondition) {
		SqlParameter p = new SqlParameter();
		p.setWhereCondition(whereCondition);
		// queryForObject expects at most one row; when several match, iBATIS raises an error that
		// reaches the caller as a DataAccessException.
		return getSqlMapClientTemplate().queryForObject(entityClass.getName() + SUFFIX_FIND_BY_SQL, p);
	}

	public Object findUniqueByBo(Object bo) {
		return getSqlMapClientTemplate().queryForObject(bo.getClass().getName() + SUFFIX_FIND_BY_BO,bo);
	}

	@SuppressWarnings("rawtypes")
	public Object findUniqueBySql(Class entityClass, String sql) {
		SqlParameter p = new SqlParameter();
		p.setSql(sql);
		return getSqlMapClientTemplate().queryForObject(entityClass.getName() + SUFFIX_FIND_BY_SQL, p);
	}

	@SuppressWarnings("rawtypes")
	public long countAll(Class entityClass) {
		SqlParameter p = new SqlParameter();
		return queryForLong(entityClass.getName() + SUFFIX_COUNT_BY_SQL, p);
	}

	@SuppressWarnings("rawtypes")
	public long countBy(Class entityClass, String sqlWhereCondition) {
		SqlParameter p = new SqlParameter();
		p.setWhereCondition(sqlWhereCondition);
		return queryForLong(entityClass.getName() + SUFFIX_COUNT_BY_SQL, p);
	}

	public long countByBo(Object bo) {
		return queryForLong(bo.getClass().getName() + SUFFIX_COUNT_BY_BO, bo);
	}

	@SuppressWarnings("rawtypes")
	public long countBySql(Class entityClass, String sql) {
		SqlParameter p = new SqlParameter();
		p.setSql(sql);
		return queryForLong(entityClass.getName() + SUFFIX_COUNT_BY_SQL, p);
	}

	public void insert(Object o) {
		// Whatever the insert statement returns, such as a generated key, is discarded here.
		getSqlMapClientTemplate().insert(o.getClass().getName() + SUFFIX_INSERT, o);
	}

	public void update(Object o) {
		// Exactly one row must be changed by updateByPrimaryKey; zero rows, as for a missing key,
		// or several rows make the template throw.
		getSqlMapClientTemplate().update(o.getClass().getName() + SUFFIX_UPDATE_PRIAMARYKEY, o, 1);
	}

	public int updateReturnRowCount(Object o) {
		// Runs the same statement as update(Object) without the row check, so the caller can act
		// on a count of 0 or more.
		return getSqlMapClientTemplate().update(o.getClass().getName() + SUFFIX_UPDATE_PRIAMARYKEY, o);
	}

	public void update(Object newO, Object oldO) {
		// The update statement receives a map in which key new holds the replacement object and
		// key old the current one; its namespace comes from oldO's class, and exactly one row must
		// change.
		Map<String,Object> map =new HashMap<String,Object>();
		map.put("new", newO);
		map.put("old", oldO);
		getSqlMapClientTemplate().update(oldO.getClass().getName() + SUFFIX_UPDATE, map, 1);
	}

	public void remove(Object o) {
		// Exactly one row must be removed or the template throws; removeReturnRowCount runs the
		// same statement without that check.
		getSqlMapClientTemplate().delete(o.getClass().getName() + SUFFIX_REMOVE, o, 1);
	}

	public int removeReturnRowCount(Object o) {
		return getSqlMapClientTemplate().delete(o.getClass().getName() + SUFFIX_REMOVE, o);
	}

	@SuppressWarnings("rawtypes")
	public void removeById(Class entityClass, Serializable id) {
		// The bare id is the parameter, so removeByPrimaryKey must read a single value rather than
		// a bean; exactly one row must be deleted.
		getSqlMapClientTemplate().delete(entityClass.getName() + SUFFIX_REMOVE_PRIAMARYKEY, id, 1);
	}

	@SuppressWarnings("rawtypes")
	public int removeByIdReturnRowCount(Class entityClass, Serializable id) {
		return getSqlMapClientTemplate().delete(entityClass.getName() + SUFFIX_REMOVE_PRIAMARYKEY, id);
	}

	@SuppressWarnings("rawtypes")
	public int deleteBy(Class entityClass, String sqlWhereCondition) {
		SqlParameter p = new SqlParameter();
		p.setWhereCondition(sqlWhereCondition);
		// The count is returned unchecked, so a condition matching nothing returns 0 rather than
		// failing.
		return getSqlMapClientTemplate().delete(entityClass.getName() + SUFFIX_DELETE_BY_SQL, p);
	}

	public int deleteByBo(Object bo) {
		return getSqlMapClientTemplate().delete(bo.getClass().getName() + SUFFIX_DELETE_BY_BO, bo);
	}

	@SuppressWarnings("rawtypes")
	public int deleteBySql(Class entityClass, String sql) {
		SqlParameter p = new SqlParameter();
		p.setSql(sql);
		return getSqlMapClientTemplate().delete(entityClass.getName() + SUFFIX_DELETE_BY_SQL, p);
	}

	// -- SqlDao实现 --//
	@SuppressWarnings("unchecked")
	public Map selectBySql(String sql) throws DataAccessException {
		// The SQL string itself is the parameter object of the selectSql statement in the DynaSql
		// namespace; the single-row result is cast to Map, so any other result type fails with
		// ClassCastException.
		return (Map) getSqlMapClientTemplate().queryForObject(DynaSql.class.getName()+SUFFIX_SELECT_SQL,sql);
	}

	public long countBySql(String sql) {
		// Unlike countBySql(Class, String), this uses the countSql statement of the DynaSql
		// namespace and passes the string without a SqlParameter; a NULL count becomes 0.
		return queryForLong(DynaSql.class.getName()+SUFFIX_COUNT_SQL,sql);
	}

	public long getNextSeqValue(String seqName) throws DataAccessException {
		// The sequence name string is the only parameter; how it enters the SQL is up to the
		// mapped statement.
		return queryForLong(DynaSql.class.getName()+SUFFIX_GET_NEXTSEQVAL_SQL,seqName);
	}
	
	public Date getSystemDate() {
		 // Runs without a parameter and casts straight to Date; unlike the numeric helpers, a
		 // missing row gives null here.
		 return (Date)getSqlMapClientTemplate().queryForObject(DynaSql.class.getName()+SUFFIX_GET_SYSDATE_SQL);
	}

	public void insertBySql(String sql) throws DataAccessException {
		getSqlMapClientTemplate().insert(DynaSql.class.getName() + SUFFIX_INSERT_SQL,sql);
	}

	public int updateBySql(String sql) throws DataAccessException {
		return getSqlMapClientTemplate().update(DynaSql.class.getName() + SUFFIX_UPDATE_SQL,sql);
	}

	public int deleteBySql(String sql) throws DataAccessException {
		// Unlike deleteBySql(Class, String), no entity namespace or SqlParameter is involved; the
		// raw string goes to the deleteSql statement and the row count is returned.
		return getSqlMapClientTemplate().delete(DynaSql.class.getName() + SUFFIX_DELETE_SQL,sql);
	}

	
}
