/*
 * Connects the chat UI to the chat server through static calls. Most methods build an ApiEntity
 * with UriHelper, wrap it in a GsonRequest or MultipartRequest that has a Gson TypeToken for the
 * BaseTO payload, and queue it with RequestManager against the current game activity. Text, emoji
 * and share messages go through ClientOperator instead. Their callbacks keep the in-memory lists
 * in MsgManagerHelper and the stored copies in MsgHelper in step with the server's answer. History
 * loading tries memory, then the database, then the network. Resource checks download server packs
 * into the app files directory, after which ChatResFileUtil reloads them.
 */
package io.fennemex.oversea.chat.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.PlayerTO.ApplyListResult;
import io.fennemex.oversea.chat.PlayerTO.FriendAndBlockListResult;
import io.fennemex.oversea.chat.PlayerTO.ReceiveResult;
import io.fennemex.oversea.chat.PlayerTO.StatusResult;
import io.fennemex.oversea.chat.PlayerTO.UserResult;
import io.fennemex.oversea.chat.callbacks.CreateGroupCallback;
import io.fennemex.oversea.chat.callbacks.CreateP2PGroupCallback;
import io.fennemex.oversea.chat.callbacks.FetchAllPlayerCallback;
import io.fennemex.oversea.chat.callbacks.FetchChatMsgCallback;
import io.fennemex.oversea.chat.callbacks.FetchGroupDetailCallback;
import io.fennemex.oversea.chat.callbacks.FetchHistoryMsgCallback;
import io.fennemex.oversea.chat.callbacks.InviteToGroupCallback;
import io.fennemex.oversea.chat.callbacks.KickFromGroupCallback;
import io.fennemex.oversea.chat.callbacks.ModifyGroupNameCallback;
import io.fennemex.oversea.chat.callbacks.QuitGroupCallback;
import io.fennemex.oversea.chat.callbacks.RollbackMsgCallback;
import io.fennemex.oversea.chat.callbacks.SendChatMsgCallback;
import io.fennemex.oversea.chat.callbacks.TipOffCallback;
import io.fennemex.oversea.chat.callbacks.TranslateTextCallback;
import io.fennemex.oversea.chat.connect.ChatConstants;
import io.fennemex.oversea.chat.connect.ClientOperator;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatGroup.AddToGroupResult;
import io.fennemex.oversea.chat.connect.data.ChatGroup.CreateGroupResult;
import io.fennemex.oversea.chat.connect.data.ChatGroup.GetGroupDetailResult;
import io.fennemex.oversea.chat.connect.data.ChatGroup.JoinGuildResult;
import io.fennemex.oversea.chat.connect.data.ChatGroup.KickFromGroupResult;
import io.fennemex.oversea.chat.connect.data.ChatGroup.LeaveGuildResult;
import io.fennemex.oversea.chat.connect.data.ChatGroup.StartChatResult;
import io.fennemex.oversea.chat.connect.data.ChatHead;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.connect.data.ChatPacket;
import io.fennemex.oversea.chat.connect.data.ChatStatus;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DbHelper.DBRunnable;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.tos.ChatEntity.RollbackResult;
import io.fennemex.oversea.chat.tos.ChatMsgListTO;
import io.fennemex.oversea.chat.tos.FileUploadTO;
import io.fennemex.oversea.chat.tos.InitTO;
import io.fennemex.oversea.chat.tos.OfflineMsgTO;
import io.fennemex.oversea.chat.tos.TranslateTO.TranslateTextResult;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.DefaultFriendProvider;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.chat.util.helper.TalkSettingHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.ClientResourceTO;
import io.fennemex.oversea.customer.data.StringConfig;
import io.fennemex.oversea.customer.download.DownloadFile;
import io.fennemex.oversea.customer.download.FileDownloader;
import io.fennemex.oversea.customer.download.IDownloadListener;
import io.fennemex.oversea.customer.request.ApiEntity;
import io.fennemex.oversea.customer.request.GsonRequest;
import io.fennemex.oversea.customer.request.MultipartRequest;
import io.fennemex.oversea.customer.request.MultipartRequest.UploadProgressListener;
import io.fennemex.oversea.customer.request.RequestManager;
import io.fennemex.oversea.customer.util.BitmapCompressUtil;
import io.fennemex.oversea.customer.util.GsonUtil;
import io.fennemex.oversea.customer.util.HostCheckTool.CheckResult;
import io.fennemex.oversea.customer.util.HostCheckTool.CheckResultListener;
import io.fennemex.oversea.customer.util.LogUtil;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataHelper {

    public static final int PAGE_SIZE = 15;

    /**
     * Sends the init request for the current role info. Returns null without sending when no game
     * activity exists. Otherwise it returns the queued request so the caller keeps a handle on it,
     * and the parsed result arrives only through the two listeners.
     */
    public static GsonRequest<BaseTO<InitTO>> login(Listener<BaseTO<InitTO>> listener, ErrorListener errorListener) {
        if (isFinish()) return null;

        // Role info is read at call time, so a request built before the role is set carries
        // whatever ChatSdkHelper holds then.
        ApiEntity users = UriHelper.getInitApi(ChatSdkHelper.get().getRoleInfo());

        Type type = new TypeToken<BaseTO<InitTO>>() {}.getType();
        GsonRequest<BaseTO<InitTO>> request = new GsonRequest<>(1, users.url, users.params, type, listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
        return request;
    }

    /**
     * Downloads the server resource pack only when the server gives a non-empty file URL and a
     * version code that differs from the one saved by PrefHelper. For example, a stored code "a"
     * and a server code "b" start a download, equal codes skip it, and a null server code never
     * downloads. A null clientResourceTO is ignored.
     */
    public static void checkClientResource(final Context context, final ClientResourceTO clientResourceTO) {
        if(clientResourceTO != null && !TextUtils.isEmpty(clientResourceTO.getFileUrl())) {
            String localVcode = PrefHelper.getResCode();
            final String vcode = clientResourceTO.getVcode();
            if(vcode != null && !vcode.equals(localVcode)) {
                final DownloadFile file = new DownloadFile();
                file.downloadUrl = clientResourceTO.getFileUrl();
                file.fileSize = clientResourceTO.getFileSize();
                File tempFile = new File(context.getFilesDir(), "dgchat_server_res_240.zip.temp");
                // Removes any temp file left by an earlier attempt, so the downloader always
                // writes into an empty target path.
                tempFile.delete();
                file.savePath = tempFile.getAbsolutePath();
                FileDownloader.getInstance().startDownload(file, new IDownloadListener() {

                    @Override
                    public void onProgressUpdate(long downloadedSize, long fileSize) {
                    }

                    // Runs once the temp file is complete. It renames the file to its final name
                    // and then saves the new code. Because the code is saved only here, an error
                    // leaves the old code in place and the next check downloads again.
                    @Override
                    public void onDonwloadSuccess(String savePath) {
                        File serverFile = new File(savePath);
                        boolean rename = serverFile.renameTo(new File(context.getFilesDir(), "dgchat_server_res_240.zip"));
                        LogUtil.e("GameResUpdate", "download success " + vcode + ", rename " + rename);
                        PrefHelper.saveResCode(vcode);
                        // Tells ChatResFileUtil to reload now that the pack and its code are both
                        // in place.
                        ChatResFileUtil.getInstance().update(true);
                    }

                    @Override
                    public void onDownloadError(int error) {
                    }
                });
            }
        }
    }

    /**
     * Returns early for a null or empty URL. It also skips the download when the URL equals the
     * saved one and the extracted "dgchat_server_emoji" directory still exists. The same URL with
     * the directory missing, or any new URL, starts a fresh download.
     */
    public static void checkEmojiResource(final Context context, final String emojiDownloadUrl) {
        if(TextUtils.isEmpty(emojiDownloadUrl)) return;
        if(TextUtils.equals(emojiDownloadUrl, PrefHelper.getEmojiDownloadUrl())){
            File file = new File(context.getFilesDir(), "dgchat_server_emoji");
            if(file.exists() && file.isDirectory()){
                return;
            }
        }
        final DownloadFile file = new DownloadFile();
        file.downloadUrl = emojiDownloadUrl;
        // Only a URL is passed in, so no expected size is known and zero is given to the
        // downloader.
        file.fileSize = 0;
        File tempFile = new File(context.getFilesDir(), "dgchat_emoji.zip.temp");
        // A stale temp file is deleted first so the new download does not land on top of old
        // bytes.
        tempFile.delete();
        file.savePath = tempFile.getAbsolutePath();

        FileDownloader.getInstance().startDownload(file, new IDownloadListener() {

            @Override
            public void onProgressUpdate(long downloadedSize, long fileSize) {
            }

            // On success the zip is renamed next to the directory checked above. The URL is then
            // saved as the marker for the next check, and ChatResFileUtil.updateEmoji(true)
            // processes the new zip. Errors are only logged, so the saved URL stays unchanged.
            @Override
            public void onDonwloadSuccess(String savePath) {
                File serverFile = new File(savePath);
                boolean rename = serverFile.renameTo(new File(context.getFilesDir(), "dgchat_server_emoji.zip"));
                LogUtil.e("emoji", "download success " + emojiDownloadUrl + ", rename " + rename);
                PrefHelper.saveEmojiDownloadUrl(emojiDownloadUrl);
                ChatResFileUtil.getInstance().updateEmoji(true);
            }

            @Override
            public void onDownloadError(int error) {
                LogUtil.e("emoji","download error " + emojiDownloadUrl);
            }
        });
    }

    /**
     * Passes a non-empty list of string configs to ChatResFileUtil. A null or empty list changes
     * nothing.
     */
    public static void checkStringResource(final Context context, final List<StringConfig> list) {
        if(list == null || list.isEmpty()) return;

        ChatResFileUtil.getInstance().updateServerStringResource(list);
    }

    /**
     * Fetches messages that arrived while offline, sending the sg message ids known to
     * GroupHelper. Unlike most requests here it has no game-activity check. When checkHostOnError
     * is true, a network error runs a host check and retries once with the flag false. A second
     * failure therefore ends the chain.
     */
    public static void getOfflineMsg(final boolean checkHostOnError) {
        ApiEntity users = UriHelper.getOfflineMsg(GroupHelper.getSgMsgIds());

        Type type = new TypeToken<BaseTO<OfflineMsgTO>>() {}.getType();
        GsonRequest<BaseTO<OfflineMsgTO>> request = new GsonRequest<>(1, users.url, users.params, type,
                new Listener<BaseTO<OfflineMsgTO>>() {

                    @Override
                    public void onResponse(BaseTO<OfflineMsgTO> response) {
                        // A null response, null data, or a null or empty group list produces no
                        // packet at all.
                        if(response == null || response.getData() == null
                                || response.getData().getChatGroups() == null
                                || response.getData().getChatGroups().size() == 0) return;

                        // Rewraps the HTTP reply as a ChatPacket so it can go through the message
                        // dispatcher held by ClientOperator. The status code and both messages are
                        // copied from the response, the head method is set to "server.offlineMsg",
                        // and the groups go into the body under "chatGroups".
                        ChatPacket chatPacket = new ChatPacket();
                        ChatStatus status = new ChatStatus();
                        status.setCode(response.getCode());
                        status.setLocalMsg(response.getLocalMsg());
                        status.setMsg(response.getMsg());
                        chatPacket.setStatus(status);

                        ChatHead chatHead = new ChatHead();
                        chatHead.setMethod("server.offlineMsg");
                        chatPacket.setHead(chatHead);

                        Map<String, Object> body = new HashMap<String, Object>();
                        body.put("chatGroups", response.getData() != null ? response.getData().getChatGroups() : null);
                        chatPacket.setBody(body);

                        // If no dispatcher is set at this moment, the fetched groups are dropped.
                        if(ClientOperator.get().getMessageDispatcher() != null) {
                            ClientOperator.get().getMessageDispatcher().dispatchMessage(chatPacket);
                        }
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(checkHostOnError) {
                            UriHelper.checkHost(ChatSdkHelper.get().getApplication(), new CheckResultListener() {

                                @Override
                                public void onResult(CheckResult result) {
                                    // The retry runs whatever the host check reports, and it
                                    // passes false so it cannot start another check.
                                    getOfflineMsg(false);
                                }
                            });
                        }
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Loads one page of history for groupId around msgId and reports it to the callback. A null
     * response calls nothing. A null callback or missing data gives onFailure with the server's
     * code, when a callback exists. No messages gives onSuccess with null. Otherwise the messages
     * are processed, cached in memory, written to the database and then passed on. A network error
     * is reported as code 408 with the timeout text.
     */
    public static void getHistoryChatMsg(final int groupId, final long msgId, final boolean isFirst, final FetchHistoryMsgCallback callback) {
        if (isFinish()) return;

        ApiEntity users = UriHelper.getHistoryChatMsg(groupId, msgId);

        Type type = new TypeToken<BaseTO<ChatMsgListTO>>() {}.getType();
        GsonRequest<BaseTO<ChatMsgListTO>> request = new GsonRequest<>(1, users.url, users.params, type,
                new Listener<BaseTO<ChatMsgListTO>>() {

                    @Override
                    public void onResponse(BaseTO<ChatMsgListTO> response) {
                        if (response == null) return;
                        if (callback == null || response.getData() == null) {
                            if(callback != null) {
                                callback.onFailure(groupId, response.getCode(), response.getMsg());
                            }
                            return;
                        }
                        if (response.getData().getChatMsgs() == null) {
                            callback.onSuccess(groupId, null);
                            return;
                        }

                        List<ChatMsg> msgs = response.getData().getChatMsgs();
                        if(msgs == null || msgs.isEmpty()) {
                            callback.onSuccess(groupId, null);
                            return;
                        }

                        // dealMsgFromBlackPlayer runs before any caching, so whatever it leaves in
                        // msgs is what reaches memory, the database and the callback.
                        MsgManagerHelper.dealMsgFromBlackPlayer(msgs);

                        // The list is checked again after dealMsgFromBlackPlayer, so a list it
                        // emptied still ends as onSuccess with null.
                        if(msgs.isEmpty()){
                            callback.onSuccess(groupId, null);
                            return;
                        }

                        MsgManagerHelper.dealMsg(msgs, false);
                        // With isFirst true the page is appended with addMsg. Later pages, which
                        // loadMsg requests from the first shown message id, are inserted at the
                        // front with addMsgInFirst.
                        if (isFirst) {
                            MsgManagerHelper.addMsg(groupId, msgs, false);
                        } else {
                            MsgManagerHelper.addMsgInFirst(groupId, msgs, false);
                        }
                        // Saved to the database only after memory is updated, and the callback
                        // comes last. A caller that reads MsgManagerHelper in onSuccess therefore
                        // already sees the page.
                        MsgHelper.saveMsg(msgs);
                        callback.onSuccess(groupId, msgs);
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onFailure(groupId, 408, ClientOperator.getTimeOutString());
                        }
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    public static void cancelLoadMsg() {
    }

    /**
     * Tells the server the session ends. It is skipped when there is no token or no activity. Both
     * the reply and any error are ignored.
     */
    public static void logout() {
        if(TextUtils.isEmpty(ChatSdkHelper.get().getToken())) return;
        if(isFinish()) return;
        ApiEntity logout = UriHelper.getLogout();

        Type type = new TypeToken<BaseTO<InitTO>>() {}.getType();
        GsonRequest<BaseTO<InitTO>> request = new GsonRequest<>(1, logout.url, logout.params, type,
                new Listener<BaseTO<InitTO>>() {

                    @Override
                    public void onResponse(BaseTO<InitTO> response) {
                    }
                }, new ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Returns true when the game activity is gone. The request methods use it to avoid queuing
     * work that RequestManager would need an activity for.
     */
    private static boolean isFinish() {
        return ChatSdkHelper.getGameActivity() == null;
    }

    /**
     * Adds the entity to its group's in-memory list before sending, so it is shown at once. The
     * send result then updates that same object. Local state is always changed before the caller's
     * callback runs.
     */
    public static void sendText(final ChatEntity chatMsg, ChatPacket chatPacket, final SendChatMsgCallback callback) {
        MsgManagerHelper.addMsg(chatMsg.getGroupId(), chatMsg, false);
        ClientOperator.get().sendChatMsg(chatPacket, chatMsg, true, new SendChatMsgCallback() {

            @Override
            public void onSuccess(String sgMsgId, String msgId, String txtContent, int status) {
                // A status of 2 from the server is copied to the entity together with message type
                // 1. Any other status leaves both fields as they were.
                if (status == 2) {
                    chatMsg.setStatus(status);
                    chatMsg.setMsgType(1);
                }
                chatMsg.setSendState(ChatEntity.SEND_STATE_SUCCESS);
                // msgId must parse as a long. Otherwise parseLong throws NumberFormatException,
                // and changeMsg and the caller's callback below do not run.
                chatMsg.setMsgId(Long.parseLong(msgId));
                // Stores the text returned by the server in the content object as the filter text,
                // next to the original.
                chatMsg.getContentObj().setFilterText(txtContent);
                MsgManagerHelper.changeMsg(chatMsg.getGroupId(), chatMsg);
                callback.onSuccess(sgMsgId, msgId, txtContent, status);
            }

            @Override
            public void onFailure(String sgMsgId, int code, String msg) {
                // On failure the steps run in this order: request-frequency tips, mark the entity
                // failed and refresh it in the list, notify the caller, and finally drop the group
                // locally when the code is 412.
                ChatUtil.showRequestFrequentTips(code, msg);
                chatMsg.setSendState(ChatEntity.SEND_STATE_FAILED);
                MsgManagerHelper.changeMsg(chatMsg.getGroupId(), chatMsg);
                callback.onFailure(sgMsgId, code, msg);
                onCodeNotGroupMember(code, chatMsg.getGroupId());
            }
        });
    }

    /**
     * Sends like sendText, with two differences: the entity is not added to the in-memory list
     * first, and sendChatMsg gets false as its third argument. On success only the entity object
     * is updated. A failure still calls changeMsg for the group.
     */
    public static void sendTextInBackground(final ChatEntity chatMsg, ChatPacket chatPacket, final SendChatMsgCallback callback) {
        ClientOperator.get().sendChatMsg(chatPacket, chatMsg, false, new SendChatMsgCallback() {

            @Override
            public void onSuccess(String sgMsgId, String msgId, String txtContent, int status) {
                if (status == 2) {
                    chatMsg.setStatus(status);
                    chatMsg.setMsgType(1);
                }
                chatMsg.setSendState(ChatEntity.SEND_STATE_SUCCESS);
                chatMsg.setMsgId(Long.parseLong(msgId));
                chatMsg.getContentObj().setFilterText(txtContent);
                callback.onSuccess(sgMsgId, msgId, txtContent, status);
            }

            @Override
            public void onFailure(String sgMsgId, int code, String msg) {
                ChatUtil.showRequestFrequentTips(code, msg);
                chatMsg.setSendState(ChatEntity.SEND_STATE_FAILED);
                MsgManagerHelper.changeMsg(chatMsg.getGroupId(), chatMsg);
                callback.onFailure(sgMsgId, code, msg);
                onCodeNotGroupMember(code, chatMsg.getGroupId());
            }
        });
    }

    /**
     * Code 412 removes the group locally through MainChatViewHelper.quitGuild and returns true.
     * Every other code returns false and does nothing.
     */
    private static boolean onCodeNotGroupMember(int code, int groupId){
        if(code == 412){
            MainChatViewHelper.quitGuild(groupId);
            return true;
        }
        return false;
    }

    /**
     * Follows sendText step for step, except that the reply's text is not copied into the content
     * object.
     */
    public static void sendEmoji(final ChatEntity chatMsg, ChatPacket chatPacket, final SendChatMsgCallback callback) {
        MsgManagerHelper.addMsg(chatMsg.getGroupId(), chatMsg, false);
        ClientOperator.get().sendChatMsg(chatPacket, chatMsg, true, new SendChatMsgCallback() {

            @Override
            public void onSuccess(String sgMsgId, String msgId, String txtContent, int status) {
                if (status == 2) {
                    chatMsg.setStatus(status);
                    chatMsg.setMsgType(1);
                }
                chatMsg.setSendState(ChatEntity.SEND_STATE_SUCCESS);
                chatMsg.setMsgId(Long.parseLong(msgId));
                MsgManagerHelper.changeMsg(chatMsg.getGroupId(), chatMsg);
                callback.onSuccess(sgMsgId, msgId, txtContent, status);
            }

            @Override
            public void onFailure(String sgMsgId, int code, String msg) {
                ChatUtil.showRequestFrequentTips(code, msg);
                chatMsg.setSendState(ChatEntity.SEND_STATE_FAILED);
                MsgManagerHelper.changeMsg(chatMsg.getGroupId(), chatMsg);
                callback.onFailure(sgMsgId, code, msg);
                onCodeNotGroupMember(code, chatMsg.getGroupId());
            }
        });
    }

    /**
     * Shows a picture message at once by saving it to the database and adding it to memory, then
     * uploads it. Paths not ending in ".gif" are first compressed on a background task with the
     * arguments 80 and 10 * 1024 * 1024 = 10,485,760, and the upload is started back on the UI
     * thread. GIF paths are uploaded unchanged. The content's download URL must be non-null, since
     * endsWith is called on it.
     */
    public static void uploadPic(final ChatEntity chatEntity, final ChatGroup currGroup,
                                 final UploadProgressListener progressListener,
                                 final Listener<BaseTO<FileUploadTO>> successListener,
                                 final ErrorListener errorListener) {
        if (isFinish()) return;
        final ChatMsg chatMsg = ChatEntity.toChatMsg(chatEntity);
        // The local save and memory add happen before any network work. A later failure therefore
        // updates an existing item instead of creating one.
        MsgHelper.saveLocalMsg(chatMsg);
        MsgManagerHelper.addMsg(chatEntity.getGroupId(), chatEntity, false);

        final String uploadUrl = chatEntity.getContentObj().getDownUrl();
        if(!uploadUrl.endsWith(".gif")){
            ChatUtil.execute(new Runnable(){
                @Override
                public void run() {
                    Activity activity = null;
                    // If the activity is gone or compression returns null, nothing else happens.
                    // No upload is sent, and the entity keeps the state it was added with.
                    if((activity = ChatSdkHelper.getGameActivity()) == null) return;
                    final String compressPath = BitmapCompressUtil.compressByQuality(activity, uploadUrl, 80, 10 * 1024 * 1024);
                    if(compressPath == null) return;
                    ChatUtil.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            uploadPic(chatEntity, chatMsg, currGroup, compressPath, progressListener, successListener, errorListener);
                        }
                    });
                }
            });
        } else {
            uploadPic(chatEntity, chatMsg, currGroup, uploadUrl, progressListener, successListener, errorListener);
        }
    }

    /**
     * Builds and queues the multipart upload. It passes 5 as the first argument to
     * UriHelper.uploadFile, where uploadVoice passes 2, along with the message key, group id and
     * duration. The sender name is the group nickname, or the plain nickname when that is empty.
     * Image width and height and the receiver from currGroup complete the call. path is either the
     * compressed file or the original GIF path.
     */
    private static void uploadPic(final ChatEntity chatEntity, final ChatMsg chatMsg, final ChatGroup currGroup, final String path,
                                  final UploadProgressListener progressListener,
                                  final Listener<BaseTO<FileUploadTO>> successListener,
                                  final ErrorListener errorListener) {
        ChatMsgContent msgContent = chatEntity.getContentObj();
        ApiEntity entity = UriHelper.uploadFile(5, chatEntity.getMsgKey(), chatEntity.getGroupId(),
                chatEntity.getContentObj().getTimeSeconds(),
                TextUtils.isEmpty(chatEntity.getSendGroupNickName()) ? chatEntity.getSendNickName() : chatEntity.getSendGroupNickName(),
                msgContent.getWidth(), msgContent.getHeight(), currGroup.getReceiveUserId());

        Type type = new TypeToken<BaseTO<FileUploadTO>>() {}.getType();
        MultipartRequest<BaseTO<FileUploadTO>> requestUpload = new MultipartRequest<>(entity.url, type, entity.params, null,
                new UploadProgressListener() {

                    // Each progress tick stores progress as a whole percent: 0.42 becomes 42, and
                    // the int cast turns 0.999 into 99. It then marks the entity as sending with
                    // status 7 and forwards the raw float to the caller's listener on the UI
                    // thread. Ticks are dropped once the activity is gone.
                    @Override
                    public void uploadProgressChanged(final float progress) {

                        if (ChatSdkHelper.getGameActivity() == null) return;

                        chatEntity.setProgress((int) (progress * 100));
                        chatEntity.setSendState(ChatEntity.SEND_STATE_SENDING);
                        chatEntity.setStatus(7);
                        if (chatEntity.getStatus() != 7) {
                            MsgManagerHelper.changeMsg(chatEntity.getGroupId(), chatEntity);
                        }
                        ChatUtil.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                progressListener.uploadProgressChanged(progress);
                            }
                        });
                    }
                }, new Listener<BaseTO<FileUploadTO>>() {

                    @Override
                    public void onResponse(BaseTO<FileUploadTO> response) {
                        // The compressed copy is removed before the outcome is checked, so failed
                        // and successful replies both clean it up.
                        ChatUtil.deleteCompressFile(chatEntity.getContentObj().getDownUrl());

                        // A reply without data marks the entity failed but is still handed to
                        // successListener, so that listener must accept a null or data-less
                        // response. When a response exists, CODE_NOT_USE_CONNECT restarts the
                        // client's connect task. Any other code shows the server's local message
                        // as a toast.
                        if (response == null || response.getData() == null) {
                            chatEntity.setSendState(ChatEntity.SEND_STATE_FAILED);
                            successListener.onResponse(response);
                            if (response != null) {
                                ChatUtil.showRequestFrequentTips(response.getCode(), response.getLocalMsg());
                                if(response.getCode() == ChatConstants.CODE_NOT_USE_CONNECT){
                                    if(ClientOperator.getClient() != null){
                                        ClientOperator.getClient().startConnectTask();
                                    }
                                } else {
                                    ToastUtil.showChatToast(response.getLocalMsg());
                                }
                            }
                            return;
                        }

                        // Runs on each reply that carries data, before the success steps below.
                        onCodeNotGroupMember(response.getCode(), chatEntity.getGroupId());

                        //上传成功删除源文件
                        ChatUtil.deleteFile(chatEntity.getContentObj().getDownUrl());

                        FileUploadTO data = response.getData();

                        // The entity gets status 0, success state and the server's message id, and
                        // is refreshed in memory. The stored ChatMsg then takes the server's id,
                        // content and send time, overwriting the local copy saved at the start.
                        chatEntity.setStatus(0);
                        chatEntity.setSendState(ChatEntity.SEND_STATE_SUCCESS);
                        chatEntity.setMsgId(data.getMsgId());
                        MsgManagerHelper.changeMsg(chatMsg.getGroupId(), chatEntity);

                        chatMsg.setMsgId(data.getMsgId());
                        chatMsg.setContent(data.getContent());
                        chatMsg.setSendTime(data.getSendTime());
                        MsgHelper.saveLocalMsg(chatMsg);
                        // The new server id is saved as this group's read message id.
                        PrefHelper.saveReadMsgId(chatMsg.getGroupId(), chatMsg.getMsgId());

                        // The caller is notified before pushNewMsg, so any listener work runs
                        // while the message holds its final id and content.
                        successListener.onResponse(response);
                        MsgManagerHelper.pushNewMsg(chatMsg);
                    }
                }, new ErrorListener() {

                    // A network failure marks the entity failed with status 1, refreshes it,
                    // deletes the compressed copy and only then calls the caller's error listener.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        chatEntity.setSendState(ChatEntity.SEND_STATE_FAILED);
                        chatEntity.setStatus(1);
                        MsgManagerHelper.changeMsg(chatMsg.getGroupId(), chatEntity);
                        ChatUtil.deleteCompressFile(chatEntity.getContentObj().getDownUrl());
                        errorListener.onErrorResponse(error);
                    }
                });

        // The file goes under the form field "file". The request is queued only after the file is
        // attached.
        requestUpload.addFile("file", new File(path));
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), requestUpload);
    }

    /**
     * Uploads a voice message with the same save-then-upload flow as pictures, but with no
     * compression, no progress listener and zero width and height. The file is read straight from
     * the content's download URL. On success the entity gets status 1, where pictures get 0, and
     * no local files are deleted.
     */
    public static void uploadVoice(final ChatEntity chatEntity, final ChatGroup currGroup,
                                   final Listener<BaseTO<FileUploadTO>> successListener,
                                   final ErrorListener errorListener) {
        if (isFinish()) return;
        final ChatMsg chatMsg = ChatEntity.toChatMsg(chatEntity);
        MsgHelper.saveLocalMsg(chatMsg);

        MsgManagerHelper.addMsg(chatEntity.getGroupId(), chatEntity, false);
        ApiEntity entity = UriHelper.uploadFile(2, chatEntity.getMsgKey(), chatEntity.getGroupId(),
                chatEntity.getContentObj().getTimeSeconds(),
                TextUtils.isEmpty(chatEntity.getSendGroupNickName()) ? chatEntity.getSendNickName() : chatEntity.getSendGroupNickName(),
                0, 0, currGroup.getReceiveUserId());

        Type type = new TypeToken<BaseTO<FileUploadTO>>() {}.getType();
        MultipartRequest<BaseTO<FileUploadTO>> requestUpload = new MultipartRequest<>(entity.url, type, entity.params, null,
                null, new Listener<BaseTO<FileUploadTO>>() {

                    @Override
                    public void onResponse(BaseTO<FileUploadTO> response) {
                        // Handles a data-less reply the same way uploadPic does: it marks the
                        // entity failed, still calls successListener, and then reconnects or
                        // toasts depending on the code.
                        if (response == null || response.getData() == null) {
                            chatEntity.setSendState(ChatEntity.SEND_STATE_FAILED);
                            successListener.onResponse(response);
                            if (response != null) {
                                ChatUtil.showRequestFrequentTips(response.getCode(), response.getLocalMsg());
                                if(response.getCode() == ChatConstants.CODE_NOT_USE_CONNECT){
                                    if(ClientOperator.getClient() != null){
                                        ClientOperator.getClient().startConnectTask();
                                    }
                                } else {
                                    ToastUtil.showChatToast(response.getLocalMsg());
                                }
                            }
                            return;
                        }

                        onCodeNotGroupMember(response.getCode(), chatEntity.getGroupId());

                        FileUploadTO data = response.getData();

                        chatEntity.setStatus(1);
                        chatEntity.setSendState(ChatEntity.SEND_STATE_SUCCESS);
                        chatEntity.setMsgId(data.getMsgId());
                        MsgManagerHelper.changeMsg(chatEntity.getGroupId(), chatEntity);

                        // The stored ChatMsg takes the server's id, send time and content before
                        // being saved again and marked as read, and pushNewMsg runs after the
                        // caller's listener.
                        chatMsg.setMsgId(data.getMsgId());
                        chatMsg.setSendTime(data.getSendTime());
                        chatMsg.setContent(data.getContent());
                        MsgHelper.saveLocalMsg(chatMsg);
                        PrefHelper.saveReadMsgId(chatMsg.getGroupId(), chatMsg.getMsgId());

                        successListener.onResponse(response);
                        MsgManagerHelper.pushNewMsg(chatMsg);
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        chatEntity.setSendState(ChatEntity.SEND_STATE_FAILED);
                        chatEntity.setStatus(1);
                        MsgManagerHelper.changeMsg(chatEntity.getGroupId(), chatEntity);
                        errorListener.onErrorResponse(error);
                    }
                });
        // The voice file path is the content's download URL, which must point to an existing local
        // file for the upload to carry data.
        requestUpload.addFile("file", new File(chatEntity.getContentObj().getDownUrl()));
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), requestUpload);
    }

    /**
     * Handles share messages exactly as sendEmoji does: the message is shown first and then
     * updated with the server id, or marked failed with the 412 check at the end.
     */
    public static void sendShareMsg(final ChatEntity chatMsg, ChatPacket chatPacket, final SendChatMsgCallback callback) {
        MsgManagerHelper.addMsg(chatMsg.getGroupId(), chatMsg, false);
        ClientOperator.get().sendChatMsg(chatPacket, chatMsg, true, new SendChatMsgCallback() {

            @Override
            public void onSuccess(String sgMsgId, String msgId, String txtContent, int status) {
                if (status == 2) {
                    chatMsg.setStatus(status);
                    chatMsg.setMsgType(1);
                }
                chatMsg.setSendState(ChatEntity.SEND_STATE_SUCCESS);
                chatMsg.setMsgId(Long.parseLong(msgId));
                MsgManagerHelper.changeMsg(chatMsg.getGroupId(), chatMsg);
                callback.onSuccess(sgMsgId, msgId, txtContent, status);
            }

            @Override
            public void onFailure(String sgMsgId, int code, String msg) {
                ChatUtil.showRequestFrequentTips(code, msg);
                chatMsg.setSendState(ChatEntity.SEND_STATE_FAILED);
                MsgManagerHelper.changeMsg(chatMsg.getGroupId(), chatMsg);
                callback.onFailure(sgMsgId, code, msg);
                onCodeNotGroupMember(code, chatMsg.getGroupId());
            }
        });
    }

    /**
     * Loads a page of messages for the chat view. msgId comes from the first message of the list
     * already shown. Only when it equals Long.MAX_VALUE and the list is empty does it try the
     * memory cache and then the database. The first that has messages answers the callback, and
     * the network is skipped. In every other case the network is asked on the UI thread, with
     * isFirst true only for an empty list.
     */
    public static void loadMsg(final int groupId, final List<ChatEntity> list, final FetchChatMsgCallback callback) {
        final long msgId = MsgManagerHelper.getFirstMsgId(list);
        DbHelper.execute(new DBRunnable(){

            public void realRun() {
                final boolean isFirst = list.size() == 0;
                // For example, an empty list with msgId Long.MAX_VALUE and an empty cache but 20
                // rows in the database returns from loadDbMsg. A list that already holds messages
                // always goes to the network.
                if(msgId == Long.MAX_VALUE && isFirst) {
                    if(loadCacheMsg(groupId, callback)) return;
                    if(loadDbMsg(groupId, callback)) return;
                }
                ChatUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loadNetMsg(groupId, msgId, isFirst, callback);
                    }
                });
            }
        });
    }

    /**
     * Returns true when the in-memory list for the group has entries. It converts them to
     * entities, applies any stored translations, and posts them to the callback on the UI thread.
     * getMsgList must not return null, since size() is called on it directly.
     */
    private static boolean loadCacheMsg(final int groupId, final FetchChatMsgCallback callback) {
        final List<ChatMsg> cacheList = MsgManagerHelper.getMsgList(groupId);
        if (cacheList.size() > 0) {
            final List<ChatEntity> list = MsgManagerHelper.chatMsg2Entity(cacheList);
            applyLocalTranslateState(list);
            ChatUtil.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(list);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Works like loadCacheMsg but reads from the database and is null-safe. After posting the
     * result it runs MsgHelper.checkMsgSize with the loaded list on the current thread.
     */
    private static boolean loadDbMsg(final int groupId, final FetchChatMsgCallback callback){
        final List<ChatMsg> msgs = MsgHelper.loadMsg(groupId);
        if (msgs != null && msgs.size() > 0) {
            final List<ChatEntity> list = MsgManagerHelper.chatMsg2Entity(msgs);
            applyLocalTranslateState(list);
            ChatUtil.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(list);
                    }
                }
            });
            MsgHelper.checkMsgSize(groupId, msgs);
            return true;
        }
        return false;
    }

    /**
     * Marks entities that already have a stored translation, using a single batch lookup by
     * message id. Entities with non-empty text get translateState 2 and that text, and the rest
     * stay unchanged. The returned map must be non-null.
     */
    private static void applyLocalTranslateState(List<ChatEntity> list){
        if(list == null || list.isEmpty()) return;

        List<Long> msgIds = new ArrayList<Long>(list.size());
        for(ChatEntity entity: list){
            msgIds.add(entity.getMsgId());
        }
        Map<Long, String> map = TranslateHelper.getLocalTranslateTextBatch(msgIds);
        for(ChatEntity entity: list){
            String translateText = map.get(entity.getMsgId());
            if(!TextUtils.isEmpty(translateText)){
                entity.setTranslateState(2);
                entity.setTranslateText(translateText);
            }
        }
    }

    /**
     * Turns a network page into entities. When a group is open and any entity belongs to a
     * different group, the method returns without calling the callback, so that page is never
     * delivered. A failure is passed on as onSuccess(null), the same value an empty page produces.
     */
    private static void loadNetMsg(final int groupId, final long msgId, final boolean isFirst, final FetchChatMsgCallback callback){
        getHistoryChatMsg(groupId, msgId, isFirst, new FetchHistoryMsgCallback() {

            @Override
            public void onSuccess(int id, List<ChatMsg> msgs) {
                List<ChatEntity> list = MsgManagerHelper.chatMsg2Entity(msgs);
                ChatGroup currGroup = MainChatViewHelper.getCurrGroup();
                if(currGroup != null){
                    for(ChatEntity entity: list){
                        if(entity.getGroupId() != currGroup.getGroupId()){
                            return;
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int id, int code, String msg) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Fetches the member list of groupId. The caller's listeners receive the parsed BaseTO
     * directly, with no local caching.
     */
    public static void getGroupUser(int groupId, Listener<BaseTO<ChatUser.ChatUserResult>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity users = UriHelper.getGroupUser(groupId);

        Type type = new TypeToken<BaseTO<ChatUser.ChatUserResult>>() {}.getType();
        GsonRequest<BaseTO<ChatUser.ChatUserResult>> request = new GsonRequest<>(1, users.url, users.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Sends the current map from TalkSettingHelper. Only problems are shown to the user: a
     * non-success reply toasts the server's local message, and a network error toasts the
     * connect-failed string.
     */
    public static void saveChatSetting() {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.saveChatSetting(TalkSettingHelper.get().getTalkSetMap());

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<>(1, entity.url, entity.params, type,
                new Listener<BaseTO<?>>() {

                    @Override
                    public void onResponse(BaseTO<?> response) {
                        if(!response.isSusucess()){
                            ToastUtil.showChatToast(response.getLocalMsg());
                        }
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showChatToast(ChatResource.string.dgchat_connect_failed());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Asks the configured friend provider for all friends. On success the recent list is stored as
     * local new friends before the caller receives all three lists. Failures pass through
     * unchanged.
     */
    public static void getFriendInfoData(final FetchAllPlayerCallback callback) {
        ChatSdkHelper.get().getFriendProvider().getAllFriendList(new FetchAllPlayerCallback() {

            @Override
            public void onSuccess(List<PlayerTO> sortedList, List<PlayerTO> recentList, List<PlayerTO> blockList) {
                DefaultFriendProvider.saveLocalNewFriend(recentList);
                callback.onSuccess(sortedList, recentList, blockList);
            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Fetches pending friend applications. The parsed reply goes straight to the caller.
     */
    public static void getFriendApplyList(Listener<BaseTO<ApplyListResult>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity users = UriHelper.getFriendApplyList();

        Type type = new TypeToken<BaseTO<ApplyListResult>>() {}.getType();
        GsonRequest<BaseTO<ApplyListResult>> request = new GsonRequest<>(1, users.url, users.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Fetches friends and block entries in one request. The result type is
     * FriendAndBlockListResult.
     */
    public static void getFriendAndBlockList(Listener<BaseTO<FriendAndBlockListResult>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity users = UriHelper.getFriendAndBlockList();

        Type type = new TypeToken<BaseTO<FriendAndBlockListResult>>() {}.getType();
        GsonRequest<BaseTO<FriendAndBlockListResult>> request = new GsonRequest<>(1, users.url, users.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Fetches the status of one user into a StatusResult.
     */
    public static void getFriendStatus(String userId, Listener<BaseTO<StatusResult>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity users = UriHelper.getFriendStatus(userId);

        Type type = new TypeToken<BaseTO<StatusResult>>() {}.getType();
        GsonRequest<BaseTO<StatusResult>> request = new GsonRequest<>(1, users.url, users.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Looks up a user by role id.
     */
    public static void getUserByRoleId(String roleId, Listener<BaseTO<UserResult>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity users = UriHelper.getUserByRoleId(roleId);

        Type type = new TypeToken<BaseTO<UserResult>>() {}.getType();
        GsonRequest<BaseTO<UserResult>> request = new GsonRequest<>(1, users.url, users.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Looks up a user by user id. The int parameter named type goes to UriHelper, which is why the
     * Gson type here is named type1.
     */
    public static void getUserByUserId(String userId, int type, Listener<BaseTO<UserResult>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity users = UriHelper.getUserByUserId(userId, type);

        Type type1 = new TypeToken<BaseTO<UserResult>>() {}.getType();
        GsonRequest<BaseTO<UserResult>> request = new GsonRequest<>(1, users.url, users.params, type1,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Sends a friend request. The reply body is untyped, so the caller should read only the code
     * and messages.
     */
    public static void applyFriend(String userId, Listener<BaseTO<?>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.applyFriend(userId);

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<>(1, entity.url, entity.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Accepts a friend application. The reply carries a ReceiveResult.
     */
    public static void receiveFriend(String userId, Listener<BaseTO<ReceiveResult>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.receiveFriend(userId);

        Type type = new TypeToken<BaseTO<ReceiveResult>>() {}.getType();
        GsonRequest<BaseTO<ReceiveResult>> request = new GsonRequest<>(1, entity.url, entity.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Rejects a friend application with an untyped reply.
     */
    public static void rejectFriend(String userId, Listener<BaseTO<?>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.rejectFriend(userId);

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<>(1, entity.url, entity.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Removes a friend with an untyped reply.
     */
    public static void deleteFriend(String userId, Listener<BaseTO<?>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.deleteFriend(userId);

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<>(1, entity.url, entity.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Sets or clears a block on userId according to isBlock.
     */
    public static void updateBlockInfo(String userId, boolean isBlock, Listener<BaseTO<?>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.updateBlockInfo(userId, isBlock);

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<>(1, entity.url, entity.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Fetches the block status of userId, using the same StatusResult type as getFriendStatus.
     */
    public static void getBlockStatus(String userId, Listener<BaseTO<StatusResult>> listener, ErrorListener errorListener) {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.getBlockStatus(userId);

        Type type = new TypeToken<BaseTO<StatusResult>>() {}.getType();
        GsonRequest<BaseTO<StatusResult>> request = new GsonRequest<>(1, entity.url, entity.params, type,
                listener, errorListener);
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Joins a guild. A successful reply with data hands its chat group to
     * MainChatViewHelper.dealGroup on a ChatUtil background task. Failure replies and network
     * errors are ignored.
     */
    public static void joinGuild(String guildId, String joinPassword, String userName, String userAvatar) {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.joinGuild(guildId, joinPassword, userName, userAvatar);

        Type type = new TypeToken<BaseTO<JoinGuildResult>>() {}.getType();
        GsonRequest<BaseTO<JoinGuildResult>> request = new GsonRequest<BaseTO<JoinGuildResult>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<JoinGuildResult>>() {

                    @Override
                    public void onResponse(final BaseTO<JoinGuildResult> response) {
                        if(!response.isSusucess() || response.getData() == null) return;
                        ChatUtil.execute(new Runnable(){

                            @Override
                            public void run() {
                                MainChatViewHelper.dealGroup(response.getData().getChatGroup());
                            }
                        });
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Leaves a guild. On success MainChatViewHelper.quitGuild runs with the group id from the
     * server's reply, not the guildId passed in.
     */
    public static void quitGuild(String guildId) {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.leaveGuild(guildId);

        Type type = new TypeToken<BaseTO<LeaveGuildResult>>() {}.getType();
        GsonRequest<BaseTO<LeaveGuildResult>> request = new GsonRequest<BaseTO<LeaveGuildResult>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<LeaveGuildResult>>() {

                    @Override
                    public void onResponse(final BaseTO<LeaveGuildResult> response) {
                        if(!response.isSusucess() || response.getData() == null) return;
                        ChatUtil.execute(new Runnable(){

                            @Override
                            public void run() {
                                MainChatViewHelper.quitGuild(response.getData().getGroupId());
                            }
                        });
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Finds the group whose sys group type label is 3 on a background task and returns if there is
     * none. An empty name keeps the current group name. The update is sent from the UI thread. On
     * success, avatar and frame change locally only when non-empty, and then GroupHelper and both
     * views are refreshed. Failures are ignored.
     */
    public static void changeGuildInfo(final String name, final String avatar, final String avatarFrame) {
        ChatUtil.execute(new Runnable(){

            @Override
            public void run() {
                final ChatGroup group = GroupHelper.getGroupBySysGroupTypeLabel(3);
                if(group == null) return;
                final String groupName = !TextUtils.isEmpty(name) ? name : group.getName();
                ChatUtil.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        DataHelper.updateGroupInfo(group.getGroupId(), groupName, avatar, avatarFrame, new ModifyGroupNameCallback() {

                            @Override
                            public void onSuccess(int groupId, String groupName) {
                                group.setName(groupName);
                                if(!TextUtils.isEmpty(avatar)) group.setAvatar(avatar);
                                if(!TextUtils.isEmpty(avatarFrame)) group.setAvatarFrame(avatarFrame);
                                GroupHelper.changeGroupInfo(group);
                                MainChatViewHelper.changeGroupInfo(group);
                                MainChatViewHelper.changeGroupTitle(group);
                            }

                            @Override
                            public void onFailure(int code, String msg, int groupId, String groupName) {
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Marks at-me mentions in groupId as read. The reply and any error are ignored.
     */
    public static void markAtMeRead(int groupId) {
        if (isFinish()) return;
        ApiEntity entity = UriHelper.markAtMeRead(groupId);

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<BaseTO<?>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<?>>() {

                    @Override
                    public void onResponse(final BaseTO<?> response) {
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Leaves a group. onFailure runs on the response thread, while onSuccess is posted through
     * ChatUtil.execute. A network error becomes code 500 with the Volley message, which may be
     * null. The callback must be non-null.
     */
    public static void leaveGroup(final int groupId, final QuitGroupCallback callback){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.leaveGroup(groupId);

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<BaseTO<?>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<?>>() {

                    @Override
                    public void onResponse(final BaseTO<?> response) {
                        if(!response.isSusucess()){
                            callback.onFailure(groupId, response.getCode(), response.getLocalMsg());
                            return;
                        }
                        ChatUtil.execute(new Runnable(){

                            @Override
                            public void run() {
                                callback.onSuccess(groupId);
                            }
                        });
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(groupId, 500, error.getMessage());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Removes users from a group. Ids are comma-joined and names sent as JSON: for example, ids
     * ["u1","u2"] become "u1,u2" and names ["A","B"] become ["A","B"] in JSON. Both lists are
     * echoed back to the callback so it can update the same members.
     */
    public static void kickFromGroup(final int groupId, final List<String> uidList, final List<String> nameList, final KickFromGroupCallback callback){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.kickFromGroup(groupId, TextUtils.join(",", uidList), GsonUtil.toJson(nameList));

        Type type = new TypeToken<BaseTO<KickFromGroupResult>>() {}.getType();
        GsonRequest<BaseTO<KickFromGroupResult>> request = new GsonRequest<BaseTO<KickFromGroupResult>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<KickFromGroupResult>>() {

                    @Override
                    public void onResponse(final BaseTO<KickFromGroupResult> response) {
                        if(!response.isSusucess() || response.getData() == null){
                            callback.onFailure(groupId, uidList, nameList, response.getCode(), response.getLocalMsg());
                            return;
                        }
                        callback.onSuccess(groupId, response.getData().getNoticeMsgId(), uidList, nameList, response.getData().getAvatar());
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(groupId, uidList, nameList, 500, error.getMessage());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Converts each PlayerTO with ChatUser.fromPlayer and sends the list as JSON. On success the
     * callback gets the notice message id, the exceed-limit uids and the group avatar along with
     * the original player list.
     */
    public static void inviteToGroup(final int groupId, final List<PlayerTO> playerList, final InviteToGroupCallback callback){
        if (isFinish()) return;

        List<ChatUser> chatUserList = new ArrayList<ChatUser>();
        for(PlayerTO playerTO: playerList){
            chatUserList.add(ChatUser.fromPlayer(playerTO));
        }
        ApiEntity entity = UriHelper.addToGroup(groupId, GsonUtil.toJson(chatUserList));

        Type type = new TypeToken<BaseTO<AddToGroupResult>>() {}.getType();
        GsonRequest<BaseTO<AddToGroupResult>> request = new GsonRequest<BaseTO<AddToGroupResult>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<AddToGroupResult>>() {

                    @Override
                    public void onResponse(final BaseTO<AddToGroupResult> response) {
                        if(!response.isSusucess() || response.getData() == null){
                            callback.onFailure(groupId, playerList, response.getCode(), response.getLocalMsg());
                            return;
                        }
                        callback.onSuccess(groupId, response.getData().getNoticeMsgId(), playerList, response.getData().getExceedLimitUids(), response.getData().getAvatar());
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(groupId, playerList, 500, error.getMessage());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    public static void updateUserInfo(Map<String, String> map){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.userInfoChange(map);

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<BaseTO<?>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<?>>() {

                    @Override
                    public void onResponse(final BaseTO<?> response) {
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Opens a one-to-one chat. When the server returns a non-empty other user id, it replaces the
     * player's uid before onSuccess, so the caller sees the corrected id on the same object.
     */
    public static void startChat(final PlayerTO playerTO, final CreateP2PGroupCallback callback){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.startC2CChat(playerTO);

        Type type = new TypeToken<BaseTO<StartChatResult>>() {}.getType();
        GsonRequest<BaseTO<StartChatResult>> request = new GsonRequest<BaseTO<StartChatResult>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<StartChatResult>>() {

                    @Override
                    public void onResponse(final BaseTO<StartChatResult> response) {
                        if(!response.isSusucess() || response.getData() == null){
                            callback.onFailure(playerTO, response.getCode(), response.getLocalMsg());
                            return;
                        }
                        String otherUserId = response.getData().getOtherUserId();
                        if(!TextUtils.isEmpty(otherUserId)) {
                            playerTO.setUid(otherUserId);
                        }
                        callback.onSuccess(playerTO, response.getData().getGroupId());
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(playerTO, 500, error.getMessage());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Creates a group from the raw PlayerTO list as JSON, without the ChatUser conversion that
     * inviteToGroup applies. On success the callback gets the id, notice id, name, exceed-limit
     * uids and avatar.
     */
    public static void createGroup(final List<PlayerTO> playerList, final CreateGroupCallback callback){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.addGroup(GsonUtil.toJson(playerList));

        Type type = new TypeToken<BaseTO<CreateGroupResult>>() {}.getType();
        GsonRequest<BaseTO<CreateGroupResult>> request = new GsonRequest<BaseTO<CreateGroupResult>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<CreateGroupResult>>() {

                    @Override
                    public void onResponse(final BaseTO<CreateGroupResult> response) {
                        CreateGroupResult result = response.getData();
                        if(!response.isSusucess() || result == null){
                            callback.onFailure(playerList, response.getCode(), response.getLocalMsg());
                            return;
                        }
                        callback.onSuccess(playerList, result.getGroupId(), result.getNoticeMsgId(), result.getGroupName(), result.getExceedLimitUids(), result.getAvatar());
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(playerList, 500, error.getMessage());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Fetches a group's details. The member list is attached to the returned ChatGroup before the
     * callback, so getChatGroup must be non-null in a successful reply.
     */
    public static void getGroupDetail(final int groupId, final FetchGroupDetailCallback callback){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.getGroupDetail(groupId);

        Type type = new TypeToken<BaseTO<GetGroupDetailResult>>() {}.getType();
        GsonRequest<BaseTO<GetGroupDetailResult>> request = new GsonRequest<BaseTO<GetGroupDetailResult>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<GetGroupDetailResult>>() {

                    @Override
                    public void onResponse(final BaseTO<GetGroupDetailResult> response) {
                        GetGroupDetailResult result = response.getData();
                        if(!response.isSusucess() || result == null){
                            callback.onFailure(groupId, response.getCode(), response.getLocalMsg());
                            return;
                        }
                        result.getChatGroup().setChatUsers(result.getChatUsers());
                        callback.onSuccess(result.getChatGroup());
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(groupId, 500, error.getMessage());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Updates a group's name, avatar and frame. Both outcomes echo the requested groupId and
     * groupName back to the callback. Network errors use code 500.
     */
    public static void updateGroupInfo(final int groupId, final String groupName, final String avatar, final String avatarFrame, final ModifyGroupNameCallback callback){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.updateGroup(groupId, groupName, avatar, avatarFrame);

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<BaseTO<?>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<?>>() {

                    @Override
                    public void onResponse(final BaseTO<?> response) {
                        if(!response.isSusucess()){
                            callback.onFailure(response.getCode(), response.getLocalMsg(), groupId, groupName);
                            return;
                        }
                        callback.onSuccess(groupId, groupName);
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(500, error.getMessage(), groupId, groupName);
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Asks the server to translate one message's text. On success only the result string from the
     * reply is passed on.
     */
    public static void translateText(final long msgId, final String textContent, final TranslateTextCallback callback){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.translateText(msgId, textContent);

        Type type = new TypeToken<BaseTO<TranslateTextResult>>() {}.getType();
        GsonRequest<BaseTO<TranslateTextResult>> request = new GsonRequest<BaseTO<TranslateTextResult>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<TranslateTextResult>>() {

                    @Override
                    public void onResponse(final BaseTO<TranslateTextResult> response) {
                        if(!response.isSusucess() || response.getData() == null){
                            callback.onFailure(response.getCode(), response.getLocalMsg());
                            return;
                        }
                        callback.onSuccess(response.getData().getResult());
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(500, error.getMessage());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Reports a message. On success the flag changes in memory first and then in the database, and
     * only then is onSuccess called.
     */
    public static void msgAccusation(final int groupId, final long msgId, final TipOffCallback callback){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.msgAccusation(msgId);

        Type type = new TypeToken<BaseTO<?>>() {}.getType();
        GsonRequest<BaseTO<?>> request = new GsonRequest<BaseTO<?>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<?>>() {

                    @Override
                    public void onResponse(final BaseTO<?> response) {
                        if(!response.isSusucess()){
                            callback.onFailure(response.getCode(), response.getLocalMsg());
                            return;
                        }
                        MsgManagerHelper.changeAccusation(groupId, msgId);
                        MsgHelper.changeAccusation(groupId, msgId);
                        callback.onSuccess();
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(500, error.getMessage());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }

    /**
     * Withdraws a message. On success the callback gets the notice message id from the server. The
     * local lists are not touched here, so the caller must update them.
     */
    public static void msgRollback(final int groupId, final long msgId, final RollbackMsgCallback callback){
        if (isFinish()) return;
        ApiEntity entity = UriHelper.msgRollback(groupId, msgId);

        Type type = new TypeToken<BaseTO<RollbackResult>>() {}.getType();
        GsonRequest<BaseTO<RollbackResult>> request = new GsonRequest<BaseTO<RollbackResult>>(1, entity.url, entity.params, type,
                new Listener<BaseTO<RollbackResult>>() {

                    @Override
                    public void onResponse(final BaseTO<RollbackResult> response) {
                        if(!response.isSusucess() || response.getData() == null){
                            callback.onFailure(groupId, msgId, response.getCode(), response.getLocalMsg());
                            return;
                        }
                        callback.onSuccess(groupId, msgId, response.getData().getNoticeMsgId());
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(groupId, msgId, 500, error.getMessage());
                    }
                });
        RequestManager.startRequest(ChatSdkHelper.getGameActivity(), request);
    }
}
