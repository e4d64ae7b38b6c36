/*
 * Data access for a mobile QR scanning service. It authenticates devices against
 * application_mobile_map, stores and resolves session tokens, serves market and commodity master
 * lists, and records, lists, edits, archives and deletes bag QR scans per lot. Most methods build
 * a parameterised SQL string and collect bind values in a List, in the same order as the
 * placeholders. They pass both to a fresh QueryMaster with the caller's Connection, so they take
 * part in whatever transaction the caller holds. getIdGeneratorCommit, fetchValidToken,
 * checkForLatestVersion and InsertIntoTempQRTable open their own connections instead. Most
 * failures are logged and become a default result (0, false, null, a possibly partial list or a
 * bean with unset fields) rather than an exception.
 */
package com.fenvivio.daoImpl;

import com.fenvivio.configuration.NemlDBUtil;
import com.fenvivio.model.AuthenticationRequestBean;
import com.fenvivio.model.AuthenticationResponseBean;
import com.fenvivio.model.FarmerResponseBean;
import com.fenvivio.model.IdGenerator;
import com.fenvivio.model.LotDetailsBean;
import com.fenvivio.model.LotIdRequestBean;
import com.fenvivio.model.MarketCommodityBean;
import com.fenvivio.model.MarketMasterBean;
import com.fenvivio.model.MasterDownloadRequestBean;
import com.fenvivio.model.PendigForModifyRequestBean;
import com.fenvivio.model.QrDetailsBean;
import com.fenvivio.model.QrModificationBean;
import com.fenvivio.model.SaveLotRequestBean;
import com.fenvivio.model.ViewQrRequestBean;
import com.fenvivio.util.QRProcessingApiConstant;
import com.fenvivio.util.QueryMaster;
import com.fenvivio.util.Util;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no per-call state in fields: every method creates its own QueryMaster, query builder and
 * parameter list, and the only field is the logger.
 */
public class QRProcessingDaoImpl {

	private static final Logger LOGGER = LogManager.getLogger(QRProcessingDaoImpl.class.getName());

	/**
	 * Finds this app's active mapping for the requesting device and returns its market code and
	 * user id; with no match both stay unset in the returned bean. A non-empty device id is bound
	 * three times, to match primary IMEI, secondary IMEI or Android device id; otherwise the IMEI
	 * is bound twice for the two IMEI columns. The mobile number narrows the match only when
	 * non-empty. With device id and mobile number present, the query binds 3 + 1 + 2 = 6 values.
	 */
	public AuthenticationResponseBean loginUser(AuthenticationRequestBean oAuthenticationRequestBean,
			Connection con) {
		LOGGER.info("Inside the QRProcessingDaoImpl => loginUser method");
		ResultSet rs = null;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		AuthenticationResponseBean oAuthenticationResponseBean = new AuthenticationResponseBean();
		try {
			// "where 1=1" lets each optional condition below start with "and", whichever branches
			// run.
			query.append(" select * from application_mobile_map where 1=1 ");
			if (Util.isNeitherNullNorEmpty(oAuthenticationRequestBean.getDeviceId())) {
				query.append(" and (amm_imei_no=?  or amm_secondary_imei_no=? or amm_android_device_id=?) ");
				param.add(oAuthenticationRequestBean.getDeviceId());
				param.add(oAuthenticationRequestBean.getDeviceId());
				param.add(oAuthenticationRequestBean.getDeviceId());
			} else {
				query.append(" and (amm_imei_no=? or amm_secondary_imei_no=?) ");
				param.add(oAuthenticationRequestBean.getImeiNo());
				param.add(oAuthenticationRequestBean.getImeiNo());
			}
			if (Util.isNeitherNullNorEmpty(oAuthenticationRequestBean.getMobileNo())) {
				query.append(" and amm_mobile_no=? ");
				param.add(oAuthenticationRequestBean.getMobileNo());
			}
			// Only rows flagged active ('Y') for this service's app code count, so an inactive
			// mapping never logs in.
			query.append(" and amm_is_active=? and  amm_app_code=? ");
			param.add("Y");
			param.add(QRProcessingApiConstant.APP_CODE);
			rs = qm.select(query.toString(), param, con);
			if (null != rs) {
				// When several rows match, each overwrites the previous one, so the last row
				// returned decides the market and user.
				while (rs.next()) {
					oAuthenticationResponseBean.setMarket(rs.getString("amm_market_code"));
					oAuthenticationResponseBean.setUserId(rs.getString("amm_user_id"));
				}
			}
		} catch (Exception e) {
			// The exception is logged, not thrown; the caller receives the bean with whatever
			// fields were set before the failure.
			LOGGER.info("Exception in the QRProcessingDaoImpl => loginUser method" + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit from the QRProcessingDaoImpl => loginUser method");
		return oAuthenticationResponseBean;
	}

	/**
	 * Reads the current counter for txnType, stores it plus one, and returns the value read, not
	 * the new one. A stored ID of 41 returns 41 and leaves 42 for the next caller. SQLException is
	 * not caught here and reaches the caller.
	 */
	public IdGenerator getIdGeneratorCommit(String txnType) throws SQLException {
		IdGenerator idGenerator = new IdGenerator();
		Statement st = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			// Opens and closes its own connection, so the increment does not share the caller's
			// transaction. The row stays locked from the read until the commit, so concurrent
			// callers never read the same id.
			con = NemlDBUtil.getConnection();
			con.setAutoCommit(false);
			String sql = "select ID,TXN_TYPE from ID_GENERATOR where TXN_TYPE= ? for update";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, txnType);
			st = ps;
			rs = ps.executeQuery();
			// Only the first row for the type is read.
			if (rs.next()) {
				idGenerator.setId(rs.getBigDecimal("ID"));
				idGenerator.setTxnType(rs.getString("TXN_TYPE"));
			}
			rs.close();
			st.close();
			// The incremented value is written into the SQL text through BigDecimal.toString,
			// while the type remains a bind parameter.
			String updateSql = "UPDATE ID_GENERATOR set ID= " + idGenerator.getId().add(BigDecimal.ONE)
					+ " where TXN_TYPE= ?";
			ps = con.prepareStatement(updateSql);
			ps.setString(1, txnType);
			st = ps;
			ps.executeUpdate();
			// The commit runs only after the update succeeds, and it ends the lock held since the
			// select.
			con.commit();
			st.close();
		} finally {
			if (null != st) {
				st.close();
			}
			if (null != rs) {
				rs.close();
			}
			// Errors while closing the connection are only logged, so they do not replace an
			// exception thrown from the try.
			try {
				if (!con.isClosed())
					con.close();
			} catch (Exception ex) {
				LOGGER.info("Error in  getIdGeneratorCommit in LotEntryDaoImpl " +ex.getStackTrace()[0].getLineNumber());
			}
		}

		return idGenerator;
	}

