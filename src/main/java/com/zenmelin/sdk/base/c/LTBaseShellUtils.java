/*
 * Runs a list of shell commands in one process, started as su when isRoot is set and as sh
 * otherwise. The commands go to the process's standard input, each on its own line and followed by
 * exit. Standard output, standard error and the exit code come back in a CommandResult. A result
 * of -1 means the list was empty or something failed before the exit code was read.
 */
package com.zenmelin.sdk.base.c;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Runs shell commands one after another in one "sh" (or "su") process.
 */
public class LTBaseShellUtils {

    /**
     * Immutable outcome. On failure successMsg is null, and errorMsg holds the exception text or
     * is null for an empty list.
     */
    public static class CommandResult {
        public final int result;
        public final String successMsg;
        public final String errorMsg;

        CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    public static CommandResult execCommand(List<String> commands, boolean isRoot) {
        // A null or empty list returns at once without starting a process.
        if (commands == null || commands.isEmpty()) return new CommandResult(-1, null, null);
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String c : commands) {
                // Null entries are skipped rather than sent as the text "null".
                if (c == null) continue;
                os.write(c.getBytes());
                os.writeBytes("\n");
            }
            // exit ends the shell after the last command, so the reads below reach end of stream
            // and waitFor returns.
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            String out = read(process.getInputStream());
            String err = read(process.getErrorStream());
            return new CommandResult(process.waitFor(), out, err);
        } catch (Exception e) {
            return new CommandResult(-1, null, e.toString());
        } finally {
            // destroy runs in finally, so the process is stopped even when a write, read or wait
            // failed.
            if (process != null) process.destroy();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        // The bytes are decoded with the platform's default charset.
        return b.toString();
    }
}
