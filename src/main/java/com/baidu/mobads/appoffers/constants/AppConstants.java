/*
 * Holds fixed channel and version identifiers and a changeable retry limit.
 */
package com.baidu.mobads.appoffers.constants;

public final class AppConstants {

	public static final Object channelId = "androidwall";
	
	public static final Object version = "1.0";
	
	public static  int retryLimit = 5;
}
