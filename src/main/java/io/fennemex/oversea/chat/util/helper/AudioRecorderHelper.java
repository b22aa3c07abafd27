/*
 * Runs hold-to-talk voice recording. A SlideUpTouchListener on the voice layout calls touchDown,
 * slideUp and touchUp on this object. touchDown starts an AudioRecorder and shows the
 * RecordMicPopWindow, and slideUp switches the cancel hint as the finger crosses the cancel
 * distance. touchUp stops recording and either deletes the file or passes its path and duration to
 * the SendMsgCallback. The recorder and popup are created lazily and reused; the recorder's volume
 * reports are forwarded to the popup.
 */
package io.fennemex.oversea.chat.util.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.chat.callbacks.SendMsgCallback;
import io.fennemex.oversea.chat.callbacks.SlideUpTouchListener;
import io.fennemex.oversea.chat.ui.widgets.RecordMicPopWindow;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.audio.AudioRecorder;

import java.io.File;

/**
 * 语音消息录制的辅助类
 */

public class AudioRecorderHelper implements SlideUpTouchListener.SlideUpState, AudioRecorder.VolumeCallback {

    private View root;
    private View layoutVoice;
    private TextView tvRecord;
    private SlideUpTouchListener slideUpTouchListener;
    private RecordMicPopWindow recordMicPopWindow;
    private AudioRecorder audioRecorder;
    private SendMsgCallback sendMsgCallback;
    //记录上一次的上移距离
    private float lastMoveDistance;

    /**
     * Installs the touch listener on layoutVoice with this object as its state callback; tvRecord
     * is handed to the listener as well.
     */
    public AudioRecorderHelper(View root,
                               View layoutVoice,
                               TextView tvRecord) {
        this.root = root;
        this.layoutVoice = layoutVoice;
        this.tvRecord = tvRecord;

        slideUpTouchListener = new SlideUpTouchListener(layoutVoice.getContext(), tvRecord);
        slideUpTouchListener.setSlideUpStateCallback(this);
        layoutVoice.setOnTouchListener(slideUpTouchListener);
    }

    /**
     * 设置语音消息的回调
     */
    public void setSendMsgCallback(SendMsgCallback sendMsgCallback) {
        this.sendMsgCallback = sendMsgCallback;
    }

    /**
     * 开始录制数据
     */
    @Override
    public void touchDown() {
        Context context = layoutVoice.getContext();
        tvRecord.setText(ChatResource.string.dgchat_main_chat_loosen());
        tvRecord.setPressed(true);
        // The recorder is built once and reused for later presses, so its volume callback is
        // registered only once.
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(context);
            audioRecorder.setVolumeCallback(this);
        }
        audioRecorder.startRecord();
        // The popup is also reused until onConfigChanged drops it.
        if (recordMicPopWindow == null) {
            recordMicPopWindow = new RecordMicPopWindow(context);
        }
        recordMicPopWindow.show(root);
        recordMicPopWindow.setSlideUpState(this);
    }

    /**
     * 更新滑动距离的提示信息
     */
    @Override
    public void slideUp(float dy) {
        if (recordMicPopWindow == null) {
            return;
        }
        //滑动距离大于等于允许的最大滑动距离
        float cancelMoveDistance = slideUpTouchListener.getCancelMoveDistance();
        // The hint changes only when the threshold is crossed, not on every move. With a cancel
        // distance of 100, going from 80 to 120 sets the release-to-cancel text once, 120 to 150
        // changes nothing, and 150 to 90 restores the slide-up text.
        if (dy >= cancelMoveDistance) {
            //上一次滑动距离小于允许的最大滑动距离
            if (lastMoveDistance < cancelMoveDistance) {
                //更新提示文字
                recordMicPopWindow.setCancelTipsText(
                        ChatResource.string.dgchat_record_loosen_cancel()
                );
            }
        } else if (lastMoveDistance >= cancelMoveDistance) {
            recordMicPopWindow.setCancelTipsText(
                    ChatResource.string.dgchat_record_slide_up_cancel()
            );
        }
        lastMoveDistance = dy;
    }

    @Override
    public void touchUp(boolean cancel) {
        // Nothing happens unless a recording is in progress, so calling this again, or from
        // onConfigChanged while idle, has no effect.
        if (audioRecorder != null && audioRecorder.isRecording()){
            //更新视图
            recordMicPopWindow.hide();
            tvRecord.setText(ChatResource.string.dgchat_main_chat_press());
            tvRecord.setPressed(false);
            //停止录音
            audioRecorder.stopRecord();

            //选择取消滑动时，删除本地录制的语音文件
            File file = audioRecorder.getRecordFile();
            // A cancelled gesture deletes the recorded file. Otherwise the path and the popup's
            // elapsed time go to the callback, if one is set.
            if (cancel) {
                file.delete();
            } else if (sendMsgCallback != null) {
                sendMsgCallback.sendVoice(file.getAbsolutePath(), recordMicPopWindow.getCurrTime());
            }
        }
    }

    /**
     * 更新音量大小
     * @param volume    分贝大小
     * @param level     音量级别
     */
    @Override
    public void volume(int volume, int level) {
        // Passes the decibel value and the level straight to the popup's display.
        recordMicPopWindow.speak(volume,level);
    }

    /**
     * Any recording in progress is cancelled and its file deleted; the popup is then dropped so
     * the next touchDown builds one for the new orientation.
     */
    public void onConfigChanged() {
        //横竖屏切换时需手动重置recordMicPopWindow
        //正在录音时先取消录音并隐藏弹窗
        touchUp(true);
        recordMicPopWindow = null;
    }

    /**
     * Stops the recorder without deleting the file or hiding the popup. Clearing the callback
     * means nothing is sent afterwards.
     */
    public void onDestroy() {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.stopRecord();
        }
        sendMsgCallback = null;
    }
}
