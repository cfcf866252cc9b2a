// Stand-in for the SDK marker annotation kd.sdk.annotation.SdkDeprecated: marks members kept for SDK callers; no behaviour.
package kd.sdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkDeprecated {
}
