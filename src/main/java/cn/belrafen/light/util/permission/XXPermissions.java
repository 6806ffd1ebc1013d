package cn.belrafen.light.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions through the platform's permission APIs.
 * The request goes through an IPermissionInterceptor, which passes the result on to the OnPermissionCallback.
 */
public final class XXPermissions {

    private static final IPermissionInterceptor INTERCEPTOR = new IPermissionInterceptor() {
        @Override
        public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
            PermissionFragment.begin(activity, allPermissions, callback);
        }

        @Override
        public void grantedPermissions(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
            if (callback != null) {
                callback.onGranted(grantedPermissions, all);
            }
        }

        @Override
        public void deniedPermissions(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
            if (callback != null) {
                callback.onDenied(deniedPermissions, never);
            }
        }
    };

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * The context given to with() must be an Activity. When every permission is already granted,
     * the callback is answered at once; otherwise the system asks the user.
     */
    public void request(OnPermissionCallback callback) {
        Activity activity = (Activity) context;
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            INTERCEPTOR.grantedPermissions(activity, permissions, new ArrayList<>(permissions), true, callback);
            return;
        }
        INTERCEPTOR.requestPermissions(activity, callback, new ArrayList<>(permissions));
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A permission is taken as permanently denied when it is not granted and the system will no
     * longer show a rationale for it (the user chose "don't ask again"). Before the first request the
     * system gives no rationale either, so this is meaningful after a request.
     */
    public static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(activity, permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPermanentDenied(Activity activity, String[] permissions) {
        return isPermanentDenied(activity, Arrays.asList(permissions));
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A fragment without a view that makes the system request and hands its result to the interceptor.
     */
    public static final class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 1024;

        private List<String> allPermissions;
        private OnPermissionCallback callback;
        private boolean isRequested = false;

        static void begin(Activity activity, List<String> permissions, OnPermissionCallback callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.allPermissions = permissions;
            fragment.callback = callback;
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Recreated by the system without a request: nothing to ask, so it just leaves.
            if (allPermissions == null) {
                detach();
                return;
            }
            if (!isRequested) {
                isRequested = true;
                requestPermissions(allPermissions.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || allPermissions == null) {
                return;
            }
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : allPermissions) {
                if (isGranted(activity, permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            detach();
            if (denied.isEmpty()) {
                INTERCEPTOR.grantedPermissions(activity, allPermissions, granted, true, callback);
                return;
            }
            INTERCEPTOR.deniedPermissions(activity, allPermissions, denied, isPermanentDenied(activity, denied), callback);
            if (!granted.isEmpty()) {
                INTERCEPTOR.grantedPermissions(activity, allPermissions, granted, false, callback);
            }
        }

        private void detach() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
