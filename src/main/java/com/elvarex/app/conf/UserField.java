/*
 * Lists user fields whose string form is the lowercase constant name, e.g. BIRTH_DATE becomes
 * birth_date.
 */
package com.elvarex.app.conf;

import java.util.Locale;

/**
 * User fields, named as the API parameters.
 */
public enum UserField {
	USERNAME, PASSWORD, BIRTH_DATE, EMAIL, PUBLIC_WALL, PUBLIC_FAVORITES, PUBLIC_UPLOADS;

	@Override
	public String toString() {
		return name().toLowerCase(Locale.US);
	}
}
