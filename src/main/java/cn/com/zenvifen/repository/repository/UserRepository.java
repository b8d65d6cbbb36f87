/*
 * Turns each caller request into a string-keyed parameter map, hands it to a remote data source
 * and returns that source's RxJava Observable as is. Most methods build a fresh TreeMap for each
 * call. They copy or rename arguments into snake_case or camelCase keys, add some fixed values,
 * and leave out optional keys when the argument is null or empty. A few methods pass through a
 * caller-built map, a Bundle's fields, raw files or a multipart part list instead. Every call
 * shares one lazily created singleton that holds a local and a remote source. So getInstance must
 * run with real sources before any request method is used.
 */
package cn.com.zenvifen.repository.repository;

import android.os.Bundle;
import android.util.Log;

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
import cn.com.zenvifen.repository.datasource.local.UserLocalData;
import cn.com.zenvifen.repository.datasource.remote.UserRemoteData;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 用户业务类
 */

public class UserRepository {


    /**
     * Local source stored by the constructor; because the instance is a singleton, the object
     * passed on the first getInstance call is the one kept from then on.
     */
    private UserLocalData mUserLocalData;


    /**
     * Remote source that every request method delegates to; subscribing, scheduling and error
     * handling of the returned Observable happen in the caller and in this source, not here.
     */
    private UserRemoteData mUserRemoteData;


    /**
     * Single shared instance, null until the first getInstance call and never reassigned after it
     * is set.
     */
    private static UserRepository INSTANCE;


    /**
     * Creates the repository only when none exists yet, then returns the same object on every
     * later call; arguments given after the first successful call are ignored, so swapping sources
     * later has no effect on the stored fields.
     */
    public static UserRepository getInstance(UserLocalData userLocalData, UserRemoteData userRemoteData) {
        if (null == INSTANCE) {
            INSTANCE = new UserRepository(userLocalData, userRemoteData);
        }
        return INSTANCE;
    }


    /**
     * Private so the only way to obtain an instance is getInstance; it just stores both sources
     * without checking them for null.
     */
    private UserRepository(UserLocalData userLocalData, UserRemoteData userRemoteData) {
        mUserLocalData = userLocalData;
        mUserRemoteData = userRemoteData;
    }


    /**
     * 修改密码
     *
     * @param accessToken     token
     * @param userLoginId     id
     * @param oldPassword     旧密码
     * @param currentPassword 新密码
     * @return ChangePasswordResponse
     */
    public Observable<ChangePasswordResponse> changePassword(String accessToken, long userLoginId, String oldPassword, String currentPassword) {
        // A TreeMap iterates in ascending key order, so the remote source sees access_token,
        // currentPassword, oldPassword, userLoginId in that order whatever order the puts run in;
        // the long id becomes text through String.valueOf, e.g. 42 becomes "42".
        Map<String, String> params = new TreeMap<>();
        params.put("access_token", accessToken);
        params.put("userLoginId", String.valueOf(userLoginId));
        params.put("oldPassword", oldPassword);
        params.put("currentPassword", currentPassword);
        return mUserRemoteData.changePassword(params);
    }

    /**
     * 修改经纬度
     *
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> recyclingPosition(String longitude, String latitude) {
        // Coordinates travel as the strings given, with no parsing or range check; a null argument
        // is stored as a null value, which TreeMap accepts for values though not for keys.
        Map<String, String> params = new TreeMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        return mUserRemoteData.recyclingPosition(params);
    }

    /**
     * 获取验证码
     *
     * @param phone 电话号码
     * @return MsgCodeResponse
     */
    public Observable<MsgCodeResponse> getMessageCode(String phone) {
        // One-entry map; the phone text is forwarded without trimming or format checks.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        return mUserRemoteData.getMessageCode(params);
    }


    /**
     * 注册
     *
     * @param phone      电话号码
     * @param verifyCode 验证码
     * @param passwd     密码
     * @return LoginResponse
     */
    public Observable<LoginResponse> register(String phone, String verifyCode, String passwd) {
        // The verification code goes under verify_code and the password under passwd; these key
        // names are exactly what the remote call receives, so renaming them here changes the
        // request.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        params.put("passwd", passwd);
        return mUserRemoteData.register(params);
    }

    /**
     * 登录
     *
     * @param login  电话号码
     * @param passwd 密码
     * @return LoginResponse
     */
    public Observable<LoginResponse> login(String login, String passwd) {
        // The login argument is sent under the key login, not phone, even though register and
        // getMessageCode use phone for the same kind of value.
        Map<String, String> params = new TreeMap<>();
        params.put("login", login);
        params.put("passwd", passwd);
        return mUserRemoteData.login(params);
    }


    /**
     * 用户验证
     *
     * @param phone 电话
     * @return LoginResponse
     */
    public Observable<LoginResponse> userVerification(String phone) {
        // Same single phone key as getMessageCode, but routed to a different remote method that
        // yields a LoginResponse.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        return mUserRemoteData.userVerification(params);
    }


    /**
     * 扫码登录
     *
     * @param scan 扫码内容
     * @return LoginResponse
     */
    public Observable<LoginResponse> qrCodeLogin(String scan) {
        // The scanned text goes under scan untouched; any parsing of the code content happens
        // before this call or on the remote side.
        Map<String, String> params = new TreeMap<>();
        params.put("scan", scan);
        return mUserRemoteData.qrCodeLogin(params);
    }


    /**
     * 上传图片
     *
     * @param files       图片数据
     * @param recyclingId 回收员id
     * @return UploadImageResponse
     */
    public Observable<UploadImageResponse> uploadImage(List<String> files, String recyclingId) {
        // No map is built here: the string list and the recycler id go straight to the remote
        // source, which decides how they are encoded into the request.
        return mUserRemoteData.uploadImage(files, recyclingId);
    }

    /**
     * 上传图片
     *
     * @param files 图片数据
     * @return UploadImageResponse
     */
    public Observable<UploadImageResponse> uploadImage1(File files) {
        // Forwards the File object itself; unlike uploadCameraImage, no multipart body is
        // assembled in this class for this upload.
        return mUserRemoteData.uploadImage1(files);
    }


    /**
     * 人脸识别上传
     *
     * @param files 图片数据base64
     * @return UploadImageResponse
     */
    public Observable<UploadImageResponse> uploadFaceImage(String files) {
        // The face image arrives as a single string and is handed over unchanged; any encoding
        // into Base64 must already have happened in the caller.
        return mUserRemoteData.uploadFaceImage(files);
    }


    /**
     * 回收员订单列表
     *
     * @param recycling_id 回收员id
     * @return OrderListResponse
     */
    public Observable<OrderListResponse> brokeOrderList(String recycling_id, int currentPage, int limit) {
        // The int page and limit become decimal text by concatenation with an empty string, e.g.
        // page 3 and limit 20 become "3" and "20"; this list uses the key limit for the page size,
        // while several other lists here use page_num.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("page", currentPage + "");
        params.put("limit", limit + "");
        return mUserRemoteData.brokeOrderList(params);
    }


    /**
     * 回收订单列表查询
     *
     * @param recycling_id 回收员id
     * @param currentPage  页数
     * @param limit        调用数量
     * @return OrderListResponse
     */
    public Observable<OrderListResponse> newBrokeOrderList(String recycling_id, int currentPage, int limit) {
        // Produces the same three keys as brokeOrderList with the same values; only the remote
        // method called differs.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("page", currentPage + "");
        params.put("limit", limit + "");
        return mUserRemoteData.newBrokeOrderList(params);
    }


    /**
     * 搜索框根据街道和地址模糊查询
     *
     * @param keyword     关键字
     * @param loc         详细位置
     * @param currentPage 页数
     * @param size        调用数量
     * @return SearchVillageBean
     */
    public Observable<SearchVillageBean> getAddressAllBlock(String keyword, Bundle loc, int currentPage, int size) {
        // The keyword is sent under block and the page size under page_num, e.g. keyword "A", page
        // 1, size 10 gives block="A", page="1", page_num="10".
        Map<String, String> params = new TreeMap<>();
        params.put("block", keyword);
        params.put("page", currentPage + "");
        params.put("page_num", size + "");
        // The region keys are added only when a Bundle is given, so a null loc yields a request
        // with just block, page and page_num; a non-null loc must contain province, city and
        // district, since calling toString on the null that get returns for a missing key throws
        // NullPointerException.
        if (null != loc) {
            params.put("province", loc.get("province").toString());
            params.put("city", loc.get("city").toString());
            params.put("district", loc.get("district").toString());
        }
        return mUserRemoteData.getAddressAllBlock(params);
    }

    /**
     * 智能设备绑定
     *
     * @param number  智能设备编号
     * @param blockId 区域id
     * @param type    类型
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> bindBlock(String number, String blockId, String type) {
        // Concatenating with "" leaves a non-null string unchanged but turns a null number or
        // blockId into the four-letter text "null" instead of a null value; platform is always the
        // fixed "2", while type is stored as given and may be null.
        Map<String, String> params = new TreeMap<>();
        params.put("device_num", number + "");
        params.put("block_id", blockId + "");
        params.put("platform", "2");
        params.put("type", type);
        return mUserRemoteData.bindBlock(params);
    }

    /**
     * 查询绑定详情
     *
     * @param number 智能设备编号
     * @param type   类型
     * @return DeviceResponse
     */
    public Observable<DeviceResponse> bindDetail(String number, String type) {
        // Same device_num handling and fixed platform "2" as bindBlock, but without block_id,
        // since this only reads the binding.
        Map<String, String> params = new TreeMap<>();
        params.put("device_num", number + "");
        params.put("platform", "2");
        params.put("type", type);
        return mUserRemoteData.bindDetail(params);
    }


