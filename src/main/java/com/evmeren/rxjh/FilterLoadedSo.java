/*
 * Lists the shared libraries mapped into the current process, leaves out lines naming system or
 * one other library, and can dump the result to a text file under the resource directory.
 * getFilterSoList clears one shared static list, reads this process's maps file line by line
 * through readFileByLines, which appends each matching path, and returns that same list.
 * getFilterSoSb joins it with newlines, and printFilterSo writes that text. Because the list is a
 * single static field cleared on every call, a list already returned is emptied and refilled by
 * the next call.
 */
package com.evmeren.rxjh;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FilterLoadedSo {
    /**
     * Shared result buffer: readFileByLines appends to it and getFilterSoList clears and returns
     * it, so callers receive this live object, not a copy.
     */
    private static List<String> filterSoList = new ArrayList<String>();

    public static String getFilterSoSb() {

        List<String> list = getFilterSoList();
        //将list转换成StringBuilder，每项一行
        StringBuilder stringBuilder = new StringBuilder();
        // Every entry, the last included, gets a trailing newline, and an empty list gives an
        // empty string; e.g. ["/data/a.so", "/data/b.so"] yields "/data/a.so\n/data/b.so\n".
        for (int i = 0; i < list.size(); i++) {

            stringBuilder.append(list.get(i) + "\n");
        }
        return stringBuilder.toString();
    }

    public static List<String> getFilterSoList() {
        // 清空原来的数据信息
        filterSoList.clear();
        // 读取本进程所有的映射信息， 过滤并且保存起来。
        String mapsPath = "/proc/" + android.os.Process.myPid() + "/maps";
        File proc_maps = new File(mapsPath);
        // If the file is missing, the list stays empty after the clear above, so callers get an
        // empty list rather than earlier entries.
        if (proc_maps.exists() && proc_maps.isFile()) {
            // 开始读取maps文件内容
            readFileByLines(proc_maps.getAbsolutePath());
        } else {
            Log.i(GameView.TAG, "不存在[" + mapsPath + "]文件.");
        }
        return filterSoList;
    }


    /**
     * 写入文件
     */

    public static void printFilterSo() {
        String path = InitresView.getResDir() + "/so_record.txt";

        // The maps scan runs before any file work, so it happens even when the file cannot be
        // created.
        String content = getFilterSoSb();
        File file = new File(path);
        // 如果文件不存在，创建一个新的文件
        if (!file.exists()) {
            // First-time branch: create the file, then write to it; every failure is only logged,
            // so the caller gets no signal.
            try {
                if (file.createNewFile()) {
                    if (file.exists())//判断文件是否存在
                    {
                        //内容写入文件
                        // 将流关闭
                        FileWriter writer = new FileWriter(InitresView.getResDir() + "/so_record.txt");
                        BufferedWriter out = new BufferedWriter(writer);
                        out.write(content);
                        out.close();
                    } else {
                        Log.i(GameView.TAG, "file not exists ");
                    }
                } else {
                    Log.i(GameView.TAG, "not createNewFile ");
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.i(GameView.TAG, "createNewFile IOException");
            }
        } else {
            // Existing-file branch: FileWriter without append mode truncates, so the file holds
            // only the latest snapshot, and the finally closes the writer even if write throws.
            try {
                //内容写入文件（覆盖原内容）
                // 将流关闭
                FileWriter writer = new FileWriter(InitresView.getResDir() + "/so_record.txt");
                BufferedWriter out = new BufferedWriter(writer);
                try {
                    out.write(content);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i(GameView.TAG, "create new file success");
        }
    }


    /**
     * read the running process information
     */
    private static void readFileByLines(String fileName) {
        File file = new File(fileName);
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            // A maps line looks like "7f12-7f34 r-xp 00000000 fd:01 123
            // /data/app/x/lib/libfoo.so"; only the path part is kept.
            while ((tempString = reader.readLine()) != null) {
                // 行以".so"结尾且包含"/"， 这一行是映射so的意思
                if (tempString.endsWith(".so")) {
                    int index = tempString.indexOf("/");
                    if (index != -1) {
                        // 过滤系统库和tigonmobile库
                        int system_lib = tempString.indexOf("system");
                        int tigon_lib = tempString.indexOf("tigonmobile");
                        if (system_lib != -1 || tigon_lib != -1) {

                        } else {
                            // Keeps the text from the first "/" onward; the example above gives
                            // "/data/app/x/lib/libfoo.so". Duplicates are not removed, so a
                            // library mapped in several segments is listed once per segment.
                            tempString = tempString.substring(index);
                            filterSoList.add(tempString);
                        }

                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            // Any exception stops the scan, and entries already added stay in the list.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
    }
}
