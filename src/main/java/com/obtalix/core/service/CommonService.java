package com.obtalix.core.service;

import com.obtalix.core.dao.support.RowSelection;
import com.obtalix.core.domain.DataObject;

import java.util.List;

/**
 * 公用的service接口,
 * dataObject:数据传输对象
 */

public interface CommonService {
	/**
	 * 查询方法
	 * @param data
	 * @throws Exception
	 */
	public DataObject getData(DataObject data) throws Exception;
	/**
	 * 分页查询方法
	 * @param data
	 * @param row
	 * @throws Exception
	 */
	public DataObject getData(DataObject data,RowSelection row) throws Exception;
	/**
	 * 单条插入/修改/删除，通过putData进行处理
	 * @param data
	 * @throws Exception
	 */
	public int putData(DataObject data) throws Exception;
	/**
	 * 多条记录插入/修改/删除，通过putDatas进行处理
	 * @param datalist
	 * @throws Exception
	 */
	public int putDatas(List datalist) throws Exception;
}
