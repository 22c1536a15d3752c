/*
 * Serializable response base holding iRet, info and time strings, a HaloConfig, two integer flags
 * and a request parameters entity.
 */
package library.base.bean;

import java.io.Serializable;

import library.http.HLRequestParamsEntity;

@SuppressWarnings("serial")
public class BaseHaloBean implements Serializable {


    public String iRet;
    public String info;
    public String time;
    public HaloConfig baseHaloConfig;
    public int cache_tag;
    public int data_from;
    public HLRequestParamsEntity requestParamsEntity;
}
