/*
 * A Spring REST controller under /qrProcessingApi serving a mobile app: login, master data
 * download, farmer details, lot ID checks, batch QR scan saves, pending lots and QR modification.
 * Login and the five lookup or update endpoints first compare the client's app version with the
 * latest and compat versions in the static RefreshInMemory.appVersionList; all but login then call
 * authenticateUser, and each hands the request to the shared QRProcessingServiceImpl. The two save
 * endpoints call the service directly. Login and both save endpoints also log request and reply
 * JSON to per-mobile-number files, guarded by isInLogFolder. refreshInMemory reloads the version
 * list that every version check reads.
 */
package com.fenvivio.QRScanApiGJ;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvivio.daoImpl.QRProcessingDaoImpl;
import com.fenvivio.daoImpl.RefreshInMemory;
import com.fenvivio.model.AuthenticationRequestBean;
import com.fenvivio.model.AuthenticationResponseBean;
import com.fenvivio.model.FarmerResponseBean;
import com.fenvivio.model.LotIdRequestBean;
import com.fenvivio.model.LotIdResponseBean;
import com.fenvivio.model.LotQrResponseBean;
import com.fenvivio.model.MasterDownloadRequestBean;
import com.fenvivio.model.MasterDownloadResponse;
import com.fenvivio.model.PendigForModifyRequestBean;
import com.fenvivio.model.PendingForQrModificationResponseBean;
import com.fenvivio.model.QrModificationResonseBean;
import com.fenvivio.model.ResponseBean;
import com.fenvivio.model.SaveLotRequestBean;
import com.fenvivio.model.SaveLotRequestBeanRange;
import com.fenvivio.serviceImpl.QRProcessingServiceImpl;
import com.fenvivio.util.QRProcessingApiConstant;
import com.fenvivio.util.QRProcessingApiConstant.ResponseCodes;
import com.fenvivio.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Spring makes one instance of this controller, so its fields are shared by all concurrent
 * requests; every handler returns HTTP 200 and reports the outcome only through the bean's
 * responseStatus and responseString.
 */
@RestController
@RequestMapping("/qrProcessingApi")
public class QRProcessingController {
	
	private static final Logger LOGGER = LogManager.getLogger(QRProcessingController.class.getName());
	/**
	 * Built with new rather than injected, so this one service object sits outside Spring's
	 * container and is shared by every handler below.
	 */
	QRProcessingServiceImpl oQRProcessingServiceImpl = new QRProcessingServiceImpl();
	QRProcessingDaoImpl oQRProcessingDaoImpl = new QRProcessingDaoImpl();


	/**
	 * Registers a RestTemplate built from Spring Boot's auto-configured RestTemplateBuilder, so
	 * other components can have it injected.
	 */
	@Bean
	public RestTemplate rest(RestTemplateBuilder builder) {
		return builder.build();
	}

