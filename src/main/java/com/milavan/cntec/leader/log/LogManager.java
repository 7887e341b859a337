/*
 * Holds process-wide print and upload level bitmasks in a single instance created by init.
 * canPrint and isDebugMode read that instance through getInstance and answer false until init has
 * run. Each level is a separate bit, so masks can be combined with OR.
 */
package com.milavan.cntec.leader.log;

import android.annotation.TargetApi;

public class LogManager{
	/**
	 * The seven level bits sum to 0x7F, and 0xff sets the top bit as well; isDebugMode needs
	 * printLevel to equal this value exactly.
	 */
	public static final int LOG_LEVEL_ALL = 0xff;
	public static final int LOG_LEVEL_TRACE = 0x01;
	public static final int LOG_LEVEL_DEBUG = 0x02;
	public static final int LOG_LEVEL_INFO = 0x04;
	public static final int LOG_LEVEL_WARN = 0x08;
	public static final int LOG_LEVEL_ERROR = 0x10;
	public static final int LOG_LEVEL_FATAL = 0x20;
	public static final int LOG_LEVEL_STAT = 0x40;
	public static final int LOG_LEVEL_NO = 0x00;
	private static final int DEFAULT_SAVE_LEVEL = 0x0;
	private int printLevel = DEFAULT_SAVE_LEVEL;
	private int uploadLevel = DEFAULT_SAVE_LEVEL;
	private static LogManager sLogManager;


	private LogManager(int printLevel, int uploadLevel){
		this.printLevel = printLevel;
		this.uploadLevel = uploadLevel;
		openWebViewDebug();
	}

	public static synchronized LogManager getInstance(){
		return sLogManager;
	}

	/**
	 * Replaces any earlier instance without locking. getInstance returns null until this has been
	 * called.
	 */
	public static void init(int printLevel, int uploadLevel){
		sLogManager = new LogManager(printLevel, uploadLevel);
	}

	@TargetApi(19)
	private void openWebViewDebug() {
	}

	public static boolean canPrint(int level){
		LogManager manager = getInstance();
		// For example, printLevel 0x0C (INFO|WARN) with level 0x08 gives 0x08 > 0, so true; with
		// level 0x02 it gives 0, so false.
		return manager != null && ((manager.printLevel & level) > 0);
	}

	static boolean isDebugMode() {
		LogManager manager = getInstance();
		return manager != null && (manager.printLevel == LOG_LEVEL_ALL);
	}
}
