/*
 * Downloads a dictionary database file and reports progress to a CleanConfigure screen. It either
 * streams the file over HTTP with resume support on a worker thread (DownloadDatabase to
 * HttpDownload), or uses the system DownloadManager (DownloadManager, which polls with
 * IsdownloadComplete and then copies with MoveFile). Progress and status reach the UI only through
 * UpdateProgressBar, which packs them into a Message handled on the main looper by handler. Static
 * fields are shared with other code: isThread can stop a running HTTP loop, and
 * NotificationHelper's static fields receive the thread, progress bar, percentage and status text.
 */
package com.norleto.dictionary.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.fragments.CleanConfigure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.util.Objects;

public class DatabaseDownloadManager {

    /**
     * Checked on every chunk of HttpDownload; setting it false ends the read loop and makes that
     * download count as failed, and HttpDownload sets it back to true when it finishes.
     */
    public static boolean isThread = true;
    ProgressBar progressBar;
    TextView configureMsgTv;
    TextView downloadStatusTv;
    Button cancelbt;
    /**
     * Static, so each new instance replaces the screen that every instance and the handler report
     * to.
     */
    public static CleanConfigure context;
    public static Context context_value;
    /**
     * 1 selects the full dictionary and 2 the lite one, both for the status texts and for the
     * downloaded flag set in AppAccountManager.
     */
    int dic_type_id;

    public DatabaseDownloadManager(CleanConfigure context, ProgressBar progressBar, TextView configureMsgTv, TextView downloadStatusTv, Button cancelbt, int dic_type_id) {
        DatabaseDownloadManager.context = context;
        this.progressBar = progressBar;
        this.configureMsgTv = configureMsgTv;
        this.downloadStatusTv = downloadStatusTv;
        this.cancelbt = cancelbt;
        this.context_value = context.getActivity();
        this.dic_type_id = dic_type_id;
    }


