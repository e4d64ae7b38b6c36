/*
 * Starts the service once against a freshly rebuilt test database, then checks each endpoint by
 * posting JSON over HTTP and reading back the response, the database rows and the JSON log files.
 * The start method seeds the reference tables, picks a free port, sets system properties and calls
 * the application's main, leaving the shared base URL and log directory in static fields for every
 * test. Request bodies are built in layers: login gives the app and device fields, auth adds a
 * token from a real /loginUser call, and lot, bag, range and modify add job fields on a deep copy.
 * All tests share one running service and one database, so each uses its own lot and transaction
 * codes and inserts the QR rows it needs through row.
 */
package com.fenvivio.QRScanApiGJ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenvivio.configuration.NemlConfigDB;
import com.fenvivio.configuration.NemlConfiguration;
import com.fenvivio.configuration.NemlDBUtil;
import com.fenvivio.daoImpl.RefreshInMemory;
import com.fenvivio.util.QRProcessingApiConstant;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts the service through QRProcessingApiApplication.main against the database qrscan_test,
 * whose tables are recreated from the shipped schema, and calls it over HTTP.
 */
class QRProcessingApiTest {

	static final ObjectMapper MAPPER = new ObjectMapper();
	static final HttpClient HTTP = HttpClient.newHttpClient();
	/**
	 * Tests reach the database directly over JDBC with this URL, alongside the running service
	 * that uses the same database.
	 */
	static final String DB_URL = "jdbc:postgresql://localhost:5432/qrscan_test";
	/**
	 * IMEI and MOBILE are the device of the first mapping seeded in start, whose user is U01 in
	 * market M01.
	 */
	static final String IMEI = "356000000000001";
	static final String MOBILE = "9800000001";
	static String base;
	static Path logDir;

	@BeforeAll
	static void start() throws Exception {
		// Dropping and recreating the public schema gives every run empty tables; the shipped
		// schema file is appended as text and sent in the same execute.
		sql("drop schema public cascade; create schema public; "
				+ Files.readString(Paths.get("src/main/resources/schema.sql")));
		// Seeds app code QS with the versions 1.2 and 1.1; login sends 1.2, the check below reads
		// 1.1 as the compat version, and the guard test shows 0.9 refused.
		sql("insert into app_version_tracker values ('QS', '1.2', '1.1', 'DFLT')");
		// The first mapping takes MOBILE and IMEI as bound parameters; the second has no device
		// id, which the device-binding login test relies on.
		sql("insert into application_mobile_map (amm_market_code, amm_mobile_no, amm_imei_no, amm_is_active, amm_app_code, amm_user_id)"
				+ " values ('M01', ?, ?, 'Y', 'QS', 'U01'), ('M01', '9800000002', '356000000000002', 'Y', 'QS', 'U02')", MOBILE, IMEI);
		// U01 is mapped to M01 only, so the master data test sees centre C01 and not C09, which
		// belongs to M02.
		sql("insert into user_market_mapping values ('U01', 'M01')");
		sql("insert into market_mstr values ('M01', 'Rajkot Center'), ('M02', 'Surat Center')");
		sql("insert into upp_api_market_mapping values ('C01', 'M01', 'GJ'), ('C09', 'M02', 'GJ')");
		// GRAM is a GJ commodity and WHEAT an MP one, so the master data test finds exactly one
		// commodity.
		sql("insert into upp_api_commodity_mapping values ('GR', 'PU', 'GRAM', 'PULSES', 'RABI2026', 'GJ'), ('WH', 'CE', 'WHEAT', 'CEREALS', 'RABI2026', 'MP')");
		// F01 and F02 give the farmer names that farmer lookup and the pending lot list return.
		sql("insert into md_farmer_registration values ('F01', 'Ramesh Patel', '9811111111', 'DOC1', 'GJ'), ('F02', 'Suresh Shah', '9822222222', 'DOC2', 'GJ')");
		logDir = Files.createTempDirectory("qr-logs");
		int port;
		// Port 0 makes the operating system choose a free port; the socket is closed at once so
		// the service can bind the same port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The properties are set before main so the starting service reads them: both database
		// names point to the test database and logs go to the temp directory.
		System.setProperty("server.port", String.valueOf(port));
		System.setProperty("DATABASE_NAME", "qrscan_test");
		System.setProperty("CD_DATABASE_NAME", "qrscan_test");
		System.setProperty("QR_LOG_API_PATH", logDir.toString());
		// base is built only after main returns, and the tests below assume the service is already
		// answering by then.
		QRProcessingApiApplication.main(new String[0]);
		base = "http://localhost:" + port + "/qrProcessingApi";
	}

