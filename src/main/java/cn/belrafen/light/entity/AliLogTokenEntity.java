package cn.belrafen.light.entity;

/** Reply of SlsRequest.getAliToken (read with fastjson): where and with which keys SLS logs go. */
public class AliLogTokenEntity {
    public OperateResultBean operate_result;

    public static class OperateResultBean {
        public String end_point;
        public String sls_project;
        public String sls_logstore;
        public String access_key_id;
        public String access_key_secret;
        public String security_token;
    }
}
