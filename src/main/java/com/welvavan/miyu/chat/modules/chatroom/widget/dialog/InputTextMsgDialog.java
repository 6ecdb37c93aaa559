/*
 * Runs the bottom input dialog of a chat room, where the user types text or picks emoji and sends
 * it as a plain room message, a "fly" bullet or a "horn" speaker message. onCreateDialog wires
 * every view and listener, onStart sizes the emoji panel, and uiHandler swaps the keyboard and the
 * emoji panel with a short delay between them. A TextWatcher keeps sunCount, a weighted length in
 * which each emoji insertion weighs 2, and trims input past the limit of the chosen mode. Horn
 * mode shows a paged speaker history fed by initHistory. Send paths clear the box, dismiss the
 * dialog and queue a Volley request, while EventBus registration spans onCreateDialog to
 * onDestroy.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.common.emoji.EmojiManager;
import com.welvavan.miyu.chat.common.emoji.EmotionVerticalView;
import com.welvavan.miyu.chat.common.emoji.IEmoticonSelectedListener;
import com.welvavan.miyu.chat.common.emoji.MoonUtil;
import com.welvavan.miyu.chat.customview.EditBaseFragmentDialog;
import com.welvavan.miyu.chat.http.DefaultRetryPolicy;
import com.welvavan.miyu.chat.http.MySingleton;
import com.welvavan.miyu.chat.init.AppHelper;
import com.welvavan.miyu.chat.init.MyApplication;
import com.welvavan.miyu.chat.model.RoomStateInfo;
import com.welvavan.miyu.chat.model.SpeakerListData;
import com.welvavan.miyu.chat.modules.chatroom.widget.adapter.LaBaAdapter;
import com.welvavan.miyu.chat.modules.room.manager.RoomManager;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.chat.utils.CommonUtil;
import com.welvavan.miyu.chat.utils.ImageUtil;
import com.welvavan.miyu.chat.utils.MMKVUtils;
import com.welvavan.miyu.chat.utils.OtherUtils;
import com.welvavan.miyu.chat.utils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The list-view callbacks page the speaker history, the emoji callback edits the text, and one
 * click handler serves every button in the layout.
 */
