/*
 * Fetches a JSON document over HTTP on an AsyncTask and turns it into NodeCategory lists through
 * ManifestParser. Results are delivered on the UI thread to an AsyncHttpResponseHandler. Errors
 * are returned as values from doInBackground rather than thrown, and onPostExecute dispatches on
 * the type of the returned object. Both steps check fragment.isAdded(), so a detached fragment
 * gets no callback.
 */
package core.internal.wallpaper;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import core.internal.node.impl.NodeCategory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {

    private static final String TAG = RestClient.class.getSimpleName();

    /**
     * Must be called on the UI thread, because AsyncTask posts onPostExecute there.
     */
    public static void get(final Fragment fragment, final String url, final AsyncHttpResponseHandler responseHandler) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                Object returnValue = null;
                // Skips the network if the fragment is already detached. The null result then
                // takes the generic-failure branch if the fragment is attached again by post time.
                if (!fragment.isAdded()) {
                    returnValue = null;
                } else {
                    // Shut down after each call, which also closes the response's connection.
                    final DefaultHttpClient httpClient = new DefaultHttpClient();
                    try {
                        // Retries up to 3 times, including requests that were already sent.
                        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
                        final HttpGet httpGet = new HttpGet(url);

                        final HttpResponse httpResp = httpClient.execute(httpGet);
                        final BufferedReader rd = new BufferedReader(new InputStreamReader(httpResp.getEntity().getContent()));
                        final StringBuilder stringBuilder = new StringBuilder();
                        // Joins lines without separators, which is harmless for JSON whitespace.
                        for (String line = null; (line = rd.readLine()) != null; )
                            stringBuilder.append(line);

                        // Any parse or IO failure is caught below and returned as the Throwable
                        // itself.
                        returnValue = new ManifestParser().getResults(new JSONObject(stringBuilder.toString()));
                    } catch (IOException ioException) {
                        returnValue = ioException;
                    } catch (JSONException jsonException) {
                        returnValue = jsonException;
                    } catch (Exception exception) {
                        returnValue = exception;
                    } finally {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
                return returnValue;
            }

            @Override
            protected void onPostExecute(Object response) {
                if(fragment.isAdded()) {
                    try {
                        // Throwable results go to onFailure, List results to onResponse, and
                        // anything else, such as null, becomes a generic failure. An exception
                        // thrown inside onResponse is also routed to onFailure.
                        if(response instanceof Throwable) {
                            responseHandler.onFailure((Throwable)response, null);
                        } else if(response instanceof List) {
                            final List<NodeCategory> categoryList = (List<NodeCategory>)response;
                            responseHandler.onResponse(categoryList);
                        } else {
                            responseHandler.onFailure(new Exception("Something odd happened!"), null);
                        }
                    } catch (Exception e) {
                        responseHandler.onFailure(e, null);
                    }
                }
            }
        }.execute();
    }

    /**
     * onFailure's list argument is always null from this class.
     */
    public static interface AsyncHttpResponseHandler {
        void onResponse(List<NodeCategory> categoryList);
        void onFailure(Throwable exception, List<NodeCategory> categoryList);
    }
}
