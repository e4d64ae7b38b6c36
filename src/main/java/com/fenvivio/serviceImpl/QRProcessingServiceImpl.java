/*
 * Backs a mobile QR bag-tagging workflow over JDBC. It logs users in and issues tokens, checks
 * tokens, serves master and farmer lookups, saves QR codes one per request or as a numeric range,
 * and modifies saved QR rows. Most public methods open their own connection from NemlDBUtil, pass
 * it to the shared QRProcessingDaoImpl, map the DAO result onto a response bean with a status code
 * and text, and close the connection in finally. Write paths switch auto-commit off and choose
 * commit or rollback in finally from a saved-item counter or the last DAO result. Saves and
 * modifications call authenticateUser and a validator whose empty-string result means the item may
 * be written; exceptions caught inside each method become a failed status in the response.
 */
package com.fenvivio.serviceImpl;

import com.fenvivio.configuration.NemlDBUtil;
import com.fenvivio.daoImpl.QRProcessingDaoImpl;
import com.fenvivio.daoImpl.RefreshInMemory;
import com.fenvivio.model.AuthenticationRequestBean;
import com.fenvivio.model.AuthenticationResponseBean;
import com.fenvivio.model.FarmerResponseBean;
import com.fenvivio.model.LotDetailsBean;
import com.fenvivio.model.LotIdRequestBean;
import com.fenvivio.model.LotIdResponseBean;
import com.fenvivio.model.LotQrResponseBean;
import com.fenvivio.model.MarketCommodityBean;
import com.fenvivio.model.MarketMasterBean;
import com.fenvivio.model.MasterDownloadRequestBean;
import com.fenvivio.model.MasterDownloadResponse;
import com.fenvivio.model.PendigForModifyRequestBean;
import com.fenvivio.model.PendingForQrModificationResponseBean;
import com.fenvivio.model.QrModificationBean;
import com.fenvivio.model.QrModificationResonseBean;
import com.fenvivio.model.ResponseBean;
import com.fenvivio.model.SaveLotRequestBean;
import com.fenvivio.model.SaveLotRequestBeanRange;
import com.fenvivio.util.QRProcessingApiConstant.ResponseCodes;
import com.fenvivio.util.Util;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stateless apart from its DAO field, so one instance can serve many calls; every connection is
 * local to a single method call.
 */