    /**
     * Written by HttpDownload at its end with that run's result.
     */
    boolean downloadResult = false;
    /**
     * Starts HttpDownload on a new thread and returns the value downloadResult holds when it is
     * read just after thread.start().
     */
    public boolean DownloadDatabase(final String fileName, final String downloadUrl, final String downloadPath) {
        boolean result = false;
        try {

            // arg2Msg 1 becomes a status-text message that shows the "downloading" line matching
            // dic_type_id.
            UpdateProgressBar(0, progressBar, false, configureMsgTv,
                    1, "", downloadStatusTv);

            // Kept in a field so HttpDownload can publish it to NotificationHelper.th.
            thread = new Thread() {
                @Override
                public void run() {

                    try {
                        HttpDownload(fileName,downloadUrl,downloadPath);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
            result=downloadResult;
            if(result)
                UpdateProgressBar(0, progressBar, true, configureMsgTv,2, "", downloadStatusTv);

        } catch (Exception e) {
            e.toString();
        }

        return result;
    }


    /**
     * Queues the file with the system DownloadManager, or reuses the download whose id is stored
     * in preferences, then blocks until that download leaves the pending or running state; on
     * success it copies the file from the app's external Downloads folder to down_path and returns
     * true.
     */
    public boolean DownloadManager(Context context, String fileName, String downloadUrl, String down_path) {

        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Query query = new DownloadManager.Query();


        // The id survives restarts in the "download_id" preferences; -1 means nothing is stored.
        SharedPreferences pref = context.getSharedPreferences("download_id", Context.MODE_PRIVATE);

        downloadId = pref.getLong("download_id", -1);
        SharedPreferences.Editor editor = pref.edit();

        // A new download is queued unless the stored one is still known and has not failed
        boolean startNewDownload = true;
        if(downloadId!=-1){

            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // moveToFirst is needed before the status column of the single matching row can be
            // read.
            cursor.moveToFirst();

            if (cursor.getCount() > 0 && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_FAILED) {
                startNewDownload = false;
            }
            cursor.close();
        }

        if(startNewDownload) {

            DownloadManager.Request request = new DownloadManager.Request(uri);

            // Notification title chosen by NotificationHelper.dic_download_id: 1 gives the
            // full-dictionary title, any other value the lite one.
            if(NotificationHelper.dic_download_id==1)
                request.setTitle("Full offline dictionary downloading ...");
            else
                request.setTitle("Lite dictionary downloading ...");

            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
            // The new id is committed right away so that a later call finds and reuses it.
            downloadId = downloadManager.enqueue(request);
            editor.putLong("download_id", downloadId);
            editor.commit();
        }

        File src = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName);
        File dest = new File(down_path + File.separator + fileName);

        // Blocks while the download is pending or running; false here leaves the stored id in
        // place for the next call.
        if (IsdownloadComplete(downloadId)) {

            if(MoveFile(src,dest)==true) {

                Objects.toString(downloadManager);
                context.toString();
                Objects.toString(editor);

                // Clearing the preferences drops the stored id, so the next call queues a fresh
                // download.
                editor.clear();
                editor.commit();

                // After the copy, the system entry and the source file are removed and the
                // notification progress is set to 100.
                downloadManager.remove(downloadId);
                src.delete();
                NotificationHelper.pro=100;
                return true;
            }

            else
                return false;
        }
        else
            return false;
    }

    Thread thread;
    public static DownloadManager downloadManager;
    long downloadId =0;

    private NotificationHelper mNotificationHelper;
    /**
     * Streams downloadUrl into fileDir/fileName on the calling thread, resuming from the bytes
     * already on disk. It returns true only when at least one chunk was read, the file reached the
     * expected total and isThread stayed true. Progress goes to the notification as a percentage
     * and to the screen as per-mille; on success it marks the dictionary as downloaded and calls
     * context.resultshow.
     */
    public boolean HttpDownload(String fileName, String downloadUrl, String fileDir) throws ParseException {
        boolean res=false;

        mNotificationHelper = new NotificationHelper(context.getActivity());
        mNotificationHelper.createNotification();

        File dir = new File(fileDir);
        if (!dir.exists()){
            dir.mkdirs();
        }

        File file = new File(fileDir, fileName);

        long downloadFileSize = 0;
        long totalSize = 0;

        // Reads in chunks of 1 MiB (1024 * 1024 bytes).
        int readLength = 1024* 1024;
        InputStream inputStream = null;
        RandomAccessFile outputStream = null;

        try {
            URL url = new URL(downloadUrl);
            URLConnection urlConnection = url.openConnection();

            urlConnection.setConnectTimeout(20 * 1000);
            urlConnection.setReadTimeout(20 * 1000);

            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
            httpURLConnection.setRequestMethod("GET");

            // An existing partial file becomes the resume offset; for example, a 600-byte file
            // sends "Range: bytes=600-".
            if (file.exists()) {
                downloadFileSize = file.length();
                httpURLConnection.setRequestProperty("Range",  "bytes="+ file.length() + "-");
            }
            httpURLConnection.connect();
            // Only one redirect (302 or 307) is followed, to the Location header, and the Range
            // header is sent again to the new address.
            if ((httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) || (httpURLConnection.getResponseCode() == 307)) {
                String redirectURL = httpURLConnection.getHeaderField("Location");

                url = new URL(redirectURL);
                urlConnection = url.openConnection();

                urlConnection.setConnectTimeout(20 * 1000);
                urlConnection.setReadTimeout(20 * 1000);

                httpURLConnection = (HttpURLConnection) urlConnection;
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoOutput(false);
                if (file.exists())
                    httpURLConnection.setRequestProperty("Range",  "bytes="+ file.length() + "-");
                httpURLConnection.connect();

            }

            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK || httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {

                String header_content_range = httpURLConnection.getHeaderField("content-range");
                if (header_content_range != null) {
                    // The start offset comes from Content-Range: "bytes 500-999/1000" gives
                    // substring(6) "500-999/1000", split on "-" gives "500", so writing resumes at
                    // byte 500.
                    downloadFileSize = Long.valueOf(header_content_range.substring(6).split("-")[0]);
                }
                else{
                    // Without Content-Range the server is sending the whole file, so the partial
                    // file is removed and writing starts at 0.
                    if(file.exists())
                        file.delete();
                    downloadFileSize = 0;
                }
                httpURLConnection.getContentLength();
                // getContentLength is the length of this response only, so adding the offset gives
                // the size of the whole file.
                totalSize = downloadFileSize + httpURLConnection.getContentLength();

                // Total size shown as "/<MB>.<tenths of MB>Mb"
                String total_mb = "/" + totalSize / 1048576 + "." + (totalSize - totalSize / 1048576 * 1048576) / 102400 + "Mb";

                String total_contentStr;
                inputStream = httpURLConnection.getInputStream();
                outputStream = new RandomAccessFile(file, "rw");
                // RandomAccessFile with seek makes the new bytes land after those kept from a
                // previous attempt.
                outputStream.seek(downloadFileSize);

                byte[] buff = new byte[readLength];

                int len = 0;
                long readlen=0;
                long total_read=0;

                while ((len = inputStream.read(buff)) != -1 && isThread) {

                    outputStream.write(buff, 0, len);

                    readlen=len;
                    total_read+=readlen;
                    downloadFileSize += len;

                    // Per-mille progress: 5 MiB of 20 MiB gives 1000 * 5242880 / 20971520 = 250,
                    // shown as 25 in the notification after the division by 10.
                    long progress= 1000 * downloadFileSize/totalSize;

                    // Same format as total_mb: for example, 3,250,000 bytes is 3 whole MiB with a
                    // remainder of 104,272, which divided by 102,400 is 1, giving "3.1".
                    total_contentStr = downloadFileSize / 1048576 + "." + (downloadFileSize - downloadFileSize / 1048576 * 1048576) / 102400 + total_mb;

                    mNotificationHelper.progressUpdate((int) progress /10,total_contentStr);

                    // The screen update is skipped when no CleanConfigure is set.
                    if(context!=null)
                        UpdateProgressBar((int) (progress), progressBar, false, configureMsgTv,
                                0, total_contentStr, downloadStatusTv);

                    // NotificationHelper.th is set only inside this loop, so at the end it is
                    // non-null only if some data was read.
                    NotificationHelper.th=thread;
                    NotificationHelper.pr = context.mProgressBar;
                }

                outputStream.close();

                // A stream that ended early, or a stop through isThread, leaves the file short of
                // totalSize and the result false; the partial file stays on disk for the next
                // resume.
                if (total_read>0 && downloadFileSize>=totalSize && isThread) {

                        res=true;

                        if(dic_type_id==1)
                            AppAccountManager.setFullDicDownloaded(context_value,true);
                        else if(dic_type_id==2)
                            AppAccountManager.setLiteDicDownloaded(context_value,true);

                }
                else{

                    res=false;
                }

                // flag true turns into message arg1 -1, which hides the progress views and calls
                // context.downloadingException on the main thread.
                if(context!=null)
                    UpdateProgressBar( 0, progressBar, true, configureMsgTv,
                        0, "", downloadStatusTv);
            }

            else {

                res=false;
            }
        } catch (SocketTimeoutException e) {

            // Each failure path reports the exception type to analytics and sends progress -1,
            // which also hides the progress views and calls downloadingException.
            AnalyticsManager.sendAnalyticsEvent(context.getActivity(), "LiteDictionary Button Downloading", "SocketTimeoutException", DictCommon.getDeviceNameAndApiVersion());
            e.toString();

            UpdateProgressBar( -1, progressBar, false, configureMsgTv,
                    0, "", downloadStatusTv);
        } catch (IOException e) {

            AnalyticsManager.sendAnalyticsEvent(context.getActivity(), "LiteDictionary Button Downloading", "IOException", DictCommon.getDeviceNameAndApiVersion());
            e.toString();
            UpdateProgressBar( -1, progressBar, false, configureMsgTv,
                    0, "", downloadStatusTv);
        } catch (Exception e) {

            AnalyticsManager.sendAnalyticsEvent(context.getActivity(), "LiteDictionary Button Downloading", "Exception", DictCommon.getDeviceNameAndApiVersion());
            e.toString();
            UpdateProgressBar( -1, progressBar, false, configureMsgTv,
                    0, "", downloadStatusTv);
        } finally {

            // The notification is cancelled and both streams are closed on every path, including
            // failures.
            mNotificationHelper.cancel();
            try { if (inputStream != null) inputStream.close(); } catch (IOException ignored) { }
            try { if (outputStream != null) outputStream.close(); } catch (IOException ignored) { }
        }

        Objects.toString(context);
        // resultshow is called only for a successful run that read data; NotificationHelper's
        // shared progress and thread are then reset.
        if(NotificationHelper.th!=null && res==true) {

            NotificationHelper.th = null;
            context.resultshow(res);
        }
        else
            mNotificationHelper.cancel();

        NotificationHelper.pro=0;
        NotificationHelper.th=null;

        downloadResult=res;
        // Reset so that a later download is not stopped by an earlier cancellation.
        isThread=true;

        return res;
    }

    /**
     * Polls the system DownloadManager for downloadId, sleeping one second between polls while it
     * is pending or running, and returns true only when it reports success. Paused, failed or
     * unlisted downloads end polling with false. An exception leaves running unchanged, so polling
     * starts again on the next pass.
     */
    public boolean IsdownloadComplete(long downloadId) {
        boolean running = true;
        boolean res= false;

        DownloadManager downloadManager = (DownloadManager) context.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        while (running) {

            Cursor cursor = null;

            try {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);

                cursor = downloadManager.query(query);
                cursor.moveToFirst();

                // Download not listed: stop polling
                if (cursor.getCount() <= 0) {
                    running = false;
                    continue;
                }


                int columnIndex = cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS);

                cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_REASON));

                switch (cursor.getInt(columnIndex)) {

                    case DownloadManager.STATUS_SUCCESSFUL:
                        res=true;

                        running = false;

                        // On success the notification shows 100, and the progress views are hidden
                        // through message arg1 -1, which also calls context.downloadingException.
                        NotificationHelper.pro=100;
                        UpdateProgressBar( -1, progressBar, true, configureMsgTv,
                                0, "", downloadStatusTv);
                        break;

                    case DownloadManager.STATUS_FAILED:

                        running = false;

                        if ((cursor.getInt(columnIndex) == DownloadManager.STATUS_FAILED)) {
                            // Removing the failed entry means the stored id is no longer listed,
                            // so the next DownloadManager call queues a new request.
                            downloadManager.remove(downloadId);
                        }

                        break;

                    case DownloadManager.STATUS_PAUSED:

                        // Paused ends the wait with false; the stored id is kept, so
                        // DownloadManager reuses it on its next call.
                        running = false;
                        break;

                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                    default:

                        int columnIndex_size = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        int columnIndex_read = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                        long file_size=0;
                        long read_size=0;

                        file_size=cursor.getInt(columnIndex_size);
                        // A reported total below 1 is replaced by a fixed size, which keeps the
                        // divisor positive.
                        if(file_size<1)
                            file_size=23387479;

                        read_size=cursor.getInt(columnIndex_read);
                        String total_content="";

                        // "<read MB>.<tenths>/<total MB>.<tenths>Mb"
                        total_content = read_size / 1048576 + "." + (read_size - read_size / 1048576 * 1048576) / 102400
                                + "/" + file_size / 1048576 + "." + (file_size - file_size / 1048576 * 1048576) / 102400 + "Mb";

                        double progress=0;
                        if(file_size!=-1)
                            progress= 1000 * read_size/ file_size;

                        // The notification helper gets a percentage and the status text; the
                        // screen gets the per-mille value.
                        NotificationHelper.pro = (int) (progress /10);

                        NotificationHelper.download_status=total_content;

                        UpdateProgressBar( (int) (progress), progressBar, res, configureMsgTv,
                                0, total_content, downloadStatusTv);

                        try {
                            // Waits a second before the next poll; an interrupted sleep is
                            // ignored.
                            Thread.sleep(1000);
                        }
                        catch (Exception ex){

                        }

                        break;
                }
            } catch (Exception e) {
                e.toString();
            } finally {
                if (cursor != null) cursor.close();
            }
        }


        return res;
    }

    /**
     * Copies src to dst with FileChannel.transferTo, overwriting dst, and returns true if no
     * exception was thrown; src itself is left in place.
     */
    public boolean MoveFile(File src, File dst){

        boolean res=false;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try{
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);

            inChannel.close();
            if(outChannel!=null)
                outChannel.close();
            res=true;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            try { if (inChannel != null) inChannel.close(); } catch (IOException ignored) { }
            try { if (outChannel != null) outChannel.close(); } catch (IOException ignored) { }
        }

        return res;
    }


    /**
     * Runs on the main looper and decodes UpdateProgressBar's messages. arg1 -2 sets a status text
     * on the TextView in obj: arg2 1 gives "downloading", any other value "successfully
     * downloaded", with the wording chosen by dic_type_id. Any other arg1 except -1 shows the
     * progress views, using arg1 as the progress and obj as the text. arg1 -1 hides the views and
     * calls context.downloadingException.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message message) {
            // This is where you do your work in the UI thread.
            // Your worker tells you in the message what to do.

            if(message.arg1==-2) {

                if (message.arg2 == 1) {
                    TextView txt = (TextView) message.obj;
                    switch (dic_type_id) {

                        case 1:

                            txt.setText("Full offline dictionary downloading... ");
                            break;

                        case 2:

                            txt.setText("Lite dictionary downloading... ");

                            break;
                    }
                } else {
                    TextView txt = (TextView) message.obj;
                    switch (dic_type_id) {

                        case 1:

                            txt.setText("Full offline dictionary has successfully downloaded");

                            break;

                        case 2:

                            txt.setText("Lite dictionary has successfully downloaded");
                    }
                }
            }
            else if(message.arg1!=-1){

                context.mProgressBar.setVisibility(ProgressBar.VISIBLE);
                context.progress_message.setVisibility(TextView.VISIBLE);

                // arg1 is the per-mille value computed by the download loops.
                context.mProgressBar.setProgress(message.arg1);
                context.progress_message.setText((String)message.obj);

            }
            else{

                context.mProgressBar.setVisibility(ProgressBar.GONE);
                context.progress_message.setVisibility(TextView.GONE);

                context.downloadingException();
            }
        }
    };

    /**
     * Encodes one UI update as a Message and hands it to handler from a short-lived thread, so it
     * can be called from worker threads. Any arg2Msg other than 0 gives arg1 -2 with txt as obj.
     * Otherwise flag false gives arg1 = progress and flag true gives arg1 -1, both with value_msg
     * as obj. Example: progress 250, flag false and arg2Msg 0 set the bar to 250.
     */
    public void UpdateProgressBar(final int progress, final ProgressBar pb, final boolean flag, final TextView txt, final int arg2Msg, final String value_msg, final TextView status) {

        final Message msg = Message.obtain();

        if(arg2Msg!=0){

            msg.arg1=-2;
            msg.arg2 = arg2Msg;
            msg.obj = txt;
        }
        else{

            if (flag == false) {

                msg.arg1 = progress;
                msg.obj = value_msg;
            } else {

                msg.arg1 = -1;
                msg.obj = value_msg;
            }
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(msg);
            }
        });

        t.start();
    }
}
