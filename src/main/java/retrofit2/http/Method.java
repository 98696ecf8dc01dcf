package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法名参数 annotation
 * <pre><code>
 * void abcd(@Method(methodName = "ABCD") String xxx );
 * </code></pre>
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Method {
    /**
     * The method name.
     */
    String methodName();
}
