/*
 * Declares the HTTP calls a recycling app makes to its backend as a Retrofit service, whose
 * methods a proxy from Retrofit.create turns into requests. Most methods take a Map<String,
 * String> and send it in one of two ways: as url-encoded form fields (@FormUrlEncoded with
 * @FieldMap on POST or PUT), or as query parameters (@QueryMap on GET and DELETE). A few send
 * multipart image parts or take no argument at all. Paths that start with a slash resolve against
 * the root of the base URL, paths without one resolve against the base URL's own path, and a full
 * URL replaces the base URL for that call. Each method returns an RxJava 1 Observable whose item
 * is the body parsed into the named model by the converter registered on the Retrofit instance.
 * Some paths are declared twice with different models, such as the verify-code and customer public
 * info paths, so the same reply is parsed into whichever type the chosen method names.
 */
package cn.com.zenvifen.httpclient.network;

import cn.com.zenvifen.httpclient.network.model.AccountRecordResponse;
import cn.com.zenvifen.httpclient.network.model.AliBindBean;
import cn.com.zenvifen.httpclient.network.model.AppointOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.BankResponse;
import cn.com.zenvifen.httpclient.network.model.BillDetailResponse;
import cn.com.zenvifen.httpclient.network.model.BillRecordResponse;
import cn.com.zenvifen.httpclient.network.model.BrokeListResponse;
import cn.com.zenvifen.httpclient.network.model.CameraResponse;
import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.httpclient.network.model.ChangePasswordResponse;
import cn.com.zenvifen.httpclient.network.model.ChangeRateResponse;
import cn.com.zenvifen.httpclient.network.model.CheckOutDetailResponse;
import cn.com.zenvifen.httpclient.network.model.CheckOutResponse;
import cn.com.zenvifen.httpclient.network.model.ClearedOrderDetailResponse;
import cn.com.zenvifen.httpclient.network.model.ClearedOrderListResponse;
import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.DeviceResponse;
import cn.com.zenvifen.httpclient.network.model.FaceVerifyResponse;
import cn.com.zenvifen.httpclient.network.model.GeocodeBean;
import cn.com.zenvifen.httpclient.network.model.GoodsDetailResponse;
import cn.com.zenvifen.httpclient.network.model.InvitationResponse;
import cn.com.zenvifen.httpclient.network.model.LargeListResponse;
import cn.com.zenvifen.httpclient.network.model.MessageCenterResponse;
import cn.com.zenvifen.httpclient.network.model.MyBankCardResponse;
import cn.com.zenvifen.httpclient.network.model.MyBlanceResponse;
import cn.com.zenvifen.httpclient.network.model.NormalResponse;
import cn.com.zenvifen.httpclient.network.model.OrderListResponse;
import cn.com.zenvifen.httpclient.network.model.PackResponse;
import cn.com.zenvifen.httpclient.network.model.PackStatusDetailResponse;
import cn.com.zenvifen.httpclient.network.model.PackageResponse;
import cn.com.zenvifen.httpclient.network.model.PointLocationResponse;
import cn.com.zenvifen.httpclient.network.model.QuestionResponse;
import cn.com.zenvifen.httpclient.network.model.ReChargeResponse;
import cn.com.zenvifen.httpclient.network.model.RecoveryStatisticsResponse;
import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailResponse;
import cn.com.zenvifen.httpclient.network.model.RecycleOrderListResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingInfoResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse;
import cn.com.zenvifen.httpclient.network.model.ReservationOrderListResponse;
import cn.com.zenvifen.httpclient.network.model.ReserveActionResponse;
import cn.com.zenvifen.httpclient.network.model.ReserveOrderDetailResponse;
import cn.com.zenvifen.httpclient.network.model.ReserveTimeResponse;
import cn.com.zenvifen.httpclient.network.model.ResourceCategoryResponse;
import cn.com.zenvifen.httpclient.network.model.ScanUserResponse;
import cn.com.zenvifen.httpclient.network.model.SearchVillageBean;
import cn.com.zenvifen.httpclient.network.model.SimpleResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderListResponse;
import cn.com.zenvifen.httpclient.network.model.SortingCarResponse;
import cn.com.zenvifen.httpclient.network.model.SortingCatSearchResponse;
import cn.com.zenvifen.httpclient.network.model.SortingListResponse;
import cn.com.zenvifen.httpclient.network.model.SortingPeriodResponse;
import cn.com.zenvifen.httpclient.network.model.StationDetailResponse;
import cn.com.zenvifen.httpclient.network.model.UpdateResponse;
import cn.com.zenvifen.httpclient.network.model.UserDataResponse;
import cn.com.zenvifen.httpclient.network.model.WaitClearedOrderDetailResponse;
import cn.com.zenvifen.httpclient.network.model.WarehouseResponse;
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsDetailResponse;
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsResponse;
import cn.com.zenvifen.httpclient.network.model.WasteChartBean;
import cn.com.zenvifen.httpclient.network.model.WithDrawTypeListResponse;
import cn.com.zenvifen.httpclient.network.model.WxPayResponse;
import cn.com.zenvifen.httpclient.network.model.WxResponse;
import cn.com.zenvifen.httpclient.network.model.register.LoginResponse;
import cn.com.zenvifen.httpclient.network.model.register.MsgCodeResponse;
import cn.com.zenvifen.httpclient.network.model.register.ResetPswResponse;
import cn.com.zenvifen.httpclient.network.model.register.ReviewResponse;
import cn.com.zenvifen.httpclient.network.model.register.UploadImageResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit reads each method's annotations when the method is first used and builds a request from
 * them and the arguments. Calling a method sends nothing: the request runs when the returned
 * Observable is subscribed, and it runs again, as a cloned call, on each further subscription.
 * Because the return type is rx.Observable, the Retrofit instance that creates this interface
 * needs an RxJava 1 call adapter, or the method fails with an IllegalArgumentException. With that
 * adapter, a non-2xx status reaches the subscriber through onError as an HttpException rather than
 * as an item, and network failures arrive through onError too.
 */
