/*
 * Checks NetworkConnector's string and integer fetches against a local HttpServer. The lines of a
 * body are joined. A failed fetch, caused by an error status or by a body that is not a number,
 * returns false and clears both received values.
 */
package com.weldetec.gameframeworkseaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectorTest {

	private HttpServer server;
	private String base;

	/** A small HTTP server on 127.0.0.1, on any free port. */
	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		serve("/text", 200, "sea\nempire\n");
		serve("/number", 200, "12\n34");
		serve("/word", 200, "twelve");
		serve("/missing", 404, "56");
		server.start();
		// Port 0 was requested, so the URL is built from the port the server actually bound.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * The handler answers every request on the path with the given status and the body's exact
	 * byte length, then closes the exchange.
	 */
	private void serve(String path, int code, String body) {
		server.createContext(path, exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void fetchesABodyWithItsLinesJoinedAsTextOrAsANumber() {
		NetworkConnector net = new NetworkConnector();
		// Lines are joined with no separator: "sea\nempire\n" gives "seaempire", and "12\n34"
		// parses as 1234.
		assertTrue(net.GetStringFromUrl(base + "/text"));
		assertEquals("seaempire", net.getReceivedString());
		assertTrue(net.GetIntegerFromUrl(base + "/number"));
		assertEquals(1234, (int) net.getReceivedInteger());
	}

	@Test
	public void anErrorStatusOrABodyThatIsNoNumberFailsAndLeavesNoStaleData() {
		NetworkConnector net = new NetworkConnector();
		assertTrue(net.GetIntegerFromUrl(base + "/number"));
		// The failure also resets the values left by the earlier success, to string "" and integer
		// -1.
		assertFalse(net.GetIntegerFromUrl(base + "/word"));
		assertEquals("", net.getReceivedString());
		assertEquals(-1, (int) net.getReceivedInteger());

		assertTrue(net.GetStringFromUrl(base + "/text"));
		// The 404 fails even though it carries a body.
		assertFalse(net.GetStringFromUrl(base + "/missing"));
		assertEquals("", net.getReceivedString());
		assertEquals(-1, (int) net.getReceivedInteger());
	}
}
