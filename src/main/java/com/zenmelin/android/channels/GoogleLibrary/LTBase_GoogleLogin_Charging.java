/*
 * Google Sign-In and Play Games channel plugin for LTBaseSDK. Init reads a client id from the
 * app's manifest meta-data, builds a sign-in client and a GoogleApiClient, and reports the plugin
 * to LTBaseSDK. Channel_Extend with api "GoogleLogin" installs a wrapped listener, then Login
 * starts the sign-in activity; its result comes back through onActivityResult and is forwarded to
 * that listener. Channel_Spreads stores the request in SpreadsMethodName and, when no account
 * holding the games scope is cached, starts a games sign-in first, after which onActivityResult
 * replays the stored request through Channel_SpreadsEX. Init must run before Login, logout,
 * accountLogout or revokeAccess, because they use the client it creates.
 */
package com.zenmelin.android.channels.GoogleLibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bh.sdk.Interface.LTBaseSDK;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONObject;

public class LTBase_GoogleLogin_Charging extends LTChannelsBaseInterface {

    /**
     * Host activity taken from LTBaseDataCollector in Init; it launches the sign-in intent and
     * owns the sign-out and revoke completion listeners.
     */
    private Activity mActivity;
    /**
     * OAuth client id read from the manifest meta-data key LTGoogleLoginClient; it stays null if
     * that lookup throws, and is passed to both requestIdToken and requestServerAuthCode.
     */
    private String GoogleClient_id;
    private static final String TAG = "LTBase_GoogleLogin_Charging >> ";
    // request code = 9001
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code of the games sign-in started by google_login_Silently; onActivityResult uses it
     * to decide whether to replay the pending Channel_Spreads request.
     */
    public static final int RC_SIGN_IN_Silently = 9001002;
    //成就
    public static final int RC_ACHIEVEMENT_UI = 9003001;
    //排名榜
    public static final int RC_LEADERBOARDS_UI = 9004001;
    /**
     * Request code of the all-leaderboards screen; results under this code, RC_ACHIEVEMENT_UI or
     * RC_LEADERBOARDS_UI match no branch in onActivityResult and are only logged there.
     */
    public static final int RC_UNUSED = 5001;


    /**
     * Client built in Init with id-token, server-auth-code, email and id requests, and used by
     * Login, logout, accountLogout and revokeAccess; google_login_Silently builds its own local
     * client with games options instead.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Connected once in Init with the Auth sign-in API; its callbacks only log, and
     * google_login_Silently reconnects it when no connection attempt is in progress.
     */
    private GoogleApiClient mGoogleApiClient;


    /**
     * Arguments of the latest Channel_Spreads call, with element 0 being the method name; kept so
     * the request can be replayed or answered once the games sign-in result arrives, and replaced
     * by any newer call.
     */
    private String[] SpreadsMethodName;

    @Override
    public boolean isLogoutEnable() {
        return false;
    }


    @Override
    public void ShowFloatFrame() {


    }

    @Override
    public void CloseFloatFrame() {

    }

    @Override
    public boolean Analysis_ChargrInfo(JSONObject mJsonObject) {
        return false;
    }

    @Override
    public boolean isSwitchAccountEnable() {
        return false;
    }