public interface IMainRestService {

    /**
     * 获取短信验证码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/message/verify-code")
    Observable<MsgCodeResponse> getMessageCode(@FieldMap Map<String, String> map );

    /**
     * 再次获取验证码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/message/checkout-code")
    Observable<DefaultResponse> checkoutCode(@FieldMap Map<String, String> map );

    /**
     * 注册
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/register")
    Observable<LoginResponse> register(@FieldMap Map<String, String> map );

    /**
     * 重置密码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/reset-password")
    Observable<ResetPswResponse> resetPassword(@FieldMap Map<String, String> map );

    /**
     * 修改密码（重置密码接口）
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/reset-password")
    Observable<NormalResponse> updatePwd(@FieldMap Map<String, String> map );

    /**
     * 修改密码（认证服务）
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/oauth-server/user/changePassword")
    Observable<ChangePasswordResponse> changePassword(@FieldMap Map<String, String> map );

    /**
     * 注册审核
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/check")
    Observable<ReviewResponse> registerReview(@FieldMap Map<String, String> map );

    /**
     * 登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/login")
    Observable<LoginResponse> login(@FieldMap Map<String, String> map );

    /**
     * 警察认证
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/face-recognition")
    Observable<FaceVerifyResponse> policeVerify(@FieldMap Map<String, String> map );

    /**
     * 上传图片
     * @param picture
     * @return
     */
    @Multipart
    @POST("/common/upload/image")
    Observable<UploadImageResponse> uploadImage(@Part MultipartBody.Part picture );

    /**
     * 上传人脸图片
     * @param picture
     * @return
     */
    @Multipart
    @POST("/recycling/authentication/upload-photo")
    Observable<UploadImageResponse> uploadFaceImage(@Part MultipartBody.Part picture );

    /**
     * 获取垃圾分类配置
     * @return
     */
    @FormUrlEncoded
    @POST("/common/category/cate-list")
    Observable<ResourceCategoryResponse> recoveryCategory(@FieldMap Map<String, String> map );

    /**
     * 废品品类列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/category/waste-list")
    Observable<CategoryWasteListResponse> categoryWasteList(@FieldMap Map<String, String> map );

    /**
     * 用户审核
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/verification")
    Observable<LoginResponse> userVerification(@FieldMap Map<String, String> map );

    /**
     * 修改用户头像--后台获取图片地址
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/modify-avatar")
    Observable<NormalResponse> modUserAvatar(@FieldMap Map<String, String> map );

    /**
     * 查询当前用户正在进行的订单列表
     */
    @GET("/v2/order/recycling/ordinary/list")
    Observable<OrderListResponse> brokeOrderList(@QueryMap Map<String, String> map );

    /**
     * 查询当前用户正在进行的订单列表（新版）
     */
    @GET("v2/order/recycling/ordinary/new-list")
    Observable<OrderListResponse> newBrokeOrderList(@QueryMap Map<String, String> map );

    /**
     * 附近的废品站列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/clean-garbage/new-list")
    Observable<BrokeListResponse> nearbyNewSortingList(@FieldMap Map<String, String> map );

    /**
     * 分拣中心列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/clean-garbage/list")
    Observable<BrokeListResponse> nearbySortingList(@FieldMap Map<String, String> map );

    /**
     * 派单获取分拣列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/sorting/category")
    Observable<SortingListResponse> getSortingCategory(@FieldMap Map<String, String> map );

    /**
     * 根据废品类型获取分拣列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/sorting/category-list")
    Observable<SortingListResponse> getSortingCategoryList(@FieldMap Map<String, String> map );

    /**
     * 提交订单--完成订单
     * @return
     */
    @FormUrlEncoded
    @POST("/common/order/waste-submit")
    Observable<DefaultResponse> orderWasteSubmit(@FieldMap Map<String, String> map );

