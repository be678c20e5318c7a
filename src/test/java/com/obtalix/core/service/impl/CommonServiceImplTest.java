/*
 * Tests CommonServiceImpl through the example Spring context against its real database. Before
 * each test the schema script is re-run and ships a to e are inserted, with ids 1 to 5 and each
 * tonnage equal to the name's length. The tests cover plain and windowed reads, RowSelection
 * paging, combined delete, insert and update calls, single-bean calls, XML services, checks on the
 * input, and reading framework properties.
 */
package com.obtalix.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.obtalix.core.dao.CommonDao;
import com.obtalix.core.dao.support.RowSelection;
import com.obtalix.core.domain.DataObject;
import com.obtalix.core.spring.FrameworkProperties;
import com.obtalix.example.Ship;

public class CommonServiceImplTest {
	private static final String SHIP = Ship.class.getName();
	/**
	 * One context serves every test in the class and is closed once at the end.
	 */
	private static ClassPathXmlApplicationContext context;
	private static CommonServiceImpl service;

	@BeforeClass
	public static void loadContext() {
		context = new ClassPathXmlApplicationContext("example/applicationContext.xml");
		service = (CommonServiceImpl) context.getBean("commonService");
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	@Before
	public void insertShips() throws Exception {
		ResourceDatabasePopulator schema = new ResourceDatabasePopulator();
		schema.addScript(new ClassPathResource("example/schema.sql"));
		// The script is run directly on the context's data source so that each test begins with
		// the same table.
		DatabasePopulatorUtils.execute(schema, (DataSource) context.getBean("dataSource"));
		// The list insert returns 5, one for each ship.
		assertEquals(5, service.putData(SHIP, "insert", ships("a", "b", "c", "d", "e"), 1));
	}

	private static List<Ship> ships(String... names) {
		List<Ship> ships = new ArrayList<Ship>();
		for (String name : names) {
			ships.add(new Ship(name, name.length()));
		}
		return ships;
	}

	private static String names(List<?> ships) {
		StringBuilder names = new StringBuilder();
		for (Object ship : ships) {
			names.append(((Ship) ship).getName());
		}
		return names.toString();
	}

	private static String allNames() throws Exception {
		return names(service.getBoList(SHIP, "select", new Ship()));
	}

	@Test
	public void getDataWholeAndByStartRowAndRowCount() throws Exception {
		DataObject data = new DataObject(SHIP, "select", new Ship());
		assertEquals("abcde", names(service.getData(data).getResultlist()));
		data.setStartRow(1);
		data.setRowCount(3);
		// startRow 1 skips a and rowCount 3 stops after d.
		assertEquals("bcd", names(service.getData(data).getResultlist()));
		data.setFindId(null);
		data.setStartRow(3);
		// startRow 3 with rowCount still at 3 leaves only d and e.
		assertEquals("de", names(service.getBoList(data)));
		assertEquals("c", ((Ship) service.getBo(SHIP, "findById", 3L)).getName());
	}

	@Test
	public void getDataWithRowSelectionGivesThePageAndTheTotal() throws Exception {
		RowSelection row = new RowSelection();
		row.setFirstRow(2);
		row.setMaxRows(2);
		DataObject page = service.getData(new DataObject(SHIP, "select", new Ship()), row);
		// firstRow 2 skips a and b; the total still counts all 5 rows.
		assertEquals("cd", names(page.getResultlist()));
		assertEquals(5, row.getTotalRows());

		service.putData(SHIP, "insert", ships("ab"), 1);
		row.setFirstRow(0);
		// The new ship ab has id 6. The name filter "a%" matches a and ab, so the total becomes 2.
		assertEquals("aab", names(service.getBoPageList(new DataObject(SHIP, null, new Ship("a%", null)), row)));
		assertEquals(2, row.getTotalRows());
	}

	@Test
	public void putDataDeletesInsertsThenUpdates() throws Exception {
		Ship c = (Ship) service.getBo(SHIP, "findById", 3L);
		c.setName("C");
		DataObject data = new DataObject(SHIP, null, "update", "delete", ships("x", "y"),
				Collections.singletonList(c), Collections.singletonList(service.getBo(SHIP, "findById", 1L)));
		// The count is 2 inserts, 1 update and 1 delete. Trace: a (id 1) is deleted, c is renamed
		// to C, and x and y get ids 6 and 7.
		assertEquals(4, service.putData(data));
		// After the call the DataObject holds 7L, the id of y, the last row inserted.
		assertEquals(7L, data.getObject());
		assertEquals("bCdexy", allNames());

		c.setName("c");
		DataObject other = new DataObject(SHIP, "insert", null, null, ships("z"),
				Collections.singletonList(c), Collections.singletonList(service.getBo(SHIP, "findById", 2L)));
		// The count is 4: z inserted, c renamed back, b (id 2) deleted, and w inserted by the
		// second DataObject.
		assertEquals(4, service.putDatas(Arrays.asList(other, new DataObject(SHIP, "insert", ships("w"), 1))));
		assertEquals("cdexyzw", allNames());
	}

	@Test
	public void singleBeanCallsUseTheBeanClassStatements() throws Exception {
		Ship ship = new Ship("f", 1);
		// insert returns the new id, 6, since ids 1 to 5 are taken.
		assertEquals(6L, service.insert(ship));
		ship.setName("F");
		assertEquals(1, service.update(ship));
		assertEquals(1, service.delete(service.getBo(SHIP, "findById", 1L)));
		assertEquals(1, service.putData(SHIP, "delete", service.getBo(SHIP, "findById", 2L), 2));
		// a and b were deleted and f was renamed to F.
		assertEquals("cdeF", allNames());
	}

	@Test
	public void execXmlSqlRunsItsStepsBySeq() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("newShip", new Ship("f", 1));
		assertEquals("f", names((List<?>) service.execXmlSql("addShip", map)));
		// The service also writes the new id into the caller's map under shipId.
		assertEquals(6L, map.get("shipId"));

		CommonServiceImpl tested = new CommonServiceImpl();
		tested.setCommonDao((CommonDao) context.getBean("commonDao"));
		// A second service reads its services from another XML file but shares the context's DAO.
		tested.setXmlFile("src/test/resources/services.xml");
		RowSelection row = new RowSelection();
		row.setFirstRow(1);
		row.setMaxRows(3);
		map.put("row", row);
		map.put("ship", new Ship());
		// The RowSelection from the map is applied: firstRow 1 and maxRows 3 give b, c and d.
		assertEquals("bcd", names((List<?>) tested.execXmlSql("pageShips", map)));
		// mergeShip must be rejected with the unknown-DAO-operation message.
		assertRejected("未知类型的DAO操作", () -> tested.execXmlSql("mergeShip", map));
	}

	@Test
	public void emptyDataObjectsAreRejected() throws Exception {
		assertRejected("dataObject不能为空", () -> service.getData(null));
		assertRejected("dataObject不能为空", () -> service.putData(null));
		// An empty list is rejected with the same message as a null DataObject.
		assertRejected("dataObject不能为空", () -> service.putDatas(new ArrayList<DataObject>()));
		assertRejected("操作空间域名不能为空", () -> service.getData(new DataObject("", "select", null)));
		assertRejected("操作空间域名不能为空", () -> service.getData(new DataObject(null, "select", null), new RowSelection()));
		// A DataObject built with no arguments has no namespace, so it fails the namespace check.
		assertRejected("操作空间域名不能为空", () -> service.putData(new DataObject()));
	}

	/**
	 * The exception's message must match exactly, so changing the wording breaks these tests.
	 */
	private static void assertRejected(String message, Callable<?> call) throws Exception {
		try {
			call.call();
			fail("expected: " + message);
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void frameworkPropertiesAreReadThroughBeanFactoryUtil() {
		assertEquals("1.0", FrameworkProperties.getProperty("framework.version"));
	}
}
