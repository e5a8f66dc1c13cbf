/*
 * Parses INI-style text into one key/value map per section, which GetValue then reads. It also
 * wraps integer reads and writes in the private "rxjh" shared preferences.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.TreeMap;

public class Config {
	private TreeMap<String, TreeMap<String,String>> mDatas;
	
	public  Config() {
		 mDatas = new TreeMap<String, TreeMap<String,String>>();
	}
	public void Parse( String configcontent ) {
		String line;
		String secname = null;
		TreeMap<String,String> sec=null;
		BufferedReader br = new BufferedReader(new StringReader(configcontent));
		try {
			line = br.readLine().trim();
			while( line != null ) {
				boolean isSec = false;
				// Any line containing '[' anywhere counts as a section header.
				if( line.indexOf('[',0) != -1 ) {
					isSec = true;
				}
				if( isSec ) {
					//如果前面节存在,并且内容样加入
					if( secname != null && sec != null ) {
						mDatas.put(secname, sec);
						sec = null;
						secname = null;
					}
					// If the header has no ']', secname is null and sec stays null, so key lines
					// are dropped until the next header.
					secname = parseSecName(line);
					if( secname != null ) {
						sec = new TreeMap<String,String>();
					}
				}else {
					if( sec != null ) { 
						parseSecContent( line, sec );
					}
				}
				// At end of input readLine returns null and trim throws. The empty catch absorbs
				// this, which ends the loop, and finally stores the last open section.
				line = br.readLine().trim();
			}
		}catch( Exception e ) {
		}finally {
			//如果前面节存在,并且内容样加入
			if( secname != null && sec != null ) {
				mDatas.put(secname, sec);
				sec = null;
				secname = null;
			}
		}

	}
	private String parseSecName( String sec ) {
		int start = sec.indexOf('[', 0 );
		if( start == -1 ) return null;
		int end = sec.indexOf(']', start );
		if( end == -1 ) return null;
		String _secname = sec.substring( start + 1, end ).trim();
		return _secname;
	}
	/**
	 * Splits at the first '=', so "a = b=c" gives key "a" and value "b=c". Lines without '=' are
	 * ignored, and a repeated key keeps its last value.
	 */
	private void parseSecContent( String content, TreeMap<String,String> entry ) {
		int eqStart = content.indexOf('=');
		if( eqStart == -1 ) return;
		String key = content.substring(0,eqStart).trim();
		String value = content.substring(eqStart+1).trim();
		entry.put(key, value);
	}
	
	String GetValue( String secname, String key ) {
		TreeMap<String,String> entry = mDatas.get(secname);
		if( entry == null ) {
			return null;
		}
		return entry.get(key);
	}
	
	public static void SetIntSharePreference( Context context, String key, int value ) {
		SharedPreferences sp;
		sp = context.getSharedPreferences("rxjh", Activity.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt(key, value);
		ed.commit();
	}
	
	public static int GetIntSharePreference( Context context, String key ) {
		SharedPreferences sp;
		sp = context.getSharedPreferences("rxjh", Activity.MODE_PRIVATE);
		// Returns 0 when the key was never stored.
		return sp.getInt(key, 0);
	}
}
