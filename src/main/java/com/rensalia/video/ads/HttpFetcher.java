/*
 * Wraps an HTTP client for GET requests that can resume from a byte offset, and offers static
 * checks of the device's network state. Each instance builds its own pooled client in the
 * constructor, which executeGet then uses. The Context is static and shared: the constructor and
 * init both overwrite it and the static network methods read it, so one of them must run first.
 */
package com.rensalia.video.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpFetcher {
    private HttpClient httpClient = null;
    /**
     * Shared by all instances; the last constructor or init call wins.
     */
    private static Context mContext = null;

    public HttpFetcher(Context context) {
        mContext = context;
        httpClient = getHttpClient();
    }

    public static void init(Context ctx) {
        mContext = ctx;
    }

    /**
     * Returns 0 when nothing usable is connected, 3 when Wi-Fi is connected, otherwise 2 if the
     * active network's extra info contains 3g and 1 if not. Throws when no Context was set, since
     * it is dereferenced without a check.
     */
    public static int getNetworkType() {
        int netType = 0;

        ConnectivityManager connectivitymanager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivitymanager == null) {
            return netType;
        }
        NetworkInfo netInfo = connectivitymanager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            // Wi-Fi is checked first, so a connected Wi-Fi network gives 3 regardless of the
            // active network's extra info.
            NetworkInfo wifiInfo = connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
            if (NetworkInfo.State.CONNECTED == state) {
                return 3;
            }

            NetworkInfo.State gpsInfo = netInfo.getState();
            if (NetworkInfo.State.CONNECTED == gpsInfo) {
                String apn = netInfo.getExtraInfo();
                // A connected network with no extra info yields 0, not 1.
                if (apn == null) {
                    return netType;
                }
                // Case-sensitive match: text containing 3g gives 2, while text containing only 3G
                // gives 1.
                if (apn.contains("3g")) {
                    netType = 2;
                } else {
                    netType = 1;
                }
            }
        }
        return netType;
    }

    public static boolean isNetworkAvailable() {
        // Any exception, including one from a missing Context, is swallowed and reported as no
        // network.
        try {
            ConnectivityManager connectivitymanager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivitymanager == null) {
                return false;
            }
            NetworkInfo netInfo = connectivitymanager.getActiveNetworkInfo();
            return netInfo != null && netInfo.isAvailable();
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isNetworkUnavailable() {
        return !isNetworkAvailable();
    }

    public HttpResponse executeGet(String url, long rangeOffset) {
        HttpResponse response = null;
        HttpGet get = new HttpGet(url);
        // Resume Download if rangeOffset > 0
        if (rangeOffset > 0) {
            // An open-ended range: offset 5000 sends bytes=5000-, asking for everything from that
            // byte to the end.
            get.addHeader("Range", "bytes=" + rangeOffset + "-");
        }
        try {
            // IOExceptions are logged and turn into a null return; other exceptions reach the
            // caller.
            response = httpClient.execute(get);
        } catch (IOException e) {
            Log.e("TAG", url + " execute error :" + e.getMessage());
        }
        return response;
    }

    private HttpClient getHttpClient() {
        HttpParams params = new BasicHttpParams();
        // Stale checking tests a pooled connection before it is reused.
        HttpConnectionParams.setStaleCheckingEnabled(params, true);
        // 10 seconds each to connect, to wait for data on the socket, and, set below, to get a
        // connection from the pool.
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // Redirects are not followed, so a 3xx response is returned to the caller as is.
        HttpClientParams.setRedirecting(params, false);
        // ConnManagerParams
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
        connPerRoute.setDefaultMaxPerRoute(20);
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
        ConnManagerParams.setTimeout(params, 10 * 1000);
        ConnManagerParams.setMaxTotalConnections(params, 1000);

        // HttpProtocolParams
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setUserAgent(params, "Apache-HttpClient/Android");
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // A thread-safe manager lets one client serve requests from several threads.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(manager, params);
    }
}
