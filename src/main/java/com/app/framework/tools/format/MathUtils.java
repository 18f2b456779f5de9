/*
 * Computes a greatest common divisor with Euclid's remainder loop.
 */
package com.app.framework.tools.format;

public final class MathUtils {
	
	/**
	 * Returns the greatest common divisor between the two specified
	 * integers.
	 * @param val1 An integer > 0
	 * @param val2 An integer > 0
	 * @return An integer > 0
	 */
	public static int gcd(int val1, int val2) {
		int a,b, swap;
		
		a = val1;
		b = val2;
		
		while(true) {
			// Keeps a >= b: gcd(12, 18) swaps to 18,12, then steps to 12,6 and 6,0, and returns 6.
			if (a < b) {
				swap = a;
				a = b;
				b = swap;
				continue;
			}
			
			if (b == 0) {
				return a;
			} else {
				int reminder = a % b;
				a = b;
				b = reminder;
			} 
		}
	}
	
}
