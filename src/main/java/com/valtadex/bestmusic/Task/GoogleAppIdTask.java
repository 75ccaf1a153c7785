/*
 * Reads the device's advertising ID from Google Play services on a background thread and saves it
 * to app preferences. doInBackground returns the ID, or null when any of the four caught
 * exceptions occurs. onPostExecute then runs on the UI thread and hands that value, null included,
 * to BebePreference.setGid.
 */
package com.valtadex.bestmusic.Task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.valtadex.bestmusic.BebePreference;

import java.io.IOException;

public class GoogleAppIdTask extends AsyncTask<Void, Void, String> {
    Context mcontext;
    public GoogleAppIdTask(Context mcontext) {
        this.mcontext=mcontext;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Starts null and is set only after getAdvertisingIdInfo succeeds, so each catch falls
        // through to return null.
        String id = null;
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mcontext);
            id = adInfo.getId();
            Log.d("bongbong", "doInBackground: adid : "+id);

        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.d("bongbong", "IllegalStateException");

        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            Log.d("bongbong", "GooglePlayServicesRepairableException");

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("bongbong", "IOException");

        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            Log.d("bongbong", "GooglePlayServicesNotAvailableException");

        }
        return id;
    }
    @Override
    protected void onPostExecute(String adId) {
        BebePreference.setGid(mcontext, adId);
    }



}
