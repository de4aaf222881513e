/*
 * Records the outcome of a feed post on the activity. publishState is true only when the response
 * carries no error. publishStatePending is raised in every case except a null response.
 */
package com.veltatro.chaosengine;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class FacebookPublishCallback implements Request.Callback {
    final GameMessageHandler handler;

    FacebookPublishCallback(GameMessageHandler h) {
        handler = h;
    }

    @Override
    public void onCompleted(Response response) {
    	// A null response returns before touching either flag, so no result is reported for that
    	// post.
    	if (response == null)
    	{	
    		Log.e("CHAOS_ENGINE","Error: Facebook response is null");
    		return;
    	}
        try{
        	FacebookRequestError error = response.getError();
            if (error != null) {
                Log.e("CHAOS_ENGINE","Facebook publish error:"+error.getErrorMessage());
                handler.activity.publishStatePending = true;
                handler.activity.publishState = false;
            }
            else {
                handler.activity.publishStatePending = true;
                handler.activity.publishState = true;
            }
        }
        catch(NullPointerException e){
        	Log.e("CHAOS_ENGINE","Facebook publish Error: "+e.getMessage());
            handler.activity.publishStatePending = true;
            handler.activity.publishState = false;
        }

    }
}
