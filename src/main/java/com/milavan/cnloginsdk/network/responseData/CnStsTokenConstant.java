/*
 * Mutable bean that pairs a temporary STS credential set with the OSS location an upload targets.
 * CnMemberUserCenterService.getAvatarByUrl delivers it. Every field starts null until its setter
 * runs, and no setter checks its value.
 */
package com.milavan.cnloginsdk.network.responseData;

/**
 * STS credentials for uploading an avatar to OSS.
 */
public class CnStsTokenConstant {
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * STS credentials are temporary. OSS accepts the key pair only together with this security
     * token.
     */
    private String securityToken;
    private String endpoint;
    private String bucketName;
    /**
     * The object key names the file inside the bucket. CnMemberUserCenterService.updateAvatar
     * takes an object key as its input.
     */
    private String objectKey;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
