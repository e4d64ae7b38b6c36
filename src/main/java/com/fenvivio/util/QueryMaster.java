package com.fenvivio.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs SQL on a connection handed in by the caller, binding the params in order. The caller keeps
 * the connection; the statement behind the last select stays open for its result set until
 * closeStatement.
 */
public class QueryMaster {

	private static final Logger LOGGER = LogManager.getLogger(QueryMaster.class.getName());

	private PreparedStatement ps;
	private Integer startRow;
	private Integer endRow;

	/**
	 * When paging bounds are set, rows from startRow (counted from 0) up to endRow (exclusive) are
	 * returned.
	 */
	public ResultSet select(String query, List<Object> params, Connection con) throws SQLException {
		// The list is copied so the paging params appended below never touch the caller's list.
		List<Object> param = params == null ? new ArrayList<Object>() : new ArrayList<Object>(params);
		StringBuilder sql = new StringBuilder(query);
		if (endRow != null) {
			sql.append(" limit ? ");
			// A startRow of 10 and endRow of 25 give limit 15 offset 10. With endRow alone, the
			// limit is endRow.
			param.add(endRow - (startRow == null ? 0 : startRow));
		}
		if (startRow != null) {
			sql.append(" offset ? ");
			param.add(startRow);
		}
		// Closing the previous statement also closes its result set, so read each result before
		// the next select.
		closeStatement();
		ps = prepare(sql.toString(), param, con);
		return ps.executeQuery();
	}

	public long updateInsert(String query, List<Object> params, Connection con) throws SQLException {
		try (PreparedStatement st = prepare(query, params, con)) {
			return st.executeUpdate();
		}
	}

	public long updateInsert(String query, List<Object> params, Connection con, boolean flag) throws SQLException {
		return updateInsert(query, params, con);
	}

	/**
	 * True when the query returns at least one row.
	 */
	public boolean IsExist(String query, List<Object> params, Connection con) throws SQLException {
		try (PreparedStatement st = prepare(query, params, con); ResultSet rs = st.executeQuery()) {
			return rs.next();
		}
	}

	public void closeStatement() {
		try {
			if (ps != null) {
				ps.close();
			}
		} catch (SQLException e) {
			// A failure to close is only logged.
			LOGGER.info("Exception in QueryMaster => closeStatement " + e.getMessage());
		}
	}

	public void setStartRow(Integer startRow) {
		this.startRow = startRow;
	}

	public void setEndRow(Integer endRow) {
		this.endRow = endRow;
	}

	private PreparedStatement prepare(String query, List<Object> params, Connection con) throws SQLException {
		PreparedStatement st = con.prepareStatement(query);
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				// JDBC parameter indexes start at 1.
				st.setObject(i + 1, params.get(i));
			}
		}
		return st;
	}

}
