/*
 * Defines entity-level data access in which each operation maps to an iBATIS statement named by
 * the entity's fully qualified class name plus one of the suffix constants. Every entity namespace
 * in the mapping files therefore needs statements with exactly these ids, including the capital
 * letters in deleteBySQL. Methods taking a Class pick the namespace explicitly, while those taking
 * an object use its runtime class. Lookups by condition, ordering or raw SQL share the findBySql
 * and countBySql statements and differ only in what they put into the parameter.
 */
package com.obtalix.core.dao.ibatis;

import java.io.Serializable;
import java.util.List;

/**
 * 实体通用操作扩展接口
 */
@SuppressWarnings("rawtypes")
public interface EntityDao {
	/*-------------ibatis语句命名约定等相关定义---------------*/
	//根据主键查询
	static final String SUFFIX_FIND_PRIAMARYKEY = ".findByPrimaryKey";
	//根据实体查询
	static final String SUFFIX_FIND_BY_BO = ".findByBo";
	//根据条件查询
	static final String SUFFIX_FIND_BY_SQL = ".findBySql";
	//根据实体查询总数
	static final String SUFFIX_COUNT_BY_BO = ".countByBo";
	//根据条件查询总数
	static final String SUFFIX_COUNT_BY_SQL = ".countBySql";
	//插入
	static final String SUFFIX_INSERT = ".insert";
	//更新
	static final String SUFFIX_UPDATE = ".update";
	//根据主键更新
	static final String SUFFIX_UPDATE_PRIAMARYKEY = ".updateByPrimaryKey";
	//删除
	static final String SUFFIX_REMOVE = ".remove";
	//根据主键删除
	static final String SUFFIX_REMOVE_PRIAMARYKEY = ".removeByPrimaryKey";
	//根据条件删除实体
	static final String SUFFIX_DELETE_BY_BO = ".deleteByBo";
	//根据条件删除Sql
	static final String SUFFIX_DELETE_BY_SQL = ".deleteBySQL";

	// -- EntityDao方法 --//
	/**
	 * 根据Id获取对象.
	 * 实际调用entityClass.getName()+".findByPrimaryKey"
	 */
	public Object find(Class entityClass, Serializable id);

	/**
	 * 获取全部对象.
	 */
	public List findAll(Class entityClass);

	/**
	 * 获取全部对象.
	 */
	public List findAll(Class entityClass, int skipResults, int maxResults);

	/**
	 * 按SqlWhereCondition查询对象列表.
	 */
	public List findBy(Class entityClass, String SqlWhereCondition);

	/**
	 * 按SqlWhereCondition查询对象列表.
	 */
	public List findBy(Class entityClass, String SqlWhereCondition,int skipResults, int maxResults);

	/**
	 * 按SqlWhereCondition查询对象列表.
	 */
	public List findBy(Class entityClass, String SqlWhereCondition, String orderBy);

	/**
	 * 按SqlWhereCondition查询对象列表.
	 */
	public List findBy(Class entityClass, String SqlWhereCondition, String orderBy,int skipResults, int maxResults);
	
	/**
	 * 按Bo查询对象列表.
	 */
	public List findByBo(Object bo);

	/**
	 * 按Bo查询对象列表.
	 */
	public List findByBo(Object bo,int skipResults, int maxResults);
	/**
	 * 按条件查询对象列表.
	 */
	public List findBySql(Class entityClass, String findSqlWhereCondition);

	/**
	 * 按条件查询对象列表.
	 */
	public List findBySql(Class entityClass, String findSqlWhereCondition,int skipResults, int maxResults);

	/**
	 * 按条件查询单个对象.
	 */
	public Object findUniqueBy(Class entityClass,String whereCondition);

	/**
	 * 按Bo查询单个对象.
	 */
	public Object findUniqueByBo(Object bo);

	/**
	 * 按条件查询单个对象.
	 */
	public Object findUniqueBySql(Class entityClass,String findSqlWhereCondition);

	/**
	 * 获取全部对象总数
	 * 
	 * @param entityClass
	 * @return
	 */
	public long countAll(Class entityClass);
	
	/**
	 * 根据条件进行查询，返回总数
	 * @param entityClass
	 * @param findSqlWhereCondition
	 * @return
	 */
	public long countBy(Class entityClass,String findSqlWhereCondition);
	
	/**
	 * 根据实体条件进行查询，返回总数
	 * @param bo
	 * @return
	 */
	public long countByBo(Object bo);
	
	/**
	 * 根据条件进行查询，返回总数
	 * @param entityClass
	 * @param findSqlWhereCondition
	 * @return
	 */
	public long countBySql(Class entityClass,String findSqlWhereCondition);
	
	/**
	 * 执行插入
	 */
	public void insert(Object o);
	
	/**
	 * 根据主键执行更新
	 * @param o
	 */
	public void update(Object o);
	
	/**
	 * 
	 * @param o
	 * @return 更新的条数
	 */
	public int updateReturnRowCount(Object o);
	
	/**
	 * 以新对象更新旧对象
	 */
	public void update(Object nowObject, Object oldObject);
	
	/**
	 * 执行删除
	 * @param o
	 */
	public void remove(Object o);
	
	/**
	 * 执行删除并且返回删除的条数
	 * @param o
	 * @return
	 */
	public int removeReturnRowCount(Object o);
	
	/**
	 * 根据主键删除
	 */
	public void removeById(Class entityClass,Serializable id);
	
	/**
	 * Counterpart of removeById that returns how many rows removeByPrimaryKey deleted instead of
	 * demanding exactly one, so 0 means no row had that id.
	 */
	public int removeByIdReturnRowCount(Class entityClass,Serializable id);

	
	/**
	 * 根据where条件删除
	 */
	public int deleteBy(Class entityClass,String sqlWhereStr);
	
	/**
	 * Runs the bo's own deleteByBo statement with the bo as parameter and returns the number of
	 * rows deleted.
	 */
	public int deleteByBo(Object bo);
	
	/**
	 * Wraps the raw SQL in a parameter for the entity's deleteBySQL statement, unlike
	 * SqlDao.deleteBySql(String), which uses the DynaSql namespace.
	 */
	public int deleteBySql(Class entityClass,String sqlStr);
	
}