    /**
     * 我的分拣站
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/common-data/station-list")
    Observable<BrokeListResponse> myRecyclingStationList(@FieldMap Map<String, String> map );

    /**
     * 分拣中心明细
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/common-data/station-detail")
    Observable<StationDetailResponse> myRecyclingStationDetail(@FieldMap Map<String, String> map );

    /**
     * 分拣取消派单列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/order/sorting-cancel-list")
    Observable<SortOrderListResponse> sortingCancelList(@FieldMap Map<String, String> map );

    /**
     * 分拣已完成订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/order/sorting-finish-list")
    Observable<SortOrderListResponse> sortingFinishList(@FieldMap Map<String, String> map );

    /**
     * 分拣未完成订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/order/sorting-unfinished-list")
    Observable<SortOrderListResponse> sortingUnfinishedList(@FieldMap Map<String, String> map );

    /**
     * 获取可用的帮助中心
     * @return
     */
    @POST("/common/center/sorting-list")
    Observable<SortingListResponse> sortingList();

    /**
     * 获取帮助中心的详细信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/center/sorting-detail")
    Observable<CategoryWasteListResponse> sortingDetail(@FieldMap Map<String, String> map );

    /**
     * 商家的版本升级
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/version/update")
    Observable<UpdateResponse> versionUpdate(@FieldMap Map<String, String> map );

    /**
     * 用户反馈
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/opinion/recycling-add")
    Observable<DefaultResponse> opinionFeedBack(@FieldMap Map<String, String> map );

    /**
     * 注册状态
     * @return
     */
    @POST("/recycling/account/recycling-apply-status")
    Observable<DefaultResponse> recyclingApplyStatus();

    /**
     * 上传废品站
     */
    @FormUrlEncoded
    @POST("/recycling/account/recycling-apply")
    Observable<DefaultResponse> recyclingApply(@FieldMap Map<String, String> map);

    /**
     * 获取高德坐标转换信息
     * @param map
     * @return
     */
    @GET("https://restapi.amap.com/v3/assistant/coordinate/convert")
    Observable<GeocodeBean> CONVERT(@QueryMap Map<String, String> map );

    /**
     * 备份服务器保存图片
     * @param multipartBody
     * @return
     */
    @Multipart
    @POST("http://203.0.113.1:9012/file/recycle/recyclingUser/api/saveCategoryPicture")
    Observable<DefaultResponse> backUpCameraImage(@Part List<MultipartBody.Part> multipartBody );

    /**
     * 初始化上传服务器
     * @param multipartBody
     * @return
     */
    @Multipart
    @POST("http://203.0.113.1:9012/file/recycle/recyclingUser/api/initiateMultipartUpload")
    Observable<CameraResponse> uploadCameraImage(@Part List<MultipartBody.Part> multipartBody );

    /**
     * 扫码登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/qr-code-login")
    Observable<LoginResponse> qrCodeLogin(@FieldMap Map<String, String> map );

    /**
     * 扫面校验用户
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/customer/public/info")
    Observable<ScanUserResponse> publicInfo(@FieldMap Map<String, String> map );

    /**
     * 用户信息
     * @return
     */
    @POST("/recycling/user/information")
    Observable<UserDataResponse> getUserInfo();

    /**
     * 用户地址
     * @return
     */
    @POST("/recycling/user/address")
    Observable<UserDataResponse> getUserAddress();

    /**
     * 当前选择的回收站
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/station/recycling-position")
    Observable<DefaultResponse> recyclingPosition(@FieldMap Map<String, String> map );

    /**
     * 获取问题提交问题
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/answer/question")
    Observable<QuestionResponse> getQuestion(@FieldMap Map<String, String> map );

    /**
     * 提交问题
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/answer/record")
    Observable<DefaultResponse> submitAnswer(@FieldMap Map<String, String> map );

    /**
     * 设置推送信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/set-cid-push")
    Observable<DefaultResponse> setCidPush(@FieldMap Map<String, String> map );

    /**
     * 修改手机号
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/modify-phone")
    Observable<DefaultResponse> modifyPhone(@FieldMap Map<String, String> map );

    /**
     * 修改手机号信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/warehouse-modify-phone")
    Observable<DefaultResponse> modifyPhoneInfo(@FieldMap Map<String, String> map );

    /**
     * 设置支付密码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/set-pay-password")
    Observable<DefaultResponse> setPayPassword(@FieldMap Map<String, String> map );

    /**
     * 获取quick pay
     * @param
     * @return
     */
    @POST("/recycling/account/get-quick-pay")
    Observable<DefaultResponse> getQuickPay();

    /**
     * 设置快捷支付密码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/set-quick-pay")
    Observable<DefaultResponse> setQuickPay(@FieldMap Map<String, String> map );

    /**
     * 获取支付密码
     * @param
     * @return
     */
    @POST("/recycling/account/get-pay-password")
    Observable<DefaultResponse> getPayPassword();

    /**
     * 修改名称
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/modify-name")
    Observable<DefaultResponse> modifyName(@FieldMap Map<String, String> map );

    /**
     * 绑定微信
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/bind-wx")
    Observable<DefaultResponse> bindWx(@FieldMap Map<String, String> map );

    /**
     * 修改密码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/modify-password")
    Observable<DefaultResponse> modifyPassword(@FieldMap Map<String, String> map );

    /**
     * 退出登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/user/modify-token")
    Observable<DefaultResponse> getModifyToken(@FieldMap Map<String, String> map );


    /**
     * 申请提现
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/new-withdraw")
    Observable<NormalResponse> withDraw(@FieldMap Map<String, String> map );

    /**
     * 银行列表
     * @return
     */
    @POST("/common/category/bank-list")
    Observable<BankResponse> getBankList();

