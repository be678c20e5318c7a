/*
 * Tests the iBATIS DAO through its three interfaces against the in-memory H2 ship table. Before
 * each test the schema is rebuilt and five ships are inserted: ann to eve, with ids 1 to 5 and
 * tonnages 20 to 24. The tests cover finding, counting, updating and removing entities, running
 * raw SQL statements and sequences, and the extended queries for row windows, row handlers,
 * paginated lists and scalar reads.
 */
package com.obtalix.core.dao.ibatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessException;

import com.ibatis.common.util.PaginatedList;
import com.ibatis.sqlmap.client.event.RowHandler;
import com.obtalix.core.dao.support.RowSelection;
import com.obtalix.example.Ship;

public class CustomSqlMapClientDaoSupportTest {
	private static final String SHIP = Ship.class.getName();
	/**
	 * One DAO object is viewed through three interfaces, so every test hits the same instance and
	 * the same data.
	 */
	private CustomSqlMapClientDaoSupport dao = new CustomSqlMapClientDaoSupport();
	private EntityDao entityDao = dao;
	private SqlDao sqlDao = dao;
	private ISqlMapClientDaoEx daoEx = dao;

	@Before
	public void setUp() throws Exception {
		dao.setSqlMapClient(TestSqlMap.fresh());
		// afterPropertiesSet has to run after the SqlMapClient is set, just as Spring would call
		// it.
		dao.afterPropertiesSet();
		String[] names = { "ann", "bob", "cid", "dan", "eve" };
		for (int i = 0; i < names.length; i++) {
			entityDao.insert(new Ship(names[i], 20 + i));
		}
	}

	/**
	 * Joins the ship names with spaces so that a whole result list can be compared in one
	 * assertion.
	 */
	private static String names(List<?> ships) {
		StringBuilder names = new StringBuilder();
		for (Object ship : ships) {
			names.append(((Ship) ship).getName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void entityDaoFindsAndCounts() {
		Ship eve = (Ship) entityDao.find(Ship.class, 5L);
		assertEquals("eve", eve.getName());
		assertEquals(24, eve.getTonnage().intValue());

		assertEquals("ann bob cid dan eve", names(entityDao.findAll(Ship.class)));
		// The filter tonnage >= 22 selects cid, dan and eve, and ordering by id desc reverses
		// them.
		assertEquals("eve dan cid", names(entityDao.findBy(Ship.class, "tonnage >= 22", "id desc")));
		// With a null name and a tonnage of 23, the mapped findByBo statement returns dan (23) and
		// eve (24).
		assertEquals("dan eve", names(entityDao.findByBo(new Ship(null, 23))));
		assertEquals("bob", names(entityDao.findBySql(Ship.class, "where name like 'b%'")));
		assertEquals("cid", ((Ship) entityDao.findUniqueBy(Ship.class, "name = 'cid'")).getName());

		assertEquals(5, entityDao.countAll(Ship.class));
		assertEquals(3, entityDao.countBy(Ship.class, "tonnage < 23"));
		// The name "a%" works as a LIKE pattern here and matches only ann.
		assertEquals(1, entityDao.countByBo(new Ship("a%", null)));
	}

	@Test
	public void entityDaoUpdatesOneRowAndRemoves() {
		Ship bob = (Ship) entityDao.find(Ship.class, 2L);
		bob.setName("rob");
		entityDao.update(bob);
		assertEquals("rob", ((Ship) entityDao.find(Ship.class, 2L)).getName());
		Ship missing = new Ship("nobody", 1);
		missing.setId(99L);
		try {
			// When no row has the given id, the update throws a DataAccessException instead of
			// silently changing nothing.
			entityDao.update(missing);
			fail("a missing row must fail the update");
		} catch (DataAccessException expected) {
		}

		Ship renamed = new Ship("zed", 50);
		// Afterwards exactly one row carries the values of renamed (zed, 50), as the count shows.
		entityDao.update(renamed, bob);
		assertEquals(1, entityDao.countByBo(new Ship("zed", 50)));

		// Trace: rows 2 (through bob's id) and 1 are removed, then id 3 returns a count of 1 and
		// id 99 a count of 0. The tonnage >= 23 delete takes dan and eve for a count of 2, which
		// leaves no rows.
		entityDao.remove(bob);
		entityDao.removeById(Ship.class, 1L);
		assertEquals(1, entityDao.removeByIdReturnRowCount(Ship.class, 3L));
		assertEquals(0, entityDao.removeReturnRowCount(missing));
		assertEquals(2, entityDao.deleteBy(Ship.class, "tonnage >= 23"));
		assertEquals(0, entityDao.countAll(Ship.class));
	}

	@Test
	public void sqlDaoRunsRawSql() {
		sqlDao.insertBySql("insert into ship (id, name, tonnage) values (10, 'fay', 40)");
		Map<?, ?> fay = sqlDao.selectBySql("select name, tonnage from ship where id = 10");
		// H2 returns the column names in upper case, so the map keys are NAME and TONNAGE.
		assertEquals("fay", fay.get("NAME"));
		assertEquals(40, fay.get("TONNAGE"));
		// Only eve (24) and fay (40) have tonnage >= 24.
		assertEquals(2, sqlDao.countBySql("select * from ship where tonnage >= 24"));
		// ann, bob and cid (20 to 22) are below 23; they are set to 30, so the next delete removes
		// them along with fay, for a count of 4.
		assertEquals(3, sqlDao.updateBySql("update ship set tonnage = 30 where tonnage < 23"));
		assertEquals(4, sqlDao.deleteBySql("delete from ship where tonnage = 30 or name = 'fay'"));
		long next = sqlDao.getNextSeqValue("ship_seq");
		// Consecutive calls return consecutive sequence values.
		assertEquals(next + 1, sqlDao.getNextSeqValue("ship_seq"));
		assertTrue(sqlDao.getSystemDate() instanceof Date);
	}

	@Test
	public void extendedAccessPagesAndHandsRowsOn() {
		RowSelection row = new RowSelection();
		// firstRow 1 skips ann and maxRows 2 stops after cid.
		row.setFirstRow(1);
		row.setMaxRows(2);
		assertEquals("bob cid", names(daoEx.queryForList(SHIP + ".findByBo", new Ship(), row)));

		final List<Object> handled = new ArrayList<Object>();
		daoEx.queryWithRowHandler(SHIP + ".findByBo", new Ship(), new RowHandler() {
			public void handleRow(Object ship) {
				handled.add(ship);
			}
		});
		assertEquals("ann bob cid dan eve", names(handled));

		// The page size is 2; nextPage returns true while there are more rows and moves the list
		// to cid and dan.
		PaginatedList pages = daoEx.queryForPaginatedList(SHIP + ".findByBo", new Ship(), 2);
		assertEquals("ann bob", names(pages));
		assertTrue(pages.nextPage());
		assertEquals("cid dan", names(pages));

		assertNull(daoEx.queryForString(SHIP + ".countByBo", new Ship()));
		// queryForInt yields 0 when the id matches no row.
		assertEquals(0, daoEx.queryForInt(SHIP + ".findByPrimaryKey", 99L));
	}
}
