/*
 * Keeps two static Hikari pools that loadDB configures from NemlConfigDB; getConnection then
 * serves the primary database and getConnection2 the second one. Both pools exist from class
 * loading but hold no settings until loadDB runs, so loadDB must come before any connection
 * request.
 */
package com.fenvivio.configuration;

import com.fenvivio.util.QRProcessingApiConstant;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NemlDBUtil {
	
	private static final Logger LOGGER = LogManager.getLogger(NemlDBUtil.class.getName());
	/**
	 * Built with the no-argument constructor, so the pool starts on the first getConnection call
	 * rather than here.
	 */
	private static HikariDataSource ds = new HikariDataSource();
	private static HikariDataSource cd = new HikariDataSource();
	private static final AtomicInteger COUNTER = new AtomicInteger(0);
	
	public static void loadDB(NemlConfigDB oNemlConfigDB) {
		try {
			LOGGER.info("Inside loadDB in NemlDBUtil class");
			// Each call takes the next counter value, so the first pool is named helper-sql-0.
			ds.setPoolName("helper-sql-".concat(String.valueOf(COUNTER.getAndIncrement())));
			ds.setDataSourceClassName(oNemlConfigDB.getDbDatasource());
			ds.addDataSourceProperty("serverName", oNemlConfigDB.getDbUrl());
			ds.addDataSourceProperty("portNumber", oNemlConfigDB.getDbPort());
			ds.addDataSourceProperty("databaseName", oNemlConfigDB.getDataBaseName());
			ds.setUsername(oNemlConfigDB.getDbUsername());
			ds.setPassword(oNemlConfigDB.getDbPassword());
			ds.setMaximumPoolSize(oNemlConfigDB.getDbPoolsize());
			ds.setConnectionTimeout(TimeUnit.SECONDS.toMillis(oNemlConfigDB.getDbTimeout()));
			// Both values are seconds turned into milliseconds; a leak threshold of 0 turns leak
			// detection off in Hikari.
			ds.setLeakDetectionThreshold(TimeUnit.SECONDS.toMillis(oNemlConfigDB.getDbLeaktimeout()));
			
			cd.setDataSourceClassName(oNemlConfigDB.getDbDatasource());
			cd.addDataSourceProperty("serverName", oNemlConfigDB.getDbUrlCd());
			cd.addDataSourceProperty("portNumber", oNemlConfigDB.getDbPortCd());
			cd.addDataSourceProperty("databaseName", oNemlConfigDB.getDataBaseNameCd());
			cd.setUsername(oNemlConfigDB.getDbUsernameCd());
			cd.setPassword(oNemlConfigDB.getDbPasswordCd());
		}catch(Exception e) {
			// Wrapped so that the failure reaches main, which then exits the application.
			throw new IllegalStateException("Exception inside loadDB in NemlDBUtil class", e);
		}
	}
	
	public static void loadConfigConstants(NemlConfigDB oNemlConfigDB) {
		try {
			LOGGER.info("Inside loadConfigConstants in NemlDBUtil class");
			QRProcessingApiConstant.QR_LOG_API_PATH = oNemlConfigDB.getQrApiLogPath();
			QRProcessingApiConstant.APP_CODE = oNemlConfigDB.getAppCode();
		}catch(Exception e) {
			// Logged and not rethrown, so startup goes on with whichever constants were already
			// set.
			LOGGER.info("Exception inside loadConfigConstants in NemlDBUtil class"+e.getStackTrace());
		}
	}
	
	public static Connection getConnection() throws SQLException {
		return ds.getConnection();
	}
	public static Connection getConnection2() throws SQLException {
		return cd.getConnection();
	}
	
}
