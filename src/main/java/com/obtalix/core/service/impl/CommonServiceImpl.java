/*
 * Generic data service over CommonDao. Callers describe the work in a DataObject: a statement
 * namespace in name, optional statement ids, a parameter object, and delete, insert and update
 * lists. getData and its paged form choose the DAO call by whether findId is set; putData runs
 * deletes, then inserts, then updates; putDatas sums putData over a list. execXmlSql reads a
 * configured XML file once, finds a service element by id, orders its exec children by seq and
 * runs each one against a shared map, so later steps can read values stored by earlier ones.
 * getCommonDao first runs an authorization-expiry check that can end the JVM.
 */
package com.obtalix.core.service.impl;

import bzscom.comfunc;

import com.obtalix.core.dao.CommonDao;
import com.obtalix.core.dao.support.RowSelection;
import com.obtalix.core.domain.DataObject;
import com.obtalix.core.service.CommonService;
import com.obtalix.util.common.DateUtil;
import com.obtalix.util.common.MD5;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 公用的service接口,
 * dataObject:数据传输对象
 * 说明： 外部对业务查询/增删改/分页/模块化等的处理用到的方法
 * 通过采用dataObject对象接收查询/增删改等参数，并以list对象返回
 * 调用方法为getData/putData/putDatas
 */

public class CommonServiceImpl implements CommonService {
	
	/**
	 * Injected through setCommonDao. Every data method here uses the field directly, so only
	 * getCommonDao triggers the Au check.
	 */
	private CommonDao commonDao;

	public CommonDao getCommonDao() {
		// Runs the expiry check on every call; if the configured code's cutoff is earlier than
		// today, the process exits before anything is returned.
		Au();
		return commonDao;
	}

