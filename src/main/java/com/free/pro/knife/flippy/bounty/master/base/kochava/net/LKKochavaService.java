/*
 * Retrofit endpoint that posts an LKKochavaBean body to /track/kvquery.php and returns an untyped
 * result.
 */
package com.free.pro.knife.flippy.bounty.master.base.kochava.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LKKochavaService {
    @POST("/track/kvquery.php")
    Call<Object> getAttribution(@Body LKKochavaBean body);
}
