/*
 * Static helpers persist app settings in one SharedPreferences file: boolean flags, a visit count,
 * an id string, and lists or a SetModel serialized to JSON with Gson. Every public accessor takes
 * the same static lock, and each stored value is written with commit(), so writes from threads of
 * this process run one at a time and finish before returning. Readers fall back to a default when
 * the key is absent: two starter titles, an empty playlist, true for the flags, 1 for the visit
 * count, an empty id or a fresh SetModel. Callers therefore need not call a setter first.
 */
package com.valtadex.bestmusic;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtadex.bestmusic.model.SaveYouTube;
import com.valtadex.bestmusic.model.SetModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BebePreference {

    /**
     * File name used by every accessor below.
     */
    public static final String PREFS_NAME = "com.valtadex.bestmusic.prefs";
    public static final String PREFS_NAME_LIST = "com.valtadex.bestmusic.list";

    private static SharedPreferences getSharedPreferences(Context context) {
        // The static lock below orders threads inside this process only; it does nothing to
        // coordinate separate processes that open the same file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    private static SharedPreferences getSharedPreferencesLIST(Context context) {
        return context.getSharedPreferences(PREFS_NAME_LIST, Context.MODE_MULTI_PROCESS);
    }

    public static final String PREFS_KEY_TITLE_LIST = "PREFS_KEY_TITLE_LIST";
    /**
     * The list is stored as one JSON array string; passing null stores the JSON literal null.
     */
    public static void setTitleList(Context context, ArrayList<String> titlelist) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            String jsonText = gson.toJson(titlelist);
            settings.edit().putString(PREFS_KEY_TITLE_LIST, jsonText).commit();
        }
    }
    public static ArrayList<String> getTitleList(Context context) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            // An absent key reads as the empty string, which selects the two-title default; a
            // first launch, for example, gets a list of size 2, and nothing is written back.
            String _return = settings.getString(PREFS_KEY_TITLE_LIST, "");
            if (_return.equals("")) {
                ArrayList<String> list = new ArrayList<String>();
                list.add("1970's 베스트 가요");
                list.add("1980's 베스트 가요");
                return list;
            }
            else{
                // TypeToken keeps the generic element type so Gson builds String elements; for a
                // List type Gson produces an ArrayList, which is what the ArrayList variable
                // receives.
                Type listType = new TypeToken<List<String>>() {}.getType();
                ArrayList<String> list = gson.fromJson(_return, listType);
                return list;
            }

        }
    }
    // 새로운 앱 여부 프리퍼런스값 처리
    private static final Object mPrefsLock = new Object();
    /**
     * Reads true until setNew has run once; setNew only ever writes false, so this class has no
     * way to turn it back to true.
     */
    public static boolean isNew(Context context) {
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            return settings.getBoolean("NewApp",true);
        }
    }

    //true면 처음 , false면 처음이 아님
    public static void setNew(Context context) {
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            settings.edit().putBoolean("NewApp", false).commit();
        }
    }

    // Continue 플래그 (기본값 true)
    public static boolean isContinue(Context context) {
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            return settings.getBoolean("Continue",true);
        }
    }

    /**
     * Unlike setNew, this writes whatever value is given, so the flag can be switched in both
     * directions.
     */
    public static void setContinue(Context context,boolean val) {
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            settings.edit().putBoolean("Continue", val).commit();
        }
    }

    private static final String PREFS_KEY_GID = "gid";
    /**
     * The string is stored as given; getGid returns the empty string when nothing has been stored.
     */
    public static void setGid(Context context, String val) {
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            settings.edit().putString(PREFS_KEY_GID, val).commit();
        }
    }
    public static String getGid(Context context) {
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            return settings.getString(PREFS_KEY_GID, "");
        }
    }

    // 방문횟수
    private static final String PREFS_KEY_VISITCNT = "visitcnt";
    public static void setVisitcnt(Context context, int val){
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            settings.edit().putInt(PREFS_KEY_VISITCNT, val).commit();
        }
    }
    public static int getVisitcnt(Context context)  {
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            // Returns 1 when no count is stored, so counting starts at 1 rather than 0.
            return settings.getInt(PREFS_KEY_VISITCNT, 1);
        }
    }

    // 현재 재생리스트 저장
    public static final String PREFS_KEY_PLAY_LIST = "PREFS_KEY_PLAY_LIST";
    public static void setPlaylist(Context context, List<SaveYouTube> playlist) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();

            SharedPreferences settings = BebePreference.getSharedPreferences(context);

            // The removal is queued with apply(), and the following commit() writes the new string
            // under the same key, so the key ends up holding the new JSON.
            settings.edit().remove(PREFS_KEY_PLAY_LIST).apply();

            // An empty list is stored as "[]", which getPlaylist reads back as an empty list
            // rather than through its empty-string default.
            String jsonText = gson.toJson(playlist);
            settings.edit().putString(PREFS_KEY_PLAY_LIST, jsonText).commit();
        }
    }

    public static List<SaveYouTube> getPlaylist(Context context) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();

            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            List<SaveYouTube> atList;

            String _return = settings.getString(PREFS_KEY_PLAY_LIST, "");
            if (_return.equals(""))
                return new ArrayList<SaveYouTube>() ;
            else {
                // Deserializes into an ArrayList of SaveYouTube, matching JSON names to that
                // class's fields.
                Type listType = new TypeToken<ArrayList<SaveYouTube>>() {
                }.getType();
                atList = gson.fromJson(_return, listType);
                return atList;
            }
        }
    }

    // 서비스 가이드 표시 여부 설정값
    private static final String PREFS_GUIDE = "guideyn";
    public static void setGuide(Context context, Boolean bool){
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            // The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
            settings.edit().putBoolean(PREFS_GUIDE, bool).commit();
        }
    }

    public static Boolean getGuide(Context context)  {
        synchronized (mPrefsLock) {
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            // Defaults to true, so the guide counts as shown until false has been stored through
            // setGuide.
            return settings.getBoolean(PREFS_GUIDE, true);
        }
    }

    // 환경설정 데이터(SetModel)를 json으로 바꿔서 저장
    public static void setSetting(Context context,String key, SetModel data) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            // The caller-chosen key lets several SetModel values share the file; a key equal to
            // one of the fixed keys above would overwrite that entry.
            String jsonText = gson.toJson(data);
            settings.edit().putString(key, jsonText).commit();
        }
    }
    public static SetModel getSetting(Context context, String key) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();
            // Built before the lookup and returned when the key is absent; a stored value replaces
            // it whole, with no merging of fields.
            SetModel alist = new SetModel(false, false, "date");
            SharedPreferences settings = BebePreference.getSharedPreferences(context);
            String _return = settings.getString(key, "");
            if (_return.equals(""))
                return alist;
            else {
                // If the stored string is the JSON literal null, fromJson returns null and so does
                // this method.
                alist = gson.fromJson(_return, SetModel.class);
                return alist;
            }
        }
    }
}
