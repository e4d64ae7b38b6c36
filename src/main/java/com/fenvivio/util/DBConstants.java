/*
 * Mutable static database settings: the strings start empty and POOLSIZE, TIMEOUT and LEAKTIMEOUT
 * start at zero until assigned.
 */
package com.fenvivio.util;

public class DBConstants {

	public static String	DATA_SOURCE		= "";
	public static String	SERVER_NAME				= "";
	public static String	PORT_NUMBER				= "";
	public static String	DATABASE_NAME    = "";
	public static String	USERNAME    = "";
	public static String	PASSWORD   = "";
	public static int	POOLSIZE;	
	public static int	TIMEOUT ;
	public static int	LEAKTIMEOUT;
	
	
	
}
