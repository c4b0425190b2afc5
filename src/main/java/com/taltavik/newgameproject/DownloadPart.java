/*
 * Downloads one byte range of a URL into a file with a libGDX HTTP GET that carries a Range
 * header. If the file already exists, the request starts after the bytes already on disk and the
 * response is appended. download() returns once the request is sent; the response is handled later
 * in listener callbacks, which set progress and the final status. Both fields are volatile so
 * other threads can read them while the transfer runs.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.net.HttpStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DownloadPart {

    /**
     * Status codes. The status stays 0 until download() is first called.
     */
    static final int STATUS_IN_PROGRESS = 1;
    static final int STATUS_SUCCESS = 2;
    static final int STATUS_FAILED = 3;
    static final int STATUS_CANCELED = 4;
    /**
     * Percentage of the requested chunk written so far.
     */
    volatile int progress;
    String url;
    long endByte;
    long startByte;
    /**
     * Each call recomputes the resume offset from this value, so repeated download() calls never
     * add the file length twice.
     */
    private final long initialStartByte;
    FileHandle fileHandleToWrite;
    volatile int downloadStatus;
    boolean appendFile = false;

    DownloadPart(String url, FileHandle fileHandleToWrite, long startByte, long endByte) {

        this.url = url;
        this.fileHandleToWrite = fileHandleToWrite;
        this.startByte = startByte;
        this.initialStartByte = startByte;
        this.endByte = endByte;
    }


    void download()
    {
        System.out.println("DownloadPart->download:" + url + ", byte_range=" + startByte + "-" +  endByte);
        downloadStatus = STATUS_IN_PROGRESS;
        // Resets the per-call state so a retry starts fresh.
        appendFile = false;
        startByte = initialStartByte;
        try {
            if (fileHandleToWrite.exists()) {
                // Resume a partially downloaded file by appending to it
                System.out.println("DownloadPart file detected: resuming..." + fileHandleToWrite.length());
                // startByte is moved forward in place: with range 0-1000 and 400 bytes on disk,
                // the request asks for 400-1000 and appends. Each call starts again from the
                // original start byte.
                startByte += fileHandleToWrite.length();
                appendFile = true;
                // The range is already covered. For example, with range 0-1000 and 1000 bytes on
                // disk, startByte becomes 1000, and the part is marked done without any request.
                if(startByte>=endByte)
                {
                    progress = 100;
                    downloadStatus = STATUS_SUCCESS;
                    return;
                }
            }

            Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
            // The header uses startByte after any resume offset has been added.
            request.setHeader("Range", "Bytes=" + startByte + "-" + endByte);
            request.setUrl(url);
            // The call returns at once. The listener runs later, so the status is still
            // IN_PROGRESS when download() returns.
            Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
                public void handleHttpResponse(Net.HttpResponse httpResponse) {

                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        int statusCode = httpResponse.getStatus().getStatusCode();

                        // Only 200 and 206 are treated as success. Any other code marks the part
                        // failed.
                        if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                            // The chunk size is measured from the advanced start. For example,
                            // 400-1000 gives 600, and after 300 bytes progress is
                            // (int)(300/600*100) = 50.
                            long chunkSize = endByte - startByte;
                            is = httpResponse.getResultAsStream();
                            // Appends when resuming and the server honoured the range; otherwise
                            // any existing content is overwritten.
                            os = fileHandleToWrite.write(appendFile && statusCode == HttpStatus.SC_PARTIAL_CONTENT);

                            // The body is copied in 1 KB blocks, and progress is updated after
                            // each one.
                            byte[] buffer = new byte[1024];
                            int temp = 0;
                            long downloaded = 0;

                            //Read the bytes and write to file
                            while ((temp = is.read(buffer, 0, buffer.length)) != -1) {
                                os.write(buffer, 0, temp);
                                downloaded += temp;
                                progress = (int) ((double) downloaded / (double) chunkSize * 100);
                            }
                            is.close();
                            os.close();
                            // Success is set only after the whole stream has been copied and both
                            // streams closed.
                            downloadStatus = STATUS_SUCCESS;
                        } else {
                            System.out.print("Response Failed exception " + url);
                            downloadStatus = STATUS_FAILED;
                        }
                    } catch (Throwable e) {
                        System.out.print("Response Failed exception " + url);
                        e.printStackTrace();
                        downloadStatus = STATUS_FAILED;
                    } finally {
                        // Closes any stream an exception left open. Close errors are only printed.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (os != null) {
                                os.close();
                            }

                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        // Any path that did not reach success ends as failed, including the
                        // non-2xx case.
                        if (downloadStatus != STATUS_SUCCESS) {
                            downloadStatus = STATUS_FAILED;
                        }
                    }
                }

                public void failed(Throwable t) {
                    System.out.print("Response Failed Failed " + url);
                    t.printStackTrace();

                    // The request itself failed, for example when no response arrived.
                    downloadStatus = STATUS_FAILED;
                }

                @Override
                public void cancelled() {
                    // The request was cancelled, so the part gets its own status rather than
                    // failed.
                    downloadStatus = STATUS_CANCELED;
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
