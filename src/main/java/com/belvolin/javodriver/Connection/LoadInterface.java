/*
 * Declares the Retrofit endpoints the driver app calls. Each returns a raw ResponseBody that
 * callers read and parse themselves, as Select_Vehicle_Adapter does with GetProfile and updateCar,
 * checking a "status" field. Paths are relative to the base URL of the Retrofit instance that
 * builds this interface. Almost every argument travels as a @Query value in the URL, even on POST
 * calls. Only password values and file parts go in the request body, as form fields or multipart
 * parts.
 */
package com.belvolin.javodriver.Connection;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * signup is multipart: the password is a RequestBody part named "password", and pic1 to pic4 are
 * file parts that carry their own names. Login is form-encoded, so its password is the only body
 * field, and all other values go in the query.
 */
public interface LoadInterface {

    //Sign_Up
    @Multipart
    @POST("signup")
    Call<ResponseBody> signup(
            @Query("username") String username,
            @Query("email") String email,
            @Query("mobile") String mobile,
            @Part("password") RequestBody password,
            @Query("type") String type,
            @Query("vehicle") String vehicle,
            @Query("car_id") String car_id,
            @Query("registration_no") String registrationNo,
            @Query("model") String modal,
            @Query("color") String color,
            @Query("lic_number") String lincence_number,
            @Query("register_id") String register_id,
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("driver_type") String driverType,
            @Part MultipartBody.Part pic1,
            @Part MultipartBody.Part pic2,
            @Part MultipartBody.Part pic3,
            @Part MultipartBody.Part pic4);


    //Login
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> Login(

            @Query("email") String email,
            @Field("password") String password,
            @Query("register_id") String register_id,
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("type") String type


    );

    /**
     * The user id goes in the query, while the old and new passwords are sent as form fields.
     */
    @FormUrlEncoded
    @POST("change_password")
    Call<ResponseBody> changepassword(
            @Query("user_id") String user_id,
            @Field("old_password") String old_password,
            @Field("password") String password);


    /**
     * Has no body parameters, so the POST sends only the email query value.
     */
    @POST("forget_password")
    Call<ResponseBody> forgetpassword(
            @Query("email") String email
    );

    /**
     * One file part, pic1; every text field is sent in the query string.
     */
    @Multipart
    @POST("update_profile")
    Call<ResponseBody> UpdateProfile(

            @Query("user_id") String user_id,
            @Query("username") String username,
            @Query("email") String email,
            @Query("mobile") String mobile,
            @Query("car_id") String car_id,
            @Part MultipartBody.Part pic1);


    /**
     * Coordinates are strings, so callers choose their text format.
     */
    @GET("update_location")
    Call<ResponseBody> UpdateLocation(
            @Query("user_id") String userId,
            @Query("lat") String lat,
            @Query("lon") String lon);

    @GET("user_logout")
    Call<ResponseBody> logout(
            @Query("user_id") String user_id
    );


    /**
     * Select_Vehicle_Adapter maps a status-"1" reply into GetProfile_Response to read the car
     * image.
     */
    @GET("get_profile")
    Call<ResponseBody> GetProfile(
            @Query("user_id") String user_id
    );

    /**
     * Sets the driver's availability with driver_id and available_status.
     */
    @GET("update_driver_status")
    Call<ResponseBody> driverstatus(
            @Query("driver_id") String driver_id,
            @Query("available_status") String available_status
    );

    /**
     * Records the pickup point and time for a request.
     */
    @GET("update_pic_lat_lon")
    Call<ResponseBody> piclatlong(
            @Query("request_id") String request_id,
            @Query("pickup_lat") String pickup_lat,
            @Query("pickup_lon") String pickup_lon,
            @Query("pickup_time") String pickup_time
    );

    /**
     * Records the drop point for a request along with the distance, drop address, time and vehicle
     * type.
     */
    @GET("update_drop_lat_lon")
    Call<ResponseBody> droplatlong(
            @Query("request_id") String request_id,
            @Query("dropoff_lat") String dropoff_lat,
            @Query("dropoff_lon") String dropoff_lon,
            @Query("km") String km,
            @Query("drop_address") String drop_address,
            @Query("drop_time") String drop_time,
            @Query("vehicle_type") String vehicle_type
    );


