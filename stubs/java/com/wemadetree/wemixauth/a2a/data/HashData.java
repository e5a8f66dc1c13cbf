// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.HashData): what is signed.
package com.wemadetree.wemixauth.a2a.data;

import java.util.ArrayList;

public abstract class HashData {
    abstract String text();

    public static class Message extends HashData {
        private final ArrayList<MessageData> data;

        public Message(ArrayList<MessageData> data) {
            this.data = data;
        }

        String text() {
            StringBuilder s = new StringBuilder();
            for (MessageData d : data) s.append(d.type).append(' ').append(d.name).append('=').append(d.value).append(';');
            return s.toString();
        }
    }
}
