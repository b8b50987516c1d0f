/*
 * Runs one chat screen between the current user and the expert passed in the intent extra "data".
 * onCreate builds the user from shared preferences, or a default guest when logged out. It then
 * loads the newest page of stored messages into a list adapter that keeps the newest message at
 * index 0, and wires the input bar, pull-to-refresh paging, dictation and popups. Typed text,
 * dictated text and chosen options all go through sendTextMsg, which calls one of two Retrofit
 * endpoints depending on login and turns each answer into a reply bubble through getAnswerByType.
 * Only logged-in exchanges are written to the database, and each write shifts the paging offset
 * through saved. The last successful answer is kept in currentRsp so a typed number can pick one
 * of its options.
 */
package com.galbevel.expert.app.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.emoji.EmoticonsKeyboardUtils;
import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.menu.view.MenuFeature;
import cn.jiguang.imui.chatinput.menu.view.MenuItem;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.model.VideoItem;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevel.expert.app.App;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.api.GiantApi;
import com.galbevel.expert.app.chat.optionview.CheckOptionAdapter;
import com.galbevel.expert.app.chat.optionview.CheckOptionPopup;
import com.galbevel.expert.app.chat.optionview.OptionAdapter;
import com.galbevel.expert.app.chat.optionview.OptionPopup;
import com.galbevel.expert.app.chat.webview.BrowserActivity;
import com.galbevel.expert.app.chat.webview.SonicRuntimeImpl;
import com.galbevel.expert.app.login.LoginActivity;
import com.galbevel.expert.app.main.TriangleDrawable;
import com.galbevel.expert.app.model.BaseListRsp;
import com.galbevel.expert.app.model.BaseRsp;
import com.galbevel.expert.app.model.ExpertMsgReq;
import com.galbevel.expert.app.model.ExpertMsgRsp;
import com.galbevel.expert.app.model.FeedbackReq;
import com.galbevel.expert.app.model.db.gen.ChatMessageDao;
import com.galbevel.expert.app.model.db.gen.GreenDaoManager;
import com.galbevel.expert.app.model.db.gen.RecentMessageDao;
import com.galbevel.expert.app.model.entity.ChatMessage;
import com.galbevel.expert.app.model.entity.DefaultUser;
import com.galbevel.expert.app.model.entity.Expert;
import com.galbevel.expert.app.model.entity.RecentMessage;
import com.galbevel.expert.app.model.entity.User;
import com.galbevel.expert.app.tabcontract.ExpertInfoActivity;
import com.galbevel.expert.app.tabself.UserInfoActivity;
import com.galbevel.expert.app.utils.HtmlSpirit;
import com.galbevel.expert.app.utils.JsonParser;
import com.galbevel.expert.app.utils.LogUtils;
import com.galbevel.expert.app.utils.MyStatusBarUtil;
import com.galbevel.expert.app.utils.RandomUtil;
import com.galbevel.expert.app.utils.SystemUtil;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tendcloud.tenddata.TCAgent;
import com.zyyoona7.popup.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements EasyPermissions.PermissionCallbacks so that onRequestPermissionsResult can hand the
 * system result back to onPermissionsGranted or onPermissionsDenied.
 */
