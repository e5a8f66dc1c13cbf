// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.MemoTheme).
package com.wemadetree.wemixauth.a2a.data;

public enum MemoTheme {
    YELLOW
}
