/*
 * Serializable splash advertisement list whose items keep every value, including times, type and
 * location code, as plain strings.
 */
package com.peltebex.halowarehouse.splash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 启动页广告列表
 */
public class AdvertiseData implements Serializable {
    public List<AdvertiseItem> list;

    public class AdvertiseItem implements Serializable {
        public String id;
        public String title;
        public String type;
        public String value;
        public String src;
        public String location_code;
        public String time;
        public String end_time;
    }
}
