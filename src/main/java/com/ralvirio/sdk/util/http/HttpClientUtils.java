/*
 * Wraps a pooled Apache HttpClient for the SDK's GET and POST calls and turns non-200 statuses and
 * I/O failures into ResultInfoException. The constructor builds the pool, default headers,
 * timeouts, optional proxy, retry rule and redirect strategy once per instance. Callers either
 * share one lazily created instance through init or get a fresh client from getInstance. Request
 * methods build a URI or body, add caller headers, execute, check for status 200 and return a
 * String, bytes or the open response. The timeout is read from a system property once, when the
 * class loads, and every instance created afterwards uses it.
 */
package com.ralvirio.sdk.util.http;

import com.alibaba.fastjson.JSONObject;
import com.ralvirio.sdk.bean.ResultInfo;
import com.ralvirio.sdk.util.CommonUtil;
import com.ralvirio.sdk.util.exception.ResultInfoException;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.charset.CodingErrorAction;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpCoreContext;
import org.apache.http.util.EntityUtils;

/**
 * jzq-sdk http客户端java实现
 *
 */
public class HttpClientUtils {

	/**
	 * Shared instance filled in lazily by init under initLock; volatile so other threads see the
	 * fully built object.
	 */
	private static volatile HttpClientUtils httpClientUtils;
	private static Object initLock = new Object();

