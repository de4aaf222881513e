/*
 * Copies the user's username, names and e-mail from a Graph "me" reply onto the activity, then
 * raises retrieveUserInfoPending after all fields are written. A null user leaves every field and
 * the flag unchanged.
 */
package com.veltatro.chaosengine;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

class FacebookMeCallback implements Request.GraphUserCallback {
    final GameMessageHandler handler;

    FacebookMeCallback(GameMessageHandler h) {
        handler = h;
    }

	@Override
	public void onCompleted(GraphUser user, Response response) {
        if (user != null) {
        	handler.activity.username = user.getUsername();
            handler.activity.lastName = user.getLastName();
            handler.activity.firstName = user.getFirstName();
            // The e-mail is missing when the account has none or the permission was not granted
            Object email = user.asMap().get("email");
            // Falls back to an empty string, so the field is never null after a reply with a user.
            handler.activity.email = email != null ? email.toString() : "";
            handler.activity.retrieveUserInfoPending = true;
        }		
	}
}
