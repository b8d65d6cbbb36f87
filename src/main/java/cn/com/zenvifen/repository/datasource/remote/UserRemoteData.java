/*
 * Forwards each remote request the app makes to HttpClientHelper and hands back the rx Observable
 * it returns, unchanged. One lazily created instance keeps the Context from the first getInstance
 * call. Every getInstance call also reloads the static authorization value from UserLocalData.
 * Each public method asks HttpClientHelper.getInstance for a helper bound to one fixed base
 * address literal and that context, sometimes also passing the parameter map, and then calls the
 * helper method of the same or nearly the same name. Only largeList and largeSubmit take a
 * different path: they fetch the raw service call from the helper and wrap it with the helper's
 * request method.
 */
package cn.com.zenvifen.repository.datasource.remote;

import android.content.Context;

import cn.com.zenvifen.httpclient.network.HttpClientHelper;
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

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * Methods keep nothing between calls apart from the stored context and the static authorization
 * string. Each result is built from the method's own arguments plus whatever the helper obtained
 * from getInstance contributes.
 */
public class UserRemoteData {
    /**
     * Assigned only inside getInstance, and only while it is still null, so once created it is
     * never replaced for the life of the process.
     */
    private static UserRemoteData INSTANCE;

    /**
     * Static, so all callers share one value. getInstance overwrites it from UserLocalData on
     * every call, including the call that creates the instance, before returning.
     */
    private static String authorization;

    /**
     * Passed to every HttpClientHelper.getInstance call below. It is the Context given to
     * whichever getInstance call first created the instance.
     */
    private Context context;

    /**
     * Private, so getInstance is the only way to obtain an object. It does nothing except store
     * the context.
     */
    private UserRemoteData(Context context) {
        this.context = context;
    }