    /**
     * Lifecycle hooks from here to Destroyed are empty; the plugin keeps no state that they would
     * need to save or release.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void Destroyed() {

    }

    /**
     * Routes results by request code: RC_SIGN_IN finishes the Login flow and RC_SIGN_IN_Silently
     * finishes the games sign-in started for Channel_Spreads; every other code only reaches the
     * log line.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.fi("LTBaseSDKLog", "LTBase_GoogleLogin_Charging >>  onActivityResult requestCode =" + requestCode
                + ",resultCode = " + resultCode + ",data = " + data);
        if (requestCode == RC_SIGN_IN) {

            // getSignedInAccountFromIntent returns an already completed task, so getResult below
            // either yields the account or throws ApiException, whose status code is logged before
            // LoginFail runs.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                Logs.fi("LTBaseSDKLog", "LTBase_GoogleLogin_Charging >>  getException :" + task.getException());
                GoogleSignInAccount account = task.getResult(ApiException.class);
                LoginSuccess(account);
            } catch (ApiException e) {

                Logs.f("LTBaseSDKLog", "LTBase_GoogleLogin_Charging >> Google sign in failed e = " + e.getLocalizedMessage() + " code = " + e.getStatusCode());
                LoginFail();
            }
        } else if (requestCode == RC_SIGN_IN_Silently) {

            try {
                // The loading indicator is stopped before the result is examined, so success,
                // failure and a null result all clear it.
                LTLoading.stop_Loading();
                // Parses the intent into a GoogleSignInResult carrying status and account; a null
                // result or a null status skips every callback.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                if (result != null) {
                    Logs.i("LTBaseSDKLog", "RC_SIGN_IN_Silently result =  OK getSignInAccount = " + result.getSignInAccount());
                    Status mStatus = result.getStatus();
                    if (null != mStatus) {
                        Logs.i("LTBaseSDKLog", " RC_SIGN_IN_Silentlyresult =  OK mStatus = " + mStatus.getStatusMessage() + " mStatus code = " + mStatus.getStatusCode());

                        // Replays the request saved by Channel_Spreads once the games sign-in
                        // succeeds; a failed sign-in or an exception caught below reports "-2".
                        // A null result or null status leaves it unanswered.
                        if (mStatus.isSuccess()) {
                            Channel_SpreadsEX(SpreadsMethodName);
                        } else {
                            LTBaseUnionCallBack.ExtendListener(SpreadsMethodName[0], "-2");
                        }
                    }
                }

            } catch (Exception e) {
                Logs.i("LTBaseSDKLog", "RC_SIGN_IN_Silently exception = " + e);
                // The guard is needed because a null SpreadsMethodName in the failure branch above
                // throws and lands here; with no stored request there is nobody to answer.
                if (SpreadsMethodName != null && SpreadsMethodName.length > 0) {
                    LTBaseUnionCallBack.ExtendListener(SpreadsMethodName[0], "-2");
                }
            }


        }

    }

    @Override
    public void Goto_UserCenter() {

    }

    @Override
    public boolean isUserCenterEnable() {
        return false;
    }

    /**
     * Requests sign-out of any cached account, then starts the sign-in activity; the outcome
     * arrives later in onActivityResult, so the return value is always false and carries no
     * result.
     */
    @Override
    public boolean Login() {
        Logs.fi("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " Login ");

        accountLogout();
        if (mGoogleSignInClient != null) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        } else {
            Logs.f("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " mGoogleSignInClient == null ");
            LoginFail();
        }

        return false;
    }

    @Override
    public boolean Pay() {
        return false;
    }

    @Override
    public void SwitchAccount() {

    }


    @Override
    public void Init() {
        Logs.fi("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " Init ");
        // The activity is cached here and later used to launch intents and to own completion
        // listeners.
        mActivity = LTBaseDataCollector.getInstance().getmActivity();

        // If the app has no meta-data bundle or the lookup fails, the exception is printed and
        // GoogleClient_id stays null, and that null still goes into the options built below.
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(),
                            PackageManager.GET_META_DATA);
            GoogleClient_id = appInfo.metaData
                    .getString("LTGoogleLoginClient");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Custom tracking event describing this plugin's initialization, sent through LTBaseSDK
        // with an event code and a category string.
        HashMap<String, Object> feathersArray = new HashMap<String, Object>();
        feathersArray.put("actId", "channels_init");
        feathersArray.put("actName", "插件初始化");
        feathersArray.put("actType", "init");
        feathersArray.put("actTypeName", "初始化");
        feathersArray.put("detail", "谷歌登录插件 ltversion: 50032.009");
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("2991", "sdk-custom-point",
                feathersArray);

        // Passes a value registered under the key LTBaseSDK_loadchannels_sdkid to LTBaseSDK's
        // channel-extend hook.
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("LTBaseSDK_loadchannels_sdkid",  "50032", "1");

        Logs.i("LTBaseSDKLog", " GoogleClient_id = " + GoogleClient_id);
        // One client id serves both the id token and the server auth code, and the default sign-in
        // request is extended with email and account id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(GoogleClient_id)
                .requestServerAuthCode(GoogleClient_id)
                .requestEmail()
                .requestId()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);

        // Second sign-in path through GoogleApiClient with the same options; connect() is
        // asynchronous and its outcome reaches only the logging callbacks defined further down.
        mGoogleApiClient = new GoogleApiClient.Builder(LTBaseDataCollector.getInstance().getmActivity())
                .addConnectionCallbacks(maddConnectionCallbacks)
                .addOnConnectionFailedListener(mOnConnectionFailedListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mGoogleApiClient.connect();
        Logs.i("LTBaseSDKLog", " Init mGoogleApiClient:" + mGoogleApiClient);


    }


    /**
     * Receives login, logout and revoke outcomes; while it is null, each of those outcomes ends at
     * a log line.
     */
    private LTBase_GooleLogin_Listener mLTBase_GooleLogin_Listener;

    /**
     * Replaces any earlier listener; Channel_Extend calls this on each GoogleLogin request with a
     * new wrapper.
     */
    public void setGooleLoginListener(LTBase_GooleLogin_Listener mLTBase_GooleLogin_Listener) {
        Logs.fi("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " setGooleLoginListener " + " listener ");
        this.mLTBase_GooleLogin_Listener = mLTBase_GooleLogin_Listener;

    }


    /**
     * Signs out asynchronously; onComplete runs whatever the task outcome, and LogoutSuccess is
     * called in every case.
     */
    @Override
    public void logout() {

        Logs.f("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " Google sign out ");


        // Registering with mActivity ties the callback to that activity, so it is dropped if the
        // activity stops before sign-out completes.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logs.f("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " Google logout success ");
                        LogoutSuccess();
                    }
                });

    }