    /**
     * 提现账户列表
     * @return
     */
    @POST("/recycling/account/withdraw-type-list")
    Observable<WithDrawTypeListResponse> getWithdrawAccount();

    /**
     * 分拣推送cid
     * @return
     */
    @POST("/recycling/account/get-cid-push")
    Observable<DefaultResponse> getCidPush();

    /**
     * 是否支持提现
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/is-open")
    Observable<DefaultResponse> openWithdraw(@FieldMap Map<String, String> map );

    /**
     * 添加提现账户
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/withdraw-type-add")
    Observable<DefaultResponse> addWithdrawAccount(@FieldMap Map<String, String> map );

    /**
     * 分拣员余额
     * @return
     */
    @POST("/recycling/account/my-balance")
    Observable<MyBlanceResponse> myBalance();

    /**
     * 分拣中心列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/sorting/order/list")
    Observable<BrokeListResponse> sortingOrderList(@FieldMap Map<String, String> map );

    /**
     * 取消分拣预约
     * @param map
     * @return
     */
    @FormUrlEncoded
    @PUT("/v2/order/recycling/subscribe/cancel")
    Observable<DefaultResponse> sortingCancelOrder(@FieldMap Map<String, String> map );

    /**
     * 确认上门回收
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/subscribe/recycling-confirm")
    Observable<DefaultResponse> sortingConfirmVisit(@FieldMap Map<String, String> map );

    /**
     * 我的银行卡
     * @return
     */
    @POST("/recycling/account/my-bankcard")
    Observable<MyBankCardResponse> getMyBankCards();

    /**
     * 绑定银行卡
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/add-bankcard")
    Observable<NormalResponse> addBankCard(@FieldMap Map<String, String> map );

    /**
     * 解绑银行卡
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/delete-bankcard")
    Observable<NormalResponse> unbindBandCard(@FieldMap Map<String, String> map);

    /**
     * 流水
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/record")
    Observable<AccountRecordResponse> accountRecord(@FieldMap Map<String, String> map);

    /**
     * 仓点流水
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/record")
    Observable<AccountRecordResponse> warehouseRecord(@FieldMap Map<String, String> map);

    /**
     * 账单记录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/new-record")
    Observable<BillRecordResponse> getBillRecord(@FieldMap Map<String, String> map);

    /**
     * 未结算订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/account/unliquidated-order")
    Observable<BillRecordResponse> getBillPending(@FieldMap Map<String, String> map);

    /**
     * 支付宝授权绑定
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/notify/ali-grant-bind")
    Observable<AliBindBean> aliAuth(@FieldMap Map<String, String> map);

    /**
     * 绑定支付宝
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/notify/ali-grant-auth")
    Observable<AliBindBean> aliBind(@FieldMap Map<String, String> map);

    /**
     * 支付
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/pay/wx-pay")
    Observable<WxPayResponse> wxPay(@FieldMap Map<String, String> map);

    /**
     * 支付
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/pay/ali-pay")
    Observable<DefaultResponse> aliPay(@FieldMap Map<String, String> map);

    /**
     * 分拣订单列表
     * @param map
     * @return
     */
    @GET("/v2/order/recycling/subscribe/list")
    Observable<SortOrderListResponse> sortingAllList(@QueryMap Map<String, String> map);

    /**
     * 分拣订单详情
     * @param map
     * @return
     */
    @GET("/v2/order/recycling/subscribe/detail")
    Observable<SortOrderDetailsResponse> sortingOrderDetail(@QueryMap Map<String, String> map);

    /**
     * 预约时效
     * @return
     */
    @POST("/recycling/station/visiting-period-list")
    Observable<SortingPeriodResponse> visitingPeriodList();

    /**
     * 修改上门时间
     * @param map
     * @return
     */
    @FormUrlEncoded
    @PUT("/v2/order/recycling/subscribe/modify-time")
    Observable<DefaultResponse> sortingModifyVisiting(@FieldMap Map<String, String> map);

    /**
     * 预约订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/big-order/list")
    Observable<ReservationOrderListResponse> largeOrderData(@FieldMap Map<String, String> map);

    /**
     * Fetches the customer-side reservation list with GET, so each map entry becomes a URL-encoded
     * query parameter instead of a form field. Its model, ReservationOrderListResponse, is the
     * same one largeOrderData fills from a form POST to the big-order list path, so a subscriber
     * typed for one reply accepts the other. Paging or filter values must already be strings,
     * since the map type admits nothing else. A null value makes Retrofit throw while building the
     * request, and an empty map sends the bare path with no query string.
     */
    @GET("/v2/order/customer/subscribe/new-recycling-list")
    Observable<ReservationOrderListResponse> reserveOrderData(@QueryMap Map<String, String> map);

    /**
     * Reads one reservation's detail through the query string and parses it into
     * ReserveOrderDetailResponse, the same model largeOrderDetail gets from a form POST to the
     * big-order detail path. Whatever key identifies the order has to come from the caller's map,
     * because the method adds no parameter of its own. A key left out of the map is therefore
     * simply absent from the URL; the client does not fail, and the server decides how to answer.
     */
    @GET("/v2/order/customer/subscribe/bulk-recycling-detail")
    Observable<ReserveOrderDetailResponse> reserveOrderDetail(@QueryMap Map<String, String> map);

