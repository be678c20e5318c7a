/*
 * Builds an iBATIS select statement that counts the rows a given select would return. It copies
 * the id source, resource and parameter settings from the original statement. It gives the new
 * statement a result map that reads a single Long. It wraps the original Sql object, so the count
 * runs the same query text with the same bound parameters, dynamic parts included.
 */
package com.obtalix.core.dao.ibatis.impl;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;
import com.ibatis.sqlmap.engine.mapping.parameter.ParameterMap;
import com.ibatis.sqlmap.engine.mapping.result.AutoResultMap;
import com.ibatis.sqlmap.engine.mapping.result.ResultMap;
import com.ibatis.sqlmap.engine.mapping.sql.Sql;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;
import com.ibatis.sqlmap.engine.mapping.statement.SelectStatement;
import com.ibatis.sqlmap.engine.scope.StatementScope;

/**
 * 由查询语句生成的计数语句：select count(1) from (查询语句)，结果为Long
 */
public class CountStatement extends SelectStatement {

	public CountStatement(MappedStatement selectStatement, SqlMapClient sqlMapClient) {
		// The id is derived from the select's id, so each select has one predictable count
		// statement id.
		setId(CountStatementUtil.getCountStatementId(selectStatement.getId()));
		setResource(selectStatement.getResource());
		setParameterClass(selectStatement.getParameterClass());
		// The parameter class and map are shared with the select, so the same parameter object can
		// be passed to the count statement.
		setParameterMap(selectStatement.getParameterMap());
		setSqlMapClient(sqlMapClient);

		SqlMapExecutorDelegate delegate = ((ExtendedSqlMapClient) sqlMapClient).getDelegate();
		// An AutoResultMap with Long as its result class turns the single count(1) column into a
		// Long.
		final ResultMap resultMap = new AutoResultMap(delegate, false);
		resultMap.setId(getId() + "-AutoResultMap");
		resultMap.setResource(getResource());
		resultMap.setResultClass(Long.class);
		resultMap.setDataExchange(delegate.getDataExchangeFactory().getDataExchangeForClass(Long.class));
		setResultMap(resultMap);

		// 包装查询语句自身的Sql，动态标签照常生效
		final Sql selectSql = selectStatement.getSql();
		setSql(new Sql() {
			public String getSql(StatementScope statementScope, Object parameterObject) {
				// The inner query is rendered fresh on each call, so dynamic tags resolve against
				// the current parameter object. The derived table needs an alias, which databases
				// such as PostgreSQL require.
				return "select count(1) from (" + selectSql.getSql(statementScope, parameterObject) + ") count_total";
			}

			public ParameterMap getParameterMap(StatementScope statementScope, Object parameterObject) {
				// The placeholders are unchanged by the wrapping, so the select's own parameter
				// map binds them in the same order.
				return selectSql.getParameterMap(statementScope, parameterObject);
			}

			public ResultMap getResultMap(StatementScope statementScope, Object parameterObject) {
				return resultMap;
			}

			// Cleanup goes to the wrapped Sql, which owns any per-scope state built in getSql.
			public void cleanup(StatementScope statementScope) {
				selectSql.cleanup(statementScope);
			}
		});
	}
}
