/*
 * Uploads one statistics packet on an AsyncTask and reports the outcome to an OnCompleteListener.
 * sendLogs stores the row flags, checks the shared statistics URL from LTStatisticsData and starts
 * the task. The background call sends the packet, and onPostExecute hands the reply to Response,
 * which calls onComplete_Success with the stored flags or onComplete_Fail with -3. An empty URL
 * fails at once with -2, and setting Net_stop suppresses the callback when the task finishes.
 */
package com.zenmelin.sdk.base.statistics;

import android.content.Context;
import android.os.AsyncTask;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.concurrent.RejectedExecutionException;

public class LTStatisticsHttp {

    protected String Url;
    private Context mContext;
    /**
     * Set by the last sendLogs and passed back unchanged on success; each send overwrites it.
     */
    private String[] mStatisticsDataFlag = null;
    private ExecuteTask mTask;
    /**
     * When true, a finished task delivers no callback at all.
     */
    protected boolean Net_stop = false;
    private OnCompleteListener mOnCompleteListener;

    protected LTStatisticsHttp(Context context, OnCompleteListener listener){
        mContext = context;
        mOnCompleteListener = listener;
    }

    // read the response string from the statistics server
    protected String call(String url)
    {
        String redirectStr = null;
        // The parameter holds the packet text given to execute, not an address; the target URL is
        // read again from LTStatisticsData instead of the Url field. Any exception yields null,
        // which Response reports as a failure.
        String callUrl = LTStatisticsData.getStatisticsUrl();
        try
        {
            LTHttpGoHttp hhh = new LTHttpGoHttp(LTBaseDataCollector.getInstance().getmActivity());
            redirectStr = hhh.Get_HttpString(callUrl,url, false, false,LTBaseDataCollector.getInstance().getNetHeader(),0);
        }catch (Exception e){
            e.printStackTrace();
        }
        return redirectStr;
    }

    // hand a non-empty response to the listener, otherwise report failure
    protected boolean Response(String response)
    {
        if(response != null && response.length()>0)
        {
            mOnCompleteListener.onComplete_Success(response, mStatisticsDataFlag );
            return true;
        }
        else
        {
            if(mOnCompleteListener != null)
                mOnCompleteListener.onComplete_Fail(-3, LTRhelperUtil.getString(mContext, "ltbase_http_error_nodata"));
            return false;
        }
    }

    /**
     * Callbacks from a finished task run in onPostExecute, on the main thread; an empty URL or a
     * failed execute reports failure at once on the caller's thread.
     */
    public interface OnCompleteListener
    {
        public void onComplete_Success(String response, String[] StatisticsDataFlag);
        public void onComplete_Fail(int error_code,String error_msg);
    }

    public void sendLogs(String postInfo, String[] flag ) {
        mStatisticsDataFlag = flag;

        String callUrl = LTStatisticsData.getStatisticsUrl();
        if (LTSDKUtils.isEmpty(callUrl)) {
            String msg = LTRhelperUtil.getString(mContext, "ltbase_http_error_nodata");
            mOnCompleteListener.onComplete_Fail(-2, msg);
            return;
        }
        startTask(callUrl, postInfo);
    }

    /**
     * Creates a new task on every send, because an AsyncTask can run only once. A rejected or
     * failing execute is reported at once as a -3 failure.
     */
    private void startTask(String url, String info)  {
        Logs.i("LTBaseSDKLog", " startTask data = " + info);
        try {
            Url = url;
            mTask = new ExecuteTask();
            mTask.execute(info);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            Response(null);
        } catch (Exception e) {
            e.printStackTrace();
            Response(null);
        }
    }

    private class ExecuteTask extends
            AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return call(params[0]);
        }

        /**
         * AsyncTask skips onPostExecute for a cancelled task, and this handler is empty, so
         * cancellation produces no callback.
         */
        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String result) {
            if (isCancelled()) {
                result = null;
            }
            if(Net_stop)
                return;
            else{
                Response(result);
            }

        }
    }

}
