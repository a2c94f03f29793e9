/*
 * Singleton that submits an email address together with the encrypted campaign parameter to the
 * statistics server and reports the result through EmailResponseListener. responseSucc is called
 * only for an HTTP 200 reply whose body reports success. A network failure, any other status code
 * or an unsuccessful body each call responseFail. A null listener is allowed and receives nothing.
 */
package com.free.pro.knife.flippy.bounty.master.base.netConfig;

import com.free.pro.knife.flippy.bounty.master.base.net.UserBean;
import com.free.pro.knife.flippy.bounty.master.base.stat.bean.ResponseDTO;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.BaseRetrofit;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.service.StatService;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LKEmailManager {

    private static Retrofit mStatRetrofit;
    private static LKEmailManager mInstance;
    /**
     * Holds the most recent listener, but each request's callback notifies the listener passed to
     * that call, so overlapping calls do not swap listeners.
     */
    private EmailResponseListener mListener;

    private LKEmailManager() {
        mStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
    }

    public static LKEmailManager getInstance() {
        if (mInstance == null) {
            synchronized (LKEmailManager.class) {
                if (mInstance == null) {
                    mInstance = new LKEmailManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns at once. The request is enqueued and its outcome arrives later through Retrofit's
     * callback.
     */
    public void email(String email, final EmailResponseListener listener) {
        mListener = listener;
        StatService statService = mStatRetrofit.create(StatService.class);
        Call<ResponseDTO> call = statService.email(UserBean.getCampaignMobileParm(), email);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable e) {
                if (null != listener) {
                    listener.responseFail();
                }
            }

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() == 200) {
                    LogUtil.d("shot", "onResponse success");
                    ResponseDTO responseDTO = response.body();
                    // Even with HTTP 200, isSuccess on the body decides between the two outcomes.
                    if (responseDTO.isSuccess()) {
                        if (null != listener) {
                            listener.responseSucc();
                        }
                        LogUtil.d("shot", "onResponse phare success :20000");
                    } else {
                        LogUtil.d("shot", "onResponse phare failure:" + responseDTO.getCode());
                        if (null != listener) {
                            listener.responseFail();
                        }
                    }
                } else {
                    LogUtil.d("shot", "onResponse fail");
                    if (null != listener) {
                        listener.responseFail();
                    }
                }

            }
        });
    }

    /**
     * Exactly one of the two methods is called for each request.
     */
    public interface EmailResponseListener {
        void responseSucc();

        void responseFail();
    }
}
