/*
 * Holds the fields of an upload-credential answer, read only through getters. Nothing in the class
 * sets them, so they stay null unless filled by reflection, such as JSON parsing.
 */
package cn.fenvelio.app.my.bean;

/**
 * Temporary (STS) credentials and target for an Aliyun OSS upload.
 */
public class AliyunTssResponse {
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucketName;
    private String filePath;
    private String host;

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getHost() {
        return host;
    }
}
