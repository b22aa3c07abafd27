/*
 * Holds the user's four chat settings in one lazily created singleton, as a map from setting name
 * to 1 (on) or 0 (off). Two of these settings gate the new-message and @-mention notifications
 * sent to callbacks registered with ChatSdkHelper. init fills the map from a JSON object; until
 * then getTalkSetMap supplies an empty map, so every getter reports false.
 */
package io.fennemex.oversea.chat.util.helper;

import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.customer.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TalkSettingHelper {
    private static TalkSettingHelper instance;

    private Map<String,Integer> talkSetMap;

    private TalkSettingHelper() {
    }

    public static TalkSettingHelper get() {
        if (instance == null) {
            synchronized (TalkSettingHelper.class) {
                if (instance == null) {
                    instance = new TalkSettingHelper();
                }
            }
        }
        return instance;
    }

    public void init(String value){
        try {
            // A parse failure is swallowed and leaves talkSetMap as it was; only a null map
            // afterwards triggers the defaults.
            talkSetMap = GsonUtil.fromJson(value, new TypeToken<HashMap<String,Integer>>() {}.getType());
        } catch (Exception ignore) {}

        if(talkSetMap==null){
            // The defaults switch all four settings on. JSON that parses but lacks a key is kept
            // as it is, and that key then reads false.
            talkSetMap=new HashMap<>();

            talkSetMap.put("newMsgRemind",1);
            talkSetMap.put("atMeRemind",1);
            talkSetMap.put("allowAddMe",1);
            talkSetMap.put("receiveStrangerMsg",1);
        }
    }

    /**
     * A setting is on only when its stored value is exactly 1; a missing key or any other number
     * reads as off.
     */
    public boolean newMsgRemind() {
        Integer val = getTalkSetMap().get("newMsgRemind");
        if(val==null){
            return false;
        }
        return val.intValue() == 1;
    }

    public boolean atMeRemind(){
        Integer val = getTalkSetMap().get("atMeRemind");
        if(val==null){
            return false;
        }
        return val.intValue() == 1;
    }

    public boolean allowAddMe(){
        Integer val = getTalkSetMap().get("allowAddMe");
        if(val==null){
           return false;
        }
        return val.intValue() == 1;
    }

    public boolean receiveStrangerMsg(){
        Integer val = getTalkSetMap().get("receiveStrangerMsg");
        if(val==null){
            return false;
        }
        return val.intValue() == 1;
    }

    /**
     * Each setter writes 1 or 0 into the same live map that the getters and getTalkSetMap use.
     */
    public void setNewMsgRemind(boolean newMsgRemind) {
        getTalkSetMap().put("newMsgRemind",newMsgRemind?1:0);
    }

    public void setAtMeRemind(boolean atMeRemind) {
        getTalkSetMap().put("atMeRemind",atMeRemind?1:0);
    }

    public void setAllowAddMe(boolean allowAddMe) {
        getTalkSetMap().put("allowAddMe",allowAddMe?1:0);
    }

    public void setReceiveStrangerMsg(boolean receiveStrangerMsg) {
        getTalkSetMap().put("receiveStrangerMsg",receiveStrangerMsg?1:0);
    }

    public Map<String, Integer> getTalkSetMap() {
        if(talkSetMap==null){
            talkSetMap=new HashMap<>();
        }

        return talkSetMap;
    }

    /**
     * Forwards the given unread count only when new-message reminders are on. The callback runs on
     * the calling thread, and its first argument is true when count is above zero.
     */
    public void hasNewMsg(final int count){
        if(!get().newMsgRemind()){
            return;
        }

        ChatSdkCallbacks.NotifyNewMsgCallback notifyNewMsgCallback = ChatSdkHelper.get().getNewMsgCallback();
        if(notifyNewMsgCallback !=null){
            notifyNewMsgCallback.hasNewMsg(count>0,count);
        }
    }

    /**
     * Counts unread messages across all groups on the calling thread, then posts the callback to
     * the UI thread with that fixed count.
     */
    public void hasNewMsg(){
        if(!get().newMsgRemind()){
            return;
        }

        final int totalUnreadCount = MsgManagerHelper.getAllUnreadMsgCount();

        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkCallbacks.NotifyNewMsgCallback notifyNewMsgCallback = ChatSdkHelper.get().getNewMsgCallback();
                if(notifyNewMsgCallback !=null){
                    notifyNewMsgCallback.hasNewMsg(totalUnreadCount>0,totalUnreadCount);
                }
            }
        });
    }

    /**
     * Posts the given flag to the @-mention callback on the UI thread, but only when @-reminders
     * are on.
     */
    public void hasAtMsg(final boolean hasAtMsg){
        if(!get().atMeRemind()){
            return;
        }

        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkCallbacks.NotifyAtMsgCallback notifyAtMsgCallback = ChatSdkHelper.get().getAtMsgCallback();
                if(notifyAtMsgCallback !=null){
                    notifyAtMsgCallback.hasAtMsg(hasAtMsg);
                }
            }
        });
    }

    /**
     * Unlike the overload above, this checks every group for a mention and calls the callback
     * directly on the calling thread.
     */
    public void hasAtMsg(){
        if(!get().atMeRemind()){
            return;
        }

        ChatSdkCallbacks.NotifyAtMsgCallback notifyAtMsgCallback = ChatSdkHelper.get().getAtMsgCallback();
        if(notifyAtMsgCallback !=null){
            notifyAtMsgCallback.hasAtMsg(MsgManagerHelper.hasAtMsgInAllGroup());
        }
    }
}
