/*
 * HTTP helpers that fetch from or post to a URL and return the body as a stream, string, JSON
 * object or Bundle, plus a list of non-system installed packages. getResponse, getLongResponse and
 * postResponse differ in method and timeouts, but each stores its client and response stream in
 * the static fields, which clean() later closes; getSoftVersion, getZhiBoUrl and getNewURL build
 * on getResponse and decode its stream as gb2312. Most methods catch failures and return null, an
 * empty string or a Result of "0"; inputStreamTOString instead declares Exception.
 */
package com.quatevo.qnmpsb.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Network {
	
	/**
	 * Holds the body stream of the latest successful getResponse, getLongResponse or postResponse
	 * call; each call replaces it, so clean() can close only the most recent one.
	 */
	public static InputStream mInputStream;
	
	/**
	 * Replaced by every stream-returning request; the caller should read the returned stream fully
	 * before calling clean(), which shuts this client's connections down.
	 */
	public static DefaultHttpClient mClient;
	

	/**
     * 获取网络返回参数
     * 
     * @param url  网络地址
     */
	public static InputStream getResponse(String url) {
		// Stays null when the status is not 200 or any exception occurs, so callers must check for
		// null.
		InputStream stream = null;
		
		try {
			HttpParams httpParameters = new BasicHttpParams(); 
			// 设置连接超时和 Socket 超时，以上都以毫秒为单位 
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);		 
			HttpConnectionParams.setSoTimeout(httpParameters, 30000); 					
			mClient = new DefaultHttpClient(httpParameters);
			// Only spaces are percent-encoded; any other character that a URI cannot hold makes
			// HttpGet throw, and the method then returns null.
			String s = url.replace(" ", "%20");
			HttpGet getMethod = new HttpGet(s);
			HttpResponse response = mClient.execute(getMethod);
			StatusLine statusLine = response.getStatusLine();
			
			// Aborting releases the connection for a non-200 reply, whose body is never handed
			// out.
			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				getMethod.abort();
			} else {
				HttpEntity entry = response.getEntity();
				mInputStream = entry.getContent();
				stream = mInputStream;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stream;
	}
	
	/**
     * http get请求服务器数据
     * @param url 地址
     */
	public static String httpGet(String url) {
		// Stays "" on any failure; the inner catch drops execution and read errors without
		// logging.
		String result = "";
		HttpGet get;
		try {
			get = new HttpGet(url);
			// A plain DefaultHttpClient with no timeouts set here, unlike the stream-returning
			// requests.
			HttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(get);
				result = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public static String executeHttpGet(String httpurl) {
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		String result = null;
		try {
			URL url = new URL(httpurl);
			connection = (HttpURLConnection) url.openConnection();
			in = new InputStreamReader(connection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// readLine strips line terminators, so the lines are joined with no separators.
				strBuffer.append(line);
			}
			// Stays null on any failure, unlike httpGet, which gives "".
			result = strBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				// The connection is disconnected before the reader is closed; both are guarded so
				// either may be null.
				connection.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	/**
     * 获取网络返回参数,超时设定为150秒
     * 
     * @param url  网络地址
     */
	public static InputStream getLongResponse(String url) {
		InputStream stream = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			//设置连接超时和 Socket 超时，以上都以毫秒为单位
			HttpConnectionParams.setConnectionTimeout(httpParameters, 150000);
			HttpConnectionParams.setSoTimeout(httpParameters, 150000);
			mClient = new DefaultHttpClient(httpParameters);
			String s = url.replace(" ", "%20");
			HttpGet getMethod = new HttpGet(s);
			HttpResponse response = mClient.execute(getMethod);

			StatusLine statusLine = response.getStatusLine();

			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				getMethod.abort();
			} else {
				HttpEntity entry = response.getEntity();
				mInputStream = entry.getContent();
				stream = mInputStream;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stream;
	}
	/**
	 * POST 网络请求的方式 上传参数
	 * @param url  网络请求URL
	 * @param paramsitems  需要上传的内容
	 */
	public static InputStream postResponse(String url,HashMap<String, Object> paramsitems) {
		InputStream stream = null;
		try {
			HttpParams httpParameters = new BasicHttpParams(); 
			// 设置连接超时和 Socket 超时，以上都以毫秒为单位 
			int timeoutConnection = 15000; 
		    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);	
			int timeoutSocket = 15000; 
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket); 			
			
			mClient = new DefaultHttpClient(httpParameters);
			HttpPost postMethod = new HttpPost(url);		
			List <NameValuePair> params = new ArrayList <NameValuePair>();	
		
			// A null or empty map still sends a POST, with an empty form body.
			if (paramsitems != null && paramsitems.size() > 0) {
				Set<String> keys = paramsitems.keySet();
				for(String key:keys){
					// Keys with null values are left out of the form; other values are sent as
					// their toString().
					if(paramsitems.get(key) != null)
					params.add(new BasicNameValuePair(key, paramsitems.get(key).toString()));
				}		
				
			}

			// Form-encoded as application/x-www-form-urlencoded with UTF-8.
			postMethod.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));  
			HttpResponse response =  mClient.execute(postMethod);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				postMethod.abort();
			} else {
				HttpEntity entry = response.getEntity();
				mInputStream = entry.getContent();
				stream = mInputStream;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stream;
	}	
	
	/**
     * 回收
     */
	public static void clean() {
		try {
			if (mInputStream != null) {
				mInputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mClient != null) {
			// Shutting down the manager closes every connection of that client; nulling it stops a
			// second clean() from shutting it down again.
			mClient.getConnectionManager().shutdown();
			mClient = null;
		}
	}
	
	public static String updateOBDKG(String param)
	{
		// Posts the parameter as the single form field "para" and decodes the reply as UTF-8;
		// gives null when no stream came back or decoding failed.
		String url = "http://www.xiaohuangji.com/ajax.php";
	  HashMap<String, Object> paramsitems = new HashMap<String, Object>(); 
    paramsitems.put("para", param);  
		InputStream inputStream = postResponse(url, paramsitems);
		String s=null;
		if(inputStream!=null)
		try {
			s=inputStreamTOString(inputStream,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	 public static String inputStreamTOString(InputStream in,String encoding) throws Exception{  
		 // The whole body is buffered as bytes before decoding, so a multi-byte character split
		 // across two 1024-byte reads is still decoded correctly. The input stream is not closed
		 // here.
		 ByteArrayOutputStream  outStream=new ByteArrayOutputStream();  
		 byte[] data=new byte[1024];  
		 int count=-1;  
		 while((count=in.read(data, 0, 1024))!=-1)  
		 outStream.write(data, 0, count);  
		   
		 return new String(outStream.toByteArray(),encoding);  
		} 
	 public static List<PackageInfo> getAllApps(Context context) {
	        List<PackageInfo> apps = new ArrayList<PackageInfo>();
	        PackageManager pManager = context.getPackageManager();
	        // get all apps
	        List<PackageInfo> packlist = pManager.getInstalledPackages(0);
	        for (int i = 0; i < packlist.size(); i++) {
	            PackageInfo pak = packlist.get(i);
	            // filter out system apps 只显示用户下载的程序
	            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
	                // customs applications
	                apps.add(pak);
	            }
	        }
	        return apps;
	    }
	 
	 /**
   * 请求地址并把返回内容解析为JSON
   * @param urlString 请求地址
   */
  private static JSONObject geocodeAddr(String urlString)
 	{
   		StringBuilder sTotalString = new StringBuilder();
 		String sCurrentLine = "";  
 		InputStream inputStream = null;
 		BufferedReader bufferedReader;
 		URL url;
 		// Returned as is when the request or the parse fails, so callers get an empty object
 		// rather than null.
 		JSONObject jsonObject = new JSONObject();

 		try 
 		{
 			url = new URL(urlString);

 			URLConnection connection = url.openConnection();
 			HttpURLConnection httpConnection = (HttpURLConnection) connection;
 			// Only the connect timeout is set; reads have no timeout here.
 			connection.setConnectTimeout(5000);
 			inputStream = httpConnection.getInputStream();
 			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));	

 			while ((sCurrentLine = bufferedReader.readLine()) != null)
 			{
 				sTotalString.append(sCurrentLine);
 			}

 			bufferedReader.close();
 			httpConnection.disconnect();

		} catch (Exception e1) 
		{
			e1.printStackTrace();
		}

		try 
		{
			// An empty body, as after a failed request, makes the constructor throw JSONException,
			// leaving the empty object in place.
			jsonObject = new JSONObject(sTotalString.toString());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return jsonObject;
 	}
	
	 
	/**
	 * 获取网络返回的软件版本号
	 * 
	 * @param URL
	 *            网络地址
	 */
	public static Bundle getSoftVersion(String URL) {
		// Result "1" carries the split reply under "versionInfo"; Result "0" carries a Reason
		// string, with one text for no stream or too few fields and another for an IOException.
		InputStream inputStream = getResponse(URL);
		Bundle bundle = new Bundle();
		try {
			StringBuffer buffer = new StringBuffer();
			if (inputStream != null) {
				// BufferedReader类包装一个包装流,提高效率
				BufferedReader bf = new BufferedReader(new InputStreamReader(
						inputStream, "gb2312"));
				String temp = null;
				while ((temp = bf.readLine()) != null) {
					buffer.append(temp);
				}
				bf.close();
			} else {
				bundle.putString("Result", "0");
				bundle.putString("Reason", "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6");
				return bundle;
			}
			if (buffer != null) {
				// The reply must contain at least two "&&&" separators: "a&&&b&&&c" splits into 3
				// parts and succeeds, while "a&&&b" gives 2 and fails.
				String[] result = buffer.toString().split("&&&");
				if (result != null) {
					if (result.length > 2) {
						bundle.putString("Result", "1");
						bundle.putStringArray("versionInfo", result);
						return bundle;
					} else {
						bundle.putString("Result", "0");
						bundle.putString("Reason", "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6");
						return bundle;
					}
				} else {
					bundle.putString("Result", "0");
					bundle.putString("Reason", "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6");
					return bundle;
				}
			} else {
				bundle.putString("Result", "0");
				bundle.putString("Reason", "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6");
				return bundle;
			}
		} catch (IOException e) {
			bundle.putString("Result", "0");
			bundle.putString("Reason", "\u7f03\u6220\u7cb6\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6");
			e.printStackTrace();
		}
		return bundle;
	}
	
	/**
	 * 直播的网址
	 * @param URL
	 */
	public static Bundle getZhiBoUrl(String URL) {
		// Unlike getSoftVersion, no content check is made: any body read, even an empty one, is
		// returned whole under "url" with Result "1".
		InputStream inputStream = getResponse(URL);
		Bundle bundle = new Bundle();
		try {
			StringBuffer buffer = new StringBuffer();
			if (inputStream != null) {
				// BufferedReader类包装一个包装流,提高效率
				BufferedReader bf = new BufferedReader(new InputStreamReader(
						inputStream, "gb2312"));
				String temp = null;
				while ((temp = bf.readLine()) != null) {
					buffer.append(temp);
				}
				bf.close();
			} else {
				bundle.putString("Result", "0");
				bundle.putString("Reason", "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6");
				return bundle;
			}
			if (buffer != null) {
				String url = buffer.toString();
				
				if (url != null) {
					bundle.putString("Result", "1");
					bundle.putString("url", url);
					return bundle;
				} else {
					bundle.putString("Result", "0");
					bundle.putString("Reason", "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6");
					return bundle;
				}
			} else {
				bundle.putString("Result", "0");
				bundle.putString("Reason", "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6");
				return bundle;
			}
		} catch (IOException e) {
			bundle.putString("Result", "0");
			bundle.putString("Reason", "\u7f03\u6220\u7cb6\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6");
			e.printStackTrace();
		}
		return bundle;
	}
	
	/**
	 *更新地址信息
	 * @param URL
	 */
	public static String getNewURL(String URL) {
		// Returns the reply body with its line breaks removed, or "" when there is no stream or
		// reading fails; the Bundle is never filled or returned.
		InputStream inputStream = getResponse(URL);
		Bundle bundle = new Bundle();
		try {
			StringBuffer buffer = new StringBuffer();
			if (inputStream != null) {
				// BufferedReader类包装一个包装流,提高效率
				BufferedReader bf = new BufferedReader(new InputStreamReader(
						inputStream, "gb2312"));
				String temp = null;
				while ((temp = bf.readLine()) != null) {
					buffer.append(temp);
				}
				bf.close();
			} else {
				return "";
			}
			if (buffer != null) {
				String url = buffer.toString();
				return url;
			} else {
				return "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

}
