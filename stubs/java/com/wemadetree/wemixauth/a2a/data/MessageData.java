// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.MessageData): one typed value to sign.
package com.wemadetree.wemixauth.a2a.data;

public class MessageData {
    final String type, value, name;

    public MessageData(String type, String value, String name) {
        this.type = type;
        this.value = value;
        this.name = name;
    }
}
