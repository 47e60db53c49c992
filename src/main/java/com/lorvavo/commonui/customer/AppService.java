/*
 * Downloads a URL to a file on external storage, one thread per URL, and reports DownloadEvent
 * messages to a caller's Handler. tasks maps each URL to its running thread. A new download of the
 * same URL interrupts the old one, and cancel methods interrupt by URL or all at once. The worker
 * checks its interrupt flag between reads and before each message, so a cancelled download stops
 * without sending further events.
 */
package com.lorvavo.commonui.customer;

import android.os.Handler;
import android.os.Message;

import com.lorvavo.baseutilslibrary.utils.FileUtils;
import com.lorvavo.commonui.evententity.DownloadEvent;
import com.lorvavo.httplibrary.model.Model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads files (the app update) on a thread each and reports to the given handler a Message
 * whose obj is a DownloadEvent: state 1 with the progress in percent, state 2 with the file, 3
 * when the download failed. The file lands at path/filename under the external storage root.
 */
public class AppService {

    /**
     * Shared between the caller's thread and the worker threads, hence a concurrent map. It holds
     * at most one thread per URL.
     */
    private final Map<String, Thread> tasks = new ConcurrentHashMap<>();

    public void downloadFile(final String url, final String path, final String filename, final boolean isShowProgress, final Handler handler) {
        // Any earlier download of the same URL is interrupted before the new thread replaces it.
        cancelDownLoadTask(url);
        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                // The pieces are concatenated as is, so path needs its own trailing separator.
                File file = new File(new FileUtils().getSDPATH() + path + filename);
                try {
                    file.getParentFile().mkdirs();
                    // The URL goes through Model.serverUrl before opening.
                    HttpURLConnection connection = (HttpURLConnection) new URL(Model.serverUrl(url)).openConnection();
                    // getContentLength gives -1 when the length is unknown; the length > 0 check
                    // below then suppresses progress events.
                    long length = connection.getContentLength();
                    long read = 0;
                    int progress = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            if (Thread.currentThread().isInterrupted()) {
                                // A cancelled task returns without sending a message. The finally
                                // block still runs.
                                return;
                            }
                            out.write(buffer, 0, n);
                            read += n;
                            // Sends only when the whole percent changes. Worked example: length
                            // 200000, first 8192 bytes gives 819200/200000 = 4, so one event with
                            // 4; the next events follow once the percent moves past 4.
                            if (isShowProgress && length > 0 && (int) (read * 100 / length) != progress) {
                                progress = (int) (read * 100 / length);
                                send(handler, 1, progress, null);
                            }
                        }
                    }
                    send(handler, 2, 100, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(handler, 3, 0, null);
                } finally {
                    // The two-argument remove drops the entry only if it still maps to this
                    // thread, so a newer download of the same URL stays registered.
                    tasks.remove(url, Thread.currentThread());
                }
            }
        });
        tasks.put(url, task);
        task.start();
    }

    public void cancelDownLoadTask(String url) {
        Thread task = tasks.remove(url);
        if (task != null) {
            task.interrupt();
        }
    }

    void cancelAll() {
        // Iterating a ConcurrentHashMap key set while cancelDownLoadTask removes entries does not
        // throw.
        for (String url : tasks.keySet()) {
            cancelDownLoadTask(url);
        }
    }

    private void send(Handler handler, int state, int progress, File file) {
        // Messages are dropped once the thread is interrupted, including the finish and failure
        // messages.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        DownloadEvent event = new DownloadEvent();
        event.state = state;
        event.progress = progress;
        event.file = file;
        handler.sendMessage(handler.obtainMessage(0, event));
    }
}
