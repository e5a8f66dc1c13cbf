/*
 * Checks that ServerList.parse turns one server-list XML string into the version, the verify
 * server, the servers in document order and each name's language strings. The HEAD prefix holds
 * one valid entry of each kind, and each test appends entries and the closing tag. A single
 * malformed entry makes parse return false.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLHandlerTest {
	/**
	 * HEAD stays unclosed so each case can append servers before "</list>". Server A gives no ip2
	 * or port2.
	 */
	private static final String HEAD = "<list><version major=\"2\" minor=\"1\" inner=\"7\"/>"
			+ "<verifyserver ip=\"127.0.0.1\" port=\"9000\"/>"
			+ "<server name=\"A\" ip=\"127.0.0.1\" port=\"9001\" group=\"1\" gsid=\"11\" state=\"2\" device=\"0\"/>"
			+ "<language name=\"A\" en=\"Alpha\" ko=\"Alpha-ko\"/>";

	@Test
	public void parsesServersVersionAndNames() {
		ServerList list = new ServerList();
		assertTrue(list.parse(HEAD + "<server name=\"B\" ip=\"127.0.0.1\" port=\"9002\" ip2=\"127.0.0.1\" port2=\"9003\""
				+ " group=\"2\" gsid=\"12\" state=\"0\" device=\"1\"/></list>"));
		assertEquals("7", list.versionInner);
		assertEquals("9000", list.verifyServer.m_port);
		assertEquals(2, list.serverList.size());
		Server b = list.serverList.get(1);
		assertEquals(12, b.m_id);
		assertEquals(2, b.m_group);
		assertEquals("9003", b.m_port2);
		// Server A has no ip2 attribute, so its m_ip2 comes back as an empty string rather than
		// null.
		assertEquals("", list.serverList.get(0).m_ip2);
		// Each language entry maps to a list indexed by language. Here index 1 holds the en text
		// and index 4 the ko text, and index 0, with no attribute given, holds an empty string.
		assertEquals("Alpha", list.serverNameMultilingualMap.get("A").get(1));
		assertEquals("Alpha-ko", list.serverNameMultilingualMap.get("A").get(4));
		assertEquals("", list.serverNameMultilingualMap.get("A").get(0));
	}

	@Test
	public void rejectsTheListWithOneMalformedEntry() {
		// A non-numeric group and a server without an ip each reject the whole list, even though
		// HEAD's own entries are valid.
		assertFalse(new ServerList().parse(HEAD + "<server name=\"B\" ip=\"127.0.0.1\" port=\"9002\" group=\"east\" gsid=\"12\" state=\"0\" device=\"1\"/></list>"));
		assertFalse(new ServerList().parse(HEAD + "<server name=\"C\" port=\"9004\" group=\"1\" gsid=\"13\" state=\"0\" device=\"1\"/></list>"));
		// A version without minor is rejected. So is a complete version with no verify server or
		// server entries.
		assertFalse(new ServerList().parse("<list><version major=\"2\" inner=\"7\"/></list>"));
		assertFalse(new ServerList().parse("<list><version major=\"2\" minor=\"1\" inner=\"7\"/></list>"));
	}
}
