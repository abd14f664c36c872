/*
 * Callback that receives a response's status code, header map and body and returns a boolean.
 */
package ybad;

import java.util.List;
import java.util.Map;

public interface ResponseHandler extends BaseHandler {

	boolean handleResponse(int code, Map<String, List<String>> headers, Object responseBody);
	
}