	/**
	 * 外部数据查询接口，dataObject对象中的dataObject方面用于接收返回值
	 * 使用方法：[实体方式]
	 * 
	 * DataObject data=new DataObject();
	 * data.setName("demo.shipInfo");
	 * ShipBo ships=new ShipBo();
	 * ships.setId("22");
	 * data.setObject(ships);
	 * DataObject obj=commonservice.getData(data);
	 * 当需要分页时
	 * DataObject obj=commonservice.getData(data,row);
	 * 
	 * 返回key值为上述数据操作名
	 * 
	 */
	public DataObject getData(DataObject data) throws Exception {
		DataObject result=null;
		List listBo=null;
		
		// A null data object or an empty name is rejected with a RuntimeException before any DAO
		// call.
		if(data!=null){
			if(data.getName()!=null&&data.getName().length()>0){
				
				//如果是分页模式
				boolean pageFlag=true;
				
				//设置返回记录数为0时为对象传递
				if(data.getRowCount()==0){
					// Only a rowCount of exactly 0 gives the plain query; any other value,
					// negative included, takes the paged branch.
					pageFlag=false;
				}
				else{
					pageFlag=true;
				}
				
				//根据不同的方法执行条件查询或分页查询返回List
				//如果findId不为空，按命名空间加方法ID进行查询，否则只按命名空间查询
				if(data.getFindId()!=null&&data.getFindId().length()!=0){
					// With findId set, the DAO receives name plus findId as the statement;
					// otherwise it receives only name. Every branch passes the parameter object
					// unchanged.
					if(pageFlag){
						// The DAO receives the number of rows. For example, startRow 20 and
						// rowCount 10 give rows 20 to 29.
						listBo=commonDao.find(data.getName(),data.getFindId(),data.getObject(),data.getStartRow(),data.getRowCount());
					}
					else{
						listBo=commonDao.find(data.getName(),data.getFindId(),data.getObject());
					}
				}
				else{
					if(pageFlag){
						listBo=commonDao.find(data.getName(),data.getObject(),data.getStartRow(),data.getRowCount());
					}
					else{
						listBo=commonDao.find(data.getName(),data.getObject());
					}
				}
				
				
				// Results go into a new DataObject; this method does not write to the caller's
				// data object.
				if(listBo!=null){
					result=new DataObject();
					result.setResultlist(listBo);
				}
				result.setName(data.getName());
			}
			else{
				throw new RuntimeException("操作空间域名不能为空");
			}
		}
		else{
			throw new RuntimeException("dataObject不能为空");
		}
		return result;
	}
	/**
	 * 分页查询，查询结果存放到新的DataObject对象中返回
	 * @param data
	 * @param row
	 * @throws Exception
	 */
	public DataObject getData(DataObject data,RowSelection row) throws Exception{
		DataObject result=null;
		List listBo=null;
		
		if(data!=null){
			if(data.getName()!=null&&data.getName().length()>0){
					
				//根据不同的方法执行分页查询返回List
				//如果findId不为空，按命名空间加方法ID进行查询，否则只按命名空间查询
				if(data.getFindId()!=null&&data.getFindId().length()!=0){
					listBo=commonDao.find(data.getName(),data.getFindId(),data.getObject(),row);
				}
				else{
					listBo=commonDao.find(data.getName(),data.getObject(),row);
				}
				
				
				if(listBo!=null){
					result=new DataObject();
					result.setResultlist(listBo);
				}	
				result.setName(data.getName());
			}
			else{
				throw new RuntimeException("操作空间域名不能为空");
			}
		}
		else{
			throw new RuntimeException("dataObject不能为空");
		}
		return result;
	}
	/**
	 * 进行数据添加/修改/删除,插入返回的数据存放到data对象中
	 * 使用方法：
	 * DataObject data=new DataObject();
	 * data.setName("demo.shipInfo");
	 * 需要操作多条数据采用putDatas方式
	 * @param data
	 * @throws Exception
	 */
	public int putData(DataObject data) throws Exception{
		// reflect adds the affected-row counts returned by delete and update calls, but counts
		// each insert as one whatever insert returns.
		int reflect=0;
		boolean flag=false;
		String name="";
		
		/**支持多种数据类型,对于部分undefined的参数性数据暂不进行处理**/
		Object object=null;
		
		//key用于取得返回的数据
		Object insertResult=null;
		
		if(data!=null){
			if(data.getName()!=null&&data.getName().length()>0){
				name=data.getName();
				//执行删除操作
				if(data.getDeletelist()!=null&&data.getDeletelist().size()>0){
					String deleteId=data.getDeleteId();
					// A non-empty deleteId selects that named statement; otherwise the DAO is
					// called with only the namespace.
					if(deleteId!=null&&deleteId.length()!=0){
						flag=true;
					}
					else{
						flag=false;
					}
					List delete=data.getDeletelist();
					for(int i=0;i<delete.size();i++){
						object=delete.get(i);
						
						if(flag){
							reflect+=commonDao.delete(name,deleteId,object);
						}
						else{
							reflect+=commonDao.delete(name,object);
						}
					}
				}
								
				//执行插入操作
				if(data.getInsertlist()!=null&&data.getInsertlist().size()>0){
					String insertId=data.getInsertId();
					if(insertId!=null&&insertId.length()!=0){
						flag=true;
					}
					else{
						flag=false;
					}
					List insert=data.getInsertlist();		
					for(int i=0;i<insert.size();i++){
						object=insert.get(i);

						if(flag){
							insertResult=commonDao.insert(name,insertId,object);
							if(insertResult!=null){
								// Each non-null insert result overwrites data.object, so after
								// several inserts it holds the last result; a null result leaves
								// the previous value in place.
								data.setObject(insertResult);
							}
							reflect++;
						}
						else{
							insertResult=commonDao.insert(name,object);
							if(insertResult!=null){
								data.setObject(insertResult);
							}							
							reflect++;
						}
					}
				}

				//执行更新操作
				if(data.getUpdatelist()!=null&&data.getUpdatelist().size()>0){
					String updateId=data.getUpdateId();
					if(updateId!=null&&updateId.length()!=0){
						flag=true;
					}
					else{
						flag=false;
					}
					List update=data.getUpdatelist();
					
					for(int i=0;i<update.size();i++){
						object=update.get(i);
						
						if(flag){
							reflect+=commonDao.update(name,updateId,object);
						}
						else{
							reflect+=commonDao.update(name,object);
						}						
					}
				}
			}
			else{
				throw new RuntimeException("操作空间域名不能为空");
			}
		}
		else{
			throw new RuntimeException("dataObject不能为空");
		}
		return reflect;
	}
	/**
	 * 多数进行插入删除更新的方法
	 * @param datalist
	 * @throws Exception
	 */
	public int putDatas(List datalist) throws Exception {
		int reflect=0;
		
		// A null or empty list is an error rather than a zero count. Each element must be a
		// DataObject or the cast throws, and an exception from any element stops the loop, so
		// later elements are not processed.
		if(datalist!=null&&datalist.size()>0){
			for(int i=0;i<datalist.size();i++){
				DataObject data=(DataObject)datalist.get(i);
				
				reflect+=putData(data);				

			}
		}
		else{
			throw new RuntimeException("dataObject不能为空");
		}
		return reflect;
	}
	/**
	 * 根据dataObject获取List
	 * 适用于没有接收数据
	 * @param data
	 * @throws Exception
	 */
	public List getBoList(DataObject data) throws Exception {
		List listBo=null;
		// Paging happens only if data's rowCount is non-zero, as decided in getData.
		DataObject dataobject=getData(data);
		listBo=dataobject.getResultlist();
		return listBo;
	}
	
