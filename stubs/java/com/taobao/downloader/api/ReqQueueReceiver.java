// Stand-in for the downloader SDK: the network type the request queue last saw.
package com.taobao.downloader.api;

public class ReqQueueReceiver {
    public static volatile Request.Network curNetwork = Request.Network.WIFI;
}
