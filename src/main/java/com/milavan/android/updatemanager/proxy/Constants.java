/*
 * Service names shared between callers and UpdateServiceProxy. The three state names choose which
 * download-state object that proxy creates; the other three names are not handled there.
 */
package com.milavan.android.updatemanager.proxy;

public interface Constants {

    /** 对外暴露的服务名定义 **/
    String PROXY_GLOBAL_PARAM = "proxy_global_param";

    String PROXY_UPDATE_CORE = "proxy_update_core";

    String UNDOWNLOAD_STATE_SERVICE = "undownload_state_service";

    String DOWNLOADING_STATE_SERVICE = "downloading_state_service";

    String DOWNLOADED_STATE_SERVICE = "downloaded_state_service";

    String GLOBAL_PARAM_FILE_PROVIDER_SERVICE = "global_param_file_provider_service";
}
