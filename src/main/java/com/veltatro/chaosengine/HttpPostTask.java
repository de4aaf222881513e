/*
 * Performs an HTTP POST off the UI thread and hands the reply to the activity. doInBackground
 * builds the request from its two string parameters and returns a JSON string. onPostExecute then
 * stores that string in httpResult and raises httpResultPending. Failures are reported as JSON
 * with status KO rather than thrown.
 */
package com.veltatro.chaosengine;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpPostTask extends AsyncTask<String, Void, String> {

	final cMyActivity activity;

	HttpPostTask(cMyActivity myActivity) {
		activity = myActivity;
	}
	
	/*
		 * Called after the http post with the response, hands it over to the activity
		 */
	    protected void onPostResponse(String result)
	    {   
	    	// A null result is replaced by a bare KO status, so the activity never receives null,
	    	// and the pending flag is raised in both branches.
	    	if (result != null)
	    	{
	    		activity.httpResultPending = true;
	    		activity.httpResult = result;	    		
	    	}
	    	else
	    	{
	    		activity.httpResultPending = true;
	    		activity.httpResult = "{\"status\":\"KO\"}";	            	    		
	    	}
	    }
	    
	    /*
	     * Posts the query params[1] to the url params[0] and returns the JSON answer
	     */
	    protected String sendPostRequest(String... params)
	    {	       
	    	// Default reply, kept when the request throws a protocol or I/O error.
	    	String status = "{\"status\":\"KO\",\"error\":\"Unknow Error\"}";
	    	HttpClient httpClient = new DefaultHttpClient();
	    	// Needs at least two params. The query is appended to the URL after '?', so the form
	    	// data travels in the URL and the POST carries no body.
	    	String url = params[0]+"?"+params[1];
	    	HttpPost httpPost = new HttpPost(url);
	    	httpPost.setHeader("Content-Type",
	        "application/x-www-form-urlencoded");
	    	httpPost.setHeader("Accept", "application/json");
	
            try {
	            HttpResponse response = httpClient.execute(httpPost);
	            
	            int code = response.getStatusLine().getStatusCode();
	            if (code == 200)
	            	status = cJNILib.readStream(response.getEntity().getContent());
	            else
	            {
	            	// For example, a 404 yields {"status":"KO","error":"status code not 200 :
	            	// 404"}.
	            	status = "{\"status\":\"KO\",\"error\":\"status code not 200 : "+code+"\"}";
	            }
            }
            catch (ClientProtocolException cpe) {
	            Log.e("ChaosEngine", "HTTP Error: " + cpe.getMessage());
            }
            catch (IOException ioe) {
	            Log.e("ChaosEngine", "HTTP Error: " + ioe.getMessage());
            }
            finally {
	            // Each call builds its own client, so its connection manager is shut down whether
	            // the request succeeded or threw.
	            httpClient.getConnectionManager().shutdown();
            }
	
	        return status;
	    }
	    
	    @Override
        protected String doInBackground(String... params) {
            return sendPostRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {
        	this.onPostResponse(result);
        }
	
}
