/*
 * Builds DBF tables with the javadbf library. generateDbfFromArray defines fields from parallel
 * arrays, adds every row and writes the file in one call. The setDbfStruct helpers create single
 * field definitions, and writeDbfData turns them into a filled writer that the caller still has to
 * write out.
 */
package com.obtalix.util.common;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class DbfUtil {
	/**
	 * fieldTypes and fieldLengths are read at the same index as fieldNames, so they need at least
	 * as many entries, and each data row lists its values in field order. Any failure is rethrown
	 * unchecked with the file name, and errors from close are ignored.
	 */
	public static void generateDbfFromArray(String dbfName,String[] fieldNames,byte[] fieldTypes,int[] fieldLengths,Object[][] data){
		OutputStream fos=null;
			try{
				int fieldCount=fieldNames.length;
				DBFField fields[] = new DBFField[fieldCount];
				for(int i=0;i<fieldCount;i++){
					fields[i] = new DBFField();
					fields[i].setName(fieldNames[i]);
					fields[i].setDataType(fieldTypes[i]);
					fields[i].setFieldLength(fieldLengths[i]);
				}
					
				DBFWriter writer = new DBFWriter();
				writer.setFields(fields);
					
				for(int i=0;i<data.length;i++){
					writer.addRecord(data[i]);
				}
					
				// Rows are collected in the writer first, and the file is only created here, just
				// before writing.
				fos = new FileOutputStream(dbfName);
				writer.write(fos);
			}catch(Exception e){
				throw new RuntimeException("生成DBF文件出错：" + dbfName, e);
			}finally{
				try{fos.close();}
				catch(Exception e){}
			}			
	}
	
	public static DBFField setDbfStruct(String name, byte dataType, int fieldLength) throws Exception
	{
		DBFField field = new DBFField();
		field.setName(name);
		field.setDataType(dataType);
		// A length of zero or less skips setFieldLength and leaves the field's default length.
		if(fieldLength > 0)
		{
			field.setFieldLength(fieldLength);
		}
		return field;
	}
	public static DBFField setDbfStructD(String name) throws Exception
	{
		DBFField field = new DBFField();
		field.setName(name);
		field.setDataType(DBFField.FIELD_TYPE_D);
		return field;
	}
	public static DBFField setDbfStructN(String name, int fieldLength, int decimalCount) throws Exception
	{
		DBFField field = new DBFField();
		field.setName(name);
		field.setDataType(DBFField.FIELD_TYPE_N);
		field.setFieldLength(fieldLength);
		field.setDecimalCount(decimalCount);
		return field;
	}
	
	/**
	 * Returns the writer without writing it anywhere, so the caller must still call write with a
	 * stream.
	 */
	public static DBFWriter writeDbfData(DBFField[] fields, Object[][] data) throws Exception
	{		
		DBFWriter writer = new DBFWriter();
		writer.setFields(fields);
		for(int i = 0; i < data.length;i++)
		{
			writer.addRecord(data[i]);
		}		
		return writer;	
	}
}
