package com.zenmelin.sdk.utils.LTPermission;

import java.util.List;

/** Result of a permission request. */
public interface OnPermissionCallback {
    /** The permissions granted; all = every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions refused; never = some were refused for good ("don't ask again"). */
    void onDenied(List<String> permissions, boolean never);
}
