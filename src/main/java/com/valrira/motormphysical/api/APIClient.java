/*
 * Builds one Retrofit service lazily and keeps it in a static field, so every caller shares the
 * base URL read from the first context passed in; Gson turns the replies into the declared types.
 */
package com.valrira.motormphysical.api;

import android.content.Context;

import com.valrira.motormphysical.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    private static APIService service;

    public static APIService getService(Context context) {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return service;
    }
}
