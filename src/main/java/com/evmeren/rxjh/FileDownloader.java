/*
 * Fetches files over HTTP into a local directory on a single background thread and reports each
 * result to MainActivity's main handler as MSG_DOWNLOAD_IMAGE_SUCCESS or
 * MSG_DOWNLOAD_IMAGE_FAILED. download first checks whether the file is already on disk and, if so,
 * reports success at once on the calling thread. Otherwise it queues downloadFileByUrl, which
 * streams the response body into the file. release shuts the executor down.
 */
package com.evmeren.rxjh;

import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {
	
    /**
     * Static, so each constructor replaces it, and release shuts down whichever executor was
     * created last. Being single-threaded, queued downloads run one at a time in submission order.
     */
    private static ExecutorService threadPool;
     
    public FileDownloader(){
        threadPool = Executors.newSingleThreadExecutor();
    }
    
    public void onImageDownloadSuccess(boolean success, String imageName, String fileURL) {
    	 Message m = new Message();
         m.what = success? MainActivity.MSG_DOWNLOAD_IMAGE_SUCCESS:MainActivity.MSG_DOWNLOAD_IMAGE_FAILED;
         // Path and name are joined with no separator: "img/" and "a.png" give "img/a.png", but
         // "img" gives "imga.png".
         m.obj = fileURL + imageName;
         MainActivity.sHandlerMain.sendMessage(m);
    }
    
    /**
     * 多线程下载文件
     * @param url URL
     * @param fileName 文件名
     * @param savePath 文件路径
     */
	public void download(final String url, final String fileName, final String savePath) {
		if (checkFileExist(fileName, savePath)) {
        	//返回URL&FileURL
            Log.i(GameView.TAG , "file:" + savePath + fileName + " exist!");
            onImageDownloadSuccess(true, fileName, savePath);
            return;
        }

		Runnable r = new Runnable() {
			@Override
			public void run() {
				boolean ret = downloadFileByUrl(url, fileName, savePath);
				 onImageDownloadSuccess(ret,fileName,savePath);
			}
		};
		threadPool.submit(r);
	}
	
	/**
	 * 检测文件是否存在
	 * @param fileName
	 * @param savePath
	 * @return
	 */
	private boolean checkFileExist(String fileName, String savePath) {
		final File dirFile = new File(savePath);
        // A missing directory means the file cannot exist, so the file itself is not checked.
        if(!dirFile.exists()){
            return false;
        }
        String file = savePath + File.separator + fileName;
        File dirPicFile = new File(file);

        return (dirPicFile.exists());
	}
	
	public void release(){
		threadPool.shutdown();
	}

	/**
	 * 下载文件
	 * @param urlStr URL
	 * @param fileName 文件名
	 * @param savePath 路径
	 */
	private boolean downloadFileByUrl(final String urlStr, final String fileName ,final String savePath){

		BufferedInputStream in = null;
		InputStream ios = null;
		OutputStream out = null;
		BufferedOutputStream bos = null;
		
		try {
			URL url = new URL(urlStr);
			URLConnection conn = url.openConnection();
			// Connecting gives up after 3000 ms; the resulting exception leads to a failed result.
			conn.setConnectTimeout(3000);
			conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt))");
			ios = conn.getInputStream();
			in = new BufferedInputStream(ios);
			File fileDir = new File(savePath);
			if(!fileDir.exists()){
				fileDir.mkdirs();
			}
			String filePath = savePath + File.separator + fileName;
			File file = new File(filePath);
			out = new FileOutputStream(file);
			bos = new BufferedOutputStream(out);
			byte[] buf = new byte[1024];

			while (true) {
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				int len = in.read(buf);
				if (len == -1)
					break;
				bos.write(buf, 0, len);
			}
			bos.flush();
			Log.i(GameView.TAG,"url:" + urlStr);
			Log.i(GameView.TAG,"file:" + filePath);
			Log.i(GameView.TAG,"download success!");
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(GameView.TAG,"url:" + urlStr);
			Log.i(GameView.TAG,"download failed!");
			// out is non-null only once the target file has been opened, so only then is the
			// partly written file removed.
			if (out != null) new File(savePath + File.separator + fileName).delete();
			return false;
			
		}finally{
			try {
				// Buffered bytes were flushed to the file above. Errors while closing are
				// ignored.
				if (in != null) in.close();
				if( ios != null ) ios.close();
				if (bos != null)bos.close();
				if( out != null ) out.close();
			} catch (IOException e) {}
		}
		return true;
	}
}
