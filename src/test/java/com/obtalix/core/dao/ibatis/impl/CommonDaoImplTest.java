package com.obtalix.core.dao.ibatis.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.obtalix.core.dao.ibatis.Person;
import com.obtalix.core.dao.ibatis.TestSqlMap;
import com.obtalix.core.dao.support.RowSelection;

public class CommonDaoImplTest {
	private static final String PERSON = Person.class.getName();
	private CommonDaoImpl dao = new CommonDaoImpl();

	@Before
	public void setUp() throws Exception {
		dao.setSqlMap(TestSqlMap.fresh());
		for (int i = 1; i <= 12; i++) {
			dao.insert(new Person((i % 3 == 0 ? "li" : "wang") + i, 20 + i));
		}
	}

	@Test
	public void findWithRowSelectionCountsTheFilteredRows() throws Exception {
		Person filter = new Person("wang%", null);
		RowSelection rs = new RowSelection();
		dao.find(PERSON, "findByBo", filter, rs);
		assertEquals(8, rs.getTotalRows());

		filter.setAge(30);
		dao.find(PERSON, "findByBo", filter, rs);
		assertEquals(2, rs.getTotalRows());
	}
}
