/*
 * Stateless static helpers that render numbers as text: percentages, millisecond durations, and
 * integers with space-separated digit groups.
 */
package com.app.framework.tools.format;

import java.text.NumberFormat;

/** Utility class to format numbers or percentages */
public final class FormatUtils {	
	
	/**
	 * Format percent.
	 * Values above 1.0 are divided by 100, so 0.5 and 50 both give the same result
	 * @param percept the percept
	 * @return the string
	 */
	public static String formatPercent(double percept) {
		// Values above 1.0 count as percentage points, so 1.0 stays 100% while 1.5 becomes 0.015.
		if (percept > 1.0) {
			percept /= 100.0;
		}
		
		return NumberFormat.getPercentInstance().format(percept);
	}
	
	/** Formats milliseconds as mm:ss, or hh:mm:ss when there is at least one hour */
	public static String formatDuration(int miliseconds) {
		StringBuffer buffer = new StringBuffer();
		// Example: 3725000 ms gives 1 hour, 2 minutes and 5 seconds, printed as 01:02:05; leftover
		// milliseconds are dropped.
		int hours = miliseconds / (1000 * 60 * 60);
		int minutes = (miliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = ((miliseconds % (1000 * 60 * 60)) % (1000 * 60)) / (1000);
		
		if (hours > 0) {
			buffer
				.append(String.format("%02d", hours))
				.append(":")
				.append(String.format("%02d", minutes))
				.append(":")
				.append(String.format("%02d", seconds));
		} else {
			buffer
				.append(String.format("%02d", minutes))
				.append(":")
				.append(String.format("%02d", seconds));
		}
		
		return buffer.toString();
	}


	/** Formats a number by adding a space between each group of 3 digits */
	public static String formatGrouped(int initialNumber) {
		String number = String.valueOf(initialNumber);
		String formated = "";
		int groupSize = 2;
		for (int i = number.length() - 1; i >= 0; --i) {
			// Skipping the space before the leftmost digit or a minus sign turns -123456 into -123
			// 456 rather than - 123 456.
			if (groupSize == 0 && i != 0 && number.charAt(i - 1) != '-') {
				formated += number.charAt(i) + " ";
				groupSize = 2;
			} else {
				formated += number.charAt(i);
				groupSize--;
			}
			
		}
		
		// Digits were collected right to left, so 1234567 collects as 765 432 1 and reverses to 1
		// 234 567.
		return new StringBuffer(formated).reverse().toString();
	}
	
}
