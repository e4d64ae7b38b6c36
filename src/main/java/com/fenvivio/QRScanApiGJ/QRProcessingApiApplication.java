/*
 * Starts the Spring Boot web application, then builds a second, standalone Spring context from
 * NemlConfiguration only to read NemlConfigDB. That bean goes to NemlDBUtil, which configures both
 * connection pools and copies the log path and app code into QRProcessingApiConstant. Startup then
 * derives a three-digit server instance id from the last part of the host address. Last, it fills
 * the app version map, which reads through the second pool and so must run after loadDB.
 */
package com.fenvivio.QRScanApiGJ;

import com.fenvivio.configuration.NemlConfigDB;
import com.fenvivio.configuration.NemlConfiguration;
import com.fenvivio.configuration.NemlDBUtil;
import com.fenvivio.daoImpl.RefreshInMemory;
import com.fenvivio.util.QRProcessingApiConstant;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

@SpringBootApplication
public class QRProcessingApiApplication {
	
	private static final Logger LOGGER = LogManager.getLogger(QRProcessingApiApplication.class.getName());

	public static void main(String[] args) {
		
		ConfigurableApplicationContext webContext = SpringApplication.run(QRProcessingApiApplication.class, args);
		
		try {
			
			LOGGER.info("Initializing LoadDB");
			
			ApplicationContext applicationContext = new AnnotationConfigApplicationContext(NemlConfiguration.class);
			NemlConfigDB oNemlConfigDB = applicationContext.getBean(NemlConfigDB.class);
			NemlDBUtil.loadDB(oNemlConfigDB);
			NemlDBUtil.loadConfigConstants(oNemlConfigDB);
			
			try {
				
				InetAddress ip = InetAddress.getLocalHost();
				String hostname = ip.getHostName();
				String hostAddress = ip.getHostAddress();
				String last = hostAddress.substring(hostAddress.lastIndexOf('.') + 1);
				// Pads to three digits, e.g. "7" becomes "007"; a non-numeric segment throws
				// NumberFormatException, which leaves the instance id unset like an unknown host.
				String lastThreePrecised = String.format("%03d", Integer.parseInt(last));
				
				System.out.println("Your current IP address : " + ip);
				System.out.println("Your current Hostname : " + hostname);
				System.out.println("Your current HostAddress : " + hostAddress);
				System.out.println("Your current lastIpDigits: " + last);
				System.out.println("Your current lastIpDigitsWith3Prescision: " + lastThreePrecised);
				
				QRProcessingApiConstant.SERVER_INSTANCE = lastThreePrecised;
				
			} catch (UnknownHostException | NumberFormatException e) {	
				e.printStackTrace();
			}
			
			RefreshInMemory oRefreshInMemory = new RefreshInMemory();
			oRefreshInMemory.RefreshVersionList();
			
		} catch (Exception e) {	
			// Without the pools and constants no request can be served, so the service stops
			LOGGER.error("Error while initializing LoadDB", e);
			// Only failures from building the standalone context or from loadDB arrive here, since
			// loadConfigConstants and RefreshVersionList log their own errors; exit closes the web
			// context and yields code 1.
			System.exit(SpringApplication.exit(webContext, () -> 1));
		}
	}
}
