/*
 * Round-trips a Ship bean through XmlUtil: serialising gives XML rooted at the class's simple
 * name, and parsing it back restores the id, name and tonnage.
 */
package com.obtalix.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obtalix.example.Ship;

public class XmlUtilTest {

	@Test
	public void beanToXmlUnderItsSimpleNameAndBack() {
		Ship ann = new Ship("ann", 30);
		ann.setId(1L);
		String xml = XmlUtil.Object2XML(ann, Ship.class);
		assertTrue(xml, xml.startsWith("<Ship>") && xml.contains("<name>ann</name>"));
		Ship back = (Ship) XmlUtil.XML2Object(xml, Ship.class);
		assertEquals(Long.valueOf(1), back.getId());
		assertEquals("ann", back.getName());
		assertEquals(Integer.valueOf(30), back.getTonnage());
	}
}