public class QRProcessingServiceImpl {
	private static final Logger LOGGER = LogManager.getLogger(QRProcessingServiceImpl.class.getName());
	/**
	 * One DAO instance per service object, used by every method. Most calls receive the method's
	 * connection explicitly. getIdGeneratorCommit, InsertIntoTempQRTable and fetchValidToken are
	 * called without one.
	 */
	QRProcessingDaoImpl oQRProcessingDaoImpl = new QRProcessingDaoImpl();
	/**
	 * Static, so all service instances share one generator; it supplies the 128 random bits at the
	 * end of every login token.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Tries a direct login first and, if that yields no market and user id, falls back to a
	 * device-id login keyed on mobile number. Either path ends by generating a token, writing it
	 * on con and mapping it to the user on con2. The outcome is reported through responseStatus
	 * and responseString, and the token is set on the response in both the success and the failure
	 * branches after token generation.
	 */
	public AuthenticationResponseBean loginUser(AuthenticationRequestBean oAuthenticationRequestBean) {
		LOGGER.info("Inside loginUser");
		Connection con = null;
		Connection con2 = null;
		AuthenticationResponseBean oAuthenticationResponseBean = new AuthenticationResponseBean();
		String token = null;
		long errorCode = 0;
		try {
 			// con (from getConnection2) carries the token and device updates and is the only
 			// connection committed or rolled back below; con2 (from getConnection) only receives
 			// the user-token mapping and is simply closed.
 			con = NemlDBUtil.getConnection2();
			con2 = NemlDBUtil.getConnection();
			// With auto-commit off, the token update, and in the fallback branch the archive and
			// device update, stay pending until the finally block decides from errorCode.
			con.setAutoCommit(false);
			// The DAO's bean replaces the empty one created above; its market and user id pick the
			// branch below.
			oAuthenticationResponseBean = oQRProcessingDaoImpl.loginUser(oAuthenticationRequestBean ,con);
			
 			// Generating New Token start here
			
			if(Util.isNeitherNullNorEmpty(oAuthenticationResponseBean.getMarket())&& Util.isNeitherNullNorEmpty(oAuthenticationResponseBean.getUserId()))
			{
				// "T", then the generated TOKEN id in decimal, then 128 random bits as exactly 32
				// zero-padded hex digits; for id 57 the token is "T57" followed by 32 hex
				// characters.
				token = "T"+String.format("%d",oQRProcessingDaoImpl.getIdGeneratorCommit("TOKEN").getId().intValue())+String.format("%032x", new BigInteger(128, RANDOM));
				// A positive count means the token was written on con; anything else skips the
				// mapping and reports FAILED.
				errorCode = oQRProcessingDaoImpl.updateToken(oAuthenticationRequestBean,token,con);
				
				if(errorCode > 0) { //Success: Token got added to database
					// Map the token to the user
					errorCode =oQRProcessingDaoImpl.insertIntoUserTokenMapping(oAuthenticationResponseBean.getUserId(),token,con2); 
					// The mapping result overwrites errorCode, so a failed mapping on con2 also
					// makes the finally block roll back the token update on con.
					if(errorCode > 0) {
						oAuthenticationResponseBean.setToken(token);
						oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
						oAuthenticationResponseBean.setResponseString("SUCCESS");
				}
			else {
					LOGGER.info("Exit loginUser as User Token Mapping Failled::For IMEI No :"+oAuthenticationRequestBean.getImeiNo()+"and Mobile No :"+oAuthenticationRequestBean.getMobileNo()+" and Device ID :"+oAuthenticationRequestBean.getDeviceId());
					oAuthenticationResponseBean.setToken(token);
					oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
					oAuthenticationResponseBean.setResponseString("FAILED");
				}
				}
				else {
					LOGGER.info("Exit loginUser as Token Updation Failled::For IMEI No :"+oAuthenticationRequestBean.getImeiNo()+"and Mobile No :"+oAuthenticationRequestBean.getMobileNo()+" and Device ID :"+oAuthenticationRequestBean.getDeviceId());
					oAuthenticationResponseBean.setToken(token);
					oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
					oAuthenticationResponseBean.setResponseString("FAILED");
				}
		
			}
			else if(Util.isNeitherNullNorEmpty(oAuthenticationRequestBean.getDeviceId()))
			{
				// Fallback only runs when the request carries a device id; the DAO check and the
				// reload below use the mobile number.
				if(oQRProcessingDaoImpl.loginUserAndro10(oAuthenticationRequestBean.getMobileNo(),con))
				{
					// Replaces the response bean again, so the market and user id tested next come
					// from the mobile-number lookup.
					oAuthenticationResponseBean = oQRProcessingDaoImpl.getLoginUserAndro10(oAuthenticationRequestBean.getMobileNo(),con);

					if(Util.isNeitherNullNorEmpty(oAuthenticationResponseBean.getMarket())&& Util.isNeitherNullNorEmpty(oAuthenticationResponseBean.getUserId()))
					{
						// Same token format as the direct-login branch: "T" + id + 32 hex digits.
						token = "T"+String.format("%d",oQRProcessingDaoImpl.getIdGeneratorCommit("TOKEN").getId().intValue())+String.format("%032x", new BigInteger(128, RANDOM));
						// The existing app mapping is archived before the device update; if
						// archiving returns 0 or less, no further call is made and errorCode stays
						// at or below 0, so con is rolled back.
						errorCode = oQRProcessingDaoImpl.archiveAppMapping(oAuthenticationRequestBean.getMobileNo(), con);
						if(errorCode > 0) {
							// Stores the new device id together with the token on con; a positive
							// count lets the mapping step run.
							errorCode = oQRProcessingDaoImpl.updateDeviceId(oAuthenticationRequestBean,token,con);
							if(errorCode > 0) { //Success: Token got added to database
								// Map the token to the user
								errorCode =oQRProcessingDaoImpl.insertIntoUserTokenMapping(oAuthenticationResponseBean.getUserId(),token,con2); 
								// As in the first branch, this con2 result becomes the final
								// errorCode that decides the commit of con.
								if(errorCode > 0) {
									oAuthenticationResponseBean.setToken(token);
									oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
									oAuthenticationResponseBean.setResponseString("SUCCESS");
								}
								else {
									LOGGER.info("Exit loginUser as User Token Mapping Failled::For IMEI No :"+oAuthenticationRequestBean.getImeiNo()+"and Mobile No :"+oAuthenticationRequestBean.getMobileNo()+" and Device ID :"+oAuthenticationRequestBean.getDeviceId());
									oAuthenticationResponseBean.setToken(token);
									oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
									oAuthenticationResponseBean.setResponseString("FAILED");
								}
							}
							else {
								LOGGER.info("Exit loginUser as Token Updation Failled::For IMEI No :"+oAuthenticationRequestBean.getImeiNo()+"and Mobile No :"+oAuthenticationRequestBean.getMobileNo()+" and Device ID :"+oAuthenticationRequestBean.getDeviceId());
								oAuthenticationResponseBean.setToken(token);
								oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
								oAuthenticationResponseBean.setResponseString("FAILED");
							}
						}
					}
					else
					{
						LOGGER.info("Exit loginUser as No data found for  ::For IMEI No :"+oAuthenticationRequestBean.getImeiNo()+"and Mobile No :"+oAuthenticationRequestBean.getMobileNo()+" and Device ID :"+oAuthenticationRequestBean.getDeviceId());
						oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
						oAuthenticationResponseBean.setResponseString("Unable to Login,Mapping does not Exists");
					}
				}
				else
				{
					LOGGER.info("Exit loginUser as No data found for  ::For IMEI No :"+oAuthenticationRequestBean.getImeiNo()+"and Mobile No :"+oAuthenticationRequestBean.getMobileNo()+" and Device ID :"+oAuthenticationRequestBean.getDeviceId());
					oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
					oAuthenticationResponseBean.setResponseString("Unable to Login,Mapping does not Exists");
				}
				}
			else
			{
				LOGGER.info("Exit loginUser as No data found for  ::For IMEI No :"+oAuthenticationRequestBean.getImeiNo()+"and Mobile No :"+oAuthenticationRequestBean.getMobileNo()+" and Device ID :"+oAuthenticationRequestBean.getDeviceId());
				oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
				oAuthenticationResponseBean.setResponseString("Unable to Login,Mapping does not Exists");
			}
				
		} catch (Exception e) {
			LOGGER.info("Inside QRProcessingServiceImpl :=>Exception  loginUser :: "+e.getStackTrace());
			oAuthenticationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oAuthenticationResponseBean.setResponseString("EXCEPTION OCCURED");
			} finally {
			try {
				try {
					// Each step overwrites errorCode, so it is positive here only if the last DAO
					// step reached was positive; an exception keeps the last value, so work
					// already returned positive is still committed. A positive value implies con
					// was opened, which is why only the rollback branch checks for null.
					if (errorCode > 0) {
						con.commit();
					} else if (con != null) {
						con.rollback();
					}
				} finally {
					// Closing sits in an inner finally so a commit or rollback that throws still
					// reaches the close calls.
					if (con != null) {
						con.close();
					}
					if (con2 != null) {
						con2.close();
					}
				}
			} catch (SQLException e) {
				LOGGER.info("Exception in QRProcessingServiceImpl => loginUser "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		LOGGER.info("Exiting loginUser");
		return oAuthenticationResponseBean;
	}

	/**
	 * Returns active market-commodity and market lists for the request; both come from one
	 * connection and are attached only on success.
	 */
	public MasterDownloadResponse getMasterDownloadData(MasterDownloadRequestBean jsonList) {
		LOGGER.info("Inside QRProcessingServiceImpl: getMasterDownloadData Method");
		MasterDownloadResponse oMasterDownloadResponse = new MasterDownloadResponse();
		Connection con = null;
		
		try {
			con = NemlDBUtil.getConnection();
			List<MarketCommodityBean> marketCommBeanList = oQRProcessingDaoImpl.getActiveMarketCommodityData(jsonList,con);
 			List<MarketMasterBean> marketList=oQRProcessingDaoImpl.getActiveMarketData(jsonList, con);
 			// Either list being non-empty counts as success; for example 0 commodities and 3
 			// markets gives SUCCESS with an empty commodity list.
 			if(marketCommBeanList.size() >0 || marketList.size() >0) {
 				oMasterDownloadResponse.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
 				oMasterDownloadResponse.setResponseString("SUCCESS");
 				oMasterDownloadResponse.setMarketCommBean(marketCommBeanList);
 				oMasterDownloadResponse.setMarketList(marketList);
 			}
 			else {
 				oMasterDownloadResponse.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
 				oMasterDownloadResponse.setResponseString("No Data Found");
 			}
		}
		catch (Exception e) {
			oMasterDownloadResponse.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oMasterDownloadResponse.setResponseString("EXCEPTION OCCURED");
			LOGGER.info("Exception getMasterDownloadData" + e.getMessage());
			} finally {
			try {
				// isClosed is checked so a connection already closed elsewhere is not closed
				// twice.
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				LOGGER.info("Exception in QRProcessingServiceImpl => getMasterDownloadData "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
			LOGGER.info("Exiting QRProcessingServiceImpl: getMasterDownloadData Method");
		return oMasterDownloadResponse;
	}

	/**
	 * Returns true only when the token stored for the request matches the request's token,
	 * ignoring case. It is called with SaveLotRequestBean and SaveLotRequestBeanRange as well, so
	 * both must be assignable to MasterDownloadRequestBean.
	 */
	public boolean authenticateUser(MasterDownloadRequestBean jsonList) {
		LOGGER.info("Inside QRProcessingServiceImpl: authenticateUser Method");
 		boolean authFlag = false;
		String tokenId=null;
		try {
			// fetchValidToken opens no connection here; any failure inside it lands in the catch
			// and leaves authFlag false.
			tokenId = oQRProcessingDaoImpl.fetchValidToken(jsonList);
			// The request token is the receiver, so a null request token throws and is caught,
			// giving false; a null stored token simply compares unequal.
			if(jsonList.getTokenId().equalsIgnoreCase(tokenId))
			{
				authFlag = true;
			}
			else {
				LOGGER.info("Inside QRProcessingServiceImpl: authenticateUser Method , TokenId does not match");
				authFlag = false;
			}
			}
		catch (Exception e) {
 			LOGGER.info("Exception in QRProcessingServiceImpl => authenticateUser " + e.getMessage());
			e.printStackTrace();
		}
			LOGGER.info("Exit QRProcessingServiceImpl: authenticateUser Method");
		return authFlag;
	}

	/**
	 * Looks up a farmer for the request; a non-empty farmId on the DAO result is the only success
	 * test.
	 */
	public FarmerResponseBean getFarmerDetails(LotIdRequestBean jsonList) {
		LOGGER.info("Inside QRProcessingServiceImpl: getFarmerDetails Method");
 		Connection con = null;
		FarmerResponseBean oFarmerResponseBean = new FarmerResponseBean();
		
		try {
			con = NemlDBUtil.getConnection();
			// The DAO bean replaces the one created above, and the status fields are then set on
			// it.
			oFarmerResponseBean = oQRProcessingDaoImpl.getFarmerDetails(jsonList,con);
 			if(Util.isNeitherNullNorEmpty(oFarmerResponseBean.getFarmId())) {
				oFarmerResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
				oFarmerResponseBean.setResponseString("SUCCESS");
			}
			else {
				oFarmerResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
				oFarmerResponseBean.setResponseString("No Data Found");
			}
		}
		catch (Exception e) {
			oFarmerResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oFarmerResponseBean.setResponseString("EXCEPTION OCCURED");
			LOGGER.info("Exception getFarmerDetails" + e.getMessage());
			} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				LOGGER.info("Exception in QRProcessingServiceImpl => getFarmerDetails "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
			LOGGER.info("Exiting QRProcessingServiceImpl: getFarmerDetails Method");
		return oFarmerResponseBean;
	}

	/**
	 * Saves one QR code per request item and returns one response entry per item in input order.
	 * Each item is checked for app version, then token, then logged to the temp QR table, counted
	 * against the bag limit, validated and inserted on a single transaction. Items saved with
	 * SUCCESS are committed together at the end; if none was saved, everything on con is rolled
	 * back.
	 */
	public List<LotQrResponseBean> processQrScanData(List<SaveLotRequestBean> jsonList) {
		LOGGER.info("----Entering QRProcessingServiceImpl--->>processQrScanData<<----");
		List<LotQrResponseBean> reponseList = new ArrayList<LotQrResponseBean>();
		LotQrResponseBean res = new LotQrResponseBean();
		long errCode = 0l;
		long savedCount = 0l;
		int scanQrCount=0;
		String msg = null;
		Connection con = null;
		Date date = new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		try {
			con = NemlDBUtil.getConnection();
			// Auto-commit off so each insertIntoQrTable stays pending until the savedCount check
			// in finally.
			con.setAutoCommit(false);
			LOGGER.info("----Entering in Try Block :: QRProcessingServiceImpl--->>processQrScanData => Size of jsonList is ::"+jsonList.size()+"<<----");
			if(jsonList.size() > 0) {
			// One batch number per call, shared by every item in the list: "LQC" plus the id
			// padded to 10 digits, so id 42 gives "LQC0000000042".
			String batchNo="LQC"+String.format("%010d",oQRProcessingDaoImpl.getIdGeneratorCommit("LQC").getId().intValue());
			for (SaveLotRequestBean req : jsonList) {
				res = new LotQrResponseBean();
				//authenticate user
				boolean authFlag = authenticateUser(req);
				
				// Version pair is looked up per item by its app code in the in-memory
				// RefreshInMemory list.
				String latestVersion = RefreshInMemory.appVersionList.get(req.getAppCode()).getLatestAppVersion();
				String compatVersion= RefreshInMemory.appVersionList.get(req.getAppCode()).getCompatAppVersion();
				
				// The app version must equal the latest or the compatible version, ignoring case.
				// This is checked before the authentication result is applied, so an outdated app
				// gets APP_VERSION_FAILED even with a bad token.
				if(!(req.getAppVersion().equalsIgnoreCase(latestVersion)||req.getAppVersion().equalsIgnoreCase(compatVersion))){
					res.setResponseStatus(ResponseCodes.APP_VERSION_FAILED);
					res.setResponseString("Application Version Not Compatible");	
					res.setState(req.getState());	
					res.setQrCode(req.getQrCode());
					res.setResponseTime(timestamp);
					res.setLotId(req.getLotReffNo());
					reponseList.add(res);
					continue;
				}
				// Rejected items are answered and skipped without touching the temp table or
				// consuming a transaction number.
				if(!authFlag)
				{
					res.setResponseStatus(ResponseCodes.AUTH_RESP_CODE_FAILED);
					res.setResponseString("Authentication Failed");	
					res.setState(req.getState());	
					res.setQrCode(req.getQrCode());
					res.setResponseTime(timestamp);
					res.setLotId(req.getLotReffNo());
					res.setTxnId(null);
					reponseList.add(res);
					continue;
				}
				
				// Each accepted item gets its own transaction number, "TXNGJ" plus 10 digits, used
				// even if validation later rejects the item.
				String txnNo="TXNGJ"+String.format("%010d",oQRProcessingDaoImpl.getIdGeneratorCommit("TXNGJ").getId().intValue());
				// Takes no connection argument, so unlike the writes on con it is not committed or
				// rolled back by this method's finally block.
				long insCount = oQRProcessingDaoImpl.InsertIntoTempQRTable(req,txnNo);
				if(insCount > 0)
				{	

					// scanQrCount runs across the whole list, not per lot, and counts every item
					// whose temp insert succeeded, including items later rejected by validation.
					scanQrCount = scanQrCount + 1;
					// Reject scans beyond the number of bags in the lot
					long noOfBags = req.getNoOfBags();
					// Compared with each item's own bag count; with noOfBags 2 and three items,
					// the third gets SCAN BAG COUNT EXCEEDED.
					if (scanQrCount > noOfBags) {
 						res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
						res.setResponseString("SCAN BAG COUNT EXCEEDED");
						res.setState(req.getState());
 						res.setQrCode(req.getQrCode());
						res.setResponseTime(timestamp);
						res.setLotId(req.getLotReffNo());
						res.setTxnId(null);
					} else {
						LOGGER.info("---->>----Inside processLotQRData : scanQrCount :"+scanQrCount+" is less than Total No Of bags :"+noOfBags+" ---<<----");
						
 						// The center code is read first because the validator needs it both for
 						// its null check and to reach the existence check.
 						String nemlCenterCode =oQRProcessingDaoImpl.getNemlCenterCode(req,con);
						// Validate the QR data
						msg = validateLotQrData(req,nemlCenterCode,con);
						
						// The validator returns "" for a valid item, so an empty msg is the
						// go-ahead.
						if (!Util.isNeitherNullNorEmpty(msg)) {
 							LOGGER.info("----Entering into insertIntoQrTable in QRProcessingServiceImpl--->>processQrScanData Method<<----"+"Request Parameter are : "+req.getCenter()+","+req.getLotReffNo()+","+req.getQrCode());
 							// Inserted on con with the shared batch number and this item's
 							// transaction number; it is visible to later validations on the same
 							// connection before commit.
 							errCode = oQRProcessingDaoImpl.insertIntoQrTable(req,txnNo,batchNo,con);
							
 							// savedCount is what the finally block uses to decide the commit, so
 							// it grows only on a positive insert count.
 							if (errCode > 0) {
								savedCount++;
								res.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
								res.setResponseString("SUCCESS");
								res.setState(req.getState());
 								res.setQrCode(req.getQrCode());
								res.setResponseTime(timestamp);
								res.setLotId(req.getLotReffNo());
								res.setTxnId(txnNo);
							} else {
								// A non-positive insert count is reported as No Data Found, still
								// carrying the transaction number.
								res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
								res.setResponseString("No Data Found");
								res.setState(req.getState());
 								res.setQrCode(req.getQrCode());
								res.setResponseTime(timestamp);
								res.setLotId(req.getLotReffNo());
								res.setTxnId(txnNo);
							}
						} else {
							res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
							res.setResponseString(msg);
							res.setState(req.getState());
							res.setQrCode(req.getQrCode());
							res.setResponseTime(timestamp);
							res.setLotId(req.getLotReffNo());
 							LOGGER.info("---->>----Exit from InsertQrData :Due to error Message for Center Code : "+req.getCenter()+" and Lot Id : "+req.getLotReffNo()+" and QR code :"+req.getQrCode()+" and error  message is : "+msg+"---<<----");
						}
					}
					
 					// Every item that passed the temp insert adds exactly one entry here, whatever
 					// its outcome.
 					reponseList.add(res);
				}
				else
				{
					// Temp-table logging failed, so the item is neither counted nor validated.
					res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
					res.setResponseString("FAILED");
					res.setState(req.getState());
					res.setQrCode(req.getQrCode());
					res.setResponseTime(timestamp);
					res.setLotId(req.getLotReffNo());
 					LOGGER.info("---->>----Exit from InsertQrData in Temp :Insert Failed for Center Code : "+req.getCenter()+" and Lot Id : "+req.getLotReffNo()+" and QR code :"+req.getQrCode());
					reponseList.add(res);
				}
				
			}
		 	} else {
		 		LOGGER.info("----Inside LotQrServiceImpl for processQrScanData List is Empty ");
				// An empty list still yields one entry, with no QR or lot fields set.
				res = new LotQrResponseBean();
				res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
				res.setResponseString("No Data Found");
				res.setResponseTime(timestamp);
				reponseList.add(res);
			}
		} catch (Exception e) {
			e.printStackTrace(); 
			LOGGER.info("----EXCEPTION in LotQrServiceImpl for processQrScanData "
					+ jsonList + "----" + e.getStackTrace());
			// The catch reuses res of the item in progress, so that item is answered EXCEPTION
			// OCCURED, earlier items keep their entries, and later items get none.
			res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			res.setResponseString("EXCEPTION OCCURED");
			res.setResponseTime(timestamp);
			reponseList.add(res);
		} finally {
			try {
				if (con != null) {
					try {
						// Commits when any item was saved, so each item answered with status 1 stays saved
						if (savedCount > 0) {
							con.commit();
						} else {
							con.rollback();
						}
					} finally {
						con.close();
					}
				}
			} catch (SQLException e) {
				LOGGER.info("Exception in QRProcessingServiceImpl => processQrScanData "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		LOGGER.info("----Exiting LotQrServiceImpl--->>processLotQRData<<----");
 		return reponseList;

	}

	/**
	 * Returns "" when the item may be saved, otherwise the message of the first failing check.
	 * Checks run in a fixed order: token, required fields, center-code existence, duplicate QR,
	 * capture mode, then the bag limit. Database lookups sit between the null checks so each only
	 * runs once the value it queries is present.
	 */
	private String validateLotQrData(SaveLotRequestBean req, String nemlCenterCode,Connection con) {

		String msg = "";
		LOGGER.info("----Inside LotQrServiceImpl--->>validateLotQrData<<----");

		// Authenticating user
		boolean authFlag = authenticateUser(req);		
		// authenticateUser is called again here even when the caller already checked the token, so
		// every caller of this validator gets the token check.
		if (!authFlag) {
			msg = "Authentication Failed";
		}

		else if (!Util.isNeitherNullNorEmpty(req.getState())) {
			msg = "STATE CODE IS NULL";
		} 

		else if (!Util.isNeitherNullNorEmpty(req.getCenter())) {
			msg = "CENTER CODE IS NULL";
		}

		else if (!Util.isNeitherNullNorEmpty(nemlCenterCode)) {
			msg = "NEML CENTER CODE IS NULL";
		}

		else if (!oQRProcessingDaoImpl.isNemlCenterCodeExists(req,con)) {
			msg = "ASSOCIATED NEML CENTER CODE IS NOT EXISTS";
		}

		else if (!Util.isNeitherNullNorEmpty(req.getCommodity())) {
			msg = "COMMODITY IS NULL";
		}

 		else if (!Util.isNeitherNullNorEmpty(req.getSeasonId())) {
			msg = "SEASON ID IS NULL";
		}

		else if (!Util.isNeitherNullNorEmpty(req.getFarmerId())) {
			msg = "FARMER ID IS NULL";
		} 

		else if (!Util.isNeitherNullNorEmpty(req.getLotReffNo())) {
			msg = "LOT REFF NO IS NULL";
		} 

		else if (!Util.isNeitherNullNorEmpty(req.getBagSerialNo())) {
			msg = "BAG SERIAL NO IS NULL";
		}

		else if (!Util.isNeitherNullNorEmpty(req.getQrCode())) {
			msg = "QR CODE IS NULL";
		}

		 else if(oQRProcessingDaoImpl.isQRExists(req.getQrCode(),con)) {
			 msg = "QR CODE EXIST";
 		}
 
		else if (oQRProcessingDaoImpl.isQRExistsAgainstAnotherLot(req.getQrCode(),null,con)) {
 			msg = "QR CODE EXIST";
		 }  
		else if (!Util.isNeitherNullNorEmpty(req.getCapture_mode())) {
			msg = "CAPTURE MODE IS NULL";
		}

		 else if (Util.isNeitherNullNorEmpty(req.getNoOfBags())
				&& !(req.getNoOfBags() == 0 )) {

				if (Util.isNeitherNullNorEmpty(req.getNoOfBags()) && (req.getNoOfBags() > 0)) {
					// Counted on con, so rows inserted earlier in the same call on that connection
					// are included; with noOfBags 5 and 5 rows already scanned, the item is
					// refused as complete.
					long count = oQRProcessingDaoImpl.getTotalScanBags(req,con);
					if (count >= req.getNoOfBags()) {
						msg = "NO OF BAGS AND SCAN ARE EQUAL,SCAN COMPLTED";
					}
				}
		 }
		 else
		 {
			 msg = "NO OF BAGS IS NULL OR ZERO";
		 } 
		 
		LOGGER.info("----Exit from LotQrServiceImpl--->>validateLotQrData<<----");
		return msg;
	}

	/**
	 * Expands each range request into consecutive numeric QR codes, one per bag, and runs each
	 * through the same temp-log, validate and insert steps as single saves. The whole call is all
	 * or nothing: the first failing bag or request returns at once with a single failure entry,
	 * and the finally block rolls back everything inserted on con. Only when every bag is inserted
	 * does finally commit and append one SUCCESS entry.
	 */
	public List<LotQrResponseBean> saveQrDetailsRange(List<SaveLotRequestBeanRange> jsonList) {
		LOGGER.info("----Entering QRProcessingServiceImpl--->>saveQrDetailsRange<<----");
		List<LotQrResponseBean> reponseList = new ArrayList<LotQrResponseBean>();
		LotQrResponseBean res = new LotQrResponseBean();
		long errCode = 0l;
		int bagSerialNo=0;
		String msg = null;
		Connection con = null;
		Date date = new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		try {
			con = NemlDBUtil.getConnection();
			con.setAutoCommit(false);
			LOGGER.info("----Entering in Try Block :: QRProcessingServiceImpl--->>saveQrDetailsRange => Size of jsonList is ::"+jsonList.size()+"<<----");
			// The batch number is generated before the empty-list check, so an empty list still
			// consumes one LQC id.
			String batchNo="LQC"+String.format("%010d",oQRProcessingDaoImpl.getIdGeneratorCommit("LQC").getId().intValue());
			if(jsonList.size() > 0) {
			for (SaveLotRequestBeanRange req : jsonList) {
				res = new LotQrResponseBean();
				//authenticate user
				boolean authFlag = authenticateUser(req);
				
				String latestVersion = RefreshInMemory.appVersionList.get(req.getAppCode()).getLatestAppVersion();
				String compatVersion= RefreshInMemory.appVersionList.get(req.getAppCode()).getCompatAppVersion();
				
				// Unlike processQrScanData, a failed version or token check ends the whole call
				// instead of skipping the item.
				if(!(req.getAppVersion().equalsIgnoreCase(latestVersion)||req.getAppVersion().equalsIgnoreCase(compatVersion))){
					res.setResponseStatus(ResponseCodes.APP_VERSION_FAILED);
					res.setResponseString("Application Version Not Compatible");	
					res.setState(req.getState());	
					res.setQrCode(req.getQrRange());
					res.setResponseTime(timestamp);
					res.setLotId(req.getLotId());
					reponseList.add(res);
					errCode = 0l;
					// The return still passes through finally, which rolls back because errCode
					// was just reset to 0.
					return reponseList;
				}
				
				if(!authFlag) {
					res.setResponseStatus(ResponseCodes.AUTH_RESP_CODE_FAILED);
					res.setResponseString("Authentication Failed");	
					res.setState(req.getState());	
					res.setQrCode(req.getQrRange());
					res.setResponseTime(timestamp);
					res.setLotId(req.getLotId());
					reponseList.add(res);
					errCode = 0l;
					return reponseList;
				}
				
				// Expand the QR range into one QR code per bag
				if(Util.isNeitherNullNorEmpty(req.getNoOfBags()) && req.getNoOfBags() > 0 && (req.getQrRange().length()<=16)) {
					// For qrRange "1000" and noOfBags 3 the loop yields codes 1000, 1001 and 1002
					// with bag serials 1, 2 and 3; a non-numeric range throws here and ends in the
					// catch with a rollback.
					long range = Long.parseLong(req.getQrRange());
					long lotQrSeriesCount = req.getNoOfBags()+range;

					for (long i = range; i < lotQrSeriesCount; i++) {
						// bagSerialNo is declared outside the request loop and incremented once
						// per generated bag.
						bagSerialNo++;
						// For each QR data, log request in Temp QR and validate.
						SaveLotRequestBean oSaveLotRequestBean = new SaveLotRequestBean();
						// Every bag copies the range request's fields; only QR code and bag serial
						// number differ from one bag to the next.
						oSaveLotRequestBean.setState(req.getState());
						oSaveLotRequestBean.setCenter(req.getCenter());
						oSaveLotRequestBean.setSeasonId(req.getSeasonId());
						oSaveLotRequestBean.setLotReffNo(req.getLotReffNo());
						oSaveLotRequestBean.setCapture_mode(req.getCapture_mode());
						oSaveLotRequestBean.setCommodity(req.getCommodity());
						oSaveLotRequestBean.setQrCode(String.valueOf(i));
						oSaveLotRequestBean.setBagSerialNo(String.valueOf(bagSerialNo));
						oSaveLotRequestBean.setImeiNo(req.getImeiNo());
						oSaveLotRequestBean.setDeviceId(req.getDeviceId());
						oSaveLotRequestBean.setMobileNo(req.getMobileNo());
						oSaveLotRequestBean.setTokenId(req.getTokenId());
						oSaveLotRequestBean.setNoOfBags(req.getNoOfBags());
						oSaveLotRequestBean.setFarmerId(req.getFarmerId());
						oSaveLotRequestBean.setQrDate(req.getQrDate());
						
						// Each bag gets its own transaction number, as in single saves.
						String txnNo="TXNGJ"+String.format("%010d",oQRProcessingDaoImpl.getIdGeneratorCommit("TXNGJ").getId().intValue());
						long insCount = oQRProcessingDaoImpl.InsertIntoTempQRTable(oSaveLotRequestBean,txnNo);
						
						if(insCount > 0) { // Only if the data is persisted in Temp QR Table, then process the request
							//validate QR data
							String nemlCenterCode =oQRProcessingDaoImpl.getNemlCenterCode(oSaveLotRequestBean ,con);							
							// Validation runs per bag on con, so the duplicate and bag-limit
							// checks see bags already inserted in this same range.
							msg = validateLotQrData(oSaveLotRequestBean,nemlCenterCode,con);
							
							// Here a non-empty msg is the failure case; one bad bag discards the
							// whole call, including bags already inserted on con.
							if (Util.isNeitherNullNorEmpty(msg)) {
								res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
								res.setResponseString(msg);
								res.setState(req.getState());
								res.setQrCode(req.getQrRange());
								res.setResponseTime(timestamp);
								res.setLotId(req.getLotId());
								LOGGER.info("---->>----Exit from InsertQrData :Due to error Message for Center Code : "+req.getCenter()+" and Lot Id : "+req.getLotId()+" and QR code :"+i+" and error  message is : "+msg+"---<<----");
								reponseList.add(res);
								errCode = 0l;
								return reponseList;
							} else {
								// errCode keeps the last insert count, which together with an
								// empty msg is the commit condition in finally.
								errCode = oQRProcessingDaoImpl.insertIntoQrTable(oSaveLotRequestBean,txnNo,batchNo,con);
								if(!(errCode > 0)) {
									LOGGER.info("---->>----Inside SaveRangeQrData:Data Insert Failed ---<<----");
									res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
									res.setResponseString("No Data Found");
									res.setState(req.getState());
									res.setQrCode(req.getQrRange());
									res.setResponseTime(timestamp);
									res.setLotId(req.getLotId());
									reponseList.add(res);
									errCode = 0l;
									return reponseList;
								}
							}
						} else {
							// The temp-log failure entry uses lotReffNo as its lot id, whereas the
							// other failure entries in this method use lotId.
							res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
							res.setResponseString("FAILED");
							res.setState(req.getState());
							res.setQrCode(req.getQrRange());
							res.setResponseTime(timestamp);
							res.setLotId(req.getLotReffNo());
								LOGGER.info("---->>----Exit from InsertQrData in Temp :Insert Failed for Center Code : "+req.getCenter()+" and Lot Id : "+req.getLotReffNo()+" and QR code :"+i);
							reponseList.add(res);
							errCode = 0l;
							return reponseList;
						}					
					}
				}  else {
						// Reached for a null, zero or negative bag count or a range longer than 16
						// characters.
						LOGGER.info("---->>----Inside SaveRangeQrData :No of bags are null or Zero : "+req.getNoOfBags()+" and Range length is greater than 16"+req.getQrRange()+" ---<<----");
						res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
						res.setResponseString("NO OF BAGS ARE NULL OR ZERO OR QR RANGE LENGTH EXCEEDS");
						res.setState(req.getState());
						res.setQrCode(req.getQrRange());
						res.setResponseTime(timestamp);
						res.setLotId(req.getLotId());
						reponseList.add(res);
						errCode = 0l;
						return reponseList;

					}
				}
			
		 	} else {
		 		// The empty-list entry carries only status, text and time.
		 		LOGGER.info("----Inside LotQrServiceImpl for saveQrDetailsRange List is Empty ");
				res = new LotQrResponseBean();
				res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
				res.setResponseString("No Data Found");
				res.setResponseTime(timestamp);
				reponseList.add(res);
			}
		} catch (Exception e) {
			e.printStackTrace(); 
			LOGGER.info("----EXCEPTION in LotQrServiceImpl for saveQrDetailsRange "
					+ jsonList + "----" + e.getStackTrace());
			// Resetting errCode forces the rollback branch in finally.
			errCode = 0l;
			res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			res.setResponseString("EXCEPTION OCCURED");
			res.setResponseTime(timestamp);
			reponseList.add(res);
		} finally {
			try {
				if (con != null) {
					try {
						// True only after the last bag was inserted with a positive count and its
						// validation message was empty, meaning no early return was taken.
						if (errCode > 0 && !Util.isNeitherNullNorEmpty(msg)) {
							con.commit();
							res.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
							res.setResponseString("SUCCESS");
							res.setResponseTime(timestamp);
 							// The SUCCESS entry is appended to the list already being returned, so
 							// the caller sees it even when the method ended through the normal
 							// return.
 							reponseList.add(res);
						} else {
							con.rollback();
						}
					} finally {
						con.close();
					}
				}
			} catch (SQLException e) {
				LOGGER.info("Exception in QRProcessingServiceImpl => saveQrDetailsRange "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		LOGGER.info("----Exiting LotQrServiceImpl--->>saveQrDetailsRange<<----");
 		return reponseList;

	}

	/**
	 * Answers whether a lot may take QR codes; a false result from isQrRequired is reported as
	 * Valid Lot and true as Invalid Lot.
	 */
	public ResponseBean checkForValidLotId(SaveLotRequestBean jsonList) {
		LOGGER.info("Inside QRProcessingServiceImpl: checkForValidLotId Method");
		Connection con = null;
		boolean isExist=true;
		ResponseBean oResponseBean = new ResponseBean();
		
		try {
			con = NemlDBUtil.getConnection();
			// The initial true is overwritten here; on an exception the response is FAILED
			// regardless of its value.
			isExist = oQRProcessingDaoImpl.isQrRequired(jsonList,con);
			if(!isExist) {
				oResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
				oResponseBean.setResponseString("Valid Lot");
			}
			else {
				oResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
				oResponseBean.setResponseString("Invalid Lot");
			}
		}
		catch (Exception e) {
			oResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oResponseBean.setResponseString("EXCEPTION OCCURED");
			LOGGER.info("Exception checkForValidLotId" + e.getMessage());
			} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				LOGGER.info("Exception in QRProcessingServiceImpl => checkForValidLotId "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
			LOGGER.info("Exiting QRProcessingServiceImpl: getFarmerDetails Method");
		return oResponseBean;
	}

	/**
	 * Lists lots still pending scan for the request; the row total reported equals the list size.
	 */
	public LotIdResponseBean getPendingScanLotId(LotIdRequestBean jsonList) {
		LOGGER.info("Inside QRProcessingServiceImpl: getPendingScanLotId Method");
 		LotIdResponseBean oLotIdResponseBean = new LotIdResponseBean();
		Connection con = null;
		
		try {
			con = NemlDBUtil.getConnection();
			List<LotDetailsBean> lotIdList = oQRProcessingDaoImpl.getPendingScanLotId(jsonList,con);
			// count is set on the response only on success; a failed response leaves the row total
			// unset.
			int count = lotIdList.size();
 			if(lotIdList.size() >0) {
 				oLotIdResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
 				oLotIdResponseBean.setResponseString("SUCCESS");
 				oLotIdResponseBean.setLotIdList(lotIdList);
				oLotIdResponseBean.setTotalNoOfRows(count);
			}
			else {
				oLotIdResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
				oLotIdResponseBean.setResponseString("No Data Found");
			}
		}
		catch (Exception e) {
			oLotIdResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oLotIdResponseBean.setResponseString("EXCEPTION OCCURED");
			LOGGER.info("Exception getPendingScanLotId" + e.getMessage());
			} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				LOGGER.info("Exception in QRProcessingServiceImpl => getPendingScanLotId "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
			LOGGER.info("Exiting QRProcessingServiceImpl: getPendingScanLotId Method");
		return oLotIdResponseBean;
	}

	/**
	 * Returns saved QR rows available for modification plus the distinct lots they belong to, both
	 * read on one connection.
	 */
	public PendingForQrModificationResponseBean getQrForModification(PendigForModifyRequestBean jsonList) {
		LOGGER.info("Inside QRProcessingServiceImpl: getPendingScanLotId Method");
 		PendingForQrModificationResponseBean oPendingForQrModificationResponseBean = new PendingForQrModificationResponseBean();
		Connection con = null;
		
		try {
			con = NemlDBUtil.getConnection();
			List<QrModificationBean> qrList = oQRProcessingDaoImpl.getQrModifiedData(jsonList,con);
			// The lot list is fetched before the emptiness check but attached only when the QR
			// list is non-empty.
			List<String> lotList = oQRProcessingDaoImpl.getDistinctLotList(jsonList,con);
			int count = qrList.size();
 			// Success depends on the QR list alone; an empty QR list reports No Data Found even if
 			// lots were found.
 			if(qrList.size() >0) {
				oPendingForQrModificationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
 				oPendingForQrModificationResponseBean.setResponseString("SUCCESS");
 				oPendingForQrModificationResponseBean.setQrList(qrList) ;
 				oPendingForQrModificationResponseBean.setLotList(lotList);
				oPendingForQrModificationResponseBean.setTotalNoOfRows(count);
			}
			else {
				oPendingForQrModificationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
				oPendingForQrModificationResponseBean.setResponseString("No Data Found");
			}
		}
		catch (Exception e) {
			oPendingForQrModificationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oPendingForQrModificationResponseBean.setResponseString("EXCEPTION OCCURED");
			LOGGER.info("Exception getPendingScanLotId" + e.getMessage());
			} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				LOGGER.info("Exception in QRProcessingServiceImpl => getPendingScanLotId "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
			LOGGER.info("Exiting QRProcessingServiceImpl: getPendingScanLotId Method");
		return oPendingForQrModificationResponseBean;
	}

	/**
	 * Applies each requested QR change in order: validate, compare with the stored row to build a
	 * remark, archive the stored row, then delete or update it. Each item runs between a savepoint
	 * and either success or a rollback to that savepoint, so one failed item does not undo earlier
	 * ones. The whole batch is committed at the end if any item was written, and one response
	 * entry is added per item.
	 */
	public QrModificationResonseBean updateQrData(PendigForModifyRequestBean jsonList) {
		
		LOGGER.info("----Entering QRProcessingServiceImpl--->>updateQrData<<----");
 		long errCode = 0l;
		long savedCount = 0l;
		String msg = null;
		Connection con = null;
		Date date = new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		List<QrModificationBean> reponseList = new ArrayList<QrModificationBean>();
		QrModificationResonseBean oQrModificationResonseBean = new QrModificationResonseBean();
		QrModificationBean res = null;
		try {
			con = NemlDBUtil.getConnection();
			 
			// Auto-commit off so archives and modifications stay pending until the savedCount
			// check, and savepoints can be used.
			con.setAutoCommit(false);
 			// A null modify list throws here and is answered with the EXCEPTION OCCURED status on
 			// the wrapper.
 			for (QrModificationBean req : jsonList.getModifyQrList()) {
				res = new QrModificationBean();
				LOGGER.info("----Entering in Try Block :: QRProcessingServiceImpl--->>updateQrData => Size of jsonList is ::"+jsonList.getModifyQrList().size()+"<<----");
				//validate both old and new data
				msg = validateModifiedQrData(req,con);
				if (!Util.isNeitherNullNorEmpty(msg)) {
					LOGGER.info("----Entering into insertIntoQrTable in QRProcessingServiceImpl--->>processQrScanData Method<<----"+"Request Parameter are : "+req.getCenter()+","+req.getLotReffNo()+","+req.getQrCode());
					String remark ="";
					// The stored row for this transaction id is the baseline; a changed QR code
					// and lot id give the remark "QR CODE IS MOIFIED,LOT ID IS MOIFIED,".
					SaveLotRequestBean oldRecord = oQRProcessingDaoImpl.getOldRecords(req.getTxnId(),con);
					if(!oldRecord.getQrCode().equals(req.getQrCode())) {
						remark="QR CODE IS MOIFIED,";
					}
					if(!oldRecord.getLotReffNo().equals(req.getLotReffNo())) {
						remark=remark+"LOT ID IS MOIFIED,";
					}
					if(oldRecord.getNoOfBags() != req.getNoOfBags()) {
						remark=remark+"NO OF BAGS IS MOIFIED";
					}
					
 					// Archive the existing record before modifying it, in the same transaction; a failed
					// modification is rolled back to here, archive included
					Savepoint itemStart = con.setSavepoint();
					// The archive call stores the remark with the old row before it is changed; a
					// non-positive result rolls back to the savepoint.
					long archive = oQRProcessingDaoImpl.archiveQrData(req.getTxnId(),remark,con);
					if(archive > 0) {
						// Delete or update the record as per the modification type
						if(Util.isNeitherNullNorEmpty(req.getModType()) && req.getModType().equalsIgnoreCase("D")) {
							errCode = oQRProcessingDaoImpl.deleteQrData(req,con);
						}
						else {
							errCode = oQRProcessingDaoImpl.updateQrData(req,con);
						}
						// Only a positive delete or update count marks the item saved and counts
						// towards the commit.
						if(errCode > 0) {
							savedCount++;
							res.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
							res.setResponseString(remark);
							res.setStateCode(req.getStateCode());
							res.setQrCode(req.getQrCode());
							res.setLotReffNo(req.getLotReffNo());
							res.setCaptureMode(req.getCaptureMode());
							res.setTxnId(req.getTxnId());
							res.setCenter(req.getCenter());
							res.setCommodity(req.getCommodity());
							res.setSeasonId(req.getSeasonId());
							res.setNoOfBags(req.getNoOfBags());
							res.setFarmId(req.getFarmId());
							res.setResponseTime(timestamp);
						} else {
							// Rolling back to itemStart undoes this item's archive only; writes
							// made by earlier items stay pending for the final commit.
							con.rollback(itemStart);
							res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
							res.setResponseString("FAILED");
							res.setStateCode(req.getStateCode());
							res.setQrCode(req.getQrCode());
							res.setLotReffNo(req.getLotReffNo());
							res.setCaptureMode(req.getCaptureMode());
							res.setTxnId(req.getTxnId());
							res.setCenter(req.getCenter());
							res.setCommodity(req.getCommodity());
							res.setSeasonId(req.getSeasonId());
							res.setNoOfBags(req.getNoOfBags());
							res.setFarmId(req.getFarmId());
							res.setResponseTime(timestamp);
						}
					
					} else {
							con.rollback(itemStart);
							res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
							res.setResponseString("FAILED");
							res.setStateCode(req.getStateCode());
							res.setQrCode(req.getQrCode());
							res.setLotReffNo(req.getLotReffNo());
							res.setCaptureMode(req.getCaptureMode());
							res.setTxnId(req.getTxnId());
							res.setCenter(req.getCenter());
							res.setCommodity(req.getCommodity());
							res.setSeasonId(req.getSeasonId());
							res.setNoOfBags(req.getNoOfBags());
							res.setFarmId(req.getFarmId());
							res.setResponseTime(timestamp);
 						LOGGER.info("---->>----Exit from InsertQrData :Due to Archival Failed for Center Code : "+req.getCenter()+" and Lot Id : "+req.getLotReffNo()+" and QR code :"+req.getQrCode()+" and error  message is : "+msg+"---<<----");
					}
					} else {
					// An unchanged item is answered with success status, but nothing is written
					// and savedCount does not grow, so a batch made only of such items ends in a
					// rollback.
					if(msg.equalsIgnoreCase("OLD AND NEW DETAILS ARE SAME")) {
						res.setResponseStatus(ResponseCodes.RESP_CODE_SUCCESS);
					} else {
						res.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
					}
					res.setResponseString(msg);
					res.setStateCode(req.getStateCode());
					res.setQrCode(req.getQrCode());
					res.setLotReffNo(req.getLotReffNo());
					res.setCaptureMode(req.getCaptureMode());
					res.setTxnId(req.getTxnId());
					res.setCenter(req.getCenter());
					res.setCommodity(req.getCommodity());
					res.setSeasonId(req.getSeasonId());
					res.setNoOfBags(req.getNoOfBags());
					res.setFarmId(req.getFarmId());
					res.setResponseTime(timestamp);
 					LOGGER.info("---->>----Exit from InsertQrData :Due to error Message for Center Code : "+req.getCenter()+" and Lot Id : "+req.getLotReffNo()+" and QR code :"+req.getQrCode()+" and error  message is : "+msg+"---<<----");
				}
 					reponseList.add(res);
			
			}
			// On a normal run only the list is set; the wrapper's own status and text are set only
			// in the catch.
			oQrModificationResonseBean.setQrList(reponseList);
		 	
		} catch (Exception e) {
			e.printStackTrace(); 
			LOGGER.info("----EXCEPTION in LotQrServiceImpl for processQrScanData "
					+ jsonList + "----" + e.getStackTrace());
			oQrModificationResonseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oQrModificationResonseBean.setResponseString("EXCEPTION OCCURED");
 			// Entries added before the exception are still returned, and savedCount decides
 			// whether their writes are committed.
 			oQrModificationResonseBean.setQrList(reponseList);
		} finally {
			try {
				if (con != null) {
					try {
						// Commits when any item was saved, so each item answered with status 1 stays saved
						if (savedCount > 0) {
							con.commit();
						} else {
							con.rollback();
						}
					} finally {
						con.close();
					}
				}
			} catch (SQLException e) {
				LOGGER.info("Exception in QRProcessingServiceImpl => processQrScanData "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		LOGGER.info("----Exiting LotQrServiceImpl--->>processLotQRData<<----");
 		return oQrModificationResonseBean;

	}
	
	
		/**
		 * Returns "" when a modification may proceed, otherwise the first failing check's message,
		 * or "OLD AND NEW DETAILS ARE SAME" when nothing would change. Required fields are checked
		 * first, then that the transaction exists, then duplicate QR codes, then the bag count and
		 * the comparison with the stored row.
		 */
		private String validateModifiedQrData(QrModificationBean req,Connection con) {

		String msg = "";
		LOGGER.info("----Inside LotQrServiceImpl--->>validateModifiedQrData<<----");
 		if (!Util.isNeitherNullNorEmpty(req.getStateCode())) {
			msg = "STATE CODE IS NULL";
		} 

		else if (!Util.isNeitherNullNorEmpty(req.getCenter())) {
			msg = "CENTER CODE IS NULL";
		}
 
		else if (!Util.isNeitherNullNorEmpty(req.getCommodity())) {
			msg = "COMMODITY IS NULL";
		}

 		else if (!Util.isNeitherNullNorEmpty(req.getSeasonId())) {
			msg = "SEASON ID IS NULL";
		}
  		else if (!Util.isNeitherNullNorEmpty(req.getLotReffNo())) {
			msg = "LOT REFF NO IS NULL";
		} 
 		else if(!Util.isNeitherNullNorEmpty(req.getTxnId())) {
			msg = "TXN ID IS NULL";
		}
  		else if(!oQRProcessingDaoImpl.isTxnIdExists(req.getTxnId(),con)) {
			msg = "TXN ID DOES NOT EXIST";
		}
		else if (!Util.isNeitherNullNorEmpty(req.getQrCode())) {
			msg = "QR CODE IS NULL";
		}

		 else if(oQRProcessingDaoImpl.isQRExists(req.getQrCode(),con)) {
			 msg = "QR CODE EXIST";
		 } 
		 else if(oQRProcessingDaoImpl.isQRExistsAgainstAnotherLot(req.getQrCode(),req.getTxnId(),con)) {
			 msg = "QR CODE EXIST";
		 } 
		 else if (Util.isNeitherNullNorEmpty(req.getNoOfBags())
				&& !(req.getNoOfBags() == 0 )) {
 				if(Util.isNeitherNullNorEmpty(req.getTxnId())) {
					SaveLotRequestBean oSaveLotRequestBean = oQRProcessingDaoImpl.getOldRecords(req.getTxnId(),con);
					// Only when QR code, lot and bag count all match and the request is not a
					// delete is the change treated as a no-op; for example, the same QR and lot
					// with 10 bags changed to 12 passes with "".
					if(oSaveLotRequestBean.getQrCode().equals(req.getQrCode())
							&& oSaveLotRequestBean.getLotReffNo().equals(req.getLotReffNo())
							&& oSaveLotRequestBean.getNoOfBags() == req.getNoOfBags()
							&& !"D".equalsIgnoreCase(req.getModType())) {
							msg = "OLD AND NEW DETAILS ARE SAME";
					}
				} else {
					msg = "";
				}
		 }
		 else
		 {
			 msg = "NO OF BAGS IS NULL OR ZERO";
		 } 
		 
 		LOGGER.info("----Exit from LotQrServiceImpl--->>validateLotQrData<<----");
		return msg;
	}

}
