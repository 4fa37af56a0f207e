// Stands in for NoHttp's DownloadQueue; the app never queues a download.
package com.yolanda.nohttp.download;

public class DownloadQueue {
}
