package com.peltebex.halowarehouse.session;

/**
 * 接口地址
 * <p>
 * Every endpoint is built from one setting, {@link #baseUrl} (system property {@code halo.api.base},
 * by default the API server on this machine). Callers read the fields at call time, so
 * {@link #setBaseUrl(String)} points the whole app at another server.
 * Several names are older than their use; each constant is set by what its callers do with it.
 */
public class ApiConfig {

    public static String baseUrl;
    /** Upload host of the picture storage (host:port/path, no scheme), for the Qiniu zone. */
    public static String UPLOAD_HOST;

    // 登录、用户
    public static String URL_PHONE;                 // GET /{type}?phone= (or ?phone=&type=): 发送验证码
    public static String URL_AUTHORIZATION;         // POST phone, code: 登录
    public static String URL_USER;                  // PATCH: 修改资料 (PUT baseUrl + "/v1/user": 修改手机号)
    public static String URL_USER_COUNT;            // GET: 我的页面计数
    public static String URL_FEEDBACK;              // POST: 意见反馈
    public static String URL_USER_WAREROOM;         // GET: 我的仓库
    public static String URL_USER_GOODS;            // GET state, page: 我发布的
    public static String URL_MY_GOODS;              // GET /{id}: 编辑时读取我发布的道具
    public static String URL_MY_FAVORITE;           // GET page: 我想要的

    // 首页、市集
    public static String URL_BANNER;                // GET location
    public static String URL_CATEGORY;              // GET: 道具分类
    public static String URL_WAREROOMS_RECOMMEND;   // GET: 推荐仓库
    public static String URL_WAREROOM_GOODS;        // GET /{id}/goods: 仓库详情
    public static String URL_CATEGORY_GOODS;        // GET category_id, order_price, order_sales, page: 分类道具
    public static String URL_SECOND_HAND_GOODS;     // GET is_recommend, category_id, page: 二手道具
    public static String URL_SEARCH;                // GET keyword, is_second, type
    public static String URL_MARKET_RECOMMEND;      // GET page
    public static String URL_MARKET_NEARBY;         // GET page, adcode

    // 道具
    public static String URL_GOODS_DETAIL;          // GET /{id}: 道具详情
    public static String URL_GOODS_LIKE;            // PUT /{id}: 收藏 / 取消收藏
    public static String URL_GOODS_ITEM;            // POST: 发布道具
    public static String URL_GOODS_INFO;            // PATCH /{id}: 编辑道具
    public static String URL_GOODS_FORBID;          // PUT /{id}/forbid: 下架
    public static String URL_GOODS_RESUME;          // PUT /{id}/resume: 重新上架

    // 采购清单
    public static String URL_GET_GOODS_LIST;        // GET: 采购清单列表
    public static String PURCHASE_CAR_LIST_URL;     // GET: 采购清单列表
    public static String URL_GOODS_LIST;            // POST name: 新建采购清单
    public static String URL_DEL_GOODS_LIST;        // DELETE /{id}: 删除采购清单 (也用于删除我发布的道具)
    public static String URL_ADD_PURCHASE;          // POST /{listId} goods_id=[..]: 再次购买
    public static String ADD_PURCHASE_URL;          // POST /{listId} goods_id=[..]: 再次购买
    public static String URL_ADD_GOODS_LIST;        // POST goods_id, list_id: 加入采购清单
    public static String URL_GOODS_LIST_FILTER;     // GET /{listId}: 清单道具（按仓库分组）
    public static String URL_GOODS_LIST_NUM;        // PUT /{listId} goods_id, num: 修改数量
    public static String URL_GOODS_LIST_REMOVE;     // DELETE /{listId} goods_id, or goods_id + list_id: 移出道具
    public static String URL_MOVE_GOODS_LIST_ITEM;  // PATCH goods_id, from_list_id, to_list_id: 移动道具
    public static String URL_GOODS_LIST_ITEMS;      // GET /{listId}: 清单道具列表

