package com.peltebex.halowarehouse.main.centre.bean;

import java.io.Serializable;

/**
 * 我想要列表中的 item 中的 user 信息
 */
public class UserInfo implements Serializable {
    public String id;
    public String avatar;
    public String username;
    /**
     * Kept apart from the region_name that MyWantItem carries itself.
     */
    public String region_name;
}