	/**
	 * 根据dataObject分页获取List
	 * 适用于没有接收数据
	 * @param data
	 * @throws Exception
	 */	
	public List getBoPageList(DataObject data,RowSelection row) throws Exception {
		List listBo=null;
		DataObject dataobject=getData(data,row);
		listBo=dataobject.getResultlist();
		return listBo;
	}
	
	public int delete(Object bo) throws Exception{
		// A SQLException from the DAO is printed and reported as 0 rows instead of propagating;
		// other exceptions still propagate.
		try{
			int result=commonDao.delete(bo);
			return result;
		}
		catch(SQLException e){
			e.printStackTrace();
			return 0;
		}
	}
	
	public Object insert(Object bo) throws Exception {
		// A SQLException is printed and turned into a null result; other exceptions propagate.
		try{
			Object result=commonDao.insert(bo);
			return result;
		}
		catch(SQLException e){
			e.printStackTrace();
			return null;
		}
	}
	
	public int update(Object bo) throws Exception {
		try{
			int result=commonDao.update(bo);
			return result;
		}
		catch(SQLException e){
			e.printStackTrace();
			return 0;
		}
	}
	public Object getBo(DataObject data) throws Exception {
		List listBo=null;
		DataObject dataobject=getData(data);
		listBo=dataobject.getResultlist();
		// Only the first row is returned; an empty list gives null and any further rows are
		// ignored.
		if(listBo==null||listBo.size()==0){
			return null;
		}
		else{
			return listBo.get(0);
		}
	}
	public List getBoList(String name,String findId,Object object) throws Exception{
		// Builds a query DataObject from the three parts; whether getData pages depends on the
		// rowCount that this constructor leaves.
		DataObject dataobj = new DataObject(name,findId,object);
		return getBoList(dataobj);
	}
	
	public List getBoPageList(String name,String findId,Object object,RowSelection row) throws Exception{
		DataObject dataobj = new DataObject(name,findId,object);
		return getBoPageList(dataobj,row);
	}
	
	public int putData(String name,String findId,Object object,int actionFlag) throws Exception{
		DataObject dataobj = null;
		List listBo = null;
		// A List is used as the record list as it is; any other object, null included, is wrapped
		// in a one-element list. actionFlag is passed to the DataObject constructor unchanged.
		if(object instanceof List){
			listBo = (List)object;
			dataobj = new DataObject(name,findId,listBo,actionFlag);
		}
		else{
			listBo = new ArrayList();
			listBo.add(object);
			dataobj = new DataObject(name,findId,listBo,actionFlag);
		}
		return putData(dataobj);
	}
	
