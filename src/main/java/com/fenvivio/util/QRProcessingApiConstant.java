/*
 * Holds settable static API settings plus nested interfaces of fixed codes, flags, keys and
 * response texts for callers to share.
 */
package com.fenvivio.util;

public class QRProcessingApiConstant {

	/**
	 * These four fields are mutable and start empty, so they hold nothing until assigned at
	 * runtime.
	 */
	public static String SERVER_INSTANCE = "";
	public static String ORG_INSTANCE_ID = "";
	public static String QR_LOG_API_PATH = "";
	public static String APP_CODE = "";

	/**
	 * Interface fields are implicitly public static final, so every value below is a compile-time
	 * constant.
	 */
	public interface Constants {
		String NAFED = "NAFED";
		String MSP = "MSP";
		String FCI = "FCI";
		String SUCCESS = "SUCCESS";
		String NO_RECORD_FOUND = "No Data Found";
		String ONE = "1";
		String ZERO = "0";
		String PSS_SCHEME = "PSS";
		String PSF_SCHEME = "PSF";
		String MSP_UOM = "Rs/Quintal";
		String YES = "Y";
		String NO = "N";
		/**
		 * NO_ERROR is the only long here; every other member of this interface is a String.
		 */
		long NO_ERROR = 44000;
		String TOKEN = "T";
		String TOKEN_ID = "TOKEN";
		String LOT_STATUS = "S";
		String QR_SAVE = "ScanQR";
		String AUTH_RESPONSE_JSON = "QRAuthJson";
		String DROP_DOWN_TYPE = "QR";
		String ACTIVE="A";
		String APP_CODE_QR="QS";
		String RANGE="R";
		String SCAN="S";
		String TXN_ID = "TXNGJ";
		String LOT_QR_CODE = "LQC";
		String ERROR_RANGE_QR ="NO OF BAGS ARE NULL OR ZERO OR QR RANGE LENGTH EXCEEDS";
	}

	public interface KeyConstant {
		String FARMER_ID = "FI";
		String LOT_REFF_NO = "LF";
	}

	/**
	 * The int codes run from 0 to 3, alongside fixed message Strings.
	 */
	public interface ResponseCodes {
		int RESP_CODE_FAILED = 0;
		int RESP_CODE_SUCCESS = 1;
		int AUTH_RESP_CODE_FAILED = 2;
		int APP_VERSION_FAILED = 3;
		String RESP_ERROR_MSG = "No Data Found";
		String LOGIN_FAILED = "Unable to Login,Mapping does not Exists";
		String SUCCESS_MSG = "SUCCESS";
		String FAILURE_MSG = "FAILED";
		String EXCEPTION = "EXCEPTION OCCURED";
		String AUTHENTICATIN_FAILED = "Authentication Failed";
		String NO_LOT_AVLBL_FOR_SCAN = "No Lots available for Scan";
		String COUNT_EXCEED = "SCAN BAG COUNT EXCEEDED";
		String ALREADY_SCAN = "Already Scan";
		String INVALID_TOKEN = "Invalid Token";
		String APPLICATION_VERSION_NOT_COMPATIBLE = "Application Version Not Compatible";
	}

}
