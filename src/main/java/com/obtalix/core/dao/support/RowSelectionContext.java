/*
 * Keeps one RowSelection per thread in a ThreadLocal, so paging settings reach code that takes no
 * paging argument. Each scalar getter reads the current thread's RowSelection and returns -1 when
 * none is bound. getMaxRows also returns -1 in that case, although a new RowSelection defaults to
 * 10. getRowSelection creates and binds a default instance on first use, and the four-argument
 * form overwrites that instance's fields in place. A binding stays on the thread until
 * setRowSelection replaces it.
 */
package com.obtalix.core.dao.support;

/**
 * 按线程保存分页参数(RowSelection)
 */
public class RowSelectionContext {
	/**
	 * 当前线程的分页参数.
	 */
	private static ThreadLocal _rowSelection = new ThreadLocal();

	/**
	 * 获取开始行数
	 * 
	 * @return 开始行数
	 */
	public static int getFirstRow() {
		RowSelection rows = (RowSelection) _rowSelection.get();

		if (rows != null) {
			return rows.getFirstRow();
		}

		return -1;
	}

	/**
	 * 获取每页显示条数.
	 * 
	 * @return 每页显示条数
	 */
	public static int getMaxRows() {
		RowSelection rows = (RowSelection) _rowSelection.get();

		if (rows != null) {
			return rows.getMaxRows();
		}

		return -1;
	}

	/**
	 * 获取总记录条数.
	 * 
	 * @return 总记录条数
	 */
	public static int getTotalRows() {
		RowSelection rows = (RowSelection) _rowSelection.get();

		if (rows != null) {
			return rows.getTotalRows();
		}

		return -1;
	}

	/**
	 * 获取超时时间.
	 * 
	 * @return 超时时间
	 */
	public static int getTimeout() {
		RowSelection rows = (RowSelection) _rowSelection.get();

		if (rows != null) {
			return rows.getTimeout();
		}

		return -1;
	}

	/**
	 * 获取拉取大小.
	 * 
	 * @return 拉取大小
	 */
	public static int getFetchSize() {
		RowSelection rows = (RowSelection) _rowSelection.get();

		if (rows != null) {
			return rows.getFetchSize();
		}

		return -1;
	}

	/**
	 * 设置分页信息.
	 * 
	 * @param rowSelection
	 *            分页信息
	 */
	public static void setRowSelection(RowSelection rowSelection) {
		_rowSelection.set(rowSelection);
	}

	/**
	 * 获取分页信息.
	 * 
	 * @return 分页信息
	 */
	public static RowSelection getRowSelection() {
		RowSelection rows = (RowSelection) _rowSelection.get();

		// The new instance is bound right away, so later calls on this thread return the same
		// object.
		if (rows == null) {
			rows = new RowSelection();
			setRowSelection(rows);
		}
		return rows;
	}

	/**
	 * 获取分页信息.
	 * 
	 * @param firstRow
	 *            开始行数
	 * @param maxRows
	 *            每页显示条数
	 * @param totalRows
	 *            总记录条数
	 * @param timeout
	 *            超时时间
	 * @return 分页信息
	 */
	public static RowSelection getRowSelection(int firstRow, int maxRows,
			int totalRows, int timeout) {
		// fetchSize is not set here, so it keeps its earlier value, or -1 on a new instance.
		RowSelection rows = (RowSelection) _rowSelection.get();
		if (rows == null) {
			rows = new RowSelection();
			setRowSelection(rows);
		}

		rows.setFirstRow(firstRow);
		rows.setMaxRows(maxRows);
		rows.setTotalRows(totalRows);
		rows.setTimeout(timeout);

		return rows;
	}
}
