/*
 * Extends org.json's JSONArray so that nested objects and arrays read by index come back as
 * SafeJsonObject or SafeJsonArray, rebuilt by serializing the element and parsing the text again.
 * With SafeJsonObject, this keeps the wrapping at every depth reached through get, getJSONObject
 * or getJSONArray. These accessors log failures under the tag JSA and return null instead of
 * throwing, and since each container is re-parsed, edits to it never reach this array.
 */
package com.app.framework.tools.format;

import com.app.framework.tools.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Class that extends JSONArray to automatically convert JSONObject and JSONArray into JSO and JSA */
public final class SafeJsonArray extends JSONArray {

	@Override
	public final  JSONObject getJSONObject(int index) { return this.toJsonObject(index); }
	@Override
	public final  JSONArray getJSONArray(int index) { return this.toJsonArray(index); }
	
	/**
	 * instantiates a new json array.
	 */
	public SafeJsonArray()							{ super(); }
	
	/**
	 * instantiates a new json array.
	 * @param json the json as a string
	 * @throws JSONException the jSON exception
	 */
	public  SafeJsonArray(String json) throws JSONException {
		super(json);
	}
	
	/**
	* returns a copy of the string at the given index
	* @param index the index
	* @return the named string
	* @throws JSONException the jSON exception
	*/
	@Override
	public final  String getString(int index) throws JSONException { return new String(super.getString(index)); }
	
	@Override
	public final Object get(int index) {
		
		Object o;
		
		try {
			// An index out of range or a failed re-parse lands in the catch below, so callers get
			// null and must check for it.
			o = super.get(index);
			
			// Plain values such as strings and numbers are returned unchanged; only containers are
			// converted.
			if (o instanceof JSONObject) {
				o = new SafeJsonObject(((JSONObject)o).toString());
			} else if( o instanceof JSONArray ) {
				o = new SafeJsonArray(((JSONArray)o).toString());
			}

		} catch (JSONException e) {
			LogUtils.errorWithThrowable("JSA", "Unable to convert JSONArray to JSA", e);
			o = null;
		}
		
		return o;
	}
		
	/**
	* converts the desired index JSONArray to a SafeJsonArray
	* @param index the index
	* @return the jSON array
	*/
	private  SafeJsonArray toJsonArray(int index) {
		
		SafeJsonArray o;
		
		try {
			// Throws, and so yields null, when the element is absent or is not an array.
			o = new SafeJsonArray(super.getJSONArray(index).toString());
		} catch (JSONException e) {
			LogUtils.errorWithThrowable("JSA", "Unable to convert JSONArray to JSA", e);
			o = null;
		}
		
		return o;
	}
	
	/**
	* converts the desired index JSONObject to a SafeJsonObject
	* @param index the index
	* @return the jSON object
	*/
	private  SafeJsonObject toJsonObject(int index) {
		
		SafeJsonObject o;

		try {
			o = new SafeJsonObject(super.getJSONObject(index).toString());
		} catch (JSONException e) {
			LogUtils.errorWithThrowable("JSA", "Unable to convert JSONObject to JSO", e);
			o = null;
		}
		
		return o;
	}
}
