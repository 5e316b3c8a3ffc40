/*
 * Sends a form-encoded HTTP POST to a fixed URL on a background thread and hands the response
 * body, with page wrapping removed, to a ReqComp callback. Callers add name-value pairs, then call
 * getResponse. Each getResponse overload checks connectivity first and can show a loading dialog
 * and error toasts through the caller's Handler. The overload with a threshold also schedules a
 * timeout that interrupts the thread and dismisses the dialog if it is still showing.
 */
package com.lanraren.shaunak.attendancetracker;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class NetworkHelper {

    /**
     * Possible values for type.
     */
    public static final int POST = 2, GET = 1;
    String URL;
    int type;
    /**
     * The pairs become the POST body and are read on the worker thread, so all of them must be
     * added before getResponse is called.
     */
    ArrayList<NameValuePair> params;
    Context context;
    /**
     * reqComp is invoked on the worker thread, not on the Handler's thread, so a callback that
     * touches views must post back itself.
     */
    ReqComp callback;
    /**
     * The loading dialog; the success, error and timeout paths each dismiss it only while it is
     * non-null.
     */
    Dialog dd;
    Thread t1;

    public NetworkHelper(Context context, String URL, int type, ReqComp callback) {
        this.URL = URL;
        this.type = type;
        params = new ArrayList<>();
        this.context = context;
        this.callback = callback;
    }

    public void addNameValuePair(String key, String value) {
        params.add(new BasicNameValuePair(key, value));
    }

    /**
     * Without a network, a toast appears only when errorstring is non-null, and it shows the
     * shared no-network string, not errorstring.
     */
    public void getResponse(final Handler mHandler, final String strDialog, final String errorstring) {
        if (!isNetworkConnected()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorstring != null)
                        Toast.makeText(context, Constants.getString(Constants.Strings.nonet), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            if (strDialog != null) {
                // The dialog is created before the thread starts, so the worker's dismiss call
                // finds it already set.
                dd = Dialogs.loadsaveDialog(context, strDialog, new MyTextView(context), mHandler);
            }
            t1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The callback receives the stripped body first; the dialog is dismissed
                        // afterwards on the Handler thread.
                        callback.reqComp(POSTResponse());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dd != null)
                                    dd.dismiss();
                            }
                        });
                    } catch (IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (errorstring != null)
                                    Toast.makeText(context, errorstring, Toast.LENGTH_SHORT).show();
                                if (dd != null)
                                    dd.dismiss();
                            }
                        });

                        e.printStackTrace();
                    }

                }
            });
            t1.start();

        }
    }

    /**
     * Does the same as the other overload, plus a deadline of ThreadWaitThreshold milliseconds,
     * handled by setThreadThreshold.
     */
    public void getResponse(final int ThreadWaitThreshold, final Handler mHandler, final String strDialog, final String errorstring) {
        if (!isNetworkConnected()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorstring != null)
                        Toast.makeText(context, "No Internet COnnection!", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            if (strDialog != null) {
                dd = Dialogs.loadsaveDialog(context, strDialog, new MyTextView(context), mHandler);
            }
            t1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.reqComp(POSTResponse());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dd != null)
                                    dd.dismiss();
                            }
                        });
                    } catch (IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (errorstring != null)
                                    Toast.makeText(context, errorstring, Toast.LENGTH_SHORT).show();
                                if (dd != null)
                                    dd.dismiss();
                            }
                        });

                        e.printStackTrace();
                    }

                }
            });
            t1.start();
            // Scheduled right after start, so the deadline counts from when the request begins.
            setThreadThreshold(mHandler, t1, ThreadWaitThreshold, dd, context);
        }
    }

    private String POSTResponse() throws IOException {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(URL);
        //Post Data
        httppost.setEntity(new UrlEncodedFormEntity(params));
        String str = "", tempstr;
        try {
            //Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(entity.getContent()));
            // Each line is re-joined with "\n", so a non-empty body always ends in a newline; an
            // empty body yields "".
            while ((tempstr = in.readLine()) != null) {
                str += tempstr + "\n";
            }
        } finally {
            // closes the connection, and with it the response stream, however the request ended
            httpclient.getConnectionManager().shutdown();
        }
        return stripInfo(str);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);
        // Returns true whenever an active network object exists; the network's connection state is
        // not checked.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else
            return true;
    }

    /**
     * Keeps only the text after the first "<body>" (6 characters) and before the first marker
     * comment, e.g. "<html><body>OK\n" becomes "OK\n"; input with neither tag is returned
     * unchanged.
     */
    private static String stripInfo(String in) {
        if (in.contains("<body>"))
            in = in.substring(in.indexOf("<body>") + 6);
        if (in.contains("<!-- Hosting24"))
            in = in.substring(0, in.indexOf("<!-- Hosting24"));
        return in;
    }

    /**
     * Receives the stripped response text.
     */
    interface ReqComp {
        void reqComp(String s);
    }

    /**
     * After thres milliseconds it interrupts the worker if the worker is still alive. The timeout
     * toast appears only when the dialog is still showing, since the success and error paths
     * dismiss it first.
     */
    static void setThreadThreshold(Handler mHandler, final Thread t, int thres, final Dialog dd, final Context context){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(t.isAlive())
                    t.interrupt();
                if(dd!=null&&dd.isShowing()) {
                    dd.dismiss();
                    Toast.makeText(context,"Error: Timed Out",Toast.LENGTH_SHORT).show();
                }
            }
        },thres);
    }
}
