/*
 * Declares operations on raw SQL strings plus sequence and system-date helpers, each resolved
 * against a statement whose id ends in one of the suffixes below, prefixed in
 * CustomSqlMapClientDaoSupport by DynaSql's class name.
 */
package com.obtalix.core.dao.ibatis;

import java.util.Date;
import java.util.Map;

@SuppressWarnings("rawtypes")
/**
 * @Title: SqlDao.java
 * @Description: 对应数据库的SQL
 */

public interface SqlDao {
	/*-------------动态SQL语句命名约定等相关定义---------------*/
	static final String SUFFIX_SELECT_SQL = ".selectSql";
	static final String SUFFIX_COUNT_SQL = ".countSql";
	static final String SUFFIX_GET_NEXTSEQVAL_SQL = ".getNextSeqBySeqName";
	/**
	 * The getSysDate statement is run without any parameter.
	 */
	static final String SUFFIX_GET_SYSDATE_SQL = ".getSysDate";
	static final String SUFFIX_INSERT_SQL = ".insertSql";
	static final String SUFFIX_UPDATE_SQL = ".updateSql";
	static final String SUFFIX_DELETE_SQL = ".deleteSql";

	public Map selectBySql(String sql);

	public long countBySql(String sql);
	
	/**
	 * 获取下一个SEQ值
	 * 
	 * @param seqName
	 * @return
	 */

	public long getNextSeqValue(String seqName);

	/**
	 * 获取系统日期
	 * 
	 * @return
	 */
	public Date getSystemDate();

	public void insertBySql(String sql);

	public int updateBySql(String sql);

	public int deleteBySql(String sql);
}
