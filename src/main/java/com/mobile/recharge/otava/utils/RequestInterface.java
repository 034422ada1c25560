/*
 * Describes three GET endpoints of the recharge backend for Retrofit. Each returns the raw
 * ResponseBody, so callers parse the reply themselves, and each sends ApiAuthKey as a query
 * parameter. The leading slash makes every path resolve from the host root of the base URL.
 */
package com.mobile.recharge.otava.utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestInterface {

    @GET("/ReCharge/bbpsmobikwik.asmx/BillFetchAPI?")
    Call<ResponseBody> BillFetchAPI(@Query("servicename") String servicename,
                                    @Query("accountNumber") String accountNumber,
                                    @Query("extraparameter") String extraparameter,
                                    @Query("ApiAuthKey") String ApiAuthKey);


    @GET("/ReCharge/androidapi.asmx/ServiceInUseList?")
    Call<ResponseBody> getserviceList(@Query("MobileNo") String MobileNo,
                                      @Query("PinNo") String PinNo,
                                      @Query("ApiAuthKey") String ApiAuthKey);

    /**
     * message is marked encoded, so Retrofit puts it into the URL as given without
     * percent-encoding it; the caller must encode it first.
     */
    @GET("/ReCharge/APIs.aspx")
    Call<ResponseBody> Do_Recharge(@Query("Mob") String Mob,
                                   @Query(value = "message", encoded = true) String message,
                                   @Query("source") String source,
                                   @Query("ApiAuthKey") String ApiAuthKey);


}