	public Object getBo(String name,String findId,Object object) throws Exception{
		DataObject dataobj = new DataObject(name,findId,object);
		return getBo(dataobj);
	}
	
	
	/**
	 * saxReader and document are created on the first execXmlSql call and shared by all later
	 * calls, so xmlFile is read only once and setting it after that has no effect on the loaded
	 * document.
	 */
	private SAXReader saxReader;
	private Document document;
	private String xmlFile;
	public Object execXmlSql(String xmlId, Map map) throws Exception{
		// Built once and reused, under a lock. External general and parameter entities are turned
		// off before the first parse.
		synchronized(this){
			if(saxReader==null){
				saxReader = new SAXReader();
				// 禁止解析外部实体
				saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			//1,把文件读入内存
			if(document==null)
				document = saxReader.read(new File(xmlFile));
		}
		
		Element serviceElement = null;
		// The // steps match service elements at any depth under any xmlSql element.
		List services = document.selectNodes("//xmlSql//service");
		Element element = null;
		String serviceId = null;
		
		if(services!=null&&services.size()>0){
			for(int i=0;i<services.size();i++){
				element = (Element)services.get(i);
				serviceId = element.attributeValue("id");
				System.out.println(serviceId);
				// The first service whose id equals xmlId is used. Every service checked before
				// the match needs an id attribute, because equals is called on it.
				if(serviceId.equals(xmlId)){
					serviceElement = element;
					break;
				}
			}
		}
		
		if(serviceElement==null)
			throw new RuntimeException("未找到id为" + xmlId + "的service");
		
		// Only direct exec children are run, and sortElements throws if there are none.
		List execList = serviceElement.selectNodes("exec");
		
		//根据seq值重新排序exec节点---按seq由小到大
		sortElements(execList);
		
		execService(execList, map);
		
		// The result attribute names a map key to return, normally one filled by an exec step's
		// own result attribute; without it the method returns null.
		String result = serviceElement.attributeValue("result");
		if(result!=null&&result.length()!=0){
			return map.get(result);
		}
		else{
			return null;
		}
	}
	
	/**
	 * 根据seq值重新排序exec节点
	 * 
	 * @param execList
	 */
	private void sortElements(List execList)throws Exception {
		if(execList!=null&&execList.size()>0){
			Element temp = null;
			int position = 0;

			// Selection sort by seq: for each i, the later element with the strictly smallest seq
			// is swapped into place. For example, seq 3,1,2 becomes 1,3,2 at i=0 and then 1,2,3 at
			// i=1.
			for (int i = 0; i < execList.size(); i++) {

				temp = (Element) execList.get(i);
				position = i;

				for (int j = i + 1; j < execList.size(); j++) {

					Element old = (Element)execList.get(j);

					if (compare(old, temp) < 0) {

						position = j;
						temp = old;
					}
				}

				// The swap uses two remove/add pairs; because position is greater than i,
				// replacing the element at i leaves the index of position unchanged.
				if (position != i) {
					Element old = (Element)execList.get(i);
					Element to = (Element)execList.get(position);

					execList.remove(i);
					execList.add(i, to);

					execList.remove(position);
					execList.add(position, old);
					
				}
			}
		}
		else{
			throw new RuntimeException("execList 不能为空");
		}
	}
	
	
	/**
	 * 比较两个exec节点的seq值
	 * @param old
	 * @param to
	 * @return
	 */
	private int compare(Element old,Element to)throws Exception{
		String oldSeq = old.attributeValue("seq");
		String toSeq = to.attributeValue("seq");
		System.out.println(oldSeq);
		System.out.println(toSeq);
		// Both elements need a seq that parses as an int, or parseInt throws. Comparison is
		// numeric, so seq 10 sorts after seq 9.
		if (Integer.parseInt(oldSeq) > Integer.parseInt(toSeq)) {
			return 1;
		} else if (Integer.parseInt(oldSeq) == Integer.parseInt(toSeq)) {
			return 0;
		} else {
			System.out.println(old.attributeValue("seq"));
			return -1;
		}
	}
	
	/**
	 * 根据exec执行语句进行操作
	 * @param execList
	 * @param map
	 * @return
	 */
	private int execService(List execList,Map map)throws Exception{
		int reflect=0;
		// Runs the exec steps in list order against the same map and sums their counts; a null or
		// empty list gives 0.
		if(execList!=null&&execList.size()>0){
			for(int i=0;i<execList.size();i++){
				reflect+=execDao((Element)execList.get(i),map);				
			}
		}
		else{
			return reflect;
		}
		return reflect;
	}
	
	private int execDao(Element element,Map map) throws Exception{
		int reflect=0;
		String execName=element.attributeValue("type");
		String namespace=element.attributeValue("namespace");
		String sqlId=element.attributeValue("sqlId");
		
		// Property names are collected in document order. Only the first one is used as the map
		// key for the DAO parameter, and select also scans all of them for the name row.
		List propertyList=element.selectNodes("property");
		String[] properties=new String[propertyList.size()];
		
		Iterator iter = propertyList.iterator();
		int length=-1;
		while(iter.hasNext()){
			Element elementTemp=(Element)iter.next();
			String propertyName=elementTemp.attributeValue("name");
			length=length+1;
			properties[length]=propertyName;
		}
		
		
				
		// insert, update and delete all read properties[0], so such a step needs at least one
		// property element.
		if(execName.equals("insert")){
			Object object=commonDao.insert(namespace, sqlId, 
					map.get(properties[0]));
			
			// The insert's return value is stored in the map under the result attribute if one is
			// given, and the step counts as one row whatever the DAO returns.
			String result=element.attributeValue("result");
			if(result!=null&&result.length()>0){
				map.put(result, object);
			}
			reflect=1;
		}
		else if(execName.equals("update")){
			reflect=commonDao.update(namespace, sqlId,
					map.get(properties[0]));
		}
		else if(execName.equals("delete")){
			reflect=commonDao.delete(namespace, sqlId,
					map.get(properties[0]));
		}
		else if(execName.equals("select")){
			Object object=null;
			// 判断是否需要分页
			boolean flag=false;
			
			// Paging is chosen by a property named row. For example, properties [param, row] pass
			// map.get("param") as the parameter and map.get("row") as the RowSelection.
			for(int i=0;i<properties.length;i++){
				if(properties[i].equals("row")){
					flag=true;
					break;
				}
			}
			
			if(flag){
				//得到行选择对象
				RowSelection rowSelection = (RowSelection) map.get("row");
				// When paging is requested but the map has no row entry, no query runs and the
				// result key receives null.
				if (rowSelection != null) {
					// 调用进行分页的List查询语句
					object = commonDao.find(
								namespace, sqlId,
								map.get(properties[0]),
								rowSelection.getFirstRow(),
								rowSelection.getMaxRows());
				} 
			}
			else{
				object=commonDao.find(namespace, sqlId,	map.get(properties[0]));
			}
			
			String result=element.attributeValue("result");
			if(result!=null&&result.length()>0){
				map.put(result, object);
			}
			// A select adds 0 to the count that execService returns.
			return reflect;
			
		}
		else{
			// type must be insert, update, delete or select, compared case-sensitively; any other
			// value throws.
			throw new RuntimeException("未知类型的DAO操作");
		}
		return reflect;
	}
	//设置xml文件
	public void setXmlFile(String xmlFile) {
		this.xmlFile = xmlFile;
	}
	
	//设置dao
	public void setCommonDao(CommonDao commonDao) {
		this.commonDao = commonDao;
	}

	/**
	 * 授权有效期校验，过期则退出程序
	 */
	private void Au(){

		// Removing the dashes from yyyy-MM-dd gives an eight-digit int whose numeric order matches
		// calendar order.
		String now=DateUtil.getDateString(new Date(), "yyyy-MM-dd");
		
		int now1=Integer.parseInt(now.replaceAll("-", ""));
		
		// The system parameter au is read with an empty default, and AuDate turns it into a
		// cutoff.
		String auNo=comfunc.GetSystemParam("au", "");
		
		int audate=AuDate(auNo);
		
		// A cutoff earlier than today stops the JVM with status 0; a cutoff equal to today still
		// passes.
		if(audate<now1){
			System.exit(0);
		}
	}
		
	/**
	 * 根据授权码的MD5值返回授权截止日期
	 */
	private int AuDate(String auNo){
		
		// The MD5 digest string of the code is compared with fixed digests, each mapping to a
		// yyyyMMdd cutoff; an unmatched code gets the fallback cutoff in the final branch.
		String md5Str=(new MD5()).getMD5ofStr(auNo);
		if(md5Str.equals("45434C2C8BA61D4196484224E75A5C9F"))
			return 20130601;
		else if(md5Str.equals("47185258D22917B6DE46D2C1D0656C19"))
			return 20130901;
		else if(md5Str.equals("4C19CA4C8313787927F0D025DC2D5772"))
			return 20131201;
		else if(md5Str.equals("707D6BD831378657583E2E2B2E4A3CFD"))
			return 20140301;
		else if(md5Str.equals("74C2D6772448A67816FF6FF3A66F09D4"))
			return 20140601;
		else if(md5Str.equals("CB175F1C9B2CCEA979435223CBB23CDD"))
			return 20140901;
		else if(md5Str.equals("E53D47F3577AD83310D230C1B5F763BD"))
			return 20141201;
		else if(md5Str.equals("8665971268F56949B30B878853B92B15"))
			return 20150301;
		else if(md5Str.equals("71E0DFA53AE99917B788994966A87902"))
			return 20150601;
		else if(md5Str.equals("C12D16155C948C42F7C249E44D3B5010"))
			return 20150901;
		else if(md5Str.equals("8898B6F5F2472E47D30629686A7A9084"))
			return 20151201;
		else if(md5Str.equals("2EBB72CA50FD9D75F090599DDCF90BD8"))
			return 20160301;
		else if(md5Str.equals("6775ADB1196BC3FA53ADE77DAA7BE869"))
			return 20160601;
		else if(md5Str.equals("E31211C686DD6E5A837EC51BD2D01979"))
			return 20160901;
		else if(md5Str.equals("86A849F912766179D4354573626A74FF"))
			return 20161201;
		else if(md5Str.equals("36EC9F2BCE2DD6CC36D16F3735841EA4"))
			return 20170301;
		else if(md5Str.equals("60BCD79B104A307B8B2B5F2589A215BE"))
			return 20170601;
		else if(md5Str.equals("5494A74C23F977B3F843C7978D0C2EA8"))
			return 20170901;
		else if(md5Str.equals("B06CBCC6AC810F500589D8B41188DA55"))
			return 20171201;
		else if(md5Str.equals("4334F157C11907239FD8E79AE2016C4E"))
			return 20990101;
		else
			return 20120101;
		
	}
}
