/*
 * Stand-in for the Facebook SDK login and app events (a sign-in service, not rebuilt): only the
 * members the publishing SDK calls. The device holds one Facebook test account
 * (FacebookActivity.DEVICE_ACCOUNT_*); signing in through FacebookActivity, the stand-in login
 * screen, issues a token for it or gives a cancel, and the Graph "me" request answers for the
 * token it is sent.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * The Graph "me" request: answers the fields asked for of the user the token was issued to, or
 * error 190 for a token this device did not issue. The answer comes on the main thread.
 */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * This returns nothing, where the SDK returns a GraphRequestAsyncTask. No network call is
     * made.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        AccessToken issued = accessToken == null ? null : AccessToken.find(accessToken.getToken());
        if (issued == null || !FacebookActivity.DEVICE_ACCOUNT_ID.equals(issued.getUserId())) {
            return new GraphResponse(null, new FacebookRequestError(190, 0, "Invalid OAuth access token."));
        }
        JSONObject me = new JSONObject();
        String fields = parameters.getString("fields", "id,name");
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if ("id".equals(field)) {
                    me.put("id", issued.getUserId());
                } else if ("name".equals(field)) {
                    me.put("name", FacebookActivity.DEVICE_ACCOUNT_NAME);
                } else if ("email".equals(field) && issued.getPermissions().contains("email")) {
                    me.put("email", FacebookActivity.DEVICE_ACCOUNT_EMAIL);
                }
            }
        } catch (org.json.JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(-1, 0, e.getMessage()));
        }
        return new GraphResponse(me, null);
    }
}
