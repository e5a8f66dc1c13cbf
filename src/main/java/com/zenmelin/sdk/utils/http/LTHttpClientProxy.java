/*
 * Sends one HTTP/1.0 request over a plain socket and returns the response body as bytes or writes
 * it into a file. The socket goes either to the host and port taken from the URL or to a proxy set
 * with setProxy. init splits the URL into Host, the request path and, when no proxy is set, the
 * connect address. The setters fill the request header table, the method and the body. call writes
 * the text from getHeader, reads the response headers byte by byte into setRepHeader, and on a 301
 * or 302 reruns init on the new location and calls itself. The request header table lives across
 * redirects, while the response header table is rebuilt for each response. update must run before
 * setHeader, because init is where the header table is first created.
 */
package com.zenmelin.sdk.utils.http;

import android.os.Handler;
import android.os.Message;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LTHttpClientProxy extends LTHttpClient {

	public final static String TAG = "lt_http";
	private Socket socket;
	/**
	 * Connect port, paired with proxy as the connect host; init sets both from the URL (port 80 by
	 * default) unless setProxy fixed them first.
	 */
	private int posts;
	private String proxy;
	/**
	 * Request body; null sends no body and Content-Length: 0.
	 */
	private byte[]  postss = null;
	/**
	 * Milliseconds, used as both the connect timeout and the read timeout.
	 */
	private int		TimeOut		=	30*1000;
	private String	Type		=	"GET";
	private String Host;
	/**
	 * Set only by setProxy; once true, init no longer overwrites proxy and posts, and getHeader
	 * adds X-Online-Host.
	 */
	private boolean isProxy;
	private String URL;
	/**
	 * Request headers; Hashtable gives no fixed order, so header lines go out in an order that is
	 * not specified.
	 */
	private Hashtable<String, String> ht;
	/**
	 * Response headers of the last response, keyed by upper-cased name; null until a header block
	 * has been fully read.
	 */
	private Hashtable<String, String> htRep;

	private void init(String url)
	{
		Logs.i(TAG, "LTHttpClientProxy, url == " + url);
		url	=	url.replaceAll("&amp;", "&");
		if(url.toUpperCase().startsWith("HTTP://")){
			url	=	url.substring(7);
		}
		int p = url.indexOf("/");
		// With no slash, or with a slash at index 0, the whole remaining string becomes Host and
		// the path is empty.
		if(p<=0){p=url.length();}
		Host	=	url.substring(0, p);

		if(!isProxy){
			proxy = Host;
			posts = 80;
			// "a.com:8080" gives proxy "a.com" and posts 8080; a port that is not a number throws
			// NumberFormatException.
			if(Host.indexOf(":")>-1){
				proxy	=	Host.substring(0, Host.indexOf(":"));
				posts	=	Integer.parseInt(Host.substring(Host.indexOf(":")+1));
			}
		}
		// Path plus query with its leading slash, e.g. "/x?y=1".
		URL	=	url.substring(p);
		if(ht	==	null){
			ht = new Hashtable<String, String>();
		}
		// Replaced on every init, so after a redirect Host names the new host while the other
		// headers carry over.
		ht.put("Host", Host);

	}

	/**
	 * Can be called again to retarget the same object; a proxy set earlier is kept.
	 */
	public void update(String url)
	{
		init(url);
	}

	/**
	 * set Post Value
	 * */
	public void setPostValue(byte[] postValue){
		postss	=	postValue;
		Type	=	"POST";
	}


	/**
	 * set Get Type
	 * */
	public void SetGet(){
		postss	=	null;
		Type	=	"GET";
	}

	/**
	 * set TimeOut
	 * */
	public void SetTimeOut(int timeOut){
		TimeOut	=	timeOut;
	}


	/**
	 * set proxy
	 * @param proxy			proxy host
	 * @param posts			proxy port
	 * */
	public void setProxy(String proxy,int posts)
	{
		this.posts = posts;
		this.proxy = proxy;
		isProxy	=	true;
	}

	/**
	 * set header
	 * */
	public void setHeader(String k,String v)
	{
		ht.put(k, v);
	}


	/**
	 * Builds the request line, each entry of ht, then Content-Length and a blank line; a GET to
	 * "a.com/x" yields "GET /x HTTP/1.0\r\nHost: a.com\r\nContent-Length: 0\r\n\r\n".
	 */
	private String getHeader(){
		if(isProxy){
			// Put into ht, so it stays for any later call on this object.
			setHeader("X-Online-Host", Host);
		}
		StringBuffer sb	=	new StringBuffer(Type);
		sb.append(" ").append(URL).append(" HTTP/1.0").append("\r\n");
		Enumeration<String> e	=	 ht.keys();
		while(e.hasMoreElements()) {
			String k	=	e.nextElement();
			String v	=	ht.get(k);
			sb.append(k).append(": ").append(v).append("\r\n");
		}
		if(postss!=null){
			sb.append("Content-Length").append(": ").append(postss.length).append("\r\n");
		}else{
			sb.append("Content-Length").append(": ").append(0).append("\r\n");
		}
		sb.append("\r\n");
		String ss	=	sb.toString();
		Logs.i(TAG, "//////////////////set header start///////////////////");
		Logs.i(TAG, ss);
		Logs.i(TAG, "//////////////////set header end///////////////////");
		return ss;
	}
	private void closeSocket(Socket s)
	{
		if(s!=null && !s.isClosed()){
			try{
				s.close();
			}catch(IOException ex){
				Logs.i(TAG, "Close Socket is error, ex == " + ex);
			}
		}
	}
	/**
	 * Closes whatever socket the latest call opened; callers use it after a failed call.
	 */
	public void isClose()
	{
		closeSocket(socket);
	}
	// A Location that is a path stays on the current host.
	private String redirectUrl() throws IOException
	{
		String location = htRep.get("LOCATION");
		// this client speaks plain HTTP only, as LTHttpSSLClientProxy refuses the other way
		if (location.toUpperCase().startsWith("HTTPS://")) {
			throw new IOException("Redirect to https location: " + location);
		}
		// With Host "a.com", location "/b" becomes "a.com/b", which init parses as a bare host and
		// path.
		return location.startsWith("/") ? Host + location : location;
	}


	/**
	 *
	 * @return byte[]		response body
	 * @throws UnknownHostException
	 * @throws IOException			IOException
	 * @throws SocketTimeoutException
	 * @throws Exception			other Exception
	 */
	public byte[] call() throws UnknownHostException ,IOException ,SocketTimeoutException, Exception {
		Vector<String> repHead	=	new	Vector<String>();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		socket	=	new Socket();
		// sk keeps this call's own socket, so the finally block closes it even after a redirect's
		// nested call has replaced the socket field.
		Socket sk	=	socket;
		try{
		Logs.i(TAG, "create new socket");
		socket.setTcpNoDelay(true);
		socket.setSoTimeout(TimeOut);
		socket.connect(new InetSocketAddress(proxy,posts),TimeOut);
		InputStream i	=	socket.getInputStream();
		OutputStream o	=	socket.getOutputStream();
		// Encoded with the platform default charset.
		byte[] bb	=	getHeader().getBytes();
		o.write(bb,0,bb.length);
		if(postss!=null){
			o.write(postss,0,postss.length);
		}
		o.flush();
		StringBuffer sb = new StringBuffer();
		byte[] bt = null;
		boolean flag	=	true;
		// Runs once; each path ends in break.
		while(flag){
			int k	=	-1;
			// read the status line and headers up to the blank line
			while(flag && (k=i.read())>-1){
				// CR (13) is skipped and LF (10) ends a line; an empty line ends the header block.
				// If the stream ends first, setRepHeader is not run and htRep keeps its old value.
				if(k != 13){
					if(k == 10){
						if(sb.toString().equals("")){
							flag	=	false;
							setRepHeader(repHead);
						}else{
							repHead.addElement(sb.toString());
							sb	=	new	StringBuffer();
						}
					}else{
						sb.append((char)k);
					}
				}
			}
			// The redirect's own body is not read; the nested call's result is returned, and baos
			// stays empty, so bt is not replaced below.
			if(getCode(repHead)==301 || getCode(repHead)==302){
				flag	=	false;
				Logs.i(TAG, "302 moved");
				init(redirectUrl());
				bt = call();
				break;
			}
			byte[] b1 = new byte[128];
			int a = 0;
			// Reads until the server closes the stream, which HTTP/1.0 without keep-alive leads
			// to.
			while( (a=i.read(b1)) > -1){
				baos.write(b1, 0, a);
			}
			break;
		}
		o.close();
		i.close();
		isClose();
		// An empty body returns null, not an empty array.
		if(baos.size()>0){
			bt	=	baos.toByteArray();
		}
		Logs.i(TAG, "http call() bytes len == " + (bt == null ? 0 : bt.length));
		baos.close();
		return bt;
		}finally{
			closeSocket(sk);
		}
	}




	/**
	 * @param  saveFilePath			save file path
	 * @param  tt					handler receiving the written file length
	 * @throws UnknownHostException
	 * @throws IOException
	 * @throws SocketTimeoutException
	 * @throws Exception			other Exception
	 * */
	public void call(java.io.File  saveFilePath,Handler tt) throws UnknownHostException ,IOException ,SocketTimeoutException, Exception {
		// Same request and header steps as call(); the body goes into saveFilePath, and tt gets
		// Messages whose arg1 is the file's length on disk, cast to int.
		Vector<String> repHead	=	new	Vector<String>();
		Logs.i(TAG, "create new socket");
		socket	=	new Socket();
		Socket sk	=	socket;
		try{
		socket.setTcpNoDelay(true);
		socket.setSoTimeout(TimeOut);
		socket.connect(new InetSocketAddress(proxy,posts),TimeOut);
		InputStream i	=	socket.getInputStream();
		OutputStream o	=	socket.getOutputStream();
		byte[] bb	=	getHeader().getBytes();
		o.write(bb,0,bb.length);
		if(postss!=null){
			o.write(postss,0,postss.length);
		}
		o.flush();
		StringBuffer sb = new StringBuffer();
		boolean flag	=	true;
		while(flag){
			int k	=	-1;
			// read the status line and headers up to the blank line
			while(flag && (k=i.read())>-1){
				if(k != 13){
					if(k == 10){
						if(sb.toString().equals("")){
							flag	=	false;
							setRepHeader(repHead);
						}else{
							repHead.addElement(sb.toString());
							sb	=	new	StringBuffer();
						}
					}else{
						sb.append((char)k);
					}
				}
			}
			if(getCode(repHead)==301 || getCode(repHead)==302){
				flag	=	false;
				Logs.i(TAG, "302 moved");
				init(redirectUrl());
				call(saveFilePath,tt);
				break;
			}
			// "bytes" opens the file in append mode, adding to what is already there; any other
			// value truncates it.
			if(htRep.containsKey("ACCEPT-RANGES")){
				String rang	=	htRep.get("ACCEPT-RANGES");
				FileOutputStream f;
				if(rang!=null){
					if(rang.equals("bytes")){
						f = new FileOutputStream(saveFilePath,true);
					}else{
						f = new FileOutputStream(saveFilePath);
					}
				}else{
					f = new FileOutputStream(saveFilePath);
				}
				try{
				byte[] b = new byte[128];
				int a = 0;
				int count = 0;
				// report progress every 20 reads
				while( (a=i.read(b) ) > -1){
					f.write(b, 0, a);
					count++;
					// One message per 20 reads of up to 128 bytes, so at most 2560 bytes are
					// written between reports.
					if(count==20){
						Message m	=	new Message();
						m.arg1 = (int)saveFilePath.length();
						tt.sendMessage(m);
						count=0;
					}
				}
				// The final report after end of stream, so the handler sees the full size even
				// when fewer than 20 reads remain.
				Message m	=	new Message();
				m.arg1 = (int)saveFilePath.length();
				tt.sendMessage(m);
				}finally{
					f.close();
				}
				break;
			}
			// Without ACCEPT-RANGES the file is always overwritten.
			FileOutputStream f =  new FileOutputStream(saveFilePath);
			try{
			byte[] b = new byte[128];
			int a = 0;
			int count = 0;
			while((a=i.read(b))>-1){
				f.write(b, 0, a);
				count++;
				if(count==20){
					Message m	=	new Message();
					m.arg1 = (int)saveFilePath.length();
					tt.sendMessage(m);
					count=0;
				}
			}
			Message m	=	new Message();
			m.arg1 = (int)saveFilePath.length();
			tt.sendMessage(m);
			}finally{
				f.close();
			}
			break;
		}
		o.close();
		i.close();
		isClose();
		}finally{
			closeSocket(sk);
		}
	}


	/**
	 * Takes the second space-separated token of the status line: "HTTP/1.0 302 Found" gives 302;
	 * with no header lines the result is 404.
	 */
	private int getCode(Vector<String> v){
		int code	=	0;
		if(v!=null && v.size()>=1){
			String s	=	v.elementAt(0);
			String[] aa	=	s.split(" ");
			code	=	Integer.parseInt(aa[1]);
		}else{
			code	=	404;
		}
		return code;
	}
	/**
	 * Element 0, the status line, is only logged; the other lines split at the first ": ". Lines
	 * without it are dropped, and a repeated name keeps its last value.
	 */
	private void setRepHeader(Vector<String> v)
	{
		htRep	=	new Hashtable<String, String>();
		String s	=	null;
		Logs.i(TAG, "////////////////////setRepHeader is start///////////////");
		Logs.i(TAG, v.elementAt(0));
		for(int k=1;k<v.size();k++){
			s	=	v.elementAt(k);
			Logs.i(TAG, s);
			int p	=	s.indexOf(": ");
			if(p>-1){
				String kk	=	s.substring(0, p).toUpperCase();
				String vv	=	s.substring(p+2);
				htRep.put(kk, vv);
			}
		}
		Logs.i(TAG, "///////////////////setRepHeader is end//////////////////");
	}
}