	/**
	 * Milliseconds applied to the connect timeout, the socket read timeout and the wait for a
	 * pooled connection; the static block below may replace it before any instance exists.
	 */
	private static Integer DEFAULT_CONN_TIMEOUT = 20000;// ms
	static {
		try {
			String envtimeOut = System.getProperty("jzq.http.timeout");
			if (envtimeOut != null) {
				try {
					// A value such as 5000 gives 5000 ms; a non-numeric value throws, the
					// exception is swallowed and 20000 is kept, and the summary line below still
					// prints.
					DEFAULT_CONN_TIMEOUT = Integer.valueOf(envtimeOut);
					System.out.println("君子签http工具超时时间 使用-Djzq.http.timeout配置时间" + DEFAULT_CONN_TIMEOUT + "ms");
				} catch (Exception ex) {
				}
			} else {
				System.out.println("君子签http工具超时时间-Djzq.http.timeout未配置，使用默认超时时间" + DEFAULT_CONN_TIMEOUT + "ms");
			}
			System.out.println("当前君子签http工具超时时间，" + DEFAULT_CONN_TIMEOUT + "ms");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Compared with the execution count in the retry handler, so it caps total attempts, not extra
	 * retries.
	 */
	private static Integer DEFAULT_RETRY_TIMES = 3;

	/**
	 * Each instance owns its own client and therefore its own connection pool.
	 */
	private CloseableHttpClient client;

	private static class SSLTrustAllManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	}

	private SSLConnectionSocketFactory initSSLConnectionSocketFactory() {
		// 使用系统默认的证书校验及主机名校验
		return SSLConnectionSocketFactory.getSocketFactory();
	}

	/**
	 * 初始化httpclient
	 *
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public HttpClientUtils() throws Exception {
		this(null, null);
	}

	/**
	 *
	 * @param proxyHost
	 *            代理host
	 * @param proxyPort
	 *            代理port
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public HttpClientUtils(String proxyHost, Integer proxyPort) throws Exception {
		// Maps each URL scheme to the socket factory that opens its connections; a URL with any
		// other scheme cannot be connected.
		Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.INSTANCE)
				.register("https", initSSLConnectionSocketFactory()).build();

		PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(socketFactoryRegistry);

		// A pooled connection idle for more than one second is checked before it is leased again,
		// so a connection the server has already dropped is not reused.
		connManager.setValidateAfterInactivity(1000);// 1 sec

		// Malformed or unmappable characters are dropped instead of failing the request or the
		// response decoding.
		ConnectionConfig connectionConfig = ConnectionConfig.custom()
				.setMalformedInputAction(CodingErrorAction.IGNORE)
				.setUnmappableInputAction(CodingErrorAction.IGNORE).setCharset(Consts.UTF_8).build();
		connManager.setDefaultConnectionConfig(connectionConfig);

		// 设置最大连接数
		connManager.setMaxTotal(100);
		// 设置每个路由的基础连接数
		connManager.setDefaultMaxPerRoute(10);

		// 消息头配置信息
		List<Header> defaultHeaders = new ArrayList<Header>();
		defaultHeaders.add(new BasicHeader("Accept",
				"text/html,application/xhtml+xml,application/xml,application/json;q=0.9,*/*;q=0.8"));
		defaultHeaders.add(
				new BasicHeader("Accept-Language", "zh-CN,zh;q=0.8,zh-TW;q=0.7,zh-HK;q=0.5,en-US;q=0.3,en;q=0.2"));
		defaultHeaders.add(new BasicHeader("Connection", "close"));
		defaultHeaders.add(new BasicHeader("User-Agent",
				"Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:59.0) Gecko/20100101 Firefox/59.0"));

		// 构建代理信息
		HttpHost proxy = null;
		// A proxy is set only when the host is non-empty and the port is given; otherwise it stays
		// null and requests go direct.
		if (proxyHost != null && !"".equals(proxyHost) && proxyPort != null) {
			proxy = new HttpHost(proxyHost, proxyPort);
		}
		// 请求配置信息
		RequestConfig requestConfig = RequestConfig.custom().setSocketTimeout(DEFAULT_CONN_TIMEOUT)// 读取超时
				.setConnectTimeout(DEFAULT_CONN_TIMEOUT)// 连接超时
				.setProxy(proxy)// 代理
				.setConnectionRequestTimeout(DEFAULT_CONN_TIMEOUT)// 请求超时
				.build();

		// httpRequest重试机制
		HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler() {
			// Decides after each failed execution whether to send the request again.
			public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
				// executionCount is 1 after the first failure, so attempts 1 and 2 may be retried
				// and the third failure stops, giving at most three executions.
				if (executionCount >= DEFAULT_RETRY_TIMES) {
					// Do not retry if over max retry count
					return false;
				}
				// Timeouts, unknown hosts, refused connections and SSL failures are treated as
				// final and never retried.
				if (exception instanceof InterruptedIOException) {
					// Timeout
					return false;
				}
				if (exception instanceof UnknownHostException) {
					// Unknown host
					return false;
				}
				if (exception instanceof ConnectException) {
					// Connection refused
					return false;
				}
				if (exception instanceof SSLException) {
					// SSL handshake exception
					return false;
				}
				// Requests that carry a body, such as those from getPost, are not retried, so a
				// form or file is never sent twice; GET requests are.
				HttpRequest request = (HttpRequest) context.getAttribute(HttpCoreContext.HTTP_REQUEST);
				boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
				if (idempotent) {
					// Retry if the request is considered idempotent
					return true;
				}
				return false;
			}
		};
		// 获取httpclient
		client = HttpClients.custom().setConnectionManager(connManager).setDefaultHeaders(defaultHeaders)
				.setDefaultRequestConfig(requestConfig).setRetryHandler(myRetryHandler)
				.setRedirectStrategy(new LaxRedirectStrategy()).build();

	}

	/**
	 * Builds a new client with its own pool on every call and turns the constructor's checked
	 * exception into ResultInfoException.
	 */
	public static HttpClientUtils getInstance(String proxyHost, Integer proxyPort) {
		try {
			return new HttpClientUtils(proxyHost, proxyPort);
		} catch (Exception e) {
			throw new ResultInfoException(e.getMessage(), e);
		}
	}

	public static HttpClientUtils getInstance() {
		try {
			return new HttpClientUtils();
		} catch (Exception e) {
			throw new ResultInfoException(e.getMessage(), e);
		}
	}

	/**
	 * The lock is taken on every call, so concurrent first callers create only one instance; later
	 * calls return that same object.
	 */
	public static HttpClientUtils init() {
		synchronized (initLock) {
			if (httpClientUtils == null) {
				try {
					httpClientUtils = new HttpClientUtils();
				} catch (Exception e) {
					throw new ResultInfoException("ACCESS_SIGN_ERROR", "httpClient初始化出错", e);
				}
			}
		}
		return httpClientUtils;
	}

	/**
	 * 构建url
	 *
	 * @param url
	 * @param params
	 * @return
	 */
	public static URI builderUrl(String url, Map<String, Object> params) {
		URIBuilder builder = null;
		try {
			// A malformed url throws URISyntaxException here, which is reported as
			// HTTP_URL_FORMART.
			builder = new URIBuilder(url);
			if (params != null && params.size() > 0) {
				for (String key : params.keySet()) {
					Object obj = params.get(key);
					// Null values are skipped, so the parameter is left out of the query string
					// rather than sent empty.
					if (obj == null) {
						continue;
					}
					builder.setParameter(key, CommonUtil.parValNoErr(obj, String.class));
				}
			}
			return builder.build();
		} catch (URISyntaxException ex) {
			throw new ResultInfoException("HTTP_URL_FORMART", "转换地址出错:" + url, ex);
		}
	}

	/**
	 * 填充header信息
	 *
	 * @param request
	 * @param heads
	 */
	public static void fillHeader(HttpRequestBase request, Map<String, Object> heads) {
		// Headers are appended, not replaced; a null value is sent as the literal text "null"
		// because of the string concatenation.
		if (heads != null && heads.size() > 0) {
			for (String key : heads.keySet()) {
				request.addHeader(key, heads.get(key) + "");
			}
		}
	}

	/**
	 * get方法请求，返回string结果
	 *
	 * @param uri
	 * @param heads
	 * @param params
	 * @return
	 */
	public String getGet(String uri, Map<String, Object> heads, Map<String, Object> params) {
		// Query parameters go into the URI; the response is closed in finally, which releases its
		// connection back to the pool.
		HttpGet request = new HttpGet(builderUrl(uri, params));
		fillHeader(request, heads);
		CloseableHttpResponse response = null;
		try {
			response = client.execute(request);
			// The body is read before the status check so that a failing response's text can go
			// into the exception, cut to 200 characters by trim.
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				result = trim(result, 200);
				ResultInfo<String> res = ResultInfo.<String>fail(result,
						String.valueOf(response.getStatusLine().getStatusCode()));
				throw new ResultInfoException("HTTP_RESPONSE_ERROR", JSONObject.toJSONString(res));
			}
			return result;
		} catch (IOException e) {
			throw new ResultInfoException("EXCEPTION", "网络请求失败", e);
		} finally {
			try {
				// If execute threw, response is still null and the failure from this call is
				// swallowed, so the original exception is the one that propagates.
				response.close();
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * get方法请求，返回字节数组
	 *
	 * @param uri
	 * @param heads
	 * @param params
	 * @return
	 */
	public byte[] getGetByte(String uri, Map<String, Object> heads, Map<String, Object> params) {
		HttpGet request = new HttpGet(builderUrl(uri, params));
		fillHeader(request, heads);
		CloseableHttpResponse response = null;
		try {
			response = client.execute(request);
			// On a non-200 status the body is not read; only the status code reaches the
			// exception.
			if (response.getStatusLine().getStatusCode() != 200) {
				ResultInfo<String> res = ResultInfo.<String>fail(null,null,
						String.valueOf(response.getStatusLine().getStatusCode()));
				throw new ResultInfoException("HTTP_RESPONSE_ERROR", JSONObject.toJSONString(res));
			}
			return EntityUtils.toByteArray(response.getEntity());
		} catch (IOException e) {
			throw new ResultInfoException("EXCEPTION", "网络请求失败", e);
		} finally {
			try {
				response.close();
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * get方法请求获取httpResponse对象，由调用者负责关闭response
	 *
	 * @param uri
	 * @param heads
	 * @param params
	 * @return
	 */
	public CloseableHttpResponse getGetResponse(String uri, Map<String, Object> heads, Map<String, Object> params)
			throws IOException {
		// No status check and no exception wrapping: any status is returned, IOException reaches
		// the caller, and the caller must close the response to free its pooled connection.
		HttpGet request = new HttpGet(builderUrl(uri, params));
		fillHeader(request, heads);
		return client.execute(request);
	}

	/**
	 * Sets the POST entity either as multipart/form-data or as a UTF-8 url-encoded form; null
	 * values are skipped in both modes.
	 */
	private void buildPostBody(HttpPost request, Map<String, Object> params, boolean ifMutipart) {
		if (ifMutipart) {
			MultipartEntityBuilder meBuiler = MultipartEntityBuilder.create();
			// RFC6532 mode allows UTF-8 in part headers, so file names outside ASCII are kept.
			meBuiler.setMode(HttpMultipartMode.RFC6532);

			if (params != null && params.size() > 0) {
				for (String key : params.keySet()) {
					Object obj = params.get(key);
					if (obj == null) {
						continue;
					}
					// A File is wrapped in a FileBody; prebuilt ByteArrayBody, FileBody and
					// InputStreamBody values are added as given, keeping their own content type
					// and name.
					if (obj instanceof File) {
						meBuiler.addPart(key, new FileBody((File) obj));
					} else if (obj instanceof ByteArrayBody) {
						meBuiler.addPart(key, (ByteArrayBody) obj);
					} else if (obj instanceof FileBody) {
						meBuiler.addPart(key, (FileBody) obj);
					} else if (obj instanceof InputStreamBody) {
						meBuiler.addPart(key, (InputStreamBody) obj);
					} else {// 默认String的body
						// Any other value is converted to a string and sent as a text/plain UTF-8
						// part.
						meBuiler.addPart(key, new StringBody(CommonUtil.parValNoErrDef(obj, String.class, ""),
								ContentType.create("text/plain", "UTF-8")));
					}
				}
			}
			request.setEntity(meBuiler.build());
		} else {
			List<NameValuePair> pList = new ArrayList<NameValuePair>();
			if (params != null && params.size() > 0) {
				for (String key : params.keySet()) {
					Object obj = params.get(key);
					if (obj == null) {
						continue;
					}
					// The value's toString output is used, so 5 becomes "5" and a Boolean becomes
					// "true".
					pList.add(new BasicNameValuePair(key, obj + ""));
				}
			}
			try {
				// A null or empty map still sets an entity, producing an empty form body.
				request.setEntity(new UrlEncodedFormEntity(pList, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new ResultInfoException("HTTP_REQ_ENCODE_ERROR", "请求参数格式化出错", e);
			}
		}
	}

	/**
	 * post方法请求，返回string结果
	 *
	 * @param uri
	 * @param heads
	 * @param params
	 * @param ifMutipart
	 * @return
	 */
	public String getPost(String uri, Map<String, Object> heads, Map<String, Object> params, boolean ifMutipart) {
		// The uri is used as given; unlike the GET methods, params go into the body, not the query
		// string.
		HttpPost request = new HttpPost(uri);
		fillHeader(request, heads);
		buildPostBody(request, params, ifMutipart);
		CloseableHttpResponse response = null;
		try {
			response = client.execute(request);
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				result = trim(result, 200);
				ResultInfo<String> res = ResultInfo.<String>fail(result,null,
						String.valueOf(response.getStatusLine().getStatusCode()));
				throw new ResultInfoException("HTTP_RESPONSE_ERROR", JSONObject.toJSONString(res));
			}
			return result;
		} catch (IOException e) {
			throw new ResultInfoException("HTTP_IO_ERROR", "网络请求失败", e);
		} finally {
			try {
				response.close();
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * post方法请求，返回byte[] 结果
	 *
	 * @param uri
	 * @param heads
	 * @param params
	 * @param ifMutipart
	 * @return
	 */
	public byte[] getPostByte(String uri, Map<String, Object> heads, Map<String, Object> params, boolean ifMutipart) {
		HttpPost request = new HttpPost(uri);
		fillHeader(request, heads);
		buildPostBody(request, params, ifMutipart);
		CloseableHttpResponse response = null;
		try {
			response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != 200) {
				// The status code is checked before the body is read, so an error body is
				// discarded.
				ResultInfo<String> res = ResultInfo.<String>fail(null,null,
						String.valueOf(response.getStatusLine().getStatusCode()));
				throw new ResultInfoException("HTTP_RESPONSE_ERROR", JSONObject.toJSONString(res));
			}
			return EntityUtils.toByteArray(response.getEntity());
		} catch (IOException e) {
			throw new ResultInfoException("HTTP_IO_ERROR", "网络请求失败", e);
		} finally {
			try {
				response.close();
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * post方法请求获取httpResponse对象，由调用者负责关闭response
	 *
	 * @param uri
	 * @param heads
	 * @param params
	 * @param ifMutipart
	 * @return
	 */
	public CloseableHttpResponse getPostResponse(String uri, Map<String, Object> heads, Map<String, Object> params,
			boolean ifMutipart) {
		// Unlike getPostResponse's GET counterpart, this method checks the status and wraps
		// IOException, but on success the caller still owns the response.
		HttpPost request = new HttpPost(uri);
		fillHeader(request, heads);
		buildPostBody(request, params, ifMutipart);
		CloseableHttpResponse response = null;
		boolean success = false;
		try {
			response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != 200) {
				// Read only on failure, so the error text can be put into the exception before the
				// response is closed in finally.
				String result = EntityUtils.toString(response.getEntity(), "UTF-8");
				result = trim(result, 200);
				ResultInfo<String> res = ResultInfo.<String>fail(result,
						null,String.valueOf(response.getStatusLine().getStatusCode()));
				throw new ResultInfoException("HTTP_RESPONSE_ERROR", JSONObject.toJSONString(res));
			}
			// Set only after the status check passes, so finally closes the response on every
			// error path and leaves it open for the caller on success.
			success = true;
			return response;
		} catch (IOException e) {
			throw new ResultInfoException("HTTP_IO_ERROR", "网络请求失败", e);
		} finally {
			// 仅在出错时关闭，成功时交由调用者关闭
			if (!success) {
				try {
					response.close();
				} catch (Exception ex) {

				}
			}
		}
	}

	/**
	 * Used on error paths to bound the response text placed in exception messages; a 250-character
	 * body keeps its first 200 characters.
	 */
	private static String trim(String str, int maxLen) {
		if (str != null) {
			// Keeps at most the first maxLen characters, then strips surrounding whitespace; null
			// yields an empty string.
			if (str.length() > maxLen) {
				str = str.substring(0, maxLen);
			}
			return str.trim();
		} else {
			return "";
		}
	}
}
