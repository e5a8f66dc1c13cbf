/*
 * Reads device facts from Linux proc and sys files and from network APIs: CPU count, maximum CPU
 * clock, total memory, DNS addresses for a host name, and the wlan0 hardware address.
 * GetSystemInfo stores the first three in instance fields. Each reader catches its own exceptions
 * and falls back to a fixed value instead of throwing.
 */
package com.evmeren.rxjh;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class SystemInfo
{
	// 这些可能没有，只能给个最保守的值
	public int mCpuNum = 1;
	/**
	 * GetSystemInfo overwrites these defaults even when a read fails, so memory can become 0
	 * rather than staying 512.
	 */
	public int mCpuFreqMHz = 1000;
	public int mMemTotalMB = 512;
	
	public void GetSystemInfo()
	{
		mCpuNum = GetCpuNum();
		mCpuFreqMHz = GetCpuFreqMHz();
		mMemTotalMB = GetTotalMemMB();
	}
	
	/**
	 * Counts CPUs as the highest "processor" id plus one. Ids 0 to 3 give 4; an unreadable file
	 * gives 1.
	 */
	public static int GetCpuNum()
	{
	    BufferedReader br = null;
	    int processor = 0;
	    try
	    {
	        br = new BufferedReader(new FileReader("/proc/cpuinfo"));
	        String s;
	        while( (s = br.readLine()) != null )
	        {
	            // The match is case-sensitive, and any line containing the word is parsed. A line
	            // that does not parse ends the scan through the catch, keeping the largest id
	            // found so far.
	            if(s.contains("processor"))
	            {
	                int dot = s.indexOf(':');
	                int id = Integer.parseInt(s.substring(dot+1).trim());
	                
	                if(id > processor)
	                    processor = id;
	            }
	        }
	    }
	    catch (FileNotFoundException e)
	    {
	        e.printStackTrace();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	        if(br != null)
	        {
	            try 
	            {
	                br.close();
	            }
	            catch (IOException e)
	            {
	                e.printStackTrace();
	            }
	        }
	    }
	    
	    return (processor + 1);
	}

	/**
	 * The file holds kHz, so dividing by 1000 gives MHz; for example, 1500000 gives 1500. Any
	 * failure leaves 1000.
	 */
	public static int GetCpuFreqMHz()
	{
		int nCpuFreqMHz = 1000;
		
	    BufferedReader br = null;
	    try
	    {
	    	br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
	        String s;
	        if( (s = br.readLine()) != null )
	        {
	        	nCpuFreqMHz = Integer.parseInt(s.trim()) / 1000;
	        }
	    }
	    catch (FileNotFoundException e)
	    {
	        e.printStackTrace();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	        if(br != null)
	        {
	            try 
	            {
	                br.close();
	            }
	            catch (IOException e)
	            {
	                e.printStackTrace();
	            }
	        }
	    }
	    
	    return nCpuFreqMHz;
	}
	
	/**
	 * Returns 0 if the file cannot be read or the MemTotal line does not parse.
	 */
	public static int GetTotalMemMB()
	{
		int nMemTotalMB = 0;
		
	    BufferedReader br = null;
	    try
	    {
	    	br = new BufferedReader(new FileReader("/proc/meminfo"));
	        String s;
	        while( (s = br.readLine()) != null )
	        {
	            if(s.contains("MemTotal"))
	            {
	                int dot = s.indexOf(':');
	                // Takes the text between the colon and the first 'k' of the unit. For example,
	                // "MemTotal: 2048000 kB" gives 2048000/1024 = 2000 MB.
	                int dot_k = s.indexOf('k');
	                nMemTotalMB = Integer.parseInt( s.substring(dot+1, dot_k).trim() ) / 1024;
	            }
	        }
	    }
	    catch (FileNotFoundException e)
	    {
	        e.printStackTrace();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	        if(br != null)
	        {
	            try 
	            {
	                br.close();
	            }
	            catch (IOException e)
	            {
	                e.printStackTrace();
	            }
	        }
	    }
	    
	    return nMemTotalMB;
	}
	
    // 需要<uses-permission android:name="android.permission.INTERNET" />权限 
    public static String GetDomainIP(String mUrl)
    {
        // Resolves a host name to all its addresses joined by "|", such as "a|b" for two
        // addresses. Any exception, including a failed lookup, returns "Unknown IPAddress".
        InetAddress[] allIp;
        try
        {
            allIp = InetAddress.getAllByName(mUrl);
            StringBuilder ipString = new StringBuilder();
            for (int index = 0; index < allIp.length; index++)
            {
                if (index > 0)
                    ipString.append("|");
                ipString.append(allIp[index].getHostAddress());
            }
            return ipString.toString();
        }
        catch (Exception e)
        {
        }
        return "Unknown IPAddress";
    }
    
    public static String getMacAddr() 
    {  
        try 
        {  
            // Only the interface named wlan0, compared case-insensitively, is read; every other
            // interface is skipped.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());  
            for (NetworkInterface nif : interfaces) 
            {  
            	if (nif.getName().equalsIgnoreCase("wlan0"))// 只取出wlan0网卡的硬件地址
            	{
	                byte[] macBytes = nif.getHardwareAddress();  
	                if (macBytes == null)
	                    return "";
	                
	                // Each byte becomes two uppercase hex digits followed by a colon, and the
	                // trailing colon is removed. A six-byte address gives 17 characters.
	                StringBuilder res1 = new StringBuilder();  
	                for (byte b : macBytes) 
	                    res1.append(String.format("%02X:",b));  
	
	                if (res1.length() > 0) 
	                    res1.deleteCharAt(res1.length() - 1);
				
	                return res1.toString();  
            	}
            }  
        } 
        catch (Exception ex) 
        {  
        }
        
        // Returned when no wlan0 interface exists or enumeration throws. A wlan0 with no hardware
        // address returns "" instead.
        return "02:00:00:00:00:00";
    }
}