public class ChatActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    /**
     * Used as the log tag and as the page name given to FlowerCollector in onResume and onPause.
     */
    private static final String TAG = "ChatActivity";
    /**
     * Page name reported to TCAgent when the page starts in onResume and ends in onPause.
     */
    public static final String PAGENAME = "对话页";
    /**
     * Built in initMsgAdapter. addToStart puts new messages at index 0 and addToEnd appends older
     * history pages, so index 0 is always the newest message.
     */
    private MsgListAdapter<ChatMessage> mAdapter;

    private TextView tv_textlink;
    /**
     * The request codes are passed to EasyPermissions.requestPermissions; onPermissionsGranted and
     * onPermissionsDenied ignore the code, so they only tell the requests apart in the system
     * call.
     */
    private final int RC_RECORD_VOICE = 0x0001;
    private final int RC_CAMERA = 0x0002;
    private final int RC_PHOTO = 0x0003;
    private final int RC_BROWSER = 0x0004;
    /**
     * First page returned by getMessages(0) in onCreate; initMsgAdapter appends it to the adapter.
     */
    private List<ChatMessage> mData;


    /**
     * ButterKnife fills these views in onCreate, and onViewClicked receives clicks on rl_back and
     * rl_more.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.title_container)
    RelativeLayout titleContainer;
    @BindView(R.id.chat_input)
    ChatInputView chatInput;
    @BindView(R.id.chat_view)
    ChatView chatView;
    @BindView(R.id.msg_list)
    MessageList msgList;


    /**
     * Read in the message-list touch listener to hide the soft keyboard when the list is touched.
     */
    private InputMethodManager mImm;
    private float mLastX;
    private float mLastY;
    private Window mWindow;
    /**
     * Rebuilt by initUser in onCreate and again in every onResume, so sends after a resume use the
     * current login state and token.
     */
    private User user;
    /**
     * Comes from the "data" intent extra and is used without a null check, so the caller must
     * always supply it.
     */
    private Expert expert;
    /**
     * Holds the last response with code 200. A later numeric input is mapped to one of its options
     * when its optionType is 1.
     */
    private ExpertMsgRsp currentRsp;

    //科大讯飞
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * The chat input's EditText; printResult writes the joined dictation text into it so the user
     * can edit it before sending.
     */
    private EditText mResultText;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 缓存,保存当前的引擎参数到下一次启动应用程序使用.
    private SharedPreferences mSharedPreferences;
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;


    /**
     * Reloaded from preferences by setParam before each recording. It decides whether results go
     * to printTransResult or printResult, and whether an error message gets the translation hint.
     */
    private boolean mTranslateEnable = false;
    private boolean cyclic = false;


    /**
     * Name of the SharedPreferences file that startRecord and setParam read dictation options
     * from.
     */
    public static final String PREFER_NAME = "com.iflytek.setting";
    /**
     * Built once by initMorePop and shown from the rl_more button through showMorePop.
     */
    private EasyPopup morePop;
    private ChatMsgMenuPopup msgMenuPopup;
    /**
     * Return code of startListening in the dialog-less dictation path; anything other than
     * ErrorCode.SUCCESS shows a failure toast with the code.
     */
    int ret = 0; // 函数调用返回值
    /**
     * Index of the next history page to read. getMessages advances it only when a page returns
     * rows, so after the first non-empty load it is 1.
     */
    private int currentPage = 0;
    /**
     * Page size used as both the offset step and the limit in getMessages.
     */
    private int num = 10;
    /**
     * For example, after three messages are saved, page 1 reads from offset 1 * 10 + 3 = 13. The
     * three new rows are then skipped instead of pushing an already loaded row onto the next page
     * twice.
     */
    private int saved = 0; // rows stored since the first page loaded; they sit above every page
    /**
     * Session timeout in minutes. getRecentSession reuses the stored session id only while the gap
     * since the last stored message is at most this value.
     */
    private Long sessionTimeout = 30L;
    /**
     * Set by getRecentSession to the stored row, or to a new unsaved one; saveMsgToDb uses its own
     * local variable of the same name and does not touch this field.
     */
    private RecentMessage recentMessage;
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 3;
    /**
     * Each image message (picked, photographed or received) appends its path here and its message
     * id to mMsgIdList in the same step, so index i of both lists describes the same message.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    private ArrayList<String> mMsgIdList = new ArrayList<>();

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        // The same listener is given to both the headless recognizer and the dialog; any init code
        // other than SUCCESS is shown to the user in a toast.
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.showShort("初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * Used only when the preference to show the dictation dialog is off and startRecord calls
     * startListening directly.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            ToastUtils.showShort("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // When translation is on and the error has this code, the toast adds a hint to check
            // that translation is enabled; every other error shows only its plain description.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                ToastUtils.showShort(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                ToastUtils.showShort(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            ToastUtils.showShort("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Called for each volume change during recording, so a toast is shown repeatedly while
            // the user speaks.
            ToastUtils.showShort("当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * Listener for the dialog dictation path; its routing of results and errors mirrors
     * mRecognizerListener.
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                ToastUtils.showShort(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                ToastUtils.showShort(error.getPlainDescription(true));
            }
        }

    };


    /**
     * The order matters: views must be bound and chatView initialised before any of them is used,
     * user and expert must exist before getMessages queries by their ids, and mData must be loaded
     * before initMsgAdapter adds it to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        MyStatusBarUtil.setTransparent(this);
        MyStatusBarUtil.setLightMode(this);
        mImm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        mWindow = this.getWindow();
        // Must run before chatView's inner views are used, and before getInputView on the next
        // line.
        chatView.initModule();
        mResultText = chatInput.getInputView();
        expert = (Expert) getIntent().getSerializableExtra("data");
        // An empty avatar is replaced by a resource-name string, which loadAvatarImage later
        // resolves through getIdentifier instead of loading it with Glide.
        if (expert.getAvatar() == null || TextUtils.isEmpty(expert.getAvatar())) {
            expert.setAvatar("R.drawable.avatar_robot");
        }
        chatView.setTitle(expert.getName());
        initUser();
        // Loads page 0; if it returns rows, getMessages advances currentPage to 1, so the first
        // pull-to-refresh asks for page 1.
        mData = getMessages(currentPage);
        initMsgAdapter();
        initXfySpeech();
        initBrowser();
        initMsgMenuPop();
        initChatView();
        initMorePop();
    }


    //显示tips
    private void askTips() {
        // Counts recent-conversation rows for this user and expert. Only saveMsgToDb creates them,
        // so a count of zero means no logged-in exchange has been stored yet and the
        // suggested-questions list is fetched. onResume calls this, so the check repeats on every
        // resume until a message is saved.
        long count = GreenDaoManager.getDaoInstant().getRecentMessageDao().queryBuilder()
                .where(RecentMessageDao.Properties.Userid.eq(user.getUserId()),
                        RecentMessageDao.Properties.Expertid.eq(expert.getId()))
                .count();
        if (count <= 0) {
            showTips();
        }
    }

    private void initChatView() {
        // Touching the message list closes an open input menu and the keyboard on ACTION_DOWN. The
        // listener returns false, so the list still gets the event and can scroll.
        chatView.getMessageListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //获取ChatView中的输入框
                        ChatInputView chatInputView = chatView.getChatInputView();
                        if (chatInputView.getMenuState() == View.VISIBLE) {
                            chatInputView.dismissMenuLayout();
                        }

                        try {
                            View v2 = ChatActivity.this.getCurrentFocus();
                            if (mImm != null && v2 != null) {
                                mImm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
                                // Switches the window back to resize mode after the keyboard is
                                // hidden so the layout fits the visible area.
                                mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                v.clearFocus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Calls performClick on release because the listener returns false without
                        // handling the click itself.
                        v.performClick();
                        break;
                }
                return false;
            }
        });
//        添加了以下的输入事件回调
//      onSendTextMessage    (发送] 按钮的点击事件，用于发送文本消息
//      onSendFiles          (发送] 按钮的点击事件，用于发送多媒体消息
//      switchToMicrophoneMode (切换到麦克风模式) 时的事件，用户可以在这里申请录音权限
//      switchToGalleryMode    (切换到相册模式) 时的事件，用户可以在这里申请文件读取权限
//      switchToCameraMode     (切换到相机模式) 时的事件，用户可以在这里申请相机和文件写入权限
//      switchToEmojiMode      (切换到表情模式) 时回调
        //Menu点击监听器(设置菜单栏点击事件)
        chatView.setMenuClickListener(new OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                // Text of 300 characters or more is refused with a toast and never reaches
                // sendTextMsg.
                String iptString = input.toString();
                LogUtils.debugInfo("input=" + iptString);
                if (iptString.length() < 300) {
                    sendTextMsg(iptString);
                } else {
                    ToastUtils.showShort("发送内容过多");
                }
                return true;
            }

            @Override
            public void onSendFiles(List<FileItem> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (FileItem item : list) {

                    ChatMessage message;
                    if (item.getType() == FileItem.Type.Image) {
                        message = new ChatMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal(), null);
                        mPathList.add(item.getFilePath());
                        mMsgIdList.add(message.getMsgId());
                    } else if (item.getType() == FileItem.Type.Video) {
                        message = new ChatMessage(null, IMessage.MessageType.SEND_VIDEO.ordinal(), null);
                        message.setDuration(((VideoItem) item).getDuration());
                    } else {
                        throw new RuntimeException("Invalid FileItem type. Must be Type.Image or Type.Video");
                    }
                    // The time label uses the device's current clock as HH:mm, for example 14:05.
                    message.setTimeString(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                    message.setMediaFilePath(item.getFilePath());
                    message.setUserInfo(new DefaultUser(user.getUserId().toString(), user.getName(), user.getAvatar()));


                    final ChatMessage fMsg = message;
                    // Adds the message through runOnUiThread so that the adapter is changed on the
                    // UI thread whatever thread this callback runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addToStart(fMsg, true);
                        }
                    });
                }
            }

            @Override
            public boolean switchToMicrophoneMode() {
                scrollToBottom();
                String[] permissions = {
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                if (!EasyPermissions.hasPermissions(ChatActivity.this, permissions)) {
                    EasyPermissions.requestPermissions(ChatActivity.this,
                            getResources().getString(R.string.rationale_record_voice), RC_RECORD_VOICE, permissions);
                }
                return true;
            }

            @Override
            public boolean switchToGalleryMode() {
                scrollToBottom();
                String[] permissions = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                if (!EasyPermissions.hasPermissions(ChatActivity.this, permissions)) {
                    EasyPermissions.requestPermissions(ChatActivity.this,
                            getResources().getString(R.string.rationale_photo), RC_PHOTO, permissions);
                }
                chatView.getChatInputView().getSelectPhotoView().updateData();

                return true;
            }

            @Override
            public boolean switchToCameraMode() {
                scrollToBottom();
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                };
                if (!EasyPermissions.hasPermissions(ChatActivity.this, permissions)) {
                    EasyPermissions.requestPermissions(ChatActivity.this,
                            getResources().getString(R.string.rationale_camera), RC_CAMERA, permissions);
                    return false;
                }
                //设置拍摄视频缓存路径
                chatView.setCameraCaptureFile(ChatActivity.this.getFilesDir().getAbsolutePath() + "/photo",
                        new SimpleDateFormat("yyyy-MM-dd-HHmmss",
                                Locale.getDefault()).format(new Date()));
                return true;
            }

            @Override
            public boolean switchToEmojiMode() {
                scrollToBottom();
                return true;
            }
        });

        // Only taken photos produce a message; the video record callbacks are empty, so recorded
        // videos never appear in the list.
        chatView.setOnCameraCallbackListener(
                new OnCameraCallbackListener() {
                    //这里仅回调了拍照图片的回调
                    @Override
                    public void onTakePictureCompleted(final String photoPath) {
                        // The photo becomes a SEND_IMAGE message shown at the top of the list and
                        // recorded in the path and id lists. It is neither uploaded nor stored in
                        // the database.
                        ChatMessage message = new ChatMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal(), null);
                        message.setTimeString(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                        message.setMediaFilePath(photoPath);
                        mPathList.add(photoPath);
                        mMsgIdList.add(message.getMsgId());
                        message.setUserInfo(new DefaultUser(user.getUserId().toString(), user.getName(), user.getAvatar()));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.addToStart(message, true);
                            }
                        });
                    }

                    @Override
                    public void onStartVideoRecord() {

                    }

                    @Override
                    public void onFinishVideoRecord(String videoPath) {

                    }

                    @Override
                    public void onCancelVideoRecord() {

                    }
                });

        // Touching the text field scrolls to the newest message; returning false lets the field
        // still take focus and open the keyboard.
        chatView.getChatInputView().getInputView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scrollToBottom();
                return false;
            }
        });

        // The album button only shows a toast; it does not open a picker.
        chatView.getSelectAlbumBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ChatActivity.this,
                        "OnClick select album button",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });


        // Only the custom item tagged "MY_VOICE" does anything: it starts dictation when all three
        // permissions are granted, and otherwise only asks for them, so the user must tap again
        // after granting.
        chatView.setCustomMenuClickListener(new CustomMenuEventListener() {
            @Override
            public void onMenuFeatureVisibilityChanged(int visibility, String tag, MenuFeature feature) {
            }

            //还可以根据自定义菜单的tag属性区分
            @Override
            public boolean onMenuItemClick(String tag, MenuItem item) {
                if (tag.equals("MY_VOICE")) {
                    String[] permissions = {
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    if (!EasyPermissions.hasPermissions(ChatActivity.this, permissions)) {
                        LogUtils.debugInfo("没有麦克风和录音权限，需要申请");
                        EasyPermissions.requestPermissions(ChatActivity.this,
                                getResources().getString(R.string.rationale_record_voice), RC_RECORD_VOICE, permissions);
                    } else {
                        startRecord();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Built once and reused for every long-pressed message; onMessageLongClick replaces its click
     * listener each time it is shown.
     */
    private void initMsgMenuPop() {
        msgMenuPopup = ChatMsgMenuPopup.create(this)
                .apply();
    }


    /**
     * Creates both the headless recognizer and the dialog; startRecord picks one of them from
     * preferences at each start. The preferences object must exist before startRecord reads it.
     */
    private void initXfySpeech() {
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        // 初始化听写Dialog,如果只使用有UI听写功能,无需创建SpeechRecognizer
        mIatDialog = new RecognizerDialog(this, mInitListener);
        mSharedPreferences = getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
    }

    /**
     * Clears the input box and the segment map first, so segments from an earlier session cannot
     * mix into the new text. setParam must run before either start path, because it also reloads
     * mTranslateEnable.
     */
    private void startRecord() {
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(this, "iat_recognize");
        mResultText.setText(null);// 清空显示内容
        mIatResults.clear();
        // 设置参数（重要）
        setParam();
        // The show-dialog preference defaults to true, so the dialog path runs unless the user
        // turned it off.
        boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            // Finds the dialog's text link view by its "textlink" tag, then empties and disables
            // it; this only works after show() has created the dialog's view tree.
            tv_textlink = mIatDialog.getWindow().getDecorView()
                    .findViewWithTag("textlink");
            tv_textlink.setText("");
            tv_textlink.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
            tv_textlink.setEnabled(false);
            ToastUtils.showShort(getString(R.string.text_begin));
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            if (ret != ErrorCode.SUCCESS) {
                ToastUtils.showShort( "听写失败,错误码：" + ret);
            } else {
                ToastUtils.showShort(getString(R.string.text_begin));
            }
        }
    }


    /**
     * Resets all recognizer parameters and then sets each one again, so values from an earlier
     * session never carry over. An "en_us" language preference selects English with no accent; any
     * other value, default "mandarin", selects zh_cn with that value as the accent. Translation
     * sets the source and target language to match. The silence timeouts default to 4000 ms before
     * speech and 2000 ms after it, and punctuation defaults to "0", meaning none.
     */
    @SuppressLint("ApplySharedPref")
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mTranslateEnable = mSharedPreferences.getBoolean(this.getString(R.string.pref_key_translate), false);
        if (mTranslateEnable) {
            Log.i(TAG, "translate enable");
            mIat.setParameter(SpeechConstant.ASR_SCH, "1");
            mIat.setParameter(SpeechConstant.ADD_CAP, "translate");
            mIat.setParameter(SpeechConstant.TRS_SRC, "its");
        }

        String language = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (language.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
            mIat.setParameter(SpeechConstant.ACCENT, null);

            if (mTranslateEnable) {
                mIat.setParameter(SpeechConstant.ORI_LANG, "en");
                mIat.setParameter(SpeechConstant.TRANS_LANG, "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, language);

            if (mTranslateEnable) {
                mIat.setParameter(SpeechConstant.ORI_LANG, "cn");
                mIat.setParameter(SpeechConstant.TRANS_LANG, "en");
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "2000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "0"));

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recording is kept as a wav file under external storage at msc/iat.wav and is
        // overwritten by each session.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,
                Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    /**
     * Extracts the translated text ("dst") and the original text ("src"). It only logs them, so in
     * translation mode the input box is not filled.
     */
    private void printTransResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            ToastUtils.showShort("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            LogUtils.debugInfo("原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }

    /**
     * Each segment is stored under its "sn" value and the whole map is joined again. For example,
     * segments sn 1 "hello " and sn 2 "world" put "hello world" in the input box. If the JSON
     * cannot be parsed, sn stays null and the segment is stored under a null key, which
     * LinkedHashMap allows.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        LogUtils.debugInfo("听写结果=" + resultBuffer.toString());
        mResultText.setText(resultBuffer.toString());
    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        ToastUtils.showShort("授权成功");
    }

    /**
     * When any denied permission was marked never-ask-again, the app settings dialog is offered,
     * because a new request would not show a prompt.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        ToastUtils.showShort("授权失败");
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    /**
     * Loads one page of at most num (10) stored messages for this user and expert, newest first,
     * starting at page * num plus the rows stored since the chat opened. Example: page 2 reads rows
     * 21 to 30 counting from the newest at opening. The page counter only advances when rows come
     * back, so an empty page is asked for again on the next pull. user and expert must already be set.
     */
    private List<ChatMessage> getMessages(int currentPage) {
        // The parameter shadows the field of the same name; the query uses the parameter, and the
        // increment below updates the field through this.
        LogUtils.debugInfo("Loading next page:" + currentPage);
        List<ChatMessage> result = GreenDaoManager.getDaoInstant().getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.Userid.eq(user.getUserId()),
                        ChatMessageDao.Properties.Expertid.eq(expert.getId()))
                .orderDesc(ChatMessageDao.Properties.Timestamp)
                .offset(currentPage * num + saved)
                .limit(num)
                .list();
        // Rows with a SEND_* type are shown as the current user; every other row is shown as the
        // expert, with the expert's id, name and avatar.
        if (result != null && result.size() > 0) {
            for (ChatMessage chatMessage : result) {
                if (IMessage.MessageType.SEND_TEXT.ordinal() == chatMessage.getType() ||
                        IMessage.MessageType.SEND_IMAGE.ordinal() == chatMessage.getType() ||
                        IMessage.MessageType.SEND_VIDEO.ordinal() == chatMessage.getType() ||
                        IMessage.MessageType.SEND_LOCATION.ordinal() == chatMessage.getType() ||
                        IMessage.MessageType.SEND_FILE.ordinal() == chatMessage.getType() ||
                        IMessage.MessageType.SEND_CUSTOM.ordinal() == chatMessage.getType()) {
                    chatMessage.setUser(user);
                } else {
                    chatMessage.setUser(new DefaultUser(String.valueOf(expert.getId()), expert.getName(), expert.getAvatar()));
                }
            }
            this.currentPage++;
        }
        LogUtils.debugInfo(new Gson().toJson(result));
        return result;
    }


    /**
     * 初始化信息列表适配器
     */
    private void initMsgAdapter() {
        // The limits are dp values turned into pixels. At density 3, for example, images are kept
        // between 180 and 600 px on each side.
        final float density = getResources().getDisplayMetrics().density;
        final float MIN_WIDTH = 60 * density;
        final float MAX_WIDTH = 200 * density;
        final float MAX_HEIGHT = 200 * density;
        final float MIN_HEIGHT = 60 * density;

        ImageLoader imageLoader = new ImageLoader() {

            //            通过此处进行自定义bean,头像的设置
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                // Avatars written as "R.drawable.name" are resolved by resource name, so
                // "R.drawable.avatar_robot" loads the drawable avatar_robot; any other string is
                // loaded with Glide, with a default head icon as placeholder.
                if (string.contains("R.drawable")) {
                    avatarImageView.setImageResource(getResources().getIdentifier(string.replace("R.drawable.", ""), "drawable", getPackageName()));
                } else {
                    Glide.with(ChatActivity.this)
                            .load(string)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.aurora_headicon_default))
                            .into(avatarImageView);
                }
            }

            // Loads the image as a bitmap, then sizes the view from its real width and height
            // before showing it.
            @Override
            public void loadImage(final ImageView imageView, String string) {
                // You can use other image load libraries.
                Glide.with(ChatActivity.this)
                        .asBitmap()
                        .load(string)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .placeholder(R.drawable.aurora_picture_not_found))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                //先获取宽高，再决定显示尺寸
                                int bmpWidth = resource.getWidth();
                                // Worked example at density 2, with limits 120 to 400 px: 1000x250
                                // is wider than the maximum, so it becomes 400 wide and
                                // 400/1000*250 = 100 high, raised to the 120 minimum. 300x50 is
                                // inside the width range, but its ratio of 6 is capped at 3, so it
                                // shows as 300x100. 150x100 keeps its size. A square image takes
                                // the height branch.
                                int bmpHeight = resource.getHeight();
                                LogUtils.debugInfo("Image width " + bmpWidth + " height: " + bmpHeight);

                                float maxWidth = MAX_WIDTH;
                                float maxHeight = MAX_HEIGHT;
//                                宽长比限制不大于3
                                float MAX_RATIO = 3;
                                float minWidth = MIN_WIDTH;
                                float minHeight = MIN_HEIGHT;
                                float ratio;
                                float width, height;
//                                过宽
                                if (bmpWidth > bmpHeight) {
                                    width = bmpWidth;
                                    if (width > maxWidth) {
                                        width = maxWidth;
                                        height = maxWidth / bmpWidth * bmpHeight;
                                        if (height > minHeight) {

                                        } else {
                                            height = minHeight;
                                        }
//                                        过窄
                                    } else if (width < minWidth) {
                                        width = minWidth;
                                        height = minWidth / bmpWidth * bmpHeight;
                                        if (height < maxHeight) {

                                        } else {
                                            height = maxHeight;
                                        }
                                    } else {
                                        ratio = (float) bmpWidth / bmpHeight;
                                        if (ratio > MAX_RATIO) {
                                            ratio = MAX_RATIO;
                                        }
                                        width = bmpWidth;
                                        height = bmpWidth / ratio;
                                    }
                                } else {
//                                    过高
                                    height = bmpHeight;
                                    if (height > maxHeight) {
                                        height = maxHeight;
                                        width = maxHeight / bmpHeight * bmpWidth;
                                        if (width > minWidth) {

                                        } else {
                                            width = minWidth;
                                        }
//                                        过矮
                                    } else if (height < minHeight) {
                                        height = minHeight;
                                        width = minHeight / bmpHeight * bmpWidth;
                                        if (width < maxWidth) {

                                        } else {
                                            width = maxWidth;
                                        }
                                    } else {
                                        ratio = (float) bmpHeight / bmpWidth;
                                        if (ratio > MAX_RATIO) {
                                            ratio = MAX_RATIO;
                                        }
                                        height = bmpHeight;
                                        width = bmpHeight / ratio;
                                    }
                                }

                                // Writes the computed size into the existing layout params, so the
                                // view must already have layout params when the bitmap arrives.
                                ViewGroup.LayoutParams para;
                                para = imageView.getLayoutParams();
                                para.width = (int) width;
                                para.height = (int) height;
                                imageView.setLayoutParams(para);

                                // Scales the bitmap by the same factors as the view, with
                                // filtering, so the drawn image fits the computed box exactly.
                                Matrix matrix = new Matrix();
                                matrix.postScale(width / bmpWidth, height / bmpHeight);
                                resource = Bitmap.createBitmap(resource, 0, 0, bmpWidth, bmpHeight, matrix, true);

                                imageView.setImageBitmap(resource);
                            }
                        });
            }

            // Uses the frame at 5,000,000 microseconds, which is 5 seconds into the video, as the
            // cover, limited to 200x400 px.
            @SuppressLint("CheckResult")
            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                Glide.with(ChatActivity.this)
                        .asBitmap()
                        .load(uri)
                        .apply(new RequestOptions()
                                .frame(5000000)
                                .override(200, 400))
                        .into(imageCover);
            }
        };

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();

        mAdapter = new MsgListAdapter<ChatMessage>("0", holdersConfig, imageLoader);

        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<ChatMessage>() {
            @Override
            public void onMessageClick(ChatMessage message) {
                // Video clicks open the player only when a local file path is set. Image clicks
                // show the message's media path as the image source. Other clicks act on the server answer
                // attached to the message, if any.
                if (message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal() || message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()) {
                    // Videos without a local path do nothing on click.
                    if (!TextUtils.isEmpty(message.getMediaFilePath())) {
//                        跳转播放视频
                        Intent intent = new Intent(ChatActivity.this, VideoActivity.class);
                        intent.putExtra("VIDEO_PATH", message.getMediaFilePath());
                        startActivity(intent);
                    }
                } else if (message.getType() == (IMessage.MessageType.RECEIVE_IMAGE.ordinal()) || message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    String imgPath = message.getMediaFilePath();
                    LogUtils.debugInfo("imgPath=" + imgPath);

                    // Opens a single-image viewer on the message's media path, which for a
                    // received image is the URL stored by sendTextMsgLogin.
                    new XPopup.Builder(ChatActivity.this)
                            .asImageViewer(null, imgPath, false, -1, -1, 50, true, new ChatMsgImageLoader())
                            .show();

                } else {
                    //按钮点击事件
                    ExpertMsgRsp.DataBean dataBean = message.getDataBean();
                    if (dataBean == null) {
                        return;
                    }
                    int contentType = dataBean.getContentType();
                    // Content type 0 closes the keyboard and, when there are options, opens the
                    // single-choice popup for optionType 1 or the multi-choice popup for
                    // optionType 2. Content types 1 and 2 do nothing on click.
                    if (contentType == 0) {
//                        普通文本点击关闭键盘
                        if (chatInput.isKeyboardVisible()) {
                            EmoticonsKeyboardUtils.closeSoftKeyboard(chatInput);
                        }
                        if (dataBean.getOptionType() == 1 && dataBean.getOptions().size() > 0) {
                            //单选菜单
                            showRadioPop(chatView, dataBean.getOptions());
                        } else if (dataBean.getOptionType() == 2 && dataBean.getOptions().size() > 0) {
                            //多选菜单
                            showCheckPop(chatView, dataBean.getOptions());
                        }
                    } else if (1 == contentType || 2 == contentType) {
//                        json and xml
                    } else if (3 == contentType) {
//                        html
                        if (dataBean.getTreatType() == 3 && dataBean.getOptionType() == 0) {
                            // Matches getAnswerByType: HTML of treatType 3 with no options is cut
                            // to 100 characters plus a view-details marker, and only content
                            // longer than 100 characters opens in the browser. Logged-out users
                            // are sent to login instead.
                            String content = dataBean.getContent();
                            if (App.isLogin()) {
                                if (content.length() > 100) {
                                    startBrowserActivity(0, 1, content);
                                }
                            } else {
                                ActivityUtils.startActivity(LoginActivity.class);
                            }
                        }
                    } else if (4 == contentType) {
//                        URL
                        String content = dataBean.getContent();
                        // Content type 4 opens the browser only when the content is a URL by
                        // RegexUtils.
                        if (!TextUtils.isEmpty(content) && RegexUtils.isURL(content)) {
                            startBrowserActivity(0, 0, dataBean.getContent());
                        }
                    }
                }
            }
        });

        //长按消息弹出消息菜单
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<ChatMessage>() {

            @Override
            public void onMessageLongClick(View view, final ChatMessage message) {
                // Shows the shared menu next to the pressed bubble and sets a new listener that
                // captures this message, so copy and feedback act on the message that was
                // long-pressed.
                msgMenuPopup.showAtAnchorView(view, 3, 0);
                msgMenuPopup.setOnMenuClickListener(new ChatMsgMenuPopup.OnMenuClickListener() {
                    @Override
                    public void onCopyClick(View v) {
                        SystemUtil.copyToClipboard(ChatActivity.this, message.getText());
                    }

                    @Override
                    public void onFeedbackClick(View v) {
                        // Feedback is only offered for received text that carries server data. The
                        // first choice sends 1 and the second sends 2 as the helpfulness value;
                        // anything else shows a toast that one's own message cannot be rated.
                        int type = IMessage.MessageType.RECEIVE_TEXT.ordinal();
                        if (message.getType() == type && message.getDataBean() != null) {
                            new XPopup.Builder(ChatActivity.this)
                                    .asCenterList("【该回答是否有帮助】", new String[]{"有点吧", "没啥用"},
                                            new OnSelectListener() {
                                                @Override
                                                public void onSelect(int position, String text) {
                                                    switch (position) {
                                                        case 0:
                                                            feedback(message, 1);
                                                            break;
                                                        case 1:
                                                            feedback(message, 2);
                                                            break;
                                                    }
                                                }
                                            })
                                    .show();
                        } else {
                            ToastUtils.showShort("自己的消息不能反馈");
                        }
                    }
                });
            }
        });


        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<ChatMessage>() {
            @Override
            public void onAvatarClick(ChatMessage message) {
                // Expert messages carry the expert id as a string, so a match opens the expert's
                // info page; any other avatar opens the user's own profile, or login when logged
                // out.
                if (message.getFromUser().getId().equals(expert.getId() + "")) {
                    Intent intent = new Intent(ChatActivity.this, ExpertInfoActivity.class);
                    intent.putExtra("data", expert);
                    startActivity(intent);
                } else {
                    if (App.isLogin()) {
                        ActivityUtils.startActivity(UserInfoActivity.class);
                    } else {
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                }
            }
        });

        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<ChatMessage>() {
            @Override
            public void onStatusViewClick(final ChatMessage message) {
                // Resending goes through sendTextMsg, which adds a new bubble with a new status;
                // the failed bubble stays in the list.
                sendTextMsg(message.getText());
            }
        });
        // The pull handler is set before the first page is added. The list is then scrolled to
        // position 0, the newest message.
        initPulldownLoadmore();
        mAdapter.addToEnd(mData);
        chatView.setAdapter(mAdapter);
        mAdapter.getLayoutManager().scrollToPosition(0);
    }

    /**
     * 下拉加载功能实现
     */
    private void initPulldownLoadmore() {
        chatView.getPtrLayout().setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PullToRefreshLayout refreshLayout) {
                // getMessages has already advanced currentPage when rows came back, so currentPage
                // != 0 holds whenever history is non-empty; an empty page adds nothing and is
                // asked for again on the next pull. refreshComplete always runs so the spinner
                // stops.
                List<ChatMessage> history = getMessages(currentPage);
                if (history.size() > 0 && currentPage != 0) {
                    mAdapter.addToEnd(history);
                }
                chatView.getPtrLayout().refreshComplete();
            }
        });
    }

    /**
     * @param input 输入的Text
     */
    private void sendTextMsg(String input) {
        // Logged-in sends go through userConsult with a token and are stored; logged-out sends go
        // through experienceConsult and are never stored.
        if (App.isLogin()) {
            sendTextMsgLogin(input);
        } else {
            sendTextMsgNotLogin(input);
        }
    }

    private void sendTextMsgNotLogin(String input) {
        // Empty input is ignored. Whitespace-only input is still sent.
        if (input.length() == 0) {
            return;
        }
        ChatMessage message = new ChatMessage(input, IMessage.MessageType.SEND_TEXT.ordinal(), null);
        message.setUserInfo(
                new DefaultUser(
                        String.valueOf(user.getUserId()), user.getName(), user.getAvatar()));
        message.setExpertid(expert.getId());
        message.setUserid(user.getUserId());
        message.setTimestamp(TimeUtils.getNowMills());
        message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);

        // The bubble is added with SEND_GOING status, and updateMessage then shows that status
        // before the network call.
        mAdapter.addToStart(message, true);
        mAdapter.updateMessage(message);

        ExpertMsgReq req = new ExpertMsgReq();
        req.setUserId(user.getUserId());
        req.setExpertId(expert.getId());
        // The session id comes from the user id and the expert id alone, so a logged-out user
        // keeps one session per expert and getRecentSession's timeout does not apply.
        req.setSessionId(user.getUserId() + req.getExpertId() + "");
        // A bare number picks an option by list position, not by the option's own index. For
        // example, " 2 " with four options sends the content of options.get(2). A number that is
        // out of range is sent as typed. The bubble keeps the number, and only the request uses
        // the option text.
        if (currentRsp != null && currentRsp.getData().getOptionType() == 1 && HtmlSpirit.isNumeric(input.trim())) {
//           允许输入序号，有选项的响应
            int optionIndex = Integer.parseInt(input.trim());
            if (currentRsp.getData() != null && currentRsp.getData().getOptions() != null && currentRsp.getData().getOptions().size() > optionIndex) {
                input = currentRsp.getData().getOptions().get(optionIndex).getContent();
            }
        }
        req.setContent(input);
        LogUtils.debugInfo("请求参数：" + new Gson().toJson(req));
        ApiManager.getGiantApi().experienceConsult(req)
                .enqueue(new Callback<ExpertMsgRsp>() {
                    @Override
                    public void onResponse(Call<ExpertMsgRsp> call, Response<ExpertMsgRsp> response) {
                        LogUtils.debugInfo("onResponse");

                        // A response without a body marks the send as failed and puts a
                        // no-response note where the time label goes.
                        ExpertMsgRsp rsp = response.body();
                        if (rsp == null) {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                            message.setTimeString("请求无返回");
                            mAdapter.updateMessage(message);
                            return;
                        }
                        LogUtils.debugLongInfo(new Gson().toJson(rsp));
                        if (rsp.getCode() == 200) {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                            mAdapter.updateMessage(message);
                            currentRsp = rsp;
                            String answer = getAnswerByType(rsp);
                            // An empty answer adds no reply bubble in this path, while
                            // sendTextMsgLogin shows the content as an image instead.
                            if (answer.length() > 0) {
                                ChatMessage rspMsg = new ChatMessage(answer.trim(), IMessage.MessageType.RECEIVE_TEXT.ordinal(), rsp.getData());
                                rspMsg.setUserInfo(new DefaultUser(String.valueOf(expert.getId()), expert.getName(), expert.getAvatar()));
                                rspMsg.setExpertid(expert.getId());
                                rspMsg.setUserid(user.getUserId());
                                rspMsg.setTimestamp(TimeUtils.getNowMills());
                                rspMsg.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                                mAdapter.addToStart(rspMsg, true);
                            }
                        } else {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                            message.setTimeString("服务器异常，请重发");
                            mAdapter.updateMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(Call<ExpertMsgRsp> call, Throwable t) {
                        message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        mAdapter.updateMessage(message);
                        LogUtils.debugInfo("onFailure");
                        t.printStackTrace();

                    }
                });
    }

    /**
     * 登录后的发送
     */
    private void sendTextMsgLogin(final String content) {

        // Unlike the logged-out path, the bubble gets a session id from getRecentSession, and both
        // the question and the answer are stored.
        if (content.length() == 0) {
            return;
        }

        final ChatMessage sendMessage = new ChatMessage(content, IMessage.MessageType.SEND_TEXT.ordinal(), null);
        sendMessage.setUserInfo(
                new DefaultUser(
                        String.valueOf(user.getUserId()), user.getName(), user.getAvatar()));
        sendMessage.setExpertid(expert.getId());
        sendMessage.setUserid(user.getUserId());

        String sessionId = getRecentSession();
        LogUtils.debugInfo("发送session=" + sessionId);
        sendMessage.setSessionId(sessionId);
        sendMessage.setTimestamp(TimeUtils.getNowMills());
        sendMessage.setMessageStatus(IMessage.MessageStatus.SEND_GOING);

        mAdapter.addToStart(sendMessage, true);
        mAdapter.updateMessage(sendMessage);

        final ExpertMsgReq req = new ExpertMsgReq();
        req.setToken(user.getToken());
        req.setUserId(user.getUserId());
        req.setExpertId(expert.getId());
        req.setSessionId(sessionId);
        // A bare number is turned into option text exactly as in sendTextMsgNotLogin, by list
        // position and only when it is in range.
        String question = content;
        if (currentRsp != null && currentRsp.getData().getOptionType() == 1 && HtmlSpirit.isNumeric(content.trim())) {
//           允许输入序号，有选项的响应
            int optionIndex = Integer.parseInt(content.trim());
            if (currentRsp.getData() != null && currentRsp.getData().getOptions() != null && currentRsp.getData().getOptions().size() > optionIndex) {
                question = currentRsp.getData().getOptions().get(optionIndex).getContent();
            }
        }
        req.setContent(question);
        // 请求中含 token，不整体输出
        LogUtils.debugInfo("请求参数：" + question);

        ApiManager.getGiantApi().userConsult(req)
                .enqueue(new Callback<ExpertMsgRsp>() {
                    @Override
                    public void onResponse(Call<ExpertMsgRsp> call, final Response<ExpertMsgRsp> response) {
                        LogUtils.debugInfo("onResponse");
                        // The question is stored whenever a response arrives, even one with no
                        // body or a non-200 code; only onFailure skips storing it. Storing it also
                        // refreshes the recent-conversation row that getRecentSession reads next.
                        if (App.isLogin()) {
                            saveMsgToDb(sendMessage);
                        }

                        ExpertMsgRsp rsp = response.body();
                        if (rsp == null) {
                            sendMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                            sendMessage.setTimeString("请求无返回");
                            mAdapter.updateMessage(sendMessage);
                            return;
                        }
                        LogUtils.debugLongInfo(new Gson().toJson(rsp));
                        if (rsp.getCode() == 200) {
                            sendMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                            mAdapter.updateMessage(sendMessage);
                            currentRsp = rsp;
                            String answer = getAnswerByType(rsp);
                            if (!TextUtils.isEmpty(answer)) {
                                ChatMessage rspMsg = new ChatMessage(answer.trim(), IMessage.MessageType.RECEIVE_TEXT.ordinal(), rsp.getData());
                                rspMsg.setUserInfo(new DefaultUser(String.valueOf(expert.getId()), expert.getName(), expert.getAvatar()));
                                rspMsg.setExpertid(expert.getId());
                                rspMsg.setUserid(user.getUserId());
                                rspMsg.setTimestamp(TimeUtils.getNowMills());
                                rspMsg.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                                mAdapter.addToStart(rspMsg, true);

                                // Called after the question was stored, so the recent row now
                                // holds the question's timestamp; the gap is close to zero and the
                                // reply gets the same session id as the question.
                                String sessionId = getRecentSession();
                                LogUtils.debugInfo("接收session=" + sessionId);
                                rspMsg.setSessionId(sessionId);
                                if (App.isLogin()) {
                                    saveMsgToDb(rspMsg);
                                }

                            } else {


                                // Reached when getAnswerByType returns empty text, for example for
                                // content type 2, which adds nothing. The raw content is then
                                // shown as an image and stored as the media path and the image
                                // viewer's source.
                                ChatMessage rspMsg = new ChatMessage(rsp.getData().getContent(), IMessage.MessageType.RECEIVE_IMAGE.ordinal(), rsp.getData());
                                rspMsg.setMediaFilePath(rsp.getData().getContent());
                                mPathList.add(rsp.getData().getContent());
                                mMsgIdList.add(rspMsg.getMsgId());
                                rspMsg.setUserInfo(new DefaultUser(String.valueOf(expert.getId()), expert.getName(), expert.getAvatar()));
                                rspMsg.setExpertid(expert.getId());
                                rspMsg.setUserid(user.getUserId());
                                rspMsg.setTimestamp(TimeUtils.getNowMills());
                                rspMsg.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                                mAdapter.addToStart(rspMsg, true);

                                String sessionId = getRecentSession();
                                LogUtils.debugInfo("接收session=" + sessionId);
                                rspMsg.setSessionId(sessionId);
                                if (App.isLogin()) {
                                    saveMsgToDb(rspMsg);
                                }
                            }
                        } else {
                            sendMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                            sendMessage.setTimeString("服务器异常，请重发");
                            mAdapter.updateMessage(sendMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ExpertMsgRsp> call, Throwable t) {
                        sendMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        mAdapter.updateMessage(sendMessage);
                        LogUtils.debugInfo("onFailure");
                        t.printStackTrace();
                    }
                });
    }

    private String getRecentSession() {
        // Reads the one recent-conversation row for this user and expert. If there is none, or it
        // has no session id, a new unsaved row is made with the current time and a random 16-digit
        // id from RandomUtil, so its gap is 0 and its id is returned.
        RecentMessage result = GreenDaoManager.getDaoInstant().getRecentMessageDao().queryBuilder()
                .where(RecentMessageDao.Properties.Userid.eq(user.getUserId()),
                        RecentMessageDao.Properties.Expertid.eq(expert.getId()))
                .unique();
        if (result != null && result.getSessionId() != null) {
            recentMessage = result;
        } else {
            LogUtils.debugInfo("没有最近聊天记录，重新生成session");
            recentMessage = new RecentMessage();
            recentMessage.setRecentTimestamp(TimeUtils.getNowMills());
            recentMessage.setSessionId(RandomUtil.getRandomNumber(16));
        }
        // Gap in minutes, using a 60000 ms unit. Example: last message at 10:00 and a send at
        // 10:20 gives 20, which reuses the stored id; a send at 10:45 gives 45, over 30, and a
        // fresh random id is returned.
        Long delta = TimeUtils.getTimeSpan(TimeUtils.getNowMills(),
                recentMessage.getRecentTimestamp(), 60000);
        LogUtils.debugInfo("与上次对话相隔" + delta + "分钟");
        if (delta <= sessionTimeout) {
            return recentMessage.getSessionId();
        } else {
            return RandomUtil.getRandomNumber(16);
        }
    }


    /**
     * Builds the bubble text from the content type. Type 0 strips HTML tags and lists any options
     * as "index：content" lines, type 1 turns the two-character sequences backslash-n into real
     * newlines, type 2 adds nothing, type 3 renders HTML to plain text, and type 4 shows a fixed
     * click-to-view prompt.
     */
    private String getAnswerByType(ExpertMsgRsp rsp) {
        StringBuilder reply = new StringBuilder();
        int contentType = rsp.getData().getContentType();
        if (contentType == 0) {
//                        普通文本
            reply.append(HtmlSpirit.delHTMLTag(rsp.getData().getContent()));
//                        按钮项
            List<ExpertMsgRsp.DataBean.OptionsBean> options = rsp.getData().getOptions();
            // Single-choice and multi-choice options are listed the same way. For example, options
            // 1 "A" and 2 "B" add the pick marker and then the lines "1：A" and "2：B", each ending
            // in \r\n.
            if (rsp.getData().getOptionType() == 1 && options != null && options.size() > 0) {
//                display Radio options
                reply.append("【点击选择】" + "\r\n");
                for (ExpertMsgRsp.DataBean.OptionsBean option : options) {
                    reply.append(option.getIndex() + "：" + option.getContent() + "\r\n");
                }
            } else if (rsp.getData().getOptionType() == 2 && options != null && options.size() > 0) {
//                display Check options
                reply.append("【点击选择】" + "\r\n");
                for (ExpertMsgRsp.DataBean.OptionsBean option : options) {
                    reply.append(option.getIndex() + "：" + option.getContent() + "\r\n");
                }
            }
        } else if (1 == contentType) {
//                        json
            reply.append(rsp.getData().getContent().replace("\\n", "\n"));
        } else if (2 == contentType) {
//                        xml
        } else if (3 == contentType) {
//                        html
            reply.append(Html.fromHtml(rsp.getData().getContent()).toString());
            // Only HTML of treatType 3 with no options is cut: beyond 100 characters it keeps the
            // first 100 and adds an ellipsis, and it always gets the view-details marker that the
            // click handler answers.
            if (rsp.getData().getTreatType() == 3 && rsp.getData().getOptionType() == 0) {
                if (reply.length() > 100) {
                    reply.delete(100, reply.length());
                    reply.append("……");
                }
                reply.append("\r\n" + "【点击查看详情】");
            }
        } else if (4 == contentType) {
//                        URL
            reply.append("点击进入查看");
        }
        // Logged-out users see at most 100 characters of a type-0 reply followed by an ellipsis
        // and a login prompt. The cut can remove the option list, because the options were already
        // appended.
        if (!App.isLogin() && contentType == 0 && reply.length() > 100) {
            reply.delete(100, reply.length());
            reply.append("……");
            reply.append("【登录后了解更多】");
        }
        return reply.toString();
    }


    //延迟滚动到下边
    private void scrollToBottom() {
        // Waits 200 ms so the keyboard or menu can change the layout first, then scrolls to
        // position 0, which holds the newest message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chatView.getMessageListView().smoothScrollToPosition(0);
            }
        }, 200);
    }


    /**
     * Logged in, the user's details are read from SPUtils keys. Logged out, a default user id, the
     * name "me" and a drawable-name avatar are used, which loadAvatarImage resolves as a resource.
     */
    private void initUser() {
        user = new User();
        if (App.isLogin()) {
            user.setToken(SPUtils.getInstance().getString("SP_TOKEN"));
            user.setUserId(SPUtils.getInstance().getLong("SP_USERID"));
            user.setAvatar(SPUtils.getInstance().getString("SP_AVATAR"));
            user.setName(SPUtils.getInstance().getString("SP_NAME"));
        } else {
            user.setName("me");
            user.setUserId(GiantApi.DEFAULT_USER_ID);
            user.setAvatar("R.drawable.aurora_headicon_default");
        }

    }

    /**
     * The web engine is created only if no instance exists yet, so reopening the chat does not
     * create a second one.
     */
    private void initBrowser() {
        // init sonic engine
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
    }


    /**
     * The storage permission is requested when missing, but the browser starts without waiting for
     * the answer. Type 1 means HTML content and type 0 a URL; every call here uses mode 0. A
     * negative request code means Android returns no result.
     */
    private void startBrowserActivity(int from, int type, String url) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.rationale_browser), RC_BROWSER, permissions);
        }
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("param_content", url);
        intent.putExtra("param_mode", from);
        intent.putExtra("param_type", type);
        intent.putExtra("clickTime", System.currentTimeMillis());
        startActivityForResult(intent, -1);
    }


    /**
     * Tapping an option's container sends that option's content as a normal text message. Any
     * child click closes the popup, even one outside the container.
     */
    private void showRadioPop(View anchorView, List<ExpertMsgRsp.DataBean.OptionsBean> options) {
        OptionPopup optionPopup = OptionPopup.create(this)
                .apply();
        RecyclerView listView = optionPopup.getListView();
        OptionAdapter optionAdapter = new OptionAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(optionAdapter);
        optionAdapter.setNewData(options);

        optionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_container) {
                    String answer = options.get(position).getContent();
                    sendTextMsg(answer);
                }
                optionPopup.dismiss();
            }
        });
        optionPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * bindToRecyclerView is needed so getViewByPosition can find row views. Rows whose views are
     * not laid out return null and count as unchecked.
     */
    private void showCheckPop(View anchorView, List<ExpertMsgRsp.DataBean.OptionsBean> options) {
        CheckOptionPopup optionPopup = CheckOptionPopup.create(this)
                .apply();
        RecyclerView listView = optionPopup.getListView();
        CheckOptionAdapter optionAdapter = new CheckOptionAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(optionAdapter);
        optionAdapter.bindToRecyclerView(listView);
        optionAdapter.setNewData(options);
        optionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The checkbox is toggled by hand when its row container is tapped.
                if (view.getId() == R.id.ll_container) {
                    CheckBox checkBox = (CheckBox) optionAdapter.getViewByPosition(position, R.id.cb_check);
                    if (checkBox != null) {
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                        }
                    }
                }
            }
        });
        optionPopup.setOnMenuClickListener(new CheckOptionPopup.OnMenuClickListener() {
            @Override
            public void onConfirmClick(View v) {
                // The contents of the checked rows are joined with "、". For example, if A and C
                // are checked, the text becomes "A、C、" and is trimmed to "A、C".
                StringBuilder answer = new StringBuilder();
                for (int i = 0; i < options.size(); i++) {
                    CheckBox checkBox = (CheckBox) optionAdapter.getViewByPosition(i, R.id.cb_check);
                    if (checkBox != null && checkBox.isChecked()) {
                        answer.append(options.get(i).getContent() + "、");
                    }
                }
                // Nothing is sent when no option is checked, and the popup closes either way.
                if (answer.length() > 0) {
                    // 去掉末尾的分隔符
                    sendTextMsg(answer.toString().trim().substring(0, answer.length() - 1));
                }
                optionPopup.dismiss();
            }
        });
        optionPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each stored row raises saved so that history paging skips it. The recent row is rebuilt from
     * this message with insertOrReplace, which keeps one summary per key; images are summarised as
     * a fixed picture label and text is used as is.
     */
    private void saveMsgToDb(ChatMessage message) {
        LogUtils.debugInfo("saveMsgToDb");
        if (message != null) {
            GreenDaoManager.getDaoInstant().getChatMessageDao().insert(message);
            saved++;

            RecentMessage recentMessage = new RecentMessage();
            recentMessage.setUserid(message.getUserid());
            recentMessage.setExpertid(message.getExpertid());
            recentMessage.setExpertAvatar(expert.getAvatar());
            recentMessage.setExpertName(expert.getName());
            if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() ||
                    message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                recentMessage.setRecentContent("[图片]");
            } else {
                recentMessage.setRecentContent(message.getText());
            }
            recentMessage.setRecentTimestamp(message.getTimestamp());
            recentMessage.setSessionId(message.getSessionId());
            GreenDaoManager.getDaoInstant().getRecentMessageDao().insertOrReplace(recentMessage);
            LogUtils.debugInfo("保存消息到数据库成功，RecentMessage=" +
                    new Gson().toJson(recentMessage));
        }
    }

    /**
     * Reads a fresh user from shared preferences instead of the field and reports on the server
     * message id kept in the message's data. A missing body is ignored silently, while a non-200
     * code shows the server's message.
     */
    private void feedback(ChatMessage message, int isHelpful) {
        User user = User.fromSP();
        FeedbackReq req = new FeedbackReq();
        req.setToken(user.getToken());
        req.setUserId(user.getUserId());
        req.setMessageId(message.getDataBean().getMessageId());
        req.setIsHelpful(isHelpful);
        ApiManager.getGiantApi().chatHelpful(req)
                .enqueue(new Callback<BaseRsp>() {
                    @Override
                    public void onResponse(Call<BaseRsp> call, Response<BaseRsp> response) {
                        LogUtils.debugInfo("onResponse");
                        BaseRsp rsp = response.body();
                        if (rsp == null) {
                            return;
                        }
                        LogUtils.debugLongInfo(new Gson().toJson(rsp));
                        if (rsp.getCode() == 200) {
                            ToastUtils.showShort("提交成功，感谢你的反馈！");
                        } else {
                            ToastUtils.showShort("提交异常:" + rsp.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseRsp> call, Throwable t) {
                        LogUtils.debugInfo("onFailure");
                        t.printStackTrace();
                        ToastUtils.showShort("提交失败，请重试");
                    }
                });
    }

    /**
     * The popup is built once. Its white arrow is a triangle drawable pointing up, its tips entry
     * shows the suggested questions and closes the popup, and outside taps dismiss it over a
     * half-dimmed background.
     */
    private void initMorePop() {
        morePop = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.pop_chat_more)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        view.findViewById(R.id.v_arrow).
                                setBackground(new TriangleDrawable(TriangleDrawable.TOP, Color.parseColor("#FFFFFF")));
                        view.findViewById(R.id.getTips).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTips();
                                basePopup.dismiss();
                            }
                        });
                    }
                })
                //是否允许点击PopupWindow之外的地方消失,此处为外部点击消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setDimColor(getResources().getColor(R.color.dimBgColor))
                .apply();


    }

    /**
     * Offsets are in pixels. At density 3 with an anchor 100 px wide, Xoff is 60 - 50 = 10. With a
     * 150 px title bar and a 100 px high anchor, Yoff is 25, which centres the anchor's offset
     * vertically in the title bar.
     */
    private void showMorePop(View anchorView) {
        int Xoff = SizeUtils.dp2px(20) - anchorView.getWidth() / 2;
        int Yoff = (titleContainer.getHeight() - anchorView.getHeight()) / 2;
        morePop.showAtAnchorView(anchorView, 2, 4, Xoff, Yoff);
    }


    /**
     * Logged-in users fetch suggestions with their token; logged-out users use the guest endpoint
     * with the default user id.
     */
    private void showTips() {
        if (App.isLogin()) {
            showTipsLogin();
        } else {
            showTipsNotLogin();
        }
    }


    private void showTipsLogin() {
        // On code 200, a non-empty list opens a bottom list, and picking an item sends its text
        // through sendTextMsg. An empty list shows nothing, and a missing body is ignored.
        ApiManager.getGiantApi().expertQuestional(user.getToken(), user.getUserId(), expert.getId())
                .enqueue(new Callback<BaseListRsp>() {
                    @Override
                    public void onResponse(Call<BaseListRsp> call, Response<BaseListRsp> response) {
                        LogUtils.debugInfo("onResponse");
                        BaseListRsp rsp = response.body();
                        if (rsp == null) {
                            return;
                        }
                        LogUtils.debugLongInfo(new Gson().toJson(rsp));
                        if (rsp.getCode() == 200) {
                            List<String> list = rsp.getData().getList();
                            if (list != null && list.size() > 0) {
                                String[] array = new String[list.size()];
                                new XPopup.Builder(ChatActivity.this)
                                        .asBottomList("（我可以问）", list.toArray(array),
                                                new OnSelectListener() {
                                                    @Override
                                                    public void onSelect(int position, String text) {
                                                        sendTextMsg(text);
                                                    }
                                                }).show();
                            }
                        } else {
                            ToastUtils.showShort("请求异常:" + rsp.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseListRsp> call, Throwable t) {
                        ToastUtils.showShort("请求异常");
                        LogUtils.debugInfo("onFailure");
                        t.printStackTrace();
                    }
                });
    }

    private void showTipsNotLogin() {
        // Same flow as showTipsLogin, but without a token and through the guest endpoint.
        ApiManager.getGiantApi().experienceQuestional(user.getUserId(), expert.getId())
                .enqueue(new Callback<BaseListRsp>() {
                    @Override
                    public void onResponse(Call<BaseListRsp> call, Response<BaseListRsp> response) {
                        LogUtils.debugInfo("onResponse");
                        BaseListRsp rsp = response.body();
                        if (rsp == null) {
                            return;
                        }
                        LogUtils.debugLongInfo(new Gson().toJson(rsp));
                        if (rsp.getCode() == 200) {
                            List<String> list = rsp.getData().getList();
                            if (list != null && list.size() > 0) {
                                String[] array = new String[list.size()];
                                new XPopup.Builder(ChatActivity.this)
                                        .asBottomList("（我可以问）", list.toArray(array),
                                                new OnSelectListener() {
                                                    @Override
                                                    public void onSelect(int position, String text) {
                                                        sendTextMsg(text);
                                                    }
                                                }).show();
                            }
                        } else {
                            ToastUtils.showShort("请求异常:" + rsp.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseListRsp> call, Throwable t) {
                        ToastUtils.showShort("请求异常");
                        LogUtils.debugInfo("onFailure");
                        t.printStackTrace();
                    }
                });
    }

    /**
     * initUser runs before askTips so that a login made on another screen takes effect here and
     * the tips query uses the current user id.
     */
    @Override
    protected void onResume() {
        FlowerCollector.onResume(this);
        FlowerCollector.onPageStart(TAG);
        super.onResume();
        TCAgent.onPageStart(this, PAGENAME);
        initUser();
        askTips();
    }

    @Override
    protected void onPause() {
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(this);
        super.onPause();
        TCAgent.onPageEnd(this, PAGENAME);
    }

    /**
     * Cancels any ongoing dictation before releasing the recognizer; both calls are skipped if it
     * was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * If the recognizer could not be created, a toast is shown and the method returns, so the back
     * and more buttons both do nothing in that case.
     */
    @OnClick({R.id.rl_back,  R.id.rl_more})
    public void onViewClicked(View view) {
        if (mIat == null) {
            ToastUtils.showShort("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_more:
                showMorePop(view);
                break;
            default:
                break;
        }
    }

}
