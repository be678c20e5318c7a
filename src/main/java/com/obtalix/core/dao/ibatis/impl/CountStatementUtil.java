/*
 * Forms a count id by adding "_count_total" to a select id, so "user.select" becomes
 * "user.select_count_total", and wraps that select statement in a CountStatement.
 */
package com.obtalix.core.dao.ibatis.impl;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;

public class CountStatementUtil {

    public static MappedStatement createCountStatement(MappedStatement selectStatement, SqlMapClient sqlMapClient) {
        return new CountStatement(selectStatement, sqlMapClient);
    }

    public static String getCountStatementId(String selectStatementId) {
        return selectStatementId + "_count_total";
    }
}
