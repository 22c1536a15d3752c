/*
 * Serializable wrapper that holds the user record under userinfo.
 */
package com.peltebex.halowarehouse.login.bean;

import java.io.Serializable;

public class PersonalInfoData implements Serializable{
    public UserBean userinfo;
}