    /**
     * Takes only a type; car_list_again below also sends a car_id.
     */
    @GET("car_list")
    Call<ResponseBody> VehicleList(
            @Query("type") String type
    );


    @GET("get_request_details")
    Call<ResponseBody> GetUserList(
            @Query("request_id") String request_id);

    /**
     * Asks for a new fare estimate from a request id, distance in km and vehicle type.
     */
    @GET("estimate_fare_again")
    Call<ResponseBody> estimate_Again(
            @Query("request_id") String request_id,
            @Query("km") String km,
            @Query("vehicle_type") String vehicle_type);

    /**
     * Sends a total amount for a request.
     */
    @GET("update_request_amount")
    Call<ResponseBody> update_amount(
            @Query("request_id") String request_id,
            @Query("total_amount") String total_amount);

    /**
     * Uses the same three query names as change_driver_status below; only the path differs.
     */
    @GET("accept_request")
    Call<ResponseBody> AcceptRide(
            @Query("request_id") String request_id,
            @Query("accept_driver_id") String accept_driver_id,
            @Query("status") String status);


    @GET("change_driver_status")
    Call<ResponseBody> changeDriverstatus(
            @Query("request_id") String request_id,
            @Query("accept_driver_id") String accept_driver_id,
            @Query("status") String status);


    /**
     * This and the next two endpoints each take only driver_id and return completed orders,
     * ongoing orders and the incentive list, in that order.
     */
    @GET("get_driver_complete_order")
    Call<ResponseBody> previouslist(
            @Query("driver_id") String driver_id
    );

    @GET("get_driver_ongoing_order")
    Call<ResponseBody> futurelist(
            @Query("driver_id") String driver_id
    );

    @GET("get_driver_insentive_list")
    Call<ResponseBody> insentiveList(
            @Query("driver_id") String driver_id
    );


    /**
     * Verification keyed by user_id; varify_code further down is keyed by request_id instead.
     */
    @GET("varify_otp")
    Call<ResponseBody> OTPverify(
            @Query("user_id") String user_id,
            @Query("code") String code

    );
    /**
     * Sends the payment type for a request.
     */
    @GET("driver_payment_status")
    Call<ResponseBody> paymentstatus(
            @Query("request_id") String request_id,
            @Query("payment_type") String payment_type

    );
    /**
     * A POST with no body: both ids go in the query. Select_Vehicle_Adapter calls it when a car
     * row is tapped.
     */
    @POST("update_driver_car")
    Call<ResponseBody> updateCar(
            @Query("driver_id") String driver_id,
            @Query("car_id") String car_id

    );
    @GET("get_accepted_request")
    Call<ResponseBody> CheckStatus(
            @Query("driver_id") String driver_id

    );
    /**
     * Takes no parameters.
     */
    @GET("get_training_list")
    Call<ResponseBody> tranninglist();
    @GET("car_list_again")
    Call<ResponseBody> car_list_again(
            @Query("type") String type,
            @Query("car_id") String car_id
    );
    @GET("document_list")
    Call<ResponseBody> document_list(@Query("driver_id") String driver_id);

    /**
     * Six file parts with the driver id in the query; each part supplies its own field name.
     */
    @Multipart
    @POST("driver_document")
    Call<ResponseBody> update_document(

            @Query("driver_id") String driver_id,
            @Part MultipartBody.Part pic1,
            @Part MultipartBody.Part pic2,
            @Part MultipartBody.Part pic3,
            @Part MultipartBody.Part pic4,
            @Part MultipartBody.Part pic5,
            @Part MultipartBody.Part pic6);

    @GET("varify_code")
    Call<ResponseBody> OTPcode(
            @Query("request_id") String request_id,
            @Query("code") String code

    );

    /**
     * Sends a request id and a driver id to the rejectCall path.
     */
    @GET("rejectCall")
    Call<ResponseBody> rejectCall(
            @Query("request_id") String request_id,
            @Query("driver_id") String driver_id

    );

    /**
     * Looks up one car by its id.
     */
    @GET("get_car_details")
    Call<ResponseBody> get_car_details(@Query("car_id") String car_id);

    /**
     * Filters notifications by type and driver_type.
     */
    @GET("get_notification_list")
    Call<ResponseBody> get_notificaltion(
            @Query("type") String type,
            @Query("driver_type") String driver_type

    );

}
