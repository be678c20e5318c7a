/*
 * Holds paging settings for one query. firstRow and maxRows pick the page, and totalRows is filled
 * in by the DAO's count query. A new instance has firstRow, totalRows, timeout and fetchSize at
 * -1, and maxRows at 10.
 */
package com.obtalix.core.dao.support;

/**
 * 分页处理
 */
public final class RowSelection {
	/**
	 * 起始行数.
	 */
	private int firstRow = -1;

	/**
	 * 每页显示条数.
	 */
	private int maxRows = 10;

	/**
	 * 总记录数.
	 */
	private int totalRows = -1; 

	/**
	 * Sql查询中总的结果集等待的最大时间
	 */
	private int timeout = -1;
	
	/**
	 * 当结果集返回JDBC每一次发送到数据库的记录数
	 */
	private int fetchSize = -1;

	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	public int getFirstRow() {
		return this.firstRow;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public int getMaxRows() {
		return this.maxRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public int getFetchSize() {
		return fetchSize;
	}

	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}
}
