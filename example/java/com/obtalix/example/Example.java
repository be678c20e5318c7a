/*
 * Runs the framework end to end against the example Spring context. It inserts five ships one at a
 * time through the common service, then lists them all with a "select" query. It reads one page of
 * that query and prints the total row count, runs the "addShip" XML service, and prints one
 * framework property. Every result row is printed through ReflectUtil.reflectObject, and the
 * context is closed even if a step throws.
 */
package com.obtalix.example;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.obtalix.core.dao.support.RowSelection;
import com.obtalix.core.domain.DataObject;
import com.obtalix.core.service.impl.CommonServiceImpl;
import com.obtalix.core.spring.FrameworkProperties;
import com.obtalix.util.common.ReflectUtil;

/**
 * 示例：通过通用service写入、查询、分页查询船舶，执行xmlSql服务，读取框架参数
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The context supplies both the "commonService" bean and the database it writes to.
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example/applicationContext.xml");
		try {
			CommonServiceImpl service = (CommonServiceImpl) context.getBean("commonService");
			// The class name serves as the namespace under which the "insert" and "select"
			// statements are looked up.
			String name = Ship.class.getName();

			String[] names = { "Ocean", "River", "Lake", "Harbor", "Delta" };
			for (int i = 0; i < names.length; i++) {
				// Tonnage grows with the position in the array, so Ocean gets 1000 and Delta gets
				// 5000.
				service.putData(new DataObject(name, "insert", new Ship(names[i], 1000 * (i + 1)), 1));
			}

			// A Ship with no fields set is passed as the query object and returns every row.
			DataObject query = new DataObject(name, "select", new Ship());
			System.out.println("所有船舶:");
			for (Object ship : service.getData(query).getResultlist()) {
				System.out.println("  " + ReflectUtil.reflectObject(ship));
			}

			// In the service tests, firstRow counts rows to skip, so firstRow 2 with maxRows 2
			// returns the third and fourth rows.
			RowSelection row = new RowSelection();
			row.setFirstRow(2);
			row.setMaxRows(2);
			System.out.println("第2页(每页2条):");
			for (Object ship : service.getData(query, row).getResultlist()) {
				System.out.println("  " + ReflectUtil.reflectObject(ship));
			}
			// getData with a RowSelection fills in getTotalRows, which counts every matching row
			// and not just the page.
			System.out.println("  总数: " + row.getTotalRows());

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("newShip", new Ship("Bay", 800));
			// The tests show "addShip" returning a list that holds the newly added ship, which is
			// why the result is cast to List and its first item is printed.
			List<?> added = (List<?>) service.execXmlSql("addShip", map);
			System.out.println("服务addShip结果: " + ReflectUtil.reflectObject(added.get(0)));

			System.out.println("framework.name=" + FrameworkProperties.getProperty("framework.name"));
		} finally {
			// Closing the context releases its beans and the database they hold.
			context.close();
		}
	}
}
