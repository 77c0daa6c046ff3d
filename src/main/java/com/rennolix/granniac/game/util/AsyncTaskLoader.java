/*
 * Runs each callback's workToDo in turn on a background thread, then calls each onComplete on the
 * main thread once all have finished.
 */
package com.rennolix.granniac.game.util;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, Boolean> {
    IAsyncCallback[] callbacks;

    @Override
    protected Boolean doInBackground(IAsyncCallback... params) {
        // Saved so that onPostExecute reaches the same callbacks.
        this.callbacks = params;
        for (IAsyncCallback callback : params) {
            callback.workToDo();
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        for (IAsyncCallback callback : callbacks) {
            callback.onComplete();
        }
    }

}
