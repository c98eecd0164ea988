/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime;
 * DownLoadRetrofitClient creates it with a Gson converter and an RxJava 3 call adapter. Each
 * method returns a cold Observable, so a request is sent only when it is subscribed, and each new
 * subscription sends it again. Every method but downloadFile wraps its payload in BaseResponse.
 * Request bodies are either prebuilt RequestBody objects or beans that the converter turns into
 * JSON, and query strings come from @Query or @QueryMap arguments.
 */
package com.midevia.major.net;

import com.midevia.major.base.BaseResponse;
import com.midevia.major.bean.BabyInfoBean;
import com.midevia.major.bean.DoctorTagBean;
import com.midevia.major.bean.HomeArticleBean;
import com.midevia.major.bean.HomeIconBean;
import com.midevia.major.bean.IncomeBean;
import com.midevia.major.bean.NotifyItemBean;
import com.midevia.major.bean.NotifyListBean;
import com.midevia.major.bean.PlanBabyBean;
import com.midevia.major.bean.ServiceBean;
import com.midevia.major.bean.ServiceLocateBean;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.bean.VersionInfoBean;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.entity.LoginEntity;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIService {

    // 登录
    @POST("/user/login")
    Observable<BaseResponse<LoginEntity>> login(@Body RequestBody body);

    // 外部登录
    @POST("/user/bindPhone")
    Observable<BaseResponse<Object>> bindPhone(@Query("phone") String phone, @Query("smsCode") String smsCode);

    // 退出登录
    @POST("/user/logout")
    Observable<BaseResponse<Object>> logout();

    // 版本信息
    @POST("/config/tAppVersion/list")
    Observable<BaseResponse<List<VersionInfoBean>>> getVersionInfo(@Body RequestBody body);

    // 绑定手机号
    @POST("/user/changePhone")
    Observable<BaseResponse<Object>> changePhone(@Body RequestBody body);

    // 更新专家信息
    @POST("/user/updateProfessorInfo")
    Observable<BaseResponse<Object>> updateProfessorInfo(@Body RequestBody body);

    // 专家详情
    @GET("/user/details")
    Observable<BaseResponse<UserInfoBean>> getUserDetail();

    // 省市区数据
    @GET("/profession/tUserAddress/findByUserId")
    Observable<BaseResponse<ServiceLocateBean>> getServiceLocate();

    // 保存更新服务地点
    @POST("/profession/tUserAddress/save")
    Observable<BaseResponse<Object>> saveAddress(@Body RequestBody body);

    // 保存更新服务地点
    @POST("/profession/tUserAddress/save")
    Observable<BaseResponse<Object>> saveLocate(@Body ServiceLocateBean bean);

    // 获取服务档位
    @GET("/profession/tWork/getProfessionHomeWordList")
    Observable<BaseResponse<List<ServiceBean>>> getProfessionHomeWordList();

    // 更新服务档位
    @POST("/profession/tWorkVoice/save")
    Observable<BaseResponse<Object>> saveVoice(@Body RequestBody body);

    // 工单列表
    @GET("/profession/tWork/getProfessionWorkList")
    Observable<BaseResponse<List<WorkOrderBean>>> getWorkOrderList(@QueryMap Map<String, Integer> params);

    // 工单列表
    @GET("/profession/tWork/getProfessionWorkList")
    Observable<BaseResponse<List<WorkOrderBean>>> getProfessionWorkList(@Query("pageSize") int pageSize,
                                                                        @Query("pageIndex") int pageIndex,
                                                                        @Query("pageFlag") int pageFlag);

    // 设置接单状态
    @GET("/profession/tWork/updateStatus")
    Observable<BaseResponse<WorkOrderBean>> updateStatus(@Query("id") String id, @Query("status") int status);

    // 待处理工单
    @GET("/profession/tWork/getNotDealOrderWork")
    Observable<BaseResponse<Integer>> getUnDealWork();

    // 待回复消息
    @GET("/profession/tWork/getWaitAnswerCount")
    Observable<BaseResponse<List<String>>> getWaitAnswerCount();

    // 获取首页标签
    @POST("profession/tQuestionTag/list")
    Observable<BaseResponse<List<DoctorTagBean>>> getTagList(@Body RequestBody body);

    // 获取首页推荐
    @POST("/client/article/list")
    Observable<BaseResponse<List<HomeArticleBean>>> getHomeArticleList(@Body RequestBody body);

    // 获取公共信息
    @POST("/config/tHomeIcon/list")
    Observable<BaseResponse<List<HomeIconBean>>> getHomeIconList(@Body RequestBody body);

    // 计划列表
    @GET("/profession/tWork/getProgrammeBabyList")
    Observable<BaseResponse<List<PlanBabyBean>>> getProgrammeBabyList();

    // 宝宝信息
    @GET("/order/profession/babyServices")
    Observable<BaseResponse<List<BabyInfoBean>>> babyServices(@Query("userId") String userId);

    // 小铃铛提示以及未读数量
    @GET("/client/notify/info")
    Observable<BaseResponse<NotifyListBean>> getNotifyInfo();

    // 消息列表
    @POST("/client/notify/page")
    Observable<BaseResponse<List<NotifyItemBean>>> getNotifyPage(@Body RequestBody body);

    // 收益
    @GET("/order/income/info")
    Observable<BaseResponse<IncomeBean>> getInCome();

    // 发送验证码
    @GET("/config/sms/getVerifyCode")
    Observable<BaseResponse<String>> getPhoneCode(@Query("phone") String phone);

    // 验证手机
    @POST("/config/sms/verify")
    Observable<BaseResponse<Object>> verifySms(@Body RequestBody body);

    // 清除单条消息
    @GET("/client/notify/clearSingleMsg")
    Observable<BaseResponse<Object>> clearSingleMsg(@Query("id") String id);

    // 清空消息
    @POST("/client/notify/clear")
    Observable<BaseResponse<Object>> clearNotify();

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

}
