// Stand-in for the Havana login SDK's AsyncTask runner (outside SDK, not served).
package com.ali.user.mobile.coordinator;

import android.os.AsyncTask;

public class CoordinatorWrapper<Params, Progress, Result> {

    @SafeVarargs
    public final void execute(AsyncTask<Params, Progress, Result> task, Params... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