public class InputTextMsgDialog extends EditBaseFragmentDialog implements OnRefreshListener, OnLoadMoreListener,
        IEmoticonSelectedListener, View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Pause between hiding one panel and showing the other, used by the touch listener and
     * toggleType; the first keyboard show in onCreateDialog uses its own literal 100 ms.
     */
    private static final int SHOW_LAYOUT_DELAY = 100; //ms

    private Dialog dialog;
    private EditText messageEditText;
    private ToggleButton input_type;
    private EmotionVerticalView emoticonPickerView;
    private TextView button_send;

    private TextView mChatBtn;

    private RadioGroup mTopGroup;
    private RadioButton mChat, mFly, mHorn;
    private ConstraintLayout mRoot;
    /**
     * Emoji panel height, measured once in onStart as decor view height plus status bar height; 0
     * means it has not been measured yet.
     */
    private int mEmotionHeight;
    private int mStatusHeight;
    /**
     * Called from onDismiss on every dismissal, whether by send, outside tap or the user-change
     * button.
     */
    private onClickBack mListener;

    public void onClickBackListener(onClickBack onClickBack1) {
        mListener = onClickBack1;
    }

    /**
     * The "/DEL" key is sent as a backspace key event so the EditText deletes as a real key press
     * would; any other key replaces the current selection, and a negative selection (no cursor) is
     * clamped so the key goes in at index 0. The edit then passes through the TextWatcher, which
     * turns it into a span and counts it as 2.
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }

    /**
     * Views, listeners, the history list, prefilled text and the price fetch are all set up here,
     * so every other method needs this to have run first.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_panel);
        //点击外面区域关闭
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
            // 延迟一段时间再显示输入法
            window.getDecorView().postDelayed(this::showInputMethod, 100);
        }
        // Guarded so a second onCreateDialog on the same instance does not register twice;
        // onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        uiHandler = new Handler();
        input_type = dialog.findViewById(R.id.input_type_button);
        button_send = dialog.findViewById(R.id.buttonSendMessage);
        avatar = dialog.findViewById(R.id.user_avatar);
        // Stays disabled until the text is non-blank; checkSendButtonEnable keeps it in step after
        // that.
        button_send.setEnabled(false);
        messageEditText = dialog.findViewById(R.id.editTextMessage);

        mChatBtn = dialog.findViewById(R.id.chat_btn);
        mTopGroup = dialog.findViewById(R.id.chat_top_ll);

        mChat = dialog.findViewById(R.id.input_top_chat);
        mFly = dialog.findViewById(R.id.input_top_fly);
        mHorn = dialog.findViewById(R.id.input_top_horn);

        emoticonPickerView = dialog.findViewById(R.id.emoticon_picker_view);

        mLRecyclerView = dialog.findViewById(R.id.history);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager mRecentLayoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout together with stack-from-end puts adapter item 0 at the bottom, next to
        // the input box, with later items above it.
        mRecentLayoutManager.setStackFromEnd(true);
        mRecentLayoutManager.setReverseLayout(true);
        mLRecyclerView.setLayoutManager(mRecentLayoutManager);
        adapter = new LaBaAdapter(getActivity(), this);
        LRecyclerViewAdapter mRecentAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mRecentAdapter);
        // Turning off change animations makes items redraw in place when the adapter changes
        // instead of cross-fading.
        SimpleItemAnimator animator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setChangeDuration(0);
            animator.setSupportsChangeAnimations(false);
        }

        mLRecyclerView.setHasFixedSize(true);

        // Loading footer; both the success and the error paths of initHistory hide it.
        View loadingView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        mRecentAdapter.addFooterView(loadingView);
        ll_loading_view = loadingView.findViewById(R.id.loading_view);

        input_type.setOnClickListener(this);
        button_send.setOnClickListener(this);
        mChatBtn.setOnClickListener(this);
        dialog.findViewById(R.id.rl_outside_view).setOnClickListener(this);

        dialog.findViewById(R.id.user_change).setOnClickListener(this);

        // The horn choice is shown only when the room state allows it; with no room state the
        // layout's own visibility is kept.
        RoomStateInfo roomStateInfo = RoomManager.INSTANCE.getRoomStateInfo();
        if (roomStateInfo != null) {
            mHorn.setVisibility(roomStateInfo.isShow_speaker() ? View.VISIBLE : View.GONE);
        }

        // These lines run before the TextWatcher below is attached, so the prefilled text is not
        // added to sunCount. "name" wins over "last_text": it becomes "@name " with the cursor
        // after the space, while "uid" is kept for doSend's to_uid.
        if (getArguments() != null) {
            userId = getArguments().getString("uid");
            String room_user_name = getArguments().getString("name");
            String last_text = getArguments().getString("last_text");
            if (!TextUtils.isEmpty(room_user_name)) {
                room_user_name = "@" + room_user_name + " ";
                messageEditText.setText(room_user_name);
                messageEditText.setSelection(room_user_name.length());
            } else if (!TextUtils.isEmpty(last_text)) {
                messageEditText.setText(last_text);
                messageEditText.setSelection(last_text.length());
                button_send.setEnabled(true);
            }
        }

        // Each mode radio, once checked, hides the mode picker, restyles the chat button, shows or
        // hides the history list and sets the hint; the price hints stay null until
        // initBulletPrice's response arrives.
        mFly.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mTopGroup.setVisibility(View.INVISIBLE);
                mChatBtn.setBackgroundResource(R.drawable.btn_selector_fly_bg);
                mChatBtn.setText(getResources().getString(R.string.chat_float));
                mLRecyclerView.setVisibility(View.GONE);
                messageEditText.setHint(bullet_price_text);
            }
        });
        mHorn.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mTopGroup.setVisibility(View.INVISIBLE);
                mChatBtn.setBackgroundResource(R.drawable.btn_selector_horn_bg);
                mChatBtn.setText(getResources().getString(R.string.chat_horn));
                mLRecyclerView.setVisibility(View.VISIBLE);
                // Entering horn mode reloads the history from page 1.
                onRefresh();
                messageEditText.setHint(speaker_price_text);
            }
        });
        mChat.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mTopGroup.setVisibility(View.INVISIBLE);
                mChatBtn.setText(getResources().getString(R.string.chat_text));
                mLRecyclerView.setVisibility(View.GONE);
                mChatBtn.setBackgroundResource(R.drawable.btn_selector_chat_bg);
                messageEditText.setHint(getResources().getString(R.string.room_input_hint3));
            }
        });

        // Any editor action, including the keyboard's send or enter key, sends the text; returning
        // true consumes the action.
        messageEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            onSendListener();
            return true;
        });

        // On touch, pending panel posts are cancelled so a delayed emoji panel cannot reappear
        // over the keyboard, and the emoji toggle is unchecked. Returning false lets the EditText
        // still place the cursor.
        messageEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 隐藏表情面板, 打开输入法
                uiHandler.removeCallbacksAndMessages(null);
                hideEmojiLayout();

                messageEditText.setFocusable(true);
                messageEditText.requestFocus();
                uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
                input_type.setChecked(false);
            }
            return false;
        });

        // sunCount is the weighted length that the mode limits check: plain characters weigh 1 and
        // each emoji insertion weighs 2. The three callbacks pass the edit's range through the
        // start, count and selection fields.
        messageEditText.addTextChangedListener(new TextWatcher() {
            private int removedCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text about to be removed is weighed as it was counted, each emoji as 2.
                removedCount = count;
                // Example: deleting one letter plus a 6-character emoji token gives count 7, then
                // 7 - (6 - 2) = 3 removed weight.
                Matcher removed = EmojiManager.getPattern().matcher(s.subSequence(start, start + count));
                while (removed.find()) {
                    removedCount -= removed.end() - removed.start() - 2;
                }
                // getText still holds the old text here, so this resets the count when the box was
                // empty before the change.
                if (messageEditText.getText().toString().equalsIgnoreCase("")) {
                    sunCount = 0;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 记录参数，用来截取字符串
                InputTextMsgDialog.this.start = start;
                InputTextMsgDialog.this.count = count;
                // Right after an insertion at the cursor both ends usually sit just past the
                // inserted text, which afterTextChanged uses to find what to cut.
                selectionStart = messageEditText.getSelectionStart();
                selectionEnd = messageEditText.getSelectionEnd();

                // A deletion of exactly one char lowers sunCount by 1; any longer deletion lowers
                // it by the weight of the removed text. Deletions made by afterTextChanged
                // itself set flag first, so they are not subtracted a second time.
                if (before != 0) {
                    if (!flag) {
                        if (before == 1) {
                            //删除单个字符
                            if (sunCount == 0) {
                                sunCount = 0;
                            } else {
                                sunCount -= 1;
                            }
                        } else {
                            //删除单个表情
                            if (sunCount == 0) {
                                sunCount = 0;
                            } else {
                                // Clamped so a large removal cannot drive the weight below 0.
                                sunCount = Math.max(0, sunCount - removedCount);
                            }
                        }
                    }
                }
                // Cleared on every change, so flag skips only the one deletion that
                // afterTextChanged itself triggered.
                flag = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable(messageEditText);

                // An empty box resets every tracking field, which restoreText relies on after a
                // send.
                if (s.toString().isEmpty()) {
                    sunCount = 0;
                    start = 0;
                    count = 0;
                    selectionStart = 0;
                    selectionEnd = 0;
                } else {
                    // The typing cap is 45, or 30 in fly mode; horn mode types against 45 while
                    // onSendListener rejects a horn send above 30.
                    int max_count = MAX_COUNT;
                    if (mFly.isChecked()) {
                        max_count = MAX_COUNT_FLY;
                    }
                    // 对新增的部分做处理
                    CharSequence cs = s.subSequence(start, start + count);
                    Pattern mPattern = EmojiManager.getPattern();
                    final Matcher matcher = mPattern.matcher(cs);
                    // If the inserted slice holds any emoji match, the whole insertion weighs 2
                    // whatever its length, so pasting two letters and one emoji adds 2.
                    if (matcher.find()) {
                        // 检测到有emoji时更新为span显示
                        MoonUtil.replaceEmoticons(getActivity(), s, start, count);
                        // 每次插入表情，计为2个字符
                        if (sunCount + 2 <= max_count) {
                            sunCount += 2;
                        } else {
                            // Over the cap the whole insertion is cut: the count characters before
                            // the cursor are deleted. Example: sunCount 44, cap 45, an emoji would
                            // make 46, so it is removed and sunCount stays 44.
                            flag = true;
                            messageEditText.setSelection(selectionEnd - count);
                            s.delete(selectionStart - count, selectionEnd);
                        }
                    } else {
                        if (sunCount + count <= max_count) {
                            sunCount += count;
                        } else {
                            // Overflow is count + sunCount - max_count, and that many characters
                            // just before the cursor are cut, keeping the start of the insertion.
                            // Example: sunCount 40, cap 45, pasting 8 characters gives overflow 3,
                            // so the last 3 pasted are dropped and sunCount becomes 45. If the new
                            // end would be negative, nothing is cut.
                            int newSelectionEnd = selectionEnd - (count + sunCount - max_count);
                            if (newSelectionEnd >= 0) {
                                flag = true;
                                messageEditText.setSelection(selectionEnd - (count + sunCount - max_count));
                                s.delete(selectionStart - (count + sunCount - max_count), selectionEnd);
                                sunCount = max_count;
                            }
                        }
                    }

                    // 限制内容总长度不超过5000
                    int selectionEndD = messageEditText.getSelectionEnd();
                    // The watcher is detached so the deletions in the loop neither re-enter it nor
                    // change sunCount; it is attached again after the cursor is restored.
                    messageEditText.removeTextChangedListener(this);

                    // Removes one character before the cursor at a time until getFilterSize is at
                    // most 5000, or stops when the cursor reaches index 0.
                    while (CommonUtil.INSTANCE.getFilterSize(messageEditText) > 5000) {
                        if (selectionEndD > 0) {
                            s.delete(selectionEndD - 1, selectionEndD);
                            selectionEndD--;
                            continue;
                        }
                        break;
                    }

                    messageEditText.setSelection(selectionEndD);
                    messageEditText.addTextChangedListener(this);
                }
            }
        });

        // Saved for onStart, which adds it to the decor view height when sizing the emoji panel.
        mStatusHeight = OtherUtils.getStatusBarHeight(getActivity());
        mRoot = dialog.findViewById(R.id.rl_inputdlg_view);

        ImageUtil.INSTANCE.loadImage(avatar, MMKVUtils.INSTANCE.getUserAvatar(), false, true, 0f);

        // Begins fetching the price texts that the fly and horn hints show.
        initBulletPrice();

        return dialog;
    }

    private LaBaAdapter adapter;

    /**
     * The page is raised before the request; initHistory rolls it back on an error or an empty
     * later page.
     */
    @Override
    public void onLoadMore() {
        page++;
        initHistory();
    }

    /**
     * Page 1 makes initHistory's response clear the adapter, so a refresh replaces the list
     * instead of appending to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        initHistory();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) mListener.onClick();
    }

    public interface onClickBack {
        void onClick();
    }

    /**
     * Trimmed current text, or null when the views have not been created yet.
     */
    public String getEidtText() {
        if (messageEditText != null) {
            return (messageEditText.getText().toString().trim());
        }
        return (null);
    }

    /**
     * The layout listener removes itself on its first call, so the measurement runs once per
     * onStart. If the dialog or window is gone by then, mEmotionHeight stays 0 and the next
     * onStart tries again. A decor height of 100 dp or less is ignored as not yet laid out.
     */
    @Override
    public void onStart() {
        super.onStart();
        initSoftInputListener();

        if (mEmotionHeight == 0) {
            mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Rect recta = new Rect();

                    if (getDialog() == null || getDialog().getWindow() == null) {
                        return;
                    }
                    getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(recta);
                    int rootheight = getDialog().getWindow().getDecorView().getHeight();

                    if (emoticonPickerView != null) {
                        if (rootheight > OtherUtils.dpToPx(100)) {
                            mEmotionHeight = getDialog().getWindow().getDecorView().getHeight()
                                    + mStatusHeight;
                            emoticonPickerView.getLayoutParams().height = mEmotionHeight;
                        }
                    }
                }
            });
        } else {
            emoticonPickerView.getLayoutParams().height = mEmotionHeight;
        }
    }

    /**
     * The chat button toggles the mode picker unless a RoomMonsterDialog fragment is showing, in
     * which case it does nothing. The user-change button opens RoomUserSelectDialog only if one is
     * not already shown under that tag, and closes this dialog either way.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_outside_view:
                dismissDilog();
                break;
            case R.id.chat_btn:

                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (!(activity.getSupportFragmentManager().findFragmentByTag("RoomMonsterDialog") instanceof RoomMonsterDialog)) {
                    mTopGroup.setVisibility((mTopGroup.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE));
                    return;
                }
                break;
            case R.id.buttonSendMessage:
                hideEmojiLayout();
                onSendListener();
                break;
            case R.id.input_type_button:
                toggleType();
                break;
            case R.id.user_change:

                if (getActivity() != null) {
                    if (getActivity().getSupportFragmentManager().findFragmentByTag("RoomUserSelectDialog") == null) {
                        new RoomUserSelectDialog().show(getActivity().getSupportFragmentManager(), "RoomUserSelectDialog");
                    }
                }

                dismissDilog();
                break;

            default:
                break;
        }
    }

    /**
     * Pending posts are cancelled first, so with quick taps only the last choice shows. Checked
     * means emoji: the keyboard is hidden and the panel shown after the delay; unchecked does the
     * reverse. Nothing happens before onCreateDialog creates uiHandler.
     */
    private void toggleType() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            if (input_type.isChecked()) {
                hideInputMethod();
                uiHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
            } else {
                hideEmojiLayout();
                uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
            }
        }
    }

    /**
     * Method references bound to this instance, so removeCallbacksAndMessages can cancel them and
     * toggleType and the touch listener can post them.
     */
    private final Runnable showEmojiRunnable = this::showEmojiLayout;
    private final Runnable showTextRunnable = this::showInputMethod;

    private Handler uiHandler;

    /**
     * 显示输入法
     */
    private void showInputMethod() {
        // Skipped when the views are gone or the fragment is detached from its activity.
        if (messageEditText != null && getActivity() != null) {
            // 获取焦点
            messageEditText.requestFocus();
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(messageEditText, 0);
            }
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        if (messageEditText != null && getActivity() != null) {
            // 隐藏输入法
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            }
            // 失去焦点
            messageEditText.clearFocus();
        }
    }

    /**
     * 显示表情面板
     */
    private void showEmojiLayout() {
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.VISIBLE);
            // Passing this as the listener sends each picked emoji to onEmojiSelected.
            emoticonPickerView.show(this);
        }
    }

    /**
     * 隐藏表情面板
     */
    private void hideEmojiLayout() {
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard before dismissing so it does not stay open after the dialog closes.
     */
    public void dismissDilog() {
        hideInputMethod();
        dismiss();
    }

    private ImageView avatar;

    /**
     * 0 selects fly and 2 selects horn; any other value changes nothing. Checking the radio runs
     * its listener above, which sets a hint that is then overwritten here with the default text,
     * so the views must already exist.
     */
    public void showFlyScreenButton(int floatType) {
        switch (floatType) {
            case 0:
                mFly.setChecked(true);
                messageEditText.setHint(getString(R.string.room_input_def_hint_fly));
                mChatBtn.setBackgroundResource(R.drawable.btn_selector_fly_bg);
                break;
            case 2:
                mHorn.setChecked(true);
                messageEditText.setHint(getString(R.string.room_input_def_hint_global_horn));
                mChatBtn.setBackgroundResource(R.drawable.btn_selector_horn_bg);
                break;
        }
    }

    /**
     * Enabled only when the trimmed text is non-empty, so whitespace alone cannot be sent.
     */
    private void checkSendButtonEnable(EditText mEditText) {
        if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            button_send.setEnabled(true);
        } else {
            button_send.setEnabled(false);
        }
    }

    private LRecyclerView mLRecyclerView;

    private LinearLayout ll_loading_view;

    /**
     * Target user from the "uid" argument; doSend clears it after the first message.
     */
    private String userId;
    private int count;
    /**
     * Weighted length kept by the TextWatcher; restoreText and empty text reset it to 0.
     */
    private int sunCount;
    /**
     * Set just before afterTextChanged deletes text, so the nested onTextChanged does not subtract
     * the deletion again.
     */
    private boolean flag = false;
    private int selectionStart;
    private int selectionEnd;
    private int start;
    private final int MAX_COUNT = 45;
    private final int MAX_COUNT_FLY = 30;
    private final int MAX_COUNT_HORN = 30;

    /**
     * 1-based page of the speaker history that initHistory requests.
     */
    private int page = 1;
    private String bullet_price_text;

    private String speaker_price_text;

    /**
     * Fetches only when either text is missing, asking for both keys in one request. A missing key
     * throws inside the try, which can leave the first text set and the second still null.
     */
    public void initBulletPrice() {
        if (TextUtils.isEmpty(bullet_price_text) || TextUtils.isEmpty(speaker_price_text)) {
            String url = ApiUtils.INSTANCE.getApiUserInfo("bullet_price_text|speaker_price_text");
            JsonObjectRequest request = new JsonObjectRequest(url
                    , null
                    , response -> {
                try {
                    JSONObject data = MySingleton.INSTANCE.decodeJson(getActivity(), response);
                    if (data != null) {
                        bullet_price_text = data.getString("bullet_price_text");
                        speaker_price_text = data.getString("speaker_price_text");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                    , error -> {
                if (getActivity() != null) {
                    MySingleton.INSTANCE.showVolleyError(getActivity(), error);
                }
            }
            );
            request.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    3,
                    1.0f));
            MySingleton.INSTANCE.getRequestQueue().add(request);
        }
    }

    public void initHistory() {
        // Requests the current page; onRefresh and onLoadMore set it before calling here.
        String map = "speaker_list&page=" + page;
        String url = ApiUtils.INSTANCE.getApiUserInfo(map);
        JsonObjectRequest request = new JsonObjectRequest(url
                , null
                , response -> {
            try {
                JSONObject data = MySingleton.INSTANCE.decodeJson(getActivity(), response);
                if (data != null) {
                    SpeakerListData speakerListData = new Gson().fromJson(data.toString(), SpeakerListData.class);

                    // Page 1 clears old items first, so a refresh replaces the list.
                    if (page == 1) {
                        adapter.clear();
                    }
                    if (speakerListData != null && speakerListData.getSpeaker_list() != null && speakerListData.getSpeaker_list().size() != 0) {
                        adapter.addAll(speakerListData.getSpeaker_list());
                    } else {
                        // An empty later page rolls page back. Example: page 3 comes back empty,
                        // page returns to 2, and the next load-more asks for 3 again.
                        if (page != 1) {
                            page--;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whatever the data held, so the list's refresh indicator and footer always stop.
            mLRecyclerView.refreshComplete();
            ll_loading_view.setVisibility(View.GONE);
        }
                , error -> {
            if (page != 1) {
                page--;
            }
            mLRecyclerView.refreshComplete();
            ll_loading_view.setVisibility(View.GONE);
        }
        );
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));
        MySingleton.INSTANCE.getRequestQueue().add(request);
    }

    /**
     * The text is passed in, so the input can be cleared and the dialog closed before the request
     * is built. 2 goes to the speaker API; any other value goes to the bullet API with type "room"
     * for 0 and "broadcast" otherwise. onSendListener passes only 2 or 0.
     */
    private void sendBullet(final int isGlobal, final String d) {
        restoreText();
        dismissDilog();

        RoomStateInfo roomStateInfo = RoomManager.INSTANCE.getRoomStateInfo();
        if (roomStateInfo == null) {
            return;
        }

        String url;

        if (isGlobal == 2) {//喇叭
            String map = "&id=" + roomStateInfo.getId() + "&content=" + d;
            url = ApiUtils.INSTANCE.getApiRoomSendSpeaker(map);
        } else {
            String map = "&id=" + roomStateInfo.getId() + "&content=" + d + "&type=" + (isGlobal == 0 ? "room" : "broadcast");
            url = ApiUtils.INSTANCE.getApiRoomSendBullet(map);
        }

        JsonObjectRequest request = new JsonObjectRequest(url
                , null
                , response -> {
            try {
                // The callback arrives after this dialog is dismissed, so it decodes against the
                // current activity from MyApplication instead of getActivity.
                AppCompatActivity activity = MyApplication.Companion.getInstance().getMCurrentActivity();
                if (activity != null) {
                    JSONObject data = MySingleton.INSTANCE.decodeJson(activity, response);
                    if (data != null && data.has("has_coins")) {
                        String has_coins = data.getString("has_coins");
                        // The coin balance in the response is stored when the "has_coins" key is
                        // present.
                        MMKVUtils.INSTANCE.saveUserCoin(has_coins);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
                , error -> {
            if (AppHelper.mContext != null) {
                MySingleton.INSTANCE.showVolleyError(AppHelper.mContext, error);
            }
        }
        );
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1.0f));
        MySingleton.INSTANCE.addToRequestQueue(request);
    }

    /**
     * Blank text or a detached fragment sends nothing. Horn and fly reject a weight above 30 with
     * a toast and keep the dialog open. Fly can never pass 30 while typing, but horn can reach 45,
     * so 31 to 45 is refused here.
     */
    private void onSendListener() {
        String msg = messageEditText.getText().toString();
        if (!msg.trim().isEmpty() && getActivity() != null) {
            if (mHorn.isChecked()) {
                if (sunCount > 30) {
                    ToastUtils.getInstance().showToast(getActivity(),
                            getResources().getString(R.string.room_horn_words_limit));
                    return;
                }
                sendBullet(2, msg);
            } else if (mFly.isChecked()) {
                if (sunCount > 30) {
                    ToastUtils.getInstance().showToast(getActivity(),
                            getResources().getString(R.string.room_fly_words_limit));
                    return;
                }
                sendBullet(0, msg);
            } else {
                doSend(msg);
            }
        }
    }

    /**
     * Clears the input and dismisses first, then builds the request from the room state; without
     * room state nothing is sent.
     */
    private void doSend(final String d) {
        restoreText();
        dismissDilog();

        RoomStateInfo roomStateInfo = RoomManager.INSTANCE.getRoomStateInfo();
        if (roomStateInfo == null) {
            return;
        }

        String map = "&id=" + roomStateInfo.getId() + "&content=" + d;

        // to_uid is added only for the first message after opening with a "uid" argument, because
        // userId is cleared here.
        if (userId != null && !userId.isEmpty()) {
            map += "&to_uid=" + userId;
            userId = "";
        }

        // The endpoint depends on whether a RoomMonsterDialog fragment is showing.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        String url = (activity.getSupportFragmentManager().findFragmentByTag("RoomMonsterDialog") instanceof RoomMonsterDialog)
                ? ApiUtils.INSTANCE.getApiMonsterSendMsg(map) : ApiUtils.INSTANCE.getApiRoomSend(map);

        JsonObjectRequest request = new JsonObjectRequest(url
                , null
                , response -> MySingleton.INSTANCE.decodeJson(AppHelper.mContext, response)
                , error -> MySingleton.INSTANCE.showVolleyError(AppHelper.mContext, error)
        );
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1.0f));
        MySingleton.INSTANCE.addToRequestQueue(request);
    }

    /**
     * setText("") runs the TextWatcher's empty branch, which resets sunCount and the selection
     * fields.
     */
    private void restoreText() {
        messageEditText.setText("");
        checkSendButtonEnable(messageEditText);
    }

    /**
     * Receives any posted object on the main thread but acts only on a HashMap whose "type" is
     * "update_la_ba", reloading page 1 while horn mode is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        try {
            if (event instanceof HashMap) {
                HashMap<?, ?> hashMap = (HashMap<?, ?>) event;
                Object obj = hashMap.get("type");
                if (obj instanceof String) {
                    String eventKey = (String) obj;
                    if (TextUtils.equals("update_la_ba", eventKey)) {
                        if (mHorn.isChecked()) {
                            onRefresh();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        // Unregisters the subscription made in onCreateDialog so EventBus stops calling this
        // instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }
}
