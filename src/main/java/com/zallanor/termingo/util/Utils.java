/*
 * Converts between Date and the back end's date-time text in both directions, treating null or
 * empty input as absent so models can pass optional keys straight through.
 */
package com.zallanor.termingo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date conversion for the JSON models: ISO-8601 date-times with offset, such as
 * "2026-12-15T09:30:00+01:00" or "2026-12-15T08:30:00Z".
 */
public class Utils {

	private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

	/**
	 * null, "" (what optString gives for a missing key) and text that does not parse give null.
	 */
	public static Date convertToDate(String s) {
		if (s == null || s.isEmpty()) {
			return null;
		}
		try {
			// A new formatter per call means no SimpleDateFormat instance is shared between
			// threads. Parsing honours the offset written in the text; formatting writes the JVM
			// default zone's offset.
			return new SimpleDateFormat(DATE_PATTERN).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * null gives null, so the models' putOpt leaves the key out.
	 */
	public static String convertFromDate(Date d) {
		if (d == null) {
			return null;
		}
		return new SimpleDateFormat(DATE_PATTERN).format(d);
	}
}