    /**
     * 预约订单列表
     *
     * @param recycling_id 回收员id
     * @param state        状态  enum('6', '0', '1') (
     *                     '6' '全部',
     *                     '0' '待确定',
     *                     '1' '代完成')
     * @param curPage      页数
     * @param pageSize     调取数量
     * @return RecyclingOrderResponse
     */
    public Observable<RecyclingOrderResponse> appointOrderList(String recycling_id, String state, int curPage, int pageSize) {
        // state is optional: a null state leaves the key out entirely, so the request carries only
        // page, page_num and recycling_id; otherwise codes such as "6", "0" or "1" are sent
        // without checking them against that set.
        Map<String, String> params = new TreeMap<>();
        if (null != state) {
            params.put("state", state);
        }
        // Page size goes under page_num here, e.g. curPage 2 and pageSize 15 give page="2",
        // page_num="15".
        params.put("page", curPage + "");
        params.put("page_num", pageSize + "");
        params.put("recycling_id", recycling_id);
        return mUserRemoteData.appointOrderList(params);
    }

    /**
     * 预约订单详情
     *
     * @param recycling_id 回收员id
     * @param serial       订单号
     * @return AppointOrderDetailsResponse
     */
    public Observable<AppointOrderDetailsResponse> appointOrderDetails(String recycling_id, String serial) {
        // Both identifiers are stored without checks; a null argument becomes a null map value
        // rather than an absent key.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        params.put("recycling_id", recycling_id);
        return mUserRemoteData.appointOrderDetails(params);
    }

    /**
     * 订单一键取货
     *
     * @param recycling_id 回收员id
     * @param serial       订单号
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> orderBulkTake(String recycling_id, String serial) {
        // Same serial and recycling_id pair as appointOrderDetails, sent to the remote bulk-take
        // call instead of the detail query.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        params.put("recycling_id", recycling_id);
        return mUserRemoteData.orderBulkTake(params);
    }

    /**
     * 一键取货移动
     *
     * @param pickup 1:确认订单 2:取消订单
     * @param serial 订单号
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> orderBulkPickup(String serial, String pickup) {
        // The argument order is serial first, then pickup; pickup is forwarded as given without
        // checking that it is "1" or "2".
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        params.put("pickup", pickup);
        return mUserRemoteData.orderBulkPickup(params);
    }

    /**
     * 预约订单缴费
     *
     * @param serial   订单号
     * @param pay_pwd  支付密码
     * @param recyclingId 回收员id
     * @param amount      前台给的价格
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> orderGreenPay(String recyclingId, String serial, String pay_pwd, String amount) {
        // The client-side amount is sent as text exactly as passed, and the payment password goes
        // under pay_pwd, whereas greenPay uses pay_passwd for its password key.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recyclingId);
        params.put("serial", serial);
        params.put("pay_pwd", pay_pwd);
        params.put("amount", amount);
        return mUserRemoteData.orderGreenPay(params);
    }

    /**
     * 获取支付密码
     *
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> getPayPassword() {
        // No parameters are built; the remote source forms the whole request.
        return mUserRemoteData.getPayPassword();
    }


    /**
     * 废品回收类别
     *
     * @param parent_id 父类id
     * @return CategoryWasteListResponse
     */
    public Observable<CategoryWasteListResponse> categoryWasteList(String parent_id) {
        // One-entry map keyed parent_id; an empty or null parent_id is forwarded as is.
        Map<String, String> params = new TreeMap<>();
        params.put("parent_id", parent_id);
        return mUserRemoteData.categoryWasteList(params);
    }

    /**
     * 废品回收类别 新接口
     *
     * @param parent_id 父类id
     * @return ResourceCategoryResponse
     */
    public Observable<ResourceCategoryResponse> recoveryCategory(String parent_id) {
        // Same parent_id map as categoryWasteList but sent to a different remote method with a
        // ResourceCategoryResponse result.
        Map<String, String> params = new TreeMap<>();
        params.put("parent_id", parent_id);
        return mUserRemoteData.recoveryCategory(params);
    }

    /**
     * 大件订单详情
     *
     * @param order_id 订单id
     * @return LargeListResponse
     */
    public Observable<LargeListResponse> largeList(String order_id) {
        // One-entry map identifying the large-item order by order_id.
        Map<String, String> params = new TreeMap<>();
        params.put("order_id", order_id);
        return mUserRemoteData.largeList(params);
    }


    /**
     * 大件订单提交
     *
     * @param order_id        订单id
     * @param is_have_elevator 是否有电梯
     * @param storey           楼层
     * @param storey_fee       楼层费用
     * @param storey_fee_label 楼层费用标签
     * @param is_free          是否收取楼层费
     * @param order_detail     不同大件所需货车的数量
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> largeSubmit(String order_id, String is_have_elevator, String storey, String storey_fee, String storey_fee_label, String is_free, String order_detail) {
        // Seven string fields are copied one-to-one under keys equal to the parameter names;
        // order_detail is a single string the caller has already encoded, so any structure inside
        // it is built outside this method.
        Map<String, String> params = new TreeMap<>();
        params.put("order_id", order_id);
        params.put("is_have_elevator", is_have_elevator);
        params.put("storey", storey);
        params.put("storey_fee", storey_fee);
        params.put("storey_fee_label", storey_fee_label);
        params.put("is_free", is_free);
        params.put("order_detail", order_detail);
        return mUserRemoteData.largeSubmit(params);
    }


    /**
     * 提交废品所需数据
     *
     * @param customer_id 客户id
     * @param category_id 类别id
     * @param weight      重量
     * @param amount      总价
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> orderWasteSubmit(String customer_id, String category_id, String weight, String amount) {
        // Weight and amount are passed as text with no numeric parsing, so their units and
        // formatting are fixed by the caller.
        Map<String, String> params = new TreeMap<>();
        params.put("customer_id", customer_id);
        params.put("category_id", category_id);
        params.put("weight", weight);
        params.put("amount", amount);
        return mUserRemoteData.orderWasteSubmit(params);
    }

    /**
     * 生态空间订单提交
     *
     * @param bundle 实体
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> submitWaste(Bundle bundle) {

        // The Bundle must be non-null; each of the eight fixed keys is read with getString, and a
        // key the caller never set yields null, which is stored as a null value rather than
        // omitted. The keys mix snake_case (customer_id, second_id, unit_price) and camelCase
        // (recyclingId, deviceType), and each must match the name the caller used when filling the
        // Bundle.
        Map<String, String> params = new TreeMap<>();
        params.put("customer_id", bundle.getString("customer_id"));
        params.put("recyclingId", bundle.getString("recyclingId"));
        params.put("second_id", bundle.getString("second_id"));
        params.put("weight", bundle.getString("weight"));
        params.put("unit_price", bundle.getString("unit_price"));
        params.put("price", bundle.getString("price"));
        params.put("id", bundle.getString("id"));
        params.put("deviceType", bundle.getString("deviceType"));
        // bulkId is the only optional field: it is copied only when the Bundle holds a non-null
        // value, so when absent the request has no bulkId key at all.
        if (null != bundle.getString("bulkId")) {
            params.put("bulkId", bundle.getString("bulkId"));
        }
        return mUserRemoteData.submitWaste(params);
    }

    /**
     * 添加到仓库
     *
     * @param bundle 实体
     * @return SimpleResponse
     */
    public Observable<SimpleResponse> addWareHouse(Bundle bundle) {

        // Reads four keys from the Bundle with getString; any missing one becomes a null value,
        // and all four keys are snake_case.
        Map<String, String> params = new TreeMap<>();
        params.put("category_id", bundle.getString("category_id"));
        params.put("weight", bundle.getString("weight"));
        params.put("sorting_id", bundle.getString("sorting_id"));
        params.put("recycling_id", bundle.getString("recycling_id"));
        return mUserRemoteData.addWareHouse(params);
    }


    /**
     * 获取和订单相关联的其他废品
     *
     * @param serial 订单号
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> getWasteList(String serial) {
        // One-entry map with the order serial; the result is read as a DefaultResponse.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.getWasteList(params);
    }

    /**
     * 绿色支付
     *
     * @param serial    订单号
     * @param pay_passwd 交易密码
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> greenPay(String serial, String pay_passwd) {
        // The serial is always sent.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        // The password is optional: with a null pay_passwd the request carries only serial, and
        // with a value it carries both keys.
        if (null != pay_passwd) {
            params.put("pay_passwd", pay_passwd);
        }
        return mUserRemoteData.greenPay(params);
    }

    /**
     * 获取该客户信息
     *
     * @param id      客户id
     * @param tab_num 客户卡号
     * @return ScanUserResponse
     */
    public Observable<ScanUserResponse> getPublicInfo(String id, String tab_num) {
        // The card-number argument tab_num is sent under the key phone, not under a card key, and
        // id goes under id.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("phone", tab_num);
        return mUserRemoteData.getPublicInfo(params);
    }

    /**
     * 激活卡用户
     *
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> cardUserActivate(String id, String nickname, String username, String phone, String passwd, String block_id, String address) {
        // Seven fields map one-to-one by name; the TreeMap will iterate them as address, block_id,
        // id, nickname, passwd, phone, username, not in parameter order.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("username", username);
        params.put("nickname", nickname);
        params.put("phone", phone);
        params.put("passwd", passwd);
        params.put("block_id", block_id);
        params.put("address", address);
        return mUserRemoteData.cardUserActivate(params);
    }


    /**
     * 废品回收订单列表
     *
     * @param recycling_id 回收员id
     * @param state        状态  enum('6', '0', '1') (
     *                     '6' '全部',
     *                     '0' '待完成',
     *                     '1' '已完成')
     * @param curPage      页数
     * @param pageSize     调取数量
     * @return RecyclingOrderResponse
     */
    public Observable<RecyclingOrderResponse> orderWasteList(String recycling_id, String state, int curPage, int pageSize) {
        // As in appointOrderList, a null state omits the key, but here recycling_id is
        // concatenated with "", so a null id is sent as the text "null".
        Map<String, String> params = new TreeMap<>();
        if (null != state) {
            params.put("state", state);
        }
        params.put("page", curPage + "");
        params.put("page_num", pageSize + "");
        // With recycling_id "12", page 1 and pageSize 20 the map is {page=1, page_num=20,
        // recycling_id=12}, plus state when one was given.
        params.put("recycling_id", recycling_id + "");
        return mUserRemoteData.orderWasteList(params);
    }


