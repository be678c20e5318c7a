package com.obtalix.core.dao.ibatis;

/**
 * @Title: DynaSql.java
 * @Description: 动态SQL语句的命名空间，非映射对象
 */
public class DynaSql
{
}
