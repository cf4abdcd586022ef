package com.evriVan.huiwanSdk.huiwan.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Buffers the log lines; flush appends them, in UTF-8, to huiwanSdk_log.txt on external storage.
 */
public class LogWriter {
    private static final String FILE_NAME = "huiwanSdk_log.txt";
    private static final StringBuilder buffer = new StringBuilder();

    /**
     * Only the buffer grows here; nothing reaches the file until flush. Each line ends with '\n'.
     */
    static synchronized void write(String line) {
        buffer.append(line).append('\n');
    }

    /**
     * Empties the buffer even when the file cannot be written; the failure goes to
     * android.util.Log only, not back into the buffer.
     */
    public static synchronized void flush() {
        // With an empty buffer, no file is opened or created.
        if (buffer.length() == 0) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
        // true opens in append mode, so earlier flushes stay in the file.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            writer.write(buffer.toString());
        } catch (IOException e) {
            Log.e("huiwanSDK", "LogWriter.flush:" + e.getMessage());
        }
        buffer.setLength(0);
    }
}
