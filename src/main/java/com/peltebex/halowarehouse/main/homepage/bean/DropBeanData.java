/*
 * One page of goods; total is compared with the loaded row count to stop paging.
 */
package com.peltebex.halowarehouse.main.homepage.bean;

import java.io.Serializable;
import java.util.List;

public class DropBeanData implements Serializable {
    
    public int total;
    public List<DropBeanDataList> list;
}