    /**
     * 预约订单列表数据
     */
    public Observable<ReservationOrderListResponse> reserveOrderData(String status, String userId, int currentPage, int limit, int type) {
        // type selects the request shape and is also passed to the remote method, which receives
        // it alongside the map.
        Map<String, String> params = new TreeMap<>();
        // With type 0 the map holds orderStatus, recyclingId, page and limit, e.g. status "1",
        // userId "8", page 2, limit 10 gives {limit=10, orderStatus=1, page=2, recyclingId=8}.
        if (type == 0) {
            params.put("orderStatus", status);
            params.put("recyclingId", userId + "");
            params.put("page", currentPage + "");
            params.put("limit", limit + "");
        } else {
            // For any nonzero type the map holds only status, e.g. type 1 and status "1" give
            // {status=1}.
            params.put("status", status);
        }
        return mUserRemoteData.reserveOrderData(params, type);
    }


    /**
     * 回收助手订单列表数据
     *
     * @param currentPage 页号
     * @param limit       调用数量
     */
    public Observable<RecycleOrderListResponse> recycleAsstOrderData(String userId, String status, int currentPage, int limit) {
        // Unlike most calls here, the status is put even when null, so a null status appears as a
        // null value under status.
        Map<String, String> params = new TreeMap<>();
        params.put("recyclingId", userId);
        params.put("status", status);
        params.put("page", currentPage + "");
        params.put("limit", limit + "");
        return mUserRemoteData.recycleAsstOrderData(params);
    }

    /**
     * 订单接单
     */
    public Observable<ReserveActionResponse> actionOrderReception(String serial, String userId, int type) {
        // Only type 0 adds recyclingId, with null turned into "null" by the concatenation; every
        // type sends serial, and type itself goes to the remote method.
        Map<String, String> params = new TreeMap<>();
        if (type == 0) {
            params.put("recyclingId", userId + "");
        }

        params.put("serial", serial);
        return mUserRemoteData.actionOrderReception(params, type);
    }

    /**
     * 预约订单到达回传经纬度
     *
     * @param serial    订单号
     * @param longitude 经度数据
     * @param latitude  纬度数据
     */
    public Observable<ReserveActionResponse> actionOrderArrive(String serial, String longitude, String latitude, int type) {
        // Longitude and latitude are concatenated with "", so non-null strings pass unchanged and
        // null becomes "null"; the map shape is the same for every type.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");

        return mUserRemoteData.actionOrderArrive(params, type);
    }


    /**
     * 预约订单详情查询
     *
     * @param serial 订单号
     */
    public Observable<ReserveOrderDetailResponse> reserveOrderDetail(String serial, int type) {
        // Only the serial goes in the map; type is handed to the remote method separately.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.reserveOrderDetail(params, type);
    }


    /**
     * 回收助手订单详情查询
     *
     * @param serial 订单号
     */
    public Observable<RecycleAsstDetailResponse> recycleAsstDetail(String serial, String recyclingId) {
        // Serial plus recyclingId in camelCase, unlike the recycling_id key used by the
        // appointment calls.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        params.put("recyclingId", recyclingId);
        return mUserRemoteData.recycleAsstDetail(params);
    }


    /**
     * 修改预约订单的预约信息
     *
     * @param serial 订单号
     * @param timeId 时段id
     * @param date   日期
     */
    public Observable<DefaultResponse> updateReserveTime(String serial, String timeId, String date, int type) {
        // timeId and date are stored as given text, so the date format is fixed by the caller;
        // type is passed on separately to the remote method.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        params.put("timeId", timeId);
        params.put("date", date);
        return mUserRemoteData.updateReserveTime(params, type);
    }


    /**
     * 预约时段列表数据
     */
    public Observable<ReserveTimeResponse> reserveTimeListData(String block_id) {
        // One-entry map with block_id; the result lists available time slots for that area.
        Map<String, String> params = new TreeMap<>();

        params.put("block_id", block_id);
        return mUserRemoteData.reserveTimeListData(params);
    }

    /**
     * 取消预约订单
     *
     * @param serial 订单号
     * @param reason 原因
     */
    public Observable<DefaultResponse> cancelReserveOrder(String serial, String reason, int type) {
        // The serial is always present.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        // The key holding the reason depends on type: cancelReason for type 0, reason for any
        // other value, e.g. type 1 with reason "busy" gives {reason=busy, serial=...}.
        if (type == 0) {
            params.put("cancelReason", reason);
        } else {
            params.put("reason", reason);
        }
        return mUserRemoteData.cancelReserveOrder(params, type);
    }


    /**
     * 取消回收助手订单
     *
     * @param serial 订单号
     */
    public Observable<DefaultResponse> cancelRecycleAsstOrder(String serial) {
        // Only the serial is sent; no reason field exists for this cancellation.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.cancelRecycleAsstOrder(params);
    }


    /**
     * 修改回收助手订单
     *
     * @param serial 订单号
     * @param order  类型
     */
    public Observable<DefaultResponse> modifyRecycleAsstOrder(String serial, String order, String recyclingId) {
        // order is sent as a plain string under order, alongside serial and recyclingId.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        params.put("order", order);
        params.put("recyclingId", recyclingId);
        return mUserRemoteData.modifyRecycleAsstOrder(params);
    }


    /**
     * 废品回收统计
     *
     * @param recycling_id 回收员id
     * @param time         时间戳
     * @return WasteChartBean
     */
    public Observable<WasteChartBean> getWasteChart(String recycling_id, long time) {
        // start_time is the caller's value converted to text with no unit conversion, so the
        // caller has to pass seconds for both bounds to be in the same unit.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id + "");
        params.put("start_time", time + "");
        // end_time is the current time in whole seconds: currentTimeMillis divided by 1000L with
        // integer truncation, so 12,345 ms gives 12.
        long currentTime = System.currentTimeMillis() / 1000L;
        params.put("end_time", currentTime + "");
        return mUserRemoteData.getWasteChart(params);
    }

    /**
     * 废品分拣站类别
     *
     * @param parent_id 父类id
     * @return BrokeListResponse
     */
    public Observable<BrokeListResponse> sortingOrderList(String parent_id) {
        // One-entry map keyed parent_id, like categoryWasteList, but read as a BrokeListResponse.
        Map<String, String> params = new TreeMap<>();
        params.put("parent_id", parent_id);
        return mUserRemoteData.sortingOrderList(params);
    }

    /**
     * 获取当前区县范围内分拣中心
     *
     * @return BrokeListResponse
     */
    public Observable<BrokeListResponse> nearbySortingList() {
        // An empty map is sent; nothing in this method restricts the result by district, so any
        // such narrowing happens beyond this class.
        TreeMap<String, String> params = new TreeMap<>();
        return mUserRemoteData.nearbySortingList(params);
    }


    /**
     * 获取当前用户附近的分拣中心
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @return BrokeListResponse
     */
    public Observable<BrokeListResponse> nearbyNewSortingList(String longitude, String latitude) {
        // Coordinates pass as the given strings without parsing.
        Map<String, String> params = new TreeMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        return mUserRemoteData.nearbyNewSortingList(params);
    }

    /**
     * 示范站列表
     *
     * @return BrokeListResponse
     */
    public Observable<BrokeListResponse> myRecyclingStationList() {
        // Empty map; the request carries no parameters from this class.
        TreeMap<String, String> params = new TreeMap<>();
        return mUserRemoteData.myRecyclingStationList(params);
    }


    /**
     * 获取示范站详情
     *
     * @param station_id 示范站id
     * @return StationDetailResponse
     */
    public Observable<StationDetailResponse> myRecyclingStationDetail(String station_id) {
        // One-entry map with station_id.
        Map<String, String> params = new TreeMap<>();
        params.put("station_id", station_id);
        return mUserRemoteData.myRecyclingStationDetail(params);
    }

    /**
     * 删除示范站图片
     *
     * @param img_ids 图片id
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> deletePhoto(String img_ids) {
        // img_ids is one string; when several images are removed at once, joining their ids into
        // that string is done by the caller.
        Map<String, String> params = new TreeMap<>();
        params.put("img_ids", img_ids);
        return mUserRemoteData.deletePhoto(params);
    }

    /**
     * 添加示范站图片
     *
     * @param station_id 示范站id
     * @param img_path   图片地址
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> addPhoto(String station_id, String img_path) {
        // Adds one image path to the station; the path must already exist on the remote side,
        // since only the string is sent.
        Map<String, String> params = new TreeMap<>();
        params.put("img_path", img_path);
        params.put("station_id", station_id);
        return mUserRemoteData.addPhoto(params);
    }


    /**
     * 获取兑换记录
     *
     * @param checkout_date 日期
     * @return CheckOutResponse
     */
    public Observable<CheckOutResponse> getCheckoutRecord(String checkout_date) {
        // The date filter is sent as given text under checkout_date.
        Map<String, String> params = new TreeMap<>();
        params.put("checkout_date", checkout_date);
        return mUserRemoteData.getCheckoutRecord(params);
    }