    /**
     * 取消预约订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/customer/subscribe/bulk-cancel")
    Observable<DefaultResponse> cancelReserveOrder(@FieldMap Map<String, String> map);

    /**
     * 修改预约时间
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/customer/subscribe/bulk-save")
    Observable<DefaultResponse> updateReserveTime(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @PUT("/v2/order/customer/subscribe/enter-pickup-code")
    Observable<DefaultResponse> orderBulkPickup(@FieldMap Map<String, String> map);
    /**
     * Confirms receipt of a bulk reservation with a form-encoded PUT to the receipt path, the same
     * shape as orderBulkPickup. It is separate from actionOrderReception, which uses POST on the
     * new-receipt path and is parsed into ReserveActionResponse rather than DefaultResponse.
     * Moving a caller from one to the other changes both the HTTP method on the wire and the type
     * its subscriber receives.
     */
    @FormUrlEncoded
    @PUT("/v2/order/customer/subscribe/receipt")
    Observable<DefaultResponse> orderBulkTake(@FieldMap Map<String, String> map);

    /**
     * Posts a green payment under the v2 recycling pay path. greenPay below posts to the steelyard
     * account green-pay path and also returns DefaultResponse. The two share a return type but not
     * a URL, so choosing between them decides only which backend path receives the caller's form
     * map.
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/pay/green")
    Observable<DefaultResponse> orderGreenPay(@FieldMap Map<String, String> map);

    /**
     * 重新绿色循环
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/steelyard/account/green-pay")
    Observable<DefaultResponse> greenPay(@FieldMap Map<String, String> map);

    /**
     * 预约收货
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/big-order/receipt-order")
    Observable<ReserveActionResponse> actionLargeOrderReception(@FieldMap Map<String, String> map);

    /**
     * 分拣模式提交
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/big-order/submit")
    Observable<DefaultResponse> largeSubmit(@FieldMap Map<String, String> map);

    /**
     * 确认到达
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("recycling/big-order/confirm-arrive")
    Observable<ReserveActionResponse> actionOrderConfirmArrive(@FieldMap Map<String, String> map);

    /**
     * 抢单开始模式<任务开始>
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/customer/subscribe/bulk-arrive")
    Observable<ReserveActionResponse> actionOrderArrive(@FieldMap Map<String, String> map);

    /**
     * 抢单预约收货
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/customer/subscribe/new-receipt")
    Observable<ReserveActionResponse> actionOrderReception(@FieldMap Map<String, String> map);

    /**
     * 获取废品列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/steelyard/customer-order/waste-list")
    Observable<DefaultResponse> getWasteList(@FieldMap Map<String, String> map);


    /**
     * 设备绑定小区
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/steelyard/device/bind-block")
    Observable<DefaultResponse> bindBlock(@FieldMap Map<String, String> map);

    /**
     * Loads a device's detail from the same /steelyard/device path prefix that bindBlock posts to.
     * Unlike bindBlock, whose reply is only DefaultResponse, this call parses its reply into
     * DeviceResponse, so it is the one that yields typed device data. Nothing in this interface
     * chains the two calls. A caller that binds a device and then needs its current detail has to
     * subscribe to this request itself after the bind's Observable completes.
     */
    @FormUrlEncoded
    @POST("/steelyard/device/detail")
    Observable<DeviceResponse> bindDetail(@FieldMap Map<String, String> map);
    /**
     * 大件废品列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/big-order/item-list")
    Observable<LargeListResponse> largeList(@FieldMap Map<String, String> map);

    /**
     * 大件取消
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/big-order/cancel")
    Observable<DefaultResponse> cancelLargeOrder(@FieldMap Map<String, String> map);

    /**
     * 大件修改时间
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/big-order/modify-appointment-datetime")
    Observable<DefaultResponse> updateLargeTime(@FieldMap Map<String, String> map);

    /**
     * 预约大件详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/big-order/detail")
    Observable<ReserveOrderDetailResponse> largeOrderDetail(@FieldMap Map<String, String> map);

    /**
     * 获取废品类目
     * @return
     */
    @POST("/recycling/warehouse/broke-cate-list")
    Observable<ResourceCategoryResponse> getPackWasteList();

    /**
     * 入库列表
     * @return
     */
    @POST("/recycling/warehouse/in-list")
    Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> getWarehouseList();

