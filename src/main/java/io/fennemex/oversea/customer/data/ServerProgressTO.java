/*
 * Describes one support work order as shown in a progress list. It holds server processing status,
 * a separate on-screen display state, the agent's reply and dynamically filled parameters.
 * getTitle and getStatusStr turn the data into localized display text from Resource. The title
 * combines the type name with either the question text or a fixed label. The status text maps the
 * four status codes and falls back to the waiting-for-dispatch text for any other value.
 */
package io.fennemex.oversea.customer.data;

import android.text.TextUtils;

import io.fennemex.oversea.customer.util.Resource;

import java.util.List;

public class ServerProgressTO {
    /**
     * Server processing states, matched one by one in getStatusStr. The int field defaults to 0,
     * so an unset status reads as STATUS_WAIT_DISPATCH.
     */
    public static final int STATUS_WAIT_DISPATCH = 0;
    public static final int STATUS_WAIT_DEAL = 1;
    public static final int STATUS_DEALING = 2;
    public static final int STATUS_DEAL_SUCCESS = 3;

    /**
     * UI states for viewStatus, kept apart from status. No method in this class reads them, and an
     * unset viewStatus is 0, which is VIEW_STATUS_NORMAL.
     */
    public static final int VIEW_STATUS_NORMAL = 0;
    public static final int VIEW_STATUS_LOADING = 1;
    public static final int VIEW_STATUS_DETAIL = 2;

    private int id;
    private String workOrderNo;
    private String csGameId; // 反馈时选择的游戏id
    private int workOrderTypeId; // 反馈时选择的工单类别id
    private String workOrderTypeName; // 反馈时选择的工单类别
    private String questionDesc; // 问题描述
    private String waiterNickname; // 客服昵称
    private String waiterAvatar; // 客服头像
    private int backendInput; // 为1时标题不显示问题描述
    private int status; // 0：等待分配，1：等待处理，2：客服正在处理中，3：已处理完毕
    private int viewStatus; // 页面上的显示状态
    /**
     * A long timestamp, 0 when absent.
     */
    private long createTime; // 创建时间（时间戳）
    private ServerReply workOrderReply; // 客服的回复消息体
    private List<WorkOrderParamTO> workOrderParamDataTOList; // 动态填写信息

    /**
     * The agent's reply: text content, an optional image reference and the time it was made.
     */
    public static class ServerReply {
        private String replyContent;
        private String replyImage;
        private long operateTime;

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyImage() {
            return replyImage;
        }

        public void setReplyImage(String replyImage) {
            this.replyImage = replyImage;
        }

        public long getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(long operateTime) {
            this.operateTime = operateTime;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public String getCsGameId() {
        return csGameId;
    }

    public void setCsGameId(String csGameId) {
        this.csGameId = csGameId;
    }

    public int getWorkOrderTypeId() {
        return workOrderTypeId;
    }

    public void setWorkOrderTypeId(int workOrderTypeId) {
        this.workOrderTypeId = workOrderTypeId;
    }

    public String getWorkOrderTypeName() {
        return workOrderTypeName;
    }

    public void setWorkOrderTypeName(String workOrderTypeName) {
        this.workOrderTypeName = workOrderTypeName;
    }

    public ServerReply getWorkOrderReply() {
        return workOrderReply;
    }

    public void setWorkOrderReply(ServerReply workOrderReply) {
        this.workOrderReply = workOrderReply;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public List<WorkOrderParamTO> getWorkOrderParamDataTOList() {
        return workOrderParamDataTOList;
    }

    public void setWorkOrderParamDataTOList(List<WorkOrderParamTO> workOrderParamDataTOList) {
        this.workOrderParamDataTOList = workOrderParamDataTOList;
    }

    public int getBackendInput() {
        return backendInput;
    }

    public void setBackendInput(int backendInput) {
        this.backendInput = backendInput;
    }

    public String getWaiterNickname() {
        return waiterNickname;
    }

    public void setWaiterNickname(String waiterNickname) {
        this.waiterNickname = waiterNickname;
    }

    public String getWaiterAvatar() {
        return waiterAvatar;
    }

    public void setWaiterAvatar(String waiterAvatar) {
        this.waiterAvatar = waiterAvatar;
    }

    public String getQuestionDesc() {
        // Turns both null and empty into an empty string, so getTitle and other callers never
        // receive null for the description.
        return TextUtils.isEmpty(questionDesc) ? "" : questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        // Only an exact 1 swaps the question text for the fixed backend-input label; any other
        // value, including 0, uses the description. For example, with backendInput 1 and type name
        // Refund, the title format is filled with Refund and that label. The type name is passed
        // unchanged, even when it is null.
        if (backendInput == 1) {
            return String.format(Resource.string.dgcs_server_progress_title(), workOrderTypeName, Resource.string.dgcs_server_progress_title_backend_input());
        } else {
            return String.format(Resource.string.dgcs_server_progress_title(), workOrderTypeName, getQuestionDesc());
        }
    }

    /**
     * 获取工单的处理状态
     */
    public String getStatusStr() {
        // Maps each known code to its own localized text. For example, status 2 gives the
        // in-progress text.
        switch (status) {
            case ServerProgressTO.STATUS_WAIT_DISPATCH: //等待分配
                return Resource.string.dgcs_server_progress_wait_dispatch();
            case ServerProgressTO.STATUS_WAIT_DEAL: //等待处理
                return Resource.string.dgcs_server_progress_wait_deal();
            case ServerProgressTO.STATUS_DEALING: //处理中
                return Resource.string.dgcs_server_progress_dealing();
            case ServerProgressTO.STATUS_DEAL_SUCCESS: //处理成功
                return Resource.string.dgcs_server_progress_deal_success();
            // Any code outside 0 to 3, such as 4 or -1, shows the same text as waiting for
            // dispatch, so unknown codes never produce an empty label.
            default:
                return Resource.string.dgcs_server_progress_wait_dispatch();
        }
    }
}
