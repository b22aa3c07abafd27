/*
 * Wraps each customer-service server call in a static method. Each public method first checks that
 * a game activity is registered. It then asks UriHelper for the URL and parameters and captures
 * the generic response type with a Gson TypeToken. It builds a GsonRequest, or a MultipartRequest
 * for file uploads, and passes it to RequestManager with the activity as context. Results reach
 * callers only through the Volley listeners they pass in, except that login also returns the
 * queued request. Most calls read the session token from the CsSdkHelper instance at call time,
 * and no state is kept here between calls.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.chat.CsMsgCallback;
import io.fennemex.oversea.customer.data.AddWorkOrderResultTO;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.CheckNewMsgTO;
import io.fennemex.oversea.customer.data.ConnectServerResultTO;
import io.fennemex.oversea.customer.data.CsTranslateTO;
import io.fennemex.oversea.customer.data.EnterUIResultTO;
import io.fennemex.oversea.customer.data.FaqTO;
import io.fennemex.oversea.customer.data.GameOrderListTO;
import io.fennemex.oversea.customer.data.LoginResultTO;
import io.fennemex.oversea.customer.data.PageTO;
import io.fennemex.oversea.customer.data.SearchResultTO;
import io.fennemex.oversea.customer.data.SendFileMsgResultTO;
import io.fennemex.oversea.customer.data.ServerProgressTO;
import io.fennemex.oversea.customer.data.SimpleFaqTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.UploadFileResultTO;
import io.fennemex.oversea.customer.data.UploadMsgTO;
import io.fennemex.oversea.customer.data.UploadWorkOrderFileResultTO;
import io.fennemex.oversea.customer.data.WorkOrderDetailTO;
import io.fennemex.oversea.customer.data.WorkOrderTypeTO;
import io.fennemex.oversea.customer.db.CsDbHelper;
import io.fennemex.oversea.customer.request.ApiEntity;
import io.fennemex.oversea.customer.request.GsonRequest;
import io.fennemex.oversea.customer.request.MultipartRequest;
import io.fennemex.oversea.customer.request.RequestManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class DataHelper {

    /**
     * Returns the game activity registered with CsSdkHelper, which serves as the context for every
     * request, or null when none is registered.
     */
    private static Context getAppContext() {
        if (CsSdkHelper.getGameActivity() != null) {
            return CsSdkHelper.getGameActivity();
        }
        return null;
    }

    /**
     * True when no game activity is registered. Every public method tests this first and then does
     * nothing, so no request is built or queued without a context; login returns null in that
     * case.
     */
    private static boolean noContext() {
        if (getAppContext() == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the token again on every call rather than caching it. When the CsSdkHelper instance is
     * missing it returns an empty string, and the request is still built and sent with that value.
     */
    private static String getToken() {
        if (CsSdkHelper.get() != null) {
            return CsSdkHelper.get().getToken();
        }
        return "";
    }

    /**
     * Sends no session token and takes its parameters ready-made from the caller. It is the only
     * method here that returns its request, giving the caller a handle on it, or null when there
     * is no context.
     */
    public static GsonRequest<BaseTO<LoginResultTO>> login(Map<String, String> params,
                                                           Response.Listener<BaseTO<LoginResultTO>> listener,
                                                           Response.ErrorListener errorListener) {
        if (noContext()) {
            return null;
        }
        ApiEntity entity = UriHelper.login(params);
        // The anonymous TypeToken subclass keeps the full generic type BaseTO<LoginResultTO> at
        // runtime, which a plain class literal would erase. Every method repeats this pattern so
        // the nested data field is parsed into the right class.
        Type type = new TypeToken<BaseTO<LoginResultTO>>() {
        }.getType();
        // The first argument, 1, is the method code passed to GsonRequest in every call in this
        // class; it equals Volley's Request.Method.POST value.
        GsonRequest<BaseTO<LoginResultTO>> request = new GsonRequest<BaseTO<LoginResultTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
        return request;
    }

    /**
     * Sends the token passed in, not the one from getToken. Both listeners are empty, so neither
     * the response nor any error is reported to anyone.
     */
    public static void logout(String token) {
        if (noContext()) {
            return;
        }
        ApiEntity entity = UriHelper.logout(token);
        Type type = new TypeToken<BaseTO>() {
        }.getType();
        GsonRequest<BaseTO> request = new GsonRequest<BaseTO>(1, entity.url, entity.params, type, new Response.Listener<BaseTO>() {
            @Override
            public void onResponse(BaseTO response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestManager.startRequest(getAppContext(), request);
    }

    public static void enterUI(Response.Listener<BaseTO<EnterUIResultTO>> listener,
                               final Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // Unlike login, this call and the ones after it pick up the current token via getToken.
        // Both the parsed response and any Volley error go to the caller's listeners.
        ApiEntity entity = UriHelper.enterUI(getToken());
        Type type = new TypeToken<BaseTO<EnterUIResultTO>>() {
        }.getType();
        GsonRequest<BaseTO<EnterUIResultTO>> request = new GsonRequest<BaseTO<EnterUIResultTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    public static void getWorkOrderTypeMode(Response.Listener<BaseTO<WorkOrderTypeTO>> listener,
                                            Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // This overload takes no token and no type id. The overload at the end of the class sends
        // both, and both versions parse into the same WorkOrderTypeTO response.
        ApiEntity entity = UriHelper.getWorkOrderTypeMode();
        Type type = new TypeToken<BaseTO<WorkOrderTypeTO>>() {
        }.getType();
        GsonRequest<BaseTO<WorkOrderTypeTO>> request = new GsonRequest<BaseTO<WorkOrderTypeTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    public static void uploadWorkOrderPic(List<File> files,
                                          MultipartRequest.UploadProgressListener progressListener,
                                          Response.Listener<BaseTO<UploadWorkOrderFileResultTO>> listener,
                                          Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        ApiEntity entity = UriHelper.uploadWorkOrderPic(getToken());
        Type type = new TypeToken<BaseTO<UploadWorkOrderFileResultTO>>() {
        }.getType();
        // One multipart request carries the whole batch, so the progress listener and the response
        // cover all files together, not each file on its own.
        MultipartRequest<BaseTO<UploadWorkOrderFileResultTO>> request = new MultipartRequest<BaseTO<UploadWorkOrderFileResultTO>>(entity.url, type, entity.params, null, progressListener, listener, errorListener);
        // Each file becomes a part named "file" plus its list index, so a list [a.png, b.png]
        // sends parts file0 and file1 in that order. An empty list sends a request with no file
        // parts. A null list throws NullPointerException here, after the context check and before
        // anything is queued.
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            request.addFile("file" + i, file);
        }
        RequestManager.startRequest(getAppContext(), request);
    }


    /**
     * 上传本地文件
     *
     * @param file             本地文件
     * @param type             本地文件类型
     * @param idx              当前分包数
     * @param size             总包数
     */
    public static void uploadLocalFile(File file, int type, String access, int idx, int size,
                                       MultipartRequest.UploadProgressListener progressListener,
                                       Response.Listener<BaseTO<UploadFileResultTO>> listener,
                                       Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // idx and size are forwarded to UriHelper with the file type and access value, so one call
        // uploads one chunk. Sending every chunk of a file, one call per chunk, is left to the
        // caller.
        ApiEntity entity = UriHelper.uploadLocalFile(getToken(), type, access, idx, size);
        Type entityType = new TypeToken<BaseTO<UploadFileResultTO>>() {
        }.getType();
        MultipartRequest<BaseTO<UploadFileResultTO>> request = new MultipartRequest<BaseTO<UploadFileResultTO>>(entity.url, entityType, entity.params, null, progressListener, listener, errorListener);
        // A single part named plainly "file", unlike the indexed part names used in
        // uploadWorkOrderPic.
        request.addFile("file", file);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 发送文件消息
     *
     * @param file             文件
     * @param type             多媒体消息类型
     * @param idx              当前分包数
     * @param size             总包数
     */
    public static void sendFileMsg(File file, int type, String access, int idx, int size,
                                   MultipartRequest.UploadProgressListener progressListener,
                                   Response.Listener<BaseTO<SendFileMsgResultTO>> listener,
                                   Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // Also sends the conversation id read from CsSdkHelper.getTalkId() at call time, so each
        // chunk goes to whatever conversation is current when that chunk is sent. Otherwise it
        // follows the same one-chunk-per-call shape as uploadLocalFile.
        ApiEntity entity = UriHelper.sendFileMsg(getToken(), type, access, CsSdkHelper.getTalkId(), idx, size);
        Type entityType = new TypeToken<BaseTO<SendFileMsgResultTO>>() {
        }.getType();
        MultipartRequest<BaseTO<SendFileMsgResultTO>> request = new MultipartRequest<BaseTO<SendFileMsgResultTO>>(entity.url, entityType, entity.params, null, progressListener, listener, errorListener);
        request.addFile("file", file);
        RequestManager.startRequest(getAppContext(), request);
    }


    /**
     * add work order.
     */
    public static void addWorkOrder(int typeId, Integer mode, String info,
                                    Response.Listener<BaseTO<AddWorkOrderResultTO>> listener,
                                    Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // UriHelper.addWorkOrder takes mode before typeId, the reverse of this method's own
        // parameter order, so keep the arguments in this order when editing. mode is an Integer
        // and is passed on unchanged even when null.
        ApiEntity entity = UriHelper.addWorkOrder(getToken(), mode, typeId, info);
        Type type = new TypeToken<BaseTO<AddWorkOrderResultTO>>() {
        }.getType();
        GsonRequest<BaseTO<AddWorkOrderResultTO>> request = new GsonRequest<BaseTO<AddWorkOrderResultTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    public static void listWorkOrder(int pageIndex, int pageSize,
                                     Response.Listener<BaseTO<PageTO<ServerProgressTO>>> listener,
                                     Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // pageIndex and pageSize are passed straight through with no range check or default
        // applied here.
        ApiEntity entity = UriHelper.listWorkOrder(getToken(), pageIndex, pageSize);
        // The response nests a PageTO of ServerProgressTO items inside BaseTO. Only the TypeToken
        // form keeps this two-level generic for parsing.
        Type type = new TypeToken<BaseTO<PageTO<ServerProgressTO>>>() {
        }.getType();
        GsonRequest<BaseTO<PageTO<ServerProgressTO>>> request = new GsonRequest<BaseTO<PageTO<ServerProgressTO>>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    public static void detailWorkOrder(int id,
                                       Response.Listener<BaseTO<WorkOrderDetailTO>> listener,
                                       Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // The work order id is sent together with the current token; no local lookup or check of
        // the id happens here.
        ApiEntity entity = UriHelper.detailWorkOrder(getToken(), id);
        Type type = new TypeToken<BaseTO<WorkOrderDetailTO>>() {
        }.getType();
        GsonRequest<BaseTO<WorkOrderDetailTO>> request = new GsonRequest<BaseTO<WorkOrderDetailTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    public static void search(int type, String key,
                              Response.Listener<BaseTO<SearchResultTO>> listener,
                              Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // Builds the request with UriHelper.searchV2. type and key are forwarded unchanged,
        // including an empty key.
        ApiEntity entity = UriHelper.searchV2(getToken(), type, key);
        Type entityType = new TypeToken<BaseTO<SearchResultTO>>() {
        }.getType();
        GsonRequest<BaseTO<SearchResultTO>> request = new GsonRequest<BaseTO<SearchResultTO>>(1, entity.url, entity.params, entityType, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    public static void faqEvaluate(int assess, String access, int idx, Response.Listener<BaseTO> listener,
                                   Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // UriHelper.faqEvaluate receives idx, assess and access in that order, which differs from
        // this method's parameter order (assess, access, idx).
        ApiEntity entity = UriHelper.faqEvaluate(getToken(), idx, assess, access);
        Type type = new TypeToken<BaseTO>() {
        }.getType();
        GsonRequest<BaseTO> request = new GsonRequest<BaseTO>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * @param talkId 会话ID
     */
    public static void evaluateServer(int assess, Integer talkId, Response.Listener<BaseTO> listener) {
        if (noContext()) {
            return;
        }
        // talkId is an Integer and is forwarded even when null. The caller supplies no error
        // listener for this call.
        ApiEntity entity = UriHelper.evaluateService(getToken(), assess, talkId);
        Type type = new TypeToken<BaseTO>() {
        }.getType();
        // A failed request reaches only this empty error listener. The caller therefore hears
        // about responses that arrive and never about network or parse failures.
        GsonRequest<BaseTO> request = new GsonRequest<BaseTO>(1, entity.url, entity.params, type, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 手动发起与客服的连接
     */
    public static void connectServer(Response.Listener<BaseTO<ConnectServerResultTO>> listener,
                                     Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // Uses the token alone. The result, including whatever ConnectServerResultTO carries,
        // arrives only through the caller's listener.
        ApiEntity entity = UriHelper.connectManual(getToken());
        Type type = new TypeToken<BaseTO<ConnectServerResultTO>>() {
        }.getType();
        GsonRequest<BaseTO<ConnectServerResultTO>> request = new GsonRequest<BaseTO<ConnectServerResultTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 上报离线的消息到服务器
     */
    public static void uploadLocalMsg(int talkId, List<UploadMsgTO> msgList, Response.Listener<BaseTO> listener,
                                      Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // The shared Gson in GsonUtil turns the whole message list into one JSON array string,
        // sent as a single parameter. An empty list becomes [] and is still sent; a null list
        // becomes the text null.
        String dataOfList = GsonUtil.toJson(msgList);
        ApiEntity entity = UriHelper.reportLocalMsg(getToken(), talkId, dataOfList);
        Type type = new TypeToken<BaseTO>() {
        }.getType();
        GsonRequest<BaseTO> request = new GsonRequest<BaseTO>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 获取订单列表
     */
    public static void getGameOrderList(Response.Listener<BaseTO<GameOrderListTO>> listener,
                                        Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // Sends only the token; any filtering or paging of the order list is not done here.
        ApiEntity entity = UriHelper.getGameOrderList(getToken());
        Type type = new TypeToken<BaseTO<GameOrderListTO>>() {
        }.getType();
        GsonRequest<BaseTO<GameOrderListTO>> request = new GsonRequest<BaseTO<GameOrderListTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 检查是否有新消息
     */
    public static void checkNewMsg(Response.Listener<BaseTO<CheckNewMsgTO>> listener,
                                   Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // Sends only the token. Whether new messages exist is read from CheckNewMsgTO in the
        // caller's listener, so any polling schedule belongs to the caller.
        ApiEntity entity = UriHelper.checkNewMessage(getToken());
        Type type = new TypeToken<BaseTO<CheckNewMsgTO>>() {
        }.getType();
        GsonRequest<BaseTO<CheckNewMsgTO>> request = new GsonRequest<BaseTO<CheckNewMsgTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 标记消息已读
     */
    public static void markRead(long msgId, Response.Listener<BaseTO> listener,
                                Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // msgId is a long and is sent unchanged together with the current token.
        ApiEntity entity = UriHelper.markRead(getToken(), msgId);
        Type type = new TypeToken<BaseTO>() {
        }.getType();
        GsonRequest<BaseTO> request = new GsonRequest<BaseTO>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 取消排队
     */
    public static void cancelQueue() {
        if (noContext()) {
            return;
        }
        ApiEntity entity = UriHelper.cancelQueue(getToken());
        Type type = new TypeToken<BaseTO>() {
        }.getType();
        // Both listeners are null, so the caller gets no result and no error. The call is
        // fire-and-forget.
        GsonRequest<BaseTO> request = new GsonRequest<BaseTO>(1, entity.url, entity.params, type, null, null);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 获取所有的FAQ标题
     */
    public static void getAllFaqTitle(Response.Listener<BaseTO<SimpleFaqTO.SimpleFaqListTO>> listener,
                                      Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        ApiEntity entity = UriHelper.getAllFaqTitle(getToken());
        // SimpleFaqListTO is a nested class of SimpleFaqTO; the TypeToken must name the nested
        // list type so the list parses into it.
        Type type = new TypeToken<BaseTO<SimpleFaqTO.SimpleFaqListTO>>() {
        }.getType();
        GsonRequest<BaseTO<SimpleFaqTO.SimpleFaqListTO>> request = new GsonRequest<BaseTO<SimpleFaqTO.SimpleFaqListTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    public static void getFaqDetail(int faqId, Response.Listener<BaseTO<FaqTO.FaqResultTO>> listener,
                                    Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // faqId is sent unchanged. The detail parses into FaqTO.FaqResultTO, again a nested type
        // captured by the TypeToken.
        ApiEntity entity = UriHelper.getFaqDetail(getToken(), faqId);
        Type type = new TypeToken<BaseTO<FaqTO.FaqResultTO>>() {
        }.getType();
        GsonRequest<BaseTO<FaqTO.FaqResultTO>> request = new GsonRequest<BaseTO<FaqTO.FaqResultTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 获取留言
     */
    public static void getLeaveMsg(Response.Listener<BaseTO<TalkMsgTO.TalkMsgListTO>> listener,
                                   Response.ErrorListener errorListener) {
        if (noContext()) {
            return;
        }
        // Sends only the token. The messages parse into TalkMsgTO.TalkMsgListTO and reach the
        // caller's listener.
        ApiEntity entity = UriHelper.getLeaveMsg(getToken());
        Type type = new TypeToken<BaseTO<TalkMsgTO.TalkMsgListTO>>() {
        }.getType();
        GsonRequest<BaseTO<TalkMsgTO.TalkMsgListTO>> request = new GsonRequest<BaseTO<TalkMsgTO.TalkMsgListTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 翻译单条消息，会缓存在本地
     *
     * @param msgId    消息id
     * @param text     原始文本
     */
    public static void translateText(final long msgId, final String text, final CsMsgCallback.TranslateTextCallback callback) {
        if (noContext()) {
            return;
        }
        // Only the text goes to the server. msgId stays in the listener below, where it keys the
        // local cache entry.
        ApiEntity entity = UriHelper.translateText(getToken(), text);
        Type type = new TypeToken<BaseTO<CsTranslateTO.TranslateResultTO>>() {
        }.getType();
        GsonRequest<BaseTO<CsTranslateTO.TranslateResultTO>> request = new GsonRequest<BaseTO<CsTranslateTO.TranslateResultTO>>(1, entity.url, entity.params, type, new Response.Listener<BaseTO<CsTranslateTO.TranslateResultTO>>() {
            @Override
            public void onResponse(BaseTO<CsTranslateTO.TranslateResultTO> response) {
                // A response that reports no success, or that carries no data, counts as failure,
                // just like the network error handled below. Either way the callback's onFailure
                // runs and nothing is cached.
                if (!response.isSusucess() || response.getData() == null) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } else {
                    String result = response.getData().getResult();
                    // 保存翻译结果
                    CsDbHelper.saveTranslateText(msgId, result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and parse errors end in onFailure; the error details are not passed on.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * 关闭会话
     */
    public static void closeTalk(int talkId) {
        if (noContext()) {
            return;
        }
        ApiEntity entity = UriHelper.closeTalk(getToken(), talkId);
        Type type = new TypeToken<BaseTO>() {
        }.getType();
        // Uses the same fire-and-forget form as cancelQueue, with no listeners. The talkId comes
        // in as an argument rather than from CsSdkHelper.getTalkId().
        GsonRequest<BaseTO> request = new GsonRequest<BaseTO>(1, entity.url, entity.params, type, null, null);
        RequestManager.startRequest(getAppContext(), request);
    }

    /**
     * get workorder type mode.
     *
     * @param typeId   the selected type
     */
    public static void getWorkOrderTypeMode(int typeId,
                                            Response.Listener<BaseTO<WorkOrderTypeTO>> listener,
                                            Response.ErrorListener errorListener
    ) {
        if (noContext()) {
            return;
        }
        // This overload sends the session token and the selected typeId, unlike the no-argument
        // version above that sends neither.
        ApiEntity entity = UriHelper.getWorkOrderTypeMode(getToken(), typeId);
        Type type = new TypeToken<BaseTO<WorkOrderTypeTO>>() {
        }.getType();
        GsonRequest<BaseTO<WorkOrderTypeTO>> request = new GsonRequest<BaseTO<WorkOrderTypeTO>>(1, entity.url, entity.params, type, listener, errorListener);
        RequestManager.startRequest(getAppContext(), request);
    }

}
