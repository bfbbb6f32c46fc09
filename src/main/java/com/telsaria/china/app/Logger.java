/*
 * A static logging facade. It prefixes each message with a timestamp, applies a caller-supplied
 * pattern, and routes the result to a log4j logger named after the tag. init must run before any
 * logging call, because getMessage throws IllegalStateException until both the date formatter and
 * the pattern are set. Verbose and debug calls check whether their level is enabled before
 * building the text. Info, warn and error always format and leave filtering to log4j. Every
 * message is cut to maxLogLenght characters.
 */
package com.telsaria.china.app;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Logger {
	/**
	 * A String.format pattern that receives, in order, the level character, the thread name, the
	 * tag and the message.
	 */
	private static String format = null;
    /**
     * Shared across threads. SimpleDateFormat keeps mutable state, so getMessage formats under the
     * class lock.
     */
    private static SimpleDateFormat dateFormatter = null;
    /**
     * The default is 10 * 1024 = 10240 characters.
     */
    private static int maxLogLenght = 10*1024;
    /**
     * Cache of log4j loggers keyed by "#" plus the tag. It is accessed only inside the
     * synchronized getLogger.
     */
    private static Map<String, org.apache.log4j.Logger> loggers = new HashMap<String, org.apache.log4j.Logger>();

    public static void init(String dateFormat, String format) {
        dateFormatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        Logger.format = format;
    }

    /**
     * Must follow init, because dateFormatter is null before it.
     */
    public static void setTimeZone(TimeZone timeZone) {
        dateFormatter.setTimeZone(timeZone);
    }

    private static synchronized org.apache.log4j.Logger getLogger(String LOG_TAG){
    	// A tag such as Main maps to the log4j logger named #Main.
    	String s = "#"+LOG_TAG;
    	if(!loggers.containsKey(s)) {
    			loggers.put(s, org.apache.log4j.Logger.getLogger("#"+LOG_TAG));
    		}
    	return loggers.get(s);
    }

    private static String getMessage(char level, String tag, String msg) {
    	  if(format == null || dateFormatter == null) {
    		String error = "logger not inited yet. use android.util.Log instead";
    		Log.e(tag, error);
            throw new IllegalStateException(error);
    	  }
          String formattedMsg;
          synchronized (Logger.class) {
              // Holds the same class lock as getLogger, so formatting also waits on logger
              // lookups.
              formattedMsg = dateFormatter.format(TimeProvider.getDate());
          }
          formattedMsg = formattedMsg+" "+String.format(Locale.ENGLISH, format, level, Thread.currentThread().getName(), tag, msg);
          // Uses >=, so a message of exactly the limit also gets "..." appended. With 10240, a
          // 12000-character message becomes 10240 characters plus "...", 10243 in all.
          if(formattedMsg.length() >= maxLogLenght) {
              formattedMsg = formattedMsg.substring(0, maxLogLenght)+"...";
          }
          return formattedMsg;
    }


    public static void v(String tag, String msg) {
        org.apache.log4j.Logger logger = getLogger(tag);
         // Verbose maps to log4j trace level.
         if( logger.isTraceEnabled()) logger.trace(getMessage('V', tag, msg));
    }


    public static void v(String tag, String msg, Object... args) {
        // The arguments are formatted with the default locale, unlike the header, which uses
        // Locale.ENGLISH.
        Logger.v(tag, String.format(msg, args));
    }


    public static void v(Object reporter, String msg) {
    	// The tag is the reporter's simple class name.
    	String tag = reporter.getClass().getSimpleName();
    	org.apache.log4j.Logger logger =  getLogger(tag);
    	 if(logger.isTraceEnabled()) logger.trace(getMessage('V', tag, msg));
    }


    public static void d(String tag, String msg) {
    	org.apache.log4j.Logger logger = getLogger(tag);
        if( logger.isDebugEnabled())logger.debug(getMessage('D', tag, msg));
    }


    public static void d(String tag, String msg, Object... args) {
        Logger.d(tag, String.format(msg, args));
    }


    public static void d(Object reporter, String msg) {
       String tag = reporter.getClass().getSimpleName();
    	org.apache.log4j.Logger logger =  getLogger(tag);
       if(logger.isDebugEnabled()) logger.debug(getMessage('D', tag, msg));
    }


    public static void i(String tag, String msg) {
    	org.apache.log4j.Logger logger = getLogger(tag);
        // No level check here, so the message is always formatted even when log4j would discard
        // it.
        logger.info(getMessage('I', tag, msg));
    }


    public static void i(String tag, String msg, Object... args) {
        Logger.i(tag, String.format(msg, args));
    }


    public static void i(Object reporter, String msg) {
    	String tag = reporter.getClass().getSimpleName();
    	org.apache.log4j.Logger logger =  getLogger(tag);
    	logger.info(getMessage('I', tag, msg));
    }


    public static void w(String tag, String msg) {
    	org.apache.log4j.Logger logger = getLogger(tag);
        logger.warn(getMessage('W', tag, msg));
    }


    public static void w(String tag, String msg, Object... args) {
        Logger.w(tag, String.format(msg, args));
    }


    public static void w(Object reporter, String msg) {
    	String tag = reporter.getClass().getSimpleName();
    	org.apache.log4j.Logger logger =  getLogger(tag);
    	logger.warn(getMessage('W', tag, msg));
    }


    public static void e(String tag, String msg) {
    	org.apache.log4j.Logger logger = getLogger(tag);
        logger.error(getMessage('E', tag, msg));
    }


    public static void e(String tag, String msg, Object... args) {
        Logger.e(tag, String.format(msg, args));
    }


    public static void e(Object reporter, String msg) {
    	String tag = reporter.getClass().getSimpleName();
    	org.apache.log4j.Logger logger =  getLogger(tag);
    	logger.error(getMessage('E', tag, msg));
    }


    public static void e(String tag, String msg, Throwable t) {
    	org.apache.log4j.Logger logger = getLogger(tag);
        // The throwable is passed to log4j separately, so its stack trace is rendered by log4j's
        // layout.
        logger.error(getMessage('E', tag, msg), t);
    }


    public static void e(Object reporter, String msg, Throwable t) {
    	String tag = reporter.getClass().getSimpleName();
    	org.apache.log4j.Logger logger =  getLogger(tag);
    	logger.error(getMessage('E', tag, msg), t);
    }

    /**
     * Applies to all later messages. A value of 0 turns every message into just "...".
     */
    public static void setMaxLogLenght(int maxLogLenght) {
        Logger.maxLogLenght = maxLogLenght;
    }

}
