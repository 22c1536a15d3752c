/*
 * Serializable holder for the list of banner entries in a response.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import java.io.Serializable;
import java.util.List;

public class BannerData implements Serializable {

    public List<BannerItem> list;

}
