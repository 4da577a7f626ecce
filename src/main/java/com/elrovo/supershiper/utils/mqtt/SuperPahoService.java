/*
 * Keeps an MQTT push session open in the background and turns incoming messages into
 * notifications, bus events and screens. The static start and stop methods send action intents
 * that onStart routes: START connects, STOP disconnects and ends the service, and RECONNECT comes
 * back from the alarm that scheduleReconnect arms. connect opens the client asynchronously, and
 * ConnectActionListener and MqttCallbackHandler report back through subscribe, setConnected,
 * scheduleReconnect and parseMessages. Payloads are split into JSON objects; all except type 1 are
 * deduplicated against the local database and routed by message type in showNotification. The
 * connected flag, copied to preferences, gates startConnection and disconnect, and startTime from
 * onCreate anchors the retry backoff.
 */
package com.elrovo.supershiper.utils.mqtt;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.bean.eventbean.MessageEvent;
import com.elrovo.supershiper.bean.eventbean.NotificationEvent;
import com.elrovo.supershiper.bean.eventbean.ReadMessageEvent;
import com.elrovo.supershiper.bean.eventbean.TransportMessageEvent;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.mvp.presenter.UserInfoPresenter;
import com.elrovo.supershiper.ui.AlertRewardActivity;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class SuperPahoService  extends Service {

    /**
     * Static and assigned in onCreate, so setConnected and scheduleReconnect depend on the service
     * having been created before they run.
     */
    private static SharedPreferences prefs;
    private static short defaultDelay = 15 * 60;
    /**
     * The action strings below are built from this prefix once, at class initialisation, so
     * reassigning it later does not change them.
     */
    public static String appPrefix = "supershiper";
    private static final String ACTION_START = appPrefix + ".START";
    private static final String ACTION_STOP = appPrefix + ".STOP";
    private static final String ACTION_KEEP_ALIVE = appPrefix + ".KEEP_ALIVE";
    private static final String ACTION_RECONNECT = appPrefix + ".RECONNECT";
    /**
     * Title used by showNotification when a message has a blank title.
     */
    public static String appTitle = "超级货主";
    private NotificationManager notificationManager;

    /**
     * Set only through setConnected, which also writes the isStarted preference. It turns true
     * only after the asynchronous connect succeeds.
     */
    private boolean connected;
    /**
     * Id of the latest notification. showNotification cycles it through 1 to 65531, so each
     * message gets its own notification entry until the counter wraps.
     */
    private int notificationId = 0;
    private MqttAsyncClient mqttClient;
    private MqttConnectOptions connectOptions;
    /**
     * Re-read from preferences on every connect and every failure or lost connection. After a
     * successful connect it is also used as the topic to subscribe to.
     */
    String deviceToken;

    /**
     * Created lazily by the type 10 branch of showNotification and then reused.
     */
    private UserInfoPresenter userInfoPresenter;

    ConnectivityManager connectivityManager;

    public static void start(Context context) {
        Intent intent = new Intent(context,SuperPahoService.class);
        intent.setAction(ACTION_START);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the intent reach the app even while it is in the
        // stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context,SuperPahoService.class);
        // Stop is sent as a start command, so the session is torn down in onStart before stopSelf
        // runs.
        intent.setAction(ACTION_STOP);
        context.startService(intent);
    }

    /**
     * Creation time of this service instance. Every reconnect schedule measures elapsed time from
     * it, so the backoff can only grow during the first minute after creation.
     */
    long startTime;
    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        prefs = getSharedPreferences("SuperService", Context.MODE_PRIVATE);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        LogUtils.log("SuperService","onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtils.log("SuperService", "onDestroy");
        if (connected) {
            disconnect();
        }
        super.onDestroy();
    }


    @Override
    public void onStart(Intent intent, int startId) {
        LogUtils.log("SuperService","onStart");
        // A null intent, as delivered when the system restarts the service, carries no action. It
        // triggers a connection attempt here, and the check below then returns.
        if (intent != null){
            LogUtils.log("SuperService","-->action:"+intent.getAction());
        }else {
            LogUtils.log("SuperService","action is null");
            startConnection();
        }
        // While offline, every action except STOP is dropped. STOP still runs so the service can
        // shut down without a network.
        if (intent == null || (!isNetworkAvailable() && !ACTION_STOP.equals(intent.getAction()))) {
            return;
        }

        // Disconnecting first clears the flag, so the onDestroy that follows stopSelf skips a
        // second disconnect.
        if (ACTION_STOP.equals(intent.getAction())) {
            disconnect();
            stopSelf();
        } else if (ACTION_START.equals(intent.getAction())) {
            startConnection();
        } else if (ACTION_RECONNECT.equals(intent.getAction())) {
            reconnect();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    void setConnected(boolean connected) {
        // commit writes synchronously, so the stored isStarted value matches the flag by the time
        // this returns.
        prefs.edit().putBoolean("isStarted", connected).commit();;
        this.connected = connected;
    }

    private synchronized void startConnection() {
        // connected only turns true in the connect listener. A call made while a connect is still
        // pending therefore reaches connect again, where mqttClient.isConnected is the next guard.
        if (connected) {
            Log.w("SuperService", "Attempt to start connection that is already active");
            return;
        }
        connect();
    }

    /**
     * Returns early when no session is marked active. Otherwise it asks the client to disconnect
     * and clears the flag even if that call throws.
     */
    private synchronized void disconnect() {
        if (!connected) {
            Log.w("SuperService", "Attempt to stop connection not active.");
            return;
        }
        LogUtils.log("SuperService","stop");
        try {
            mqttClient.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        setConnected(false);
    }

    private synchronized void connect() {
        // Without a network it only arms a retry alarm.
        if (!isNetworkAvailable()) {
            scheduleReconnect(startTime);
            return;
        }
        deviceToken = PrefsUtils.getString("token", AppConfig.city);
        LogUtils.log("SuperService","--->"+deviceToken);
        // With a blank token nothing is attempted and no retry is scheduled, so the service waits
        // for the next start command.
        if (!TextUtils2.isBlank(deviceToken)){
            try {
                if (mqttClient == null){
                    // Built once per service instance and reused afterwards. The in-memory
                    // persistence keeps nothing of the session beyond the process.
                    mqttClient = new MqttAsyncClient("tcp://push.example:1883", "", new MemoryPersistence());
                }
                connectOptions = new MqttConnectOptions();
                // With a clean session the broker keeps no subscriptions between connects, which
                // is why ConnectActionListener subscribes again after each success. The timeout is
                // 5 s and the keep-alive interval is 60 s.
                connectOptions.setCleanSession(true);
                connectOptions.setConnectionTimeout(5);
                connectOptions.setKeepAliveInterval(60);
                // A new handler replaces the previous one on every call. The handler holds only
                // the service reference, so replacing it loses no state.
                mqttClient.setCallback(new MqttCallbackHandler(this));
                if (!mqttClient.isConnected()){
                    // Asynchronous: the result arrives in ConnectActionListener, not here.
                    mqttClient.connect(connectOptions, null, new ConnectActionListener(this));
                }
            }catch(Exception e){
                e.printStackTrace();
                LogUtils.log("SuperService", "MqttException: " + (e.getMessage() != null ? e.getMessage():"NULL"));
            }
        }
    }

    /**
     * Backoff is driven by the stored interval and the time since startTime. If less time has
     * passed than the stored interval, the interval is multiplied by 4 and capped at 60 s;
     * otherwise it resets to 10 s.
     */
    public void scheduleReconnect(long startTime) {
        LogUtils.log("SuperService","scheduleReconnect");
        // the last retry interval
        long interval = prefs.getLong("retryInterval", 10 * 1000);

        long lastTime = startTime;

        long now = System.currentTimeMillis();
        // time since the given start time
        long elapsed = now - lastTime;
        // Example from the default of 10 s: a failure 3 s after creation gives 40 s, and the next
        // failure before 40 s gives 60 s. Once 60 s have passed since creation the interval drops
        // to 10 s, and it stays at 10 s from then on because startTime never moves.
        if (elapsed < interval) {
            interval = Math.min(interval * 4, 60 * 1000);
        } else {
            interval = 10*1000;
        }

        // Stored before the alarm is armed, so the next call compares against the interval
        // actually used.
        prefs.edit().putLong("retryInterval", interval).commit();

        Intent i = new Intent();
        i.setClass(this, SuperPahoService.class);
        i.setAction(ACTION_RECONNECT);
        // Request code 0 and the same action give an equal PendingIntent on every call, so
        // AlarmManager.set replaces any pending reconnect alarm instead of adding another.
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time now plus interval even while the device sleeps. The
        // alarm returns as ACTION_RECONNECT through onStart.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
        LogUtils.log("SuperService","scheduleReconnect:"+interval);
    }

    private synchronized void reconnect() {

        // Checks the client's own state rather than the connected flag. A null client means
        // connect has not built one yet, for example because no token was stored.
        if (mqttClient == null || !mqttClient.isConnected()){
            LogUtils.log("SuperService","reconnect");
            connect();
        }else {
            LogUtils.log("SuperService","是连接好的");
        }
    }

    /**
     * Routes one message by type. Type 2 order messages pick a screen by order status and post
     * TransportMessageEvent, and types 3, 4 and 9 pick account or message screens. Types 5, 6 and
     * 10 act and return without posting any notification, and other types fall back to the plain
     * main screen.
     */
    private void showNotification(MessageBean messageBean) {
        Notification notification = new Notification();
        // Wraps before incrementing, so ids run from 1 to 65531: at 65531 the next call resets the
        // counter to 0 and uses 1.
        if (this.notificationId > 65530) {
            this.notificationId = 0;
        }
        this.notificationId++;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        notification.defaults = Notification.DEFAULT_ALL;
        notification.tickerText = messageBean.getMessageTitle();
        notification.icon = R.drawable.ic_launcher;
        notification.when = System.currentTimeMillis();
        PendingIntent pendingIntent;
        // Order status 1, then 9 or 7, then 2 to 4, then 6 each open a different target screen.
        // Any other status opens SuperMainActivity with no extras.
        if ("2".equals(messageBean.getMessageType())){
            if ("1".equals(messageBean.getOrderStatusId())){
                Intent intent5 = new Intent(this,SuperMainActivity.class);
                Bundle bundle6 = new Bundle();
                bundle6.putSerializable("messageBean", messageBean);
                bundle6.putString("orderId", messageBean.getOrderId());
                bundle6.putInt("type", 1);
                bundle6.putString("targetClass", "driverDetail");
                intent5.putExtras(bundle6);
                intent5.addCategory(Intent.CATEGORY_LAUNCHER);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LogUtils.log("SuperService","SuperMainActivity");
                // Request code 0 with FLAG_UPDATE_CURRENT maps intents that differ only in extras
                // to one PendingIntent, so the latest message's extras replace those of an earlier
                // notification still on screen.
                pendingIntent = PendingIntent.getActivity(this, 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
                LogUtils.log("SuperService","司机详情");
            }else if(messageBean.getOrderStatusId().equals("9") || messageBean.getOrderStatusId().equals("7") ){//司机拒绝
                Intent intent5 = new Intent(this,SuperMainActivity.class);
                Bundle bundle6 = new Bundle();
                bundle6.putSerializable("messageBean", messageBean);
                bundle6.putString("targetClass", "orderRefuse");
                intent5.putExtras(bundle6);
                intent5.addCategory(Intent.CATEGORY_LAUNCHER);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
                LogUtils.log("SuperService","司机拒绝");
            }else if ("2".equals(messageBean.getOrderStatusId()) || "3".equals(messageBean.getOrderStatusId())  || "4".equals(messageBean.getOrderStatusId())){
                LogUtils.log("SuperService", "->truck");
                Intent intent5 = new Intent(this, SuperMainActivity.class);
                Bundle bundle6 = new Bundle();
                bundle6.putString("targetClass", "truckTransport");
                OrderBean orderModel = new OrderBean();
                orderModel.setOrderId(messageBean.getOrderId());
                // Only the order id is filled in on this OrderBean.
                bundle6.putSerializable("orderModel", orderModel);
                bundle6.putBoolean("isShow", false);
                intent5.putExtras(bundle6);
                intent5.addCategory(Intent.CATEGORY_LAUNCHER);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
            }else if ("6".equals(messageBean.getOrderStatusId())) {
                LogUtils.log("SuperService","->orderdetail");
                Intent intentok = new Intent(this, SuperMainActivity.class);
                Bundle bundleok = new Bundle();
                OrderBean orderModelok = new OrderBean();
                orderModelok.setOrderId(messageBean.getOrderId());
                bundleok.putSerializable("orderBean", orderModelok);
                bundleok.putString("targetClass", "orderDetail");
                intentok.putExtras(bundleok);
                intentok.addCategory(Intent.CATEGORY_LAUNCHER);
                intentok.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intentok, PendingIntent.FLAG_UPDATE_CURRENT);
            }else{
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, SuperMainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                LogUtils.log("SuperService","主页");
            }
            // Posted for every order message, whichever status branch ran.
            EventBusHelper.post(new TransportMessageEvent());
        }else {
            LogUtils.log("SuperService","其他情况");
            Bundle bundle6 = new Bundle();
            Intent intent5 = null ;
            // Type 3 stores an authstatus value for isPass 0 or 1 and posts AccountEvent for any
            // isPass. Any other isPass leaves intent5 null, and the fallback below then uses a
            // plain main-screen intent.
            if ("3".equals(messageBean.getMessageType())){
                if ("0".equals(messageBean.getIsPass())){
                    intent5 = new Intent(this, SuperMainActivity.class);
                    bundle6.putSerializable("userBean", null);
                    bundle6.putString("targetClass", "accountInfo");
                    intent5.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LogUtils.log("SuperService","accountInfo");
                    PrefsUtils.putString2("authstatus","4");//修改认证状态
                    intent5.putExtras(bundle6);
                }else if ("1".equals(messageBean.getIsPass())){
                    intent5 = new Intent(this, SuperMainActivity.class);
                    bundle6.putString("targetClass", "myself");
                    LogUtils.log("SuperService","myself");
                    PrefsUtils.putString2("authstatus","2");
                    intent5.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent5.putExtras(bundle6);
                }
                //修改状态
                EventBusHelper.post(new AccountEvent());
            }
            if ("4".equals(messageBean.getMessageType())){
                intent5 = new Intent(this, SuperMainActivity.class);
                bundle6.putString("targetClass", "myself");
                LogUtils.log("SuperService","myself");
                intent5.addCategory(Intent.CATEGORY_LAUNCHER);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent5.putExtras(bundle6);
            }
            // Type 5 posts no notification. With a non-blank amount it sets redstatus and posts
            // AccountEvent, then starts RewardDialogTask on a new thread, which opens the reward
            // screen after 500 ms.
            if ("5".equals(messageBean.getMessageType())){
                LogUtils.log("SuperService", "显示");
                if (!TextUtils2.isBlank(messageBean.getRedPacketAmount())){
                    PrefsUtils.putString2("redstatus", "1");
                    EventBusHelper.post(new AccountEvent());
                }
                new Thread(new RewardDialogTask(this, messageBean)).start();
                return;
            }
            if ("6".equals(messageBean.getMessageType())){//弹出提示
                LogUtils.log("SuperService","弹出提示");
                EventBusHelper.post(new NotificationEvent(messageBean));
                return;
            }

            if ("9".equals(messageBean.getMessageType())) {
                intent5 = new Intent(this, SuperMainActivity.class);
                bundle6.putString("targetClass", "messages");
                LogUtils.log("SuperService", "messages");
                intent5.addCategory(Intent.CATEGORY_LAUNCHER);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent5.putExtras(bundle6);
            }
            // Type 10 creates the presenter once, reuses it for later type 10 messages, and posts
            // user info without a notification.
            if ("10".equals(messageBean.getMessageType())){
                LogUtils.log("SuperService", "提交app信息");
                if (userInfoPresenter == null) {
                    userInfoPresenter = new UserInfoPresenter();
                }
                userInfoPresenter.postUserInfo();
                return;
            }
            // Falls back to a bare main-screen intent when no branch set one, as happens for
            // unlisted types.
            pendingIntent = PendingIntent.getActivity(this, 0, intent5 != null ? intent5 : new Intent(this, SuperMainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (!TextUtils2.isBlank(messageBean.getMessageTitle())) {
            notification.setLatestEventInfo(this, messageBean.getMessageTitle(), messageBean.getMessage(), pendingIntent);
        } else {
            notification.setLatestEventInfo(this, appTitle, messageBean.getMessage(), pendingIntent);
        }
        LogUtils.log("SuperService","弹出推送消息");
        // Each message uses a fresh id, so earlier notifications stay visible instead of being
        // replaced.
        this.notificationManager.notify(notificationId, notification);
    }

    /**
     * Subscribes at QoS 0. If the call fails, the session is marked not connected.
     */
    void subscribe(String topic) {
        if (mqttClient == null) {
            LogUtils.log("SuperService", "Connection error"+"No connection");
            return;
        }
        try {
            mqttClient.subscribe(topic, 0);
        } catch (Exception e) {
            e.printStackTrace();
            setConnected(false);
        }
    }

    void parseMessages(String payload) {
        // The non-greedy match finds each brace-delimited chunk, so a payload such as
        // [{"a":1},{"b":2}] yields two objects, handled in order. An object containing another
        // object ends at the inner closing brace. Because . does not match line breaks, an object
        // spread over several lines is not matched.
        Pattern pattern = Pattern
                .compile("(\\{.*?\\})", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(payload);
        LogUtils.log("SuperService","--->正在匹配");
        while (matcher.find()) {
            LogUtils.log("SuperService",matcher.group());
            handleMessage(matcher.group());
        }
    }

    private void handleMessage(String msgObject) {
        LogUtils.log("SuperService","messageItem:" + msgObject);
        // fastjson fills MessageBean from JSON fields of the same names.
        MessageBean messageBean = JSONObject.parseObject(msgObject,
                MessageBean.class);

        LogUtils.log("SuperService","messageAdapter");

        // Type 1 goes straight to subscribers as a MessageEvent. It is not stored, not
        // deduplicated and not shown as a notification.
        if (messageBean.getMessageType().equals("1")){
            LogUtils.log("SuperService", "post");
            EventBusHelper.post(new MessageEvent(messageBean));
        } else {
            try {
                // A message already saved under the same message id is dropped, so a redelivered
                // push does not produce a second notification.
                Object bean = AddressDbHelper.dbManager.findById(MessageBean.class, TextUtils2.nullToEmpty(messageBean.getMessageId()));
                if (bean != null) {
                    LogUtils.log("SuperService", "过滤掉");
                    return;
                }
                AddressDbHelper.dbManager.save(messageBean);
            } catch (com.lidroid.xutils.exception.DbException dbException) {
                LogUtils.log("SuperService", "存入消息失败");
                dbException.printStackTrace();
            }
            // Even here, showNotification returns without a notification for types 5, 6 and 10.
            showNotification(messageBean);
            //刷新消息
            EventBusHelper.post(new ReadMessageEvent(null));
        }
    }

    //显示红包奖励界面
    final void showRewardDialog(Context context,MessageBean messageBean){
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK. The four
        // reward fields travel as string extras.
        Intent alertIntent = new Intent(context, AlertRewardActivity.class);
        Bundle bundle6 = new Bundle();
        bundle6.putString("redPacketAmount", messageBean.getRedPacketAmount());
        bundle6.putString("redPacketId", messageBean.getRedPacketId());
        bundle6.putString("messageId", messageBean.getMessageId());
        bundle6.putString("redPacketTitle", messageBean.getRedPacketTitle());
        alertIntent.putExtras(bundle6);
        alertIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alertIntent);
    }

    // Check if we are online
    private boolean isNetworkAvailable() {
        // No active network counts as offline; otherwise the active network's connected state
        // decides.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isConnected();
    }
}
