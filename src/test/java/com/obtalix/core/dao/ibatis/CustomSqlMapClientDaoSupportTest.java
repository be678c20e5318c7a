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

public class CustomSqlMapClientDaoSupportTest {
	private static final String PERSON = Person.class.getName();
	private CustomSqlMapClientDaoSupport dao = new CustomSqlMapClientDaoSupport();
	private EntityDao entityDao = dao;
	private SqlDao sqlDao = dao;
	private ISqlMapClientDaoEx daoEx = dao;

	@Before
	public void setUp() throws Exception {
		dao.setSqlMapClient(TestSqlMap.fresh());
		dao.afterPropertiesSet();
		String[] names = { "ann", "bob", "cid", "dan", "eve" };
		for (int i = 0; i < names.length; i++) {
			entityDao.insert(new Person(names[i], 20 + i));
		}
	}

	private static String names(List<?> persons) {
		StringBuilder names = new StringBuilder();
		for (Object person : persons) {
			names.append(((Person) person).getName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void entityDaoFindsAndCounts() {
		Person eve = (Person) entityDao.find(Person.class, 5L);
		assertEquals("eve", eve.getName());
		assertEquals(24, eve.getAge().intValue());

		assertEquals("ann bob cid dan eve", names(entityDao.findAll(Person.class)));
		assertEquals("eve dan cid", names(entityDao.findBy(Person.class, "age >= 22", "id desc")));
		assertEquals("dan eve", names(entityDao.findByBo(new Person(null, 23))));
		assertEquals("bob", names(entityDao.findBySql(Person.class, "where name like 'b%'")));
		assertEquals("cid", ((Person) entityDao.findUniqueBy(Person.class, "name = 'cid'")).getName());

		assertEquals(5, entityDao.countAll(Person.class));
		assertEquals(3, entityDao.countBy(Person.class, "age < 23"));
		assertEquals(1, entityDao.countByBo(new Person("a%", null)));
	}

	@Test
	public void entityDaoUpdatesOneRowAndRemoves() {
		Person bob = (Person) entityDao.find(Person.class, 2L);
		bob.setName("rob");
		entityDao.update(bob);
		assertEquals("rob", ((Person) entityDao.find(Person.class, 2L)).getName());
		Person missing = new Person("nobody", 1);
		missing.setId(99L);
		try {
			entityDao.update(missing);
			fail("a missing row must fail the update");
		} catch (DataAccessException expected) {
		}

		Person renamed = new Person("zed", 50);
		entityDao.update(renamed, bob);
		assertEquals(1, entityDao.countByBo(new Person("zed", 50)));

		entityDao.remove(bob);
		entityDao.removeById(Person.class, 1L);
		assertEquals(1, entityDao.removeByIdReturnRowCount(Person.class, 3L));
		assertEquals(0, entityDao.removeReturnRowCount(missing));
		assertEquals(2, entityDao.deleteBy(Person.class, "age >= 23"));
		assertEquals(0, entityDao.countAll(Person.class));
	}

	@Test
	public void sqlDaoRunsRawSql() {
		sqlDao.insertBySql("insert into person (id, name, age) values (10, 'fay', 40)");
		Map<?, ?> fay = sqlDao.selectBySql("select name, age from person where id = 10");
		assertEquals("fay", fay.get("NAME"));
		assertEquals(40, fay.get("AGE"));
		assertEquals(2, sqlDao.countBySql("select * from person where age >= 24"));
		assertEquals(3, sqlDao.updateBySql("update person set age = 30 where age < 23"));
		assertEquals(4, sqlDao.deleteBySql("delete from person where age = 30 or name = 'fay'"));
		long next = sqlDao.getNextSeqValue("person_seq");
		assertEquals(next + 1, sqlDao.getNextSeqValue("person_seq"));
		assertTrue(sqlDao.getSystemDate() instanceof Date);
	}

	@Test
	public void extendedAccessPagesAndHandsRowsOn() {
		RowSelection row = new RowSelection();
		row.setFirstRow(1);
		row.setMaxRows(2);
		assertEquals("bob cid", names(daoEx.queryForList(PERSON + ".findByBo", new Person(), row)));

		final List<Object> handled = new ArrayList<Object>();
		daoEx.queryWithRowHandler(PERSON + ".findByBo", new Person(), new RowHandler() {
			public void handleRow(Object person) {
				handled.add(person);
			}
		});
		assertEquals("ann bob cid dan eve", names(handled));

		PaginatedList pages = daoEx.queryForPaginatedList(PERSON + ".findByBo", new Person(), 2);
		assertEquals("ann bob", names(pages));
		assertTrue(pages.nextPage());
		assertEquals("cid dan", names(pages));

		assertNull(daoEx.queryForString(PERSON + ".countByBo", new Person()));
		assertEquals(0, daoEx.queryForInt(PERSON + ".findByPrimaryKey", 99L));
	}
}
