/*
 * Static REST client for the TerminGo backend. initRes loads a properties file that maps route
 * keys to URL paths and builds one shared HTTP client. login posts tenant credentials and keeps
 * the returned X-Auth-Token; get, post, put and delete then turn an action's route plus parameters
 * into a URL, send it with that token and parse the JSON reply. Results are not returned but left
 * in static fields read through getData, getArray, getFehlertext and getException, and most
 * request methods reset them first, so they must be read before the next call. checkProps and
 * checkLogin make initRes and, for most requests, login come first.
 */
package com.zallanor.termingo.http;

import com.zallanor.termingo.TerminGo;
import com.zallanor.termingo.model.TerminGoModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtils {
	
	/**
	 * Maps route keys, as returned by TerminGoAction.getRoute, to paths that are appended to
	 * apiUrl.
	 */
	private static Properties props;
	/**
	 * Ends with a slash after initRes, so route paths are joined to it without one.
	 */
	private static String apiUrl;
	private static CloseableHttpClient httpclient;
	/**
	 * Outcome of the last failed step, the caught exception if there was one and a message in
	 * fehlertext; clearFields resets both at the start of most requests.
	 */
	private static Exception exception;
	private static String fehlertext;
	/**
	 * Holds the reply's data member when it is a JSON object, while array holds it when it is a
	 * JSON array, so after a call at most one of the two is non-null.
	 */
	private static JSONObject data;
	private static JSONArray array;
	/**
	 * Set only by a successful login and sent as the X-Auth-Token header on later requests.
	 */
	private static String xAuthToken;
	/**
	 * Checked by checkLogin; login sets it only after a token was read from the reply.
	 */
	private static boolean isLoggedIn;
	/**
	 * Checked by checkProps in every request method; set as soon as the properties have loaded.
	 */
	private static boolean propsAreSet;

	
	/**
	 * Incremented after each executed request, including those with an error status, and never
	 * reset here.
	 */
	public static int requestCount = 0;
	
	/**
	 * Die Routinen liefern true, wenn der Status 2xx ist,
	 * und false bei einem Status 3xx, 4xx oder 5xx.
	 * Fehlermeldungen stehen in getFehlertext().
	 */

	public static boolean initRes(String backendUrl,String fileName) {
		// getResourceAsStream resolves fileName against this class's package unless it starts with
		// a slash; a missing resource gives null, props.load then throws, and the catch returns
		// false.
		try (InputStream in = HttpUtils.class.getResourceAsStream(fileName)) {
			// Appending the slash lets a base such as base/v1 and a route dates form
			// base/v1/dates.
			if (!backendUrl.endsWith("/")) {
				backendUrl = backendUrl+"/";
			}
			apiUrl = backendUrl;
			props = new Properties();
			props.load(in);
			propsAreSet=true;
			// Given in seconds and turned into 90000 ms each for connecting, leasing a pooled
			// connection and waiting on the socket.
			int timeout = 90;
			RequestConfig config = RequestConfig.custom()
			  .setConnectTimeout(timeout * 1000)
			  .setConnectionRequestTimeout(timeout * 1000)
			  .setSocketTimeout(timeout * 1000).build();
			httpclient = HttpClientBuilder.create().setDefaultRequestConfig(config).build();
		} catch (Exception e) {
			fehlertext = "Property-Datei mit den TerminGo-Routen kann nicht gelesen werden.";
			exception = e;
			return false;
		}
		return true;
	}
	
	/**
	 * Reads props directly, without the checkProps guard that the request methods use.
	 */
	public static Object getProperty(String attribut) {
		return props.get(attribut);
	}
	
	
	public static String getAuthToken() {
		return HttpUtils.xAuthToken;
	}
	
	/**
	 * Posts tenantId and hash as JSON to the login route; on a status below 300 it stores the
	 * X-Auth-Token header, sets isLoggedIn and returns true.
	 */
	public static boolean login(String tenantId,String hash) {
		clearFields();
		if (!checkProps()) return false;
		// Dropping the old token first means a failed login leaves the class logged out, so later
		// requests stop at checkLogin.
		xAuthToken = null;
		isLoggedIn = false;
		String path = props.getProperty("login");
		HttpPost httpPost = new HttpPost(apiUrl+path);
		JSONObject requestBody = new JSONObject();
		requestBody.put("tenantId", tenantId);
		requestBody.put("hash", hash);
		CloseableHttpResponse response = null;
		int status = 0;
		try {
			httpPost.setEntity(new StringEntity(requestBody.toString(),ContentType.APPLICATION_JSON));
			// the body carries the login hash and is therefore not logged
			ResponseData res = sendRequest(httpPost);
			status = res.getStatus();
			response = res.getResponse();
			JSONObject obj = res.getData();
			if (status >= 300) {
				setErrorText(obj,status);
				return false;
			}
			// If the header is missing, getFirstHeader returns null; the NullPointerException
			// lands in the catch and login fails with the status in fehlertext.
			xAuthToken = response.getFirstHeader("X-Auth-Token").getValue();
		} catch (Exception e) {
			fehlertext = "HTTPSTATUS: "+status+"\n"+e.getMessage();
			exception = e;
			return false;
		} finally {
			// Closed on every path once sendRequest has returned, including the early return for
			// an error status.
			if  (response != null) {
				try {
					response.close();
				} catch (IOException e) {}
			}
		}
		isLoggedIn = true;
		return true;
	}
	
	/**
	 * Sends a GET to the logout route with the current token. Unlike the other request methods it
	 * does not clear the output fields first, and on success it leaves the token and isLoggedIn
	 * unchanged.
	 */
	public static boolean logout() {
		if (!checkProps()) return false;
		if (!checkLogin()) return false;

		HttpGet httpGet;
		try {
			URIBuilder ub = new URIBuilder(apiUrl+props.getProperty("logout"));
			httpGet = new HttpGet(ub.build());
		} catch (URISyntaxException e) {
			fehlertext = e.getMessage();
			exception = e;
			return false;
		}
		httpGet.addHeader("X-Auth-Token", xAuthToken);
		CloseableHttpResponse response = null;
		int status = 0;
		try {
			ResponseData res = sendRequest(httpGet);
			status = res.getStatus();
			response = res.getResponse();
			JSONObject obj = res.getData();
			if (status >= 300) {
				setErrorText(obj, status);
				return false;
			}
		} catch (Exception e) {
			fehlertext = "HTTPSTATUS: " + status + "\n" + e.getMessage();
			exception = e;
			return false;
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {}
			}
		}
		return true;
	}

	
	/**
	 * Builds the URL from the action's route and params, sends it with the token and, on success,
	 * stores the reply's data member in data or array.
	 */
	public static boolean get(TerminGoAction action,Map<String,String> params) {
		clearFields();
		if (!checkProps()) return false;
		if (!checkLogin()) return false;
		HttpGet httpGet;
		try {
			URIBuilder ub = new URIBuilder(apiUrl+props.getProperty(action.getRoute()));
			setParams(params, ub);		
			httpGet = new HttpGet(ub.build());
		} catch (URISyntaxException e) {
			fehlertext = e.getMessage();
			exception = e;
			return false;
		}
		httpGet.addHeader("X-Auth-Token", xAuthToken);
		CloseableHttpResponse response = null;
		int status = 0;
		try {
			ResponseData res = sendRequest(httpGet);
			status = res.getStatus();
			response = res.getResponse();
			JSONObject obj = res.getData();
			if (status >= 300) {
				setErrorText(obj, status);
				return false;
			}
			if (obj != null) {
				// Only the matching accessor yields non-null, so a data object fills data and a
				// data list fills array; a reply without data leaves both null.
				array = obj.optJSONArray("data");
			 	data = obj.optJSONObject("data");
			 }
		} catch (Exception e) {
			fehlertext = "HTTPSTATUS: " + status + "\n" + e.getMessage();
			exception = e;
			return false;
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {}
			}
		}
		return true;
	}
	
	/**
	 * Sends the models as JSON; unlike the other request methods it does not call checkLogin. The
	 * null check runs before clearFields, so on a null list the previous data, array and exception
	 * remain while fehlertext is replaced.
	 */
	public static boolean post(TerminGoAction action,List<TerminGoModel> datalist,Map<String,String> params) {
		if (datalist == null) {
			fehlertext = "Keine zu speichernden Daten vorhanden!";
			return false;
		}
		clearFields();
		if (!checkProps()) return false;
		HttpPost httpPost;
		try {
			URIBuilder ub = new URIBuilder(apiUrl+props.getProperty(action.getRoute()));
			setParams(params, ub);
			httpPost = new HttpPost(ub.build()); 
		} catch (URISyntaxException e) {
			fehlertext = e.getMessage();
			exception = e;
			return false;
		}
		httpPost.addHeader("X-Auth-Token", xAuthToken);
		httpPost.addHeader("Content-Type", "application/json");
		CloseableHttpResponse response = null;
		int status = 0;
		try {
			StringBuilder sbData = new StringBuilder();
			// Several models go as a JSON array joined by commas, so two models give
			// [{...},{...}], while a single model goes as a bare object. An empty list reaches
			// get(0), whose IndexOutOfBoundsException is caught and reported with status 0.
			if (datalist.size() > 1) {
				sbData.append("[");
				int index = 0;
				for (TerminGoModel daten:datalist) {
					String jsonStr = daten.getAsJson().toString();
					if (index > 0) {
						sbData.append(",");
					}
					sbData.append(jsonStr);
					index++;
				}
				sbData.append("]");
			} else {
				sbData.append(datalist.get(0).getAsJson().toString());
			}
			httpPost.setEntity(new StringEntity(sbData.toString(),Charset.forName("UTF-8")));
			// The body string is passed along only so that sendRequest can log it.
			ResponseData res = sendRequest(httpPost,sbData.toString());
			status = res.getStatus();
			response = res.getResponse();
			JSONObject obj = res.getData();
			if (status >= 300) {
				setErrorText(obj, status);
				return false;
			}
			if (obj != null) {
				array = obj.optJSONArray("data");
			 	data = obj.optJSONObject("data");
			}
		} catch (Exception e) {
			fehlertext = "HTTPSTATUS: " + status + "\n" + e.getMessage();
			exception = e;
			return false;
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {}
			}
		}
		return true;
	}
	
	/**
	 * Posts with no body and no parameters. The route is used as is, without URIBuilder, so there
	 * is no URISyntaxException branch, and the reply's data is not stored.
	 */
	public static boolean post(TerminGoAction action) {
		clearFields();
		if (!checkProps()) return false;
		if (!checkLogin()) return false;
		HttpPost httpPost = new HttpPost(apiUrl+props.getProperty(action.getRoute()));
		httpPost.addHeader("X-Auth-Token", xAuthToken);
		httpPost.addHeader("Content-Type", "application/json");
		CloseableHttpResponse response = null;
		int status = 0;
		try {
			ResponseData res = sendRequest(httpPost);
			status = res.getStatus();
			response = res.getResponse();
			JSONObject obj = res.getData();
			if (status >= 300) {
				setErrorText(obj, status);
				return false;
			}
		} catch (Exception e) {
			fehlertext = "HTTPSTATUS: " + status + "\n" + e.getMessage();
			exception = e;
			return false;
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {}
			}
		}
		return true;
	}
	
	/**
	 * Updates one model at the route plus an id segment: id 42 adds /42, or /ref:42 when ref is
	 * true.
	 */
	public static boolean put(TerminGoAction action,TerminGoModel daten, long id, boolean ref) {
		if (daten == null) {
			fehlertext = "Keine zu speichernden Daten vorhanden!";
			return false;
		}
		clearFields();
		if (!checkProps()) return false;
		if (!checkLogin()) return false;
		HttpPut httpPut;
		try {
			URIBuilder ub = new URIBuilder(apiUrl+props.getProperty(action.getRoute()));
			String pid = String.valueOf(id);
			if (ref) pid = "ref:"+id;
			// setPath replaces the whole path, so the existing path is read back and extended.
			ub.setPath(ub.getPath()+"/"+pid);
			httpPut = new HttpPut(ub.build());
		} catch (URISyntaxException e) {
			fehlertext = e.getMessage();
			exception = e;
			return false;
		}
		httpPut.addHeader("X-Auth-Token", xAuthToken);
		httpPut.addHeader("Content-Type", "application/json");
		CloseableHttpResponse response = null;
		int status = 0;
		try {
			String jsonStr = daten.getAsJson().toString();
			httpPut.setEntity(new StringEntity(jsonStr,Charset.forName("UTF-8")));
			ResponseData res = sendRequest(httpPut,jsonStr);
			status = res.getStatus();
			response = res.getResponse();
			JSONObject obj = res.getData();
			if (status >= 300) {
				setErrorText(obj, status);
				return false;
			}
			if (obj != null) {
				array = obj.optJSONArray("data");
			 	data = obj.optJSONObject("data");
			 }
		} catch (Exception e) {
			fehlertext = "HTTPSTATUS: " + status + "\n" + e.getMessage();
			exception = e;
			return false;
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {}
			}
		}
		return true;
	}
	
	
	/**
	 * Builds the body the same way as the list post, but an empty list is rejected up front and
	 * login is checked.
	 */
	public static boolean put(TerminGoAction action,List<TerminGoModel> datalist,Map<String,String> params) {
		if (datalist == null || datalist.size() == 0) {
			fehlertext = "Keine zu speichernden Daten vorhanden!";
			return false;
		}
		clearFields();
		if (!checkProps()) return false;
		if (!checkLogin()) return false;
		HttpPut httpPut;
		try {
			URIBuilder ub = new URIBuilder(apiUrl+props.getProperty(action.getRoute()));
			setParams(params, ub);
			httpPut = new HttpPut(ub.build());
		} catch (URISyntaxException e) {
			fehlertext = e.getMessage();
			exception = e;
			return false;
		}
		httpPut.addHeader("X-Auth-Token", xAuthToken);
		httpPut.addHeader("Content-Type", "application/json");
		CloseableHttpResponse response = null;
		int status = 0;
		try {
			StringBuilder sbData = new StringBuilder();
			if (datalist.size() > 1) {
				sbData.append("[");
				int index = 0;
				for (TerminGoModel daten:datalist) {
					String jsonStr = daten.getAsJson().toString();
					if (index > 0) {
						sbData.append(",");
					}
					sbData.append(jsonStr);
					index++;
				}
				sbData.append("]");
			} else {
				sbData.append(datalist.get(0).getAsJson().toString());
			}
			httpPut.setEntity(new StringEntity(sbData.toString(),Charset.forName("UTF-8")));
			ResponseData res = sendRequest(httpPut,sbData.toString());
			status = res.getStatus();
			response = res.getResponse();
			JSONObject obj = res.getData();
			if (status >= 300) {
				setErrorText(obj, status);
				return false;
			}
			if (obj != null) {
				array = obj.optJSONArray("data");
			 	data = obj.optJSONObject("data");
			}
		} catch (Exception e) {
			fehlertext = "HTTPSTATUS: " + status + "\n" + e.getMessage();
			exception = e;
			return false;
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {}
			}
		}
		return true;
	}
	
	/**
	 * Sends a DELETE with params folded into the URL by setParams; the reply is checked for its
	 * status only and nothing from it is stored.
	 */
	public static boolean delete(TerminGoAction action,Map<String,String> params) {
		clearFields();
		if (!checkProps()) return false;
		if (!checkLogin()) return false;	
		HttpDelete httpDelete;
		try {
			URIBuilder ub = new URIBuilder(apiUrl+props.getProperty(action.getRoute()));
			setParams(params, ub);
			httpDelete = new HttpDelete(ub.build());
		} catch (URISyntaxException e) {
			fehlertext = e.getMessage();
			exception = e;
			return false;
		}
		httpDelete.addHeader("X-Auth-Token", xAuthToken);
		httpDelete.addHeader("Content-Type", "application/json");
		CloseableHttpResponse response = null;
		int status = 0;
		try {
			ResponseData res = sendRequest(httpDelete);
			status = res.getStatus();
			response = res.getResponse();
			JSONObject obj = res.getData();
			if (status >= 300) {
				setErrorText(obj, status);
				return false;
			}
		} catch (Exception e) {
			fehlertext = "HTTPSTATUS: " + status + "\n" + e.getMessage();
			exception = e;
			return false;
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {}
			}
		}
		return true;
	}
	
	private static ResponseData sendRequest(HttpRequestBase req) throws Exception {
		return sendRequest(req,null);
	}
	
	/**
	 * Logs the request line and the optional body, executes the request, counts it, parses the
	 * body and logs the result. The response comes back still open, and each caller closes it in
	 * its finally block. If execute throws, nothing is counted and the exception goes to the
	 * caller's catch.
	 */
	private static ResponseData sendRequest(HttpRequestBase req, String data) throws Exception {
		CloseableHttpResponse response;
		StringBuilder sb = new StringBuilder();
		sb.append("REQUEST: ").append(req.toString());
		if (data != null) {
			sb.append("\nDATA: ").append(data);
		}
		TerminGo.log(Level.INFO, sb.toString());
		
		response = httpclient.execute(req);
		requestCount++;
		int status = response.getStatusLine().getStatusCode();
		// Reading the body consumes the entity; obj is never null, because getResponseBody falls
		// back to an empty object.
		JSONObject obj = getResponseBody(response);
		sb = new StringBuilder();
		sb.append("RESPONSE: Status ").append(status).append(" DATA: ").append(obj.toString());
		TerminGo.log(Level.INFO, sb.toString());
		return new ResponseData(response,status,obj);
	}
	
	/**
	 * The keys id and ref become path parts and all other keys become query parameters. With route
	 * dates/__id__ and id 7 the path becomes dates/7, and ref 7 gives dates/ref:7; without the
	 * placeholder the value is appended as a new segment. setParameter replaces any parameter of
	 * the same name already in the URL.
	 */
	private static void setParams(Map<String,String> params,URIBuilder ub) {
		if (params == null) return;
		Set<String> keys = params.keySet();
		for (String key:keys) {
			if (key.equals("id")) {
				if (ub.getPath().contains("__id__")) {
					String newPath = ub.getPath().replace("__id__", params.get(key));
					ub.setPath(newPath);
				} else {
					ub.setPath(ub.getPath()+"/"+params.get(key));
				}
			} else if (key.equals("ref")) {
				if (ub.getPath().contains("__id__")) {
					String newPath = ub.getPath().replace("__id__", "ref:"+params.get(key));
					ub.setPath(newPath);
				} else {
					ub.setPath(ub.getPath()+"/ref:"+params.get(key));
				}
			} else {
				ub.setParameter(key, params.get(key));
			}
		}
	}

	public static Exception getException() {
		return HttpUtils.exception;
	}

	public static String getFehlertext() {
		return HttpUtils.fehlertext;
	}
	
	public static JSONObject getData() {
		return HttpUtils.data;
	}
	
	public static JSONArray getArray() {
		return HttpUtils.array;
	}
	
	/**
	 * An absent entity, an unparsable body or a top-level JSON array all end in an empty
	 * JSONObject, so callers never get null.
	 */
	private static JSONObject getResponseBody(HttpResponse response) {
		JSONObject content = null;
		HttpEntity entity = response.getEntity();
	    if (entity != null) {
	        try {
				content = new JSONObject(EntityUtils.toString(entity));
			} catch (Exception e) {;}           
	    } 
		if (content == null) {
			content = new JSONObject();
		}
		return content;
	}
	
	private static String getErrorMessageFromResponse(JSONObject body) {
		if (body != null) {
			StringBuilder sb = new StringBuilder();
			// optString yields an empty string for a missing key, so all three lines are always
			// present.
			sb.append("errorMessage: ").append(body.optString("errorMessage")).append("\n");
			sb.append("correlationId: ").append(body.optString("correlationId")).append("\n");
			sb.append("errorCode: ").append(body.optString("errorCode"));
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * Resets only the per-call outputs; the token, the login flag and the properties are kept.
	 */
	private static void clearFields() {
		HttpUtils.fehlertext = "";
		HttpUtils.exception = null;
		HttpUtils.data = null;
		HttpUtils.array = null;
	}
	
	private static boolean checkProps() {
		if (!propsAreSet) {
			fehlertext = "Property-Datei mit den TerminGo-Routen ist nicht eingelesen worden.";
			return false;
		}
		return true;
	}
	
	private static boolean checkLogin() {
		if (!isLoggedIn) {
			fehlertext = "Login ist noch nicht erfolgt.";
			return false;
		}
		return true;
	}
	
	private static void setErrorText(JSONObject obj,int status) {
		// getResponseBody gives an empty object for an empty or non-JSON body; the status is
		// reported then.
		if (obj != null && !obj.isEmpty()) {
			HttpUtils.fehlertext = HttpUtils.getErrorMessageFromResponse(obj);
		} else {
			fehlertext = "Der Aufruf lieferte den Response-Code "+status;
		}
	}

}
