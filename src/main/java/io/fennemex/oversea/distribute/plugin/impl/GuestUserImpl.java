/*
 * Logs users in as guests by sending a login request to the server and passing the parsed reply to
 * UserPluginManager. Unless a new account is requested, login reuses the user id of the last user
 * stored in preferences for the configured channel. doLoginRequest then posts that id with a
 * new-account flag through Volley, and a success or a network error goes to onLoginResponse or
 * onLoginFailure. Binding is reported as unsupported.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.LoginTO;
import io.fennemex.oversea.distribute.plugin.IUser;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.PrefUtil;
import io.fennemex.oversea.distribute.util.StringResUtil;

import java.lang.reflect.Type;

public class GuestUserImpl implements IUser {

    private static final String TAG = "GuestUserImpl";

    public GuestUserImpl(){
        // Stores itself in INSTANCE, replacing any previous instance.
        INSTANCE = this;
    }

    public static GuestUserImpl INSTANCE;


    @Override
    public void login(Activity activity, int accountType, boolean newAccount) {
        LogUtil.d(TAG, "login: " + accountType + ", " + newAccount);
        // Stays empty for a new account or when no last user is stored; for example, newAccount
        // true skips the preference read entirely.
        String userId = "";
        if(!newAccount) {
            String channel = PluginFactory.getInstance().getConfig(activity).getChannel();

            // The key includes the channel, so each channel remembers its own last user.
            FennemexUser lastUser = PrefUtil.getInstance(activity).
                    getObject("LAST_USER_" + channel, FennemexUser.class);
            if (lastUser != null) {
                userId = lastUser.getUserId();
            }
        }


        doLoginRequest(activity, userId, newAccount);


    }

    @Override
    public void logout(Activity activity) {
        UserPluginManager.getInstance().onLogoutSuccess();
    }

    @Override
    public void bind(Activity activity, int accountType) {
    }

    @Override
    public void unbind(Activity activity, int accountType) {

    }

    @Override
    public void init(Context context) {
        LogUtil.d(TAG, "init");
    }

    @Override
    public boolean isSupportMethod(String method) {
        // False only for "bind", in any letter case: "BIND" is unsupported, while "unbind" is
        // supported.
        return !"bind".equalsIgnoreCase(method);
    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo info, int type) {

    }

    public void doLoginRequest(Context context, String toBindUid, boolean newAccount) {
        // newAccount true sends flag 1, and false sends 0.
        int flag = newAccount ? 1 : 0;
        ApiEntity apiEntity = UriHelper.getLoginApi(context, toBindUid, flag);
        // The anonymous TypeToken subclass keeps the full generic type BaseTO<LoginTO>, so the
        // response can be parsed into it.
        final Type type = new TypeToken<BaseTO<LoginTO>>() {
        }.getType();

        Response.Listener<BaseTO<LoginTO>> loginResponse = new Response.Listener<BaseTO<LoginTO>>() {
            @Override
            public void onResponse(BaseTO<LoginTO> response) {
                UserPluginManager.getInstance().onLoginResponse(response);

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whether a lost connection or a server error status, is
                // reported as the same network error with code 0.
                UserPluginManager.getInstance().onLoginFailure(0, StringResUtil.get("network_error"));
            }
        };

        // method 1 = POST
        GsonRequest<BaseTO<LoginTO>> request = new GsonRequest<BaseTO<LoginTO>>(1,
                apiEntity.url, loginResponse, errorListener, apiEntity.params, type);
        RequestManager.startRequest(context, request);
    }

    @Override
    public int getPlatform() {
        return 0;
    }

}
