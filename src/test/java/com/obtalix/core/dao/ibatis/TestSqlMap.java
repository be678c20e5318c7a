/*
 * Builds the SqlMapClient only once and caches it in a static field. On each call it re-runs the
 * schema script on the in-memory H2 database, so every test starts from the tables that script
 * defines; the tests rely on this when they expect ids to start at 1.
 */
package com.obtalix.core.dao.ibatis;

import java.sql.Connection;
import java.sql.DriverManager;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

/** The DAO tests' SqlMapClient on an in-memory H2 database, its ship table made anew. */
public class TestSqlMap {
	private static SqlMapClient sqlMapClient;

	public static SqlMapClient fresh() throws Exception {
		if (sqlMapClient == null) {
			sqlMapClient = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("dao-sql-map-config.xml"));
		}
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, so
		// the SqlMapClient still finds the new schema.
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:dao;MODE=PostgreSQL;DB_CLOSE_DELAY=-1", "sa", "");
		try {
			conn.createStatement().execute("runscript from 'classpath:dao-schema.sql'");
		} finally {
			// The connection is needed only for the script and is closed even if the script fails.
			conn.close();
		}
		return sqlMapClient;
	}
}
