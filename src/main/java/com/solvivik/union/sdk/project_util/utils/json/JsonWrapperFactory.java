/*
 * Creates JsonWrapper instances around a new empty JSONObject or a caller-supplied one.
 */
package com.solvivik.union.sdk.project_util.utils.json;

import org.json.JSONObject;

public class JsonWrapperFactory {

	public static JsonWrapper create() {
		return new JsonWrapper(new JSONObject());
	}

	public static JsonWrapper create(JSONObject json) {
		return new JsonWrapper(json);
	}
}
