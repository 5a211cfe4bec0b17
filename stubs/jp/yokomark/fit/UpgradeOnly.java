// Stand-in for jp.yokomark.fit (Fit, an app-update step runner; not served by any registry): a
// VersionModule method with it runs on an upgrade only, not on a fresh install.
package jp.yokomark.fit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UpgradeOnly {
}
