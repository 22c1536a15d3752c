/*
 * Header row item for the home list that holds the view-pager entries, the banner entries and an
 * auto_move flag that starts true. homepageFragVpItemsIsChange compares a new pager list against
 * the held one so a caller can tell whether the pager content differs.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;

import java.io.Serializable;
import java.util.List;

public class HomePageShopHeaderItem implements RecyclerItem, Serializable {
    public List<HomepageFragVpItem> homepageFragVpItems;
    public List<BannerItem> bannerItemList;
    public boolean auto_move = true;

    public HomePageShopHeaderItem(List<HomepageFragVpItem> homepageFragVpItems, List<BannerItem> bannerItemList) {
        this.homepageFragVpItems = homepageFragVpItems;
        this.bannerItemList = bannerItemList;
    }


    /**
     * Lists of different sizes count as changed, and lists of equal size are compared pair by pair
     * using toString. For example, two lists of size 3 that differ only at index 2 return true. A
     * null list on either side throws.
     */
    public boolean homepageFragVpItemsIsChange(List<HomepageFragVpItem> list) {
        boolean result = false;
        if (homepageFragVpItems.size() == list.size()) {
            for (int i = 0; i < homepageFragVpItems.size(); i++) {
                if (!homepageFragVpItems.get(i).toString().equals(list.get(i).toString())) {
                    result = true;
                    break;
                }
            }
        } else {
            result = true;
        }
        return result;
    }
}
