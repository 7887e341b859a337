/*
 * Upload credentials and target returned by the server config request and parsed by fastjson; the
 * JSON keys stsToken, bucket and key fill securityToken, bucketName and path.
 */
package com.milavan.cntec.leader.thirdparty.oss;

import com.alibaba.fastjson.annotation.JSONField;

public class OSSConfig {

    @JSONField(name = "accessKeyId")
    public String accessKeyId;
    @JSONField(name = "stsToken")
    public String securityToken;
    @JSONField(name = "accessKeySecret")
    public String accessKeySecret;
    @JSONField(name = "bucket")
    public String bucketName;
    @JSONField(name = "key")
    public String path;
    @JSONField(name = "endpoint")
    public String endPoint;
}
