/*
 * Checks that Tree renders its definitions, items, checked flags and target as JavaScript lines
 * ending in CRLF, and that quotes and line breaks inside text are escaped in the generated string
 * literals.
 */
package com.obtalix.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TreeTest {

	@Test
	public void treeWritesItsScript() {
		Tree tree = new Tree("t", "船舶", 1);
		tree.addFieldDef("name", "名称", "text", "100");
		tree.append("0", "1", "远洋", "ship.do?id=1");
		tree.addField(1, "name", "远洋", "cell");
		tree.setChecked(1, true);
		tree.setTarget("main");
		assertEquals("var t0 = new WebFXTree('船舶');\r\n"
				+ "t0.addFieldDef('name','名称','text','100')\r\n"
				+ "var t1 = new WebFXCheckBoxTreeItem('远洋','ship.do?id=1');\r\n"
				+ "t0.append(t1);\r\n"
				+ "t1.addField('name','远洋','cell')\r\n"
				+ "t1._checked=true;\r\n"
				+ "t0.webFXTreeConfig.defaultTarget='main';\r\n"
				+ "t0.webFXTreeConfig.operation='NORMAL';\r\n"
				+ "webFXTreeConfig=t0.webFXTreeConfig;\r\n"
				+ "document.write(t0);\r\n", tree.toString());
	}

	@Test
	public void quotesAndLineBreaksInTextAreEscaped() {
		// With 0 as the third argument, items render as WebFXTreeItem, while the 1 in the first
		// test gives WebFXCheckBoxTreeItem.
		Tree tree = new Tree("t", "O'Neil", 0);
		tree.append("0", "1", "Bob's\r\nship", "open('1')");
		// Only the leading lines are compared, so trailer lines are not pinned here.
		assertTrue(tree.toString().startsWith("var t0 = new WebFXTree('O\\'Neil');\r\n"
				+ "var t1 = new WebFXTreeItem('Bob\\'s\\r\\nship','open(\\'1\\')');\r\n"
				+ "t0.append(t1);\r\n"));
	}
}
