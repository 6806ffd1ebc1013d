package cn.belrafen.light.entity;

import java.util.Map;

/**
 * The result map of Alipay's AuthTask.authV2: resultStatus, and result, a string of
 * name=value pairs joined by "&" (result_code, auth_code, app_id, scope, ...). With
 * removeBrackets, quotes around the values are dropped.
 */
public class AuthResult {
    public String resultStatus;
    public String resultCode;
    public String authCode;
    public String app_id;
    public String scope;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            switch (pair.substring(0, eq)) {
                case "result_code": resultCode = value; break;
                case "auth_code": authCode = value; break;
                case "app_id": app_id = value; break;
                case "scope": scope = value; break;
                default: break;
            }
        }
    }
}
