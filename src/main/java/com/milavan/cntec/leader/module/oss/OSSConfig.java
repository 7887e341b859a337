/*
 * Holds the upload target and temporary credentials returned by the upload-config request;
 * fastjson maps the JSON names endpoint, bucket, accessKeyId, accessKeySecret, stsToken and key
 * onto these fields.
 */
package com.milavan.cntec.leader.module.oss;

import com.alibaba.fastjson.annotation.JSONField;

public class OSSConfig {

    @JSONField(name = "endpoint")
    public String endPoint;
    @JSONField(name = "bucket")
    public String bucketName;
    @JSONField(name = "accessKeyId")
    public String accessKeyId;
    @JSONField(name = "accessKeySecret")
    public String accessKeySecret;
    @JSONField(name = "stsToken")
    public String securityToken;
    /**
     * Serves as the object-name prefix in UploadManager.buildUploadPath.
     */
    @JSONField(name = "key")
    public String path;
}
