/*
 * Sets up the chat client and its EaseUI layer, then answers EaseUI's callbacks for user profiles
 * and notification settings. The init method builds the client options, and only when EaseUI
 * accepts them does it store the context, register the message and connection listeners, create
 * the DAOs and install the providers. Every incoming message carries its sender's nickname and
 * avatar as attributes. Each one becomes an EaseUser that is cached in the in-memory contact map
 * and written through UserDao, after which an unread-count event is posted. Profile lookups try
 * the logged-in user from UserManager, then the contact map, and finally a bare user built from
 * the ID.
 */
package com.dalreno.made.hx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HxHelper {

    private static final String TAG = "HxHelper";

    protected EMMessageListener messageListener = null;
    EMConnectionListener connectionListener;
    private Context context;
    private EaseUI easeUI;

    /**
     * Both maps are loaded lazily from HxModel, and only once EMClient reports a past login, so
     * they can stay null before then.
     */
    private Map<String, RobotUser> robotList;
    private Map<String, EaseUser> contactList;

    private UserDao userDao;
    private InviteMessgeDao inviteMessgeDao;

    /**
     * Single shared helper, created on first use by getInstance; all state below lives in it.
     */
    private static HxHelper instance = null;
    private HxModel hxModel = null;
    private String username;

    /**
     * Synchronized so that concurrent first callers get one instance. Construction sets nothing,
     * so init must run before the listeners, the DAOs or getNotifier exist.
     */
    public static synchronized HxHelper getInstance() {
        if (instance == null) {
            instance = new HxHelper();
        }
        return instance;
    }


    /**
     * If EaseUI's init returns false, only hxModel is set here, and context, easeUI and both
     * listeners stay null.
     */
    public void init(Context context) {
        hxModel = new HxModel(context);

        EMOptions options = initChatOptions();

        if (EaseUI.getInstance().init(context, options)) {

            this.context = context;
            //获取easeui实例
            easeUI = EaseUI.getInstance();
            //初始化easeui
            easeUI.init(context, options);
            //开启调试模式
            EMClient.getInstance().setDebugMode(true);

            //设置全局监听
            setGlobalListeners(context);

            //初始化数据库dao
            initDbDao();

            //设置easeui提供者
            setEaseUIProviders();
        }
    }

    /**
     * Both DAOs take the stored context, so this must run after init assigns it.
     */
    private void initDbDao() {
        inviteMessgeDao = new InviteMessgeDao(context);
        userDao = new UserDao(context);
    }


    /**
     * Returns null before login or when HxModel gives none. Once loaded, the map is cached for the
     * life of the helper.
     */
    public Map<String, RobotUser> getRobotList() {
        if (isLoggedIn() && robotList == null) {
            robotList = hxModel.getRobotList(context);
        }
        return robotList;
    }

    public String getCurrentUsernName() {
        if (username == null) {
        }
        return username;
    }

    /**
     * Turns on auto-login and read acks and turns off delivery acks. Friend and group invitations
     * are not accepted automatically, leaving a group keeps its messages, and chatroom owners may
     * leave.
     */
    private EMOptions initChatOptions() {

        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        options.setSortMessageByServerTime(false);
        options.setAcceptInvitationAlways(false);
        options.setAutoAcceptGroupInvitation(false);
        options.setDeleteMessagesAsExitGroup(false);
        options.allowChatroomOwnerLeave(true);
        return options;
    }

    /**
     * EaseUI calls these providers back whenever it renders a user or decides how to alert on a
     * message.
     */
    protected void setEaseUIProviders() {
        // set profile provider if you want easeUI to handle avatar and nickname
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });

        //set options
        easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isSpeakerOpened() {
                return hxModel.getSettingMsgSpeaker();
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return hxModel.getSettingMsgVibrate();
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return hxModel.getSettingMsgSound();
            }

            // A null message just reports the global notification switch. Otherwise the switch
            // must be on and the conversation must not be muted.
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                if (message == null) {
                    return hxModel.getSettingMsgNotification();
                }
                if (!hxModel.getSettingMsgNotification()) {
                    return false;
                } else {
                    String chatUsename = null;
                    List<String> notNotifyIds = null;
                    // single chat: sender and disabled users; otherwise: group and disabled groups
                    if (message.getChatType() == EMMessage.ChatType.Chat) {
                        chatUsename = message.getFrom();
                        notNotifyIds = hxModel.getDisabledIds();
                    } else {
                        chatUsename = message.getTo();
                        notNotifyIds = hxModel.getDisabledGroups();
                    }

                    // A null disabled list counts as empty, so nothing is muted.
                    if (notNotifyIds == null || !notNotifyIds.contains(chatUsename)) {
                        return true;
                    } else {
                        return false;
                    }

                }
            }

        });

    }


    protected void setGlobalListeners(Context context) {
        registerMessageListener(context);
        registerConnectionListener();
    }

    // 获取用户信息，没有就去联系人里面找
    private EaseUser getUserInfo(String username) {
        // Username must be non-null because equals is called on it.
        Log.e(TAG, "getUserInfo: ");
        EaseUser user = null;
        // The current user's profile is rebuilt from UserManager on every call, so profile edits
        // show up at once. The avatar is set only when the head image is non-null.
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            user = new EaseUser(username);
            if (UserManager.getIns().getUser().getHeadImg() != null) {
                if (UserManager.getIns().getUser().getHeadImg().contains("http")) {
                    user.setAvatar(UserManager.getIns().getUser().getHeadImg());
                } else {
                    user.setAvatar(UserManager.getIns().getUser().getHeadImg());
                }
            }
            user.setNick(UserManager.getIns().getUser().getNickName());
            Log.e(TAG, "getUserInfo: avatar:" + user.getAvatar() + ",nickname:" + user.getNick());
            return user;
        }
        //在机器人列表里找（结果未使用）
        if (getRobotList() != null) {
            EaseUser robotUser = getRobotList().get(username);
        }
        // 在联系人里面找
        if (contactList == null || !contactList.containsKey(username)) {
            contactList = getContactList(context);
        }
        user = contactList.get(username);

        // 都没有就用ID创建
        if (user == null) {
            // Fallback user keyed by the raw ID, with its initial letter computed by
            // EaseCommonUtils.
            user = new EaseUser(username);
            EaseCommonUtils.setUserInitialLetter(user);
        } else {
            // An empty nickname is replaced by the username so the UI always has a name to show.
            if (TextUtils.isEmpty(user.getNick())) {
                user.setNick(user.getUsername());
            } else {
                user.setNick(user.getNick());
            }
            user.setAvatar(user.getAvatar());
        }
        Log.i("zcb", "头像：" + user.getAvatar());
        Log.i("zcb", "头像：" + user.getNick());
        return user;
    }

    protected void registerConnectionListener() {

        connectionListener = new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
                // Only a login on another device acts, by logging out asynchronously with true
                // passed. The result is only logged.
                if (error == EMError.USER_REMOVED) {
                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    //帐号在其他设备登录
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e(TAG, "logout onSuccess: ");
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "onError: code:" + i + ",message" + s);
                        }
                    });


                } else {
                    if (NetUtils.hasNetwork(context)) {
                    } else {
                    }

                }
            }

            @Override
            public void onConnected() {
            }
        };
        // The listener is held in a field as well as registered with the client.
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    protected void registerMessageListener(final Context context) {

        messageListener = new EMMessageListener() {
            private BroadcastReceiver broadCastReceiver = null;

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EMLog.d(TAG, "onMessageReceived id : " + message.getMsgId());

                    Log.e(TAG, "onMessageReceived 接收到的消息体getBody: " +message.getBody().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getFrom: " +message.getFrom().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getMsgId: " +message.getMsgId().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getType: " +message.getType().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getUserName: " +message.getUserName().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getChatType: " +message.getChatType().toString());

                    // Each attribute defaults to an empty string when absent, so the saved contact
                    // can have an empty nickname or avatar.
                    String userGroup = message.getStringAttribute("item_groups", "");
                    String userName = message.getStringAttribute("username", "");
                    String userId = message.getStringAttribute("userid", "");
                    String userPic = message.getStringAttribute("headImageUrl", "");
                    String hxIdFrom = message.getFrom();

                    Log.e(TAG, "onMessageReceived===> helper接收到的用户名："+userName+"helper接收到的id："+userId+"helper头像："+userPic+",group Id"+userGroup+",hxIdFrom："+hxIdFrom);
                    // The contact is keyed by the SDK sender ID, not by the userid attribute.
                    EaseUser easeUser = new EaseUser(hxIdFrom);
                    easeUser.setAvatar(userPic);
                    easeUser.setNick(userName);
                    // Overwrites any earlier entry for this sender, so the newest message's
                    // profile wins.
                    saveContact(easeUser);

                    // One refresh event is posted per message, not per batch.
                    RxBus.getInstance().post("Refresh_unread_message"); //未读数
                    // The notifier fires only when the app has no foreground activity; otherwise
                    // the open UI shows the message.
                    if (!easeUI.hasForegroundActivies()) {
                        getNotifier().onNewMsg(message);
                    }

                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // Command messages are only logged.
                for (EMMessage message : messages) {
                    Log.e(TAG, "receive command message");
                }
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {

            }
        };
        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }


    /**
     * 保存联系人（昵称、头像）到联系人列表和本地
     */
    public void saveContact(EaseUser easeUser) {
        // Before the first login getContactList returns a fresh table that the field does not
        // keep, so only the DAO write below persists.
        getContactList(context).put(easeUser.getUsername(), easeUser); //加入联系人列表
        // A new DAO is built from the stored context instead of using the field.
        UserDao userDao = new UserDao(context);
        List<EaseUser> mList = new ArrayList<>();
        mList.add(easeUser);
        userDao.saveContactList(mList); //保存到本地
    }

    /**
     * Never returns null. Before login each call returns a new empty Hashtable, and changes to it
     * are not retained.
     */
    public Map<String, EaseUser> getContactList(Context context) {
        if (isLoggedIn() && contactList == null) {
            contactList = hxModel.getContactList(context);  //获取联系人列表
        }
        // 返回一个非空对象
        return contactList == null ? new Hashtable<String, EaseUser>() : contactList;
    }

    /**
     * 判断是否登陆成功过
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();   //是否登陆成功过
    }


    /**
     * 获取消息通知栏提示
     */
    public EaseNotifier getNotifier() {
        // Requires init to have succeeded, since easeUI is set only then.
        return easeUI.getNotifier();
    }
}
