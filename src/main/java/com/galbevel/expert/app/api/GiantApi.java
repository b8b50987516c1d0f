/*
 * Declares the backend HTTP endpoints as Retrofit calls: POST methods send a request object as a
 * JSON body, and GET methods pass token, userId and expertId as query parameters. Each method
 * returns an unexecuted Call that the caller runs, for example with enqueue() as LoginActivity
 * does. Every response type extends BaseRsp, so callers check getCode() == 200 before reading
 * data. The experience/ GET method carries no token parameter, unlike its expert/ counterpart.
 */
package com.galbevel.expert.app.api;

import com.galbevel.expert.app.model.BaseListRsp;
import com.galbevel.expert.app.model.BaseRsp;
import com.galbevel.expert.app.model.ExpertAddReq;
import com.galbevel.expert.app.model.ExpertListRsp;
import com.galbevel.expert.app.model.ExpertMsgReq;
import com.galbevel.expert.app.model.ExpertMsgRsp;
import com.galbevel.expert.app.model.FeedbackReq;
import com.galbevel.expert.app.model.FeedbackRsp;
import com.galbevel.expert.app.model.UserLoginRsp;
import com.galbevel.expert.app.model.entity.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 后台接口
 */
public interface GiantApi {
    /**
     * 未登录（体验）时使用的用户 id
     */
    Long DEFAULT_USER_ID = -1L;

    /**
     * The User body carries the phone and pwd set by LoginActivity, and a successful reply returns
     * the token and userId that later calls send back.
     */
    @POST("user/login")
    Call<UserLoginRsp> userLogin(@Body User user);

    @POST("user/register")
    Call<BaseRsp> userRegister(@Body User user);

    @POST("user/logout")
    Call<BaseRsp> userLogout(@Body User user);

    @GET("experience/experts")
    Call<ExpertListRsp> experienceExperts();

    @POST("experience/consult")
    Call<ExpertMsgRsp> experienceConsult(@Body ExpertMsgReq req);

    @POST("expert/consult")
    Call<ExpertMsgRsp> userConsult(@Body ExpertMsgReq req);

    /**
     * Returns the same list shape as expertQuestional but without a token, for the trial mode that
     * uses DEFAULT_USER_ID.
     */
    @GET("experience/questional")
    Call<BaseListRsp> experienceQuestional(@Query("userId") Long userId, @Query("expertId") Long expertId);

    @GET("expert/questional")
    Call<BaseListRsp> expertQuestional(@Query("token") String token, @Query("userId") Long userId,
                                       @Query("expertId") Long expertId);

    @POST("chat/helpful")
    Call<BaseRsp> chatHelpful(@Body FeedbackReq req);

    @GET("feedback/tags")
    Call<FeedbackRsp> tagList(@Query("token") String token, @Query("userId") Long userId, @Query("type") int type);

    @POST("feedback/app")
    Call<BaseRsp> appFeedback(@Body FeedbackReq req);

    @POST("feedback/expert")
    Call<BaseRsp> expertFeedback(@Body FeedbackReq req);

    /**
     * contractAdd and contractRemove share ExpertAddReq, so the same token, userId and expertId
     * triple identifies the contact in both directions.
     */
    @POST("contract/add")
    Call<BaseRsp> contractAdd(@Body ExpertAddReq req);

    @POST("contract/remove")
    Call<BaseRsp> contractRemove(@Body ExpertAddReq req);

    @GET("contract/list")
    Call<ExpertListRsp> contractList(@Query("token") String token, @Query("userId") Long userId);

    /**
     * number is sent as a string query value, so leading zeros are kept.
     */
    @GET("expert/search")
    Call<ExpertListRsp> expertSearch(@Query("token") String token, @Query("userId") Long userId,
                                     @Query("number") String number);
}
