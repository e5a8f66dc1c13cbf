/*
 * A SAX content handler that fills a ServerList as elements start, dispatching on the element's
 * qualified name. "version" and "verifyserver" set scalar fields, "server" appends a game server,
 * and "language" maps a server name to its translations. All other elements are ignored. A missing
 * required attribute throws SAXException, and ServerList.parse catches it and returns false.
 * Servers already added stay in the list.
 */
package com.evmeren.rxjh;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLHandler extends DefaultHandler
{
	private ServerList serverList;
	
	public XMLHandler(ServerList inServerList)
	{
		serverList = inServerList;
	}
	
	/**
	 * Checks only for null; an empty attribute value passes.
	 */
	private void AssertValue(String key, String value) throws SAXException
	{
		if(null == value)
			throw new SAXException(key + " is null.");
	}
	
	/**
	 * All three attributes are required; each field is assigned before its check, so a failure
	 * leaves the earlier fields set.
	 */
	private void parseVersion(Attributes attributes) throws SAXException
	{
		serverList.versionMajor = attributes.getValue("major");
		AssertValue("major", serverList.versionMajor);
		
		serverList.versionMinor = attributes.getValue("minor");
		AssertValue("minor", serverList.versionMinor);
		
		serverList.versionInner = attributes.getValue("inner");
		AssertValue("inner", serverList.versionInner);
	}
	
	private void parseVerifyServer(Attributes attributes) throws SAXException
	{
		serverList.verifyServer.m_ip = attributes.getValue("ip");
		AssertValue("verify server ip", serverList.verifyServer.m_ip);
		
		serverList.verifyServer.m_port = attributes.getValue("port");
		AssertValue("verify server port", serverList.verifyServer.m_port);
	}
	
	/**
	 * Requires name, ip, port, group, gsid, state and device. A non-numeric group, gsid, state or
	 * device throws NumberFormatException, which also aborts the parse.
	 */
	private void parseGameServer(Attributes attributes) throws SAXException
	{
		Server server = new Server();
		
		server.m_name = attributes.getValue("name");
		AssertValue("game server name", server.m_name);
		
		server.m_ip = attributes.getValue("ip");
		AssertValue("game server " + server.m_name + "'s ip", server.m_ip);
		
		server.m_port = attributes.getValue("port");
		AssertValue("game server " + server.m_name + "'s port", server.m_port);
		
		// An absent backup ip or port becomes "", which the ping check reads as having no backup
		// line.
		server.m_ip2 = attributes.getValue("ip2") == null ? "" : attributes.getValue("ip2");
		server.m_port2 = attributes.getValue("port2") == null ? "" : attributes.getValue("port2");
		
		String strVal = attributes.getValue("group");
		AssertValue("game server " + server.m_name + "'s group", strVal);
		server.m_group = Integer.valueOf(strVal);
		// m_id briefly holds the group value; gsid, which is required, always replaces it below.
		server.m_id = Integer.valueOf(strVal);
		
		strVal = attributes.getValue("gsid");
		AssertValue("game server " + server.m_name + "'s gsid", strVal);
		server.m_id = Integer.valueOf(strVal);
		
		strVal = attributes.getValue("state");
		AssertValue("game server " + server.m_name + "'s state", strVal);
		server.m_state = Integer.valueOf(strVal);
		
		strVal = attributes.getValue("device");
		AssertValue("game server " + server.m_name + "'s device", strVal);
		server.m_device = Integer.valueOf(strVal);
		
		// Added only after every check passes, so a rejected element adds nothing.
		serverList.serverList.add(server);
	}
	
	private void parseGameServerNameMultilingual(Attributes attributes) throws SAXException
	{
		String serverName = attributes.getValue("name");
		AssertValue("serverName", serverName);
		
		// The position of each key fixes the index of its translation in the stored list; for
		// example, index 1 is "en".
		final String[] GameServerNameMultilingualKey = new String[] {"zh-hans","en", "th", "zh-hant", "ko"};
		ArrayList<String> list = new ArrayList<String>();
		for(String key : GameServerNameMultilingualKey)
		{
			// 未配置的语言用空串
			list.add(attributes.getValue(key) == null ? "" : attributes.getValue(key));
		}
	
		// A later element with the same name replaces the earlier list.
		serverList.serverNameMultilingualMap.put(serverName, list);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// Names are matched exactly and case-sensitively against qName.
		if (qName.equals("version"))
			parseVersion(attributes);
		else if (qName.equals("verifyserver"))
			parseVerifyServer(attributes);
		else if (qName.equals("server"))
			parseGameServer(attributes);
		else if(qName.equals("language"))
			parseGameServerNameMultilingual(attributes);
		
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{		
		super.endElement(uri, localName, qName);
	}
}
