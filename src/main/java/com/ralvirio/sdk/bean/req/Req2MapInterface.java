/*
 * Request beans implement this to expose their fields as a string-keyed map.
 */
package com.ralvirio.sdk.bean.req;

import java.util.Map;

public interface Req2MapInterface {

	Map<String, Object> toMap();
	
}
