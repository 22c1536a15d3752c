package com.peltebex.halowarehouse;

import android.app.Activity;
import android.text.TextUtils;

import com.peltebex.halowarehouse.main.homepage.activity.WarehouseDetailActivity;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;

/**
 * 中转：把外部带来的跳转（分享出去的道具或仓库）交给对应的详情页。
 * HomePageActivity 在 initEvent 中把 pendingMiddleId/pendingMiddleExtra 交到这里。
 */
public class MiddleActivity {

    /**
     * @param id       道具或仓库的 id；为空时什么也不做
     * @param extra    "wareroom" 打开仓库详情，其余打开道具详情
     * @param activity 发起跳转的页面
     */
    public static void navigateToDetail(String id, String extra, Activity activity) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if ("wareroom".equals(extra)) {
            WarehouseDetailActivity.start(activity, id);
        } else {
            GoodsDetailActivity.start(activity, id);
        }
    }
}
