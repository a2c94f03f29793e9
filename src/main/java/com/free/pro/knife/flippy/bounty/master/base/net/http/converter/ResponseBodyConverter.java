/*
 * Retrofit converter that reads the whole response body as text, decrypts it with DesUtils when a
 * key is set, then parses the JSON with the given Gson adapter.
 */
package com.free.pro.knife.flippy.bounty.master.base.net.http.converter;

import android.text.TextUtils;

import com.free.pro.knife.flippy.bounty.master.base.util.DesUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    private final String mKey;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, String key) {
        this.adapter = adapter;
        mKey = key;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String content = value.string();
        // A null or empty key skips decryption. If decryption throws, the stack trace is printed
        // and the undecrypted text is parsed instead.
        if (!TextUtils.isEmpty(mKey)) {
            try {
                content = DesUtils.decrypt(content, mKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The finally block closes the body even when parsing throws.
        try {
            return adapter.fromJson(content);
        } finally {
            value.close();
        }
    }
}
