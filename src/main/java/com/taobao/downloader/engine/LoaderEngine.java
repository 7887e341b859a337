/*
 * Downloads one request into a temp file in the cache directory, checks it and renames it to the
 * target name. performRequest calls attemptRequest in a loop, pausing 500 ms between tries, until
 * one returns or the retry policy's count is used up. attemptRequest prepares the directory and
 * temp file, then calls getConnection, which sends a Range header for resuming, checks the status
 * code and length headers and sets the response sizes. saveData then appends the body to the temp
 * file. The field mTempFile is set by attemptRequest before getConnection reads and may delete it,
 * so that order of calls must stay.
 */
package com.taobao.downloader.engine;

import android.text.TextUtils;

import com.taobao.downloader.api.ReqQueueReceiver;
import com.taobao.downloader.api.Request;
import com.taobao.downloader.impl.DefaultHurlNetConnection;
import com.taobao.downloader.impl.Response;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.INetConnection;
import com.taobao.downloader.util.DLog;
import com.taobao.downloader.util.FileUtils;
import com.taobao.downloader.util.LoaderException;
import com.taobao.downloader.util.LoaderUtil;
import com.taobao.downloader.util.Md5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class LoaderEngine {
    private static final String TAG = "LoaderEngine";
    /**
     * Public and not final, so a change affects the buffer size used by every later saveData call;
     * 32 << 10 is 32768 bytes.
     */
    public static int DEFAULT_BUFFER_SIZE = 32 << 10; //32KB
    private static final int HTTP_CODE_RANGE_ILLEGAL = 416;
    private static final int HTTP_CODE_PARTIAL = 206;
    private static final int HTTP_CODE_OK = 200;
    /**
     * Set on each attempt from the request's unique key; getConnection uses its length as the
     * resume offset, so it must be assigned before that call.
     */
    private File mTempFile;

    LoaderEngine() {
    }

    /**
     * Total attempts are the policy's retry count plus one; a paused or cancelled request returns
     * normally because attemptRequest returns without throwing.
     */
    void performRequest(Request req) throws LoaderException {
        LoaderException exception;
        int retryCount = 0;
        while (true) {
            try {
                attemptRequest(req, retryCount);
                return;
            } catch (LoaderException e) {
                exception = e;
            }

            // -13 comes from a cache path that is not a directory or cannot be created, and -12
            // from too little free space for the Content-Length; both end the loop at once.
            if (exception.getErrorCode() == -12
                    || exception.getErrorCode() == -13) { // storage not available
                throw exception;
            }

            // With a retry count of 2, failures at curRetryCount 0 and 1 are retried and the third
            // failure, at 2, is thrown.
            int curRetryCount = retryCount++;
            if (curRetryCount >= req.retryPolicy.getRetryCount()) {
                throw exception;
            }

            // The next attempt sets finishingSize again from the temp file length in
            // getConnection.
            req.getResponse().reset(); // reset fileInfo
            try {
                // If the sleep is interrupted, req.retry is not set, but the loop still makes the
                // next attempt.
                Thread.sleep(500);
                req.retry = true;
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * A paused or cancelled request returns here without any exception, and the temp file is left
     * as it is.
     */
    private void attemptRequest(Request req, int curRetryCount) throws LoaderException {
        if (checkReqStopOrCancel(req)) {
            DLog.w(TAG, "performRequest break", req.getSeq());
            return;
        }

        File targetFile = new File(req.cachePath, req.name);
        // An old result is removed first so that the final rename of the temp file finds no file
        // in its way.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        File cacheDir = new File(req.cachePath);
        if (cacheDir.exists()) {
            if (!cacheDir.isDirectory()) {
                DLog.w(TAG, "performRequest break", req.getSeq(), "reason", "cachePath is not directory");
                throw new LoaderException(-13, "cachePath is not directory");
            }
        } else {
            if (!cacheDir.mkdirs()) {
                DLog.w(TAG, "performRequest break", req.getSeq(), "reason", "cachePath mkdirs fail");
                throw new LoaderException(-13, "cachePath mkdirs fail");
            }
        }

        // The MD5 of the unique key gives the same temp name on every attempt and run of the same
        // request, which is what lets a partial download be resumed.
        mTempFile = new File(cacheDir, Md5Util.computeMD5(req.getUniqueKey()) + ".temp");
        if (!mTempFile.exists()) {
            try {
                // A creation failure is only logged; opening the RandomAccessFile in "rw" mode
                // later creates the file or fails with -10.
                mTempFile.createNewFile();
            } catch (IOException e) {
                DLog.w(TAG, "performRequest", "fail create tempFile");
            }
        }

        INetConnection connection = null;
        RandomAccessFile rf = null;
        try {
            if (DLog.isPrintLog(2)) {
                DLog.i(TAG, "performRequest start", req.getSeq(), "curRetryCount", curRetryCount);
            }
            // open connection, get and check responseCode
            long timeBegin = System.currentTimeMillis();
            connection = getConnection(req);
            long timeEnd = System.currentTimeMillis();
            req.connectTime = timeEnd - timeBegin;

            // getConnection may have deleted the temp file (no Range support, a 200 reply or a
            // stale partial), so it is created again before opening.
            if (!mTempFile.exists()) {
                try {
                    mTempFile.createNewFile();
                } catch (IOException e) {
                    DLog.w(TAG, "performRequest", null, "fail create tempFile");
                }
            }
            
            // open RandomAccessFile
            try {
                rf = new RandomAccessFile(mTempFile, "rw");
            } catch (FileNotFoundException e) {
                throw new LoaderException(-10, e);
            }
            long timeBegin2 = System.currentTimeMillis();
            saveData(req, connection, rf);
            long timeEnd2 = System.currentTimeMillis();
            req.downloadTime = timeEnd2 - timeBegin2;

            // A pause or cancel during saveData keeps the partial temp file for a later resume and
            // skips verification.
            if (req.checkIsPauseOrCancel()) {
                return;
            }

            String downMd5 = Md5Util.computeFileMD5(mTempFile);
            long downSize = mTempFile.length();
            if (mTempFile.exists() && mTempFile.length() > 0) {
                // compute file checker
                ICustomFileChecker.CheckResult customCheckResult = ICustomFileChecker.CheckResult.SKIP;
                // The custom checker sees the response headers and the finished temp file; a null
                // result below is handled like SKIP.
                if (connection != null && req.fileChecker != null) {
                    customCheckResult = req.fileChecker.checkHeader(connection.getHeaderFields(), mTempFile);
                    if (DLog.isPrintLog(1)) {
                        DLog.d(TAG, "performRequest custom check ", req.getSeq(), "customCheckResult", customCheckResult);
                    }
                }
                boolean fileCheckRet;
                if (customCheckResult != null && customCheckResult != ICustomFileChecker.CheckResult.SKIP) {
                    // the custom checker decides, md5 and size are not checked
                    fileCheckRet = customCheckResult == ICustomFileChecker.CheckResult.SUCCESS;
                } else {
                    boolean md5MatchFlag = true;
                    boolean sizeMatchFlag = true;
                    if (!TextUtils.isEmpty(req.md5)) { // need md5 check
                        // The MD5 comparison ignores case, so upper or lower hex in req.md5 both
                        // match.
                        md5MatchFlag = req.md5.equalsIgnoreCase(downMd5);
                    }
                    // A non-zero req.size must match exactly; otherwise auto check compares the
                    // total size from the last response with the whole temp file length.
                    if (req.size != 0) { // need size check
                        if (req.size != downSize) {
                            sizeMatchFlag = false;
                        }
                    } else if (req.isAutoCheckSize()) {
                        // Example: a resumed download with 1000 bytes already on disk and a
                        // Content-Length of 500 gives totalSize 1500, which matches a full temp
                        // file of 1500 bytes.
                        sizeMatchFlag = req.getResponse().totalSize == downSize;
                    }

                    fileCheckRet = sizeMatchFlag && md5MatchFlag;
                    if (DLog.isPrintLog(1)) {
                        DLog.d(TAG, "performRequest custom check ", req.getSeq(), "fileCheckRet", fileCheckRet, "sizeMatchFlag",
                                sizeMatchFlag, "md5MatchFlag", md5MatchFlag);
                    }
                }
                if (fileCheckRet) {
                    Response response = req.getResponse();
                    // Once the checks pass, the response sizes and MD5 are replaced with the
                    // values measured from the file.
                    response.finishingSize = downSize;
                    response.totalSize = downSize;
                    response.md5 = downMd5;
                    response.fromCache = false;

                    if (DLog.isPrintLog(2)) {
                        DLog.i(TAG, "performRequest success", req.getSeq(), "response", response, "request result", req);
                    }

                    // move temp file to target file
                    if (!mTempFile.renameTo(targetFile)) {
                        // The temp file is deleted on a failed rename, so the retry that
                        // performRequest makes for -9 downloads from zero.
                        if (mTempFile.exists()) {
                            mTempFile.delete();
                        }
                        throw new LoaderException(-9, "temp file rename to target file");
                    }
                } else {
                    DLog.w(TAG, "performRequest fail", req.getSeq(), "reason", "md5/size not match.",
                            "req.md5", req.md5, "res.md5", downMd5, "req.size", req.size, "res.size", downSize,
                            "res.contentLength", req.getResponse().downloadSize);
                    // remove temp file
                    if (mTempFile.exists()) {
                        // Deleting the mismatched file stops the next attempt from resuming onto
                        // bad data.
                        mTempFile.delete();
                    }

                    throw new LoaderException(-11, "download file size or md5 not match");
                }
            } else {
                DLog.w(TAG, "performRequest fail", req.getSeq(), "reason", "download file is empty.");
                if (mTempFile.exists()) {
                    mTempFile.delete();
                }
                throw new LoaderException(-8, "download file is empty");
            }
        } catch (LoaderException e) {
            DLog.w(TAG, "performRequest fail", req.getSeq(), e);
            throw e;
        } catch (Throwable t) {
            DLog.w(TAG, "performRequest fail", req.getSeq(), t);
            // Any other failure, such as a runtime error, is wrapped as -1 and can be retried.
            throw new LoaderException(-1, t);
        } finally {
            // Runs on success, on failure and on early return, so the file handle and connection
            // are always released here.
            LoaderUtil.close(rf);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns an opened and checked connection that the caller must disconnect; on any failure
     * this method disconnects it itself.
     */
    private INetConnection getConnection(Request req) throws LoaderException {
        // getConnection instance
        INetConnection connection = null;
        try {
            // A missing or failing connection factory falls back to DefaultHurlNetConnection
            // instead of failing the request.
            connection = req.netConnection.newInstance();
        } catch (Throwable e) {
            DLog.w(TAG, "getConnection", req.getSeq(), e);
        }
        // use default HurlNetConnection
        if (connection == null) {
            DLog.w(TAG, "getConnection", req.getSeq(), "use default HurlNetConnection");
            connection = new DefaultHurlNetConnection();
        }
        if (DLog.isPrintLog(0)) {
            DLog.v(TAG, "getConnection", req.getSeq(), "connection.type", connection.getClass().getSimpleName());
        }

        // A null method defaults to GET.
        Request.Method method = req.method == null ? Request.Method.GET : req.method;
        try {
            connection.openConnection(method.name(), req.url, req.retryPolicy.getConnectTimeout(),
                    req.retryPolicy.getReadTimeout(), req.followRedirects);
        } catch (IOException e) {
            throw new LoaderException(-4, e);
        }
        // Stays false on every exception path, so the finally block disconnects the connection
        // before the exception leaves.
        boolean success = false;
        try {

            // 1 resume from break-point
            if (req.isSupportRange()) {
                long finishedSize = 0;
                if (mTempFile.exists()) {
                    finishedSize = mTempFile.length();
                    // A partial file already at or past the known size cannot be resumed: with
                    // size 1000 and 1000 bytes on disk the file is deleted and the request asks
                    // for bytes=0-.
                    if (req.size != 0) {
                        if (finishedSize >= req.size) {
                            mTempFile.delete();
                            finishedSize = 0;
                        }
                    }
                }
                req.getResponse().finishingSize = finishedSize;
                // An open-ended range, so 4096 bytes on disk gives "bytes=4096-" and the server
                // sends the rest.
                String val = "bytes=" + finishedSize + "-";
                if (DLog.isPrintLog(2)) {
                    DLog.i(TAG, "getConnection", req.getSeq(), "Range", val);
                }
                connection.addRequestProperty("Range", val);
            } else {
                DLog.w(TAG, "getConnection", req.getSeq(), "not need Range download");
                // saveData always writes at the end of the file, so a stale partial must go when
                // no range is asked for.
                if (mTempFile.exists()) {
                    mTempFile.delete();
                }
            }
            // 2 add header
            if (req.headers != null) {
                for (String key : req.headers.keySet()) {
                    // Headers with a null or empty name are skipped.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    connection.addRequestProperty(key, req.headers.get(key));
                }
            }
            // 3 set body
            try {
                connection.setBody(req.bodyContentType, req.body);
            } catch (IOException e) {
                throw new LoaderException(-5, e);
            }
            // 4 connect network
            try {
                connection.connect();
            } catch (IOException e) {
                throw new LoaderException(-6, e);
            }

            // 5 checkURL responseCode
            int responseCode = -1;
            try {
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                throw new LoaderException(-2, e);
            }
            if (DLog.isPrintLog(1)) {
                DLog.d(TAG, "getConnection", req.getSeq(), "responseCode", responseCode);
            }
            if (responseCode == HTTP_CODE_PARTIAL) {
                if (DLog.isPrintLog(1)) {
                    DLog.d(TAG, "getConnection", req.getSeq(), "support Range download");
                }
            } else if (responseCode == HTTP_CODE_OK) { // not support Range
                if (mTempFile.exists()) {
                    mTempFile.delete();
                }
                req.getResponse().finishingSize = 0;
                if (req.isSupportRange()) {
                    DLog.w(TAG, "getConnection", req.getSeq(), "not support Range download");
                }
                req.setSupportRange(false);
            } else {
                if (responseCode == HTTP_CODE_RANGE_ILLEGAL) { // Range error
                    // A 416 means the partial file no longer fits the resource, so it is deleted
                    // and the retry starts from zero; the HTTP code itself becomes the error code.
                    if (mTempFile.exists()) {
                        mTempFile.delete();
                    }
                }
                throw new LoaderException(responseCode, "connection responseCode error:" + responseCode);
            }

            String contentLengthStr = connection.getHeaderField("Content-Length");
            // Automatic size checking needs the server's length, so its absence fails the attempt
            // with -40.
            if (TextUtils.isEmpty(contentLengthStr) && req.isAutoCheckSize()) {
                throw new LoaderException(-40, "not exist Content-Length");
            }
            long contentLength = -1;
            // Non-digit values, including a leading minus sign, and values too large for a long
            // leave contentLength at -1.
            if (!TextUtils.isEmpty(contentLengthStr) && TextUtils.isDigitsOnly(contentLengthStr)) {
                try {
                    contentLength = Long.valueOf(contentLengthStr);
                } catch (Exception ignored) {
                }
            }
            req.getResponse().downloadSize = contentLength;

            String contentRangeStr = connection.getHeaderField("Content-Range");
            if (DLog.isPrintLog(1)) {
                DLog.d(TAG, "getConnection", req.getSeq(), "Content-Length", contentLengthStr, "Content-Range", contentRangeStr);
            }
            String encoding = connection.getHeaderField("Content-Encoding");
            if ("gzip".equals(encoding)) {
                DLog.w(TAG, "getConnection", req.getSeq(), "final zip file as Content-Encoding=gzip");
            }
            // 6 checkURL contentLength
            if (contentLength <= 0) {
                String Transfer_Encoding = connection.getHeaderField("Transfer-Encoding");
                String Content_Encoding = connection.getHeaderField("Content-Encoding");
                if (DLog.isPrintLog(1)) {
                    DLog.d(TAG, "getConnection perhaps already auto handle gzip, no onProgress callback.", req.getSeq(),
                            "Transfer-Encoding", Transfer_Encoding, "Content-Encoding", Content_Encoding);
                }
            } else if (contentLength > FileUtils.getFreeSpaceBytes(req.cachePath)) { // 空间不够
                throw new LoaderException(-12, "connection Content-Length:" + contentLength);
            }

            // header info
            Response response = req.getResponse();
            if (req.isSupportRange()) {
                // Content-Length counts only the remaining part of a ranged reply, so the bytes
                // already on disk are added: 1000 + 500 gives 1500.
                response.totalSize = response.finishingSize + contentLength;
            } else {
                response.totalSize = contentLength;
            }
            success = true;
            return connection;
        } finally {
            if (!success) {
                connection.disconnect();
            }
        }
    }

    /**
     * Appends the response body to the temp file chunk by chunk until the stream ends or the
     * request stops; any I/O error becomes -7.
     */
    private void saveData(Request req, INetConnection connection, RandomAccessFile rf) throws LoaderException {
        FileChannel channel = null;
        try {
            channel = rf.getChannel();
            // Starting at the current file length makes the writes continue a resumed partial
            // download rather than overwrite it.
            channel.position(rf.length());
            byte[] buf = new byte[DEFAULT_BUFFER_SIZE];

            while (true) {
                // Checked before each read, so a pause, cancel or network change stops the
                // download within one buffer.
                if (checkReqStopOrCancel(req)) {
                    DLog.w(TAG, "saveData break", req.getSeq());
                    return;
                }

                int len = connection.read(buf);
                // A read of zero or fewer bytes is treated as the end of the stream.
                if (len <= 0) {
                    return;
                }

                // traffic counts every byte received, even when no progress is reported.
                req.traffic += len;
                channel.write(ByteBuffer.wrap(buf, 0, len));
                // Progress is reported only when the total is known, so finishingSize grows here
                // only in that case.
                if (req.getResponse().totalSize > 0) {
                    req.getResponse().finishingSize += len;
                    req.listener.onProgress(req.getResponse().finishingSize, req.getResponse().totalSize);
                }
            }
        } catch (IOException e) {
            throw new LoaderException(-7, e);
        } finally {
            LoaderUtil.close(channel);
        }
    }

    /**
     * Returns true when the request should stop; a Wi-Fi-only request on a mobile network is first
     * marked as network-limited and paused, and the result then comes from checkIsPauseOrCancel
     * alone.
     */
    private boolean checkReqStopOrCancel(Request req) {
        boolean reqStop = false;

        if (req.network == Request.Network.WIFI && ReqQueueReceiver.curNetwork == Request.Network.MOBILE) { // current not allow mobile network
            DLog.w(TAG, "checkReqStopOrCancel not allow in illegal network", req.getSeq(),
                    "curNetwork", ReqQueueReceiver.curNetwork, "request.network", req.network);
            req.setIsNetworkLimit(true);
            req.setStatus(Request.Status.PAUSED);
        }

        if (req.checkIsPauseOrCancel()) {
            reqStop = true;
        }

        return reqStop;
    }
}
