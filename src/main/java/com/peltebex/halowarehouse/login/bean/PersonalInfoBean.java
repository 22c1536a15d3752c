/*
 * Reply to the personal info commit; data holds the updated user fields.
 */
package com.peltebex.halowarehouse.login.bean;

import library.base.bean.BaseHaloBean;

public class PersonalInfoBean extends BaseHaloBean {
    public PersonalInfoData data;
}
