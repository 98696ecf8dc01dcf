/*
 * Sends each location change to the push client as a JSON string such as {"lon":116.4,"lat":39.9},
 * with longitude written before latitude.
 */
package com.ss.android.auto;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.pushmanager.client.PushClientManager;

import org.json.JSONObject;

final class AutoLocationListener implements LocationHelper.OnLocationChangedListener {
    final AutoApplication owner;

    AutoLocationListener(AutoApplication autoApplication) {
        owner = autoApplication;
    }

    @Override
    public final void onLocationChanged(double latitude, double longitude){
        // Any failure is swallowed, including JSONException from put, which rejects NaN or
        // infinite coordinates; such an update is simply dropped.
        try{
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("lon", longitude);
            jsonobject.put("lat", latitude);
            String s = jsonobject.toString();
            	PushClientManager.getInstance();
                    	MainProcessApp.getAppContext();
                            PushClientManager.updateLocation(s);
        }
        catch (Exception exception){
        }
    }
}
