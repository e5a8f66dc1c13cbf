/*
 * Loads a game server list from an XML string and keeps its parsed results: a version triple, a
 * verify server, an ordered list of game servers, and per-server translated names. parse hands a
 * SAX reader an XMLHandler that writes straight into this object's fields, and merge appends
 * servers from another list. checkServerListPingState probes each server's primary address on a
 * thread pool. When a probe fails and a backup address exists, it swaps the primary and backup in
 * place. serverList is the state shared by the pool tasks, which lock on it.
 */
package com.evmeren.rxjh;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ServerList 
{	
	String channelName = null;
	String versionMajor = null;
	String versionMinor = null;
	String versionInner = null;
	/**
	 * Filled by the "verifyserver" element; a later such element overwrites an earlier one's
	 * values.
	 */
	Server verifyServer = new Server();
	/**
	 * Kept in document order. The ping tasks find their server here by index, so the list must not
	 * be reordered or shortened while a check runs.
	 */
	Vector<Server> serverList = new Vector<Server>();
	/**
	 * Maps a server name to its names in the handler's fixed language order, with "" for any
	 * language that is not given.
	 */
	HashMap<String, ArrayList<String>> serverNameMultilingualMap = new HashMap<String, ArrayList<String>>();
	
	
	/**
	 * Returns false on any parse exception, including a missing required attribute or a
	 * non-numeric number. It also returns false when the XML yields no game server. Servers parsed
	 * before a failure stay in the list.
	 */
	public boolean parse(String xmlStr)
	{
		try 
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();  
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			try
			{
				// 不解析外部实体
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (Exception e)
			{
				// 解析器不支持这些特性时按原方式解析
			}
			XMLHandler myXMLHandler = new XMLHandler(this);
			xr.setContentHandler(myXMLHandler);
			// getBytes uses the platform default charset. New servers are appended to whatever the
			// list already holds.
			xr.parse(new InputSource(new ByteArrayInputStream(xmlStr.getBytes())));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.i(GameView.TAG, e.toString());
			return false;
		}
		
		if(0 == serverList.size())
		{
			return false;
		}

		return true;
	}
	
	public void dump()
	{
		Log.i(GameView.TAG, "ServerList:");
		
		Log.i(GameView.TAG, "    Version: major="+versionMajor+", minor="+versionMinor+", inner="+versionInner);
		
		Log.i(GameView.TAG, "    VerifyServer: ip="+verifyServer.m_ip+", port="+verifyServer.m_port);
		
		Iterator<Server> iter = serverList.iterator();
		while(iter.hasNext())
		{
			Server server = iter.next();
			Log.i(GameView.TAG, "    GameServer: name="+server.m_name+", ip="+server.m_ip+", port="+server.m_port+" ip2="+server.m_ip2+" port2="+server.m_port2);
		}
	}
	
	/**
	 * Appends the other list's Server objects without removing duplicates, so both lists then
	 * share those objects.
	 */
	public void merge(ServerList cachedServerList)
	{
		serverList.addAll(cachedServerList.serverList);
	}
	
	/**
	 * A successful connect within the 4000 ms timeout returns true. A refused, unreachable or
	 * timed-out connect throws IOException and falls through to false.
	 */
	private boolean testServerConnected(String ip, String port)
	{
		try 
		{
			int portInt = Integer.parseInt(port);
			Socket socket = new Socket();
			SocketAddress socAddress = new InetSocketAddress(ip, portInt);
			socket.connect(socAddress, 4000);
			if (socket.isConnected()) 
			{
				socket.close();
				return true;
			} 
			else 
			{
				socket.close();
			}
		}
		catch (IOException e) 
		{
		}
		
		return false;
	}
	
	/**
	 * Written by the pool tasks under the serverList lock and read once the wait ends. If the wait
	 * times out, they reflect only the tasks that had finished.
	 */
	int checkPassCount = 0;
	int checkSwapCount = 0;
	/**
	 * Does not block beyond the computed timeout; tasks still running afterwards may swap
	 * addresses later.
	 */
	public void checkServerListPingState()
	{
		Log.i(GameView.TAG, "checkServerListPingState begin.");
		
		final int serverCount = serverList.size();
		final CountDownLatch cnt = new CountDownLatch(serverCount);
		// Allows two seconds, plus one more for every 50 servers once there are at least 50. For
		// example, 30 servers wait 2 s, 120 servers wait 120/50+2 = 4 s.
		final int checkTimeoutSec = (serverCount/50)>0 ? ((serverCount/50) + 2) : 2;
		checkPassCount = 0;
		checkSwapCount = 0;
		
		// Because the queue is effectively unbounded, it never fills, so the pool stays at its 10
		// core threads.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 20, 5,  
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE));
		
		for(int i=0; i<serverCount; i++)
		{
			class Task implements Runnable 
			{  
				private int index;
				private String ip;
				private String port;
				
				public Task(int index, String ip, String port)
				{
					this.index = index;
					this.ip = ip;
					this.port = port;
				}
				
			    public void run() 
			    {
			    	if(testServerConnected(ip, port))
			    	{
			    		synchronized(serverList)
			    		{
			    			// Fetched under the lock so that the log line and the counter update
			    			// happen together with any concurrent swap.
			    			Server server = serverList.get(index);
			    			checkPassCount++;
			    			Log.i(GameView.TAG, "server check pass " + server.toString());
			    		}
			    	}
			    	else
			    	{
			    		synchronized(serverList)
			    		{
			    			Server server = serverList.get(index);
			    			
			    			// A swap needs both a backup ip and a backup port; the parser stores
			    			// "" when either attribute is absent.
			    			if(null == server.m_ip2 || server.m_ip2.isEmpty() || 
			    				null == server.m_port2 || server.m_port2.isEmpty() )
			    			{
			    				// 服务器没有运行在备用线路上
			    			}
			    			else
			    			{
			    				// 交换当前主线路和备用线路
			    				Log.e(GameView.TAG, "server check failed. swap->" + server.toString());
			    				String tmp;
			    				tmp = server.m_ip;
			    				server.m_ip = server.m_ip2;
			    				server.m_ip2 = tmp;
			    				
			    				tmp = server.m_port;
			    				server.m_port = server.m_port2;
			    				server.m_port2 = tmp;
			    				Log.e(GameView.TAG, "server check failed. swap=>" + server.toString());
			    				checkSwapCount++;
			    			}
			    		}
			    	}
			    	// Runs only if run reaches this point. An exception other than IOException,
			    	// such as a non-numeric port, skips it, and the wait then lasts its full
			    	// timeout.
			    	cnt.countDown();
			    }  
			}  
			// Captures the primary ip and port at submit time, so the probe tests the address as
			// it was before any swap.
			Runnable runnable = new Task(i, serverList.get(i).m_ip, serverList.get(i).m_port);  
			executor.execute(runnable);  
		}
		// Lets queued tasks finish but accepts no new ones; it does not wait for them.
		executor.shutdown();
		
		try 
		{
			cnt.await(checkTimeoutSec, java.util.concurrent.TimeUnit.SECONDS);
			
			// Counts only primary-address passes; servers that were swapped to their backup still
			// count as failures.
			boolean bAllPass = (checkPassCount == serverCount) ? true : false;
			if(bAllPass)
				Log.i(GameView.TAG, "check all server pass!(ip,port; ip2&port2 didn't check)");
			else
			{
				Log.e(GameView.TAG, "check failed count:" + (serverCount-checkPassCount));
				Log.e(GameView.TAG, "check swap count  :" + checkSwapCount + " (use ip2 port2)");
			}
		} 
		catch (InterruptedException e) 
		{
		}
		
		Log.i(GameView.TAG, "checkServerListPingState done.");
	}
	
}
