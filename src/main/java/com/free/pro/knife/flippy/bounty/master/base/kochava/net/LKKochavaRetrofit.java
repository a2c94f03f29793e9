/*
 * Builds one shared Retrofit client for the attribution endpoint the first time it is asked for,
 * and returns that same instance to every later caller. The base address comes from a string
 * resource read through the application context, and response bodies are parsed as JSON by Gson.
 */
package com.free.pro.knife.flippy.bounty.master.base.kochava.net;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;

import free.pro.knife.flippy.bounty.master.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the attribution query endpoint, at the address of the kochava_base_url setting.
 */
public class LKKochavaRetrofit {

    private static Retrofit sKochavaRetrofit;

    public static synchronized Retrofit getKochavaRetrofit() {
        // The method is synchronized, so two threads racing on the first call cannot each build a
        // client. LuckyKnifeApp's context must already be set by then.
        if (sKochavaRetrofit == null) {
            sKochavaRetrofit = new Retrofit.Builder()
                    .baseUrl(LuckyKnifeApp.getAppContext().getString(R.string.kochava_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sKochavaRetrofit;
    }
}
