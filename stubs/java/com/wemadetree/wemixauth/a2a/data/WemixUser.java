// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.WemixUser).
package com.wemadetree.wemixauth.a2a.data;

public class WemixUser {
    private final String userId, address;

    public WemixUser(String userId, String address) {
        this.userId = userId;
        this.address = address;
    }

    public String getUserId() {
        return userId;
    }

    public String getAddress() {
        return address;
    }

    public String toJson() {
        return "{\"userId\":\"" + userId + "\",\"address\":\"" + address + "\"}";
    }
}