	/**
	 * With no method given, any HTTP method on the base path matches; it returns fixed text
	 * without touching the version list, the service or the disk.
	 */
	@RequestMapping("/")
	public String toRead() {
		return "Its Running";
	}
		
	
	/**
	 * Logs the request, checks the app version, asks the service to log the user in, then logs the
	 * reply; unlike the other gated endpoints it does not call authenticateUser first. The request
	 * entry is written before any check, so rejected calls still leave a trace, while the reply
	 * entry is written inside the try, so an exception in the lookup or the service leaves a
	 * request entry with no matching reply.
	 */
	@RequestMapping(value = "/loginUser", produces = "application/json", method = RequestMethod.POST)
	public ResponseEntity<AuthenticationResponseBean> loginUser(@RequestBody AuthenticationRequestBean jsonList) {
		LOGGER.info(new StringBuilder("----Entering QRProcessingController--->>loginUser<<---RequestJSON----")
				.append(jsonList.getAppCode()).append(",").append(jsonList.getAppVersion()).append(",")
				.append(jsonList.getDeviceId()).append(",").append(jsonList.getImeiNo()).append(",").append(jsonList.getMobileNo()).toString());
		AuthenticationResponseBean response = new AuthenticationResponseBean();
		// createDirectories also builds missing parent folders; a failure here is only logged, and
		// the file writes below then fail and are caught on their own.
		Path root = Paths.get(QRProcessingApiConstant.QR_LOG_API_PATH + File.separator + "QRAuthJson");
		Date date = new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		try {
			if (!Files.exists(root)) {
				Files.createDirectories(root);
			}
		} catch (Exception e1) {
			LOGGER.info("Error In creating File::");
		}
		// One log file per mobile number, e.g. mobile 9876543210 gives
		// QR_LOG_API_PATH/QRAuthJson/9876543210.json; a null mobile number turns into null.json
		// through string concatenation.
		String fileName = QRProcessingApiConstant.QR_LOG_API_PATH + File.separator + "QRAuthJson" + File.separator
				+ jsonList.getMobileNo() + ".json";
		File freq = new File(fileName);
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		// The path check comes first: a mobile number that normalizes outside QRAuthJson, such as
		// one holding ../, makes isInLogFolder return false, so nothing is written while the login
		// itself still goes ahead.
		if (!isInLogFolder("QRAuthJson", fileName)) {
			LOGGER.info("Invalid file name for Json request loginUser::");
		} else if (freq.exists() && !freq.isDirectory()) {
			try (FileWriter file = new FileWriter(fileName, true);) {
				file.append(",\n");
				file.append(timestamp + ":");
				file.append(gson.toJson(jsonList));
				file.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// FileOutputStream creates the file and the writer encodes UTF-8 explicitly, whereas
			// the FileWriter in the append branch uses the platform default charset.
			try (FileOutputStream fos = new FileOutputStream(fileName);
					OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8);) {
				writer.append(timestamp + ":");
				gson.toJson(jsonList, writer);
			} catch (Exception e) {
				LOGGER.info("Error Logging Json request loginUser Through API::");
			}
		}
		try {
			// Both versions come from the shared in-memory list that refreshInMemory reloads; any
			// exception in this lookup or in the comparison below, including a null appVersion on
			// which equalsIgnoreCase is called, jumps to the catch and yields RESP_CODE_FAILED.
			String latestVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getLatestAppVersion();
			String compatVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getCompatAppVersion();
			// Case-insensitive exact match against either stored version: with latest "2.1" and
			// compat "2.0", a client on "2.1" or "2.0" passes, while "1.9" gets
			// APP_VERSION_FAILED.
			if (jsonList.getAppVersion().equalsIgnoreCase(latestVersion)
					|| jsonList.getAppVersion().equalsIgnoreCase(compatVersion)) {

				LOGGER.info(new StringBuilder("Authenticate User Data Request String::").append(jsonList).toString());
				// On success the service's bean replaces the blank one, so status and text come
				// wholly from the service's loginUser.
				if (Util.isNeitherNullNorEmpty(jsonList)) {
					response = oQRProcessingServiceImpl.loginUser(jsonList);
				} else {
					response.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
					response.setResponseString("No Data Found");
				}
			} else {
				response.setResponseStatus(ResponseCodes.APP_VERSION_FAILED);
				response.setResponseString("Application Version Not Compatible");
			}
			// String.replace drops every ".json" in the path before the suffix is added, so
			// 9876543210.json becomes 9876543210_response.json in the same folder.
			String fileNameResponse = fileName.replace(".json", "") + "_response.json";
			File fres = new File(fileNameResponse);
			if (!isInLogFolder("QRAuthJson", fileNameResponse)) {
				LOGGER.info("Invalid file name for Json response loginUser::");
			} else if (fres.exists() && !fres.isDirectory()) {
				// The reply entry reuses the request's timestamp, which is what lets a record in
				// the request file be paired with its record in the response file.
				try (FileWriter file = new FileWriter(fileNameResponse, true);) {
					file.append(",\n");
					file.append(timestamp + ":");
					file.append(gson.toJson(response));
					file.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try (FileOutputStream fosResp = new FileOutputStream(fileNameResponse);
						OutputStreamWriter writerResp = new OutputStreamWriter(fosResp, StandardCharsets.UTF_8);) {
					Gson gsonResponse = new GsonBuilder().setPrettyPrinting().create();
					writerResp.append(timestamp + ":");
					gsonResponse.toJson(response, writerResp);
				} catch (Exception e) {
					LOGGER.info("Error Logging Json Response loginUser Through API::");
				}
			}
		} catch (Exception e) {
			// Any failure in the try overrides the status, even if the service had already filled
			// the response, and the reply entry is then not written.
			LOGGER.info(new StringBuilder("Exception in QRProcessingController -->> loginUser").append(e.getStackTrace())
					.append(e.getMessage()).toString());
			response.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			response.setResponseString("EXCEPTION OCCURED");
		}
		LOGGER.info(new StringBuilder("----Exiting QRProcessingController--->>loginUser<<---ResponseJSON----")
				.append(response).toString());
		return new ResponseEntity<AuthenticationResponseBean>(response, HttpStatus.OK);
	}
		
	/**
	 * Version check, then authenticateUser on the same request, then the master data download; no
	 * files are written here. Authentication failure gives AUTH_RESP_CODE_FAILED, a version
	 * mismatch APP_VERSION_FAILED and an exception RESP_CODE_FAILED.
	 */
	@RequestMapping(value = "/mstrDataDownload", method = RequestMethod.POST)
	public ResponseEntity<MasterDownloadResponse> mstrDataDownload(@RequestBody MasterDownloadRequestBean jsonList) {
		LOGGER.info(new StringBuilder("----Entering QRProcessingController--->>mstrDataDownload<<---RequestJSON----")
				.append(jsonList.getAppCode()).append(",").append(jsonList.getAppVersion()).append(",")
				.append(jsonList.getDeviceId()).append(",").append(jsonList.getImeiNo()).append(",").append(jsonList.getMobileNo()).toString());
		// Starts as an empty bean so the failure branches have something to fill; on success it is
		// replaced by the service's own object.
		MasterDownloadResponse oMasterDownloadResponse = new MasterDownloadResponse();
		try {
			
			String latestVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getLatestAppVersion();
			String compatVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getCompatAppVersion();
			if (jsonList.getAppVersion().equalsIgnoreCase(latestVersion)
					|| jsonList.getAppVersion().equalsIgnoreCase(compatVersion)) {				
				// Authentication runs only once the version has passed, so an outdated app is
				// turned away without any authentication work.
				boolean authFlag = oQRProcessingServiceImpl.authenticateUser(jsonList);
				if (authFlag) {
					oMasterDownloadResponse = oQRProcessingServiceImpl.getMasterDownloadData(jsonList);
					// The lists stay null when the service found no data
					LOGGER.info(new StringBuilder("In mstrDataDownload :: Response List of MarketCommodityBean Size : ").append(oMasterDownloadResponse.getMarketCommBean() == null ? 0 : oMasterDownloadResponse.getMarketCommBean().size())
							.append("Response List of MarketList Size : ").append(oMasterDownloadResponse.getMarketList() == null ? 0 : oMasterDownloadResponse.getMarketList().size()).toString());
				} else {
					oMasterDownloadResponse.setResponseStatus(ResponseCodes.AUTH_RESP_CODE_FAILED);
					oMasterDownloadResponse.setResponseString("Authentication Failed");
				}
			} else {
				oMasterDownloadResponse.setResponseStatus(ResponseCodes.APP_VERSION_FAILED);
				oMasterDownloadResponse.setResponseString("Application Version Not Compatible");
			}

		} catch (Exception Ex) {
			LOGGER.info(new StringBuilder("Exception mstrDataDownload in QRProcessingController").append(Ex.getMessage())
					.append(Ex.getStackTrace()).toString());
			oMasterDownloadResponse.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oMasterDownloadResponse.setResponseString("EXCEPTION OCCURED");
		}
		LOGGER.info(" Exiting mstrDataDownload in QRProcessingController");
		return new ResponseEntity<MasterDownloadResponse>(oMasterDownloadResponse, HttpStatus.OK);
	}
		
	// ========================Fetching Farmer Details=================================//
	
	@RequestMapping(value = "/getFarmerDetails", method = RequestMethod.POST)
	public ResponseEntity<FarmerResponseBean> getFarmerDetails(@RequestBody LotIdRequestBean jsonList) {

		// Same gate as mstrDataDownload: version check, then authenticateUser, then the service's
		// farmer lookup; the client receives either the service's bean or a status and text set
		// here.
		LOGGER.info(new StringBuilder("----Entering QRProcessingController--->>getFarmerDetails<<---RequestJSON----")
				.append(jsonList.getAppCode()).append(",").append(jsonList.getAppVersion()).append(",")
				.append(jsonList.getCenter()).append(",").append(jsonList.getCommodity()).append(",")
				.append(jsonList.getFarmTacId()).toString());
		FarmerResponseBean oFarmerResponseBean = new FarmerResponseBean();
		try {
			String latestVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getLatestAppVersion();
			String compatVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getCompatAppVersion();
			if (jsonList.getAppVersion().equalsIgnoreCase(latestVersion) || jsonList.getAppVersion().equalsIgnoreCase(compatVersion)) {
				boolean authFlag = oQRProcessingServiceImpl.authenticateUser(jsonList);
			if (authFlag) {
			oFarmerResponseBean = oQRProcessingServiceImpl.getFarmerDetails(jsonList);			
			} else {
				oFarmerResponseBean.setResponseStatus(ResponseCodes.AUTH_RESP_CODE_FAILED);
				oFarmerResponseBean.setResponseString("Authentication Failed");
			}
			} else {
				oFarmerResponseBean.setResponseStatus(ResponseCodes.APP_VERSION_FAILED);
				oFarmerResponseBean.setResponseString("Application Version Not Compatible");
			}
		} catch (Exception Ex) {
			LOGGER.info(new StringBuilder("Exception getFarmerDetails in QRProcessingController")
					.append(Ex.getMessage()).append(Ex.getStackTrace()).toString());
			oFarmerResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oFarmerResponseBean.setResponseString("EXCEPTION OCCURED");
		}
		LOGGER.info("Exiting getFarmerDetails");
		return new ResponseEntity<FarmerResponseBean>(oFarmerResponseBean, HttpStatus.OK);
	}

	/**
	 * Runs one SaveLotRequestBean, the same type the batch save endpoint takes in a list, through
	 * the version and authentication gate and returns the service's ResponseBean unchanged.
	 */
	@RequestMapping(value = "/checkForValidLotId", method = RequestMethod.POST)
	public ResponseEntity<ResponseBean> checkForValidLotId(@RequestBody SaveLotRequestBean jsonList) {
		
		LOGGER.info(new StringBuilder("----Entering QRProcessingController--->>checkForValidLotId<<---RequestJSON----")
				.append(jsonList.getAppCode()).append(",").append(jsonList.getAppVersion()).append(",")
				.append(jsonList.getCenter()).append(",").append(jsonList.getCommodity())
				.append(",").append(jsonList.getLotReffNo())
				.toString());
		ResponseBean oResponseBean = new ResponseBean();
		try {
			String latestVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getLatestAppVersion();
			String compatVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getCompatAppVersion();
			if (jsonList.getAppVersion().equalsIgnoreCase(latestVersion) || jsonList.getAppVersion().equalsIgnoreCase(compatVersion)) {
				boolean authFlag = oQRProcessingServiceImpl.authenticateUser(jsonList);
			if (authFlag) {
				oResponseBean = oQRProcessingServiceImpl.checkForValidLotId(jsonList);			
			} else {
				oResponseBean.setResponseStatus(ResponseCodes.AUTH_RESP_CODE_FAILED);
				oResponseBean.setResponseString("Authentication Failed");
			}
		} else {
			oResponseBean.setResponseStatus(ResponseCodes.APP_VERSION_FAILED);
			oResponseBean.setResponseString("Application Version Not Compatible");
		}
		} catch (Exception Ex) {
			LOGGER.info(new StringBuilder("Exception checkForValidLotId in QRProcessingController")
					.append(Ex.getMessage()).append(Ex.getStackTrace()).toString());
			oResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oResponseBean.setResponseString("EXCEPTION OCCURED");
		}
		LOGGER.info("Exiting checkForValidLotId");
		return new ResponseEntity<ResponseBean>(oResponseBean, HttpStatus.OK);
	}	

	
	/**
	 * Passes a batch of scan records to processQrScanData with no version check or
	 * authenticateUser call in this method. Request and reply are logged under ScanQR, keyed only
	 * by the first record's mobile number, so a batch holding several numbers lands in that one
	 * number's file.
	 */
	@RequestMapping(value = "/saveQrDetails", produces = "application/json", method = RequestMethod.POST)
	public ResponseEntity<List<LotQrResponseBean>> saveQrDetails(@RequestBody List<SaveLotRequestBean> jsonList) {
		LOGGER.info(new StringBuilder("----Entering QRProcessingController--->>saveQrDetails<<---RequestJSON Size----").append(jsonList.size()).toString());
		List<LotQrResponseBean> response = new ArrayList<LotQrResponseBean>();
		Date date = new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		Path root = Paths.get(QRProcessingApiConstant.QR_LOG_API_PATH + File.separator + "ScanQR");
	    try {
		if (!Files.exists(root)) {
			Files.createDirectories(root);
		}
	    } catch (Exception e1) {
		LOGGER.info("Error In creating File::");
	    }
		// An empty list puts "null" into the name, so every empty batch logs to ScanQR/null.json.
		String fileName = QRProcessingApiConstant.QR_LOG_API_PATH + File.separator + "ScanQR" + File.separator + (jsonList.isEmpty() ? null : jsonList.get(0).getMobileNo())
				+ ".json";
		File freq = new File(fileName);
		// Only fields marked @Expose reach the request log; the reply below is serialized with a
		// plain Gson, so all of its fields are written.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
		if (!isInLogFolder("ScanQR", fileName)) {
			LOGGER.info("Invalid file name for Json request saveQrDetails::");
		} else if (freq.exists() && !freq.isDirectory()) {
			try (FileWriter file = new FileWriter(fileName, true);) {
				file.append(",\n");
				file.append(timestamp + ":");
				file.append(gson.toJson(jsonList));
				file.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try (FileOutputStream fos = new FileOutputStream(fileName);
					OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8);) {
				writer.append(timestamp + ":");
				gson.toJson(jsonList, writer);
			} catch (Exception e) {
				LOGGER.info("Error QrDetails Json request saveQrDetails Through API::");
			}
		}
				
		try {
			LOGGER.info(new StringBuilder("Farmer QrDetails Data Request String::").append(Arrays.toString(jsonList.toArray())).toString());
			// An empty list, e.g. [], takes the else branch, and the client receives a one-element
			// list carrying RESP_CODE_FAILED, "No Data Found" and the request time.
			if (Util.isNeitherNullNorEmpty(jsonList) && !jsonList.isEmpty() && jsonList.size() != 0) {
					response = oQRProcessingServiceImpl.processQrScanData(jsonList);			
			} else {					
					LotQrResponseBean resObj = new LotQrResponseBean();
					resObj.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
					resObj.setResponseString("No Data Found");	
					resObj.setResponseTime(timestamp);
					response.add(resObj);
			}
			// Derived as in loginUser, giving ScanQR/<mobile>_response.json next to the request
			// file.
			String fileNameResponse = fileName.replace(".json", "") + "_response.json";
			File fres = new File(fileNameResponse);
			Gson gsonResponse = new GsonBuilder().setPrettyPrinting().create();
			if (!isInLogFolder("ScanQR", fileNameResponse)) {
				LOGGER.info("Invalid file name for Json response saveQrDetails::");
			} else if (fres.exists() && !fres.isDirectory()) {
				try (FileWriter file = new FileWriter(fileNameResponse, true);) {
					file.append(",\n");
					file.append(timestamp + ":");
					file.append(gsonResponse.toJson(response));
					file.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try (FileOutputStream fosResp = new FileOutputStream(fileNameResponse);
						OutputStreamWriter writerResp = new OutputStreamWriter(fosResp, StandardCharsets.UTF_8);) {
					writerResp.append(timestamp + ":");
					gsonResponse.toJson(response, writerResp);
				} catch (Exception e) {
					LOGGER.info("Error Logging Json Response loginUser Through API::");
				}
			}
		} catch (Exception e) {
			// This catch only logs: if processQrScanData throws, response is still the empty list
			// created at the start, the client gets [] with HTTP 200, and no reply entry is
			// written.
			LOGGER.info(new StringBuilder("Exception in QRProcessingController -->> saveQrDetails")
					.append(e.getStackTrace()).append(e.getMessage()).toString());
		}
		LOGGER.info(new StringBuilder("----Exiting QRProcessingController--->>saveQrDetails<<---ResponseJSON----")
				.append(response).toString());
		return new ResponseEntity<List<LotQrResponseBean>>(response, HttpStatus.OK);
	}
	
	/**
	 * Reloads the version list that every version check reads, through a fresh RefreshInMemory
	 * instance; because appVersionList is static, the reload is seen by all handlers. There is no
	 * version or authentication gate, no body is returned, and a failed reload is only logged.
	 */
	@RequestMapping(value = "/refreshInMemory", produces = "application/json", method = RequestMethod.POST)
	public void refreshInMemory() {
		LOGGER.info(" Inside QRProcessingController -->> refreshInMemory method ");
		RefreshInMemory oRefreshInMemory = new RefreshInMemory();
		try {
			oRefreshInMemory.RefreshVersionList();
		} catch (Exception e) {
			LOGGER.info(new StringBuilder("Exception in QRProcessingController -->> refreshInMemory")
					.append(e.getStackTrace()).append(e.getMessage()).toString());
		}
		LOGGER.info("Exiting QRProcessingController -->> refreshInMemory method ");
	}

	/**
	 * Mirrors saveQrDetails for SaveLotRequestBeanRange records sent to the service's
	 * saveQrDetailsRange. It writes to the same ScanQR/<mobile>.json and _response.json files, so
	 * single and range saves by one mobile number interleave in one log; empty-list and exception
	 * outcomes match saveQrDetails.
	 */
	@RequestMapping(value = "/saveQrDetailsRange", produces = "application/json", method = RequestMethod.POST)
	public ResponseEntity<List<LotQrResponseBean>> saveQrDetailsRange(@RequestBody List<SaveLotRequestBeanRange> jsonList) {
		LOGGER.info(new StringBuilder("----Entering QRProcessingController--->>saveQrDetailsRange<<---RequestJSON Size----").append(jsonList.size()).toString());
		List<LotQrResponseBean> response = new ArrayList<LotQrResponseBean>();
		Date date = new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		Path root = Paths.get(QRProcessingApiConstant.QR_LOG_API_PATH + File.separator + "ScanQR");
	    try {
		if (!Files.exists(root)) {
			Files.createDirectories(root);
		}
	    } catch (Exception e1) {
		LOGGER.info("Error In creating File::");
	    }
		String fileName = QRProcessingApiConstant.QR_LOG_API_PATH + File.separator + "ScanQR" + File.separator + (jsonList.isEmpty() ? null : jsonList.get(0).getMobileNo())
				+ ".json";
		File freq = new File(fileName);		
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
		if (!isInLogFolder("ScanQR", fileName)) {
			LOGGER.info("Invalid file name for Json request saveQrDetailsRange::");
		} else if (freq.exists() && !freq.isDirectory()) {
			try (FileWriter file = new FileWriter(fileName, true);) {
				file.append(",\n");
				file.append(timestamp + ":");
				file.append(gson.toJson(jsonList));
				file.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try (FileOutputStream fos = new FileOutputStream(fileName);
					OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8);) {
				writer.append(timestamp + ":");
				gson.toJson(jsonList, writer);
			} catch (Exception e) {
				LOGGER.info("Error QrDetails Json request saveQrDetailsRange Through API::");
			}
		}
			
		try {
			LOGGER.info(new StringBuilder("Farmer QrDetails Data Request String::").append(Arrays.toString(jsonList.toArray())).toString());
			if (Util.isNeitherNullNorEmpty(jsonList) && !jsonList.isEmpty() && jsonList.size() != 0) {
					response = oQRProcessingServiceImpl.saveQrDetailsRange(jsonList);				
			} else {					
					LotQrResponseBean resObj = new LotQrResponseBean();
					resObj.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
					resObj.setResponseString("No Data Found");	
					resObj.setResponseTime(timestamp);
					response.add(resObj);
			}
			String fileNameResponse = fileName.replace(".json", "") + "_response.json";
			File fres = new File(fileNameResponse);
			Gson gsonResponse = new GsonBuilder().setPrettyPrinting().create();
			if (!isInLogFolder("ScanQR", fileNameResponse)) {
				LOGGER.info("Invalid file name for Json response saveQrDetailsRange::");
			} else if (fres.exists() && !fres.isDirectory()) {
				try (FileWriter file = new FileWriter(fileNameResponse, true);) {
					file.append(",\n");
					file.append(timestamp + ":");
					file.append(gsonResponse.toJson(response));
					file.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try (FileOutputStream fosResp = new FileOutputStream(fileNameResponse);
					OutputStreamWriter writerResp = new OutputStreamWriter(fosResp, StandardCharsets.UTF_8);) {
					writerResp.append(timestamp + ":");
					gsonResponse.toJson(response, writerResp);
				} catch (Exception e) {
					LOGGER.info("Error Logging Json Response saveQrDetailsRange Through API::");
				}
			}
		} catch (Exception e) {
			LOGGER.info(new StringBuilder("Exception in QRProcessingController -->> saveQrDetailsRange")
					.append(e.getStackTrace()).append(e.getMessage()).toString());
		}
		LOGGER.info(new StringBuilder("----Exiting QRProcessingController--->>saveQrDetailsRange<<---ResponseJSON----")
				.append(response).toString());
		return new ResponseEntity<List<LotQrResponseBean>>(response, HttpStatus.OK);
	}
	
	/**
	 * Takes the same LotIdRequestBean as getFarmerDetails and runs it through the same version and
	 * authentication gate before asking the service for pending lots.
	 */
	@RequestMapping(value = "/getPendingScanLotId", method = RequestMethod.POST)
	public ResponseEntity<LotIdResponseBean> getPendingScanLotId(@RequestBody LotIdRequestBean jsonList) {

		LOGGER.info(new StringBuilder("----Entering QRProcessingController--->>getPendingScanLotId<<---RequestJSON----")
				.append(jsonList.getAppCode()).append(",").append(jsonList.getAppVersion()).append(",")
				.append(jsonList.getCenter()).append(",").append(jsonList.getCommodity()).append(",")
				.append(jsonList.getFarmTacId()).toString());
		LotIdResponseBean oLotIdResponseBean = new LotIdResponseBean();
		try {
			String latestVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getLatestAppVersion();
			String compatVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getCompatAppVersion();
			if (jsonList.getAppVersion().equalsIgnoreCase(latestVersion) || jsonList.getAppVersion().equalsIgnoreCase(compatVersion)) {
				boolean authFlag = oQRProcessingServiceImpl.authenticateUser(jsonList);
			if (authFlag) {
			oLotIdResponseBean = oQRProcessingServiceImpl.getPendingScanLotId(jsonList);			
			} else {
				oLotIdResponseBean.setResponseStatus(ResponseCodes.AUTH_RESP_CODE_FAILED);
				oLotIdResponseBean.setResponseString("Authentication Failed");
			}
		} else {
			oLotIdResponseBean.setResponseStatus(ResponseCodes.APP_VERSION_FAILED);
			oLotIdResponseBean.setResponseString("Application Version Not Compatible");
		}
		} catch (Exception Ex) {
			LOGGER.info(new StringBuilder("Exception getPendingScanLotId in QRProcessingController")
					.append(Ex.getMessage()).append(Ex.getStackTrace()).toString());
			oLotIdResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oLotIdResponseBean.setResponseString("EXCEPTION OCCURED");
		}
		LOGGER.info("Exiting getPendingScanLotId");
		return new ResponseEntity<LotIdResponseBean>(oLotIdResponseBean, HttpStatus.OK);
	}	
		
	/**
	 * Version and authentication gate, then the service's list of QR entries awaiting
	 * modification; updateQrData below takes the same request bean type.
	 */
	@RequestMapping(value = "/getQrForModification", method = RequestMethod.POST)
	public ResponseEntity<PendingForQrModificationResponseBean> getQrForModification(@RequestBody PendigForModifyRequestBean jsonList) {
		LOGGER.info(new StringBuilder("----Entering QRProcessingController--->>getQrForModification<<---RequestJSON----")
				.append(jsonList.getAppCode()).append(",").append(jsonList.getAppVersion()).append(",").append(jsonList.getCenter())
				.toString());
		PendingForQrModificationResponseBean oPendingForQrModificationResponseBean = new PendingForQrModificationResponseBean();
			try {				
				String latestVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getLatestAppVersion();
				String compatVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getCompatAppVersion();
				// Checking app version compatibility
				if (jsonList.getAppVersion().equalsIgnoreCase(latestVersion) || jsonList.getAppVersion().equalsIgnoreCase(compatVersion)){
					boolean authFlag = oQRProcessingServiceImpl.authenticateUser(jsonList);
					if (authFlag) {
						oPendingForQrModificationResponseBean = oQRProcessingServiceImpl.getQrForModification(jsonList);
					} else {
						oPendingForQrModificationResponseBean.setResponseStatus(ResponseCodes.AUTH_RESP_CODE_FAILED);
						oPendingForQrModificationResponseBean.setResponseString("Authentication Failed");
					}
				} else {
					oPendingForQrModificationResponseBean.setResponseStatus(ResponseCodes.APP_VERSION_FAILED);
					oPendingForQrModificationResponseBean.setResponseString("Application Version Not Compatible");
				}
				
			} catch (Exception Ex) {
				LOGGER.info(new StringBuilder("Exception getQrForModification in QRProcessingController").append(Ex.getMessage()).append(Ex.getStackTrace()).toString());
				oPendingForQrModificationResponseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
				oPendingForQrModificationResponseBean.setResponseString("EXCEPTION OCCURED");
			}
		LOGGER.info("Exiting getQrForModification");
		return new ResponseEntity<PendingForQrModificationResponseBean>(oPendingForQrModificationResponseBean, HttpStatus.OK);
	}
		
	/**
	 * Unlike the other gated endpoints, this one stamps responseTime on every branch except the
	 * catch, so an exception reply carries whatever time the bean held before the failure, or none
	 * on a fresh bean.
	 */
	@RequestMapping(value = "/updateQrData", method = RequestMethod.POST)
	public ResponseEntity<QrModificationResonseBean> updateQrData(@RequestBody PendigForModifyRequestBean jsonList) {
		
		LOGGER.info(new StringBuilder("----Entering QRProcessingController--->>updateQrData<<---RequestJSON----")
				.append(jsonList.getAppCode()).append(",").append(jsonList.getAppVersion()).append(",").append(jsonList.getCenter())
				.toString());
		QrModificationResonseBean oQrModificationResonseBean = new QrModificationResonseBean();
		Date date = new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		try {
			String latestVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getLatestAppVersion();
			String compatVersion = RefreshInMemory.appVersionList.get(jsonList.getAppCode()).getCompatAppVersion();
			if (jsonList.getAppVersion().equalsIgnoreCase(latestVersion) || jsonList.getAppVersion().equalsIgnoreCase(compatVersion)) {
				boolean authFlag = oQRProcessingServiceImpl.authenticateUser(jsonList);
			if (authFlag) {
				oQrModificationResonseBean = oQRProcessingServiceImpl.updateQrData(jsonList);
				oQrModificationResonseBean.setResponseTime(timestamp);
				// Overwrites any state the service put on the bean with the fixed value "GJ", and
				// only on the authenticated path.
				oQrModificationResonseBean.setState("GJ");
			} else {
				oQrModificationResonseBean.setResponseTime(timestamp);
				oQrModificationResonseBean.setResponseStatus(ResponseCodes.AUTH_RESP_CODE_FAILED);
				oQrModificationResonseBean.setResponseString("Authentication Failed");
			}
		} else {
			oQrModificationResonseBean.setResponseTime(timestamp);
			oQrModificationResonseBean.setResponseStatus(ResponseCodes.APP_VERSION_FAILED);
			oQrModificationResonseBean.setResponseString("Application Version Not Compatible");
		}
		} catch (Exception Ex) {
			LOGGER.info(new StringBuilder("Exception updateQrData in QRProcessingController")
					.append(Ex.getMessage()).append(Ex.getStackTrace()).toString());
			oQrModificationResonseBean.setResponseStatus(ResponseCodes.RESP_CODE_FAILED);
			oQrModificationResonseBean.setResponseString("EXCEPTION OCCURED");
		}
		LOGGER.info("Exiting updateQrData");
		return new ResponseEntity<QrModificationResonseBean>(oQrModificationResonseBean, HttpStatus.OK);
	}

	/**
	 * Works purely on names, without consulting the file system: both paths are made absolute
	 * against the working directory and normalized, so "." and ".." segments are resolved before
	 * comparing. For example, ScanQR/../x.json normalizes to the parent folder and fails.
	 * startsWith compares whole path elements, so a base of .../ScanQR does not match
	 * .../ScanQR2/x.json. The folder itself is refused, and an unparsable name returns false
	 * instead of throwing.
	 */
	private static boolean isInLogFolder(String folder, String fileName) {
		try {
			Path base = Paths.get(QRProcessingApiConstant.QR_LOG_API_PATH + File.separator + folder).toAbsolutePath().normalize();
			Path file = Paths.get(fileName).toAbsolutePath().normalize();
			return file.startsWith(base) && !file.equals(base);
		} catch (InvalidPathException e) {
			return false;
		}
	}
}
