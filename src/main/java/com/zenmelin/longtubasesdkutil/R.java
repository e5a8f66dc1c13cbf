package com.zenmelin.longtubasesdkutil;

/**
 *  R文件
 */
public final class R {
    private R() {
    }

    public static final class string{
        private string(){

        }
        public static final int lt_utils_permissions_def_cancel = 0x7f0f0082;
        public static final int lt_utils_permissions_def_content = 0x7f0f0083;
        public static final int lt_utils_permissions_def_ensure = 0x7f0f0084;
        public static final int lt_utils_permissions_def_title = 0x7f0f0085;
    };
}
