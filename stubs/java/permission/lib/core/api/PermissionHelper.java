// Stand-in for the permission library's permission.lib.core.api.PermissionHelper (not served):
// takes the platform's answer to a permission request (Activity.onRequestPermissionsResult) and
// calls, by reflection, the target's method annotated @OnPermissionGranted or @OnPermissionDenied
// with the same request code.
package permission.lib.core.api;

import android.content.pm.PackageManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Treats a request as granted only when grantResults is non-empty and every entry is
 * PERMISSION_GRANTED. It then calls, with no arguments, the first method carrying the matching
 * annotation and request code, searching from the target's class up through its superclasses. If
 * no method matches, nothing is called.
 */
public class PermissionHelper {

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        invoke(target, requestCode, granted ? OnPermissionGranted.class : OnPermissionDenied.class);
    }

    private static void invoke(Object target, int requestCode, Class<? extends Annotation> type) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || codeOf(annotation) != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
    }

    private static int codeOf(Annotation annotation) {
        return annotation instanceof OnPermissionGranted
                ? ((OnPermissionGranted) annotation).requestCode()
                : ((OnPermissionDenied) annotation).requestCode();
    }
}