    /**
     * 获取兑换详情
     *
     * @param id 详情id
     * @return CheckOutDetailResponse
     */
    public Observable<CheckOutDetailResponse> getCheckOutDetail(String id) {
        // One-entry map with the record id.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        return mUserRemoteData.getCheckOutDetail(params);
    }


    /**
     * 获取回收员打点列表
     *
     * @return PointLocationResponse
     */
    public Observable<PointLocationResponse> getPointLocation() {
        // Empty map; no paging or filter keys are added here.
        TreeMap<String, String> params = new TreeMap<>();
        return mUserRemoteData.getPointLocation(params);
    }


    /**
     * 获取回收仓库统计区域名称
     *
     * @return WarehouseStatisticsResponse
     */
    public Observable<WarehouseStatisticsResponse> getWarehouseStatistics() {
        // Empty map; the response holds the area names used by getWarehouseStatisticsDetail.
        TreeMap<String, String> params = new TreeMap<>();
        return mUserRemoteData.getWarehouseStatistics(params);
    }

    /**
     * 查看待清运订单详情
     *
     * @param id       id
     * @param block_id 区域id
     * @return WaitClearedOrderDetailResponse
     */
    public Observable<WaitClearedOrderDetailResponse> getClearedOrderDetail(String id, String block_id) {
        // Both id and block_id are needed to pick the order; either is stored as null when passed
        // null.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("block_id", block_id);
        return mUserRemoteData.getClearedOrderDetail(params);
    }


    /**
     * 查看待清运预约订单详情
     *
     * @param serial 订单号
     * @return WaitClearedOrderDetailResponse
     */
    public Observable<WaitClearedOrderDetailResponse> getReserveClearedOrderDetail(String serial) {
        // Reservation variant of getClearedOrderDetail, keyed only by serial.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.getReserveClearedOrderDetail(params);
    }


    /**
     * 取消预约订单
     *
     * @param serial 订单号
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> cancelReserveClearedOrder(String serial) {
        // Unlike cancelReserveOrder, no reason and no type are sent, only the serial.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.cancelReserveClearedOrder(params);
    }


    /**
     * 废品回收统计
     *
     * @param time_s 开始时间
     * @param time_e 结束时间
     * @return RecoveryStatisticsResponse
     */
    public Observable<RecoveryStatisticsResponse> getRecoveryStatistics(String time_s, String time_e) {
        // The caller's time_s and time_e are sent under ctime_s and ctime_e, so the key names
        // differ from the parameter names.
        Map<String, String> params = new TreeMap<>();
        params.put("ctime_s", time_s);
        params.put("ctime_e", time_e);
        return mUserRemoteData.getRecoveryStatistics(params);
    }


    /**
     * 修改联系方式
     *
     * @param phone 电话
     * @param id 服务区域id
     * @param block_name 服务区域名称
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> modifyPhoneInfo(String phone, String id, String block_name) {
        // The area id parameter is sent under block_id, next to phone and block_name.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("block_id", id);
        params.put("block_name", block_name);
        return mUserRemoteData.modifyPhoneInfo(params);
    }


    /**
     * 回收仓库统计详情
     *
     * @param block_id 区域id
     * @return WarehouseStatisticsDetailResponse
     */
    public Observable<WarehouseStatisticsDetailResponse> getWarehouseStatisticsDetail(String block_id) {
        // One-entry map with block_id, typically one obtained from getWarehouseStatistics.
        Map<String, String> params = new TreeMap<>();
        params.put("block_id", block_id);
        return mUserRemoteData.getWarehouseStatisticsDetail(params);
    }


    /**
     * 废品申报
     *
     * @param recyclingId 回收员id
     * @param categoryId  废品id
     * @param blockId    区域
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> submitCleared(String recyclingId, String categoryId, String blockId) {
        // All three keys are camelCase (recyclingId, categoryId, blockId), matching the parameter
        // names.
        Map<String, String> params = new TreeMap<>();
        params.put("recyclingId", recyclingId);
        params.put("categoryId", categoryId);
        params.put("blockId", blockId);
        return mUserRemoteData.submitCleared(params);
    }


    /**
     * 查询当前小区的废品信息
     *
     * @param recyclingId 回收员id
     * @param block_id    区域id
     * @return PackageResponse
     */
    public Observable<PackageResponse> getPackageDetail(String recyclingId, String block_id) {
        // The block_id parameter is sent under the camelCase key blockId, next to recyclingId.
        Map<String, String> params = new TreeMap<>();
        params.put("recyclingId", recyclingId);
        params.put("blockId", block_id);
        return mUserRemoteData.getPackageDetail(params);
    }


    /**
     * 回收员审核
     *
     * @param bundle province:省  city:市  district:区县
     * @return ReviewResponse
     */
    public Observable<ReviewResponse> registerReview(Bundle bundle) {
        // The Bundle must be non-null, and it must also hold province, city and district; unlike
        // getAddressAllBlock there is no null guard, so a missing key makes toString throw
        // NullPointerException before any request is made.
        Map<String, String> params = new TreeMap<>();

        params.put("province", bundle.get("province").toString());
        params.put("city", bundle.get("city").toString());
        params.put("district", bundle.get("district").toString());
        return mUserRemoteData.registerReview(params);
    }

    /**
     * 获取仓库列表
     *
     * @return RecyclingWarehouseResponse.WarehouseDetailResponse
     */
    public Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> getWarehouseList() {
        // No parameters; note getWareHouseList further down is a different call that takes
        // recycling_id and returns a WarehouseResponse.
        return mUserRemoteData.getWarehouseList();
    }


    /**
     * 获取仓库列表详情
     *
     * @param parent_id 参考id
     * @return RecyclingWarehouseResponse.WarehouseDetailResponse
     */
    public Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> getWarehouseListDetails(int parent_id) {
        // The int parent_id becomes text by concatenation, e.g. 5 becomes "5".
        Map<String, String> params = new TreeMap<>();
        params.put("parent_id", parent_id + "");
        return mUserRemoteData.getWarehouseListDetails(params);
    }

    /**
     * 重设密码
     *
     * @param phone      电话号码
     * @param verifyCode 验证码
     * @param passwd     密码
     * @return ResetPswResponse
     */
    public Observable<ResetPswResponse> resetPassword(String phone, String verifyCode, String passwd, String parent_id) {
        // The parent_id parameter is sent under the key id, next to phone, verify_code and passwd.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        params.put("passwd", passwd);
        params.put("id", parent_id);
        return mUserRemoteData.resetPassword(params);
    }


    /**
     * 旧手机号验证
     *
     * @param phone      电话号码
     * @param veriftcode 验证码
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> checkoutCode(String phone, String veriftcode) {
        // The code is sent under veriftcode, not under verify_code as in register and
        // setPayPassword.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("veriftcode", veriftcode);
        return mUserRemoteData.checkoutCode(params);
    }

    /**
     * 发送验证码
     *
     * @param phone 电话号码
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> getVerifyCode(String phone) {
        // Same phone-only map as getMessageCode but a different remote method with a
        // DefaultResponse result.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        return mUserRemoteData.getVerifyCode(params);
    }

    /**
     * 设置交易密码
     *
     * @param payPasswd  交易密码
     * @param verifyCode 验证码
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> setPayPassword(String payPasswd, String verifyCode) {
        // The new payment password goes under pay_passwd, the same key greenPay uses.
        Map<String, String> params = new TreeMap<>();
        params.put("pay_passwd", payPasswd);
        params.put("verify_code", verifyCode);
        return mUserRemoteData.setPayPassword(params);
    }

    /**
     * 获取预约回收订单详情
     *
     * @param serial 订单号
     * @return SortOrderDetailsResponse
     */
    public Observable<SortOrderDetailsResponse> getSortingOrderDetail(String serial) {
        // One-entry map with serial; the result is a SortOrderDetailsResponse.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.getSortingOrderDetail(params);
    }

    /**
     * 请求可预约时间段
     *
     * @return SortingPeriodResponse
     */
    public Observable<SortingPeriodResponse> visitingPeriodList() {

        // No parameters; returns the same response type as getAppSortingTime but through a
        // different remote method.
        return mUserRemoteData.visitingPeriodList();
    }


    /**
     * 请求可预约时间段
     *
     * @return SortingPeriodResponse
     */
    public Observable<SortingPeriodResponse> getAppSortingTime() {

        // No parameters; see visitingPeriodList for the other source of the same response type.
        return mUserRemoteData.getAppSortingTime();
    }


    /**
     * 修改可预约时间段
     *
     * @param visiting_day 预约时间
     * @param serial       订单号
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> sortingModifyVisiting(String visiting_day, String serial) {
        // visiting_day is stored as given text; its format is set by the caller.
        Map<String, String> params = new TreeMap<>();
        params.put("visiting_day", visiting_day);
        params.put("serial", serial);
        return mUserRemoteData.sortingModifyVisiting(params);
    }

    /**
     * 取消预约回收
     *
     * @param serial 订单号
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> sortingCancelOrder(String serial) {
        // Only the serial is sent.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.sortingCancelOrder(params);
    }

    /**
     * 确认已上门
     *
     * @param serial 订单号
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> sortingConfirmVisit(String recyclingId, String serial) {
        // The argument order is recyclingId then serial, and the id goes under recycling_id.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        params.put("recycling_id", recyclingId);
        return mUserRemoteData.sortingConfirmVisit(params);
    }

    /**
     * 便宜回收订单所有订单
     *
     * @param currentPage 页数
     * @param pageSize    调用数量
     * @return SortOrderListResponse
     */
    public Observable<SortOrderListResponse> sortingAllList(String recyclingId, int currentPage, int pageSize) {

        // Only this list of the four sorting lists sends recycling_id; all four use page and
        // page_num.
        Map<String, String> params = new TreeMap<>();
        params.put("page", currentPage + "");
        params.put("page_num", pageSize + "");
        params.put("recycling_id", recyclingId);
        return mUserRemoteData.sortingAllList(params);
    }

