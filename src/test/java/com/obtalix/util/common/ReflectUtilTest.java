/*
 * Tests the script-object text that ReflectUtil.reflectObject produces for strings, numbers, maps,
 * beans and null. It also tests the insert and result accessors of DataObject that build on that
 * text.
 */
package com.obtalix.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.obtalix.example.Ship;
import com.obtalix.core.domain.DataObject;

public class ReflectUtilTest {

	@Test
	public void reflectObjectWritesStringsNumbersMapsAndBeans() throws Exception {
		assertEquals("{key:'abc'}", ReflectUtil.reflectObject("abc"));
		// A string or a number is wrapped under the key "key", and its value is quoted.
		assertEquals("{key:'42'}", ReflectUtil.reflectObject(42));
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("id", 7);
		map.put("empty", null);
		map.put("name", "ann");
		// Map entries with null values are left out, and map keys stay unquoted.
		assertEquals("{id:'7',name:'ann'}", ReflectUtil.reflectObject(map));
		// Bean property names are quoted, and the null id of a new Ship does not appear.
		assertEquals("{'name':'ann','tonnage':'30'}", ReflectUtil.reflectObject(new Ship("ann", 30)));
		// null gives an empty string.
		assertEquals("", ReflectUtil.reflectObject(null));
		// The quote in O'Neil is escaped with a backslash so that the single-quoted value stays
		// valid.
		assertEquals("{'name':'O\\'Neil','tonnage':'30'}", ReflectUtil.reflectObject(new Ship("O'Neil", 30)));
	}

	@Test
	public void dataObjectWritesItsInsertAndResultObjects() throws Exception {
		DataObject data = new DataObject("ns", "insert", new Ship("bob", 40), 1);
		assertEquals("{'name':'bob','tonnage':'40'}", data.getAfterInsertBoJson());
		// No insert result is set yet, so both the insert result text and the result bean are
		// null.
		assertNull(data.getInsertResultJson());
		assertNull(data.getResultBo());
		data.setObject(12);
		data.setResultlist(Arrays.asList("first", "second"));
		assertEquals("{key:'12'}", data.getInsertResultJson());
		// getResultBo returns the first item of the result list.
		assertEquals("first", data.getResultBo());
	}
}