    /**
     * 查询仓点订单详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/detail")
    Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> getWarehouseListDetails(@FieldMap Map<String, String> map);

    /**
     * 提现
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/card-user/card-withdraw")
    Observable<DefaultResponse> cardRecyclingWithdraw(@FieldMap Map<String, String> map);

    /**
     * 激活
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/customer/public/activate")
    Observable<DefaultResponse> cardUserActivate(@FieldMap Map<String, String> map);

    /**
     * 获取账单类型
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/checkout-record/list")
    Observable<CheckOutResponse> getCheckoutRecord(@FieldMap Map<String, String> map);

    /**
     * 账单详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/checkout-record/detail")
    Observable<CheckOutDetailResponse> getCheckOutDetail(@FieldMap Map<String, String> map);

    /**
     * 保存废品信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/block-order/new-submit-order")
    Observable<DefaultResponse> submitWaste(@FieldMap Map<String, String> map);

    /**
     * 获取打包信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/package-info")
    Observable<PackResponse> getPackageInfo(@FieldMap Map<String, String> map);

    /**
     * 提交打包信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/block-order/warehouse-submit")
    Observable<PackResponse> submitPackageInfo(@FieldMap Map<String, String> map);

    /**
     * 板块
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/address/search-block")
    Observable<SearchVillageBean> addressAllBlock(@FieldMap Map<String, String> map);

    /**
     * Posts the caller's form map to the common-data proportion path and parses the reply into
     * ChangeRateResponse. No other method here returns that model, so code needing it depends on
     * this call alone. The map may be empty, in which case the POST goes out with an empty form
     * body. A null key or value is rejected by Retrofit when the request is built on subscription.
     */
    @FormUrlEncoded
    @POST("/common/common-data/proportion")
    Observable<ChangeRateResponse> onProportion(@FieldMap Map<String, String> map);

    /**
     * 中转车辆列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/clean-garbage/transit-list")
    Observable<SortingCarResponse> getSortingCar(@FieldMap Map<String, String> map);
    /**
     * 添加仓点
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/warehouse/add")
    Observable<SimpleResponse> addWareHouse(@FieldMap Map<String, String> map);

    /**
     * 删除仓点
     * @param map
     * @return
     */
    @DELETE("/v2/order/recycling/warehouse/delete")
    Observable<SimpleResponse> deleteWarehouse(@QueryMap Map<String, String> map);
    /**
     * 删除打包标签
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/warehouse-account-del")
    Observable<SimpleResponse> deletePackLabel(@FieldMap Map<String, String> map);
    /**
     * 获取仓点列表
     * @return
     */
    @GET("/v2/order/recycling/warehouse/list")
    Observable<WarehouseResponse> getWareHouseList(@QueryMap Map<String, String> map);

    /**
     * 删除入库废品
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/cleanremove/cache-orderdel")
    Observable<ClearingOrderResponse.ConfirmOperationResponse> deleteCleanOrder(@FieldMap Map<String, String> map);

    /**
     * 提交清运
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/cleanremove/cache-order")
    Observable<ClearingOrderResponse.ConfirmOperationResponse> addClearingOrder(@FieldMap Map<String, String> map);

    /**
     * 提交入库子订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/in-submit")
    Observable<ClearingOrderResponse.ConfirmOperationResponse> addWarehouseSubOrder(@FieldMap Map<String, String> map);

    /**
     * 确认仓点清运
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/clear-order")
    Observable<ClearingOrderResponse.ConfirmOperationResponse> confirmWarehouseClear(@FieldMap Map<String, String> map);
    /**
     * 清运打包
     * @return
     */
    @POST("/recycling/warehouse/booking-clearance")
    Observable<PointLocationResponse> getPointLocation();

    /**
     * 打包列表
     * @param map
     * @return
     */
    @GET("/v2/order/recycling/block-order/pack-list")
    Observable<PackageResponse> getPackageDetail(@QueryMap Map<String, String> map);

    /**
     * Fetches a clearance bill's detail with GET and a query map, and parses it into
     * BillDetailResponse. It sits under the cleanremove path family, like the clearing calls that
     * return nested ClearingOrderResponse types, but it has its own model. Changes to those
     * clearing models therefore do not affect how this reply is read, and the reverse is also
     * true.
     */
    @GET("/v2/order/recycling/cleanremove/bill-detail")
    Observable<BillDetailResponse> getBillDetail(@QueryMap Map<String, String> map);

    /**
     * 发布订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/cleanremove/clear-order")
    Observable<ClearingOrderResponse.ConfirmOperationResponse> confirmClear(@FieldMap Map<String, String> map);
    /**
     * 消息列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/message/list")
    Observable<MessageCenterResponse> messageList(@FieldMap Map<String, String> map);
    /**
     * 上传站点图片
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/common-data/upload-station-img")
    Observable<DefaultResponse> addPhoto(@FieldMap Map<String, String> map);

    /**
     * 删除站点图片
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/common-data/del-station-img")
    Observable<DefaultResponse> deletePhoto(@FieldMap Map<String, String> map);

    /**
     * Reads the cleanremove cache list with a form POST and parses it into
     * ClearingOrderResponse.ClearingDetailResponse. addClearingOrder posts to the cache-order path
     * and deleteCleanOrder to cache-orderdel, and both return ConfirmOperationResponse rather than
     * this detail type. As a result, the list model for this cache is produced only by this call
     * and by the other methods that share the same nested type.
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/cleanremove/cache-list")
    Observable<ClearingOrderResponse.ClearingDetailResponse> getClearanceDetailList(@FieldMap Map<String, String> map);

    /**
     * Posts to the order-summary path and parses the reply into the same ClearingDetailResponse
     * used by getClearanceDetailList, getWaitWarehousingDetail, getWarehouseScreen and
     * getClearanceDetail. Since five methods share that nested model, adding or renaming a field
     * in it changes how all five replies are read. Any change to the model has to suit every one
     * of those endpoints.
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/cleanremove/order-summary")
    Observable<ClearingOrderResponse.ClearingDetailResponse> getDeclaration(@FieldMap Map<String, String> map);

    /**
     * 清运订单列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/cleanremove/sort-order")
    Observable<OrderListResponse> cleanOrderList(@FieldMap Map<String, String> map);
    /**
     * 等待处理清运订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/cleanremove/order-list")
    Observable<OrderListResponse> waitOrderList(@FieldMap Map<String, String> map);
    /**
     * 删除废品子订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/cleanremove/son-orderdel")
    Observable<ClearingOrderResponse.ConfirmOperationResponse> deleteSuborder(@FieldMap Map<String, String> map);

    @GET("/v2/order/recycling/block-order/order-detail")
    Observable<ClearedOrderDetailResponse> queryReserveClearedOrderDetail(@QueryMap Map<String, String> map);

    /**
     * 清运订单详情
     * @param map
     * @return
     */
    @GET("/v2/order/recycling/block-order/sorting-order-detail")
    Observable<ClearedOrderDetailResponse> queryClearedOrderDetail(@QueryMap Map<String, String> map);

