/*
 * Drives HttpClientUtils against a MockWebServer on the loopback address and checks what reaches
 * the server and what comes back. Each test queues canned replies, makes its calls, then reads the
 * recorded requests in order with takeRequest. It covers multipart and URL-encoded POSTs built
 * from the request beans, GET query merging, byte-for-byte binary replies, raw responses, the
 * error codes carried by ResultInfoException, and sending through a proxy.
 */
package com.ralvirio.sdk.util.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvirio.sdk.bean.req.sign.ApplySignReq;
import com.ralvirio.sdk.bean.req.user.OrganizationCreateReq;
import com.ralvirio.sdk.util.exception.ResultInfoException;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpClientUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final MockWebServer server = new MockWebServer();
	/**
	 * JUnit builds a new instance per test, so each test gets its own server and client.
	 */
	private final HttpClientUtils http = HttpClientUtils.init();

	@Before
	public void start() throws IOException {
		// Port 0 lets the system choose a free port; url builds addresses from whatever port was
		// bound.
		server.start(InetAddress.getByName("127.0.0.1"), 0);
	}

	@After
	public void stop() throws IOException {
		server.shutdown();
	}

	private String url(String path) {
		return server.url(path).toString();
	}

	@Test
	public void multipartPostSendsApplySignReqFilesAndUtf8Text() throws Exception {
		File contract = tmp.newFile("contract.pdf");
		Files.write(contract.toPath(), "%PDF-1.4".getBytes());
		ApplySignReq req = new ApplySignReq();
		req.setContractName("采购合同");
		req.setFile(contract);
		req.setAttachFiles(new ByteArrayBody[] {new ByteArrayBody(new byte[] {1}, "a1.pdf"),
				new ByteArrayBody(new byte[] {2}, "a2.pdf")});
		server.enqueue(new MockResponse().setBody("accepted"));

		assertEquals("accepted", http.getPost(url("/sign"), null, req.toMap(), true));
		RecordedRequest sent = server.takeRequest();
		assertTrue(sent.getHeader("Content-Type").startsWith("multipart/form-data"));
		String body = sent.getBody().readUtf8();
		// Text parts must declare UTF-8 so the non-ASCII contract name in the next check arrives
		// intact.
		assertTrue(body.contains("name=\"contractName\"\r\nContent-Type: text/plain; charset=UTF-8"));
		assertTrue(body.contains("采购合同"));
		assertTrue(body.contains("name=\"file\"; filename=\"contract.pdf\""));
		assertTrue(body.contains("%PDF-1.4"));
		// Two attachment parts whose file names start with a split the body into three pieces.
		assertEquals(3, body.split("name=\"attachFiles\"; filename=\"a").length);
		// remark is never set, and a null field must produce no part.
		assertFalse(body.contains("name=\"remark\""));
	}

	@Test
	public void formPostSendsOrganizationCreateReqUrlEncodedWithoutNulls() throws Exception {
		OrganizationCreateReq req = new OrganizationCreateReq();
		req.setName("某公司");
		req.setOrganizationType(0);
		server.enqueue(new MockResponse().setBody("ok"));

		assertEquals("ok", http.getPost(url("/org"), null, req.toMap(), false));
		RecordedRequest sent = server.takeRequest();
		assertTrue(sent.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
		// Compared as sets because the order of fields in the body isn't checked; the name value
		// is URL-encoded as UTF-8.
		assertEquals(new HashSet<>(Arrays.asList("name=" + URLEncoder.encode("某公司", "UTF-8"), "organizationType=0")),
				new HashSet<>(Arrays.asList(sent.getBody().readUtf8().split("&"))));
	}

	@Test
	public void getSendsHeadersAndSetsQueryParameters() throws Exception {
		Map<String, Object> heads = new HashMap<>();
		heads.put("X-Token", "t1");
		Map<String, Object> params = new HashMap<>();
		params.put("q", "new");
		params.put("page", 2);
		params.put("skipped", null);
		server.enqueue(new MockResponse().setBody("list"));

		// The URL already carries q=old and keep=1: q is replaced by new, keep stays, page is
		// added as 2 and the null skipped is left out.
		assertEquals("list", http.getGet(url("/list?q=old&keep=1"), heads, params));
		RecordedRequest sent = server.takeRequest();
		assertEquals("t1", sent.getHeader("X-Token"));
		HttpUrl requested = sent.getRequestUrl();
		assertEquals(Arrays.asList("new"), requested.queryParameterValues("q"));
		assertEquals("1", requested.queryParameter("keep"));
		assertEquals("2", requested.queryParameter("page"));
		assertFalse(requested.queryParameterNames().contains("skipped"));
	}

	@Test
	public void binaryRepliesComeBackByteForByte() {
		// All 256 byte values, so decoding the reply as text would alter some of them.
		byte[] data = new byte[256];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		server.enqueue(new MockResponse().setBody(new Buffer().write(data)));
		server.enqueue(new MockResponse().setBody(new Buffer().write(data)));

		assertArrayEquals(data, http.getGetByte(url("/file"), null, null));
		assertArrayEquals(data, http.getPostByte(url("/file"), null, null, false));
	}

	@Test
	public void rawResponsesGoToTheCallerAndPostResponseThrowsOnError() throws Exception {
		server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
		server.enqueue(new MockResponse().setBody("posted"));
		server.enqueue(new MockResponse().setResponseCode(500).setBody("broken"));

		// getGetResponse hands back a 404 without throwing; the caller must close the response,
		// here with try-with-resources.
		try (CloseableHttpResponse response = http.getGetResponse(url("/a"), null, null)) {
			assertEquals(404, response.getStatusLine().getStatusCode());
			assertEquals("missing", EntityUtils.toString(response.getEntity()));
		}
		try (CloseableHttpResponse response = http.getPostResponse(url("/b"), null, null, false)) {
			assertEquals("posted", EntityUtils.toString(response.getEntity()));
		}
		// Unlike the 404 from getGetResponse above, a 500 from getPostResponse throws, with the
		// reply body in the message field of the JSON error text.
		ResultInfoException e = assertThrows(ResultInfoException.class,
				() -> http.getPostResponse(url("/c"), null, null, false));
		assertEquals("HTTP_RESPONSE_ERROR", e.getCode());
		assertEquals("broken", JSON.parseObject(e.getMessage()).getString("message"));
	}

	@Test
	public void nonOkReplyCarriesStatusAndAtMost200CharactersOfBody() {
		// A 300-character body checks the cut: the error's message field keeps 200 characters.
		char[] body = new char[300];
		Arrays.fill(body, 'x');
		server.enqueue(new MockResponse().setResponseCode(503).setBody(new String(body)));

		ResultInfoException e = assertThrows(ResultInfoException.class, () -> http.getGet(url("/busy"), null, null));
		assertEquals("HTTP_RESPONSE_ERROR", e.getCode());
		JSONObject res = JSON.parseObject(e.getMessage());
		assertEquals("503", res.getString("code"));
		assertEquals(200, res.getString("message").length());
	}

	@Test
	public void unreachableServerGivesIoErrorOnPostAndExceptionOnGet() throws IOException {
		String gone = url("/gone");
		// Shutting down first makes the connection fail; POST and GET report this under different
		// codes, HTTP_IO_ERROR and EXCEPTION.
		server.shutdown();

		assertEquals("HTTP_IO_ERROR",
				assertThrows(ResultInfoException.class, () -> http.getPost(gone, null, null, false)).getCode());
		assertEquals("EXCEPTION", assertThrows(ResultInfoException.class, () -> http.getGet(gone, null, null)).getCode());
	}

	@Test
	public void proxyClientSendsThroughTheProxy() throws Exception {
		server.enqueue(new MockResponse().setBody("via proxy"));
		// The mock server now acts as the proxy: the .invalid host never resolves, so the reply
		// can only come through it, and the request line keeps the absolute URI as a proxy
		// receives it.
		HttpClientUtils viaProxy = HttpClientUtils.getInstance("127.0.0.1", server.getPort());

		assertEquals("via proxy", viaProxy.getGet("http://platform.invalid/api/ping", null, null));
		assertEquals("GET http://platform.invalid/api/ping HTTP/1.1", server.takeRequest().getRequestLine());
	}
}