    /**
     * Creates the object only when none exists, so a later call with another Context gets the
     * existing object with its original context. The authorization lookup runs on every call,
     * using the Context of that call. For example, getInstance(a) followed by getInstance(b)
     * returns one and the same object, still holding context a, and reads the authorization twice:
     * first through a, then through b. A value written to UserLocalData between two calls is
     * picked up at the second call.
     */
    public static UserRemoteData getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new UserRemoteData(context);
        }
        authorization = UserLocalData.getInstance(context).getAuthorization();
        return INSTANCE;
    }

    /**
     * Most map-taking methods in this class pass the same map object twice: once to
     * HttpClientHelper.getInstance and once to the endpoint call. When copying this pattern, hand
     * both calls the same map, because the helper is built from the map before the endpoint method
     * runs on that helper.
     */
    public Observable<ChangePasswordResponse> changePassword(Map<String, String> query) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, query).changePassword(query);
    }

    /**
     * Follows the same double-map pattern as changePassword. The result type is DefaultResponse,
     * the generic result shared by many of the write-style calls below.
     */
    public Observable<DefaultResponse> recyclingPosition(Map<String, String> query) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, query).recyclingPosition(query);
    }

    /**
     * Returns MsgCodeResponse from the register model package. The body map is given to
     * getInstance before the endpoint receives it.
     */
    public Observable<MsgCodeResponse> getMessageCode(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).getMessageCode(body);
    }

    /**
     * Shares the LoginResponse result type with login, userVerification and qrCodeLogin, so
     * callers can handle all four outcomes with the same code.
     */
    public Observable<LoginResponse> register(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).register(body);
    }

    /**
     * Only the body map is used as input. Any credentials the server needs must already be in it
     * when this method is called.
     */
    public Observable<LoginResponse> login(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).login(body);
    }

    /**
     * Goes through the same helper path and response type as login; only the endpoint method on
     * the helper differs.
     */
    public Observable<LoginResponse> userVerification(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).userVerification(body);
    }

    /**
     * The parameter is named params here rather than body, but it is used in exactly the same way:
     * given to getInstance and then to the endpoint.
     */
    public Observable<LoginResponse> qrCodeLogin(Map<String,String> params){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, params).qrCodeLogin(params);
    }

    /**
     * The upload methods call the getInstance overload that takes no map. The file paths and the
     * module name go only to the helper's UploadImage call, whose capitalised name is the one the
     * helper exposes.
     */
    public Observable<UploadImageResponse> uploadImage(List<String> pathList,String module) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).UploadImage(pathList,module);
    }

    /**
     * Takes a File object instead of path strings, unlike uploadImage and uploadFaceImage. It
     * returns the same UploadImageResponse type.
     */
    public Observable<UploadImageResponse> uploadImage1(File file) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).uploadImage1(file);
    }

    /**
     * Uploads a single path string. Like the other two upload methods, it does not pass any map to
     * getInstance.
     */
    public Observable<UploadImageResponse> uploadFaceImage(String filePath) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).UploadFaceImage(filePath);
    }

    /**
     * Shares its response type, CategoryWasteListResponse, with getSortingDetail further down,
     * although the two call different helper endpoints.
     */
    public Observable<CategoryWasteListResponse> categoryWasteList(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).categoryWasteList(body);
    }

    /**
     * Returns ResourceCategoryResponse, the same type as getPackWasteList, which takes no
     * arguments.
     */
    public Observable<ResourceCategoryResponse> recoveryCategory(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).recoveryCategory(body);
    }

    /**
     * 大件列表
     *
     * @param body
     * @return
     */
    public Observable<LargeListResponse> largeList(Map<String, String> body) {
        // Unlike most methods here, this one does not call a same-named helper method. It takes
        // the service interface from the helper and passes the resulting call observable to the
        // helper's request method, so whatever processing request adds is applied explicitly at
        // this point.
        HttpClientHelper instance = HttpClientHelper.getInstance("https://apis.backend.example", context, body);
        return instance.request(instance.getService().largeList(body));
    }

    /**
     * 大件回收
     *
     * @param fields
     * @return
     */
    public Observable<DefaultResponse> largeSubmit(Map<String, String> fields) {
        // Follows the same two-step path as largeList. Keeping the helper in a local variable
        // ensures that getService and request run on the very helper that getInstance built from
        // the fields map.
        HttpClientHelper instance = HttpClientHelper.getInstance("https://apis.backend.example", context, fields);
        return instance.request(instance.getService().largeSubmit(fields));
    }



    /**
     * brokeOrderList and newBrokeOrderList both return OrderListResponse but call different helper
     * endpoints. A caller switching between them gets the same model type back.
     */
    public Observable<OrderListResponse> brokeOrderList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).brokeOrderList(map);
    }

    public Observable<OrderListResponse> newBrokeOrderList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).newBrokeOrderList(map);
    }

    /**
     * Returns SearchVillageBean directly rather than one of the Response wrapper types, so callers
     * read fields from that bean.
     */
    public Observable<SearchVillageBean> getAddressAllBlock(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getAddressAllBlock(map);
    }

    /**
     * bindBlock returns a generic DefaultResponse, while bindDetail on the next method returns a
     * DeviceResponse.
     */
    public Observable<DefaultResponse> bindBlock(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).bindBlock(map);
    }
    public Observable<DeviceResponse> bindDetail(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).bindDetail(map);
    }
    /**
     * appointOrderList and orderWasteList both yield RecyclingOrderResponse through separate
     * helper endpoints.
     */
    public Observable<RecyclingOrderResponse> appointOrderList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).appointOrderList(map);
    }

    public Observable<AppointOrderDetailsResponse> appointOrderDetails(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).appointOrderDetails(map);
    }
    /**
     * orderBulkTake and orderBulkPickup have the same shape and result type. Only the helper
     * method they reach differs.
     */
    public Observable<DefaultResponse> orderBulkTake(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).orderBulkTake(map);
    }
    public Observable<DefaultResponse> orderBulkPickup(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).orderBulkPickup(map);
    }

    public Observable<DefaultResponse> orderGreenPay(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).orderGreenPay(map);
    }

    /**
     * Takes no arguments, so it uses the getInstance overload without a map. Everything the
     * request carries must come from the helper itself.
     */
    public Observable<DefaultResponse> getPayPassword(){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getPayPassword();
    }
    /**
     * orderWasteSubmit and submitWaste both send a map and return DefaultResponse, but through
     * different helper endpoints.
     */
    public Observable<DefaultResponse> orderWasteSubmit(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).orderWasteSubmit(map);
    }
    public Observable<DefaultResponse> submitWaste(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).submitWaste(map);
    }
    /**
     * Returns SimpleResponse rather than DefaultResponse. deleteWarehouse and deletePackLabel
     * further down use the same lighter type.
     */
    public Observable<SimpleResponse> addWareHouse(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).addWareHouse(map);
    }

    public Observable<DefaultResponse> getWasteList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getWasteList(map);
    }

    public Observable<DefaultResponse> greenPay(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).greenPay(map);
    }

    /**
     * Returns ScanUserResponse, built from the map given both to getInstance and to the endpoint.
     */
    public Observable<ScanUserResponse> getPublicInfo(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getPublicInfo(map);
    }

    public Observable<DefaultResponse> cardUserActivate(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).cardUserActivate(map);
    }
    public Observable<RecyclingOrderResponse> orderWasteList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).orderWasteList(map);
    }

    //预约回收列表
    public Observable<ReservationOrderListResponse> reserveOrderData(Map<String, String> map,int state){
        // The state is passed to the helper as a separate int argument rather than as a map entry,
        // so it is not part of the map handed to getInstance.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).reserveOrderData(map,state);
    }

    //上门回收列表
    public Observable<RecycleOrderListResponse> recycleAsstOrderData(Map<String, String> map){
        // Takes only a map, unlike the reserve-order methods around it, which carry an extra int
        // argument.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).recycleAsstOrderData(map);
    }

    //预约回收确定接单
    public Observable<ReserveActionResponse> actionOrderReception(Map<String, String> map,int orderId){
        // The orderId travels as its own int argument next to the map. The same layout is used by
        // actionOrderArrive, reserveOrderDetail, updateReserveTime and cancelReserveOrder.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).actionOrderReception(map,orderId);
    }

    //预约回收确认到达
    public Observable<ReserveActionResponse> actionOrderArrive(Map<String, String> map,int orderId){
        // Returns ReserveActionResponse, the same type as actionOrderReception, so both order
        // actions can be handled by shared code.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).actionOrderArrive(map,orderId);
    }
    //预约回收详情
    public Observable<ReserveOrderDetailResponse> reserveOrderDetail(Map<String, String> map, int id){
        // The id is an int argument separate from the map, in contrast to recycleAsstDetail, where
        // any identifier must be inside the map.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).reserveOrderDetail(map,id);
    }

    //上门回收详情
    public Observable<RecycleAsstDetailResponse> recycleAsstDetail(Map<String, String> map){
        // All request data, including any order identifier, has to be inside the map, because this
        // method has no separate id parameter.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).recycleAsstDetail(map);
    }

    //预约回收修改预约时间
    public Observable<DefaultResponse> updateReserveTime(Map<String, String> map, int id){
        // The int id is passed beside the map. Only DefaultResponse comes back, with no new time
        // list, so a caller needing fresh times would call reserveTimeListData again.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).updateReserveTime(map,id);
    }

    //获取预约回收时间列表
    public Observable<ReserveTimeResponse> reserveTimeListData(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).reserveTimeListData(map);
    }

    //取消预约回收订单
    public Observable<DefaultResponse> cancelReserveOrder(Map<String, String> map, int id){
        // cancelReserveOrder takes an int id, while cancelRecycleAsstOrder below takes only a map.
        // The two cancel flows need differently shaped calls.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).cancelReserveOrder(map,id);
    }

    //取消上门回收订单
    public Observable<DefaultResponse> cancelRecycleAsstOrder(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).cancelRecycleAsstOrder(map);
    }

    //修改上门回收
    public Observable<DefaultResponse> modifyRecycleAsstOrder(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).modifyRecycleAsstOrder(map);
    }

    /**
     * Returns WasteChartBean directly rather than a Response wrapper type.
     */
    public Observable<WasteChartBean> getWasteChart(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getWasteChart(map);
    }

    /**
     * sortingOrderList, nearbySortingList, nearbyNewSortingList and myRecyclingStationList all
     * return BrokeListResponse, so one list handler can consume any of them.
     */
    public Observable<BrokeListResponse> sortingOrderList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).sortingOrderList(map);
    }
    public Observable<BrokeListResponse> nearbySortingList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).nearbySortingList(map);
    }

    public Observable<BrokeListResponse> nearbyNewSortingList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).nearbyNewSortingList(map);
    }
    public Observable<BrokeListResponse> myRecyclingStationList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).myRecyclingStationList(map);
    }

    /**
     * Returns StationDetailResponse for one station, in contrast to the list methods above it.
     */
    public Observable<StationDetailResponse> myRecyclingStationDetail(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).myRecyclingStationDetail(map);
    }

    /**
     * deletePhoto and addPhoto share one shape: a map in, DefaultResponse out.
     */
    public Observable<DefaultResponse> deletePhoto(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).deletePhoto(map);
    }
    public Observable<DefaultResponse> addPhoto(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).addPhoto(map);
    }

    /**
     * Returns CheckOutResponse, while getCheckOutDetail below returns the matching detail type,
     * CheckOutDetailResponse.
     */
    public Observable<CheckOutResponse> getCheckoutRecord(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getCheckoutRecord(map);
    }

    public Observable<CheckOutDetailResponse> getCheckOutDetail(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getCheckOutDetail(map);
    }

    /**
     * 获取点位信息
     * @param map
     * @return
     */
    public Observable<PointLocationResponse> getPointLocation(Map<String, String> map){
        // The map reaches getInstance only. The endpoint method itself takes no arguments, so the
        // map can affect this request only through what getInstance does with it.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getPointLocation();
    }

    /**
     * 获取仓库统计数据
     * @param map
     * @return
     */
    public Observable<WarehouseStatisticsResponse> getWarehouseStatistics(Map<String, String> map){
        // Same layout as getPointLocation: the map goes to getInstance, and the helper's
        // getWarehouseStatistics is called with no arguments.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getWarehouseStatistics();
    }

    /**
     * 待出清订单 订单详情
     * @param map
     * @return
     */
    public Observable<WaitClearedOrderDetailResponse> getClearedOrderDetail(Map<String, String> map){
        // getClearedOrderDetail and getReserveClearedOrderDetail both return
        // WaitClearedOrderDetailResponse, so a single detail screen model can serve both order
        // kinds.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getClearedOrderDetail(map);
    }

    /**
     * 待出清预约订单 订单详情
     * @param map
     * @return
     */
    public Observable<WaitClearedOrderDetailResponse> getReserveClearedOrderDetail(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getReserveClearedOrderDetail(map);
    }

    /**
     * 取消待出清的预约订单
     * @param map
     * @return
     */
    public Observable<DefaultResponse> cancelReserveClearedOrder(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).cancelReserveClearedOrder(map);
    }

    /**
     * 获取仓库回收统计数据
     * @param map
     * @return
     */
    public Observable<RecoveryStatisticsResponse> getRecoveryStatistics(Map<String, String> map){
        // Unlike getWarehouseStatistics, this statistics call passes the map to both getInstance
        // and the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getRecoveryStatistics(map);
    }


    /**
     * 仓库统计详情
     * @param map
     * @return
     */
    public Observable<WarehouseStatisticsDetailResponse> getWarehouseStatisticsDetail(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getWarehouseStatisticsDetail(map);
    }

    /**
     * 拨打电话
     * @param map
     * @return
     */
    public Observable<DefaultResponse> modifyPhoneInfo(Map<String,String> map){
        // The method is named for modifying phone info and forwards to the helper's
        // modifyPhoneInfo. Its map goes to both getInstance and the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).modifyPhoneInfo(map);
    }

    /**
     * 出清
     * @param map
     * @return
     */
    public Observable<DefaultResponse> submitCleared(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).submitCleared(map);
    }

    /**
     * 贴标获取包裹信息
     * @param map
     * @return
     */
    public Observable<PackageResponse> getPackageDetail(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getPackageDetail(map);
    }

    /**
     * 获取领取审核的结果
     * @param map
     * @return
     */
    public Observable<ReviewResponse> registerReview(Map<String,String> map){
        // Returns ReviewResponse from the register model package, alongside the other sign-up
        // result types.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).registerReview(map);
    }

    /**
     * 获取仓库类型
     * @return
     */
    public Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> getWarehouseList(){
        // Takes no arguments and returns the nested WarehouseDetailResponse type, which
        // getWarehouseListDetails also returns.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getWarehouseList();
    }

    /**
     * 获取仓库细类
     * @return
     */
    public Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> getWarehouseListDetails(Map<String, String> map){
        // Here getInstance is called without the map, and the map goes only to the endpoint, the
        // reverse of getPointLocation.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getWarehouseListDetails(map);
    }


    /**
     * 忘记密码，重置密码
     */
    public Observable<ResetPswResponse> resetPassword(Map<String, String> map){
        // Returns ResetPswResponse from the register package, not the generic DefaultResponse used
        // by modifyPassword and updatePwd.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).resetPassword(map);
    }

    /**
     * 扫码验证包裹编号
     */
    public Observable<DefaultResponse> checkoutCode(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).checkoutCode(map);
    }


    /**
     * 获取忘记密码验证码
     * @param map
     * @return
     */
    public Observable<DefaultResponse> getVerifyCode(Map<String, String> map) {
        // getVerifyCode returns DefaultResponse, whereas getMessageCode near the top returns
        // MsgCodeResponse; the two code requests have different result types.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getVerifyCode(map);
    }

    /**
     * 设置支付密码
     */
    public Observable<DefaultResponse> setPayPassword(Map<String, String> map) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).setPayPassword(map);
    }

    /**
     * 获取分拣订单详情
     * @param map
     * @return
     */
    public Observable<SortOrderDetailsResponse> getSortingOrderDetail(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getSortingOrderDetail(map);
    }

    /**
     * 分拣时间列表
     * @return
     */
    public Observable<SortingPeriodResponse> visitingPeriodList(){
        // visitingPeriodList and getAppSortingTime both take no arguments and return
        // SortingPeriodResponse, but reach different helper endpoints.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).visitingPeriodList();
    }

    /**
     * 分拣时间列表
     * @return
     */
    public Observable<SortingPeriodResponse> getAppSortingTime(){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getAppSortingTime();
    }


    /**
     * 修改分拣时间
     * @param map
     * @return
     */
    public Observable<DefaultResponse> sortingModifyVisiting(Map<String, String> map){
        // The following sorting actions (modify visit, cancel and confirm visit) all pass one map
        // to both getInstance and the endpoint, and return DefaultResponse.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).sortingModifyVisiting(map);
    }


    /**
     * 取消分拣订单
     * @param map
     * @return
     */
    public Observable<DefaultResponse> sortingCancelOrder(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).sortingCancelOrder(map);
    }


    /**
     * 确认上门
     * @param map
     * @return
     */
    public Observable<DefaultResponse> sortingConfirmVisit(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).sortingConfirmVisit(map);
    }


    /**
     * 分拣订单列表
     * @param map
     * @return
     */
    public Observable<SortOrderListResponse> sortingAllList(Map<String, String> map){
        // The four sorting list methods here differ only in the helper endpoint they call. Each
        // returns SortOrderListResponse built from the same kind of paging or filter map.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).sortingAllList(map);
    }

    /**
     * 分拣未完成订单列表
     * @param map
     * @return
     */
    public Observable<SortOrderListResponse> sortingUnfinishedList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).sortingUnfinishedList(map);
    }

    /**
     * 分拣完成订单列表
     * @param map
     * @return
     */
    public Observable<SortOrderListResponse> sortingFinishList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).sortingFinishList(map);
    }

    /**
     * 分拣取消订单列表
     * @param map
     * @return
     */
    public Observable<SortOrderListResponse> sortingCancelList(Map<String, String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).sortingCancelList(map);
    }

    /**
     * 获取分拣品类
     * @return
     */
    public Observable<SortingListResponse> getSortingList(){
        // Takes no arguments. getSortingCategoryList, getSortingCategorySelectList and
        // getSortingCategory return the same SortingListResponse type but do take a map.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getSortingList();
    }

    /**
     * 获取分拣品类
     * @return
     */
    public Observable<SortingListResponse> getSortingCategoryList(Map<String,String> map){
        // From this method through getSortingSearchCategoryList, every map-taking method calls
        // getInstance without the map and passes the map only to the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getSortingCategoryList(map);
    }

    public Observable<RecyclingWarehouseResponse.SortingStationCategoryResponse> getSortingWarehouseCategoryList(Map<String, String> map) {
        // Returns the nested SortingStationCategoryResponse type rather than SortingListResponse,
        // although its name resembles the neighbouring category calls.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getSortingWarehouseCategoryList(map);
    }

    /**
     * 获取分拣品类
     * @return
     */
    public Observable<SortingListResponse> getSortingCategorySelectList(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getSortingCategorySelectList(map);
    }

    /**
     * 获取包裹品类
     * @return
     */
    public Observable<SortingListResponse> getWarehouseWasteList(){
        // getWarehouseWasteList and getPackWasteList carry the same descriptive comment but return
        // different types: SortingListResponse here, ResourceCategoryResponse below.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getWarehouseWasteList();
    }

    /**
     * 获取包裹品类
     * @return
     */
    public Observable<ResourceCategoryResponse> getPackWasteList(){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getPackWasteList();
    }

    /**
     * 获取包裹信息
     * @return
     */
    public Observable<PackResponse> getPackageInfo(Map<String,String> map){
        // getPackageInfo and submitPackageInfo both return PackResponse, so a read and the
        // following label submission yield the same model.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getPackageInfo(map);
    }
    /**
     * 获取版本升级信息
     * @return
     */
    public Observable<UpdateResponse> versionUpdate(Map<String,String> map){
        // The map goes only to the versionUpdate endpoint. The helper is obtained without it.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).versionUpdate(map);
    }

    /**
     * 包裹贴标签
     * @param map
     * @return
     */
    public Observable<PackResponse> submitPackageInfo(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).submitPackageInfo(map);
    }

    /**
     * 添加出清分拣订单或其他
     * @param map
     * @return
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> addClearingOrder(Map<String,String> map){
        // The add and delete clearing-order calls here all return the nested
        // ConfirmOperationResponse. confirmClear and confirmWarehouseClear further down return it
        // too.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).addClearingOrder(map);
    }

    /**
     * 预约出清添加可回收物子订单
     * @param map
     * @return
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> addWarehouseSubOrder(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).addWarehouseSubOrder(map);
    }

    /**
     * 删除单个子订单
     * @param map
     * @return
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> deleteSuborder(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).deleteSuborder(map);
    }

    /**
     * 删除出清分拣订单或其他(整个订单)
     * @param map
     * @return
     */
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> deleteCleanOrder(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).deleteCleanOrder(map);
    }

    /**
     * 获取清表单列表详情
     * @param map
     * @return
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getClearanceDetailList(Map<String,String> map){
        // The clearance detail, wait-warehousing detail, declaration and warehouse-screen calls
        // all return the nested ClearingDetailResponse, so the same parsing code applies to each.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getClearanceDetailList(map);
    }

    /**
     * 出清获取清表单详情
     * @param map
     * @return
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getClearanceDetail(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getClearanceDetail(map);
    }

    /**
     * 获取待入库出清表单详情
     * @param map
     * @return
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getWaitWarehousingDetail(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getWaitWarehousingDetail(map);
    }

    /**
     * 确认入库
     * @param map
     * @return
     */
    public Observable<DefaultResponse> confirmWarehousing(Map<String,String> map){
        // Returns DefaultResponse rather than a ClearingDetailResponse, so nothing in the result
        // reflects the updated detail.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).confirmWarehousing(map);
    }


    /**
     * 点击获取待定品类
     * @param map
     * @return
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getDeclaration(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getDeclaration(map);
    }

    /**
     * 点击获取待筛分品类
     * @param map
     * @return
     */
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getWarehouseScreen(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getWarehouseScreen(map);
    }

    /**
     * 待分拣订单列表
     * @param map
     * @return
     */
    public Observable<OrderListResponse> waitOrderList(Map<String,String> map){
        // waitOrderList and cleanOrderList return OrderListResponse, the same type as
        // brokeOrderList near the top.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).waitOrderList(map);
    }

    /**
     * 清表单订单列表
     * @param map
     * @return
     */
    public Observable<OrderListResponse> cleanOrderList(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).cleanOrderList(map);
    }

    /**
     * 获取已出清订单列表
     * @param map
     * @return
     */
    public Observable<ClearedOrderListResponse> getClearedOrderList(Map<String,String> map){
        // getClearedOrderList and getSubscribeClearedOrderList both return
        // ClearedOrderListResponse. The detail queries below likewise share
        // ClearedOrderDetailResponse.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getClearedOrderList(map);
    }

    /**
     * 已出清订单详情查询
     * @param map
     * @return
     */
    public Observable<ClearedOrderDetailResponse> queryClearedOrderDetail(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).queryClearedOrderDetail(map);
    }

    /**
     * 已出清预约订单详情查询
     * @param map
     * @return
     */
    public Observable<ClearedOrderDetailResponse> queryReserveClearedOrderDetail(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).queryReserveClearedOrderDetail(map);
    }

    /**
     * 查询商品详情
     * @param map
     * @return
     */
    public Observable<GoodsDetailResponse> queryGoodsDetail(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).queryGoodsDetail(map);
    }

    /**
     * 包裹状态详情
     * @param map
     * @return
     */
    public Observable<PackStatusDetailResponse> queryPackStatusDetail(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).queryPackStatusDetail(map);
    }

    /**
     * 已出清 申请申诉
     * @param map
     * @return
     */
    public Observable<DefaultResponse> makeAppeal(Map<String,String> map){
        // makeAppeal and makeConfirm have the same shape, a map in and DefaultResponse out, and
        // differ only in the helper endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).makeAppeal(map);
    }

    /**
     * 已出清 确认结果
     * @param map
     * @return
     */
    public Observable<DefaultResponse> makeConfirm(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).makeConfirm(map);
    }

    /**
     * 获取已出清预约订单列表
     * @param map
     * @return
     */
    public Observable<ClearedOrderListResponse> getSubscribeClearedOrderList(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getSubscribeClearedOrderList(map);
    }

    public Observable<SortingCarResponse> getSortingCar(Map<String, String> map) {
        // Returns SortingCarResponse, with the map passed only to the endpoint, as in the other
        // methods of this block.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getSortingCar(map);
    }

    public Observable<ClearingOrderResponse.ConfirmOperationResponse> confirmClear(Map<String, String> map) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).confirmClear(map);
    }

    public Observable<ClearingOrderResponse.ConfirmOperationResponse> confirmWarehouseClear(Map<String,String> map){
        return HttpClientHelper.getInstance("https://apis.backend.example", context).confirmWarehouseClear(map);
    }
    public Observable<SortingCatSearchResponse> getSortingSearchCategoryList(Map<String, String> map) {
        // Returns SortingCatSearchResponse. This is the last method in the block whose getInstance
        // call omits the map.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getSortingSearchCategoryList(map);
    }


    /**
     * 高德根据经纬度获取详细信息
     *
     * @param map
     * @return
     */
    public Observable<GeocodeBean> CONVERT(Map<String, String> map) {
        // The geocode request goes through the same helper and base address as every other call,
        // with the map given both to getInstance and to the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).CONVERT(map);
    }


    /**
     * 获取回收品类详情
     *
     * @param body
     * @return
     */
    public Observable<CategoryWasteListResponse> getSortingDetail(Map<String, String> body) {
        // Returns CategoryWasteListResponse, the same type as categoryWasteList near the top of
        // the class.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).getSortingDetail(body);
    }

    /**
     * 下单获取品类
     *
     * @param body
     * @return
     */
    public Observable<SortingListResponse> getSortingCategory(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).getSortingCategory(body);
    }

    /**
     * 获取包裹接口购物车商品
     *
     * @param body
     * @return
     */
    public Observable<WarehouseResponse> getWareHouseList(Map<String, String> body) {
        // Returns WarehouseResponse; despite the similar name, its type differs from
        // getWarehouseList's nested WarehouseDetailResponse.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).getWareHouseList(body);
    }

    /**
     * 删除可回收物品
     *
     * @param body
     * @return
     */
    public Observable<SimpleResponse> deleteWarehouse(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).deleteWarehouse(body);
    }

    /**
     * 删除包裹购物车商品
     *
     * @param body
     * @return
     */
    public Observable<SimpleResponse> deletePackLabel(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).deletePackLabel(body);
    }

    /**
     * 分拣下单
     * @param body
     * @return
     */
    public Observable<SimpleResponse> sortingSubscribe(Map<String,String> body){
        // Returns SimpleResponse for the sorting order submission. The map goes to both
        // getInstance and the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).sortingSubscribe(body);

    }

    /**
     * 支付宝支付
     * @param body
     * @return
     */
    public Observable<DefaultResponse> aliPay(Map<String,String> body){
        // aliPay returns DefaultResponse, whereas thirdPay and wxPay return WxPayResponse.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).aliPay(body);

    }


    /**
     * 第三方支付
     * @param body
     * @return
     */
    public Observable<WxPayResponse> thirdPay(Map<String,String> body){
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).thirdPay(body);
    }

    /**
     * 积分转换
     * @param body
     * @return
     */
    public Observable<ChangeRateResponse> onProportion(Map<String, String> body) {
        // Returns ChangeRateResponse, with the body map passed both to getInstance and to the
        // endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).onProportion(body);
    }

    /**
     * 摄像头 上传图片
     *
     * @param body
     * @return
     */
    public Observable<CameraResponse> uploadCameraImage(List<MultipartBody.Part> body) {
        // The empty TreeMap exists only so that the map-taking overload of getInstance is used.
        // The multipart parts travel solely through the endpoint call, so the map holds no upload
        // data.
        TreeMap<String, String> map = new TreeMap<>();
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).uploadCameraImage(body);
    }

    /**
     * 摄像头 备份图片
     * @param body
     * @return
     */
    public Observable<DefaultResponse> backUpCameraImage(List<MultipartBody.Part> body){
        TreeMap<String, String> map = new TreeMap<>();
        // Same arrangement as uploadCameraImage: an empty TreeMap for getInstance and the parts
        // for the endpoint, with DefaultResponse as the result.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).backUpCameraImage(body);
    }


    /**
     * 微信支付
     * @param body
     * @return
     */
    public Observable<WxPayResponse> wxPay(Map<String,String> body){
        // Shares the WxPayResponse type with thirdPay, so both payment paths can be handled with
        // the same result code.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).wxPay(body);
    }


    /**
     * 获取用户信息
     *
     * @return
     */
    public Observable<UserDataResponse> getUserInfo() {
        // getUserInfo and getUserAddress take no arguments and both return UserDataResponse.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getUserInfo();
    }

    /**
     * 获取用户邀请码
     *
     * @return
     */
    public Observable<InvitationResponse> invitation() {
        // Takes no arguments. Any identity the request carries has to come from the helper.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).invitation();
    }

    /**
     * 地址
     *
     * @return
     */
    public Observable<UserDataResponse> getUserAddress() {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getUserAddress();
    }

    /**
     * 用户头像
     *
     * @param body
     * @return
     */
    public Observable<NormalResponse> modUserAvatar(Map<String, String> body) {
        // Returns NormalResponse. The bank-card, withdrawal and updatePwd methods below also use
        // NormalResponse instead of DefaultResponse.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).modUserAvatar(body);
    }

    /**
     * 用户更改名称
     *
     * @param body
     * @return
     */
    public Observable<DefaultResponse> modifyName(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).modifyName(body);
    }

    /**
     * 更改绑定手机
     *
     * @return
     */
    public Observable<DefaultResponse> modifyPhone(Map<String, String> map) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).modifyPhone(map);
    }

    /**
     * 获取余额
     *
     * @return
     */
    public Observable<MyBlanceResponse> myBalance() {
        // Returns MyBlanceResponse; the type name is used as it stands in the model package.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).myBalance();
    }

    /**
     * 个人余额充值 提现记录
     *
     * @param map
     * @return
     */
    public Observable<AccountRecordResponse> accountRecord(Map<String, String> map) {
        // accountRecord and warehouseRecord both return AccountRecordResponse, and each gives the
        // map only to the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).accountRecord(map);
    }

    /**
     * 备注:仓库回收积分记录
     *
     * @param map
     * @return
     */
    public Observable<AccountRecordResponse> warehouseRecord(Map<String, String> map) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).warehouseRecord(map);
    }

    /**
     * 删除银行卡
     *
     * @return
     */
    public Observable<NormalResponse> unbindBankCard(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).unbindBankCard(body);

    }

    /**
     * getBankList and getMyBankCard take no arguments and differ only in their response type.
     */
    public Observable<BankResponse> getBankList() {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getBankList();
    }

    public Observable<MyBankCardResponse> getMyBankCard() {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getMyBankCard();
    }

    /**
     * 提现
     *
     * @param body
     * @return
     */
    public Observable<NormalResponse> withDraw(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).withDraw(body);
    }

    /**
     * 绑定
     *
     * @param map
     * @return
     */
    public Observable<AliBindBean> aliBind(Map<String, String> map) {
        // aliBind and aliAuth both return AliBindBean, so the binding and authorisation steps
        // yield the same model.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).aliBind(map);
    }

    /**
     * 授权认证信息
     *
     * @param map
     * @return
     */
    public Observable<AliBindBean> aliAuth(Map<String, String> map) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).aliAuth(map);
    }

    /**
     * 支付宝充值
     *
     * @param body
     * @return
     */
    public Observable<ReChargeResponse> recharge(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).recharge(body);
    }

    /**
     * 添加银行卡
     *
     * @return
     */
    public Observable<NormalResponse> addBankCard(Map<String, String> boby) {
        // The parameter is named boby; it is used like body elsewhere, passed to both getInstance
        // and the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, boby).addBankCard(boby);
    }

    /**
     * 修改密码
     *
     * @return
     */
    public Observable<NormalResponse> updatePwd(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).updatePwd(body);
    }

    /**
     * 入驻代收点详情
     *
     * @return
     */
    public Observable<RecyclingInfoResponse> getRecyclingInfo(Map<String, String> body) {
        // Returns RecyclingInfoResponse. cardRecyclingWithdraw, below, returns only
        // DefaultResponse.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).getRecyclingInfo(body);
    }

    /**
     * 入驻代收点申请提现
     *
     * @param body
     * @return
     */
    public Observable<DefaultResponse> cardRecyclingWithdraw(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).cardRecyclingWithdraw(body);
    }

    /**
     * 提交反馈建议
     *
     * @param body
     * @return
     */
    public Observable<DefaultResponse> opinionFeedBack(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).opinionFeedBack(body);
    }

    /**
     * 添加提现账号
     *
     * @param body
     * @return
     */
    public Observable<DefaultResponse> addWithdrawAccount(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).addWithdrawAccount(body);
    }

    /**
     * 绑定微信
     *
     * @param body
     * @return
     */
    public Observable<DefaultResponse> bindWx(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).bindWx(body);
    }

    /**
     * 获取微信信息
     */
    public Observable<WxResponse> getWxInfo(Map<String, String> body) {
        // From here through getBillPending, each map-taking method obtains the helper without the
        // map and passes the map only to the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getWxInfo(body);

    }

    /**
     * 收支详情
     */
    public Observable<BillDetailResponse> getBillDetail(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getBillDetail(body);
    }

    /**
     * 收支明细
     */
    public Observable<BillRecordResponse> getBillRecord(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getBillRecord(body);
    }

    /**
     * 待处理收支明细
     */
    public Observable<BillRecordResponse> getBillPending(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getBillPending(body);
    }

    /**
     * 获取提现账号
     */
    public Observable<WithDrawTypeListResponse> getWithdrawAccount() {
        // Takes no arguments and returns WithDrawTypeListResponse.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getWithdrawAccount();
    }

    /**
     * 消息列表
     */
    public Observable<MessageCenterResponse> messageList(Map<String, String> body) {
        // Returns MessageCenterResponse, with the map passed to both getInstance and the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).messageList(body);
    }

    /**
     * 申请代收员
     *
     * @return
     */
    public Observable<DefaultResponse> recyclingApply(Map<String, String> body) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, body).recyclingApply(body);
    }

    /**
     * 代收员申请的状态
     *
     * @return
     */
    public Observable<DefaultResponse> recyclingApplyStatus() {
        // Takes no arguments, so the map-free getInstance overload is used.
        return HttpClientHelper.getInstance("https://apis.backend.example", context).recyclingApplyStatus();
    }

    /**
     * 小额支付
     *
     * @return
     */
    public Observable<DefaultResponse> setQuickPay(Map<String, String> map) {
        // setQuickPay sends a map, while its counterpart getQuickPay takes none. Both return
        // DefaultResponse.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).setQuickPay(map);
    }

    public Observable<DefaultResponse> getQuickPay() {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getQuickPay();
    }

    /**
     * 设置推送cid
     *
     * @param map
     * @return
     */
    public Observable<DefaultResponse> setCidPush(Map<String, String> map) {
        // setCidPush and getCidPush form a set/get pair in the same way as setQuickPay and
        // getQuickPay.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).setCidPush(map);
    }

    /**
     * 开启或关闭提现
     *
     * @param map
     * @return
     */
    public Observable<DefaultResponse> openWithdraw(Map<String, String> map) {
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).openWithdraw(map);
    }

    /**
     * 获取身份认证的token
     *
     * @return
     */
    public Observable<DefaultResponse> getModifyToken(Map<String, String> map) {
        // Returns DefaultResponse, so any token comes back inside that generic type rather than a
        // dedicated model.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getModifyToken(map);
    }

    public Observable<DefaultResponse> getCidPush() {
        return HttpClientHelper.getInstance("https://apis.backend.example", context).getCidPush();
    }

    /**
     * 修改密码
     *
     * @param map
     * @return
     */
    public Observable<DefaultResponse> modifyPassword(Map<String, String> map) {
        // modifyPassword returns DefaultResponse, while changePassword and updatePwd above return
        // ChangePasswordResponse and NormalResponse. The three password calls have distinct result
        // types.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).modifyPassword(map);
    }

    /**
     * 获取问题
     *
     * @return
     */
    public Observable<QuestionResponse> getQuestion(Map<String, String> map) {
        // Returns QuestionResponse, built from a map given to both getInstance and the endpoint.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).getQuestion(map);
    }

    /**
     * 答题
     *
     * @return
     */
    public Observable<DefaultResponse> submitAnswer(Map<String, String> map) {
        // Returns DefaultResponse for the submitted answers.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).submitAnswer(map);
    }

    /**
     * 警员录入
     *
     * @param map
     * @return
     */
    public Observable<FaceVerifyResponse> policeVerify(Map<String, String> map) {
        // Returns FaceVerifyResponse, the only method here that uses that type.
        return HttpClientHelper.getInstance("https://apis.backend.example", context, map).policeVerify(map);
    }

}
