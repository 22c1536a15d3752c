/*
 * Reply to the verification code request, with the code held under data.
 */
package com.peltebex.halowarehouse.login.bean;

import library.base.bean.BaseHaloBean;

public class VerCodeBean extends BaseHaloBean {
    public VerCodeData data;

    public class VerCodeData {
        public String code;
    }
}
