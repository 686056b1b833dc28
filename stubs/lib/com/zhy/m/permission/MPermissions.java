/*
 * Stand-in for the MPermissions library (com.zhy.m.permission), which the registry does not serve.
 * Asks the system for the permissions not yet granted and dispatches the outcome, by reflection, to
 * the method annotated @PermissionGrant or @PermissionDenied with the request code.
 */
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    public static void requestPermissions(final Activity activity, final int requestCode, final String... permissions) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> denied = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
                if (denied.isEmpty()) {
                    dispatch(activity, PermissionGrant.class, requestCode);
                } else {
                    ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
                }
            }
        });
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        dispatch(activity, granted ? PermissionGrant.class : PermissionDenied.class, requestCode);
    }

    /**
     * Finds the handler by reflection over the class chain, unlike the library, whose annotation
     * processor generates a proxy class to call it; only the first matching method runs, and when
     * none is found nothing happens.
     */
    private static void dispatch(Object target, Class<? extends Annotation> kind, int requestCode) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation a = method.getAnnotation(kind);
                int code = a instanceof PermissionGrant ? ((PermissionGrant) a).value()
                        : a instanceof PermissionDenied ? ((PermissionDenied) a).value() : -1;
                if (a != null && code == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
