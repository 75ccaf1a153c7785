/*
 * Fetches a list of app-info records over HTTP with Retrofit and passes the outcome to the
 * listener given at construction. doInBackground only builds the client and enqueues the request,
 * so it returns null at once. The list arrives later through Retrofit's callback, which runs on
 * the main thread on Android.
 */
package com.valtadex.bestmusic.Task;

import android.os.AsyncTask;

import com.valtadex.bestmusic.model.AppinfoRepo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppinfoTask extends AsyncTask {
    private AppinfoResultListener mResultListener;

    public AppinfoTask(AppinfoResultListener mResultListener) {
        this.mResultListener = mResultListener;
    }

    public interface AppinfoResultListener {
        void onResultinsList(boolean listSuccess,List<AppinfoRepo> mRepo);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://appinfo.example").addConverterFactory(GsonConverterFactory.create()).build();
        AppinfoRepo.AppinfoInterFace repo =retrofit.create(AppinfoRepo.AppinfoInterFace.class);
        Call<List<AppinfoRepo>> call = repo.get_Appinfo_retrofit(10);

        call.enqueue(new Callback<List<AppinfoRepo>>() {
            @Override
            public void onResponse(Call<List<AppinfoRepo>> call, Response<List<AppinfoRepo>> response) {
                mResultListener.onResultinsList(response.isSuccessful(),response.body());
            }

            @Override
            public void onFailure(Call<List<AppinfoRepo>> call, Throwable t) {
                // Network or conversion failures report false with a null list, so listeners must
                // check for null before using it.
                mResultListener.onResultinsList(false,null);
            }
        });
        return null;
    }
}
