package cn.belrafen.light.entity;

/** The Alipay authorisation result handed to the H5 page (AlipayAuthorizationCallBack), as JSON. */
public class AliAuthParams {
    public String app_id;
    public String auth_code;
    public String result_code;
    public String scope;
}
