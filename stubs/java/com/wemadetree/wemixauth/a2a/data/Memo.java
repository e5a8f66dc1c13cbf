// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.Memo): text shown while signing.
package com.wemadetree.wemixauth.a2a.data;

public class Memo {
    final String text;
    final MemoTheme theme;

    public Memo(String text, MemoTheme theme) {
        this.text = text;
        this.theme = theme;
    }
}