	// ---- one test a job ----

	@Test
	void startLoadsSettingsAndVersionsAndAnswersAlive() throws Exception {
		// A plain GET on the root path is the liveness check and returns the fixed text compared
		// below.
		HttpResponse<String> alive = HTTP.send(HttpRequest.newBuilder(URI.create(base + "/")).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals("Its Running", alive.body());
		assertEquals("QS", QRProcessingApiConstant.APP_CODE);
		assertEquals(logDir.toString(), QRProcessingApiConstant.QR_LOG_API_PATH);
		assertTrue(QRProcessingApiConstant.SERVER_INSTANCE.matches("\\d{3}"));
		// The version map is read at start, so the seeded compat version is already present
		// without a refresh.
		assertEquals("1.1", RefreshInMemory.appVersionList.get("QS").getCompatAppVersion());
		// a pool that has started refuses new settings, and loadDB says so
		NemlDBUtil.getConnection().close();
		// The second context is only a source of settings and is closed by the try block once the
		// check is done.
		try (AnnotationConfigApplicationContext settings = new AnnotationConfigApplicationContext(NemlConfiguration.class)) {
			assertThrows(IllegalStateException.class, () -> NemlDBUtil.loadDB(settings.getBean(NemlConfigDB.class)));
		}
	}

	@Test
	void loginStoresNewTokenAndLogsJson() throws Exception {
		JsonNode res = post("/loginUser", login(IMEI, MOBILE, null));
		assertEquals(1, res.get("responseStatus").asInt());
		String token = res.get("token").asText();
		// A token is T, then digits, then 32 lowercase hex characters.
		assertTrue(token.matches("T\\d+[0-9a-f]{32}"));
		assertEquals("U01", res.get("userId").asText());
		// The new token must be stored both on the device mapping and in the token to user table.
		assertEquals(List.of(token), column("select token_id from application_mobile_map where amm_imei_no=?", IMEI));
		assertEquals(List.of("U01"), column("select user_id from user_token_mapping where token_id=?", token));
		// The request and the response are logged as separate files named by the mobile number
		// under QRAuthJson.
		assertTrue(Files.readString(logDir.resolve("QRAuthJson/" + MOBILE + ".json")).contains(IMEI));
		assertTrue(Files.readString(logDir.resolve("QRAuthJson/" + MOBILE + "_response.json")).contains(token));
	}

	@Test
	void masterDataHasGujaratCommoditiesAndTheUsersMarkets() throws Exception {
		JsonNode res = post("/mstrDataDownload", auth());
		assertEquals(1, res.get("responseStatus").asInt());
		assertEquals(1, res.get("marketCommBean").size());
		assertEquals("GRAM", res.get("marketCommBean").get(0).get("nemlCommodityId").asText());
		assertEquals(1, res.get("marketList").size());
		assertEquals("C01", res.get("marketList").get(0).get("nicCenterCode").asText());
		assertEquals("Rajkot Center", res.get("marketList").get(0).get("centerName").asText());
	}

	@Test
	void farmerDetailsFoundOrNoData() throws Exception {
		// put on the auth node adds the farmer id to the same body that carries the fresh token.
		JsonNode res = post("/getFarmerDetails", auth().put("farmTacId", "F02"));
		assertEquals(1, res.get("responseStatus").asInt());
		assertEquals("Suresh Shah", res.get("farmName").asText());
		// An unknown farmer is status 0 with No Data Found, not an error.
		res = post("/getFarmerDetails", auth().put("farmTacId", "F99"));
		assertEquals(0, res.get("responseStatus").asInt());
		assertEquals("No Data Found", res.get("responseString").asText());
	}

	@Test
	void lotIsValidUntilItHasQrRows() throws Exception {
		ObjectNode req = auth().put("center", "C01").put("lotReffNo", "LV1");
		// Lot LV1 at C01 has no QR rows yet, so it is still valid; one inserted row below turns it
		// invalid.
		assertEquals("Valid Lot", post("/checkForValidLotId", req).get("responseString").asText());
		row("TXV1", "C01", "LV1", "F01", 2, "QV1");
		assertEquals("Invalid Lot", post("/checkForValidLotId", req).get("responseString").asText());
	}

	@Test
	void saveQrDetailsStagesValidatesAndSavesInOneBatch() throws Exception {
		ObjectNode a = auth();
		// Both bags belong to lot LS1 with noOfBags 2, so both fit; the reply is an array with one
		// result for each item, in the same order.
		JsonNode res = post("/saveQrDetails", list(bag(a, "LS1", "1", "QS1", 2), bag(a, "LS1", "2", "QS2", 2)));
		assertEquals(2, res.size());
		for (JsonNode item : res) {
			assertEquals(1, item.get("responseStatus").asInt());
		}
		List<String> txns = column("select transactionid from upp_data_upld_ins_procqr where unique_lot_txn_no='LS1' order by qr_code");
		// Ordering by qr_code puts QS1 before QS2, which matches the order of the results.
		assertEquals(List.of(res.get(0).get("txnId").asText(), res.get(1).get("txnId").asText()), txns);
		assertTrue(txns.get(0).matches("TXNGJ\\d{10}"));
		List<String> batches = column("select distinct batchno from upp_data_upld_ins_procqr where unique_lot_txn_no='LS1'");
		// Every row saved by one request shares one batch number, LQC followed by ten digits.
		assertEquals(1, batches.size());
		assertTrue(batches.get(0).matches("LQC\\d{10}"));
		// The temp upload table gets the same transaction ids as the main QR table.
		assertEquals(txns, column("select transactionid from upp_temp_qr_upload where unique_lot_txn_no='LS1' order by qr_code"));
		assertTrue(Files.readString(logDir.resolve("ScanQR/" + MOBILE + ".json")).contains("QS2"));
	}

	@Test
	void saveQrDetailsRangeExpandsTheRange() throws Exception {
		// One range item becomes three rows: start 7000 with 3 bags gives 7000, 7001 and 7002 with
		// serials BAG1 to BAG3, yet the reply holds one result.
		JsonNode res = post("/saveQrDetailsRange", list(range(auth(), "LR1", "7000", 3)));
		assertEquals(1, res.size());
		assertEquals(1, res.get(0).get("responseStatus").asInt());
		assertEquals(List.of("7000 BAG1", "7001 BAG2", "7002 BAG3"), column(
				"select qr_code || ' ' || bag_serial_no from upp_data_upld_ins_procqr where unique_lot_txn_no='LR1' order by qr_code"));
		assertEquals(1, column("select distinct batchno from upp_data_upld_ins_procqr where unique_lot_txn_no='LR1'").size());
	}

	@Test
	void pendingLotsCountScannedAndRemainingBags() throws Exception {
		// LP1 has 3 bags and one scanned, so it stays pending; LP2 has 1 bag and one scanned, so
		// it is done and not listed.
		row("TXP1", "CP", "LP1", "F01", 3, "QP1");
		row("TXP2", "CP", "LP2", "F01", 1, "QP2");
		JsonNode res = post("/getPendingScanLotId", auth().put("center", "CP"));
		assertEquals(1, res.get("totalNoOfRows").asInt());
		JsonNode lot = res.get("lotIdList").get(0);
		assertEquals("LP1", lot.get("lotReffNo").asText());
		assertEquals("Ramesh Patel", lot.get("farmName").asText());
		// noOfBags comes back as text, while the scanned and remaining counts are numbers: 3 bags
		// minus 1 scanned leaves 2.
		assertEquals("3", lot.get("noOfBags").asText());
		assertEquals(1, lot.get("total_scan_bag").asInt());
		assertEquals(2, lot.get("remaining_scan_bag").asInt());
	}

	@Test
	void qrForModificationListsUnarchivedRowsAndTheirLots() throws Exception {
		row("TXM1", "CM", "LM1", "F01", 2, "QM1");
		row("TXM2", "CM", "LM2", "F01", 2, "QM2");
		row("TXM3", "CM", "LM3", "F01", 2, "QM3");
		// Marking TXM3 with record status A removes it from the list for modification along with
		// its lot.
		sql("update upp_data_upld_ins_procqr set record_status='A' where transactionid='TXM3'");
		JsonNode res = post("/getQrForModification", auth().put("center", "CM"));
		assertEquals(2, res.get("totalNoOfRows").asInt());
		List<String> txns = new ArrayList<String>();
		res.get("qrList").forEach(q -> txns.add(q.get("txnId").asText()));
		// The lists are sorted first because the reply order is not fixed by this test.
		txns.sort(null);
		assertEquals(List.of("TXM1", "TXM2"), txns);
		List<String> lots = new ArrayList<String>();
		res.get("lotList").forEach(l -> lots.add(l.asText()));
		lots.sort(null);
		assertEquals(List.of("LM1", "LM2"), lots);
	}

	@Test
	void updateQrDataArchivesThenUpdates() throws Exception {
		row("TXU1", "CU", "LU1", "F01", 3, "QU1");
		// The update changes only the QR code, so the main row gets QU1B and the archive keeps the
		// old QU1 with its remark.
		JsonNode item = post("/updateQrData", modify("TXU1", "LU1", "QU1B", null)).get("qrList").get(0);
		assertEquals(1, item.get("responseStatus").asInt());
		assertEquals("QR CODE IS MOIFIED,", item.get("responseString").asText());
		assertEquals(List.of("QU1B"), column("select qr_code from upp_data_upld_ins_procqr where transactionid='TXU1'"));
		assertEquals(List.of("QU1 QR CODE IS MOIFIED,"), column(
				"select qr_code || ' ' || modified_remarks from upp_data_upld_ins_procqr_archive where transactionid='TXU1'"));
	}

	@Test
	void refreshInMemoryReloadsVersions() throws Exception {
		// The new version row is added after start, so login with QX fails until /refreshInMemory
		// reloads the version map.
		sql("insert into app_version_tracker values ('QX', '2.0', '2.0', 'DFLT')");
		ObjectNode req = login(IMEI, MOBILE, null).put("appCode", "QX").put("appVersion", "2.0");
		assertNotEquals(1, post("/loginUser", req).get("responseStatus").asInt());
		// The refresh reply is not checked; only the login that follows shows the effect.
		HTTP.send(HttpRequest.newBuilder(URI.create(base + "/refreshInMemory")).POST(HttpRequest.BodyPublishers.noBody()).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(1, post("/loginUser", req).get("responseStatus").asInt());
	}

	// ---- the rules the jobs rest on ----

	@Test
	void guardedRequestsCheckVersionThenToken() throws Exception {
		ObjectNode a = auth();
		// A lower app version gives status 3 and a token T0 that was never issued gives status 2,
		// for single requests and list requests alike.
		assertEquals(3, post("/getFarmerDetails", a.deepCopy().put("appVersion", "0.9").put("farmTacId", "F01")).get("responseStatus").asInt());
		assertEquals(2, post("/getFarmerDetails", a.deepCopy().put("tokenId", "T0").put("farmTacId", "F01")).get("responseStatus").asInt());
		assertEquals(3, post("/saveQrDetails", list(bag(a.deepCopy().put("appVersion", "0.9"), "LG1", "1", "QG1", 2))).get(0).get("responseStatus").asInt());
		assertEquals(2, post("/saveQrDetails", list(bag(a.deepCopy().put("tokenId", "T0"), "LG1", "1", "QG1", 2))).get(0).get("responseStatus").asInt());
		assertEquals(2, post("/saveQrDetailsRange", list(range(a.deepCopy().put("tokenId", "T0"), "LG2", "9100", 2))).get(0).get("responseStatus").asInt());
		// None of the refused save calls may leave a row behind.
		assertEquals(List.of(), column("select qr_code from upp_data_upld_ins_procqr where unique_lot_txn_no in ('LG1', 'LG2')"));
		// An app code with no version row makes both login and master download answer EXCEPTION
		// OCCURED.
		assertEquals("EXCEPTION OCCURED", post("/loginUser", login(IMEI, MOBILE, null).put("appCode", "ZZ")).get("responseString").asText());
		assertEquals("EXCEPTION OCCURED", post("/mstrDataDownload", a.deepCopy().put("appCode", "ZZ")).get("responseString").asText());
	}

	@Test
	void loginRefusesUnknownImeiAndBindsDeviceIdOfMappingWithoutOne() throws Exception {
		// An IMEI with no mapping is refused with status 0.
		JsonNode res = post("/loginUser", login("000", MOBILE, null));
		assertEquals(0, res.get("responseStatus").asInt());
		assertEquals("Unable to Login,Mapping does not Exists", res.get("responseString").asText());

		// Login with mobile and device id and no IMEI works for a mapping that had no device id:
		// the old row is archived with a null device id and the mapping gets DEV2 and the new
		// token.
		res = post("/loginUser", login(null, "9800000002", "DEV2"));
		assertEquals(1, res.get("responseStatus").asInt());
		String token = res.get("token").asText();
		assertEquals(List.of("356000000000002"), column("select amm_imei_no from application_mobile_map_archive where amm_mobile_no='9800000002' and amm_android_device_id is null"));
		assertEquals(List.of("DEV2 " + token), column("select amm_android_device_id || ' ' || token_id from application_mobile_map where amm_mobile_no='9800000002'"));
		// After binding, the device id and token pass the guard without any IMEI.
		ObjectNode byDevice = login(null, "9800000002", "DEV2").put("tokenId", token).put("farmTacId", "F01");
		assertEquals(1, post("/getFarmerDetails", byDevice).get("responseStatus").asInt());
	}

	@Test
	void saveQrDetailsRejectsBadScans() throws Exception {
		ObjectNode a = auth();
		// The second bag repeats QD1, so only it is refused with QR CODE EXIST and the first is
		// saved.
		JsonNode res = post("/saveQrDetails", list(bag(a, "LD1", "1", "QD1", 5), bag(a, "LD1", "2", "QD1", 5)));
		assertEquals(1, res.get(0).get("responseStatus").asInt());
		assertEquals("QR CODE EXIST", res.get(1).get("responseString").asText());

		ObjectNode noMode = bag(a, "LD2", "1", "QD2", 5).put("capture_mode", "");
		assertEquals("CAPTURE MODE IS NULL", post("/saveQrDetails", list(noMode)).get(0).get("responseString").asText());

		// With noOfBags 2 the third scan is over the count, so only QD31 and QD32 are saved.
		res = post("/saveQrDetails", list(bag(a, "LD3", "1", "QD31", 2), bag(a, "LD3", "2", "QD32", 2), bag(a, "LD3", "3", "QD33", 2)));
		assertEquals("SCAN BAG COUNT EXCEEDED", res.get(2).get("responseString").asText());
		assertEquals(List.of("QD31", "QD32"), column("select qr_code from upp_data_upld_ins_procqr where unique_lot_txn_no='LD3' order by qr_code"));

		// C02 has no row in the market mapping seeded in start, so the NEML centre lookup finds
		// none.
		ObjectNode noNeml = bag(a, "LD4", "1", "QD4", 5).put("center", "C02");
		assertEquals("NEML CENTER CODE IS NULL", post("/saveQrDetails", list(noNeml)).get(0).get("responseString").asText());
		assertEquals(List.of(), column("select qr_code from upp_data_upld_ins_procqr where unique_lot_txn_no in ('LD2', 'LD4')"));
		// An empty list still gets a one-item reply saying No Data Found.
		assertEquals("No Data Found", post("/saveQrDetails", list()).get(0).get("responseString").asText());
	}

	@Test
	void saveQrDetailsRangeRefusesLongRangeAndSavesAllOrNothing() throws Exception {
		// A 17-digit range start is refused with the range error text.
		JsonNode res = post("/saveQrDetailsRange", list(range(auth(), "LR2", "12345678901234567", 2)));
		assertEquals(QRProcessingApiConstant.Constants.ERROR_RANGE_QR, res.get(0).get("responseString").asText());

		// 8001 is already saved under another lot, so the range 8000 to 8002 collides and none of
		// it is saved, 8000 included.
		row("TXR3", "C01", "LR0", "F01", 1, "8001");
		res = post("/saveQrDetailsRange", list(range(auth(), "LR3", "8000", 3)));
		assertEquals(0, res.get(0).get("responseStatus").asInt());
		assertEquals("QR CODE EXIST", res.get(0).get("responseString").asText());
		assertEquals(List.of(), column("select qr_code from upp_data_upld_ins_procqr where unique_lot_txn_no in ('LR2', 'LR3')"));

		ObjectNode a = auth();
		// The second range starts with the non-numeric 82AB; the whole list gets one EXCEPTION
		// OCCURED result and the valid first range is not saved either.
		res = post("/saveQrDetailsRange", list(range(a, "LR4", "8100", 2), range(a, "LR5", "82AB", 2)));
		assertEquals(1, res.size());
		assertEquals("EXCEPTION OCCURED", res.get(0).get("responseString").asText());
		assertEquals(List.of(), column("select qr_code from upp_data_upld_ins_procqr where unique_lot_txn_no='LR4'"));
		// A range of zero bags is refused with the same range error.
		assertEquals(QRProcessingApiConstant.Constants.ERROR_RANGE_QR, post("/saveQrDetailsRange", list(range(a, "LR6", "8200", 0))).get(0).get("responseString").asText());
		assertEquals("No Data Found", post("/saveQrDetailsRange", list()).get(0).get("responseString").asText());

		// A 16-digit start is counted up by 1 per bag: 9999999999999990 with 3 bags gives the next
		// two values as well.
		post("/saveQrDetailsRange", list(range(a, "LR7", "9999999999999990", 3)));
		assertEquals(List.of("9999999999999990", "9999999999999991", "9999999999999992"),
				column("select qr_code from upp_data_upld_ins_procqr where unique_lot_txn_no='LR7' order by qr_code"));
	}

	@Test
	void pendingLotsFilterByFarmerOrLotAndPage() throws Exception {
		row("TXQ1", "CQ", "LQ1", "F01", 3, "QQ1");
		row("TXQ2", "CQ", "LQ2", "F02", 3, "QQ2");
		ObjectNode a = auth().put("center", "CQ");
		// FI filters on farmer id and LF on lot number, and lower case values still match F02 and
		// LQ1.
		JsonNode byFarmer = post("/getPendingScanLotId", a.deepCopy().put("key", "FI").put("value", "f02"));
		assertEquals(1, byFarmer.get("totalNoOfRows").asInt());
		assertEquals("LQ2", byFarmer.get("lotIdList").get(0).get("lotReffNo").asText());
		JsonNode byLot = post("/getPendingScanLotId", a.deepCopy().put("key", "LF").put("value", "lq1"));
		assertEquals(1, byLot.get("totalNoOfRows").asInt());
		assertEquals("LQ1", byLot.get("lotIdList").get(0).get("lotReffNo").asText());
		assertEquals(2, post("/getPendingScanLotId", a).get("totalNoOfRows").asInt());
		// startRow 0 and endRow 1 give one of the two pending lots; startRow 1 and endRow 5 also
		// give one, since only one lot remains after the first.
		assertEquals(1, post("/getPendingScanLotId", a.deepCopy().put("startRow", 0).put("endRow", 1)).get("totalNoOfRows").asInt());
		assertEquals(1, post("/getPendingScanLotId", a.deepCopy().put("startRow", 1).put("endRow", 5)).get("totalNoOfRows").asInt());
	}

	@Test
	void updateQrDataRefusesUnknownOrUnchangedAndDeletesOnD() throws Exception {
		row("TXD1", "CD", "LDD1", "F01", 3, "QDD1");
		// A transaction id that is not saved gives status 0 and the not-exist message.
		JsonNode item = post("/updateQrData", modify("TXD9", "LDD1", "QDD9", null)).get("qrList").get(0);
		assertEquals(0, item.get("responseStatus").asInt());
		assertEquals("TXN ID DOES NOT EXIST", item.get("responseString").asText());

		// Sending the saved details unchanged is status 1 and writes no archive row.
		item = post("/updateQrData", modify("TXD1", "LDD1", "QDD1", null)).get("qrList").get(0);
		assertEquals(1, item.get("responseStatus").asInt());
		assertEquals("OLD AND NEW DETAILS ARE SAME", item.get("responseString").asText());
		assertEquals(List.of(), column("select qr_code from upp_data_upld_ins_procqr_archive where transactionid='TXD1'"));

		// With modType D the row is deleted; the changed lot is still archived with the old lot
		// number and a lot remark.
		item = post("/updateQrData", modify("TXD1", "LDD2", "QDD1", "D")).get("qrList").get(0);
		assertEquals(1, item.get("responseStatus").asInt());
		assertEquals(List.of("LDD1 LOT ID IS MOIFIED,"), column(
				"select unique_lot_txn_no || ' ' || modified_remarks from upp_data_upld_ins_procqr_archive where transactionid='TXD1'"));
		assertEquals(List.of(), column("select qr_code from upp_data_upld_ins_procqr where transactionid='TXD1'"));

		row("TXD2", "CD", "LDD3", "F01", 3, "QDD2");
		// modType D deletes the row even when lot and QR code are unchanged.
		item = post("/updateQrData", modify("TXD2", "LDD3", "QDD2", "D")).get("qrList").get(0);
		assertEquals(1, item.get("responseStatus").asInt());
		assertEquals(List.of(), column("select qr_code from upp_data_upld_ins_procqr where transactionid='TXD2'"));

		// the second modification fails (no capture mode): the first stays saved, the second leaves no archive row
		row("TXD3", "CD", "LDD4", "F01", 3, "QDD3");
		row("TXD4", "CD", "LDD4", "F01", 3, "QDD4");
		ObjectNode req = modify("TXD3", "LDD4", "QDD3B", null);
		ArrayNode items = (ArrayNode) req.get("modifyQrList");
		// The second item copies the first, points at TXD4 with a new code and sets captureMode to
		// JSON null.
		items.add(((ObjectNode) items.get(0)).deepCopy().put("txnId", "TXD4").put("qrCode", "QDD4B").putNull("captureMode"));
		JsonNode results = post("/updateQrData", req).get("qrList");
		assertEquals(1, results.get(0).get("responseStatus").asInt());
		assertEquals(0, results.get(1).get("responseStatus").asInt());
		assertEquals(List.of("QDD3B", "QDD4"), column("select qr_code from upp_data_upld_ins_procqr where transactionid in ('TXD3', 'TXD4') order by 1"));
		// Only the modification that succeeded leaves an archive row.
		assertEquals(List.of("TXD3"), column("select transactionid from upp_data_upld_ins_procqr_archive where transactionid in ('TXD3', 'TXD4')"));
	}

	// ---- helpers ----

	static ObjectNode login(String imei, String mobile, String deviceId) {
		// Null arguments become JSON null fields, so a request can leave out the IMEI or the
		// device id.
		return MAPPER.createObjectNode().put("appCode", "QS").put("appVersion", "1.2").put("imeiNo", imei)
				.put("mobileNo", mobile).put("deviceId", deviceId);
	}

	/** The request fields of the main mapping with a fresh token. */
	static ObjectNode auth() throws Exception {
		// Every call logs in again, so each auth body carries a token that was just issued for the
		// main mapping.
		return login(IMEI, MOBILE, null).put("tokenId", post("/loginUser", login(IMEI, MOBILE, null)).get("token").asText());
	}

	static ObjectNode lot(ObjectNode auth, String lot, long bags) {
		// deepCopy leaves the caller's auth node unchanged, so one node can seed several items in
		// one list.
		return auth.deepCopy().put("state", "GJ").put("center", "C01").put("commodity", "GRAM").put("seasonId", "RABI2026")
				.put("farmerId", "F01").put("lotReffNo", lot).put("noOfBags", bags).put("qrDate", "2026-12-12");
	}

	static ObjectNode bag(ObjectNode auth, String lot, String serial, String qr, long bags) {
		// A single scan uses capture mode S, with the bag serial and QR code of that bag.
		return lot(auth, lot, bags).put("bagSerialNo", serial).put("qrCode", qr).put("capture_mode", "S");
	}

	static ObjectNode range(ObjectNode auth, String lot, String from, long bags) {
		// A range uses capture mode R and sends the lot id as well as the lot number, with qrRange
		// as the first code.
		return lot(auth, lot, bags).put("lotId", lot).put("qrRange", from).put("capture_mode", "R");
	}

	static ObjectNode modify(String txn, String lot, String qr, String modType) throws Exception {
		ObjectNode req = auth();
		// Each modify request holds one item for centre CU with 3 bags and capture mode S; tests
		// add more items to the same array.
		req.putArray("modifyQrList").addObject().put("stateCode", "GJ").put("center", "CU").put("commodity", "GRAM")
				.put("seasonId", "RABI2026").put("txnId", txn).put("lotReffNo", lot).put("qrCode", qr).put("noOfBags", 3)
				.put("captureMode", "S").put("modType", modType);
		return req;
	}

	static ArrayNode list(ObjectNode... items) {
		return MAPPER.createArrayNode().addAll(List.of(items));
	}

	/** A saved QR row of a lot, as saveQrDetails writes it. */
	static void row(String txn, String center, String lot, String farmer, long bags, String qr) throws Exception {
		// Writes a saved QR row straight to the table: state GJ, commodity GRAM, season RABI2026,
		// bag serial BAG1 and capture mode S.
		sql("insert into upp_data_upld_ins_procqr (transactionid, statecode, centercode, commoditycode, seasonid, unique_lot_txn_no,"
				+ " bag_serial_no, qr_code, no_of_bags, capture_mode, farmerid) values (?, 'GJ', ?, 'GRAM', 'RABI2026', ?, 'BAG1', ?, ?, 'S', ?)",
				txn, center, lot, qr, bags, farmer);
	}

	static JsonNode post(String path, JsonNode body) throws Exception {
		HttpRequest req = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
		// The HTTP status is not checked; the body is parsed as JSON whatever the status.
		return MAPPER.readTree(HTTP.send(req, HttpResponse.BodyHandlers.ofString()).body());
	}

	static Connection connect() throws Exception {
		// Each helper call opens its own connection, so a change is seen by the service after the
		// call returns.
		return DriverManager.getConnection(DB_URL, "qrscan", "qrscan");
	}

	/**
	 * JDBC parameters are 1-based, so the array index is shifted by one.
	 */
	static PreparedStatement prepare(Connection con, String sql, Object... params) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	static void sql(String sql, Object... params) throws Exception {
		try (Connection con = connect(); PreparedStatement ps = prepare(con, sql, params)) {
			ps.execute();
		}
	}

	/**
	 * Returns the first column of each row as text, in the order the query gives.
	 */
	static List<String> column(String sql, Object... params) throws Exception {
		List<String> values = new ArrayList<String>();
		try (Connection con = connect(); PreparedStatement ps = prepare(con, sql, params); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		}
		return values;
	}
}
