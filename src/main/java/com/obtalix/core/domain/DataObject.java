/*
 * Carries one unit of statement work for a namespace: statement ids and object lists for insert,
 * update and delete, a find id with startRow/rowCount, and slots for results. The constructors
 * that take iud_flag fill only one id/list pair, with 1 for insert, 2 for delete and 3 for update.
 * Any other flag prints a message and leaves all three pairs null. The two JSON getters pass
 * either the first inserted object or the general object to ReflectUtil.reflectObject, and return
 * null when there is nothing to convert.
 */
package com.obtalix.core.domain;

import com.obtalix.util.common.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

public class DataObject {
	public DataObject(){}
	
	public DataObject(String name, String findId,Object object)
	{
		this.name = name;
		this.findId = findId;
		this.object = object;
	}
	
	// iud_flag: 1 插入, 2 删除, 3 更新
	public DataObject(String name, String statementId, Object object, int iud_flag) {
		super();
		this.name = name;
		
		// A single object is wrapped in a one-element list; any List is used as the list itself.
		if (!(object instanceof List)) {
			List list = new ArrayList();
			list.add(object);
			
			if (iud_flag == 1) {
				this.insertId = statementId;
				this.insertlist = list;
			} else if (iud_flag == 2) {
				this.deleteId = statementId;
				this.deletelist = list;
			} else if (iud_flag == 3) {
				this.updateId = statementId;
				this.updatelist = list;
			} else {
				System.out.println("操作标识错误");
			}
		} else {
			if (iud_flag == 1) {
				this.insertId = statementId;
				this.insertlist = (List) object;
			} else if (iud_flag == 2) {
				this.deleteId = statementId;
				this.deletelist = (List) object;
			} else if (iud_flag == 3) {
				this.updateId = statementId;
				this.updatelist = (List) object;
			} else {
				System.out.println("操作标识错误");
			}
		}
	}

	/**
	 * Chosen when the argument's static type is List. The list is stored as given, so later
	 * changes by the caller show through.
	 */
	public DataObject(String name, String statementId, List list, int iud_flag) {
		super();
		this.name = name;
		if (iud_flag == 1) {
			this.insertId = statementId;
			this.insertlist = list;
		} else if (iud_flag == 2) {
			this.deleteId = statementId;
			this.deletelist = list;
		} else if (iud_flag == 3) {
			this.updateId = statementId;
			this.updatelist = list;
		} else {
			System.out.println("操作标识错误");
		}
	}

	/**
	 * Fills all three pairs at once, so one object can carry inserts, updates and deletes
	 * together; any argument may be null.
	 */
	public DataObject(String name, String insertId, String updateId,
			String deleteId, List insertList, List updateList,
			List deleteList) {
		super();
		this.name = name;
		this.insertId = insertId;
		this.updateId = updateId;
		this.deleteId = deleteId;
		this.insertlist = insertList;
		this.updatelist = updateList;
		this.deletelist = deleteList;
	}
 
	/**
	 * Gives the first row of resultlist, or null when the list is null or empty.
	 */
	public Object getResultBo() {
		if (resultlist == null || resultlist.size() == 0) {
			return null;
		}
		return resultlist.get(0);
	}
	

	/**
	 * Only the first element is converted. A null list, an empty list or a null first element
	 * gives null.
	 */
	public String getAfterInsertBoJson() throws Exception  {
		if (insertlist == null || insertlist.size() == 0 || insertlist.get(0) == null) {
			return null;
		}
		return ReflectUtil.reflectObject(insertlist.get(0));
	}
	
	/**
	 * Reads object, which the three-argument constructor and setObject fill, not the insert list.
	 */
	public String getInsertResultJson() throws Exception {
		if (object == null) {
			return null;
		}
		return ReflectUtil.reflectObject(object);
	}

	public String getRs_json() {
		return rs_json;
	}

	public void setRs_json(String rs_json) {
		this.rs_json = rs_json;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 删除语句id
	 * 
	 * @return
	 */
	public String getDeleteId() {
		return deleteId;
	}

	/**
	 * 删除语句id
	 * 
	 * @param deleteId
	 */
	public void setDeleteId(String deleteId) {
		this.deleteId = deleteId;
	}

	/**
	 * 删除的list
	 * @return
	 */
	public List getDeletelist() {
		return deletelist;
	}

	public void setDeletelist(List deletelist) {
		this.deletelist = deletelist;
	}

	public String getFindId() {
		return findId;
	}

	public void setFindId(String findId) {
		this.findId = findId;
	}

	public String getInsertId() {
		return insertId;
	}

	public void setInsertId(String insertId) {
		this.insertId = insertId;
	}

	public List getInsertlist() {
		return insertlist;
	}

	public void setInsertlist(List insertlist) {
		this.insertlist = insertlist;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getResultlist() {
		return resultlist;
	}

	public void setResultlist(List resultlist) {
		this.resultlist = resultlist;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public String getUpdateId() {
		return updateId;
	}

	public void setUpdateId(String updateId) {
		this.updateId = updateId;
	}

	public List getUpdatelist() {
		return updatelist;
	}

	public void setUpdatelist(List updatelist) {
		this.updatelist = updatelist;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	private String name;// name space

	private String insertId;// 插入使用的statement id
	private String updateId;// 更新使用的statement id
	private String deleteId;// 删除使用的statement id

	private String findId;// 查找的statement id

	/**
	 * startRow and rowCount are only stored and read through accessors; no method here computes
	 * them.
	 */
	private int startRow;
	private int rowCount;// 显示的行数
	private int count;// 记录数

	private Object object; // 通用
	private List insertlist; // 插入list
	private List updatelist; // 更新list
	private List deletelist; // 删除list

	private List resultlist;// 查找的结果
	
	private String rs_json;
}
