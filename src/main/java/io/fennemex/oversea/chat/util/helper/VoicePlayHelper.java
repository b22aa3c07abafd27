/*
 * Keeps one voice message playing at a time through static state: the current AudioPlayer, the
 * list position of the playing item, and the ImageView whose speaker icon is animating. play
 * starts or toggles playback and records the position. startVoiceAnim attaches a looping
 * three-frame animator to the icon by storing it as the view's tag. clearAnim, stop and completion
 * each undo that. A playPos of -1 means nothing is playing.
 */
package io.fennemex.oversea.chat.util.helper;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.audio.AudioPlayer;

import java.util.List;

public class VoicePlayHelper {
    /**
     * View tag key under which callers store whether the message is on the right side; clearAnim
     * reads it as a boolean.
     */
    public static final int TAG_VOICE = ChatResource.id.dgchat_img_voice_tag;

    private static int playPos = -1;
    private static ImageView imgVoice;
    private static AudioPlayer audioPlayer;

    public static int getPlayPos() {
        return playPos;
    }

    /**
     * Shifts the stored position by the number of items, for example from 5 to 8 when three items
     * are passed; the position is left alone when nothing plays.
     */
    public static void changePlayPos(List<?> items) {
        if(items==null){
            return;
        }
        if(playPos==-1){
            return;
        }
        playPos+=items.size();
    }

    /**
     * Acts only when the view's plain tag holds an animator. It cancels the animator, rests the
     * icon on frame 3 for the side stored under TAG_VOICE, and clears the tag, so a second call
     * does nothing.
     */
    public static void clearAnim(ImageView voice){
        if(voice==null){
            return;
        }

        Object obj = voice.getTag();
        if(obj instanceof ValueAnimator){
            ((ValueAnimator)obj).cancel();

            boolean from= (boolean) voice.getTag(TAG_VOICE);

            Drawable drawable = from ? ChatResource.drawable.dgchat_icon_right_voice_3() : ChatResource.drawable.dgchat_icon_left_voice_3();

            voice.setImageDrawable(drawable);
            voice.setTag(null);
        }
    }

    /**
     * Values under 30 show frame 1, under 60 frame 2, and the rest frame 3, repeating every 1000
     * ms until cancelled; from picks the right-side or left-side icons.
     */
    public static void startVoiceAnim(ImageView voice,boolean from){
        imgVoice=voice;

        ValueAnimator voiceAnim= ValueAnimator.ofInt(100);
        voiceAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue= (int) animation.getAnimatedValue();
                if (animatorValue < 30) {
                    setVoice(1,from);
                } else if (animatorValue < 60) {
                    setVoice(2,from);
                } else {
                    setVoice(3,from);
                }
            }
        });
        voiceAnim.setDuration(1000);
        voiceAnim.setRepeatCount(ValueAnimator.INFINITE);
        voiceAnim.setRepeatMode(ValueAnimator.RESTART);
        voiceAnim.start();

        imgVoice.setTag(voiceAnim);
    }

    private static void setVoice(int seq,boolean from) {
        Drawable drawable;
        switch (seq) {
            case 2:
                drawable = from?ChatResource.drawable.dgchat_icon_right_voice_2():ChatResource.drawable.dgchat_icon_left_voice_2();
                break;
            case 3:
                drawable = from?ChatResource.drawable.dgchat_icon_right_voice_3():ChatResource.drawable.dgchat_icon_left_voice_3();
                break;
            default:
                drawable = from?ChatResource.drawable.dgchat_icon_right_voice_1():ChatResource.drawable.dgchat_icon_left_voice_1();
        }
        if (imgVoice != null) {
            imgVoice.setImageDrawable(drawable);
        }
    }

    /**
     * Tapping the playing message stops it, and a different message stops the current one first.
     * The same message, when it is not playing, falls through and starts a fresh player.
     */
    public static void play(ChatEntity entity,int pos,boolean from){
        if(audioPlayer!=null){
            if(audioPlayer.isSame(entity.getContentObj().getDownUrl())){
                if(audioPlayer.isPlaying()){
                    stop();
                    return;
                }
            }else{
                stop();
            }
        }

        playPos=pos;

        audioPlayer = new AudioPlayer(ChatSdkHelper.get().getApplication(), new AudioPlayer.PlayStateCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompletion() {
                entity.setPlay(false);
                playPos=-1;
                clearAnim(imgVoice);
            }

            @Override
            public void onPrepared() {

            }
        });
        audioPlayer.play(entity.getContentObj().getDownUrl());
    }

    public static void stop(){
        playPos=-1;

        if(audioPlayer!=null){
            if(audioPlayer.isPlaying()){
                audioPlayer.stop();
            }
            audioPlayer = null;
        }

        clearAnim(imgVoice);
    }

    /**
     * Works like stop but forgets the view without resetting its icon or animator.
     */
    public static void clear(){
        playPos=-1;

        if(audioPlayer!=null){
            if(audioPlayer.isPlaying()){
                audioPlayer.stop();
            }
            audioPlayer = null;
        }

        imgVoice=null;
    }
}
