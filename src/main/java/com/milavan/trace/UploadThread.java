/*
 * Owns the single-thread executor that all reporters submit to, so uploads run one at a time, in
 * submission order, off the caller's thread. The executor is static, so every instance shares it.
 */
package com.milavan.trace;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class UploadThread {

    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    private UploadThread(){

    }

    private static UploadThread instance = null;

    public static synchronized UploadThread getInstance(){
        if (instance == null){
            instance = new UploadThread();
        }
        return instance;
    }

    public ExecutorService getExecutorService(){
        if (executorService == null){
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }
}
