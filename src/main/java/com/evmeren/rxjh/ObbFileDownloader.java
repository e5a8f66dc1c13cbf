/*
 * Downloads a zip archive over HTTP into the resource directory, resuming from whatever bytes an
 * earlier attempt left on disk, then extracts it into a second directory; an archive already on
 * disk can also be extracted without downloading. Both jobs run as tasks on one single-thread
 * executor, so they execute one at a time in submission order and never overlap. Progress and
 * outcome go back to the UI as Message objects on InitresView.sHandler. Start, success and failure
 * events are reported through MainActivity.mSDK.SendGameInfoLog.
 */
package com.evmeren.rxjh;

import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ObbFileDownloader {
    /**
     * One worker thread, so a download and an extraction never touch the resource directories at
     * the same time.
     */
    private ExecutorService mPool = Executors.newSingleThreadExecutor();

    /**
     * Tasks already queued still run to completion; the executor takes no new ones afterwards.
     */
    public void shutdown() {
        if (mPool != null) {
            mPool.shutdown();
        }
    }

    /**
     * Extracts every file entry of the archive at zipFilePath into dstPath, overwriting existing
     * files, and returns true only when all entries are written. Directory entries are skipped
     * because parents are created per file. Any exception, or an entry whose resolved path falls
     * outside dstPath, yields false. It runs on the calling thread, so callers here invoke it from
     * an executor task.
     */
    public boolean unzipObbFile(String zipFilePath, String dstPath){
        Log.i(GameView.TAG, "ObbFileDownloader. start Unzip "+zipFilePath+" to "+dstPath);
        MainActivity.mSDK.SendGameInfoLog("4004", "resource-unzip-start", new HashMap<String, Object>() {
            {
                put("dataPath", GlobalSettings.mObbFilename);
                put("detail", "unzip-start");
            }
        });
        ZipInputStream fileReader = null;
        BufferedInputStream bufferedReader = null;
        BufferedOutputStream bufferedWriter = null;
        FileOutputStream fileWriter = null;
        try{
            fileReader = new ZipInputStream(new FileInputStream(zipFilePath));
            bufferedReader = new BufferedInputStream(fileReader);
            ZipEntry entry = null;
            int fileWriterLen = 0;
            // getNextEntry positions the stream at the start of the next entry's data, so the
            // reads below return only that entry's bytes until they hit -1.
            while ((entry = fileReader.getNextEntry()) != null){
                if (entry.isDirectory()){
                    continue;
                }
                Log.i(GameView.TAG, "ObbFileDownloader. Unzip " + entry.getName());
                MainActivity.onRoleBreakPoint("Game_Unzip_Obb", entry.getName());
                File canonicalPath = new File(dstPath, entry.getName());
                // The entry name is resolved against dstPath, and the canonical result must begin
                // with dstPath. A name such as ../x that climbs out of the target directory
                // therefore makes the whole extraction return false before anything is written for
                // it, though earlier entries stay on disk.
                if(canonicalPath.getCanonicalPath().startsWith(dstPath)) {
                    // A new file needs its parent directories created; an existing one is deleted
                    // and then recreated by the stream below.
                    if(!canonicalPath.exists()) {
                        File parentFile = new File(canonicalPath.getParent());
                        parentFile.mkdirs();
                    } else {
                        canonicalPath.delete();
                    }
                }else{
                    Log.i(GameView.TAG, "ObbFileDownloader. unzipFile canonicalPath.startsWith(dstDir) error");
                    return false;
                }
                fileWriter = new FileOutputStream(canonicalPath);
                // 4 MiB (0x400000) write buffer, so the byte-at-a-time copy below does not reach
                // the file once per byte.
                bufferedWriter = new BufferedOutputStream(fileWriter,0x400000);
                // getSize returns -1 when the archive does not record the entry's size; the value
                // is only passed through as the progress total in arg2.
                int totalLen = (int)entry.getSize();
                int prevPercent = 0;
                int reportedLen = 0;
                while ((fileWriterLen = bufferedReader.read()) != -1) {
                    bufferedWriter.write(fileWriterLen);
                    // prevPercent counts bytes copied so far for this entry, and reportedLen holds
                    // that count at the last progress message.
                    prevPercent ++;
                    // report progress every 128 KB
                    if (prevPercent - reportedLen > 0x20000) {
                        // Message 17 carries bytes written in arg1, entry size in arg2 and entry
                        // name in obj; for a 1,000,000-byte entry, messages go out at 131,073 and
                        // 262,146 bytes and so on.
                        Message msg = new Message();
                        msg.what = 17;
                        msg.arg1 = prevPercent;
                        msg.arg2 = totalLen;
                        msg.obj = entry.getName();
                        InitresView.sHandler.sendMessage(msg);
                        reportedLen = prevPercent;
                    }
                }
                // Closing the buffered writer flushes its remaining bytes before the file is
                // closed; this must happen per entry because the next iteration reassigns both
                // streams.
                bufferedWriter.close();
                fileWriter.close();
            }
            bufferedReader.close();
            fileReader.close();
            return true;
        }catch(Exception e){
            Log.i(GameView.TAG, "ObbFileDownloader. unzipFile "+zipFilePath+", to "+dstPath+" failed. error="+e.toString());
            MainActivity.mSDK.SendGameInfoLog("4006", "resource-unzip-fail", new HashMap<String, Object>() {
                {
                    put("dataPath", GlobalSettings.mObbFilename);
                    put("detail", "unzip-fail");
                }
            });
            return false;
        }finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            }catch(Exception ignore){

            }
        }
    }

    /**
     * Queues a task that downloads zipUrl into downloadDir under the resource directory, saved as
     * GlobalSettings.mObbFilename, then extracts it into unzipDir. The result arrives
     * asynchronously: message 18 on success, or message 5 with arg1 7 on failure. Nothing is
     * queued when the pool is null.
     */
    public void execute(String zipUrl, String downloadDir, String unzipDir) {
        if (mPool == null) return;
        mPool.execute(new Runnable() {

            @Override
            public void run() {
                if (download()) {
                    Log.i(GameView.TAG, "============ download " + zipUrl + " SUCCESS!!=============");
                    InitresView.sHandler.sendEmptyMessage(18);
                } else {
                    Log.i(GameView.TAG, "============ download " + zipUrl + " FAILED!!=============");
                    Message msg = new Message();
                    msg.what = 5;
                    msg.arg1 = 7;
                    InitresView.sHandler.sendMessage(msg);
                }
            }
            // Opens a request for zipUrl asking for the bytes from alreadyDownloadedBytes to the
            // end, so a partly written file can be resumed; with 0 the range covers the whole
            // file. Identity encoding keeps the body byte-for-byte equal to the file, so offsets
            // and content length match what is on disk. Both timeouts are 5 seconds.
            private HttpURLConnection getConnection(long alreadyDownloadedBytes) throws IOException {
                URL url = new URL(zipUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("User-Agent", "PacificHttpClient");
                conn.setRequestProperty("RANGE", "bytes=" + alreadyDownloadedBytes + "-");
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                return conn;
            }

            // Returns true only after the archive is complete on disk and extracted; every other
            // path returns false, and a thrown exception is also reported as event 4003.
            public boolean download() {
                String localDir = InitresView.getResDir() + "/" + downloadDir + "/";
                File folder = new File(localDir);
                if (!folder.exists()) {
                    if (!folder.mkdirs())
                        return false;
                }
                String localFile = localDir + GlobalSettings.mObbFilename;
                FileOutputStream outputFile = null;
                InputStream inputFile = null;
                HttpURLConnection conn = null;
                try {
                    File f = new File(localFile);
                    long alreadyDownloadedBytes = 0L;
                    if(f.exists()) {
                        alreadyDownloadedBytes = f.length();
                        Log.i(GameView.TAG, "f.exists() length = " + alreadyDownloadedBytes);
                    }
                    // Append mode keeps the existing partial bytes, and the new ones continue
                    // after them.
                    outputFile = new FileOutputStream(localFile, true);
                    conn = getConnection(alreadyDownloadedBytes);

                    for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                        Log.i(GameView.TAG, "ObbFileDownloader-> " + entry.getKey() + ": " + entry.getValue());
                    }
                    // Content length of this response: only the remaining part when the server
                    // honours the range, or -1 when the server sends none.
                    int totalSize = conn.getContentLength();
                    Log.i(GameView.TAG, "ObbFileDownloader: StartDownload. url= " + zipUrl + "  totalSize = " + totalSize);
                    MainActivity.mSDK.SendGameInfoLog("4001", "resource-update-start", new HashMap<String, Object>() {
                        {
                            put("dataPath", zipUrl);
                            put("detail", "update");
                        }
                    });
                    // The status decides how the partial file is used. 206 means the range was
                    // honoured, so new bytes are appended. 200 means the whole file was sent, so
                    // partial data is truncated to avoid duplicating it. Anything else besides 416
                    // throws.
                    switch (conn.getResponseCode())
                    {
                        case HttpURLConnection.HTTP_PARTIAL:
                            Log.i(GameView.TAG, "HTTP_PARTIAL");
                            break;
                        case HttpURLConnection.HTTP_OK:
                            Log.i(GameView.TAG, "HTTP_OK");
                            if (alreadyDownloadedBytes != 0L) {
                                outputFile.getChannel().truncate(0);
                                alreadyDownloadedBytes = 0;
                            }
                            break;
                        case 416:
                            // range not satisfiable: request the whole file to compare its size
                            conn.disconnect();
                            conn = getConnection(0L);
                            totalSize = conn.getContentLength();
                            Log.i(GameView.TAG, "HTTP ResponseCode\uff1a" + conn.getResponseCode() + " totalSize:" + totalSize + " currentSize" + alreadyDownloadedBytes);
                            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                                Log.i(GameView.TAG, "416 ObbFileDownloader-> " + entry.getKey() + ": " + entry.getValue());
                            }
                            // Equal sizes mean the local file is already complete, so totalSize 0
                            // skips reading the body; otherwise the file is truncated and
                            // rewritten from byte 0. A retry status other than 200 or 206 falls
                            // through into default and throws.
                            if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL || conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                if (totalSize == alreadyDownloadedBytes) {
                                    totalSize = 0;
                                } else {
                                    outputFile.getChannel().truncate(0);
                                    alreadyDownloadedBytes = 0;
                                }
                                break;
                            }
                        default:
                            throw new Exception(conn.getResponseMessage());
                    }
                    // Counts bytes received in this session only; alreadyDownloadedBytes is added
                    // back for progress.
                    int downloadLen = 0;
                    if (totalSize != 0) {
                        inputFile = conn.getInputStream();
                        byte[] buff = new byte[0x100000];
                        int prevPercent = 0;
                        // Stops when the expected count is reached or the stream ends; with
                        // totalSize -1, only the end of the stream stops it.
                        while (downloadLen != totalSize) {
                            int iLen = inputFile.read(buff, 0, 0x100000);
                            if (iLen == 0 || iLen == -1)
                                break;
                            outputFile.write(buff, 0, iLen);
                            downloadLen += iLen;
                            // Sends progress message 16 about every 32 KB (0x8000), with totals
                            // that include earlier sessions. Resuming a 10,000,000-byte file from
                            // 4,000,000 gives a 6,000,000-byte response, so arg2 is 10,000,000 and
                            // arg1 starts above 4,000,000.
                            if (downloadLen - prevPercent > 0x8000) {
                                Message msg = new Message();
                                msg.what = 16;
                                msg.arg1 = (int) (downloadLen + alreadyDownloadedBytes);
                                msg.arg2 = (int) (totalSize + alreadyDownloadedBytes);
                                InitresView.sHandler.sendMessage(msg);
                                prevPercent = downloadLen;
                            }
                        }
                    }
                    outputFile.flush();
                    outputFile.close();
                    Log.i(GameView.TAG, "ObbFileDownloader: Download complete.");
                    MainActivity.mSDK.SendGameInfoLog("4002", "resource-update-success", new HashMap<String, Object>() {
                        {
                            put("dataPath", zipUrl);
                            put("detail", "success");
                        }
                    });
                    // The extraction target sits under the same resource directory, and its path
                    // ends in a slash; unzipObbFile's prefix check compares against that string.
                    String unzipToDir = InitresView.getResDir() + "/" + unzipDir + "/";
                    File unzipFolder = new File(unzipToDir);
                    if (!unzipFolder.exists()) {
                        if (!unzipFolder.mkdirs())
                            return false;
                    }
                    if (!unzipObbFile(localFile, unzipToDir)) {
                        Log.i(GameView.TAG, "ObbFileDownloader: unzip obb file failed.");
                        // Deleting the archive makes the next attempt download it whole instead of
                        // resuming from a file that failed to extract.
                        f.delete();
                        return false;
                    }
                    Log.i(GameView.TAG, "ObbFileDownloader: Unzip Complete. url= " + zipUrl);
                    MainActivity.mSDK.SendGameInfoLog("4005", "resource-unzip-success", new HashMap<String, Object>() {
                        {
                            put("dataPath", GlobalSettings.mObbFilename);
                            put("detail", "unzip-success");
                        }
                    });
                    return true;
                } catch (Exception e) {
                    if (outputFile != null) {
                        try {
                            outputFile.flush();
                            outputFile.close();
                        } catch (Exception ignore) {
                        }
                    }
                    Log.i(GameView.TAG, "ObbFileDownloader: Download failed. url= " + zipUrl+",error="+e.toString());
                    MainActivity.mSDK.SendGameInfoLog("4003", "resource-update-fail", new HashMap<String, Object>() {
                        {
                            put("dataPath", zipUrl);
                            put("dataCDNIP", SystemInfo.GetDomainIP(GlobalSettings.mCdnServer));
                            put("failType", e.toString());
                            put("detail", "fail");
                        }
                    });
                } finally {
                    // Runs on every path, closing the body stream and disconnecting before the
                    // output file; errors here are swallowed because the outcome is already
                    // decided.
                    try {
                        if (inputFile != null) {
                            inputFile.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                        if (outputFile != null) {
                            outputFile.flush();
                            outputFile.close();
                        }
                    } catch (Exception ignore) {
                    }
                }
                return false;
            }
        });
    }

    /**
     * Queues extraction of an archive already on disk, with no download. It sends message 19 on
     * failure or 18 on success, the same success message a completed download sends.
     */
    public void UnzipGoogleObb(String zipFile, String dstDir) {
        if ( mPool == null )
            return;
        mPool.execute(new Runnable() {

            @Override
            public void run() {
                if (!unzipObbFile(zipFile, dstDir)) {
                    Log.i(GameView.TAG, "ObbFileDownloader: unzip google obb file failed.");
                    InitresView.sHandler.sendEmptyMessage(19);
                }else{
                    Log.i(GameView.TAG, "ObbFileDownloader: unzip google obb file Done. send check res");
                    InitresView.sHandler.sendEmptyMessage(18);
                }
            }
        });
    }
}