    /**
     * 便宜回收订单待开始订单
     *
     * @param currentPage 页数
     * @param pageSize    调用数量
     * @return SortOrderListResponse
     */
    public Observable<SortOrderListResponse> sortingUnfinishedList(int currentPage, int pageSize) {

        // Sends only page and page_num, e.g. 1 and 20 become "1" and "20"; no recycler id is
        // included.
        Map<String, String> params = new TreeMap<>();
        params.put("page", currentPage + "");
        params.put("page_num", pageSize + "");
        return mUserRemoteData.sortingUnfinishedList(params);
    }

    /**
     * 便宜回收订单已完成订单
     *
     * @param currentPage 页数
     * @param pageSize    调用数量
     * @return SortOrderListResponse
     */
    public Observable<SortOrderListResponse> sortingFinishList(int currentPage, int pageSize) {

        // Same paging keys as sortingUnfinishedList, routed to the finished-orders remote call.
        Map<String, String> params = new TreeMap<>();
        params.put("page", currentPage + "");
        params.put("page_num", pageSize + "");
        return mUserRemoteData.sortingFinishList(params);
    }

    /**
     * 便宜回收订单取消订单
     *
     * @param currentPage 页数
     * @param pageSize    调用数量
     * @return SortOrderListResponse
     */
    public Observable<SortOrderListResponse> sortingCancelList(int currentPage, int pageSize) {

        // Same paging keys again, routed to the cancelled-orders remote call.
        Map<String, String> params = new TreeMap<>();
        params.put("page", currentPage + "");
        params.put("page_num", pageSize + "");
        return mUserRemoteData.sortingCancelList(params);
    }


    /**
     * 分拣站查询
     *
     * @return SortingListResponse
     */
    public Observable<SortingListResponse> getSortingList() {
        // No parameters; the list of sorting stations comes straight from the remote source.
        return mUserRemoteData.getSortingList();
    }


    /**
     * 分拣站类别查询
     *
     * @param sorting_id 分拣站id
     * @param name       类别名称
     * @return SortingListResponse
     */
    public Observable<SortingListResponse> getSortingCategoryList(String sorting_id, String name) {

        // sorting_id is always sent, even when null.
        Map<String, String> params = new TreeMap<>();
        params.put("sorting_id", sorting_id);
        // name is an optional filter: a null name leaves the key out, while an empty string is
        // still sent as an empty value.
        if (null != name) {
            params.put("name", name);
        }

        return mUserRemoteData.getSortingCategoryList(params);
    }

    /**
     * 获取仓库列表二级类别
     *
     * @param sorting_id 分拣站id
     * @return RecyclingWarehouseResponse.SortingStationCategoryResponse
     */
    public Observable<RecyclingWarehouseResponse.SortingStationCategoryResponse> getSortingWarehouseCategoryList(String sorting_id) {

        // One-entry map with sorting_id, returning the nested SortingStationCategoryResponse type.
        Map<String, String> params = new TreeMap<>();
        params.put("sorting_id", sorting_id);
        return mUserRemoteData.getSortingWarehouseCategoryList(params);
    }

    /**
     * 分拣站类别查询
     *
     * @param sorting_id 分拣站id
     * @return SortingListResponse
     */
    public Observable<SortingListResponse> getSortingCategorySelectList(String sorting_id) {

        // Same single sorting_id key as getSortingWarehouseCategoryList but a SortingListResponse
        // result from another remote method.
        Map<String, String> params = new TreeMap<>();
        params.put("sorting_id", sorting_id);

        return mUserRemoteData.getSortingCategorySelectList(params);
    }

    /**
     * 【回收仓库类别查询】
     *
     * @return SortingListResponse
     */
    public Observable<SortingListResponse> getWarehouseWasteList() {
        // No parameters; the category list is fetched as is.
        return mUserRemoteData.getWarehouseWasteList();
    }

    /**
     * 获取二维码二级分类
     *
     * @return ResourceCategoryResponse
     */
    public Observable<ResourceCategoryResponse> getPackWasteList() {
        // No parameters; returns second-level categories as a ResourceCategoryResponse.
        return mUserRemoteData.getPackWasteList();
    }


    /**
     * 查询一盘二维码信息
     *
     * @param second_id 二级分类id
     * @param package_code 废品回收订单id
     * @return PackResponse
     */
    public Observable<PackResponse> getPackageInfo(String package_code, String second_id) {
        // The argument order is package_code then second_id, the reverse of the order in the
        // parameter docs.
        Map<String, String> params = new TreeMap<>();
        params.put("package_code", package_code);
        params.put("second_id", second_id);
        return mUserRemoteData.getPackageInfo(params);
    }

    /**
     * 版本更新接口
     *
     * @return UpdateResponse
     */
    public Observable<UpdateResponse> versionUpdate(){
        // Both keys are fixed at "2" on every call, so this request does not depend on any
        // argument.
        Map<String, String> params = new TreeMap<>();
        params.put("deviceType" , "2");
        params.put("appType" , "2");
        return mUserRemoteData.versionUpdate(params);
    }


    /**
     * 提交二维码信息及价格
     *
     * @param weight            重量
     * @param category_id       二级分类id
     * @param device_num        订单号
     * @param recycling_id      回收员id
     * @param own_category_id   二维码id
     * @return PackResponse
     */
    public Observable<PackResponse> submitPackageInfo(String weight, String category_id, String device_num, String recycling_id, String own_category_id) {
        // The snake_case parameters are renamed to camelCase keys: recycling_id to recyclingId,
        // category_id to categoryId, device_num to deviceNum and own_category_id to ownCategoryId;
        // weight keeps its name.
        Map<String, String> params = new TreeMap<>();
        params.put("weight", weight);
        params.put("recyclingId", recycling_id);
        params.put("categoryId", category_id);
        params.put("deviceNum", device_num);
        params.put("ownCategoryId", own_category_id);
        return mUserRemoteData.submitPackageInfo(params);
    }

    /**
     * 添加清运订单
     *
     * @param recycling_id   回收员id
     * @param fictitious_num 订单号
     * @param order_weight   子订单重量
     * @param own_category_id 父类二维码类别
     * @param device_num     智能设备编号
     * @return ClearingOrderResponse
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> addClearingOrder(String recycling_id, String fictitious_num, String order_weight, String own_category_id, String device_num) {
        // own_category_id is sent under own_id, and platform is the fixed "2", as in bindBlock and
        // confirmClear.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("fictitious_num", fictitious_num);
        params.put("order_weight", order_weight);
        params.put("own_id", own_category_id);
        params.put("device_num", device_num);
        params.put("platform", "2");
        return mUserRemoteData.addClearingOrder(params);
    }

    /**
     * 添加清运子订单
     *
     * @param second_id    二级分类标识id
     * @param weight       子订单重量
     * @param device_num     智能设备编号
     * @return ClearingOrderResponse
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> addWarehouseSubOrder(String weight, String second_id, String device_num) {
        // Three keys with the same names as the parameters; no platform or recycler id is added.
        Map<String, String> params = new TreeMap<>();

        params.put("weight", weight);
        params.put("second_id", second_id);
        params.put("device_num", device_num);

        return mUserRemoteData.addWarehouseSubOrder(params);
    }

    /**
     * 删除不必要的子订单
     *
     * @param recycling_id   回收员id
     * @param fictitious_num 订单号
     * @param order_price    子订单价格
     * @param order_weight   子订单重量
     * @param serial         二维码标识
     * @return ClearingOrderResponse
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> deleteSuborder(String recycling_id, String fictitious_num, String order_price, String order_weight, String serial) {
        // All five fields are required by position and sent under their own names; price and
        // weight are text, not parsed numbers.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("fictitious_num", fictitious_num);
        params.put("order_price", order_price);
        params.put("order_weight", order_weight);
        params.put("serial", serial);
        return mUserRemoteData.deleteSuborder(params);
    }

    /**
     * 删除不必要的订单
     *
     * @param recycling_id   回收员id
     * @param fictitious_num 订单号
     * @return ClearingOrderResponse
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> deleteCleanOrder(String recycling_id, String fictitious_num) {
        // Removes a whole order identified by recycler and fictitious_num, as opposed to
        // deleteSuborder, which also names the serial.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("fictitious_num", fictitious_num);
        return mUserRemoteData.deleteCleanOrder(params);
    }

    /**
     * 分拣回收查询
     *
     * @return SortingCatSearchResponse
     */
    public Observable<SortingCatSearchResponse> getSortingSearchCategoryList() {
        // Empty map; the result is a SortingCatSearchResponse.
        TreeMap<String, String> params = new TreeMap<>();
        return mUserRemoteData.getSortingSearchCategoryList(params);

    }


