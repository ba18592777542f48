/*
 * Static helpers for the logger: today's date as yyyy-MM-dd in the JVM's default time zone, the
 * current time as HH:mm:ss fixed to GMT+8, and a throwable's stack trace as text.
 */
package com.velvono.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {
	/**
	 * 返回简单的日期
	 * @return 以yyyy-MM-dd的形式输出
	 */
	public static String getSimpleDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA); //设置日期格式
		return df.format(new Date());
	}
	/**
	 * 返回简单的时间
	 * @return 以HH:mm:ss形式输出
	 */
	public static String getSimpleTime() {
		DateFormat df = new SimpleDateFormat("HH:mm:ss",Locale.CHINA);//设置日期格式
		// Only the time is pinned to GMT+8; getSimpleDate uses the default zone.
		df.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));//设置时区为中国
		return df.format(new Date());
	}
	/**
	 * 得到异常信息
	 */
	public static String getThrowableMessage(Throwable tr){
		// Returns an empty string, never null, for a null throwable.
		if(null == tr) return "";
		try {
			StringWriter strWriter = new StringWriter();
			tr.printStackTrace(new PrintWriter(strWriter));
			return strWriter.toString();
		} catch (Exception e) {
			// The fallback builds the trace by hand: tr.toString() and then one frame per line,
			// with CRLF between lines but none after the last.
			StackTraceElement[] stackTraceElements = tr.getStackTrace();
			int length = stackTraceElements.length;
			StringBuffer sb = new StringBuffer(tr.toString());
			sb.append("\r\n");
			for (int i = 0; i < length; i++) {
				sb.append(stackTraceElements[i].toString());
				if(i != length - 1) sb.append("\r\n");
			}
			return sb.toString();
		}
		
	}
	
	public static void main(String[] args) {

	}
}
