/*
 * Starts a Qiniu configuration builder whose only zone host is ApiConfig.UPLOAD_HOST, read on each
 * call so that setBaseUrl takes effect.
 */
package com.peltebex.halowarehouse.main.centre;

import com.peltebex.halowarehouse.session.ApiConfig;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * 七牛上传配置：图片上传到 ApiConfig.UPLOAD_HOST（与接口同一设置），不记录、不上传 SDK 自己的上传日志。
 * Callers add their own timeouts, then build().
 */
public class UploadConfig {

    public static Configuration.Builder builder() {
        // These are static SDK flags, so the change covers every upload in the process.
        Config.isUpload = false;
        Config.isRecord = false;
        return new Configuration.Builder().zone(new FixedZone(new String[]{ApiConfig.UPLOAD_HOST}));
    }
}
