/*
 * Drives the runtime-permission flow for request code 60000. When a request result has denied
 * permissions, the user is offered a re-request or, if Android will no longer show the prompt, the
 * app's system settings page. Declining either dialog finishes the activity and exits the process.
 * When nothing is denied, the SDK permission callback runs instead. Every Context passed in is
 * cast to Activity, so callers must supply one.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {
    private static final int CODE_FOR_WRITE_PERMISSION   = 60000;
    private static final int CODE_FOR_READ_PERMISSION    = 60001;
    private static final int CODE_FOR_AUDIO_PERMISSION   = 60002;

    /**
     * Permissions passed to requestPermissions by ConfirmPermission; the array is empty as
     * declared.
     */
    public static String[] permisions = new String[]{
    };

    /**
     * Set to true when the user is sent to the settings page.
     */
    public static boolean misRequirePermission = false;

    /**
     * Ignores activity and goes straight to the SDK's permission callback without requesting
     * anything.
     */
    public static void RequirePermission( Activity activity ) {
        MainActivity.mSDK.OnPermissionCallBack();
    }

    /**
     * Only results for CODE_FOR_WRITE_PERMISSION are handled; other request codes do nothing. The
     * three strings are looked up by key for the dialog below.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Context context)
    {
        final String msg_permissionStorage = GlobalSettings.GetStr(context, "permissionStorage");
        final String btn_ok = GlobalSettings.GetStr(context, "btn_ok");
        final String btn_cancel = GlobalSettings.GetStr(context, "s6");

        if(requestCode ==  CODE_FOR_WRITE_PERMISSION)
        {
            // Number of denied entries; zero, including an empty result array, counts as success
            // and goes to the SDK callback.
            int ckPermissionsState = CheckPermissions(grantResults);
            if(ckPermissionsState > 0)
            {
                int permissionsNum = 0;
                String[] PermissionList = new String[ckPermissionsState];
                boolean misGiveup = false;
                for(int i = 0; i < grantResults.length; i++)
                {
                    if(grantResults[i] !=  PackageManager.PERMISSION_GRANTED)
                    {
                        PermissionList[permissionsNum++] = permissions[i];
                        // shouldShowRequestPermissionRationale returns false for a denied
                        // permission once Android will no longer show the prompt, for example
                        // after "don't ask again". One such permission ends the scan and switches
                        // to the settings dialog, since re-requesting would show nothing.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i]))
                        {
                            misGiveup = true;
                            break;
                        }
                    }
                }
                if(misGiveup)
                {
                    showPermissionsAlert(context);
                }
                else
                {
                    // Rationale dialog: OK re-requests the permissions and cancel quits the app;
                    // touching outside does not dismiss it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(msg_permissionStorage)
                            .setPositiveButton(btn_ok, new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int id) {
                                    ConfirmPermission(context);
                                }
                            })
                            .setNegativeButton(btn_cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if(!((Activity)context).isFinishing())
                                    {
                                        ((Activity)context).finish();
                                    }
                                    System.exit(0);
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
            else
            {
                MainActivity.mSDK.OnPermissionCallBack();
            }
        }
    }

    public static void ConfirmPermission(Context context) {
        ActivityCompat.requestPermissions(
                (Activity)context,
                PermissionUtils.permisions,
                CODE_FOR_WRITE_PERMISSION
        );
    }

    /**
     * Counts entries not equal to PERMISSION_GRANTED; for example {GRANTED, DENIED, DENIED} gives
     * 2.
     */
    private static int CheckPermissions(int[] grantResults)
    {
        int count = 0;
        for(int i = 0; i < grantResults.length; i++)
        {
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
            {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Same message and buttons as the rationale dialog, but OK opens the app's settings page,
     * where permissions can be granted by hand.
     */
    public static void showPermissionsAlert(Context context) {

        final String msg_permissionStorage = GlobalSettings.GetStr(context, "permissionStorage");
        final String btn_ok = GlobalSettings.GetStr(context, "btn_ok");
        final String btn_cancel = GlobalSettings.GetStr(context, "s6");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg_permissionStorage)
                .setPositiveButton(btn_ok, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        startAppSettings(context);
                    }
                })
                .setNegativeButton(btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(!((Activity)context).isFinishing()){
                        ((Activity)context).finish();
                        }
                        System.exit(0);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void startAppSettings(Context context)
    {
        // The flag is set before leaving, so code reading misRequirePermission can tell the user
        // was sent to settings; the package: URI selects this app's details screen.
        misRequirePermission = true;
        Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(in);
    }
}