    /**
     * 根据类别和订单编号获取清运详情信息
     *
     * @param recycling_id   回收员id
     * @param fictitious_num 订单编号
     * @return ClearingDetailResponse
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getClearanceDetailList(String recycling_id, String fictitious_num) {
        // Looks up detail by recycler and fictitious_num; the result type is the nested
        // ClearingDetailResponse.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("fictitious_num", fictitious_num);
        return mUserRemoteData.getClearanceDetailList(params);

    }

    /**
     * 根据运输编号获取二维码编号
     *
     * @param recycling_id   回收员id
     * @param transport_code 运输编号
     * @return ClearingDetailResponse
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getClearanceDetail(String recycling_id, String transport_code) {
        // Same two keys as getDeclaration, recycling_id and transport_code, but a different remote
        // method.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("transport_code", transport_code);
        return mUserRemoteData.getClearanceDetail(params);

    }

    /**
     * 【根据订单编号获取待入库详情】
     *
     * @param serial 父订单编号
     * @return ClearingDetailResponse
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getWaitWarehousingDetail(String serial) {
        // Serial-only lookup of items waiting to be stored.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.getWaitWarehousingDetail(params);

    }


    /**
     * 【待入库订单入库操作】
     *
     * @param serial 订单编号
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> confirmWarehousing(String serial) {
        // Serial-only request confirming storage; usually follows getWaitWarehousingDetail for the
        // same serial.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.confirmWarehousing(params);

    }


    /**
     * 根据运输编号获取回收员和订单编号
     *
     * @param recycling_id   回收员id
     * @param transport_code 运输编号
     * @return ClearingDetailResponse
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getDeclaration(String recycling_id, String transport_code) {
        // Same key pair as getClearanceDetail, routed to the declaration call with the same
        // response type.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("transport_code", transport_code);
        return mUserRemoteData.getDeclaration(params);

    }

    /**
     * 【第二次清运时得到父订单编号】
     *
     * @param transport_code 运输编号
     * @param sorting_id     分拣中心id
     * @return ClearingDetailResponse
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getWarehouseScreen(String transport_code, String sorting_id) {
        // The transport_code parameter is sent under the key parent_id, not transport_code.
        Map<String, String> params = new TreeMap<>();
        params.put("parent_id", transport_code);
        params.put("sorting_id", sorting_id);
        return mUserRemoteData.getWarehouseScreen(params);

    }

    /**
     * 清运订单分拣
     *
     * @param recyclingId 回收员id
     * @return OrderListResponse
     */
    public Observable<OrderListResponse> waitOrderList(String recyclingId) {
        // One-entry map with recycling_id and no paging.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recyclingId);
        return mUserRemoteData.waitOrderList(params);

    }

    /**
     * 清运订单 待开始待完成
     *
     * @param recyclingId 回收员id
     * @param curPage     页数
     * @param pageSize    条数
     * @return OrderListResponse
     */
    public Observable<OrderListResponse> cleanOrderList(String recyclingId, int curPage, int pageSize) {
        // Page size goes under limit here, e.g. curPage 1 and pageSize 10 give page="1",
        // limit="10".
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recyclingId);
        params.put("page", curPage + "");
        params.put("limit", pageSize + "");

