/*
 * Wires the chat screen's controls found under a root view: the input box, the emoji and
 * multi-function panels inflated into CsFuncLayout, the title, the FAQ suggestion and the
 * new-message marker. It serves as the height, icon and send callbacks for KeyboardChangeHelper.
 * User actions go out through MultiFuncClickListener and ISendMsg, and each call is skipped while
 * its listener is unset. A Handler restores the normal title five seconds after
 * setTitleInputMsgTips. onDestroy drops the references and tears down the keyboard helper.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.chat.CsMsgHelper;
import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.data.SimpleFaqTO;
import io.fennemex.oversea.customer.util.CsEmojiHelper;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.util.keyboardhelper.GetLayoutHeightCallback;
import io.fennemex.oversea.customer.util.keyboardhelper.IconChangeCallback;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardChangeHelper;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;
import io.fennemex.oversea.customer.util.keyboardhelper.SendTextCallback;
import io.fennemex.oversea.customer.widget.CsEditText;
import io.fennemex.oversea.customer.widget.CsFuncLayout;
import io.fennemex.oversea.customer.widget.OnBackKeyClickListener;

import java.util.List;

/**
 * UI相关逻辑处理辅助类
 */
public class CsUiHelper implements
        View.OnClickListener,
        GetLayoutHeightCallback,
        IconChangeCallback,
        SendTextCallback,
        OnBackKeyClickListener {

    // 基础成员参数
    private Context context;
    /**
     * The view that every findViewById here searches under. onDestroy sets it to null.
     */
    private View root;
    private LayoutInflater mInflater;

    // 主UI
    private RecyclerView chatList;
    private CsEditText edChatInput;
    private CsFuncLayout funcLayout;
    private TextView tvTitle;
    private ImageView imgFunc;
    private ImageView imgEmoji;
    private TextView tvFaqTips;
    private View newMsgTips;
    private View layoutContent;

    /** 多功能点击事件的监听器 */
    private MultiFuncClickListener multiFuncClickListener;
    /** 聊天信息发送的回调接口 */
    private ISendMsg sendMsgCallback;

    // 多功能的UI
    private TextView tvFuncPic;
    private TextView tvFuncVideo;
    private TextView tvFuncOrder;

    /** 键盘辅助工具类 */
    private KeyboardChangeHelper keyboardChangeHelper;

    /**
     * The what code of the delayed message that switches the title back.
     */
    private final int MSG_WAITER_INPUT_TIPS = 1001;

    /**
     * Created lazily by setTitleInputMsgTips, bound to the looper of the thread that first calls
     * it.
     */
    private Handler handler;

    /**
     * 多功能点击事件的监听器
     */
    public interface MultiFuncClickListener {
        /** 选择图片 */
        void choosePic();

        /** 选择视频 */
        void chooseVideo();

        /** 选择订单 */
        void chooseOrder();

        /** 打开服务进度 */
        void openServerProgress();

        /** 关闭客服 */
        void closeServer();
    }

    /**
     * 发送聊天信息的接口
     */
    public interface ISendMsg {

        /**
         * type is the message kind. sendMsg in this class always passes 0.
         */
        void sendMsg(String content, int type);

        void sendEmoji(EmojiInfo info);

        void sendFaq(SimpleFaqTO faq);
    }

    public CsUiHelper(Context context, View root) {
        this.context = context;
        this.root = root;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Order matters. initFuncView and initListener use views found in initView, initListener
        // needs the function buttons made by initFuncView, and initKeyboardHelper needs the views
        // from initView.
        initView();
        initEditView();
        initFuncView();
        initListener();
        initKeyboardHelper();
    }

    /**
     * 初始化列表和各种UI控件
     */
    private void initView() {
        layoutContent = findViewById(Resource.id.dgcs_main_fragment_layout_content);
        tvTitle = findViewById(Resource.id.dgcs_main_fragment_tv_title);
        chatList = findViewById(Resource.id.dgcs_main_fragment_list);
        edChatInput = findViewById(Resource.id.dgcs_main_chat_input);
        funcLayout = findViewById(Resource.id.dgcs_main_layout_func);
        imgFunc = findViewById(Resource.id.dgcs_main_img_func);
        imgEmoji = findViewById(Resource.id.dgcs_main_img_emoji);
        newMsgTips = findViewById(Resource.id.dgcs_new_msg_tips);
        tvFaqTips = findViewById(Resource.id.dgcs_faq_tips);
    }

    /**
     * Generic so that callers get the view already typed. It searches only under root.
     */
    private <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    /**
     * 对输入框进行几种主要监听，包括键盘状态、内容改变、发送动作的监听
     */
    private void initEditView() {
        // When the keyboard is hidden, a touch opens it and consumes the event. When it is shown,
        // returning false lets the edit box handle the touch normally. keyboardChangeHelper is
        // only read at touch time, after the constructor has created it.
        edChatInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!keyboardChangeHelper.isShowKeyboard()) {
                    KeyboardHeightUtil.showKeyboard(edChatInput);
                    return true;
                }
                return false;
            }
        });

        edChatInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable edt) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Every text change re-runs the FAQ lookup, so the suggestion follows what is typed.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showFaqTips();
            }
        });

        edChatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on editor action id 4, or on an Enter key-down event. Enter key-up is not
                // matched, so one press sends once.
                if ((actionId == 4) ||
                        ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN))) {

                    sendMsg();
                    return true;
                }
                return false;
            }
        });

        // Back key events reach onBackKeyClick, which does nothing.
        edChatInput.setOnBackKeyClickListener(this);
        edChatInput.setHintTextColor(Resource.color.dgcs_chat_input_hint_text());
        edChatInput.setHint(Resource.string.dgcs_chat_input_tips());
    }

    private void initFuncView() {
        initMultiFuncView();
        initEmoticonFuncView();
    }

    private void initMultiFuncView() {
        // Inflated with no parent, so the FrameLayout params below decide its size.
        View multiFuncView = mInflater.inflate(Resource.layout.dgcs_layout_func, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Registered in CsFuncLayout under 2. The emoji panel uses 1.
        funcLayout.addView(2, multiFuncView, params);

        tvFuncPic = multiFuncView.findViewById(Resource.id.dgcs_multi_func_tv_pic);
        tvFuncVideo = multiFuncView.findViewById(Resource.id.dgcs_multi_func_tv_video);
        tvFuncOrder = multiFuncView.findViewById(Resource.id.dgcs_multi_func_tv_order);

        setDrawableTop(tvFuncPic, Resource.drawable.dgcs_icon_tupian());
        setDrawableTop(tvFuncVideo, Resource.drawable.dgcs_icon_shipin());
        setDrawableTop(tvFuncOrder, Resource.drawable.dgcs_icon_dingdan());
    }

    private void setDrawableTop(TextView view, Drawable drawable) {
        // setCompoundDrawables draws nothing without bounds, so the bounds are first set to the
        // drawable's intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setCompoundDrawables(null, drawable, null ,null);
    }

    private void initEmoticonFuncView() {
        View emoticonFuncView = mInflater.inflate(Resource.layout.dgcs_layout_func_emoji, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        funcLayout.addView(1, emoticonFuncView, params);
        RecyclerView list = emoticonFuncView.findViewById(Resource.id.dgcs_emoji_layout_content);
        LinearLayout typeContent = emoticonFuncView.findViewById(Resource.id.dgcs_emoji_layout_type_content);
        CsEmojiHelper emojiHelper = new CsEmojiHelper(context, list, typeContent);
        emojiHelper.setOnEmojiClickListener(new CsEmojiHelper.OnEmojiClickListener() {
            @Override
            public void onEmojiClicked(EmojiInfo emojiInfo) {
                // Type 0 emojis are inserted as text into the input box. Any other type is sent at
                // once through sendEmoji, or ignored when no callback is set.
                if (emojiInfo.getType() == 0) {
                    String emoji = emojiInfo.getName();
                    edChatInput.appendEmoji(emoji);
                } else {
                    // 大表情要么直接发送，要么不响应
                    if (sendMsgCallback != null) {
                        sendMsgCallback.sendEmoji(emojiInfo);
                    }
                }
            }
        });
        emojiHelper.initEmojiPager();
    }

    private void initListener() {
        // All five clicks land in onClick, which tells them apart by view id.
        findViewById(Resource.id.dgcs_main_img_server_progress).setOnClickListener(this);
        tvFuncPic.setOnClickListener(this);
        tvFuncVideo.setOnClickListener(this);
        tvFuncOrder.setOnClickListener(this);
        tvFaqTips.setOnClickListener(this);
    }

    private void initKeyboardHelper() {
        // The keyboard helper is given the activity from CsSdkHelper rather than this.context.
        Activity activity = CsSdkHelper.getGameActivity();
        keyboardChangeHelper = new KeyboardChangeHelper(
                activity,               // activity
                layoutContent,          // 根布局
                chatList,               // 聊天信息列表
                edChatInput,            // 输入框
                funcLayout,             // 表情等功能区
                imgEmoji,               // 表情切换图标
                imgFunc,                // 功能切换图标
                this,           // 表情布局高度回调接口
                this,           // 功能布局高度回调接口
                this);               // 图标切换回调接口
    }

    /**
     * 设置标题为提示用户语言
     */
    public void setTitleInputMsgTips() {
        // Shows the input prompt and arms a 5000 ms timer. Calling again before it fires removes
        // the pending message, so the prompt lasts five seconds from the latest call.
        tvTitle.setText(Resource.string.dgcs_input_msg_tips());

        if (handler == null) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MSG_WAITER_INPUT_TIPS) {
                        setTitleTips();
                    }
                    // Returns true for every message, so no further handling runs.
                    return true;
                }
            });
        }
        removeHandlerMsg();
        handler.sendEmptyMessageDelayed(MSG_WAITER_INPUT_TIPS, 5000);
    }

    private void removeHandlerMsg() {
        if (handler == null) {
            return;
        }

        if (handler.hasMessages(MSG_WAITER_INPUT_TIPS)) {
            handler.removeMessages(MSG_WAITER_INPUT_TIPS);
        }
    }

    /**
     * 撤销提示用户语言
     */
    public void setTitleTips() {
        // Also drops a pending timer, so an early restore is not followed by a second one.
        removeHandlerMsg();
        tvTitle.setText(Resource.string.dgcs_main_fragment_title());
    }

    /**
     * 显示常见问题提示
     */
    private void showFaqTips() {
        // The suggestion is offered only when the language name is zh or tw. Any other language
        // hides it.
        String languageName = CsSdkHelper.getGameLanguage().getName();
        boolean simTrad = "zh".equals(languageName) || "tw".equals(languageName);

        if (!simTrad) {
            tvFaqTips.setVisibility(View.GONE);
            return;
        }

        // While CsMsgHelper reports a conversation, the current suggestion is left as it is rather
        // than hidden.
        if (CsMsgHelper.isTalking()) {
            return;
        }

        String content = edChatInput.getText().toString();
        // Zero or one character hides the tip. For example, "a" hides it and "ab" starts a search.
        if (content.length() <= 1) {
            // 小于两个字表明不需要提醒功能
            tvFaqTips.setVisibility(View.GONE);
            return;
        }

        SimpleFaqTO find = null;
        List<SimpleFaqTO> faqList = CsSdkHelper.get().getAllFaqTitle();
        // With no FAQ list, the tip is hidden and its tag cleared, so a tap on it cannot send a
        // stale FAQ.
        if (faqList == null) {
            tvFaqTips.setVisibility(View.GONE);
            tvFaqTips.setTag(null);
            return;
        }

        // Case-insensitive substring search in which the first matching title wins. For example,
        // typing "pay" matches a title "Payment failed".
        String lowerContent = content.toLowerCase();
        for (SimpleFaqTO faq : faqList) {
            String title = faq.getName();
            title = title.toLowerCase();
            if (title.contains(lowerContent)) {
                find = faq;
                break;
            }
        }

        if (find != null) {
            tvFaqTips.setVisibility(View.VISIBLE);
            tvFaqTips.setText(find.getName());
            // The tag carries the matched FAQ to onClick, which sends it when the tip is tapped.
            tvFaqTips.setTag(find);

            CsUtil.setHighLightText(tvFaqTips, content);
        } else {
            tvFaqTips.setTag(null);
            tvFaqTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == Resource.id.dgcs_multi_func_tv_pic) {
            if (multiFuncClickListener != null) {
                multiFuncClickListener.choosePic();
            }
        } else if (id == Resource.id.dgcs_multi_func_tv_video) {
            if (multiFuncClickListener != null) {
                multiFuncClickListener.chooseVideo();
            }
        } else if (id == Resource.id.dgcs_multi_func_tv_order) {
            if (multiFuncClickListener != null) {
                multiFuncClickListener.chooseOrder();
            }
        } else if (id == Resource.id.dgcs_main_img_server_progress) {
            // Any open panel or keyboard is collapsed before the progress screen opens.
            reset();
            if (multiFuncClickListener != null) {
                multiFuncClickListener.openServerProgress();
            }
        } else if (id == Resource.id.dgcs_faq_tips) {
            Object obj = tvFaqTips.getTag();
            // A null or foreign tag is ignored, so a tap does nothing unless showFaqTips stored a
            // match.
            if (obj instanceof SimpleFaqTO) {
                SimpleFaqTO faq = (SimpleFaqTO) obj;
                tvFaqTips.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged. showFaqTips then hides the tip for the
                // empty content, unless a conversation is under way.
                edChatInput.setText("");
                if (sendMsgCallback != null) {
                    sendMsgCallback.sendFaq(faq);
                }
            }
        }
    }

    @Override
    public int getEmojiHeight() {
        int emojiHeight;

        // The panel height is a fixed dp size per orientation, converted to pixels, plus
        // CsFuncLayout's bottom margin.
        if (CsUtil.isPortrait(context)) {
            emojiHeight = Util.dip2px(context, 196) + funcLayout.getBottomMargin();
        } else {
            emojiHeight = Util.dip2px(context, 142) + funcLayout.getBottomMargin();
        }

        return emojiHeight;
    }

    @Override
    public int getMoreFuncHeight() {
        // Follows the same rule as getEmojiHeight, with 98 dp in portrait and 94 dp in landscape.
        int height;
        if (CsUtil.isPortrait(context)) {
            height = Util.dip2px(context, 98) + funcLayout.getBottomMargin();
        } else {
            height = Util.dip2px(context, 94) + funcLayout.getBottomMargin();
        }

        return height;
    }

    @Override
    public void showKeyboardIcon() {
        imgEmoji.setImageDrawable(Resource.drawable.dgcs_icon_keyborad());
    }

    @Override
    public void showEmojiIcon() {
        imgEmoji.setImageDrawable(Resource.drawable.dgcs_icon_emoji());
    }

    @Override
    public void showSendOrExpandIcon() {
        // The function button doubles as send. With text in the box it shows the send icon, and
        // otherwise the expand icon.
        if (keyboardChangeHelper.hasText()) {
            imgFunc.setImageDrawable(Resource.drawable.dgcs_icon_fasong());
        } else {
            imgFunc.setImageDrawable(Resource.drawable.dgcs_icon_tianjiaq());
        }
    }

    @Override
    public void sendMsgClicked() {
        sendMsg();
    }

    private void sendMsg() {
        String content = edChatInput.getText().toString();
        // Empty text is not sent. Text of spaces alone is sent, since only emptiness is checked.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (sendMsgCallback != null) {
            // The box is cleared only when a callback took the message, so text entered while no
            // callback is set stays in place.
            sendMsgCallback.sendMsg(content, 0);
            edChatInput.setText("");
        }
    }

    @Override
    public void onBackKeyClick() {
    }

    /**
     * 有新消息则显示提示图标
     * @param visible 可见
     */
    public void hasNewMsg(boolean visible) {
        newMsgTips.setVisibility(visible ? View.VISIBLE :  View.GONE);
    }

    /**
     * 配置切换时进行处理
     * @param newConfig 新配置
     */
    public void onConfigurationChanged(Configuration newConfig) {
        keyboardChangeHelper.onConfigurationChanged();
    }

    /**
     * 重置功能区的显示状态
     */
    public void reset() {
        // Nothing is done when the helper reports that nothing is showing.
        if (!keyboardChangeHelper.isShow()) {
            return;
        }

        keyboardChangeHelper.reset();
    }

    public void sdkReopen() {
        // Recomputes the list height and registers the keyboard helper again for keyboard height
        // changes.
        keyboardChangeHelper.initListHeight();

        if (keyboardChangeHelper != null) {
            KeyboardHeightUtil.addKeyboardChangeListener(keyboardChangeHelper);
        }
    }

    public boolean isShow() {
        return keyboardChangeHelper.isShow();
    }

    public void setMultiFuncClickListener(MultiFuncClickListener listener) {
        this.multiFuncClickListener = listener;
    }

    public void setSendMsgCallback(ISendMsg callback) {
        this.sendMsgCallback = callback;
    }

    /**
     * After this call, any method that uses context, root or keyboardChangeHelper has nothing to
     * work on, so it must be the last call on this instance.
     */
    public void onDestroy() {
        context = null;
        root = null;
        mInflater = null;

        multiFuncClickListener = null;
        sendMsgCallback = null;

        if (handler != null) {
            // Removing the pending title message first keeps the handler from calling setTitleTips
            // after teardown.
            removeHandlerMsg();
            handler = null;
        }

        if (keyboardChangeHelper != null) {
            keyboardChangeHelper.onDestroy();
            keyboardChangeHelper = null;
        }
    }
}
