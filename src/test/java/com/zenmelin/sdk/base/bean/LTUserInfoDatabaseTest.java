/*
 * Exercises the LTUserInfoDatabase user table. Saved users come back ordered newest login time
 * first. Saving a known user id again updates that row in place, with the new token and time. A
 * password holding '+', '/' and '=' reads back unchanged. A user whose login flag is 1 is left out
 * when getUserInfoList is called with true as its first flag.
 */
package com.zenmelin.sdk.base.bean;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LTUserInfoDatabaseTest {

    /**
     * Every user gets the same password, made of characters that encodings often change, so its
     * round trip can be checked.
     */
    private static LTUserInfo user(String id, String name, String time, String token) {
        LTUserInfo u = new LTUserInfo();
        u.setUserID(id);
        u.setUserName(name);
        u.setUserPwd("p+w/d=1");
        u.setUserToken(token);
        u.setUserLoginTime(time);
        return u;
    }

    /**
     * Joins ids in list order with single spaces, e.g. users U2 then U1 give "U2 U1".
     */
    private static String ids(ArrayList<LTUserInfo> users) {
        StringBuilder sb = new StringBuilder();
        for (LTUserInfo u : users) sb.append(u.getUserID()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void savedUsersComeBackNewestFirstAndASecondSaveUpdatesInPlace() {
        Context context = RuntimeEnvironment.getApplication();
        LTUserInfoDatabase.save(context, user("U1", "alice", "2024-01-01 10:00:00", "T1"));
        LTUserInfoDatabase.save(context, user("U2", "bob", "2024-01-02 10:00:00", "T2"));
        // U2's later login time puts it ahead of U1.
        assertEquals("U2 U1", ids(LTUserInfoDatabase.getUserInfoList(context, false, false)));

        // alice logs in again: same row, new token and time, now first
        LTUserInfoDatabase.save(context, user("U1", "alice", "2024-01-03 10:00:00", "T3"));
        ArrayList<LTUserInfo> users = LTUserInfoDatabase.getUserInfoList(context, false, false);
        // Still two rows: the second save of U1 replaced its row and moved it first by time.
        assertEquals("U1 U2", ids(users));
        assertEquals("T3", users.get(0).getUserToken());
        // The lookup by name returns the stored password exactly as saved.
        assertEquals("p+w/d=1", LTUserInfoDatabase.getUserInfo(context, "alice").getUserPwd());

        // a logged-out user (flag 1) is left out of the login list
        LTUserInfo bob = LTUserInfoDatabase.getUserInfo_id(context, "U2");
        // Flag 1 marks the user as logged out.
        bob.setUserLoginFlag(1);
        LTUserInfoDatabase.save(context, bob);
        // With the first flag true, only users not flagged as logged out are listed.
        assertEquals("U1", ids(LTUserInfoDatabase.getUserInfoList(context, true, false)));
    }
}
