/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service whose methods become requests
 * once a proxy is created from one of the ApiClient Retrofit instances. Every path is relative
 * with no leading slash, so Retrofit appends it to the path of that instance's base URL. The
 * interface mixes routes meant for different base URLs, so each method only works through a client
 * whose base URL serves that route. Arguments travel as query strings, form fields, multipart
 * parts, headers or Gson-serialized JSON bodies. Most bodies are typed Object, which Gson fills
 * with nested maps, lists, strings, numbers and booleans rather than model classes.
 */
package com.telrivan.rmutrlearnnext.rest;

import com.telrivan.rmutrlearnnext.json.Download;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiInterface {

    //Push Notiff
    @POST("api/v1/update_player_id?")
    Observable<Response<Object>> getPush(@Body JsonObject jsonElement);


    //login
    @FormUrlEncoded
    @POST("login_ad?")
    Observable<Response<Object>> getLogin(@Field("device") String device,
                                          @Field("username") String username,
                                          @Field("password") String password);

    // Ad login
    @FormUrlEncoded
    @POST("api/v1/login_ad?")
    Observable<Response<Object>> getLoginAD(@Query("device") String device,
                                            @Query("device_id") String device_id,
                                            @Field("username") String username,
                                            @Field("password") String password);

    // Ad login
    @FormUrlEncoded
    @POST("Login/api/v1/Login/AD?")
    Observable<Response<Object>> getLoginPhyathaiAD(@Field("username") String username,
                                                    @Field("password") String password,
                                                    @Field("uuid") String uuid,
                                                    @Field("device") String device,
                                                    @Field("version") String version,
                                                    @Field("manufacturer") String manufacturer,
                                                    @Field("platform") String platform,
                                                    @Field("appVersion") String appVersion,
                                                    @Field("isVirtual") String isVirtual,
                                                    @Field("serial") String serial);

    // Normal login
    @FormUrlEncoded
    @POST("Login/api/v1/login_ad?")
    Observable<Response<Object>> getLoginPhyathaiNormal(@Field("username") String username,
                                                        @Field("password") String password,
                                                        @Field("uuid") String uuid,
                                                        @Field("device") String device,
                                                        @Field("version") String version,
                                                        @Field("manufacturer") String manufacturer,
                                                        @Field("platform") String platform,
                                                        @Field("appVersion") String appVersion,
                                                        @Field("isVirtual") String isVirtual,
                                                        @Field("serial") String serial);

    // Verify token
    @GET("VerifyToken/api/v1/status?")
    Observable<Response<Object>> getVerifyToken(@Header("Authorization") String Authorization);

    // Force change password
    @FormUrlEncoded
    @POST("Login/api/v1/ForceChangePassword?")
    Observable<Response<Object>> getForceChangePassword(@Field("email") String email,
                                                        @Field("tempPassword") String tempPassword,
                                                        @Field("newPassword") String newPassword);


// Reset password
    @FormUrlEncoded
    @POST("Login/api/v1/ResetPassword?")
    Observable<Response<Object>> getResetPassword(@Field("email") String email);

    //Profiling
// get profiling
    @GET("Profiling/api/v1/Profile/Get?")
    Observable<Response<Object>> getProfiling(@Header("Authorization") String Authorization,
                                              @Query("id") String id);

    // Update profiling
@Multipart
@POST("Profiling/api/v1/Profile/Update?")
Observable<Response<Object>> getProfileUpdate(@Header("Authorization") String Authorization,
                                              @Part MultipartBody.Part file,
                                              @Part("Email") RequestBody email,
                                              @Part("Password") RequestBody password);


    @Multipart
    @POST("Profiling/api/v1/Profile/Update?")
    Observable<Response<Object>> getProfileUpdateNew(@Header("Authorization") String Authorization,
                                                     @Part MultipartBody.Part file,
                                                     @Part("Email") RequestBody Email,
                                                     @Part("Password") RequestBody Password);

    @Multipart
    @POST("Profiling/api/v1/Profile/Update?")
    Observable<Response<Object>> getProfileUpdateNotImg(@Header("Authorization") String Authorization,
                                                     @Part("Email") RequestBody Email,
                                                     @Part("Password") RequestBody Password);

    //register
    @FormUrlEncoded
    @POST("create_user?")
    Observable<Response<Object>> getRegister(@Query("device") String device,
                                             @Query("device_id") String device_id,
                                             @Query("email") String email,
                                             @Field("password") String password,
                                             @Query("first_name") String first_name,
                                             @Query("last_name") String last_name,
                                             @Query("company") String company,
                                             @Query("position") String position,
                                             @Query("gender") String gender,
                                             @Query("contact_number") String contact_number);


    //forgot from password
    @GET("forgot?")
    Observable<Response<Object>> getForgot(@Query("device") String device,
                                           @Query("email") String email);


    //show limita
    @GET("get_product_main_list?")
    Observable<Response<Object>> getProductMainList(@Query("device") String device,
                                                    @Query("token") String token);


    //show tab slide
    @GET("get_product_category_list?")
    Observable<Response<Object>> getProductCategory(@Query("device") String device,
                                                    @Query("token") String token,
                                                    @Query("product_main_aid") String product_main_aid,
                                                    @Query("order_by") String order_by);

    //    //show Search Advance
    @GET("get_product_list?")
    Observable<Response<Object>> getSearchAdvance(@Query("device") String device,
                                                  @Query("product_main_aid") String product_main_aid,
                                                  @Query("search_in") String search_in,
                                                  @Query("order_by") String order_by,
                                                  @Query("type") String type,
                                                  @Query("keyword") String keyword,
                                                  @Query("token") String token,
                                                  @Query("limit_start") String limit_start,
                                                  @Query("no_record") String no_record,
                                                  @Query("show_option") String show_option);

    // Get Search
    @GET("search_all?")
    Observable<Response<Object>> getSearch(@Query("device") String device,
                                           @Query("token") String token,
                                           @Query("keyword") String keyword,
                                           @Query("search_in") String search_in,
                                           @Query("order_by") String order_by,
                                           @Query("limit_start") String limit_start,
                                           @Query("no_record") String no_record,
                                           @Query("show_option") String show_option);

    // Get New Search
    @GET("search_all?")
    Observable<Response<Object>> getNewSearch(@Query("device") String device,
                                              @Query("product_main_aid") String product_main_aid,
                                              @Query("search_in") String search_in,
                                              @Query("search_option") String search_option,
                                              @Query("order_by") String order_by,
                                              @Query("keyword") String keyword,
                                              @Query("token") String token,
                                              @Query("limit_start") String limit_start,
                                              @Query("no_record") String no_record,
                                              @Query("show_option") String show_option);

    // Get ISBN
    @GET("search_isbn?")
    Observable<Response<Object>> getSearchISBN(@Query("device") String device,
                                               @Query("product_main_aid") String product_main_aid,
                                               @Query("search_in") String search_in,
                                               @Query("order_by") String order_by,
                                               @Query("keyword") String keyword,
                                               @Query("token") String token,
                                               @Query("limit_start") String limit_start,
                                               @Query("no_record") String no_record,
                                               @Query("show_option") String show_option);

    //show Search Scan QR
    @GET("search_isbn?")
    Observable<Response<Object>> getSearchQRCode(@Query("device") String device,
                                                 @Query("token") String token,
                                                 @Query("keyword") String keyword,
                                                 @Query("limit_start") String limit_start,
                                                 @Query("no_record") String no_record);


    //show GetShelf
    @GET("get_mybookshelf?")
    Observable<Response<Object>> getShelf(@Query("device") String device,
                                          @Query("token") String token);


    //show GetShelf Video
    @GET("get_mybookshelf_vdo?")
    Observable<Response<Object>> getShelfVdo(@Query("device") String device,
                                             @Query("token") String token);

    //show AddShelf Video
    @GET("add_vdo_to_mybookshelf?")
    Observable<Response<Object>> getAddVdoShelf(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("type") String type,
                                                @Query("parent_aid") String parent_aid);

    //show DeleteShelf Video
    @GET("remove_vdo_from_mybookshelf?")
    Observable<Response<Object>> getDeleteShelfVdo(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("type") String type,
                                                   @Query("parent_aid") String parent_aid);

    //show contact Email
    @GET("contact/get_contact_email?")
    Observable<Response<Object>> getContactEmail(@Query("device") String device);

    //show Help
    @GET("ads/get_ads_by_category_cid?")
    Observable<Response<Object>> getHelp(@Query("device") String device,
                                         @Query("category_cid") String category_cid);

    //show Reward Category
    @GET("reward/get_reward_category_list?")
    Observable<Response<Object>> getRewardsCategory(@Query("device") String device,
                                                    @Query("token") String token);

    //show Reward List
    @GET("reward/get_reward_list?")
    Observable<Response<Object>> getRewardsList(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("order_by") String order_by,
                                                @Query("reward_category_aid") String reward_category_aid,
                                                @Query("limit_start") String limit_start,
                                                @Query("no_record") String no_record);

    //show Reward Detail
    @GET("reward/get_reward_detail?")
    Observable<Response<Object>> getRewardsDetail(@Query("device") String device,
                                                  @Query("token") String token,
                                                  @Query("reward_aid") String reward_aid);

    //show Reward Redeem
    @GET("reward/redeem_reward?")
    Observable<Response<Object>> getRedeem(@Query("device") String device,
                                           @Query("token") String token,
                                           @Query("reward_aid") String reward_aid);

    //show Reward Redemption History
    @GET("reward/get_redemption_history_list?")
    Observable<Response<Object>> getRedemptionHistory(@Query("device") String device,
                                                      @Query("token") String token);

    //show Reward History
    @GET("reward/get_activity_history_list?")
    Observable<Response<Object>> getRewardsHistory(@Query("device") String device,
                                                   @Query("token") String token);

    // Show Popular
    @GET("news/get_list_popular?")
    Observable<Response<Object>> getPopularList(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("uid") String uid,
                                                @Query("total_load") String total_load);

    //show Recommended
    @GET("news/get_list_recommended?")
    Observable<Response<Object>> getRecommendList(@Query("device") String device,
                                                  @Query("token") String token,
                                                  @Query("uid") String uid,
                                                  @Query("total_load") String total_load);

    //    //show LISTNEWS Relate
    @GET("news/get_news?")
    Observable<Response<Object>> getNewsList(@Query("device") String device,
                                             @Query("token") String token,
                                             @Query("uid") String uid,
                                             @Query("category_aid") String category_aid);

    // SHOW Search News
    @GET("news/get_news?")
    Observable<Response<Object>> getSearchNewsList(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("keyword") String keyword,
                                                   @Query("page") String page,
                                                   @Query("total_load") String total_load);

    //    //show NEWSTALKTOWN
    @GET("news/get_list_talk_of_the_town?")
    Observable<Response<Object>> getTalkTownList(@Query("device") String device,
                                                 @Query("token") String token,
                                                 @Query("uid") String uid,
                                                 @Query("total_load") String total_load);

    // Show NewsCategory
    @GET("news/get_all_categories?")
    Observable<Response<Object>> getNewsCategory(@Query("device") String device,
                                                 @Query("token") String token,
                                                 @Query("uid") String uid);

    // show EVENTNEWS
    @GET("news/get_news_events?")
    Observable<Response<Object>> getEventsList(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("uid") String uid,
                                               @Query("category_aid") String category_aid);

    // NewsDetail
    @GET("news/get_news_detail?")
    Observable<Response<Object>> getNewsDetail(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("news_aid") String news_aid);

//    LIKENEWS
    @GET("news/wow_news?")
    Observable<Response<Object>> getWowNews(@Query("device") String device,
                                            @Query("token") String token,
                                            @Query("news_aid") String news_aid,
                                            @Query("status") String status);

    // show CheerNews
    @GET("news/cheer_news?")
    Observable<Response<Object>> getCheerNews(@Query("device") String device,
                                              @Query("token") String token,
                                              @Query("news_aid") String news_aid,
                                              @Query("status") String status);

    // Thank News
    @GET("news/thanks_news?")
    Observable<Response<Object>> getThankNews(@Query("device") String device,
                                              @Query("token") String token,
                                              @Query("news_aid") String news_aid,
                                              @Query("status") String status);


    // Get New Comment NEW
    @GET("news/get_comments?")
    Observable<Response<Object>> getCommentNewsList(@Query("device") String device,
                                                    @Query("token") String token,
                                                    @Query("news_aid") String news_aid);

    // Wow Comment NEW
    @GET("news/wow_comment?")
    Observable<Response<Object>> getWowComment(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("comment_aid") String comment_aid,
                                               @Query("status") String status);

    // Add Comment NEW
    @GET("news/add_comment?")
    Observable<Response<Object>> getAddCommentNews(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("news_aid") String news_aid,
                                                   @Query("comment") String comment);

    @FormUrlEncoded
    @POST("news/add_news?")
    Observable<Response<Object>> getAddNews(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("title") String title,
                                                   @Query("category") String category,
                                                   @Field("cover_img_base64_string") String img,
                                                   @Query("description") String description);

    /**
     * Same path as getAddNews, but sent as a GET with every value, the image string included, in
     * the query string and with no request body. Each character of img that is not URL-safe is
     * percent-encoded, so the URL grows with the image size. Passing null for img removes that
     * parameter from the URL entirely. The request then carries only the text fields.
     */
    @GET("news/add_news?")
    Observable<Response<Object>> getAddNewsText(@Query("device") String device,
                                                          @Query("token") String token,
                                                          @Query("title") String title,
                                                          @Query("category") String category,
                                                          @Query("cover_img_base64_string") String img,
                                                          @Query("description") String description);


    //Register Push Notiff
    @GET("device/register_device?")
    Observable<Response<Object>> getRegisterPush(@Query("device") String device,
                                                 @Query("device_id") String device_id,
                                                 @Query("device_token") String device_token,
                                                 @Query("user_aid") String user_aid,
                                                 @Query("jwt") String jwt);


    //UserShelf
    //show AddShelf
    @GET("add_book_to_mybookshelf?")
    Observable<Response<Object>> getAddShelf(@Query("device") String device,
                                             @Query("token") String token,
                                             @Query("type") String type,
                                             @Query("copy_id") String copy_id);

    //show DeleteShelf
    @GET("remove_book_from_mybookshelf?")
    Observable<Response<Object>> getDeleteShelf(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("type") String type,
                                                @Query("copy_id") String copy_id);

    //show DetailShelf
    @GET("request_download?")
    Observable<Response<Download>> getShelfRequest(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("copy_id") String copy_id,
                                                   @Query("type") String type);

    //show ProductDetail
    @GET("get_product_detail?")
    Observable<Response<Object>> getDetail(@Query("device") String device,
                                           @Query("token") String token,
                                           @Query("type") String type,
                                           @Query("id") String id);

    //show GetReviewList
    @GET("get_review_list?")
    Observable<Response<Object>> getReviewList(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("type") String type,
                                               @Query("id") String id,
                                               @Query("order_by") String order_by,
                                               @Query("no_record") String no_record);


    //show ReserveList Ori Main
    @GET("get_my_reserve_list?")
    Observable<Response<Object>> getReserveList(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("type") String type); //main_book


    //show ReserveListmybookshelf
    @GET("get_my_reserve_list?")
    Observable<Response<Object>> getReserveListCheck(@Query("device") String device,
                                                     @Query("token") String token);

    //show ReserveList MAIN
    @GET("product/get_my_reserve_list?")
    Observable<Response<Object>> getReserveAndBorrow_Return(@Query("device") String device,
                                                            @Query("token") String token,
                                                            @Query("type") String type,
                                                            @Query("product_main_aid") String product_main_aid);

    //reserveBook Main
    @GET("product/reserve_product?")
    Observable<Response<Object>> getReserveBook(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("type") String type,
                                                @Query("copy_aid") String copy_aid);

    //show cancelReserve Main
    @GET("product/cancel_my_reserve?")
    Observable<Response<Object>> getCancelReserveBook(@Query("device") String device,
                                                      @Query("token") String token,
                                                      @Query("type") String type,
                                                      @Query("copy_aid") String copy_aid);

    //reserveBook
    @GET("reserve_product?")
    Observable<Response<Object>> getReserve(@Query("device") String device,
                                            @Query("token") String token,
                                            @Query("type") String type,
                                            @Query("copy_aid") String copy_aid);

    //show cancelReserve
    @GET("cancel_my_reserve?")
    Observable<Response<Object>> getCancelReserve(@Query("device") String device,
                                                  @Query("token") String token,
                                                  @Query("type") String type,
                                                  @Query("copy_aid") String copy_aid);

    //show confirmReserve
    @GET("confirm_my_reserve?")
    Observable<Response<Object>> getconfirmReserve(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("type") String type,
                                                   @Query("copy_aid") String copy_aid,
                                                   @Query("confirm_code") String confirm_code,
                                                   @Query("product_type_aid") String product_type_aid);

    //show AddReview
    @GET("add_review?")
    Observable<Response<Object>> getReview(@Query("device") String device,
                                           @Query("token") String token,
                                           @Query("type") String type,
                                           @Query("id") String id,
                                           @Query("point") String point,
                                           @Query("description") String description);

    //show Request Login
    @GET("request_login?")
    Observable<Response<Object>> getRequestLogin(@Query("device") String device,
                                                 @Query("username") String username);

    //show ForGotPassword
    @FormUrlEncoded
    @POST("change_password?")
    Observable<Response<Object>> getChangePassword(@Query("device") String device,
                                                   @Field("password") String password,
                                                   @Query("email") String email,
                                                   @Query("code") String code);

    //show PointRemain
    @GET("reward/get_point_remain?")
    Observable<Response<Object>> getPointRemain(@Query("device") String device,
                                                @Query("token") String token);

    //show History
    @GET("get_history?")
    Observable<Response<Object>> getHistory(@Query("device") String device,
                                            @Query("token") String token);


    //show Preview Request
    @GET("request_files_for_preview?")
    Observable<Response<Object>> getRequestPreview(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("copy_id") String copy_id,
                                                   @Query("type") String type);



    //SCAN Borrow
    //show Main Scan
    @GET("transaction/make_transaction?")
    Observable<Response<Object>> getScanBorrow(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("type") String type,
                                               @Query("barcode") String barcode,
                                               @Query("confirm_action") String confirm_action,
                                               @Query("confirm_code") String confirm_code);


    /**
     * Lists the user's borrow and return transactions, identified only by device and token. Unlike
     * getReserveAndBorrow_Return, it takes no type or product_main_aid filter, so any narrowing
     * happens on the caller's side. The path sits under transaction/, next to the route
     * getScanBorrow uses.
     */
    @GET("transaction/get_my_transaction_list?")
    Observable<Response<Object>> getBorrow_Return(@Query("device") String device,
                                                  @Query("token") String token);

    /**
     * Renews a loan as a GET. The type and copy_aid parameters pick the item in the same way
     * getReserveBook and getCancelReserveBook do, and the path sits under product/ like theirs.
     * Because every value is in the query string, a null type or copy_aid is dropped from the URL.
     */
    @GET("product/renew_transaction?")
    Observable<Response<Object>> getRenew(@Query("device") String device,
                                          @Query("token") String token,
                                          @Query("type") String type,
                                          @Query("copy_aid") String copy_aid);



    //Script
    @GET("RMUTR_elearning.json?")
    Observable<Response<Object>> getScript();


    //Get Mycourses
    @POST("api/v1/user/getYourCourses?")
    Observable<Response<Object>> getYourCourses(@Body JsonObject jsonElement);

    //Get Course_Category
    @POST("api/v1/category/getList?")
    Observable<Response<Object>> getCourseCategory(@Body JsonObject jsonElement);

    //Get Current User Courses
    @POST("api/v1/user/getStudentCourse?")
    Observable<Response<Object>> getMyCourse(@Body JsonObject jsonElement);


    //Get Course_Detail
    @POST("api/v1/course/getCourse?")
    Observable<Response<Object>> getCourseDetail(@Header("Authorization") String Authorization,
                                                 @Body JsonObject jsonElement);


    //Get ShelfCourses
    @POST("api/v1/user/getMyShelf?")
    Observable<Response<Object>> getMyShelfCourses(@Body JsonObject jsonElement);

    //Get ShelfPending
    @POST("api/v1/user/getMyShelfPending?")
    Observable<Response<Object>> getMyShelfPending(@Body JsonObject jsonElement);

    //Get ShelfCompleted
    @POST("api/v1/user/getMyShelfCompleted?")
    Observable<Response<Object>> getMyShelfCompleted(@Body JsonObject jsonElement);

    //Get ShelfHistory
    @POST("api/v1/user/getMyShelfHistory?")
    Observable<Response<Object>> getMyShelfHistory(@Body JsonObject jsonElement);

    //Get ShelfStudying
    @POST("api/v1/user/getMyShelfStudying?")
    Observable<Response<Object>> getMyShelfStudying(@Body JsonObject jsonElement);

    //Get DetailCourse
    @POST("api/v1/course/getList?")
    Observable<Response<Object>> getCourse_learning(@Body JsonObject jsonElement);

    /**
     * Chapter list request whose Authorization value is sent verbatim as the header. Any scheme
     * prefix the server expects must therefore already be in the string, because Retrofit adds
     * nothing to it. The JsonObject body is written by the Gson converter as application/json in
     * UTF-8. A null Authorization drops the header instead of sending it empty.
     */
    @POST("api/v1/chapter/getList?")
    Observable<Response<Object>> getChapter(@Header("Authorization") String Authorization,
                                            @Body JsonObject jsonElement);

    /**
     * Same header and body shape as getChapter, but posted to the getList2 route. The two methods
     * differ only in the server path they hit, and both decode into Object, so nothing on the
     * client side tells their responses apart.
     */
    @POST("api/v1/chapter/getList2?")
    Observable<Response<Object>> getList2(@Header("Authorization") String Authorization,
                                            @Body JsonObject jsonElement);

    /**
     * Posts only a JSON body, with no Authorization header, unlike getChapter and getCourseDetail.
     * Apart from the path, jsonElement is the only thing sent, so any user or course
     * identification has to be inside it.
     */
    @POST("api/v1/course/certificate/print?")
    Observable<Response<Object>> getCertificate(@Body JsonObject jsonElement);

    // Get Download
    @GET
    Observable<Response<ResponseBody>> getDownload(@Url String fileurl);

    //Get Quiz
    @POST("api/v1/quiz/start?")
    Observable<Response<Object>> getQuiz(@Body JsonObject jsonElement);

    //Submit Quiz
    @POST("api/v1/quiz/submit?")
    Observable<Response<Object>> getQuizSubmit(@Body JsonObject jsonElement);

    //Logout
    @POST("api/v1/logout?")
    Observable<Response<Object>> getLogout(@Body JsonObject jsonElement);

    //Point
    //Get Pints
    @POST("api/v1/user/getPoints?")
    Observable<Response<Object>> getPoints(@Body JsonObject jsonElement);

    //Get Register
    @POST("api/v1/course/joinCourse?")
    Observable<Response<Object>> getRegisterCourse(@Body JsonObject jsonElement);

    //Get Banner
    @GET("get_banner?")
    Observable<Response<Object>> getBanner(@Query("device") String device,
                                           @Query("token") String token);

    /**
     * Sends the jwt as a single application/x-www-form-urlencoded field, whereas the surrounding
     * e-learning calls post a JsonObject body. A null jwt drops the field and leaves an empty form
     * body.
     */
    @FormUrlEncoded
    @POST("api/v1/banner/getList?")
    Observable<Response<Object>> getBanner_learning(@Field("jwt") String jwt);

    //Get LoginSocial
    @GET("api/v1/login_social?")
    Observable<Response<Object>> getLoginSocial(@Query("device") String device,
                                                @Query("device_id") String device_id,
                                                @Query("social_type") String social_type,
                                                @Query("email") String email,
                                                @Query("token") String token,
                                                @Query("id") String id,
                                                @Query("name") String name,
                                                @Query("first_name") String first_name,
                                                @Query("last_name") String last_name,
                                                @Query("gender") String gender,
                                                @Query("link") String link,
                                                @Query("timezone") String timezone,
                                                @Query("updated_time") String updated_time,
                                                @Query("verified") String verified);

    /**
     * Social login request that puts device, device_id and email in the GET query string. It sends
     * far fewer values than getLoginSocial, which passes the full social profile.
     */
    @GET("api/v1/request_login_social?")
    Observable<Response<Object>> getRequestSocialLogin(@Query("device") String device,
                                                 @Query("device_id") String device_id,
                                                 @Query("email") String email);

    //Get Feedback
    @POST("api/v1/feedback/start?")
    Observable<Response<Object>> getFeedbackStart(@Body JsonObject jsonElement);

    /**
     * Posts feedback as JSON to the route next to getFeedbackStart. Both methods take the same
     * JsonObject body shape and differ only in path, so the contents of jsonElement are the only
     * thing that sets what each request carries.
     */
    @POST("api/v1/feedback/submit?")
    Observable<Response<Object>> getFeedbackSubmit(@Body JsonObject jsonElement);

    //Get TrackLearning
    @POST("api/v1/activity/activityViewer?")
    Observable<Response<Object>> getViewerVDO(@Body JsonObject jsonElement);

    //Get UserActivity
    @POST("api/v1/activity/userLearningActivity?")
    Observable<Response<Object>> getUserLearningActivity(@Body JsonObject jsonElement);
}
