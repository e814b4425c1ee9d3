/*
 * Sorts every Retrofit outcome into onSuccess or onError: a missing body reports the HTTP status
 * and message, a body whose code is not 200 reports its own code and msg, such as 404 with the
 * server's text, and a transport failure reports -1 with the exception message.
 */
package com.valrira.motormphysical.callback;

import com.valrira.motormphysical.baseclass.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T extends BaseResponse> implements Callback<T> {
    public static final int CODE_SUCCESS = 200;

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            onError(response.code(), response.message());
        } else if (body.getCode() != CODE_SUCCESS) {
            onError(body.getCode(), body.getMsg());
        } else {
            onSuccess(call, body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(-1, t.getMessage());
    }
}
