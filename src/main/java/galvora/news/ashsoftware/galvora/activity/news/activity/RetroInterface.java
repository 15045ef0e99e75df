/*
 * Declares HTTP endpoints for Retrofit, each path given relative to the base URL of the Retrofit
 * instance that creates the interface. Most methods use the retrofit2 style: they return a
 * Call<String> whose raw body the caller parses, and the form-encoded ones send each map entry as
 * a form field. addFavorite and addBooking use the older retrofit package instead; they return
 * nothing and report through a Callback. NewsActivity uses getNews for its startup list.
 */
package galvora.news.ashsoftware.galvora.activity.news.activity;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;

public interface RetroInterface {



    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("registration_for_social_media.php")
    Call<String> register(@FieldMap Map<String, String> stringMap);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("registration_detail_social-media.php")
    Call<String> getRegistrationDetail(@FieldMap Map<String, String> stringMap);




    /**
     * A POST with no body; the reply comes back as a String.
     */
    @retrofit2.http.POST("category.php")
    Call<String> getCategory();

    @retrofit2.http.POST("all_exercise.php")
    Call<String> getAllExercise();

    /**
     * Unlike the other form calls, the values here are Integers; each is sent as its string form.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("exercise.php")
    Call<String> getExercise(@FieldMap Map<String, Integer> stringMap);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("get_favorite.php")
    Call<String> getFavorite(@FieldMap Map<String, String> stringMap);

    @retrofit2.http.POST("getKit.php")
    Call<String> getKitBag();


    @retrofit2.http.POST("getBodyMeasurment.php")
    Call<String> getBodyMeasurement();

    @retrofit2.http.POST("bodyPartName.php")
    Call<String> getBodyPartName();

    /**
     * Older-style asynchronous call: the fields are sent form-encoded, and the result arrives in
     * the Callback rather than as a return value.
     */
    @FormUrlEncoded
    @POST("/favorite.php")
    void addFavorite(@Field("uid") String u_id,
                     @Field("folder_id") String folderId,
                     @Field("image_name") String imageName,
                     Callback<Response> favoriteResponse

    );

    @FormUrlEncoded
    @POST("/booking.php")
    void addBooking(@Field("u_id") String u_id,
                    @Field("gym_name") String gym_name,
                    @Field("date") String date,
                    @Field("time") String time,
                    @Field("charges") String charges,
                    @Field("reference_number") String referenceNumber,
                    Callback<Response> bookingResponse

    );

    @retrofit2.http.POST("gym_main_details.php")
    Call<String> getGymDetails();

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("quick_book.php")
    Call<String> getAvailableGym(@FieldMap Map<String, String> stringMap);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("get_booking.php")
    Call<String> getBooking(@FieldMap Map<String, String> stringMap);

    @retrofit2.http.POST("getMembershipDetails.php")
    Call<String> getMembershipDetails();

    /**
     * The query string is fixed, so each call asks for the same source sorted by top;
     * NewsActivity.getDataDefault parses the String body.
     */
    @GET("v1/articles?source=bbc-news&sortBy=top&apiKey=YOUR_NEWSAPI_KEY")
    Call<String> getNews();

}
