/*
 * Holds the database and application settings injected from application.properties and from the
 * profile file named by spring.profiles.active, as a bean of the standalone context that main
 * builds from NemlConfiguration. NemlDBUtil reads it once at startup: the fields without suffix
 * configure the primary pool, the Cd fields configure the second pool, and the log path and app
 * code become constants.
 */
package com.fenvivio.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource({ "classpath:application.properties", "classpath:application-${spring.profiles.active}.properties" })
public class NemlConfigDB {
	
	// Datasource class name used for both pools, not just the primary one.
	@Value("${DBDATASOURCE}")
	private String dbDatasource;
	
	// Passed as the serverName datasource property, not as a JDBC URL.
	@Value("${DBSERVER_NAME}")
	private String dbUrl;
	
	@Value("${DBUSERNAME}")
	private String dbUsername;
	
	@Value("${DBPASSWORD}")
	private String dbPassword;
	
	// Numeric fields need property text that parses as a number; otherwise injection fails, the
	// standalone context cannot be built, and main stops the application.
	@Value("${DBPORT_NUMBER}")
	private long dbPort;
	
	// Pool size, timeout and leak threshold apply only to the primary pool; the second pool keeps
	// the pool defaults.
	@Value("${DBPOOLSIZE}")
	private int dbPoolsize;
	
	// Given in seconds; NemlDBUtil converts it to milliseconds, so 30 becomes 30000.
	@Value("${DBTIMEOUT}")
	private long dbTimeout;
	
	@Value("${DBLEAKTIMEOUT}")
	private long dbLeaktimeout;
	
	@Value("${DATABASE_NAME}")
	private String dataBaseName;

	@Value("${CD_DBSERVER_NAME}")
	private String dbUrlCd;
	
	@Value("${CD_DBUSERNAME}")
	private String dbUsernameCd;
	
	@Value("${CD_DBPASSWORD}")
	private String dbPasswordCd;
	
	@Value("${CD_DBPORT_NUMBER}")
	private long dbPortCd;
	
	@Value("${CD_DATABASE_NAME}")
	private String dataBaseNameCd;
	
	@Value("${QR_LOG_API_PATH}")
	private String qrApiLogPath;
	
	@Value("${APP_CODE}")
	private String appCode;

	// Setters change only this bean; the pools copy the values during loadDB, so a later change
	// does not reach a pool that is already configured.
	public String getDbDatasource() {
		return dbDatasource;
	}
	public void setDbDatasource(String dbDatasource) {
		this.dbDatasource = dbDatasource;
	}
	public String getDbUrl() {
		return dbUrl;
	}
	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}
	public String getDbUsername() {
		return dbUsername;
	}
	public void setDbUsername(String dbUsername) {
		this.dbUsername = dbUsername;
	}
	public String getDbPassword() {
		return dbPassword;
	}
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}
	public long getDbPort() {
		return dbPort;
	}
	public void setDbPort(long dbPort) {
		this.dbPort = dbPort;
	}
	public int getDbPoolsize() {
		return dbPoolsize;
	}
	public void setDbPoolsize(int dbPoolsize) {
		this.dbPoolsize = dbPoolsize;
	}
	public long getDbTimeout() {
		return dbTimeout;
	}
	public void setDbTimeout(long dbTimeout) {
		this.dbTimeout = dbTimeout;
	}
	public long getDbLeaktimeout() {
		return dbLeaktimeout;
	}
	public void setDbLeaktimeout(long dbLeaktimeout) {
		this.dbLeaktimeout = dbLeaktimeout;
	}
	public String getDataBaseName() {
		return dataBaseName;
	}
	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}
	public String getDbUrlCd() {
		return dbUrlCd;
	}
	public void setDbUrlCd(String dbUrlCd) {
		this.dbUrlCd = dbUrlCd;
	}
	public String getDbUsernameCd() {
		return dbUsernameCd;
	}
	public void setDbUsernameCd(String dbUsernameCd) {
		this.dbUsernameCd = dbUsernameCd;
	}
	public String getDbPasswordCd() {
		return dbPasswordCd;
	}
	public void setDbPasswordCd(String dbPasswordCd) {
		this.dbPasswordCd = dbPasswordCd;
	}
	public long getDbPortCd() {
		return dbPortCd;
	}
	public void setDbPortCd(long dbPortCd) {
		this.dbPortCd = dbPortCd;
	}
	public String getDataBaseNameCd() {
		return dataBaseNameCd;
	}
	public void setDataBaseNameCd(String dataBaseNameCd) {
		this.dataBaseNameCd = dataBaseNameCd;
	}
	public String getQrApiLogPath() {
		return qrApiLogPath;
	}
	public void setQrApiLogPath(String qrApiLogPath) {
		this.qrApiLogPath = qrApiLogPath;
	}
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	
}
