/*
 * ZipFiles writes each regular source file as one entry, named by its file name under an optional
 * folder prefix, copying it in 8 KB chunks. compress wraps it for a single file at the zip root.
 * Any IOException makes the result false.
 */
package com.zenmelin.sdk.base.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips crash files for upload. Source files that do not exist are left out; when none exists no
 * zip is left behind.
 */
public class LTBaseZipUtil {

    public static boolean ZipFiles(File zipFile, String pathInZip, File... srcFiles) {
        boolean any = false;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // Example: "crash" becomes "crash/", "crash/" stays as it is, and null or "" puts
            // entries at the root.
            String prefix = pathInZip == null || pathInZip.isEmpty() ? "" : (pathInZip.endsWith("/") ? pathInZip : pathInZip + "/");
            byte[] buf = new byte[8192];
            for (File f : srcFiles) {
                // Directories, missing files and nulls are skipped. Two sources with the same file
                // name give a duplicate entry, which ZipOutputStream rejects with a ZipException,
                // so the whole call fails.
                if (f == null || !f.isFile()) continue;
                out.putNextEntry(new ZipEntry(prefix + f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                out.closeEntry();
                any = true;
            }
        } catch (IOException e) {
            any = false;
        }
        // Runs after try-with-resources has closed the stream, so the file is no longer open when
        // it is deleted; a failed zip is removed too.
        if (!any) zipFile.delete();
        return any;
    }

    public static boolean compress(File srcFile, File zipFile) {
        return ZipFiles(zipFile, "", srcFile);
    }
}
