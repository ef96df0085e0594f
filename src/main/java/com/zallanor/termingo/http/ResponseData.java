/*
 * Bundles the open HTTP response, its status code and the parsed JSON body so that sendRequest can
 * hand all three back; closing the response stays with the caller.
 */
package com.zallanor.termingo.http;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.json.JSONObject;

class ResponseData {
	CloseableHttpResponse response;
	int status;
	JSONObject data;
	
	public ResponseData(CloseableHttpResponse r,int s,JSONObject d) {
		this.response = r;
		this.status = s;
		this.data = d;
	}

	public CloseableHttpResponse getResponse() {
		return response;
	}

	public int getStatus() {
		return status;
	}

	public JSONObject getData() {
		return data;
	}
}
