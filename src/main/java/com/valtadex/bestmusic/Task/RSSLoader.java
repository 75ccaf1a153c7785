/*
 * Loader that requests one page of media records for a list class, starting at a given key, and
 * reports them through a listener rather than as the loader's result. loadInBackground enqueues
 * the Retrofit call and returns null straight away, so LoaderManager's onLoadFinished always
 * receives null. The real list arrives later in the callback.
 */
package com.valtadex.bestmusic.Task;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.valtadex.bestmusic.model.selMediaRepo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RSSLoader extends AsyncTaskLoader {

    private static final String TAG = "RSSLODER";
    private RSSLoaderListener mResultListener;
    private String [][] ret;
    private Context mcontext;
    private String searchTitle;
    private String listclss;
    /**
     * Fixed at construction, so each further page needs a newly created loader.
     */
    private int nKey;


    public RSSLoader(Context context, String listclss, int nKey, RSSLoaderListener listener) {
        super(context);
        this.mcontext = context;
        this.nKey = nKey;
        this.mResultListener=listener;
        this.listclss=listclss;
    }

    public interface RSSLoaderListener {
        void onResultRSSLoader(boolean success, List<selMediaRepo> mRepos);
    }

    @Override
    public Object loadInBackground() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://media.example")
                .addConverterFactory(GsonConverterFactory.create()).build();
        selMediaRepo.selMediaInterFace repo = retrofit.create(selMediaRepo.selMediaInterFace.class);
        // listclss and nKey are the request's two arguments.
        Call<List<selMediaRepo>> call = repo.get_selMediadata_retrofit(listclss,nKey);

        call.enqueue(new Callback<List<selMediaRepo>>() {
            @Override
            public void onResponse(Call<List<selMediaRepo>> call, Response<List<selMediaRepo>> response) {
                    mResultListener.onResultRSSLoader(response.isSuccessful(),response.body());
            }

            @Override
            public void onFailure(Call<List<selMediaRepo>> call, Throwable t) {
                // Failures report false with a null list.
                mResultListener.onResultRSSLoader(false,null);
            }
        });
        return null;
    }


}
