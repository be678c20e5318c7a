/*
 * Tests DbfUtil by writing DBF files into a temporary folder and reading them back with javadbf.
 * The read helper renders each field as its name, type letter and length. It then appends each
 * record's values, so a whole file can be compared as one string.
 */
package com.obtalix.util.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

public class DbfUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(File file) throws Exception {
		InputStream in = new FileInputStream(file);
		try {
			DBFReader reader = new DBFReader(in);
			StringBuilder text = new StringBuilder();
			// Each field is written as name, type letter and length, for example NAMEC10.
			for (int i = 0; i < reader.getFieldCount(); i++) {
				DBFField field = reader.getField(i);
				text.append(field.getName()).append((char) field.getDataType()).append(field.getFieldLength()).append(' ');
			}
			for (int i = 0; i < reader.getRecordCount(); i++) {
				text.append(Arrays.toString(reader.nextRecord()));
			}
			return text.toString().trim();
		} finally {
			in.close();
		}
	}

	@Test
	public void generateDbfFromArrayWritesFieldsAndRecords() throws Exception {
		File file = new File(folder.getRoot(), "ships.dbf");
		DbfUtil.generateDbfFromArray(file.getPath(), new String[] { "NAME", "CODE" },
				new byte[] { DBFField.FIELD_TYPE_C, DBFField.FIELD_TYPE_C }, new int[] { 10, 4 },
				new Object[][] { { "Ocean", "A1" }, { "River", "B2" } });
		// Character values are padded with spaces to the field length, so Ocean fills all 10
		// characters and A1 fills 4.
		assertEquals("NAMEC10 CODEC4 [Ocean     , A1  ][River     , B2  ]", read(file));
	}

	@Test
	public void writeDbfDataWritesCharDateAndNumberFields() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// The date field is written with length 8, as BUILTD8 in the expected text. TONS is
		// numeric with a length of 10 and 2 decimals.
		DBFField[] fields = { DbfUtil.setDbfStruct("NAME", DBFField.FIELD_TYPE_C, 8),
				DbfUtil.setDbfStructD("BUILT"), DbfUtil.setDbfStructN("TONS", 10, 2) };
		File file = new File(folder.getRoot(), "data.dbf");
		OutputStream out = new FileOutputStream(file);
		// writeDbfData returns a writer that only reaches the file when write is called; the
		// stream is closed afterwards to flush it.
		DbfUtil.writeDbfData(fields, new Object[][] { { "Lake", day.parse("2012-03-04"), 1234.5 } }).write(out);
		out.close();
		// The date is read back as a Date equal to the parsed day, and the number as 1234.5.
		assertEquals("NAMEC8 BUILTD8 TONSN10 [Lake    , " + day.parse("2012-03-04") + ", 1234.5]", read(file));
	}
}
