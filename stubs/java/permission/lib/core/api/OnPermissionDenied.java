// Stand-in for the permission library's permission.lib.core.api.OnPermissionDenied (not served):
// marks the method PermissionHelper calls when a permission asked with requestCode was refused.
package permission.lib.core.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionDenied {
    int requestCode();
}
