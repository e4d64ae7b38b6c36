/*
 * Loads the app version rows for the default owner state from the second database into a static
 * map keyed by app code, which other code reads through appVersionList. RefreshVersionList gets a
 * connection from NemlDBUtil.getConnection2, runs the query through QueryMaster and builds one
 * InMemoryBean per row, so the pools must already be configured.
 */
package com.fenvivio.daoImpl;

import com.fenvivio.configuration.NemlDBUtil;
import com.fenvivio.model.InMemoryBean;
import com.fenvivio.util.QueryMaster;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RefreshInMemory {
	
	private static final Logger LOGGER = LogManager.getLogger(RefreshInMemory.class.getName());
	
	public static Map<String, InMemoryBean>	appVersionList 	= new ConcurrentHashMap<String, InMemoryBean>();
	
	
    public void RefreshVersionList() {

    	int count = 0;
        
    	LOGGER.info("RefreshVersionList Start....");        

        ResultSet rs = null;
        Connection con = null;
        QueryMaster qm = new QueryMaster();

        // A new map is filled and only then assigned, so readers never see it half-filled; when the
        // refresh fails, the previous map stays.
        Map<String, InMemoryBean> versionList = new ConcurrentHashMap<String, InMemoryBean>();

        try {
            con = NemlDBUtil.getConnection2();
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(" select avt_app_code,avt_latest_version,avt_compat_version from app_version_tracker where avt_owner_state_map_id='DFLT' ");           
            rs = qm.select(strBuilder.toString() , null, con);

            while(rs.next()) {

               InMemoryBean oInMemoryBean = new InMemoryBean();

               oInMemoryBean.setAppCode(rs.getString("avt_app_code"));
               oInMemoryBean.setLatestAppVersion(rs.getString("avt_latest_version"));
               oInMemoryBean.setCompatAppVersion(rs.getString("avt_compat_version"));

               // A repeated app code overwrites the earlier row, so count can exceed the map size;
               // a null app code makes ConcurrentHashMap throw NullPointerException, which ends
               // the refresh in the catch block.
               versionList.put(oInMemoryBean.getAppCode(), oInMemoryBean);

               count++;
            }
            appVersionList = versionList;

       }catch(Exception e) {
           LOGGER.error("RefreshVersionList failed, the previous version list is kept", e);
       }finally {
           try {
               if (con != null) {
                   con.close();
               }
               qm.closeStatement();
           } catch (SQLException e) {
               e.printStackTrace();
           }
       }

        // count includes rows read before a failure, while the map size is that of whichever map
        // is current, which after a failure is the old one.
        LOGGER.info("RefreshVersionList  => List Count => " + count);
        LOGGER.info("RefreshVersionList  Map Size => " + appVersionList.size());

		LOGGER.info("RefreshVersionList End....");
    }

}