    /**
     * Same sign-out as logout, but completion is only logged and no listener is told; Login calls
     * it so that starting a new sign-in is not reported as a logout.
     */
    public void accountLogout() {

        Logs.f("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " Google accountLogout sign out ");


        mGoogleSignInClient.signOut()
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logs.f("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " accountLogout Google logout success ");
                    }
                });

    }

    /**
     * Revokes the access granted to the app for the signed-in account; completion, whatever the
     * task outcome, reaches the listener through revokeAccessSuccess.
     */
    public void revokeAccess() {

        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logs.f("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " Google revokeAccess success ");
                        revokeAccessSuccess();

                    }
                });


    }


    /**
     * This helper and the three below forward to the listener only when one is set.
     */
    private void revokeAccessSuccess() {
        Logs.fi("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " revokeAccessSuccess Google account ");
        if (mLTBase_GooleLogin_Listener != null) {
            mLTBase_GooleLogin_Listener.onRevokeAccessSuccess();
        }
    }

    private void LogoutSuccess() {
        Logs.fi("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " LogoutSuccess Google account ");
        if (mLTBase_GooleLogin_Listener != null) {
            mLTBase_GooleLogin_Listener.onLogoutSuccess();
        }
    }

    private void LoginFail() {
        Logs.fi("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " LoginFail Google sign in failed ");
        if (mLTBase_GooleLogin_Listener != null) {
            mLTBase_GooleLogin_Listener.onLoginFaile();
        }

    }

    /**
     * Hands the whole GoogleSignInAccount to the listener, which can read the id token and server
     * auth code requested in Init.
     */
    private void LoginSuccess(GoogleSignInAccount acct) {
        Logs.i("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " LoginSuccess " + " start getAccount() = " + acct.getAccount().toString());

        Logs.i("LTBaseSDKLog", LTBase_GoogleLogin_Charging.TAG + " LoginSuccess  id = " + acct.getId() + " Account = "
                + acct.getAccount().toString());

        if (mLTBase_GooleLogin_Listener != null) {
            mLTBase_GooleLogin_Listener.onLoginSuccess(acct);
        }
    }

    /**
     * Counts as signed in only when a cached account exists and already holds the Games lite
     * scope; an account from Login without that scope returns false and triggers the games
     * sign-in.
     */
    private boolean isSignedIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(LTBaseDataCollector.getInstance().getmActivity());
        return (account != null && GoogleSignIn.hasPermissions(account, Games.SCOPE_GAMES_LITE));
    }

    /**
     * 成就与排行榜接口，未登录时先进行谷歌游戏登录
     */

    public String Channel_Spreads(String... data) {

        // Joins the arguments for the log with two spaces after each, e.g. {"x_Unlock", "a1"}
        // becomes "x_Unlock  a1  ".
        StringBuffer mStringBuffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            mStringBuffer.append(data[i] + "  ");
        }
        Logs.fi("LTBaseSDKLog", " LTBase_GoogleLogin_Charging Channel_Spreads data = " + mStringBuffer.toString());

        // The method name is the text between the first and second underscore, e.g.
        // "x_showLeaderboards_v2" gives "showLeaderboards"; a name with no underscore throws
        // ArrayIndexOutOfBoundsException, as does an empty data array.
        String MethodName = data[0].split("_")[1];
        Logs.fi("LTBaseSDKLog", " LTBase_GoogleLogin_Charging MethodName = " + MethodName);

        // Stored before the sign-in check so onActivityResult can replay it; only one pending
        // request is held, so a second call made before the sign-in result replaces the first.
        SpreadsMethodName = data;

        // When no games account is cached, this returns "" at once and the real answer comes later
        // through ExtendListener after the sign-in activity returns.
        if (!isSignedIn()) {
            google_login_Silently();
        } else {
            //去进行逻辑分析处理
            Channel_SpreadsEX(SpreadsMethodName);
        }


        return "";
    }

    /**
     * Dispatches on the parsed method name; each branch that needs arguments checks the count and
     * answers "-2" when there are too few, and a name matching no branch gets no callback.
     */
    private String Channel_SpreadsEX(String... data) {


        StringBuffer mStringBuffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            mStringBuffer.append(data[i] + "  ");
        }
        Logs.i("LTBaseSDKLog", " LTBase_GoogleLogin_Charging Channel_Spreads data = " + mStringBuffer.toString());

        String MethodName = data[0].split("_")[1];
        Logs.i("LTBaseSDKLog", " LTBase_GoogleLogin_Charging MethodName = " + MethodName);

        if ("Unlock".equals(MethodName)) {
            /**
             成就id
             */
            if (data.length >= 2) {
                AchievementsUnlock(data[0], data[1]);
            } else {
                Logs.i("LTBaseSDKLog", " LTBase_GoogleLogin_Charging Channel_SpreadsEX method = " + data[0] + " 参数异常");
                LTBaseUnionCallBack.ExtendListener(data[0], "-2");
            }
        } else if ("Increment".equals(MethodName)) {
            /**
             成就id，步数
             */
            if (data.length >= 3) {
                // A non-numeric count such as "abc" makes Integer.parseInt throw; during a replay
                // from onActivityResult that exception is caught there and answered with "-2",
                // otherwise it reaches the caller of Channel_Spreads.
                AchievementsIncrement(data[0], data[1], Integer.parseInt(data[2]));
            } else {
                Logs.i("LTBaseSDKLog", " LTBase_GoogleLogin_Charging Channel_SpreadsEX method = " + data[0] + " 参数异常");
                LTBaseUnionCallBack.ExtendListener(data[0], "-2");
            }
        } else if ("submitScore".equals(MethodName)) {
            /**
             排行榜id，分数
             */
            if (data.length >= 3) {
                // The score follows the same parsing rule as the step count above.
                submitScoreImmediate(data[0], data[1], Integer.parseInt(data[2]));
            } else {
                Logs.i("LTBaseSDKLog", " LTBase_GoogleLogin_Charging Channel_SpreadsEX method = " + data[0] + " 参数异常");
                LTBaseUnionCallBack.ExtendListener(data[0], "-2");
            }
        } else if ("showAchievements".equals(MethodName)) {
            /**
             无
             */
            showAchievements();
            // "0" is answered as soon as the screen is requested, even when showAchievements finds
            // no cached account and opens nothing.
            LTBaseUnionCallBack.ExtendListener(data[0], "0");
        } else if ("showLeaderboards".equals(MethodName)) {
            /**
             排行榜id参数
             */
            if (data.length >= 2) {
                showLeaderboards(data[0], data[1]);
            } else {
                Logs.i("LTBaseSDKLog", " LTBase_GoogleLogin_Charging Channel_SpreadsEX method = " + data[0] + " 参数异常");
                LTBaseUnionCallBack.ExtendListener(data[0], "-2");
            }
        } else if ("showAllLeaderboards".equals(MethodName)) {
            /**
             无参数
             */
            showAllLeaderboards();
            // As with showAchievements, "0" is answered without waiting for the screen to open.
            LTBaseUnionCallBack.ExtendListener(data[0], "0");
        }


        return "";
    }


    /**
     * Launches the games sign-in activity with DEFAULT_GAMES_SIGN_IN options through a local
     * client that shadows the field, so the Init client and its id-token options are left
     * unchanged; the result returns under RC_SIGN_IN_Silently.
     */
    public void google_login_Silently() {
        Logs.i("LTBaseSDKLog", "google_login_Silently start");

        // Reconnects the API client unless a connection attempt is already in progress.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
            Logs.i("LTBaseSDKLog", "google_login_Silently mGoogleApiClient 没有连接 重新连接 mGoogleApiClient：" + mGoogleApiClient);
        }

        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(
                LTBaseDataCollector.getInstance().getmActivity(),
                gso);

        Intent intent = mGoogleSignInClient.getSignInIntent();
        LTBaseDataCollector.getInstance().getmActivity().startActivityForResult(intent, RC_SIGN_IN_Silently);
    }

    /**
     * Answers "-2" for an empty id or when no signed-in account is cached; otherwise it fires the
     * unlock and answers "0" with the id at once, so "0" means the unlock was requested, not
     * confirmed.
     */
    public void AchievementsUnlock(final String MethodName, final String achievementId_key) {


        if (!LTSDKUtils.isEmpty(achievementId_key)) {
            GoogleSignInAccount mGoogleSignInAccount = GoogleSignIn.getLastSignedInAccount(LTBaseDataCollector.getInstance().getmActivity());
            AchievementsClient mAchievementsClient = null;
            if (mGoogleSignInAccount != null) {
                mAchievementsClient = Games.getAchievementsClient(LTBaseDataCollector.getInstance().getmActivity(), mGoogleSignInAccount);
            }

            if (mAchievementsClient != null) {

                // A fresh achievements client is fetched here for the same last signed-in account
                // that the null check above already confirmed.
                Games.getAchievementsClient(
                        LTBaseDataCollector.getInstance().getmActivity(),
                        GoogleSignIn.getLastSignedInAccount(LTBaseDataCollector.getInstance().getmActivity()))
                        .unlock(achievementId_key);
                Logs.fi("LTBaseSDKLog", "AchievementsUnlock  mAchievementsClient != null 返回");
            } else {

                Logs.fi("LTBaseSDKLog", " MethodName = " + MethodName + "解锁错误，连接google 异常");
                LTBaseUnionCallBack.ExtendListener(MethodName, "-2");
                return;
            }
        } else {
            Logs.d("LTBaseSDKLog", " MethodName = " + MethodName + "解锁错误 成就key 为空");
            LTBaseUnionCallBack.ExtendListener(MethodName, "-2");
            return;
        }


        LTBaseUnionCallBack.ExtendListener(MethodName, "0", achievementId_key);
    }

    /**
     * Only the id is checked before increment, not the cached account; "0" with the id is answered
     * right after the call is made.
     */
    public void AchievementsIncrement(final String MethodName, final String achievementId_key, int steps) {


        if (!LTSDKUtils.isEmpty(achievementId_key)) {
            Games.getAchievementsClient(
                    LTBaseDataCollector.getInstance().getmActivity(),
                    GoogleSignIn.getLastSignedInAccount(LTBaseDataCollector.getInstance().getmActivity()))
                    .increment(achievementId_key, steps);
        } else {
            Logs.d("LTBaseSDKLog", "MethodName = " + MethodName + "参数错误");
            LTBaseUnionCallBack.ExtendListener(MethodName, "-2");
            return;
        }

        LTBaseUnionCallBack.ExtendListener(MethodName, "0", achievementId_key);
    }

    /**
     * Submits the int score, widened to the long the API takes, without waiting for the server;
     * "0" with the leaderboard id follows immediately.
     */
    public void submitScoreImmediate(final String MethodName, final String LeaderBoard_id, int score) {
        if (!LTSDKUtils.isEmpty(LeaderBoard_id)) {
            Games.getLeaderboardsClient(
                    LTBaseDataCollector.getInstance().getmActivity(),
                    GoogleSignIn.getLastSignedInAccount(LTBaseDataCollector.getInstance().getmActivity()))
                    .submitScore(LeaderBoard_id, score);
        } else {
            Logs.d("LTBaseSDKLog", " MethodName = " + MethodName + "参数错误");
            LTBaseUnionCallBack.ExtendListener(MethodName, "-2");
            return;
        }


        LTBaseUnionCallBack.ExtendListener(MethodName, "0", LeaderBoard_id);
    }

    /**
     * Opens the achievements screen once its intent task succeeds; with no cached account nothing
     * happens, and a failed intent task triggers no callback.
     */
    public void showAchievements() {
        GoogleSignInAccount mGoogleSignInAccount = GoogleSignIn.getLastSignedInAccount(LTBaseDataCollector.getInstance().getmActivity());
        if (mGoogleSignInAccount != null) {
            AchievementsClient mAchievementsClient = Games.getAchievementsClient(
                    LTBaseDataCollector.getInstance().getmActivity(),
                    mGoogleSignInAccount);

            if (mAchievementsClient != null) {
                mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        LTBaseDataCollector.getInstance().getmActivity()
                                .startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });
            }
        }
    }

    /**
     * "0" with the leaderboard id is answered right after the intent is requested, before the
     * screen appears.
     */
    public void showLeaderboards(final String MethodName, final String LeaderBoard_id) {


        if (!LTSDKUtils.isEmpty(LeaderBoard_id)) {
            Games.getLeaderboardsClient(
                    LTBaseDataCollector.getInstance().getmActivity(),
                    GoogleSignIn.getLastSignedInAccount(LTBaseDataCollector.getInstance().getmActivity()))
                    .getLeaderboardIntent(LeaderBoard_id)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            LTBaseDataCollector.getInstance().getmActivity()
                                    .startActivityForResult(intent, RC_LEADERBOARDS_UI);
                        }
                    });
        } else {
            Logs.d("info", " MethodName = " + MethodName + " 参数错误");
            LTBaseUnionCallBack.ExtendListener(MethodName, "-2");
            return;
        }

        LTBaseUnionCallBack.ExtendListener(MethodName, "0", LeaderBoard_id);
    }


    /**
     * Opens the all-leaderboards screen under RC_UNUSED; it sends no answer itself, because
     * Channel_SpreadsEX answers for it.
     */
    public void showAllLeaderboards() {
        Games.getLeaderboardsClient(
                LTBaseDataCollector.getInstance().getmActivity(),
                GoogleSignIn.getLastSignedInAccount(LTBaseDataCollector.getInstance().getmActivity()))
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        LTBaseDataCollector.getInstance().getmActivity()
                                .startActivityForResult(intent, RC_UNUSED);
                    }
                });
    }


    /**
     * Connection callbacks only log; nothing records the connection state or waits on these
     * events.
     */
    private GoogleApiClient.ConnectionCallbacks maddConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            Logs.i("LTBaseSDKLog", "onConnected arg0 =  " + bundle);
        }

        @Override
        public void onConnectionSuspended(int i) {
            Logs.i("LTBaseSDKLog", "onConnectionSuspended arg0 =  " + i);
        }

    };
    private GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Logs.i("LTBaseSDKLog", "OnConnectionFailedListener arg0 =  " + connectionResult);

        }
    };


    /**
     * GoogleLogin   谷歌登录
     */
    @Override
    public String Channel_Extend(String api, HashMap<String, Object> feathersArray, LTBaseExtendListener mLTBaseExtendListener) {


        // The base implementation runs first for every api, and only "GoogleLogin" gets extra
        // handling here.
        super.Channel_Extend(api, feathersArray, mLTBaseExtendListener);

        if ("GoogleLogin".equals(api)) {
            // The caller's extend listener is wrapped in an LTBase_GoolgeLogin_OtherCall, and the
            // listener that wrapper provides is installed before Login starts.
            setGooleLoginListener(new LTBase_GoolgeLogin_OtherCall(mLTBaseExtendListener).getmLTBase_OtherGooleLogin_Listener());
            Login();
        }


        // Returns "" for every api; results travel through the listeners instead.
        return "";
    }
}
