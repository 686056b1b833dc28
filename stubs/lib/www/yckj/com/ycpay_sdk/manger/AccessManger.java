/*
 * Stand-in for the payment SDK (www.yckj.com.ycpay_sdk), a billing service that cannot be reached
 * here. It only stores the access keys and the user's mobile; it takes no payment, so anything
 * ever asked of it would be answered unpaid.
 */
package www.yckj.com.ycpay_sdk.manger;

public class AccessManger {
    private static AccessManger instance;
    private String accessKeyId;
    private String accessKeySecret;
    private String systemUserMobile;

    public static synchronized AccessManger getInstance() {
        if (instance == null) {
            instance = new AccessManger();
        }
        return instance;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSystemUserMobile(String systemUserMobile) {
        this.systemUserMobile = systemUserMobile;
    }
}