        return mUserRemoteData.cleanOrderList(params);

    }

    /**
     * 清运订单列表
     *
     * @param recyclingId 回收员id
     * @param state       类型
     * @param curPage     页数
     * @param pageSize    条数
     * @return ClearedOrderListResponse
     */
    public Observable<ClearedOrderListResponse> getClearedOrderList(String recyclingId, String state, int curPage, int pageSize) {
        // The state parameter is sent under status and always added, even when null, unlike
        // orderWasteList, which omits a null state.
        Map<String, String> params = new TreeMap<>();
        params.put("recyclingId", recyclingId);
        params.put("status", state);
        params.put("page", curPage + "");
        params.put("limit", pageSize + "");

        return mUserRemoteData.getClearedOrderList(params);

    }

    /**
     * 查看清运订单详情
     *
     * @param serial 订单编号
     * @return ClearedOrderDetailResponse
     */
    public Observable<ClearedOrderDetailResponse> queryClearedOrderDetail(String serial) {
        // Serial-only detail query for a clearing order.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.queryClearedOrderDetail(params);

    }


    /**
     * 查看预约清运订单详情
     *
     * @param serial 订单编号
     * @return ClearedOrderDetailResponse
     */
    public Observable<ClearedOrderDetailResponse> queryReserveClearedOrderDetail(String serial) {
        // Reservation variant of queryClearedOrderDetail, also serial-only.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.queryReserveClearedOrderDetail(params);

    }


    /**
     * 查看货品详情
     *
     * @param serial 订单编号
     * @return GoodsDetailResponse
     */
    public Observable<GoodsDetailResponse> queryGoodsDetail(String serial) {
        // Serial-only query for goods detail.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.queryGoodsDetail(params);

    }

    /**
     * 查看二维码详情
     *
     * @param serial 订单编号
     * @return PackStatusDetailResponse
     */
    public Observable<PackStatusDetailResponse> queryPackStatusDetail(String serial, String cateId, String batch) {
        // All three keys are sent even when null; cateId and batch narrow the serial to one
        // category batch.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        params.put("cateId", cateId);
        params.put("batch", batch);
        return mUserRemoteData.queryPackStatusDetail(params);

    }

    /**
     * 申诉
     *
     * @param recyclingId 回收员id
     * @param serial      订单编号
     * @param cateId      种类id
     * @param content     理由
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> makeAppeal(String recyclingId, String serial, String cateId, String content) {
        // Four camelCase keys; the appeal text goes under content without length checks.
        Map<String, String> params = new TreeMap<>();
        params.put("recyclingId", recyclingId);
        params.put("serial", serial);
        params.put("cateId", cateId);
        params.put("content", content);
        return mUserRemoteData.makeAppeal(params);

    }


    /**
     * 确认购买
     *
     * @param recyclingId 回收员id
     * @param serial      订单编号
     * @param cateId      种类id
     * @param batch       批次
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> makeConfirm(String recyclingId, String serial, String cateId, String batch) {
        // Same serial, cateId and batch keys as queryPackStatusDetail, plus recyclingId.
        Map<String, String> params = new TreeMap<>();
        params.put("recyclingId", recyclingId);
        params.put("serial", serial);
        params.put("cateId", cateId);
        params.put("batch", batch);
        return mUserRemoteData.makeConfirm(params);

    }


    /**
     * 查看订阅的清运订单详情
     *
     * @param recyclingId 回收员id
     * @return ClearedOrderListResponse
     */
    public Observable<ClearedOrderListResponse> getSubscribeClearedOrderList(String recyclingId) {
        // One-entry map with the camelCase key recyclingId.
        Map<String, String> params = new TreeMap<>();
        params.put("recyclingId", recyclingId);
        return mUserRemoteData.getSubscribeClearedOrderList(params);

    }


    /**
     * 清运订单清运时获得车辆id
     *
     * @param recycling_id   回收员id
     * @param fictitious_num 订单编号
     * @param sorting_id     分拣中心id
     * @return SortingCarResponse
     */
    public Observable<SortingCarResponse> getSortingCar(String recycling_id, String fictitious_num, String sorting_id) {
        // recycling_id and fictitious_num are always sent.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("fictitious_num", fictitious_num);
        // sorting_id must be non-null because equals is called on it; an empty string omits the
        // key, e.g. "" gives two keys and "7" gives three.
        if (!sorting_id.equals("")) {
            params.put("sorting_id", sorting_id);
        }
        return mUserRemoteData.getSortingCar(params);

    }

    /**
     * 2.0清运第一次解析二维码
     *
     * @param recycling_id   回收员id
     * @param scanCode       扫码获得的二维码编码
     * @param transport_code 运输编号
     * @return ConfirmOperationResponse
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> confirmClear(String recycling_id, String scanCode, String transport_code) {
        // The scanned code is sent under fictitious_num, platform is fixed at "2", and
        // transport_code is added as given.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("fictitious_num", scanCode);
        params.put("platform", "2");
        params.put("transport_code", transport_code);
        return mUserRemoteData.confirmClear(params);

    }

    /**
     * 2.0清运第二次解析二维码
     *
     * @param parent_id      父订单编号
     * @param sorting_id     分拣中心id
     * @param transport_code 运输编号
     * @return ConfirmOperationResponse
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> confirmWarehouseClear(String parent_id, String sorting_id, String transport_code) {
        // The parent order number is sent under id, not parent_id, together with sorting_id and
        // transport_code.
        Map<String, String> params = new TreeMap<>();
        params.put("id", parent_id);
        params.put("sorting_id", sorting_id);
        params.put("transport_code", transport_code);
        return mUserRemoteData.confirmWarehouseClear(params);

    }


    /**
     * 高德地图转换
     *
     * @param key        key
     * @param coordsys   坐标系统
     * @param mGPS_point 原始位置
     * @return GeocodeBean
     */
    public Observable<GeocodeBean> CONVERT(String key, String coordsys, String mGPS_point) {
        // Builds the coordinate conversion query: the caller supplies the service key, the source
        // coordinate system under coordsys and the raw point text under locations, none of which
        // is stored in this class.
        Map<String, String> params = new TreeMap<>();
        params.put("key", key);
        params.put("coordsys", coordsys);
        params.put("locations", mGPS_point);
        return mUserRemoteData.CONVERT(params);

    }


    /**
     * 获取订阅详情分拣中心列表
     *
     * @param id 分拣中心id
     * @return CategoryWasteListResponse
     */
    public Observable<CategoryWasteListResponse> getSortingDetail(String id) {
        // One-entry map with the sorting-center id; the result is read as a
        // CategoryWasteListResponse.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        return mUserRemoteData.getSortingDetail(params);

    }

    /**
     * 获取订阅详情分拣中心类别列表
     *
     * @return SortingListResponse
     */
    public Observable<SortingListResponse> getSortingCategory() {
        // Empty map; categories for the subscription screen come back as a SortingListResponse.
        TreeMap<String, String> params = new TreeMap<>();
        return mUserRemoteData.getSortingCategory(params);
    }

    /**
     * 获取仓库列表
     *
     * @param recycling_id 回收员id
     * @return WarehouseResponse
     */
    public Observable<WarehouseResponse> getWareHouseList(String recycling_id) {
        // Differs from getWarehouseList by taking recycling_id and returning a WarehouseResponse.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        return mUserRemoteData.getWareHouseList(params);
    }


    /**
     * 删除仓库
     *
     * @param recycling_id 回收员id
     * @param id           二维码id
     * @return SimpleResponse
     */
    public Observable<SimpleResponse> deleteWarehouse(String recycling_id, String id) {
        // Both the recycler id and the item id are sent.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("id", id);
        return mUserRemoteData.deleteWarehouse(params);
    }


    /**
     * 删除二维码信息
     *
     * @param id 二维码id
     * @return SimpleResponse
     */
    public Observable<SimpleResponse> deletePackLabel(String id) {
        // Only the item id is sent, without a recycler id, unlike deleteWarehouse.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        return mUserRemoteData.deletePackLabel(params);
    }


    /**
     * 订阅分拣中心
     *
     * @param recycling_id 回收员id
     * @param sorting_id   分拣中心id
     * @param visiting_day 间隔月份
     * @param category     类别
     * @return SimpleResponse
     */
    public Observable<SimpleResponse> sortingSubscribe(String recycling_id, String sorting_id, String visiting_day, String category) {
        // visiting_day and category are stored as the given strings, with no parsing into a month
        // interval or list.
        Map<String, String> params = new TreeMap<>();
        params.put("visiting_day", visiting_day);
        params.put("category", category);
        params.put("recycling_id", recycling_id);
        params.put("sorting_id", sorting_id);
        return mUserRemoteData.sortingSubscribe(params);
    }


    /**
     * 支付宝支付
     *
     * @param recycling_id 回收员id
     * @param serial       订单id
     * @param amount       金额
     * @return WxPayResponse
     */
    public Observable<WxPayResponse> aliPay(String recycling_id, String serial, String amount) {
        // aliPay and wxPay both call thirdPay, so pay_platform is the only field that tells the
        // two payment paths apart.
        Map<String, String> params = new TreeMap<>();

        params.put("serial", serial);
        params.put("recycling_id", recycling_id);
        // Fixed platform text "AliPay".
        params.put("pay_platform", "AliPay");
        // amount is optional: a null amount omits the key; otherwise concatenating with "" leaves
        // the string unchanged.
        if (null != amount) {
            params.put("amount", amount + "");
        }

        return mUserRemoteData.thirdPay(params);
    }


    /**
     * 微信支付
     *
     * @param recycling_id 回收员id
     * @param serial       订单id
     * @param amount       金额
     * @return WxPayResponse
     */
    public Observable<WxPayResponse> wxPay(String recycling_id, String serial, String amount) {
        // Builds the same map as aliPay except for the platform text.
        Map<String, String> params = new TreeMap<>();

        params.put("serial", serial);
        params.put("recycling_id", recycling_id);
        // Fixed platform text "WxPay".
        params.put("pay_platform", "WxPay");

        // A null amount omits the key, exactly as in aliPay.
        if (null != amount) {
            params.put("amount", amount + "");
        }

        return mUserRemoteData.thirdPay(params);
    }


    /**
     * 获取用户信息
     *
     * @return UserDataResponse
     */
    public Observable<UserDataResponse> getUserInfo() {
        // No parameters; the result is a UserDataResponse, the same type getUserAddress returns.
        return mUserRemoteData.getUserInfo();
    }

    /**
     * 邀请码
     *
     * @return InvitationResponse
     */
    public Observable<InvitationResponse> invitation() {
        // No parameters.
        return mUserRemoteData.invitation();
    }

    /**
     * 比例调价玩法支付
     *
     * @return ChangeRateResponse
     */
    public Observable<ChangeRateResponse> onProportion() {
        // The single key type is fixed at "0" on every call.
        Map<String, String> params = new TreeMap<>();
        params.put("type", "0");
        return mUserRemoteData.onProportion(params);
    }

    /**
     * 上传图片 给ai 识别
     *
     * @param file        图片数据
     * @param recycling_id 回收员id
     * @return CameraResponse
     */
    public Observable<CameraResponse> uploadCameraImage(File file, String recycling_id) {
        // Builds a multipart form with two parts in order, recyclingId then file; the file part
        // uses file.getName() as its filename, and creating the body does not read the file, since
        // OkHttp reads it when the request is written, so the file must still exist at that point.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("recyclingId", recycling_id);
        builder.addFormDataPart("file", file.getName(), imageBody);
        // Only the list of parts from the built body is passed, not the MultipartBody itself, so
        // the remote source assembles the final request from those parts.
        return mUserRemoteData.uploadCameraImage(builder.build().parts());
    }

    /**
     * 上传图片 给ai 识别
     *
     * @param file         图片数据
     * @param recycling_id 回收员id
     * @param categoryName 类别名称
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> backUpCameraImage(File file, String recycling_id, String categoryName) {
        // Same form as uploadCameraImage with a third part, categoryName, added after the file
        // part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("recyclingId", recycling_id);
        builder.addFormDataPart("file", file.getName(), imageBody);
        builder.addFormDataPart("categoryName", categoryName);
        return mUserRemoteData.backUpCameraImage(builder.build().parts());
    }

    /**
     * 获取账单详情
     *
     * @param serial 订单号
     * @return BillDetailResponse
     */
    public Observable<BillDetailResponse> getBillDetail(String serial) {
        // Serial-only lookup of one bill.
        Map<String, String> params = new TreeMap<>();
        params.put("serial", serial);
        return mUserRemoteData.getBillDetail(params);
    }

    /**
     * 获取收益记录
     *
     * @param page        页数
     * @param size        调用数量
     * @param time        月份
     * @param index_serch 收支类型，为空时不传
     * @return BillRecordResponse
     */
    public Observable<BillRecordResponse> getBillRecord(int page, int size, String time, String index_serch) {
        // Paging uses page and limit; time is always sent, even when null.
        Map<String, String> params = new TreeMap<>();
        params.put("page", page + "");
        params.put("limit", size + "");
        params.put("time", time);
        // index_serch must be non-null because isEmpty is called on it; an empty string leaves
        // is_income out, e.g. "" sends three keys and "1" adds is_income="1".
        if (!index_serch.isEmpty()) {
            params.put("is_income", index_serch);
        }
        return mUserRemoteData.getBillRecord(params);
    }

    /**
     * 获取待处理账单记录
     *
     * @param page 页数
     * @param size 调用数量
     * @param time 月份
     * @return BillRecordResponse
     */
    public Observable<BillRecordResponse> getBillPending(int page, int size, String time) {
        // Same paging and time keys as getBillRecord but with no income filter.
        Map<String, String> params = new TreeMap<>();
        params.put("page", page + "");
        params.put("limit", size + "");
        params.put("time", time);
        return mUserRemoteData.getBillPending(params);
    }

    /**
     * 获取用户地址列表
     *
     * @return UserDataResponse
     */
    public Observable<UserDataResponse> getUserAddress() {
        // No parameters; the result shares the UserDataResponse type with getUserInfo.
        return mUserRemoteData.getUserAddress();
    }

    /**
     * 修改头像地址(必须先上传头像 拿到url)
     *
     * @param avatar_url url
     * @return NormalResponse
     */
    public Observable<NormalResponse> modUserAvatar(String avatar_url) {
        // The URL is sent under avatar; this call only records the address and uploads nothing.
        Map<String, String> params = new TreeMap<>();
        params.put("avatar", avatar_url);
        return mUserRemoteData.modUserAvatar(params);
    }

    /**
     * 修改用户名
     *
     * @param name 姓名
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> modifyName(String name) {
        // One-entry map with name.
        Map<String, String> params = new TreeMap<>();
        params.put("name", name);
        return mUserRemoteData.modifyName(params);
    }

    /**
     * 更换手机号
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     * @param oldPhone   老手机号
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> modifyPhone(String phone, String verifyCode, String oldPhone) {
        // The previous number goes under the lowercase key oldphone, next to phone and
        // verify_code.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        params.put("oldphone", oldPhone);
        return mUserRemoteData.modifyPhone(params);
    }

    /**
     * 我的余额
     *
     * @return MyBlanceResponse
     */
    public Observable<MyBlanceResponse> myBalance() {
        // No parameters.
        return mUserRemoteData.myBalance();
    }

    /**
     * 收益/消耗记录
     *
     * @param month       月份
     * @param currentPage 页数
     * @param pageSize    调用数量
     * @return AccountRecordResponse
     */
    public Observable<AccountRecordResponse> accountRecord(String month, int currentPage, int pageSize) {
        // Page size goes under page_num; month is optional and left out when null.
        Map<String, String> params = new TreeMap<>();
        params.put("page", currentPage + "");
        params.put("page_num", pageSize + "");
        if (null != month) {
            params.put("month", month);
        }
        return mUserRemoteData.accountRecord(params);
    }


    /**
     * 仓库提现记录
     *
     * @param month       月份
     * @param currentPage 页数
     * @param pageSize    调用数量
     * @return AccountRecordResponse
     */
    public Observable<AccountRecordResponse> warehouseRecord(String month, int currentPage, int pageSize) {
        // Same optional-month handling as accountRecord, but the page size key here is limit.
        Map<String, String> params = new TreeMap<>();
        params.put("page", currentPage + "");
        params.put("limit", pageSize + "");
        if (null != month) {
            params.put("month", month);
        }
        return mUserRemoteData.warehouseRecord(params);
    }

    /**
     * 解绑银行卡
     *
     * @param id id
     * @return NormalResponse
     */
    public Observable<NormalResponse> unbindBankCard(String id) {
        // One-entry map with the card id.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        return mUserRemoteData.unbindBankCard(params);
    }

    /**
     * 支持的银行列表
     *
     * @return BankResponse
     */
    public Observable<BankResponse> getBankList() {
        // No parameters.
        return mUserRemoteData.getBankList();
    }

    /**
     * 我的银行卡
     *
     * @return MyBankCardResponse
     */
    public Observable<MyBankCardResponse> getMyBankCard() {
        // No parameters.
        return mUserRemoteData.getMyBankCard();
    }


    /**
     * 提现
     *
     * @param id          卡
     * @param amount      金额
     * @param pay_pwd     支付密码
     * @param change_type 类型
     * @return NormalResponse
     */
    public Observable<NormalResponse> withDraw(String change_type, String id, String amount, String pay_pwd) {
        // The argument order is change_type, id, amount, pay_pwd; change_type is sent under
        // platform and the password under pay_password, a third spelling besides pay_pwd and
        // pay_passwd.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("amount", amount);
        params.put("pay_password", pay_pwd);
        params.put("platform", change_type);
        // Writes change_type to the Android log at error level under the tag withdraw; it does not
        // alter the request, and a null value prints as "null".
        Log.e("withdraw", change_type + "");
        return mUserRemoteData.withDraw(params);
    }


    /**
     * 获取支付宝绑定信息
     *
     * @return AliBindBean
     */
    public Observable<AliBindBean> aliBind() {
        // Empty map; the current binding state comes back as an AliBindBean.
        TreeMap<String, String> params = new TreeMap<>();
        return mUserRemoteData.aliBind(params);
    }

    /**
     * 绑定支付宝
     *
     * @param auth 绑定内容
     * @return AliBindBean
     */
    public Observable<AliBindBean> aliAuth(String auth) {
        // The auth string is sent under authInfo without any parsing here.
        Map<String, String> params = new TreeMap<>();
        params.put("authInfo", auth);
        return mUserRemoteData.aliAuth(params);
    }


    /**
     * 充值
     *
     * @param price 价格
     * @param type  类型
     * @return ReChargeResponse
     */
    public Observable<ReChargeResponse> recharge(String recycling_id, String price, String type) {
        // price is sent under amount and type under pay_platform; unlike aliPay and wxPay, the
        // caller supplies the platform text and a separate remote method is called.
        Map<String, String> params = new TreeMap<>();
        params.put("recycling_id", recycling_id);
        params.put("amount", price);
        params.put("pay_platform", type);
        return mUserRemoteData.recharge(params);
    }


    /**
     * 新建银行卡
     *
     * @param bank_id          id
     * @param bank_number      银行卡号
     * @param cardholder_phone 持卡人
     * @return NormalResponse
     */
    public Observable<NormalResponse> addBankCard(String bank_id, String bank_number, String cardholder_phone) {
        // The cardholder_phone parameter is sent under the key cardholder.
        Map<String, String> params = new TreeMap<>();
        params.put("bank_id", bank_id);
        params.put("bank_number", bank_number);
        params.put("cardholder", cardholder_phone);
        return mUserRemoteData.addBankCard(params);
    }


    /**
     * 设置交易密码
     *
     * @param phone   电话
     * @param oldPwd  旧密码
     * @param newPwd  新密码
     * @param msgCode 验证码
     * @return NormalResponse
     */
    public Observable<NormalResponse> updatePwd(String phone, String oldPwd, String msgCode, String newPwd) {
        // msgCode is sent under verify_code and newPwd under passwd, alongside phone.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("verify_code", msgCode);
        params.put("passwd", newPwd);
        return mUserRemoteData.updatePwd(params);
    }

    /**
     * 获取回收员信息
     *
     * @return RecyclingInfoResponse
     */
    public Observable<RecyclingInfoResponse> getRecyclingInfo(String id, String phone) {
        // id and phone are both sent, each as a null value when passed null.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("phone", phone);
        return mUserRemoteData.getRecyclingInfo(params);
    }

    /**
     * 小分站未结余额提现
     *
     * @param amount          提现金额
     * @param bank_id         银行id
     * @param bank_number     银行卡号
     * @param cardholder      持卡人姓名
     * @param customer_id     客户id
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> cardRecyclingWithdraw(String amount, String bank_id, String bank_number, String cardholder, String customer_id) {
        // Five fields are copied one-to-one; amount and the card number stay text with no format
        // checks.
        Map<String, String> params = new TreeMap<>();
        params.put("amount", amount);
        params.put("bank_id", bank_id);
        params.put("bank_number", bank_number);
        params.put("cardholder", cardholder);
        params.put("customer_id", customer_id);
        return mUserRemoteData.cardRecyclingWithdraw(params);
    }

    /**
     * 获取消息列表数据
     *
     * @param currentPage 页数
     * @param limit       调用数量
     * @return MessageCenterResponse
     */
    public Observable<MessageCenterResponse> messageList(int currentPage, int limit) {
        // The limit parameter is sent under page_num, e.g. page 2 and limit 20 give page="2",
        // page_num="20".
        Map<String, String> params = new TreeMap<>();
        params.put("page", currentPage + "");
        params.put("page_num", limit + "");
        return mUserRemoteData.messageList(params);
    }


    /**
     * 意见反馈数据提交
     *
     * @param content 内容
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> opinionFeedBack(String content) {
        // One-entry map with the feedback text.
        Map<String, String> params = new TreeMap<>();

        params.put("content", content);
        return mUserRemoteData.opinionFeedBack(params);
    }


    /**
     * 设置企业支付宝信息
     *
     * @param params 第三方支付参数
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> addWithdrawAccount(TreeMap<String, String> params) {

        // The caller's TreeMap is handed on as the same object without copying, so its keys are
        // whatever the caller put in.
        return mUserRemoteData.addWithdrawAccount(params);
    }

    /**
     * 绑定微信
     *
     * @param params 第三方支付参数
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> bindWx(TreeMap<String, String> params) {

        // Passes the caller-built map through, as addWithdrawAccount does.
        return mUserRemoteData.bindWx(params);
    }


    /**
     * 绑定微信后 拿到微信信息
     *
     * @param params 第三方支付参数
     * @return WxResponse
     */
    public Observable<WxResponse> getWxInfo(TreeMap<String, String> params) {

        // Pass-through of the caller's map; the result is a WxResponse.
        return mUserRemoteData.getWxInfo(params);
    }

    /**
     * 获取提现方式
     *
     * @return WithDrawTypeListResponse
     */
    public Observable<WithDrawTypeListResponse> getWithdrawAccount() {
        // No parameters.
        return mUserRemoteData.getWithdrawAccount();
    }


    /**
     * 回收员入驻申请
     *
     * @param params 入驻必要参数
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> recyclingApply(Map<String, String> params) {

        // Accepts any Map implementation, so the entries are not necessarily in sorted order here,
        // unlike the TreeMaps built elsewhere.
        return mUserRemoteData.recyclingApply(params);
    }

    /**
     * 查询回收员申请状态
     *
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> recyclingApplyStatus() {

        // No parameters.
        return mUserRemoteData.recyclingApplyStatus();
    }


    /**
     * 小额免密开关设置
     *
     * @param quickPay 是否开通
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> setQuickPay(String quickPay) {
        // The switch value is sent as the given string under quick_pay.
        Map<String, String> params = new TreeMap<>();
        params.put("quick_pay", quickPay);

        return mUserRemoteData.setQuickPay(params);
    }


    /**
     * 查询小额免密开关
     *
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> getQuickPay() {

        // No parameters.
        return mUserRemoteData.getQuickPay();
    }


    /**
     * 保存个推状态
     *
     * @param status 是否开通
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> setCidPush(String status) {
        // The status text is sent as given under status.
        Map<String, String> params = new TreeMap<>();
        params.put("status", status);

        return mUserRemoteData.setCidPush(params);
    }


    /**
     * 查询个推状态
     *
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> getCidPush() {

        // No parameters.
        return mUserRemoteData.getCidPush();
    }

    /**
     * 修改密码
     *
     * @param phone     电话号码
     * @param oldPasswd 旧密码
     * @param passwd    新密码
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> modifyPassword(String phone, String oldPasswd, String passwd) {
        // Uses old_passwd and passwd with phone, different keys from changePassword, which sends
        // oldPassword and currentPassword with a token and id.
        Map<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("old_passwd", oldPasswd);
        params.put("passwd", passwd);

        return mUserRemoteData.modifyPassword(params);
    }


    /**
     * 问题解答列表
     *
     * @return QuestionResponse
     */
    public Observable<QuestionResponse> getQuestion() {
        // Empty map.
        TreeMap<String, String> params = new TreeMap<>();
        return mUserRemoteData.getQuestion(params);

    }

    /**
     * 到达答题页后调
     *
     * @param parseInt 分数
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> submitAnswer(String parseInt) {
        // The score string parameter parseInt is sent under the key fraction without being parsed.
        Map<String, String> params = new TreeMap<>();
        params.put("fraction", parseInt);
        return mUserRemoteData.submitAnswer(params);

    }

    /**
     * 公安核验
     *
     * @param idCardNumber 身份证号
     * @param name         名字
     * @param base_img     图片数据
     * @return FaceVerifyResponse
     */
    public Observable<FaceVerifyResponse> policeVerify(String base_img, String name, String idCardNumber) {
        // image_type is fixed at "BASE64", so base_img must already be Base64 text; note the
        // argument order base_img, name, idCardNumber.
        Map<String, String> params = new TreeMap<>();
        params.put("image", base_img);
        params.put("image_type", "BASE64");
        params.put("name", name);
        params.put("id_card_number", idCardNumber);
        return mUserRemoteData.policeVerify(params);

    }

    /**
     * 获取修改回收员手机号token
     *
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> getModifyToken() {
        // Empty map; the result is a DefaultResponse.
        TreeMap<String, String> params = new TreeMap<>();
        return mUserRemoteData.getModifyToken(params);
    }


    /**
     * 开通易极付提现
     *
     * @return DefaultResponse
     */
    public Observable<DefaultResponse> openWithdraw() {
        // Empty map; nothing from the caller is sent.
        TreeMap<String, String> params = new TreeMap<>();

        return mUserRemoteData.openWithdraw(params);
    }
}
