/*
 * Checks that CommonDaoImpl.find, when given a RowSelection, stores in it the total number of rows
 * that match the filter.
 */
package com.obtalix.core.dao.ibatis.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.obtalix.example.Ship;
import com.obtalix.core.dao.ibatis.TestSqlMap;
import com.obtalix.core.dao.support.RowSelection;

public class CommonDaoImplTest {
	private static final String SHIP = Ship.class.getName();
	private CommonDaoImpl dao = new CommonDaoImpl();

	@Before
	public void setUp() throws Exception {
		dao.setSqlMap(TestSqlMap.fresh());
		for (int i = 1; i <= 12; i++) {
			// Every third ship (i divisible by 3) is named li, giving li3, li6, li9 and li12; the
			// other 8 are named wang. Tonnages run from 21 to 32.
			dao.insert(new Ship((i % 3 == 0 ? "li" : "wang") + i, 20 + i));
		}
	}

	@Test
	public void findWithRowSelectionCountsTheFilteredRows() throws Exception {
		Ship filter = new Ship("wang%", null);
		RowSelection rs = new RowSelection();
		// The RowSelection has no limits set here; only the total it gets back is checked.
		dao.find(SHIP, "findByBo", filter, rs);
		assertEquals(8, rs.getTotalRows());

		filter.setTonnage(30);
		// The same RowSelection is reused, so its total is recomputed on each call. Only wang10
		// (30) and wang11 (31) pass the added tonnage filter of 30.
		dao.find(SHIP, "findByBo", filter, rs);
		assertEquals(2, rs.getTotalRows());
	}
}