    /**
     * 打包状态
     * @param map
     * @return
     */
    @GET("/v2/order/recycling/block-order/sorting-pack-detail")
    Observable<PackStatusDetailResponse> queryPackStatusDetail(@QueryMap Map<String, String> map);
    /**
     * 获取垃圾品类所有数据
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/clean-garbage/category-list")
    Observable<SortingListResponse> getSortingCategorySelectList(@FieldMap Map<String, String> map);

    /**
     * 保存打包废品
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/block-order/make-submit")
    Observable<DefaultResponse> submitCleared(@FieldMap Map<String, String> map);

    /**
     * 提交申诉
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/block-order/make-appeal")
    Observable<DefaultResponse> makeAppeal(@FieldMap Map<String, String> map);

    /**
     * 取消预约清运订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/block-order/make-cancel")
    Observable<DefaultResponse> cancelReserveClearedOrder(@FieldMap Map<String, String> map);

    /**
     * 订单弹框
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/block-order/make-confirm")
    Observable<DefaultResponse> makeConfirm(@FieldMap Map<String, String> map);

    /**
     * Lists block-order clearing orders by GET into ClearedOrderListResponse, the same model
     * getSubscribeClearedOrderList returns from the warehouse-list path. Both methods take their
     * filters as query parameters. Switching a screen between the two lists therefore needs no
     * change to the type its subscriber handles.
     */
    @GET("/v2/order/recycling/block-order/order-list")
    Observable<ClearedOrderListResponse> getClearedOrderList(@QueryMap Map<String, String> map);

    /**
     * 获取入库子训单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/in-submit-list")
    Observable<ClearingOrderResponse.ClearingDetailResponse> getWaitWarehousingDetail(@FieldMap Map<String, String> map);

    /**
     * 获取子订单详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(" /recycling/warehouse/out-submit")
    Observable<ClearingOrderResponse.ClearingDetailResponse> getWarehouseScreen(@FieldMap Map<String, String> map);

    /**
     * 获取正在清运订单详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/cleanremove/order-detail")
    Observable<ClearingOrderResponse.ClearingDetailResponse> getClearanceDetail(@FieldMap Map<String, String> map);

    /**
     * 回收统计
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/warehouse-homepage-detail")
    Observable<RecoveryStatisticsResponse> getRecoveryStatistics(@FieldMap Map<String, String> map);

    /**
     * 仓点统计
     * @return
     */
    @POST("/recycling/warehouse/warehouse-statistics")
    Observable<WarehouseStatisticsResponse> getWarehouseStatistics();

    /**
     * 仓点统计详情
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/warehouse-statistics-detail")
    Observable<WarehouseStatisticsDetailResponse> getWarehouseStatisticsDetail(@FieldMap Map<String, String> map);

    /**
     * 仓点废品列表
     * @return
     */
    @POST("/recycling/warehouse/waste-list")
    Observable<SortingListResponse> getWarehouseWasteList();

    /**
     * 获取信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/customer/public/info")
    Observable<RecyclingInfoResponse> getRecyclingInfo(@FieldMap Map<String, String> map);

    /**
     * 确认入库
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/in-warehouse")
    Observable<DefaultResponse> confirmWarehousing(@FieldMap Map<String, String> map);

    /**
     * 预约清运订单详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/warehouse-subscribe-detail")
    Observable<WaitClearedOrderDetailResponse> getReserveClearedOrderDetail(@FieldMap Map<String, String> map);

    /**
     * 待清运订单详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/warehouse-submit-order")
    Observable<WaitClearedOrderDetailResponse> getClearedOrderDetail(@FieldMap Map<String, String> map);

    /**
     * 垃圾品类搜索
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/sorting/category-search-list")
    Observable<SortingCatSearchResponse> getSortingSearchCategoryList(@FieldMap Map<String, String> map);

    /**
     * 仓点废品品类
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/category-list")
    Observable<RecyclingWarehouseResponse.SortingStationCategoryResponse> getSortingWarehouseCategoryList(@FieldMap Map<String, String> map);

    /**
     * 预约订单详情
     * @return
     */
    @GET("/v2/order/customer/subscribe/detail")
    Observable<AppointOrderDetailsResponse> appointOrderDetails(@QueryMap Map<String, String> map);

