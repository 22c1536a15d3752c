/*
 * Basic warehouse details shown on the warehouse page.
 */
package com.peltebex.halowarehouse.main.homepage.bean;

import java.io.Serializable;

public class WareRoomInfo implements Serializable {
    public String id;
    public String name;
    public String region_name;
    public String phone;
    public String cover;
    public String num;
}
