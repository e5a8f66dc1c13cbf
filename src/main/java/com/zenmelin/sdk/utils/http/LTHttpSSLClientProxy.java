/*
 * Sends one HTTPS request over a hand-built SSL socket, optionally through a proxy, and returns
 * the raw reply body. update parses the URL into host, connect address, port and request path, and
 * the setters choose the method, body, timeout, proxy and extra headers. call then opens the
 * socket, checks the server certificate against the platform trust store and the hostname, writes
 * an HTTP/1.0 request built by getHeader, and reads the header lines byte by byte before reading
 * the body. A 301 or 302 reply re-runs init and call on the Location target. The socket is kept in
 * a field so isClose can shut it.
 */
package com.zenmelin.sdk.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class LTHttpSSLClientProxy extends LTHttpClient {
	/**
	 * Host part of the last URL, including any ":port"; it is sent as the Host header and, when a
	 * proxy is set, also as X-Online-Host.
	 */
	private String Host;
	private ConcurrentHashMap<String, String> ht;
	private String Type = "GET";
	/**
	 * Request path after the host, such as "/a/b?x=1"; it is empty when no slash follows the host.
	 */
	private String URL;
	private byte[] postss = null;
	/**
	 * proxy and posts are the address and port the socket connects to: taken from the URL (port
	 * 443 unless one is given) or from setProxy.
	 */
	private String proxy;
	private int posts;
	private int TimeOut = 30000;
	/**
	 * Once setProxy has set this, init no longer overwrites proxy and posts from the URL.
	 */
	private boolean isProxy;
	private SSLSocket socket;
	/**
	 * Reply headers keyed by upper-cased name, rebuilt by setRepHeader for each reply.
	 */
	private ConcurrentHashMap<String, String> htRep;
	
	public static final String TAG = "lt_https";
	
	public LTHttpSSLClientProxy(Context context) {
		
	}
	@Override
	public void update(String url){
		init(url);
	}
	private void init(String url){
		Logs.i(TAG, "LTHttpSSLClientProxy, url == " + url);
		url = url.replaceAll("&amp;", "&");
		if (url.toUpperCase().startsWith("HTTPS://")) {
			url = url.substring(8);
		}
		int index = url.indexOf("/");
		// With no slash after the host, or a slash at position 0, the whole remainder is taken as
		// the host and the path is empty.
		if (index <= 0) {
			index = url.length();
		}
		//根据URL获取连接服务器地址
		Host = url.substring(0, index);
		//设置代理地址和代理端口
		if (!isProxy) {
			proxy = Host;
			posts = 443;
			if (Host.indexOf(":") > -1) {
				proxy = Host.substring(0, Host.indexOf(":"));
				posts = Integer.parseInt(Host.substring(Host.indexOf(":") + 1));
			}
		}
		//获取URL的请求地址
		URL = url.substring(index);
		// ht is created only here, so setHeader works only after update has run; it is reused
		// across calls, so earlier headers stay set.
		if (ht == null)	ht = new ConcurrentHashMap<String, String>();
		ht.put("Host", Host);
	}
	@Override
	public void setPostValue(byte[] data) {
		postss = data;
		// Every later call sends this body with a matching Content-Length until SetGet clears it.
		Type = "POST";
	}

	@Override
	public void SetGet() {
		postss = null;
		Type = "GET";
	}

	@Override
	public void SetTimeOut(int n) {
		TimeOut = n;
	}

	@Override
	public void setProxy(String proxy, int ports) {
		posts = ports;
		this.proxy = proxy;
		isProxy = true;
	}

	@Override
	public void setHeader(String header, String value) {
		ht.put(header, value);
	}

	@Override
	public void call(File file,Handler handler) throws Exception {
		// saves the reply body that call() reads, then hands the file length on as the plain
		// client does
		byte[] body = call();
		FileOutputStream f = new FileOutputStream(file);
		try {
			if (body != null) {
				f.write(body);
			}
		} finally {
			f.close();
		}
		// arg1 carries the saved file's length, which equals the body length because the file is
		// overwritten.
		Message m = new Message();
		m.arg1 = (int) file.length();
		handler.sendMessage(m);
	}

	/**
	 * Builds the request text: a request line ending in HTTP/1.0, each entry of ht, a
	 * Content-Length line (0 when there is no body), then the blank line that ends the header.
	 */
	private String getHeader() {
		if(isProxy){
			// The socket is opened to the proxy, so the real target host is passed in this header.
			setHeader("X-Online-Host", Host);
		}
		StringBuffer ERG = new StringBuffer(Type).append(" ").append(URL)
				.append(" HTTP/1.0").append("\r\n");
		Iterator<String> it = ht.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			ERG.append(key).append(": ").append(ht.get(key)).append("\r\n");
		}
		if (postss != null) {
			ERG.append("Content-Length").append(": ").append(postss.length)
					.append("\r\n");
		
		} else {
			ERG.append("Content-Length").append(": ").append(0).append("\r\n");
		}
		ERG.append("\r\n");
		Logs.i(TAG, "//////////////////set header start///////////////////");
		Logs.i(TAG, ERG.toString());
		Logs.i(TAG, "//////////////////set header end///////////////////");
		return ERG.toString();
	}

	@Override
	public void isClose(){
		if (socket != null && socket.isClosed() == false) {
			try {
				socket.close();
			} catch (IOException e) {
				Logs.i(TAG, "Close Socket is error, ex == " + e);
			}
		}
	}

	

	@Override
	public byte[] call() throws UnknownHostException, IOException, SocketTimeoutException, Exception {
		Vector<String> data = new Vector<String>();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] returnValue = null;
		boolean isDataheader = true;
		int readByte = -1;
		//连接服务器
		Logs.i(TAG, "create new socket");
		//初始化SSLContext
		SSLContext ctx = SSLContext.getInstance("SSL");
		//创建TrustManager
		TrustManager[] tm = { new TrustAnyTrustManager() }; 
		//初始化SSLSession
		ctx.init(null, tm, new SecureRandom());
		SSLSocketFactory sf = ctx.getSocketFactory();
		// Connects to proxy:posts, which is the target host itself unless setProxy was used.
		socket = (SSLSocket) sf.createSocket(proxy, posts);
		socket.setTcpNoDelay(true);
		// After this, any read that waits TimeOut milliseconds without data throws
		// SocketTimeoutException.
		socket.setSoTimeout(TimeOut);
		socket.startHandshake();
		// The handshake only checks the certificate chain. This check matches the certificate
		// against the name that was connected to, and closes the socket on a mismatch.
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(proxy, socket.getSession())) {
			isClose();
			throw new SSLPeerUnverifiedException("Hostname " + proxy + " not verified");
		}
				
		//获取输入流
		InputStream is = socket.getInputStream();
		//获取输出流
		OutputStream osr = socket.getOutputStream();
		
		//发送数据
		byte[] data2 = getHeader().getBytes();
		osr.write(data2, 0, data2.length);
		if (postss != null) {
			osr.write(postss, 0, postss.length);
		}
		osr.flush();
		//解析返回值数据

		StringBuffer msg = new StringBuffer();
		boolean flag = true;
		while (flag) {

			// Header bytes are read one at a time: CR is dropped, LF ends a line, and an empty
			// line ends the header and triggers parsing of the collected lines.
			if (isDataheader) {
				readByte = is.read();
				if (readByte > -1) {
					if (readByte == 13) {
						continue;
					} else if (readByte == 10) {
						if ((msg.toString()).equals("")) {
							isDataheader = false;
							setRepHeader(data);
						} else {
							data.addElement(msg.toString());
							msg = new StringBuffer();
						}
					} else
						msg.append((char) readByte);
				} else {
					// 流已结束，直接进入响应体处理
					isDataheader = false;
				}

			} else {

				int m = -1;
				int restlen = 0;
				boolean bl = true;
				// restlen stays 0 when the reply has no Content-Length, and the body is then read
				// until the stream ends.
				if (htRep != null && htRep.containsKey("CONTENT-LENGTH")) {
					String chr = htRep.get("CONTENT-LENGTH");
					if(!TextUtils.isEmpty(chr)){
						restlen = Integer.parseInt(chr);
					}
				}
				// On a redirect the current socket is closed. A relative Location such as "/next"
				// becomes Host + "/next", and init plus a recursive call fetch the new target with
				// the same method, body and headers.
				if(getCode(data) == 301 || getCode(data) == 302){
					Logs.i(TAG, "302 moved");
					osr.close();
					is.close();
					isClose();
					String location = htRep.get("LOCATION");
					if (location.startsWith("/")) {
						location = Host + location;
					} else if (location.toUpperCase().startsWith("HTTP://")) {
						throw new IOException("Redirect to non-https location: " + location);
					}
					init(location);
					returnValue = call();
					isClose();
					flag = false;
					break;
				}
				byte[] buffer = new byte[256];
				// Stops at end of stream or once the collected bytes reach restlen.
				while (bl) {
					m = is.read(buffer);
					if (m == -1)
						break;
					else {
						os.write(buffer, 0, m);
						int size = os.size();
						if (restlen > 0) {
							if (size >= restlen) {
								break;
							}
						}

					}
				}
				osr.close();
				is.close();
				isClose();
				// An empty body yields null rather than an empty array.
				if(os.size() > 0){
					returnValue = os.toByteArray();
				}
				os.close();
				flag = false;
			}
		}
		Logs.i(TAG, "LTHttpSSLClientProxy call  end");
		return returnValue;
	}
	/**
	 * @Title: getCode
	 * 
	 * @Description: 响应状态
	 * 
	 * @param info 响应头行
	 * 
	 * @return int 状态码，没有响应行时为404
	 */
	private int getCode(Vector<String> info){
		// Takes the second space-separated token of the status line, so "HTTP/1.1 302 Found" gives
		// 302.
		int code = 404;
		if(info != null && info.size()>=1){
			String info2[]=info.elementAt(0).split(" ");
			code = Integer.parseInt(info2[1]);
		}
		return code;
	}

	/**
	 * @Title: setRepHeader
	 * 
	 * @Description: 解析返回的http头
	 * 
	 * @param data 响应头行
	 */
	private void setRepHeader(Vector<String> data) {
		// Skips the status line at index 0 and drops lines without ": ". "Content-Length: 1024" is
		// stored as CONTENT-LENGTH -> "1024", and a repeated header keeps only its last value.
		htRep = new ConcurrentHashMap<String, String>();
		Logs.i(TAG, "////////////////////setRepHeader is start///////////////");
		Logs.i(TAG, data.elementAt(0));
		for (int i = 1; i < data.size(); i++) {
			String da = data.elementAt(i);
			Logs.i(TAG, da);
			int l = da.indexOf(": ");
			if (l > -1) {
				String left = da.substring(0, l).toUpperCase();
				String rigth = da.substring(l + ": ".length());
				htRep.put(left, rigth);
			}
		}

		Logs.i(TAG, "///////////////////setRepHeader is end//////////////////");
	}
	/**
	 * 打印客户端证书，服务端证书交给系统默认的信任库校验
	 */
	class TrustAnyTrustManager implements X509TrustManager  
	{  
	  /**
	   * Only logs each certificate of a client chain; nothing is rejected.
	   */
	  public void checkClientTrusted(X509Certificate[] chain, String authType) 
	          throws CertificateException  
	  {  
		  Logs.i(TAG, " checkClientTrusted");
		  if (chain != null){
			  int l = chain.length;
			  for (int i = 0; i < l; i++){
				  X509Certificate cert = chain[i];
				  print(cert);
			  }
		  }
	  }  
	    
	  /**
	   * Defers to the first X509 trust manager of the default factory, which is initialised with a
	   * null KeyStore and so uses the system trust store. Its CertificateException aborts the
	   * handshake.
	   */
	  public void checkServerTrusted(X509Certificate[] chain, String authType)   
	          throws CertificateException  
	  {  
		  TrustManagerFactory factory;
		  try {
			  factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			  factory.init((KeyStore) null);
		  } catch (NoSuchAlgorithmException | KeyStoreException e) {
			  throw new CertificateException(e);
		  }
		  for (TrustManager manager : factory.getTrustManagers()) {
			  if (manager instanceof X509TrustManager) {
				  ((X509TrustManager) manager).checkServerTrusted(chain, authType);
				  return;
			  }
		  }
		  throw new CertificateException("No default X509TrustManager");
	  }  
	    
	  public X509Certificate[] getAcceptedIssuers()  
	  {  
		  Logs.i(TAG, "get acceptedissuer");
	    return null;  
	  }
	}
	
	private void print(X509Certificate cert){
		int version = cert.getVersion();
		String sinname = cert.getSigAlgName();
		String type = cert.getType();
		String algorname = cert.getPublicKey().getAlgorithm();
		BigInteger serialnum = cert.getSerialNumber();
		String principalname = cert.getIssuerDN().getName();
		Logs.i(TAG, "version="+version+", sinname="
				+sinname+", type="
				+type+", algorname="
				+algorname+", serialnum="
				+serialnum+", principalname="
				+principalname);
	}
}