    // 订单
    public static String URL_ORDER_PREVIEW;         // POST goods_id, list_id: 确认订单
    public static String URL_ORDER_CREATE;          // POST goods_id, list_id, address_id; POST /{id}/pay type
    public static String URL_ORDER_DETAIL;          // GET type, page: 订单列表
    public static String URL_ORDER_LIST;            // GET /{id}, DELETE /{id}, PUT /{id}/cancel
    public static String ORDER_URL;                 // GET /{id}, DELETE /{id}, PUT /{id}/cancel|confirm
    public static String URL_ORDER_CONFIRM;         // PUT /{id}/confirm: 确认收货

    // 收货地址
    public static String URL_ADDRESS_LIST;          // GET; PATCH /{id}
    public static String URL_ADDRESS_ADD;           // POST
    public static String URL_ADDRESS_EDIT;          // PATCH /{id}
    public static String URL_ADDRESS_DELETE;        // DELETE /{id}

    static {
        setBaseUrl(System.getProperty("halo.api.base", "http://127.0.0.1:8280"));
    }

    /** Points every endpoint at the server on {@code url} (scheme, host and port, no trailing slash). */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        String v1 = url + "/v1";
        UPLOAD_HOST = url.replaceFirst("^https?://", "") + "/v1/upload";

        URL_PHONE = v1 + "/sms";
        URL_AUTHORIZATION = v1 + "/authorizations";
        URL_USER = v1 + "/user";
        URL_USER_COUNT = v1 + "/user/count";
        URL_FEEDBACK = v1 + "/feedback";
        URL_USER_WAREROOM = v1 + "/user/warerooms";
        URL_USER_GOODS = v1 + "/user/goods";
        URL_MY_GOODS = v1 + "/user/goods";
        URL_MY_FAVORITE = v1 + "/user/favorites";

        URL_BANNER = v1 + "/banners";
        URL_CATEGORY = v1 + "/categories";
        URL_WAREROOMS_RECOMMEND = v1 + "/warerooms";
        URL_WAREROOM_GOODS = v1 + "/warerooms";
        URL_CATEGORY_GOODS = v1 + "/goods";
        URL_SECOND_HAND_GOODS = v1 + "/second_goods";
        URL_SEARCH = v1 + "/search";
        URL_MARKET_RECOMMEND = v1 + "/market/recommend";
        URL_MARKET_NEARBY = v1 + "/market/nearby";

        URL_GOODS_DETAIL = v1 + "/goods";
        URL_GOODS_LIKE = v1 + "/goods/like";
        URL_GOODS_ITEM = v1 + "/goods";
        URL_GOODS_INFO = v1 + "/goods";
        URL_GOODS_FORBID = v1 + "/goods";
        URL_GOODS_RESUME = v1 + "/goods";

        URL_GET_GOODS_LIST = v1 + "/purchase_lists";
        PURCHASE_CAR_LIST_URL = v1 + "/purchase_lists";
        URL_GOODS_LIST = v1 + "/purchase_lists";
        URL_DEL_GOODS_LIST = v1 + "/purchase_lists";
        URL_ADD_PURCHASE = v1 + "/purchase_lists";
        ADD_PURCHASE_URL = v1 + "/purchase_lists";
        URL_ADD_GOODS_LIST = v1 + "/purchase_goods";
        URL_GOODS_LIST_FILTER = v1 + "/purchase_goods";
        URL_GOODS_LIST_NUM = v1 + "/purchase_goods";
        URL_GOODS_LIST_REMOVE = v1 + "/purchase_goods";
        URL_MOVE_GOODS_LIST_ITEM = v1 + "/purchase_goods";
        URL_GOODS_LIST_ITEMS = v1 + "/purchase_items";

        URL_ORDER_PREVIEW = v1 + "/orders/preview";
        URL_ORDER_CREATE = v1 + "/orders";
        URL_ORDER_DETAIL = v1 + "/orders";
        URL_ORDER_LIST = v1 + "/orders";
        ORDER_URL = v1 + "/orders";
        URL_ORDER_CONFIRM = v1 + "/orders";

        URL_ADDRESS_LIST = v1 + "/addresses";
        URL_ADDRESS_ADD = v1 + "/addresses";
        URL_ADDRESS_EDIT = v1 + "/addresses";
        URL_ADDRESS_DELETE = v1 + "/addresses";
    }
}
