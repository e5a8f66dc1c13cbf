/*
 * Handles the result of an SDK login and drives the server list fetch that follows it. A
 * successful login starts a background thread that downloads the server list over HTTP and parses
 * it. A parsed list comes back through the static handler as MSG_SERVERLIST, which stores it in
 * MainActivity.sServerList and calls OnLoginGame. Any failure is posted as MSG_LOGIN with arg1 0,
 * which shows the login buttons again. The constructor creates that handler, so it must run before
 * any message is sent, and on a thread with a Looper, because Handler's no-argument constructor
 * binds to the calling thread's Looper.
 */
package com.evmeren.rxjh;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public class MsdkCallback {
	
	static final int MSG_LOGIN = 0;
	static final int MSG_SERVERLIST = 1;
	static Handler	 sHandler;
	
	MsdkProxy	m_SdkProxy;
		
	protected String m_testFriendId;		// for test
	
	// ------------------------- Message pump --------------------------
	
	static class MsdkCallbackHandler extends Handler {
		/**
		 * Held weakly so a queued message does not keep the callback object alive; messages that
		 * arrive after it has been collected are dropped.
		 */
		private WeakReference<MsdkCallback> m_wref;
		
		public MsdkCallbackHandler(MsdkCallback cb) {
			m_wref = new WeakReference<MsdkCallback>(cb);
		}
		
		public void handleMessage(Message msg) {
			MsdkCallback cb = m_wref.get();
			if (cb == null) {
				return;
			}
			
			switch(msg.what) {
			case MSG_LOGIN:
				if (msg.what == MSG_LOGIN) {
					// arg1 1 goes on into the game; SendErrorMsg(0) lands in the else branch.
					if (msg.arg1 == 1) {			// success
						cb.m_SdkProxy.OnLoginGame();
					} else {						// failed
						InitresView iv = cb.m_SdkProxy.mContext.GetInitView();
						if (iv != null)
							iv.showLoginButtons();
					}
				}
				
				break;
				
			case MSG_SERVERLIST:
				{
					// sendResponse always wraps exactly one list, so its messages pass the size
					// check below, and the list is stored before OnLoginGame runs.
					@SuppressWarnings("unchecked")
					Vector<ServerList> v = (Vector<ServerList>) msg.obj;
					if (v.size() == 1) {
						MainActivity.sServerList = v.get(0);
						
						if (cb.m_SdkProxy != null) {
							cb.m_SdkProxy.OnLoginGame();
						}
					}
				}
				
				break;
			}				
		}
	}
	
	public MsdkCallback(MsdkProxy sdk) {
		m_SdkProxy = sdk;
		
		// Each construction replaces the static handler, so later sends from any thread go to the
		// newest instance.
		sHandler = new MsdkCallbackHandler(this);
	}
	
	// -------------------- helper ------------------------
	private void toastCallbackInfo(int flag, String methodName,int ret, String desc) {
		if (MainActivity.SDEBUGMODE) {
			String msg = "收到"+methodName+"回调 ";
			msg += "\nflag :"+ret;
			msg += "\ndesc :"+desc;
			Toast.makeText(m_SdkProxy.GetActivity(), msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * return true if game is started.
	 */
	private boolean isGameStart(){
		// The game counts as started once the activity has a game view.
		return m_SdkProxy.mContext.GetGameView() != null;
	}
	
	/**
	 * restart app if game is running, otherwise show a toast and send an error message.
	 * @param toastMessage message to show, may be null
	 */
	private void ReportMsgAndRelogin(String toastMessage) {
		if (isGameStart()){
			MainActivity.restartApp(true);
		} else {
			if(toastMessage!=null){
				Toast.makeText(m_SdkProxy.GetActivity(), toastMessage, Toast.LENGTH_LONG).show();				
			}
			SendErrorMsg(0);
		}		
	}
	
	// -------------------- callback ---------------------
	
	/**
	 * Called when login. On success the server list is fetched.
	 * 
	 * @param result 0 - ok, otherwise failed.
	 */
	public void OnLoginNotify(int result) 
	{        
		Log.i(GameView.TAG, "OnLoginNotify called. ret=" + result + ", loginState=" + m_SdkProxy.mLoginState.mState);
		
		// A timed-out login only shows a toast. A nonzero result sends an error message so the
		// login buttons are shown again, or restarts the app if the game is running.
		if(m_SdkProxy.mbLoginTimeout){

			Toast.makeText(m_SdkProxy.GetActivity(), "登陆超时", Toast.LENGTH_LONG).show();
			Log.i(GameView.TAG, "OnLoginNotify called. but TIMEOUT.");

		} else {
			if (result == 0) {				
				String msg = "ret=" + result;
				Log.i(GameView.TAG, msg);

				// The fetch runs on its own thread, so this call returns at once.
				GetServerList();
			} else {
				ReportMsgAndRelogin(null);
			}
		}
	}
	
	/**
	 * get serverlist
	 */
	public void GetServerList() {
		Runnable getLoginRunnable = new Runnable() {
			
			// Filled by parse on the worker thread and handed over in sendResponse; each
			// GetServerList call builds a new one.
			private ServerList m_serverList = new ServerList();
			
			private boolean getServerList() {
				InputStream in = null;
				HttpURLConnection urlConnection = null; // start here, for cleanup in "finally"
				try {
					
					// Also writes the request path into the shared GlobalSettings.mServerListFile.
					// The URL is the config directory plus this path with version and channel
					// query parameters.
					GlobalSettings.mServerListFile = "serverlist" + "?version=" + GlobalSettings.mInnerVersion+"&channel=rxjh";
					String fullpath = GlobalSettings.GetCfgDir() + GlobalSettings.mServerListFile;
					
					Log.i(GameView.TAG, "ServerList file " + fullpath);

					URL url = new URL(fullpath);
					urlConnection = (HttpURLConnection) url.openConnection();
					
					// !!! important, avoid use gzip
					urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
					// Asking for the whole body with no compression lets the loop below compare
					// the bytes read against Content-Length.
					urlConnection.setRequestProperty("RANGE", "bytes=0-");
					urlConnection.setRequestProperty("Accept-Encoding", "identity");
					
					urlConnection.setConnectTimeout(10000); // 10 secs
					urlConnection.setReadTimeout(20000); // 20 secs!
					
					// getContentLength returns -1 when the length is unknown; totalSize then never
					// equals it, and the loop runs until end of stream.
					int contentLen = urlConnection.getContentLength();
					
			    	if (urlConnection.getResponseCode() == 404) {
			    		throw new Exception("404 Error!");
			    	}

			    	in = urlConnection.getInputStream();

			    	byte[] buffer = new byte[4096];
			    	ByteArrayOutputStream buff = new ByteArrayOutputStream();
			    	int size;
			    	int totalSize = 0;
			    	
			    	// Example: with a 10000-byte body and full reads, passes of 4096, 4096 and
			    	// 1808 bytes bring totalSize to 10000 and the loop ends.
			    	do {
			    		size = in.read(buffer, 0, buffer.length);

			    		// end of stream when size == 0 or -1
			     		if (size == 0 || size == -1) { break; }
                     
			     		// write into our buffer
			     		buff.write(buffer, 0, size);
                     
			     		totalSize += size;
				     		 
			     	} while (totalSize != contentLen);

	                // Decoded with the platform default charset.
	                String xmldata = new String(buff.toByteArray());
	                
	                // A parse failure returns false and is reported like a network failure,
	                // through SendErrorMsg(0).
	                if (m_serverList.parse(xmldata)) {
	                	Log.i(GameView.TAG, "=============== ANDROID ServerList ====================");
	                	m_serverList.dump();
	                	return true;
	                } else {
	                	return false;
	                }
				} catch (Exception e) {
                    Log.i(GameView.TAG, "getServerList failed. " + e.toString());
                    return false;
				} finally {
					// Each close has its own try, so a failing close cannot skip disconnect or
					// replace the method's return value.
					try { if (in != null) { in.close(); } } catch (Exception ex) {} // ignore
					try { if (urlConnection != null) { urlConnection.disconnect(); } } catch (Exception ex) {} // ignore
				}
			}
			
			private void sendResponse() {
				Message m = new Message();
				m.what = MsdkCallback.MSG_SERVERLIST;
				Vector<ServerList> v = new Vector<ServerList>();
				v.add(m_serverList);
				m.obj = v;
				MsdkCallback.sHandler.sendMessage(m);				
			}
			
			public void run() {
				// Runs on the worker thread; both outcomes reach the handler's thread only as
				// sHandler messages.
				if (!getServerList()) {
					SendErrorMsg(0);
				} else {
					sendResponse();
				}
			}
		};
		
		new Thread(getLoginRunnable).start();
	}
	
	/**
	 * send error message
	 * @param arg1 0: failed; 1: ok
	 */
	public void SendErrorMsg(int arg1) {
		// Uses the static handler, so a constructor must have run first. arg1 0 shows the login
		// buttons again and 1 calls OnLoginGame.
		Message m = new Message();
		m.what = MSG_LOGIN;
		m.arg1 = arg1;
		sHandler.sendMessage(m);
	}
	
}
