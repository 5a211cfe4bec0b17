// Stand-in for jp.yokomark.fit (Fit, an app-update step runner; not served by any registry): the
// version codes at which a VersionModule method runs.
package jp.yokomark.fit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface VersionCode {
    int[] value();
}
