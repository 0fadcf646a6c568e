package com.braveren.android.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a response text as a JSON object.
 */
public class JsonResultParser {

	public Object parse(String text) throws JSONException {
		return new JSONObject(text);
	}
}
