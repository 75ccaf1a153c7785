/*
 * Searches media records by a word over HTTP with Retrofit and passes the result to the listener
 * given at construction. doInBackground enqueues the call and returns null, so the list reaches
 * the listener later through Retrofit's callback, or as false with null on failure.
 */
package com.valtadex.bestmusic.Task;

import android.os.AsyncTask;

import com.valtadex.bestmusic.model.selMediaRepo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class selsearchlstTask extends AsyncTask {
    private RSSLoaderListener mResultListener;
    String word;

    public selsearchlstTask(String word, RSSLoaderListener mResultListener) {
        this.mResultListener = mResultListener;
        this.word = word;
    }

    /**
     * A separate type from RSSLoader.RSSLoaderListener despite the matching name and method, so an
     * implementation of one cannot be passed as the other.
     */
    public interface RSSLoaderListener{
        void onResultRSSLoader(boolean listSuccess,List<selMediaRepo> mRepos);}

    @Override
    protected Object doInBackground(Object[] objects) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://media.example")
                .addConverterFactory(GsonConverterFactory.create()).build();
        selMediaRepo.selSearchInterFace repo= retrofit.create(selMediaRepo.selSearchInterFace.class);
        // The search word is the only request argument.
        Call<List<selMediaRepo>> call = repo.get_selSearch_retrofit(word);

        call.enqueue(new Callback<List<selMediaRepo>>() {
            @Override
            public void onResponse(Call<List<selMediaRepo>> call, Response<List<selMediaRepo>> response) {
                mResultListener.onResultRSSLoader(response.isSuccessful(),response.body());
            }

            @Override
            public void onFailure(Call<List<selMediaRepo>> call, Throwable t) {
                mResultListener.onResultRSSLoader(false,null);
            }
        });
        return null;
    }
}
