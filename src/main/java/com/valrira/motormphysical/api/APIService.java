/*
 * Retrofit declarations for the four home-screen requests; each path is resolved against the
 * client's base URL and each reply is wrapped in BaseResponse. Query parameters are appended in
 * declaration order, so getMobileHome(44, 1, 9) requests mobilehome?id=44&version=1&grade=9.
 */
package com.valrira.motormphysical.api;

import com.valrira.motormphysical.baseclass.BaseResponse;
import com.valrira.motormphysical.bean.LastVideoSeeData;
import com.valrira.motormphysical.bean.MobileHomeBean;
import com.valrira.motormphysical.bean.PersonalBean;
import com.valrira.motormphysical.bean.SubjectData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {
    @GET("personal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    @GET("lastvideosee")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();

    @GET("mobilehome")
    Call<BaseResponse<MobileHomeBean>> getMobileHome(@Query("id") int id, @Query("version") int version, @Query("grade") int grade);

    @GET("versions")
    Call<BaseResponse<SubjectData>> getVersions();
}
