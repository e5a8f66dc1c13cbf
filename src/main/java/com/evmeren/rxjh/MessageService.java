/*
 * Runs a background service that posts local reminder notifications at set times of day. The list
 * of LocalNotification entries comes from the starting intent's extras. When the intent or its
 * extras are null, the list is instead read as JSON through InitresView.readPushService and parsed
 * by MainActivity.getNotificationList. setNotification stores the list, prepares the notification
 * manager and channel, and starts one MessageThread. That thread polls a GMT+8 clock every two
 * seconds and posts an entry when its hour, minute and weekday match, unless the app is in the
 * foreground. The list, the manager and the notification ID counter are shared between the service
 * and that thread, and onDestroy stops the thread and clears posted notifications.
 */
package com.evmeren.rxjh;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

public class MessageService extends Service {
    public final static String TAG = "RXJH_Message_Server";
    /**
     * Set by setNotification and read by MessageThread on every poll; the thread returns if it
     * finds it null or empty.
     */
    private ArrayList<LocalNotification> localNotificationList = null;
    private MessageThread messageThread = null;
    /**
     * ID for the next posted notification; it starts at 1000 and moves on after each post, so a
     * new notification does not replace an earlier one.
     */
    private int messageNotificationID = 1000;
    /**
     * Created in setNotification; stopMessageThread only uses it when a thread exists, which
     * happens only after setNotification has run.
     */
    private NotificationManager messageNotificatioManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG,"MessageService.onCreate");
    }

    @Override
    // 每次服务启动都会调用
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG,"onStartCommand start by intent");
        // Only one polling thread is kept. Once a schedule is loaded, later start commands,
        // including ones carrying a new list, are ignored until the service is destroyed.
        if (messageThread != null){
            Log.i(TAG,"messageThread not null, return");
            return START_STICKY;
        }
        // A null intent arrives when the system recreates the sticky service, and the saved
        // schedule is then reloaded. A bundle whose list is missing or empty starts nothing.
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                ArrayList<LocalNotification> list = bundle.getParcelableArrayList("LocalNotificationList");
                if (list!=null && list.size() != 0){
                    setNotification(list);
                    super.onStartCommand(intent, flags, startId);
                }
            }else{
                autoStart();
            }
        }else{
            autoStart();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which comes
        // back here with a null intent.
        return START_STICKY;
    }

    public void onDestroy() {
        Log.i(TAG,"MessageService.onDestroy");
        stopMessageThread();
    }

    public void autoStart() {
        Log.i(TAG,"onStartCommand auto start");
        try {
            // A null result means no saved file. Read and parse errors are printed and leave the
            // service running without a polling thread.
            String jsonString = InitresView.readPushService();
            Log.i(TAG,"auto start jsonString:"+jsonString);
            if (jsonString!=null){
                try {
                    ArrayList<LocalNotification> list = MainActivity.getNotificationList(jsonString);
                    if (list!=null && list.size() != 0){
                        setNotification(list);
                    }else{
                        Log.i(TAG,"autoStart list is null or empty");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                Log.i(TAG,"autoStart jsonString is null. File not found.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setNotification(ArrayList<LocalNotification> list) {
        if (list==null || list.size()==0){
            return;
        }
        Log.i(TAG,"MessageService.setNotification");
        // Stored before the thread starts, so its first poll already sees the list.
        localNotificationList = list;
        messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, notifications need a channel; MessageThread posts on this one by
            // using TAG as the channel ID. Creating it again on a later call does not add a
            // duplicate.
            messageNotificatioManager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Clears notifications left from an earlier run before scheduling starts again.
        messageNotificatioManager.cancelAll();
        messageThread = new MessageThread();
        messageThread.isRunning = true;
        messageThread.start();
    }

    public void stopMessageThread() {
        if (messageThread != null) {
            // The thread is not interrupted; it sees the flag after its current sleep and pass
            // over the list, then ends.
            messageThread.isRunning = false;
            messageNotificatioManager.cancelAll();
        }
        messageThread = null;
    }

    /**
     * True only when a running process named after this package has foreground importance, so
     * reminders are held back while the game is in front.
     */
    public boolean checkGameIsRunning(){
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null){
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    class MessageThread extends Thread{
        /**
         * volatile so the false written by stopMessageThread on another thread is seen by the loop
         * condition.
         */
        public volatile boolean isRunning = true;
        public void run() {
            while (isRunning) {
                if (localNotificationList == null ){
                    return;
                }
                try {
                    if (localNotificationList.size() == 0){
                        return;
                    }
                    // With a 2 s poll, a matching minute is seen about 30 times. isSend keeps an
                    // entry from being posted more than once in that minute, and is cleared after it.
                    Thread.sleep(2000);
                    // A fresh Calendar is read on each poll in a fixed GMT+8 zone, so hour and
                    // minute comparisons ignore the device's own time zone setting.
                    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                    for(int i = 0; i < localNotificationList.size(); i++){
                        LocalNotification ln = localNotificationList.get(i);
                        if (cal.get(Calendar.HOUR_OF_DAY) != ln.hour || cal.get(Calendar.MINUTE) != ln.min){
                            ln.isSend = 0;
                        }
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so checkWeekday
                        // receives 0 for Sunday through 6 for Saturday. Example: an entry for
                        // 20:30 is posted on the first poll inside 20:30 on a matching day.
                        if (cal.get(Calendar.HOUR_OF_DAY) == ln.hour && cal.get(Calendar.MINUTE) == ln.min && ln.isSend == 0 && ln.checkWeekday(cal.get(Calendar.DAY_OF_WEEK)-1)){
                            if (checkGameIsRunning()){
                                // Skipping without setting isSend means the entry is tried again
                                // on the next poll, so it is still posted if the app leaves the
                                // foreground within the same minute.
                                continue;
                            }
                            Log.i(TAG,"MessageService.MessageThread.notify");
                            ln.isSend = 1;
                            int pendingFlags = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                // Android 12 and later require a mutability flag on a
                                // PendingIntent. The intent opens MainActivity when the
                                // notification is tapped.
                                pendingFlags = PendingIntent.FLAG_IMMUTABLE;
                            }
                            Notification.Builder builder = new Notification.Builder(MessageService.this);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                builder.setChannelId(TAG);
                            }
                            Notification notification = builder.setDefaults(Notification.DEFAULT_ALL)
                                    .setSmallIcon(GlobalSettings.GetResID("drawable", "ic_launcher"))// 必须的属性
                                    .setContentTitle(ln.title)
                                    .setContentText(ln.msg)
                                    .setContentIntent(PendingIntent.getActivity(MessageService.this, 0,new Intent(MessageService.this, MainActivity.class),pendingFlags))
                                    .setAutoCancel(true)
                                    .getNotification();
                            // Each post uses the current ID before the counter advances, so
                            // reminders from different entries stay side by side in the shade.
                            messageNotificatioManager.notify(messageNotificationID, notification);
                            if (messageNotificationID + 1 > 2147483647){
                                messageNotificationID = 1000;
                            }else{
                                messageNotificationID += 1;
                            }
                        }
                    }
                }catch (Exception e) {
                    // An exception anywhere in one pass, such as an interrupted sleep, is printed
                    // and the loop carries on while isRunning holds.
                    e.printStackTrace();
                }
            }
        }
    }
}
