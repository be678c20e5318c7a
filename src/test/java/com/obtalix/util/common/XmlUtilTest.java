package com.obtalix.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obtalix.core.dao.ibatis.Person;

public class XmlUtilTest {

	@Test
	public void beanToXmlUnderItsSimpleNameAndBack() {
		Person ann = new Person("ann", 30);
		ann.setId(1L);
		String xml = XmlUtil.Object2XML(ann, Person.class);
		assertTrue(xml, xml.startsWith("<Person>") && xml.contains("<name>ann</name>"));
		Person back = (Person) XmlUtil.XML2Object(xml, Person.class);
		assertEquals(Long.valueOf(1), back.getId());
		assertEquals("ann", back.getName());
		assertEquals(Integer.valueOf(30), back.getAge());
	}
}
