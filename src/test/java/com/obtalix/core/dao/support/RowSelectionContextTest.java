/*
 * Checks that RowSelectionContext keeps its row settings per thread. The test binds a RowSelection
 * on the test thread, then reads every setting from a second thread and expects -1 for each one.
 */
package com.obtalix.core.dao.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class RowSelectionContextTest {

	@Test
	public void valuesAreBoundToTheThread() throws Exception {
		RowSelection row = new RowSelection();
		row.setFetchSize(50);
		RowSelectionContext.setRowSelection(row);
		// Passing the window values returns the same object that was bound, and the first four
		// values become readable. The fetch size of 50 still comes from the object itself.
		assertSame(row, RowSelectionContext.getRowSelection(20, 10, 95, 30));
		assertEquals(20, RowSelectionContext.getFirstRow());
		assertEquals(10, RowSelectionContext.getMaxRows());
		assertEquals(95, RowSelectionContext.getTotalRows());
		assertEquals(30, RowSelectionContext.getTimeout());
		assertEquals(50, RowSelectionContext.getFetchSize());

		final int[] seen = new int[5];
		Thread other = new Thread() {
			public void run() {
				seen[0] = RowSelectionContext.getFirstRow();
				seen[1] = RowSelectionContext.getMaxRows();
				seen[2] = RowSelectionContext.getTotalRows();
				seen[3] = RowSelectionContext.getTimeout();
				seen[4] = RowSelectionContext.getFetchSize();
			}
		};
		other.start();
		// join makes the other thread's results visible before they are checked.
		other.join();
		// -1 is what a thread sees when it has never bound a selection.
		assertEquals("[-1, -1, -1, -1, -1]", Arrays.toString(seen));
	}
}