    /**
     * 预约订单
     * @return
     */
    @GET("/v2/order/customer/subscribe/list")
    Observable<RecyclingOrderResponse> appointOrderList(@QueryMap Map<String, String> map);

    /**
     * 预约订单
     * @return
     */
    @GET("/v2/order/customer/ordinary/list")
    Observable<RecyclingOrderResponse> orderWasteList(@QueryMap Map<String, String> map);

    @GET("/v2/order/recycling/block-order/warehouse-list")
    Observable<ClearedOrderListResponse> getSubscribeClearedOrderList(@QueryMap Map<String, String> map);

    /**
     * 预约下单时间
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/common/common-data/common-region")
    Observable<ReserveTimeResponse> reserveTimeListData(@FieldMap Map<String, String> map);

    /**
     * 预约服务
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/subscribe/make")
    Observable<SimpleResponse> sortingSubscribe(@FieldMap Map<String, String> map);

    /**
     * 获取分拣预约时间
     * @return
     */
    @GET("/v2/order/recycling/subscribe/appointment")
    Observable<SortingPeriodResponse> getAppSortingTime();

    /**
     * Starts a third-party payment with a form POST and parses the reply into WxPayResponse, the
     * model wxPay also returns, so a subscriber written for one accepts the other's reply. aliPay,
     * by contrast, is typed as DefaultResponse. A caller moving between these payment calls
     * therefore also changes what its subscriber receives.
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/pay/third-pay")
    Observable<WxPayResponse> thirdPay(@FieldMap Map<String, String> map);

    /**
     * Posts a recharge request and parses the reply into ReChargeResponse, a model no other method
     * here returns. Every value, amounts included, must go into the map as a String. The caller
     * therefore decides how numbers are formatted, for example how many decimal places an amount
     * carries, before the request is built.
     */
    @FormUrlEncoded
    @POST("/v2/order/recycling/pay/recharge")
    Observable<ReChargeResponse> recharge(@FieldMap Map<String, String> map);

    /**
     * Calls an OAuth2 access-token endpoint on its own host. Because the annotation holds a full
     * https URL, Retrofit uses it as given and ignores the base URL for this request. The query
     * map carries whatever parameters that endpoint expects, and the reply goes through the same
     * converter into WxResponse. Interceptors on the client behind this Retrofit instance, if any,
     * run for this request as well, because a different host does not mean a different client.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WxResponse> getWxInfo(@QueryMap Map<String, String> map);

    /**
     * 修改回收助手订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @PUT("/v2/order/recycling/warehouse/assistant-save")
    Observable<DefaultResponse> modifyRecycleAsstOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @HTTP(method = "DELETE",path = "/v2/order/recycling/warehouse/assistant-cancel",hasBody = true)
    Observable<DefaultResponse> cancelRecycleAsstOrder(@FieldMap Map<String, String> map);

    /**
     * Reads one recycling-assistant order by GET into RecycleAsstDetailResponse. Together with
     * modifyRecycleAsstOrder, cancelRecycleAsstOrder and recycleAsstOrderData, it covers the
     * assistant-* paths, and each of these methods sets its own HTTP method in its annotation.
     * Keys go as query parameters here and in the list call, but as a form body in the PUT and
     * DELETE write calls.
     */
    @GET("/v2/order/recycling/warehouse/assistant-detail")
    Observable<RecycleAsstDetailResponse> recycleAsstDetail(@QueryMap Map<String, String> map);

    /**
     * Lists recycling-assistant orders by GET into RecycleOrderListResponse. Each subscription
     * issues a fresh request. To show the list after modifyRecycleAsstOrder or
     * cancelRecycleAsstOrder completes, a caller subscribes again rather than reusing an item it
     * received earlier.
     */
    @GET("/v2/order/recycling/warehouse/assistant-list")
    Observable<RecycleOrderListResponse> recycleAsstOrderData(@QueryMap Map<String, String> map);

    /**
     * 推荐码
     * @return
     */
    @POST("customer/customer-invite/invite-tip")
    Observable<InvitationResponse> invitation();

    /**
     * 回收历史统计
     * @return
     */
    @GET("/v2/order/customer/ordinary/statistics")
    Observable<WasteChartBean> getWasteChart(@QueryMap Map<String, String> map);

    /**
     * Fetches goods detail by GET from the cleanremove recycling-goods-detail path and parses it
     * into GoodsDetailResponse, a model used by no other method here. Only query parameters are
     * sent. A null value in the map makes Retrofit throw IllegalArgumentException while the
     * request is built on subscription, so callers leave absent keys out of the map instead of
     * mapping them to null.
     */
    @GET("/v2/order/recycling/cleanremove/recycling-goods-detail")
    Observable<GoodsDetailResponse> queryGoodsDetail(@QueryMap Map<String, String> map);

    /**
     * 获取验证码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/common/message/verify-code")
    Observable<DefaultResponse> getVerifyCode(@FieldMap Map<String, String> map);
}