	/**
	 * Writes the token into every active mapping row for this app that matches the device and
	 * mobile number, returning QueryMaster.updateInsert's result, or 0 when an exception is
	 * caught. Device matching is the same as in loginUser, but here the mobile number condition is
	 * always added, even when the value is empty.
	 */
	public long updateToken(AuthenticationRequestBean oAuthenticationRequestBean, String token, Connection con) {
		LOGGER.info("Inside the QRProcessingDaoImpl => updateToken method");
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		long Result = 0;
		try {
			query.append(" update application_mobile_map set token_id=? where 1=1   ");
			// The token is added first because its SET placeholder precedes the WHERE
			// placeholders, and bind values must follow placeholder order.
			param.add(token);
			if (Util.isNeitherNullNorEmpty(oAuthenticationRequestBean.getDeviceId())) {
				query.append(" and (amm_imei_no=?  or amm_secondary_imei_no=? or amm_android_device_id=?) ");
				param.add(oAuthenticationRequestBean.getDeviceId());
				param.add(oAuthenticationRequestBean.getDeviceId());
				param.add(oAuthenticationRequestBean.getDeviceId());
			} else {
				query.append(" and (amm_imei_no=? or amm_secondary_imei_no=?) ");
				param.add(oAuthenticationRequestBean.getImeiNo());
				param.add(oAuthenticationRequestBean.getImeiNo());
			}
			query.append(" and amm_mobile_no=? and amm_is_active=? and  amm_app_code=? ");
			param.add(oAuthenticationRequestBean.getMobileNo());
			param.add("Y");
			param.add(QRProcessingApiConstant.APP_CODE);

			Result = qm.updateInsert(query.toString(), param, con, false);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => updateToken " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		return Result;
	}

	/**
	 * Looks up the token stored for the requesting device and mobile number, using a connection of
	 * its own from getConnection2 that is closed in the finally block. Returns null when no row
	 * matches or the lookup fails; with several rows, the last row's token wins.
	 */
	public String fetchValidToken(MasterDownloadRequestBean jsonList) {
		LOGGER.info("Inside the QRProcessingDaoImpl => fetchValidToken method");
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		String Result = null;
		Connection con = null;
		ResultSet rs = null;
		try {
			con = NemlDBUtil.getConnection2();
			query.append(" select token_id from application_mobile_map where 1=1  ");
			// Same device matching as loginUser: device id bound three times when present,
			// otherwise the IMEI twice.
			if (Util.isNeitherNullNorEmpty(jsonList.getDeviceId())) {
				query.append(" and (amm_imei_no=?  or amm_secondary_imei_no=? or amm_android_device_id=?) ");
				param.add(jsonList.getDeviceId());
				param.add(jsonList.getDeviceId());
				param.add(jsonList.getDeviceId());
			} else {
				query.append(" and (amm_imei_no=? or amm_secondary_imei_no=?) ");
				param.add(jsonList.getImeiNo());
				param.add(jsonList.getImeiNo());
			}
			query.append(" and amm_mobile_no=? and amm_is_active=? and amm_app_code=?  ");
			param.add(jsonList.getMobileNo());
			param.add("Y");
			param.add(QRProcessingApiConstant.APP_CODE);

			rs = qm.select(query.toString(), param, con);
			if (rs != null) {
				while (rs.next()) {
					Result = rs.getString("token_id");
				}
			}
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => fetchValidToken " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		} finally {
			try {
				con.close();

			} catch (SQLException e) {
				LOGGER.info("Exception fetchValidToken::QRProcessingDaoImpl ::" + e.getMessage() + "Line No::"
						+ e.getStackTrace()[0].getLineNumber());
			}
			// Releases the statement QueryMaster kept from the select, after the connection is
			// closed.
			qm.closeStatement();
		}

		return Result;
	}

	/**
	 * Adds a token-to-user row stamped with creator "QRAPI" and the database's current time.
	 * fetchUserId and getActiveMarketData later resolve the user from this table by token.
	 */
	public long insertIntoUserTokenMapping(String userId, String token, Connection con2) {
		LOGGER.info("Inside the QRProcessingDaoImpl => insertIntoUserTokenMapping method");
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		long Result = 0;
		try {
			query.append(
					" INSERT INTO user_token_mapping (user_id, token_id, created_by, created_date) VALUES(?,?,?, current_timestamp) ");
			param.add(userId);
			param.add(token);
			param.add("QRAPI");

			Result = qm.updateInsert(query.toString(), param, con2, false);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => insertIntoUserTokenMapping " + e.getMessage()
					+ e.getStackTrace() + " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		return Result;
	}

	/**
	 * Fetches the farmer registered under the requested id, limited to operative state 'GJ'; with
	 * no match the bean's fields stay unset, and with several the last row wins.
	 */
	public FarmerResponseBean getFarmerDetails(LotIdRequestBean jsonList, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getFarmerDetails");
		ResultSet rs = null;
		FarmerResponseBean oFarmerResponseBean = new FarmerResponseBean();
		try {
			QueryMaster sqlquery = new QueryMaster();
			StringBuilder query = new StringBuilder();
			List<Object> params = new ArrayList<Object>();

			query.append(
					" select farm_name,farm_registration_id,farm_mobile_no,farm_doc_no,farm_operative_state from md_farmer_registration where farm_operative_state='GJ' and farm_registration_id =? ");
			params.add(jsonList.getFarmTacId());

			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				oFarmerResponseBean.setFarmId(rs.getString("farm_registration_id"));
				oFarmerResponseBean.setFarmName(rs.getString("farm_name"));
				oFarmerResponseBean.setMobileNo(rs.getString("farm_mobile_no"));
				oFarmerResponseBean.setDocNo(rs.getString("farm_doc_no"));
				oFarmerResponseBean.setStateCode(rs.getString("farm_operative_state"));
			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getFarmerDetails " + e.getMessage());
			e.printStackTrace();
		}
		return oFarmerResponseBean;
	}

	/**
	 * Returns true when upp_data_upld_ins_procqr already holds a scan row for this center and lot
	 * reference, as reported by QueryMaster.IsExist. Returns false when there is none or when an
	 * exception is caught.
	 */
	public boolean isQrRequired(SaveLotRequestBean req, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => isQrRequired");
		boolean Result = false;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		try {
			query.append(" select * from upp_data_upld_ins_procqr where centercode=? and unique_lot_txn_no=? ");
			param.add(req.getCenter());
			param.add(req.getLotReffNo());
			Result = qm.IsExist(query.toString(), param, con);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => isQrRequired " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => isQrRequired");
		return Result;
	}

	/**
	 * Records one bag scan in upp_data_upld_ins_procqr under the given transaction and batch
	 * numbers. The state code is fixed to "GJ" and the bag serial gets a "BAG" prefix, so serial 7
	 * is stored as "BAG7". qrdate comes from the request, while receiveddate is taken from the
	 * database clock.
	 */
	public long insertIntoQrTable(SaveLotRequestBean req, String txnNo, String batchNo, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => insertIntoQrTable");
		long errorCode = 0;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		try {
			query.append(
					" INSERT INTO upp_data_upld_ins_procqr (transactionid, statecode, centercode, commoditycode, seasonid, unique_lot_txn_no, bag_serial_no, qr_code, createdby, qrdate, batchno, receiveddate, no_of_bags,capture_mode,farmerid) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, current_timestamp, ?,?,?) ");

			// Fourteen values are bound for fifteen columns: receiveddate is the one filled by
			// current_timestamp instead of a placeholder, so the order here must skip it.
			param.add(txnNo);
			param.add("GJ");
			param.add(req.getCenter());
			param.add(req.getCommodity());
			param.add(req.getSeasonId());
			param.add(req.getLotReffNo());
			param.add("BAG" + req.getBagSerialNo());
			param.add(req.getQrCode());
			param.add("QRApi");
			param.add(req.getQrDate());
			param.add(batchNo);
			// The bag count is bound as a Long.
			param.add(Long.valueOf(req.getNoOfBags()));
			param.add(req.getCapture_mode());
			param.add(req.getFarmerId());

			errorCode = qm.updateInsert(query.toString(), param, con);

		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => insertIntoQrTable " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => insertIntoQrTable");
		return errorCode;
	}

	/**
	 * Sets a pending lot's scan status from its bag count: the CASE writes 'Y' when ppl_no_of_bags
	 * equals alreadyScan and 'N' otherwise. Only lots with status 'S' whose scan status is still
	 * 'N' are touched, so a lot already at 'Y' is never reset. For example, alreadyScan "12" on a
	 * 12-bag lot gives 'Y', while on a 15-bag lot 'N' is written again.
	 */
	public long updateQrStatus(SaveLotRequestBean req, String alreadyScan, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => updateQrStatus");
		long errorCode = 0;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		try {

			query.append(
					" update md_proc_pending_lots set ppl_qr_scan_status=(case when ppl_no_of_bags = ? then 'Y' else 'N' end) where ppl_market_code=? and ppl_commodity_code=? and ppl_season_id=? and ppl_lot_id=? and ppl_status=? and ppl_qr_scan_status=? ");

			// alreadyScan is bound first because the CASE placeholder precedes the WHERE
			// placeholders.
			param.add(alreadyScan);
			param.add(req.getCenter());
			param.add(req.getCommodity());
			param.add(req.getSeasonId());
			param.add(req.getLotReffNo());
			param.add("S");
			param.add("N");

			errorCode = qm.updateInsert(query.toString(), param, con);

		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => updateQrStatus " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => updateQrStatus");
		return errorCode;
	}

	/**
	 * Checks lot_qr_code, the table SaveRangeQrData fills, not the scan upload table that
	 * isQRExistsAgainstAnotherLot searches.
	 */
	public boolean isQRExists(String qrCode, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => isQRExists");
		boolean Result = false;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		try {
			query.append(" select * from lot_qr_code where lqr_qr_code=? ");
			param.add(qrCode);
			Result = qm.IsExist(query.toString(), param, con);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => isQRExists " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => isQRExists");
		return Result;
	}

	/**
	 * Lists the QR rows saved for a lot in lot_qr_code, joined to md_proc_pending_lots on market
	 * and lot id. Rows are kept only where the pending lot's status is 'C', so a lot without such
	 * a pending row yields an empty list. The farmer id is taken from the pending-lot side of the
	 * join.
	 */
	public List<QrDetailsBean> getCompleteLotQrDetails(ViewQrRequestBean jsonList, String userId, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getCompleteLotQrDetails");
		ResultSet rs = null;
		List<QrDetailsBean> listObj = null;
		try {
			listObj = new ArrayList<QrDetailsBean>();
			QueryMaster sqlquery = new QueryMaster();
			StringBuilder query = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			query.append(
					" select *,b.ppl_farmer_id as ppl_farmer_id from lot_qr_code a  inner join md_proc_pending_lots b on a.lqr_market_code=b.ppl_market_code and a.lqr_lotid=b.ppl_lot_id and b.ppl_status='C'  where lqr_market_code=? and lqr_lotid=? ");
			params.add(jsonList.getCenter());
			params.add(jsonList.getLotId());

			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				QrDetailsBean oQrDetailsBean = new QrDetailsBean();
				oQrDetailsBean.setState(rs.getString("lqr_state_code"));
				oQrDetailsBean.setCenter(rs.getString("lqr_market_code"));
				oQrDetailsBean.setCommodity(rs.getString("lqr_commodity_code"));
				oQrDetailsBean.setLotId(rs.getString("lqr_lotid"));
				oQrDetailsBean.setFarmerId(rs.getString("ppl_farmer_id"));
				oQrDetailsBean.setLotReffNo(rs.getString("lqr_unique_lot_txn_no"));
				oQrDetailsBean.setQrCode(rs.getString("lqr_qr_code"));
				oQrDetailsBean.setBagSerialNo(rs.getString("lqr_bag_serial_no"));
				oQrDetailsBean.setSeasonId(rs.getString("lqr_seasonid"));
				oQrDetailsBean.setCaptureMode(rs.getString("capture_mode"));

				listObj.add(oQrDetailsBean);
			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getCompleteLotQrDetails " + e.getMessage());
			e.printStackTrace();
		}

		LOGGER.info("Exit QRProcessingDaoImpl => getCompleteLotQrDetails");

		return listObj;
	}

	/**
	 * Resolves the user id for a token from user_token_mapping. Returns null when the token is
	 * unknown, and the last row's user when the token appears more than once.
	 */
	public String fetchUserId(MasterDownloadRequestBean jsonList, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => fetchUserId");
		ResultSet rs = null;
		String userID = null;

		QueryMaster sqlquery = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		try {
			query.append("select user_id from user_token_mapping where token_id=?");
			params.add(jsonList.getTokenId());
			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				userID = rs.getString("user_id");
			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => fetchUserId " + e.getMessage());
			e.printStackTrace();
		}
		LOGGER.info("Exit QRProcessingDaoImpl => fetchUserId");
		return userID;
	}

	/**
	 * Returns true when the given version equals either the latest or the compatible version
	 * recorded for the app code, so a version matching either column passes. It runs on its own
	 * connection from getConnection2, which is closed in the finally block.
	 */
	public boolean checkForLatestVersion(String appCode, String appVersion) {
		LOGGER.info("Inside QRProcessingDaoImpl => checkForLatestVersion");
		boolean Result = false;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		Connection con = null;
		try {
			con = NemlDBUtil.getConnection2();
			query.append(
					" select * from app_version_tracker where avt_app_code=? and (avt_latest_version=? or avt_compat_version=?) ");
			param.add(appCode);
			param.add(appVersion);
			param.add(appVersion);
			Result = qm.IsExist(query.toString(), param, con);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => checkForLatestVersion " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		} finally {
			try {
				con.close();
			} catch (SQLException e) {
				LOGGER.info("Exception checkForLatestVersion::QRProcessingDaoImpl ::" + e.getMessage() + "Line No::"
						+ e.getStackTrace()[0].getLineNumber());
			}
			qm.closeStatement();
		}
		LOGGER.info("Exit QRProcessingDaoImpl => checkForLatestVersion");
		return Result;
	}

	/**
	 * Returns every commodity mapping for state 'GJ', pairing each commodity and group id with its
	 * counterpart codes and season id. The query has no placeholders, so the parameter list stays
	 * empty.
	 */
	public List<MarketCommodityBean> getActiveMarketCommodityData(MasterDownloadRequestBean jsonList, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getMarketCommodityData");
		ResultSet rs = null;
		List<MarketCommodityBean> listObj = null;
		try {
			listObj = new ArrayList<MarketCommodityBean>();
			QueryMaster sqlquery = new QueryMaster();
			StringBuilder query = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			query.append(
					" select commodity_id,commodity_group_id,neml_commodity_code,neml_comm_group_code,season_id from upp_api_commodity_mapping   "
							+ " where state_code='GJ'");

			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				MarketCommodityBean oMarketCommodityBean = new MarketCommodityBean();
				oMarketCommodityBean.setNicCommodityId(rs.getString("commodity_id"));
				oMarketCommodityBean.setNicCommodityGroupCode(rs.getString("commodity_group_id"));
				oMarketCommodityBean.setNemlCommodityId(rs.getString("neml_commodity_code"));
				oMarketCommodityBean.setNemlCommodityGroup(rs.getString("neml_comm_group_code"));
				oMarketCommodityBean.setSeasonId(rs.getString("season_id"));

				listObj.add(oMarketCommodityBean);

			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getMarketCommodityData " + e.getMessage());
			e.printStackTrace();
		}

		return listObj;
	}

	/**
	 * Returns true when the mobile number has an active mapping for this app with no Android
	 * device id yet (null or empty string). getLoginUserAndro10, archiveAppMapping and
	 * updateDeviceId use the same WHERE clause, so all four see the same rows until updateDeviceId
	 * fills the device id.
	 */
	public boolean loginUserAndro10(String mobileNo, Connection con) {

		LOGGER.info("Inside QRProcessingDaoImpl => loginUserAndro10");
		boolean Result = false;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		try {
			query.append(
					" select * from application_mobile_map where amm_mobile_no=? and amm_is_active=? and  amm_app_code=? and (amm_android_device_id is null or amm_android_device_id='')  ");
			param.add(mobileNo);
			param.add("Y");
			param.add(QRProcessingApiConstant.APP_CODE);
			Result = qm.IsExist(query.toString(), param, con);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => loginUserAndro10 " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => loginUserAndro10");
		return Result;
	}

	/**
	 * Reads market code and user id from the same rows that loginUserAndro10 tests. The last row
	 * wins, and the bean stays empty when none match.
	 */
	public AuthenticationResponseBean getLoginUserAndro10(String mobileNo, Connection con) {

		LOGGER.info("Inside QRProcessingDaoImpl => getLoginUserAndro10");

		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		ResultSet rs = null;
		AuthenticationResponseBean oAuthenticationResponseBean = new AuthenticationResponseBean();
		try {
			query.append(
					" select * from application_mobile_map where amm_mobile_no=? and amm_is_active=? and  amm_app_code=?  and (amm_android_device_id is null or amm_android_device_id='')   ");
			param.add(mobileNo);
			param.add("Y");
			param.add(QRProcessingApiConstant.APP_CODE);
			rs = qm.select(query.toString(), param, con);
			while (rs.next()) {
				oAuthenticationResponseBean.setMarket(rs.getString("amm_market_code"));
				oAuthenticationResponseBean.setUserId(rs.getString("amm_user_id"));
			}

		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => getLoginUserAndro10 " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => getLoginUserAndro10");
		return oAuthenticationResponseBean;
	}

	/**
	 * Copies the mobile number's unbound active rows into application_mobile_map_archive, with the
	 * archive time from the database and a null archive id. It must run before updateDeviceId:
	 * once the device id is set, this WHERE clause no longer matches and nothing would be copied.
	 * Returns updateInsert's result, or 0 when an exception is caught.
	 */
	public long archiveAppMapping(String mobileNo, Connection con) {

		LOGGER.info("Inside the QRProcessingDaoImpl => archiveAppMapping method");
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		long Result = 0;
		try {
			query.append(
					" INSERT INTO application_mobile_map_archive (amm_market_code, amm_submarket_code, amm_mobile_no, "
							+ "amm_instance_id, amm_imei_no, amm_is_active, amm_app_code, amm_user_id, amm_secondary_imei_no, amm_proposed_imei_no, "
							+ "amm_owner_state_map_id, amm_created_by, amm_modified_by, amm_created_on, amm_modified_on, amm_sim_1, amm_sim_2, amm_mac_id, "
							+ "amm_mobile_no_recieved_via_sms, amm_imei_recieved_via_sms, amm_is_sim_supported, amm_archived_on, amm_archive_id, "
							+ "amm_otp, amm_otp_created_on, amm_android_device_id) select amm_market_code, amm_submarket_code, "
							+ "amm_mobile_no, amm_instance_id, amm_imei_no, amm_is_active, amm_app_code, amm_user_id, amm_secondary_imei_no, "
							+ "amm_proposed_imei_no, amm_owner_state_map_id, amm_created_by, amm_modified_by, amm_created_on, amm_modified_on, "
							+ "amm_sim_1, amm_sim_2, amm_mac_id, amm_mobile_no_recieved_via_sms, amm_imei_recieved_via_sms, amm_is_sim_supported, "
							+ "current_timestamp, null, amm_otp, amm_otp_created_on, amm_android_device_id from  application_mobile_map where "
							+ "amm_mobile_no=? and amm_is_active=? and  amm_app_code=?  and (amm_android_device_id is null or amm_android_device_id='') ");
			// Only the three WHERE placeholders are bound; all copied columns come straight from
			// the selected rows.
			param.add(mobileNo);
			param.add("Y");
			param.add(QRProcessingApiConstant.APP_CODE);

			Result = qm.updateInsert(query.toString(), param, con, false);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => archiveAppMapping " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		return Result;
	}

	/**
	 * Stores the request's device id and the token on the mobile number's active rows that still
	 * lack a device id. Afterwards loginUser, updateToken and fetchValidToken can match these rows
	 * through amm_android_device_id, while the Andro10 queries no longer see them.
	 */
	public long updateDeviceId(AuthenticationRequestBean oAuthenticationRequestBean, String token, Connection con) {
		LOGGER.info("Inside the QRProcessingDaoImpl => updateDeviceId method");
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		long Result = 0;
		try {
			query.append(
					" update application_mobile_map set amm_android_device_id=? , token_id=? where amm_mobile_no=? and amm_is_active=? and  amm_app_code=?  and (amm_android_device_id is null or amm_android_device_id='')     ");
			// Device id and token come first because their SET placeholders precede the three
			// WHERE placeholders.
			param.add(oAuthenticationRequestBean.getDeviceId());
			param.add(token);
			param.add(oAuthenticationRequestBean.getMobileNo());
			param.add("Y");
			param.add(QRProcessingApiConstant.APP_CODE);

			Result = qm.updateInsert(query.toString(), param, con, false);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => updateDeviceId " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		return Result;
	}

	/**
	 * Stores one QR code in lot_qr_code, writing the lot reference into both the unique-lot and
	 * the lot-id columns; getCompleteLotQrDetails later joins on that lot id. The state is fixed
	 * to "GJ" and the bag serial gets the "BAG" prefix. Unlike insertIntoQrTable, qrdate comes
	 * from the database clock, not the request.
	 */
	public long SaveRangeQrData(SaveLotRequestBean req, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => SaveRangeQrData");
		long errorCode = 0;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		try {
			query.append(
					" INSERT INTO lot_qr_code (lqr_state_code, lqr_market_code, lqr_commodity_code, lqr_seasonid, lqr_unique_lot_txn_no, lqr_lotid, lqr_bag_serial_no, lqr_qr_code, lqr_createdby, lqr_qrdate,capture_mode)values(?,?,?,?,?,?,?,?,?,current_timestamp,?) ");

			param.add("GJ");
			param.add(req.getCenter());
			param.add(req.getCommodity());
			param.add(req.getSeasonId());
			param.add(req.getLotReffNo());
			param.add(req.getLotReffNo());
			param.add("BAG" + req.getBagSerialNo());
			param.add(req.getQrCode());
			param.add("QRApi");
			param.add(req.getCapture_mode());

			errorCode = qm.updateInsert(query.toString(), param, con);

		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => SaveRangeQrData " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => SaveRangeQrData");
		return errorCode;
	}

	/**
	 * Lists the markets mapped to the token's user. It resolves token to user through
	 * user_token_mapping, user to market codes through user_market_mapping, then joins market_mstr
	 * for names and keeps state 'GJ'. An unknown token gives an empty list.
	 */
	public List<MarketMasterBean> getActiveMarketData(MasterDownloadRequestBean jsonList, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getActiveMarketData");
		ResultSet rs = null;
		List<MarketMasterBean> listObj = null;
		try {
			listObj = new ArrayList<MarketMasterBean>();
			QueryMaster sqlquery = new QueryMaster();
			StringBuilder query = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			query.append(
					" select center_code,b.market_code as market_code,b.market_description as market_description  from upp_api_market_mapping a inner join market_mstr b  on a.neml_center_code=b.market_code"
							+ " where neml_center_code in (select market_code from user_market_mapping where user_id in( "
							+ " select user_id from user_token_mapping where token_id=?)) and state_code='GJ' ");

			params.add(jsonList.getTokenId());

			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				MarketMasterBean oMarketMasterBean = new MarketMasterBean();
				oMarketMasterBean.setNemlCenterCode(rs.getString("market_code"));
				oMarketMasterBean.setNicCenterCode(rs.getString("center_code"));
				oMarketMasterBean.setCenterName(rs.getString("market_description"));

				listObj.add(oMarketMasterBean);

			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getActiveMarketData " + e.getMessage());
			e.printStackTrace();
		}

		return listObj;
	}

	/**
	 * Writes the scan into upp_temp_qr_upload on a fresh connection from getConnection, closed in
	 * the finally block, so the insert does not share the caller's transaction. Unlike
	 * insertIntoQrTable, the state comes from the request and there is no batch number. Its log
	 * lines carry the SaveRangeQrData label.
	 */
	public long InsertIntoTempQRTable(SaveLotRequestBean req, String txnNo) {
		LOGGER.info("Inside QRProcessingDaoImpl => InsertIntoTempQRTable");
		long errorCode = 0;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		Connection con = null;
		try {
			con = NemlDBUtil.getConnection();

			query.append(
					" INSERT into upp_temp_qr_upload (transactionid, statecode, centercode, commoditycode, seasonid, unique_lot_txn_no, bag_serial_no, qr_code, createdby, qrdate,"
							+ " receiveddate,capture_mode,no_of_bags,farmerid)  VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?,?, current_timestamp,?,?,?) ");

			// Thirteen values are bound; receiveddate is filled by current_timestamp, and
			// capture_mode precedes no_of_bags in both the column list and this order.
			param.add(txnNo);
			param.add(req.getState());
			param.add(req.getCenter());
			param.add(req.getCommodity());
			param.add(req.getSeasonId());
			param.add(req.getLotReffNo());
			param.add("BAG" + req.getBagSerialNo());
			param.add(req.getQrCode());
			param.add("QRApi");
			param.add(req.getQrDate());
			param.add(req.getCapture_mode());
			param.add(Long.valueOf(req.getNoOfBags()));
			param.add(req.getFarmerId());

			errorCode = qm.updateInsert(query.toString(), param, con);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => SaveRangeQrData " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		} finally {
			try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		LOGGER.info("Exit QRProcessingDaoImpl => SaveRangeQrData");
		return errorCode;
	}

	/**
	 * Returns true when the center code has a mapping row in state 'GJ' with a non-null
	 * counterpart center code.
	 */
	public boolean isNemlCenterCodeExists(SaveLotRequestBean req, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => isNemlCenterCodeExists");
		boolean Result = false;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		try {
			query.append(
					" select * from upp_api_market_mapping where state_code=? and center_code=? and neml_center_code is not null ");
			param.add("GJ");
			param.add(req.getCenter());
			Result = qm.IsExist(query.toString(), param, con);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => isNemlCenterCodeExists " + e.getMessage()
					+ e.getStackTrace() + " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => isNemlCenterCodeExists");
		return Result;
	}

	/**
	 * Reads the counterpart code by center alone, without the state or not-null conditions of
	 * isNemlCenterCodeExists. It returns null when no row matches or the stored code is null, and
	 * the last row's value when several match.
	 */
	public String getNemlCenterCode(SaveLotRequestBean req, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getNemlCenterCode");
		ResultSet rs = null;
		String centerCode = null;

		QueryMaster sqlquery = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		try {
			query.append(" select neml_center_code from upp_api_market_mapping where center_code=? ");
			params.add(req.getCenter());
			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				centerCode = rs.getString("neml_center_code");
			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getNemlCenterCode " + e.getMessage());
			e.printStackTrace();
		}
		LOGGER.info("Exit QRProcessingDaoImpl => getNemlCenterCode");
		return centerCode;
	}

	/**
	 * Counts scan rows for the center and lot reference. This is the same filter as isQrRequired,
	 * so the count is above 0 exactly when isQrRequired returns true. Returns 0 when nothing
	 * matches or on failure.
	 */
	public long getTotalScanBags(SaveLotRequestBean req, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getTotalScanBags");
		ResultSet rs = null;
		long count = 0;

		QueryMaster sqlquery = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		try {
			query.append(
					" select count(*) as count from upp_data_upld_ins_procqr where centercode=? and unique_lot_txn_no=? ");
			params.add(req.getCenter());
			params.add(req.getLotReffNo());
			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				count = rs.getLong("count");
			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getTotalScanBags " + e.getMessage());
			e.printStackTrace();
		}
		LOGGER.info("Exit QRProcessingDaoImpl => getTotalScanBags");
		return count;
	}

	/**
	 * Searches scan rows by QR code. With a non-empty txnId, that transaction's own row does not
	 * count. For example, a QR saved only under transaction "100" gives true when txnId is empty,
	 * but false when txnId is "100".
	 */
	public boolean isQRExistsAgainstAnotherLot(String qrCode, String txnId, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => isQRExistsAgainstAnotherLot");
		boolean Result = false;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		try {
			query.append(" select * from upp_data_upld_ins_procqr where qr_code=? ");
			param.add(qrCode);
			if (Util.isNeitherNullNorEmpty(txnId)) {
				query.append(" and transactionid<>? ");
				param.add(txnId);
			}
			Result = qm.IsExist(query.toString(), param, con);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => isQRExistsAgainstAnotherLot " + e.getMessage()
					+ e.getStackTrace() + " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => isQRExistsAgainstAnotherLot");
		return Result;
	}

	/**
	 * Lists lots at a center whose scan count is still below their declared bag count. The inner
	 * query counts scan rows per lot, grouped with no_of_bags. The outer query joins farmer
	 * registration on state and farmer id, then keeps groups where no_of_bags, cast to numeric,
	 * exceeds scan_count. remaining_scan is no_of_bags minus scan_count: 10 bags with 4 scans
	 * gives 4 and 6, while a lot with 10 scans is left out.
	 */
	public List<LotDetailsBean> getPendingScanLotId(LotIdRequestBean jsonList, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getPendingScanLotId");
		ResultSet rs = null;
		List<LotDetailsBean> listObj = null;
		QueryMaster sqlquery = new QueryMaster();
		// The row window from the request is set on QueryMaster before select, which receives it
		// with the query.
		sqlquery.setStartRow(jsonList.getStartRow());
		sqlquery.setEndRow(jsonList.getEndRow());
		try {
			listObj = new ArrayList<LotDetailsBean>();
			StringBuilder query = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			query.append(
					" select a.statecode as statecode,a.centercode as centercode,commoditycode,a.seasonid as seasonid,b.farm_registration_id as farmerid,b.farm_name as farmername, "
							+ "unique_lot_txn_no,no_of_bags,coalesce(scan_count,0) as scan_count, sum(coalesce(no_of_bags::numeric,0) - coalesce(scan_count,0)) "
							+ "as remaining_scan from (select statecode,centercode,commoditycode,seasonid,farmerid,unique_lot_txn_no,no_of_bags ,"
							+ "count(*) as scan_count from upp_data_upld_ins_procqr  where statecode='GJ' and centercode=? ");

			params.add(jsonList.getCenter());
			// A key of "FI" (any case) filters by farmer id and "LF" by lot reference; the
			// database upper-cases the value before comparing. Any other key adds no filter.
			if (Util.isNeitherNullNorEmpty(jsonList.getKey()) && jsonList.getKey().equalsIgnoreCase("FI")) {
				query.append(" and farmerid=upper(?) ");
				params.add(jsonList.getValue());
			}
			if (Util.isNeitherNullNorEmpty(jsonList.getKey()) && jsonList.getKey().equalsIgnoreCase("LF")) {
				query.append(" and unique_lot_txn_no=upper(?) ");
				params.add(jsonList.getValue());
			}
			if (Util.isNeitherNullNorEmpty(jsonList.getCommodity())) {
				query.append(" and commoditycode=? ");
				params.add(jsonList.getCommodity());
			}
			if (Util.isNeitherNullNorEmpty(jsonList.getSeasonId())) {
				query.append(" and seasonid=? ");
				params.add(jsonList.getSeasonId());
			}
			// This text closes the inner subquery opened in the first fragment, so every optional
			// condition must be appended before it.
			query.append(
					" group by statecode,centercode,commoditycode,seasonid,farmerid,unique_lot_txn_no,no_of_bags )a "
							+ " inner join md_farmer_registration b on a.statecode=b.farm_operative_state and a.farmerid=b.farm_registration_id  "
							+ " where no_of_bags::numeric > scan_count  group by a.statecode,a.centercode,commoditycode,a.seasonid,b.farm_registration_id,b.farm_name,unique_lot_txn_no,no_of_bags,scan_count ");

			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				LotDetailsBean oLotDetailsBean = new LotDetailsBean();
				oLotDetailsBean.setStateCode(rs.getString("statecode"));
				oLotDetailsBean.setCenter(rs.getString("centercode"));
				oLotDetailsBean.setCommodity(rs.getString("commoditycode"));
				oLotDetailsBean.setSeasonId(rs.getString("seasonid"));
				oLotDetailsBean.setLotReffNo(rs.getString("unique_lot_txn_no"));
				oLotDetailsBean.setTacId(rs.getString("farmerid"));
				oLotDetailsBean.setFarmName(rs.getString("farmername"));
				// Scan count and remaining count are read as int, and the bag count as the stored
				// string.
				oLotDetailsBean.setTotal_scan_bag(rs.getInt("scan_count"));
				oLotDetailsBean.setRemaining_scan_bag(rs.getInt("remaining_scan"));
				oLotDetailsBean.setNoOfBags(rs.getString("no_of_bags"));

				listObj.add(oLotDetailsBean);
			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getPendingScanLotId " + e.getMessage());
			e.printStackTrace();
		}
		return listObj;
	}

	/**
	 * Lists a center's scan rows whose record_status is still null, optionally narrowed by farmer
	 * id and lot reference, both upper-cased by the database. updateQrData and isTxnIdExists use
	 * the same null-status condition. Its log lines carry the getPendingScanLotId label.
	 */
	public List<QrModificationBean> getQrModifiedData(PendigForModifyRequestBean jsonList, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getPendingScanLotId");
		ResultSet rs = null;
		List<QrModificationBean> listObj = null;
		QueryMaster sqlquery = new QueryMaster();
		try {
			listObj = new ArrayList<QrModificationBean>();
			StringBuilder query = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			query.append("  select statecode,centercode,commoditycode,seasonid,transactionid,farmerid,unique_lot_txn_no,"
					+ "qr_code,no_of_bags,  capture_mode from upp_data_upld_ins_procqr a where record_status is null and centercode=?");
			params.add(jsonList.getCenter());

			if (Util.isNeitherNullNorEmpty(jsonList.getFarmerId())) {
				query.append(" and farmerid=upper(?) ");
				params.add(jsonList.getFarmerId());
			}
			if (Util.isNeitherNullNorEmpty(jsonList.getLotReffNo())) {
				query.append(" and unique_lot_txn_no=upper(?) ");
				params.add(jsonList.getLotReffNo());
			}

			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				QrModificationBean oQrModificationBean = new QrModificationBean();
				oQrModificationBean.setStateCode(rs.getString("statecode"));
				oQrModificationBean.setCenter(rs.getString("centercode"));
				oQrModificationBean.setCommodity(rs.getString("commoditycode"));
				oQrModificationBean.setSeasonId(rs.getString("seasonid"));
				oQrModificationBean.setTxnId(rs.getString("transactionid"));
				oQrModificationBean.setFarmId(rs.getString("farmerid"));
				oQrModificationBean.setLotReffNo(rs.getString("unique_lot_txn_no"));
				oQrModificationBean.setQrCode(rs.getString("qr_code"));
				oQrModificationBean.setNoOfBags(rs.getLong("no_of_bags"));
				oQrModificationBean.setCaptureMode(rs.getString("capture_mode"));
				listObj.add(oQrModificationBean);
			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getPendingScanLotId " + e.getMessage());
			e.printStackTrace();
		}
		return listObj;
	}

	/**
	 * For capture mode "R" (any case) only the lot reference changes; for any other mode the QR
	 * code, lot reference and bag count are all replaced. Both updates target the transaction's
	 * row only while record_status is null, so a row with a status set is left unchanged. A null
	 * capture mode throws inside the try and yields 0.
	 */
	public long updateQrData(QrModificationBean req, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => updateQrData");
		long result = 0;
		StringBuilder str = new StringBuilder();
		QueryMaster qm = new QueryMaster();
		List<Object> param = new ArrayList<Object>();
		try {
			if (req.getCaptureMode().equalsIgnoreCase("R")) {
				str.append(
						" update upp_data_upld_ins_procqr set unique_lot_txn_no=?  where transactionid=? and record_status is null  ");

				param.add(req.getLotReffNo());
				param.add(req.getTxnId());
			} else {
				str.append(
						" update upp_data_upld_ins_procqr set qr_code=? ,unique_lot_txn_no=?,no_of_bags=?  where transactionid=? and record_status is null  ");

				param.add(req.getQrCode());
				param.add(req.getLotReffNo());
				// The bag count is bound as a Long, in the same position as its SET placeholder.
				param.add(Long.valueOf(req.getNoOfBags()));
				param.add(req.getTxnId());
			}

			result = qm.updateInsert(str.toString(), param, con);
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => updateQrData " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns true when the transaction has a row with null record_status, the same condition
	 * updateQrData needs to change anything.
	 */
	public boolean isTxnIdExists(String txnId, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => isTxnIdExists");
		boolean Result = false;
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		try {
			query.append(" select * from upp_data_upld_ins_procqr where transactionid=? and record_status is null  ");
			param.add(txnId);
			Result = qm.IsExist(query.toString(), param, con);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => isTxnIdExists " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		LOGGER.info("Exit QRProcessingDaoImpl => isTxnIdExists");
		return Result;
	}

	/**
	 * Returns each distinct lot reference that has null-status scan rows at the center. The
	 * filters here compare farmer id and lot reference as passed, without the upper() used by
	 * getQrModifiedData, so the input's case must match the stored value.
	 */
	public List<String> getDistinctLotList(PendigForModifyRequestBean jsonList, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getPendingScanLotId");
		ResultSet rs = null;
		List<String> listObj = null;
		QueryMaster sqlquery = new QueryMaster();
		try {
			listObj = new ArrayList<String>();
			StringBuilder query = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			query.append(
					"  select distinct unique_lot_txn_no  from upp_data_upld_ins_procqr a where record_status is null  and centercode=?");
			params.add(jsonList.getCenter());

			if (Util.isNeitherNullNorEmpty(jsonList.getFarmerId())) {
				query.append(" and farmerid=? ");
				params.add(jsonList.getFarmerId());
			}
			if (Util.isNeitherNullNorEmpty(jsonList.getLotReffNo())) {
				query.append(" and unique_lot_txn_no=? ");
				params.add(jsonList.getLotReffNo());
			}

			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				String lotId = rs.getString("unique_lot_txn_no");
				listObj.add(lotId);
			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getPendingScanLotId " + e.getMessage());
			e.printStackTrace();
		}
		return listObj;
	}

	/**
	 * Reads the lot reference, QR code and bag count currently stored for a transaction, with no
	 * record_status condition. It always returns a bean, whose fields stay unset when no row
	 * matches.
	 */
	public SaveLotRequestBean getOldRecords(String txnId, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => getOldRecords");
		ResultSet rs = null;
		SaveLotRequestBean oSaveLotRequestBean = null;
		QueryMaster sqlquery = new QueryMaster();
		try {
			oSaveLotRequestBean = new SaveLotRequestBean();
			StringBuilder query = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			query.append(
					" select unique_lot_txn_no,qr_code,no_of_bags from upp_data_upld_ins_procqr where transactionid=? ");
			params.add(txnId);

			rs = sqlquery.select(query.toString(), params, con);

			while (rs.next()) {
				oSaveLotRequestBean.setLotReffNo(rs.getString("unique_lot_txn_no"));
				oSaveLotRequestBean.setQrCode(rs.getString("qr_code"));
				oSaveLotRequestBean.setNoOfBags(rs.getLong("no_of_bags"));
			}
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => getOldRecords " + e.getMessage());
			e.printStackTrace();
		}
		return oSaveLotRequestBean;
	}

	/**
	 * Copies the transaction's row into the archive table with the given remark and archive time,
	 * on the caller's connection, so it is committed or rolled back with the modification. Call it
	 * before deleteQrData, because the copy is selected from the live row.
	 */
	public long archiveQrData(String txnId, String remark, Connection con) {
		LOGGER.info("Inside the QRProcessingDaoImpl => archiveQrData method");
		QueryMaster qm = new QueryMaster();
		StringBuilder query = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		long Result = 0;
		try {
			query.append(" INSERT INTO  upp_data_upld_ins_procqr_archive  (transactionid, statecode, centercode, "
					+ "commoditycode, seasonid, unique_lot_txn_no, bag_serial_no, qr_code, createdby, qrdate, batchno, receiveddate, "
					+ "record_status, sync_date, modified_remarks, serial_no_qr, no_of_bags, capture_mode, farmerid, archived_date) "
					+ " select transactionid, statecode, centercode, commoditycode, seasonid, unique_lot_txn_no, "
					+ "bag_serial_no, qr_code, createdby, qrdate, batchno, receiveddate, record_status, sync_date,"
					+ " ?, serial_no_qr, no_of_bags, capture_mode, farmerid, current_timestamp  "
					+ "from upp_data_upld_ins_procqr where transactionid=? ");
			// The remark is bound first because its placeholder sits in the select list, ahead of
			// the WHERE placeholder.
			param.add(remark);
			param.add(txnId);
			Result = qm.updateInsert(query.toString(), param, con, false);
		} catch (final Exception e) {
			LOGGER.info("Exception In QRProcessingDaoImpl => archiveQrData " + e.getMessage() + e.getStackTrace()
					+ " ::: Error at Line Number ::" + e.getStackTrace()[0].getLineNumber());
		}
		return Result;
	}

	/**
	 * Deletes every scan row for the transaction, with no record_status condition, unlike
	 * updateQrData. Returns updateInsert's result, or 0 when an exception is caught.
	 */
	public long deleteQrData(QrModificationBean req, Connection con) {
		LOGGER.info("Inside QRProcessingDaoImpl => deleteQrData");
		long result = 0;
		StringBuilder str = new StringBuilder();
		QueryMaster qm = new QueryMaster();
		List<Object> param = new ArrayList<Object>();
		try {
			str.append(" delete from upp_data_upld_ins_procqr where transactionid=? ");
			param.add(req.getTxnId());
			result = qm.updateInsert(str.toString(), param, con);
		} catch (Exception e) {
			LOGGER.info("Exception in QRProcessingDaoImpl => deleteQrData " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

}
