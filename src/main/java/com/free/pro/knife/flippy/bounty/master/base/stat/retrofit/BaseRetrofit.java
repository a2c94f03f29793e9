/*
 * Lazily creates the single Retrofit client for the game backend and returns that same instance on
 * every call. Its address comes from a string resource, and responses are converted from JSON with
 * Gson.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.retrofit;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;

import free.pro.knife.flippy.bounty.master.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the game's backend, at the address of the stat_base_url setting.
 */
public class BaseRetrofit {

    private static Retrofit sStatisticsRetrofit;

    public static synchronized Retrofit getStatisticsRetrofit() {
        // The check runs inside a synchronized static method, so concurrent first callers get the
        // same client. The app context must be available by then.
        if (sStatisticsRetrofit == null) {
            sStatisticsRetrofit = new Retrofit.Builder()
                    .baseUrl(LuckyKnifeApp.getAppContext().getString(R.string.stat_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sStatisticsRetrofit;
    }
}
