/*
 * Fetches a list of year entries over HTTP with Retrofit and reports it to the listener given at
 * construction. doInBackground enqueues the request and returns null immediately. The outcome
 * arrives later in Retrofit's callback, either as the response's success flag and parsed body, or
 * as false and null when the call fails.
 */
package com.valtadex.bestmusic.Task;

import android.os.AsyncTask;

import com.valtadex.bestmusic.model.selYearListRepo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class selYearListTask extends AsyncTask {
    private String lang,adId;

    private selYearListResultListener mResultListener;

    public selYearListTask( String adId, String lang, selYearListResultListener result) {
        this.adId = adId;
        this.lang = lang;
        this.mResultListener=result;
    }

    public interface selYearListResultListener {
        void onResultselYearList(boolean success, List<selYearListRepo> sRepos);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://media.example")
                .addConverterFactory(GsonConverterFactory.create()).build();
        selYearListRepo.selYearListInterFace repo= retrofit.create(selYearListRepo.selYearListInterFace.class);
        Call<List<selYearListRepo>> call = repo.get_selYearList_retrofit("dummy");

        call.enqueue(new Callback<List<selYearListRepo>>() {
            @Override
            public void onResponse(Call<List<selYearListRepo>> call, Response<List<selYearListRepo>> response) {
                // For an unsuccessful HTTP status Retrofit's body is null, so the listener gets
                // false with a null list.
                mResultListener.onResultselYearList(response.isSuccessful(),response.body());
            }

            @Override
            public void onFailure(Call<List<selYearListRepo>> call, Throwable t) {
                mResultListener.onResultselYearList(false,null);
            }
        });
        return null;
    }
}
