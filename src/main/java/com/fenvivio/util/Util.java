/*
 * Offers null, empty and zero checks for arbitrary objects and a database-backed counter that
 * hands out prefixed sequential ids. getIdGenerator locks the counter row for a key, advances it
 * or creates it on first use, commits, and formats the value read before advancing.
 */
package com.fenvivio.util;

import com.fenvivio.configuration.NemlDBUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Util {
	 private static final Logger LOGGER = LogManager.getLogger(Util.class.getName());
	
	 /**
	  * False for null, a String that is blank after trimming, or an empty List; anything else,
	  * including empty Sets, Maps or arrays, counts as present.
	  */
	 public static boolean isNeitherNullNorEmpty(Object obj)
	  {
	    if (obj == null) {
	      return false;
	    }
	    if (obj instanceof String && ((String) obj).trim().equals("")) {
	      return false;
	    }
	    if (obj instanceof List && ((List) obj).isEmpty()) {
	      return false;
	    }
	    
	    return true;
	  }
	  
	  /**
	   * Blankness is judged through toString, so any object printing as whitespace fails; zero is
	   * checked only for BigDecimal and Integer, so a Long 0 or Double 0.0 passes.
	   */
	  public static boolean isNeitherNullNorEmptyNorZero(Object obj)
	  {
	    boolean isNeitherNullNorEmptyNorZero = true;
	    if (obj == null || "".equals(obj.toString().trim()))
	    {
	      isNeitherNullNorEmptyNorZero = false;
	    }
	    else if (obj instanceof BigDecimal)
	    {
	      // BigDecimal.equals compares scale, so only an unscaled zero matches here.
	      if (BigDecimal.ZERO.equals(obj)) {
	        isNeitherNullNorEmptyNorZero = false;
	      }
	    }
	    else if (obj instanceof Integer && Integer.valueOf(0).equals(obj)) {
	      isNeitherNullNorEmptyNorZero = false;
	    }
	    
	    return isNeitherNullNorEmptyNorZero;
	  }

	
		// Returns the current counter for the key (prefixed, zero-padded) and advances the stored counter,
		// or null when that fails
		public String getIdGenerator(String key) {
			LOGGER.info("Inside Id Generator");
			String value = null;
			ResultSet rs = null;
			ArrayList<Object> param = new ArrayList<Object>();
			StringBuilder query = new StringBuilder();
			QueryMaster qm = new QueryMaster();
			Connection con = null;
			try {
				con = NemlDBUtil.getConnection();

				// The read and the update run in one transaction and are committed together; the row
				// stays locked until then, so concurrent callers never read the same id.
				con.setAutoCommit(false);
				query.append("select id from id_generator").append(" where txn_type=? for update");
				param.clear();
				param.add(key);
				rs = qm.select(query.toString(), param, con);
				// If several rows match, the last one read supplies the value.
				while (rs.next()) {
					value = rs.getString("id");
				}
				query.setLength(0);
				if (Util.isNeitherNullNorEmpty(value)) {
					query.append("UPDATE id_generator SET id = ?").append(" WHERE txn_type = ?");
					// A non-numeric id throws here and the catch returns null. Example: stored 41
					// becomes 42 and the method returns the key plus 0000000041.
					int id = Integer.parseInt(value);
					param.clear();
					param.add(++id);
					param.add(key);
					qm.updateInsert(query.toString(), param, con);
					con.commit();
				} else {
					// First use of a key: the row is inserted with id 1, which is also written to
					// create_day, then advanced to 2, so this call returns the key plus
					// 0000000001.
					query.append("INSERT INTO id_generator").append(" ( txn_type,id,create_day,txn_desc )")
							.append(" VALUES (?,?,?,?)");
					int firstId = 1;
					param.clear();
					param.add(key);
					param.add(firstId);
					param.add(firstId);
					param.add(key);
					qm.updateInsert(query.toString(), param, con);
					value = Integer.toString(firstId);
					if (Util.isNeitherNullNorEmpty(value)) {
						query.setLength(0);
						query.append("UPDATE id_generator SET id = ?").append(" WHERE txn_type = ?");
						int id = Integer.parseInt(value);
						param.clear();
						param.add(++id);
						param.add(key);
						qm.updateInsert(query.toString(), param, con);
						con.commit();
					}
				}
			} catch (Exception e) {
				// The rolled back id is not handed out
				value = null;
				try {
					if (con != null) {
						con.rollback();
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
				LOGGER.error(new StringBuilder("Exception e").append(e.getMessage()).toString());
			} finally {
				query = null;
				if (rs != null) {
					try {
						// Auto-commit is switched back only when a result set exists, before the
						// connection is closed.
						con.setAutoCommit(true);
						rs.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				
					
				try {
					if (con != null && !con.isClosed()) {
						con.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
	            qm.closeStatement();
			}
			// The returned number is the value read before the increment, zero-padded to ten
			// digits: key TXNGJ with value 7 gives TXNGJ0000000007.
			return value == null ? null : key.concat(String.format("%010d", Integer.parseInt(value)));

		}
	
}
