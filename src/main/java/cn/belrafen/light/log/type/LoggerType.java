package cn.belrafen.light.log.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 日志类型
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LoggerType {
}
