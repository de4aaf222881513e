/*
 * Starts a Facebook login through an AsyncTask. The background step reuses or creates the active
 * session and opens it, and the activity's sessionCallback receives the outcome. onPostExecute
 * then calls onLoginFinished, which does nothing. Before opening a session that is neither opened
 * nor closed, it halts rendering, audio and sensors.
 */
package com.veltatro.chaosengine;

import android.os.AsyncTask;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.Session.OpenRequest;

import java.util.Arrays;

class FacebookLoginTask extends AsyncTask<Void, Void, String> {

	final cMyActivity activity;

	FacebookLoginTask(cMyActivity myActivity) {
		activity = myActivity;
	}
	
	/*
		 * Called after the login attempt; nothing to do here.
		 */
	    protected void onLoginFinished(String result)
	    {   
	    }
	    
	    /*
	     * Opens the Facebook session, asking for read permissions when it is neither opened nor closed
	     */
	    protected String openFacebookSession(Void... params)
	    {	       
	    	
	    	// Reuses the active session, or creates one on the application context and registers
	    	// it as active, so later messages such as feed posts find the same session.
	    	Session session = Session.getActiveSession();
	        if (session == null)
	        {
	            session= new Session(activity.getApplicationContext());
	            Session.setActiveSession(session);
	        }
	        
	        try {
	 	        
	        	// A session that is neither opened nor closed, such as one just created, is opened
	        	// for read with the three permissions below. Any other state goes through
	        	// openActiveSession with the login UI allowed.
	        	if (!session.isOpened() && !session.isClosed())
	            { 
	            	try{	 	            		
		 	            // Audio, rendering and sensor updates are stopped only while the activity
		 	            // has focus. Clearing hasFocus keeps a repeated login from stopping them
		 	            // again.
		 	            if (activity.hasFocus)
		 	            {
		 	            	Log.d("CHAOS_ENGINE","stop renderer thread to speed up fb login");
		 	            	cSoundInterface.PauseAllAudio();
		 	            	activity.stopRenderer();
		 	            	activity.sensorManager.unregisterListener(activity);
		 	            	activity.hasFocus = false;
		 	            }
		 	            
		 	            OpenRequest openRequest = new OpenRequest(activity).
		 	            			setPermissions(Arrays.asList("email","user_friends","public_profile")).	
		 	                        setCallback(activity.sessionCallback);	 	            
		 	            session.openForRead(openRequest);
	            	}
		            catch(FacebookException e)
		            {
		            	Log.e("CHAOS_ENGINE","Error: "+e.getMessage());
		            }
	            }
	            else
	            {
	            	if (Session.openActiveSession(activity, true, activity.sessionCallback) == null)
	            	{
	            		Log.d("CHAOS_ENGINE","opActiveSesion return NULL and should not");
	            	}
	            	
	            } 
        
	        }
	        catch (UnsupportedOperationException e) {
			    Log.d("CHAOS_ENGINE", "Error FB login: " +
			    e.getMessage());
			}
		
	        // Always returns an empty string, so onLoginFinished gets nothing to act on.
	        return "";
	    }
	    
	    @Override
	    protected String doInBackground(Void... params) {
	        return openFacebookSession(params);
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    	this.onLoginFinished(result);
	    }
	
}
