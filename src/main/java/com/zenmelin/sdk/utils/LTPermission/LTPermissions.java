/*
 * Requests runtime permissions through a chain: with(activity), then permission(...), then
 * request(callback). request can first check the manifest, and reports everything as granted at
 * once when nothing is missing. Otherwise it adds a RequestFragment that asks for the missing
 * permissions when it is attached. The fragment's result handler removes it, rechecks every asked
 * permission, reports granted and denied lists to the callback, and opens the settings dialog when
 * a denial is permanent. sCheckMode is static, so setCheckMode affects every later request.
 */
package com.zenmelin.sdk.utils.LTPermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.zenmelin.longtubasesdkutil.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: check, and request through a headless fragment of the activity. When a
 * permission was refused for good, a dialog offers the app's settings page. In check mode a
 * request for a permission the manifest does not declare is a programming error and throws.
 */
public class LTPermissions {
    /**
     * Matched in onRequestPermissionsResult, so results for other request codes are ignored.
     */
    private static final int REQUEST_CODE = 0x4c54;
    /**
     * On by default, so request throws for any permission the manifest lacks.
     */
    private static boolean sCheckMode = true;
    private final Activity mActivity;
    private String[] mPermissions = new String[0];

    private LTPermissions(Activity activity) {
        mActivity = activity;
    }

    public static LTPermissions with(Activity activity) {
        return new LTPermissions(activity);
    }

    public static void setCheckMode(boolean checkMode) {
        sCheckMode = checkMode;
    }

    public static boolean isGranted(Context context, String... permissions) {
        if (context == null || permissions == null) return false;
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public LTPermissions permission(String... permissions) {
        // Null becomes an empty array, which request then reports as all granted, with an empty
        // list.
        mPermissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        // Runs before any check, so an undeclared permission throws IllegalStateException instead
        // of being asked for.
        if (sCheckMode) checkDeclared();
        List<String> missing = new ArrayList<>();
        for (String p : mPermissions) {
            if (mActivity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            // Every permission is already held, so the callback gets the full list with all = true
            // and no fragment is added.
            if (callback != null) callback.onGranted(Arrays.asList(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // Only the missing permissions are asked for, but asked keeps the full list so that the
        // result also covers permissions granted earlier.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.asked = mPermissions;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        mActivity.getFragmentManager().beginTransaction().add(fragment, "LTPermissions").commitAllowingStateLoss();
    }

    private void checkDeclared() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            List<String> declared = info.requestedPermissions == null ? new ArrayList<String>()
                    : Arrays.asList(info.requestedPermissions);
            for (String p : mPermissions) {
                if (!declared.contains(p)) throw new IllegalStateException(p + " is not declared in the manifest");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks for the permissions once added, hands the answer on, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        String[] asked;
        OnPermissionCallback callback;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // permissions is null in a fragment the system recreates by itself, so such a fragment
            // asks for nothing.
            if (permissions != null) requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            if (requestCode != REQUEST_CODE) return;
            Activity activity = getActivity();
            // The fragment removes itself before answering, so it does not stay attached.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
            // Results are rechecked on the activity instead of being read from results: asking for
            // A and B with only B missing, and B then granted, gives granted [A, B], an empty
            // denied list, and all = true.
            for (String p : asked) {
                if (activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
                else denied.add(p);
            }
            boolean never = false;
            // A denied permission for which no rationale should be shown counts as refused for
            // good, and one such permission sets never.
            for (String p : denied) never |= !activity.shouldShowRequestPermissionRationale(p);
            if (callback != null) {
                if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                if (!denied.isEmpty()) callback.onDenied(denied, never);
            }
            if (never) showSettingsDialog(activity);
        }
    }

    /** Explains that a refused permission can only be given in the settings, and opens them. */
    static void showSettingsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.lt_utils_permissions_def_title)
                .setMessage(R.string.lt_utils_permissions_def_content)
                .setPositiveButton(R.string.lt_utils_permissions_def_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(R.string.lt_utils_permissions_def_cancel, null)
                .show();
    }
}
