/*
 * Extends org.json's JSONObject so that values read by name that are themselves objects or arrays
 * come back as SafeJsonObject or SafeJsonArray, built by serializing the value and parsing the
 * text again. With SafeJsonArray, the wrapping carries through any depth of nesting as long as
 * values are read via get, getJSONObject or getJSONArray. Failures in these accessors are logged
 * under the tag JSO and yield null, and each call returns a newly parsed container.
 */
package com.app.framework.tools.format;

import com.app.framework.tools.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that extends JSONObject to automatically convert nested JSONObject and JSONArray into JSO and JSA
 */
public final class SafeJsonObject extends JSONObject {

	@Override
	public final JSONObject getJSONObject(String name) { return this.toJsonObject(name); }
	@Override
	public final JSONArray getJSONArray(String name) { return this.toJsonArray(name); }
	
	/**
	 * instantiates a new json object.
	 */
	public SafeJsonObject()					{ super(); }
	
	/**
	 * instantiates a new json object.
	 * @param val the json as string
	 * @throws JSONException the jSON exception
	 */
	public SafeJsonObject(String val) throws JSONException {
		super(val);
	}

	/**
	* returns a copy of the named string
	* @param name the name
	* @return the named string
	* @throws JSONException the jSON exception
	*/
	@Override
	public final  String getString(String name) throws JSONException { return new String(super.getString(name)); }

	/**
	* converts the desired name JSONArray to a SafeJsonArray
	* @param name the name
	* @return the jSON array
	*/
	private SafeJsonArray toJsonArray(String name) {
		
		SafeJsonArray o;
		
		try {
			// A missing key or a value that is not an array throws here, so this returns null
			// after logging.
			o = new SafeJsonArray(super.getJSONArray(name).toString());
		} catch (JSONException e) {
			LogUtils.errorWithThrowable("JSO", "Unable to convert JSONArray to JSA", e);
			o = null;
		}
		
		return o;
	}

	/**
	* converts the desired name JSONObject to a SafeJsonObject
	* @param name the name
	* @return the jSON object
	*/
	private SafeJsonObject toJsonObject(String name) {
		
		SafeJsonObject o;
		
		try {
			o = new SafeJsonObject(super.getJSONObject(name).toString());
		} catch (JSONException e) {
			LogUtils.errorWithThrowable("JSO", "Unable to convert JSONObject to JSO", e);
			o = null;
		}
		
		return o;
	}
	
	@Override
	public final Object get(String name) {
		
		Object o;
		
		try {
			// A missing key ends in the catch below, so callers get null rather than an exception.
			o = super.get(name);
			// Only containers are rebuilt; strings, numbers and booleans pass through unchanged.
			if (o instanceof JSONObject) {
				o = new SafeJsonObject(((JSONObject)o).toString());
			} else if (o instanceof JSONArray) {
				o = new SafeJsonArray(((JSONArray)o).toString());
			}

		} catch (JSONException e) {
			LogUtils.errorWithThrowable("JSO", "Unable to convert JSONObject to JSO", e);
			o = null;
		}
		
		return o;
	}
}
