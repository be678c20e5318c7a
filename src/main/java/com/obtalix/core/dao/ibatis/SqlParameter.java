/*
 * Holds three string fragments that the generic find, count and delete statements read by property
 * name. The class has no logic of its own; callers set whichever fragments a statement needs.
 */
package com.obtalix.core.dao.ibatis;

/**
 * 实体通用操作的参数：findBySql、countBySql、deleteBySQL语句读取
 */
public class SqlParameter {
	// where条件
	private String whereCondition;
	// 完整的条件语句
	private String sql;
	// 排序
	private String orderBy;

	public String getWhereCondition() {
		return whereCondition;
	}

	public void setWhereCondition(String whereCondition) {
		this.whereCondition = whereCondition;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
}
