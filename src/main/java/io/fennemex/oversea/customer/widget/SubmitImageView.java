/*
 * Builds the image-attachment field of the work-order form: a title, a "count/limit" counter, and
 * a horizontal list whose adapter holds the chosen file paths plus an "item_add" placeholder.
 * Tapping a tile forwards this field's index to the host listener, and the picked picture comes
 * back through onActivityResult with request code 1002. There it is checked and copied on a pool
 * thread, and its path is appended on the UI thread. getValue and the counter both leave the
 * placeholder out.
 */
package io.fennemex.oversea.customer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.adapter.SubmitOrderImageAdapter;
import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.util.CsToastUtil;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.MediaHelper;
import io.fennemex.oversea.customer.util.PhotoUriHelper;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.ThreadPoolUtil;
import io.fennemex.oversea.customer.widget.helper.SubmitOrderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交工单 图片View
 */
public class SubmitImageView implements SubmitOrderHelper.SubmitOrderImageType<List<String>>,
    SubmitOrderImageAdapter.SubmitOrderImageClickListener,
    SubmitOrderImageAdapter.DeleteImageCallback {
  private Context context;
  private WorkOrderTO module;
  private SubmitOrderImageAdapter adapter;
  private SubmitOrderImageAdapter.SubmitOrderImageClickListener imageClickListener;
  private TextView tvLimit;

  /**
   * Position of this field in the form. It is passed back to imageClickListener in place of the
   * tapped tile position.
   */
  private int index;

  public SubmitImageView(Context context, int index,
                         SubmitOrderImageAdapter.SubmitOrderImageClickListener imageClickListener) {
    this.context = context;
    this.index = index;
    this.imageClickListener = imageClickListener;
  }

  @Override
  public View getView(LayoutInflater inflater, WorkOrderTO module) {
    this.module = module;
    View rootView = inflater.inflate(Resource.layout.dgcs_layout_submit_order_images, null);
    TextView tvTips = rootView.findViewById(Resource.id.dgcs_images_tv_tips);
    tvLimit = rootView.findViewById(Resource.id.dgcs_images_tv_limit);
    RecyclerView rvImages = rootView.findViewById(Resource.id.dgcs_images_list);
    tvTips.setText(module.getDisplayName());
    SubmitOrderHelper.setMustTag(tvTips, module.isMust());
    List<String> items = new ArrayList<>();
    // Runs before adapter exists, so the counter starts at 0/limit. module must already be set,
    // because showLimitText reads its limit.
    showLimitText();
    rvImages.setNestedScrollingEnabled(true);
    rvImages.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    items.add("item_add");
    adapter = new SubmitOrderImageAdapter(context, items);
    adapter.setImageClickListener(this);
    adapter.setDeleteImage(this);
    rvImages.setAdapter(adapter);
    return rootView;
  }

  @Override
  public List<String> getValue() {
    // Copies the adapter's list, so removing the placeholder does not touch the displayed items.
    // remove drops only the first "item_add".
    List<String> temp = new ArrayList<>(adapter.getItems());
    temp.remove("item_add");
    return temp;
  }

  @Override
  public void onDestroy() {
    context = null;
    adapter = null;
    module = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    // Only a successful result for request 1002 that carries an Intent is handled; anything else
    // is ignored.
    if (requestCode == 1002 && resultCode == Activity.RESULT_OK && null != data) {
      try {
        final Uri photoUri = data.getData();
        if (photoUri == null) return;
        // Path lookup, copying and the size checks run on a pool thread. The try/catch covers only
        // reading the URI and scheduling the task, not the work inside run.
        ThreadPoolUtil.execute(new Runnable() {
          @Override
          public void run() {
            String filePath = PhotoUriHelper.getRealPathFromUri(context, photoUri, false);
            if (!MediaHelper.isImage(filePath)) return;
            // The picture is copied into internal storage, and the copy's path is what gets
            // stored, after a second image check.
            final String path = MediaHelper.copy2Internal(CsSdkHelper.getGameActivity(), photoUri, filePath, false);
            if (!MediaHelper.isImage(path)) return;
            long fileSize = new File(path).length();
            if (fileSize == 0) return;
            // The size cap applies only when the login result carries an upload limit.
            // CsUtil.getByteSize turns that limit into bytes before the comparison.
            if (null != CsSdkHelper.get() && null != CsSdkHelper.get().getLoginResult()
                    && CsSdkHelper.get().getLoginResult().getUploadFileLimit() != null) {
              final int limit = CsSdkHelper.get().getLoginResult().getUploadFileLimit().getImageLimit();
              if (fileSize > CsUtil.getByteSize(limit)) {
                CsSdkHelper.getGameActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    CsToastUtil.showToast(context, String.format(Resource.string.dgcs_upload_image_file_limit(), limit));
                  }
                });
                return;
              }
            }
            // This changes the adapter's own list on the UI thread; the display is updated
            // afterwards through notifyDataSetChanged.
            if (null != CsSdkHelper.getGameActivity())
              CsSdkHelper.getGameActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  // onDestroy may have cleared adapter or module while the background work ran; in
                  // that case the picture is dropped.
                  if (null == adapter || null == module) return;
                  List<String> temp = adapter.getItems();
                  temp.remove("item_add");
                  temp.add(path);
                  // The placeholder comes back only while the list is below the limit. With a
                  // limit of 3 and [a, b, add], adding c gives [a, b, c] and no add tile.
                  if (temp.size() < module.getLengthLimit()) temp.add("item_add");
                  adapter.notifyDataSetChanged();
                  showLimitText();
                }
              });
          }
        });
      } catch (Exception e) {
        CsUtil.save(context, e);
      }
    }

  }

  @Override
  public void chooseSubmitImage(int position) {
    // The tapped position is ignored, so the host learns which form field asked for a picture.
    if (null != imageClickListener) imageClickListener.chooseSubmitImage(index);
  }

  @Override
  public void deleteImage() {
    // Called by the adapter after a removal; only the counter is refreshed here.
    showLimitText();
  }

  private void showLimitText() {
    int size = 0;
    if (null != adapter) {
      List<String> temp = adapter.getItems();
      boolean containsAdd = temp.contains("item_add");
      // Example: [a, b, item_add] counts as 2, and [a, b, c] counts as 3.
      size = containsAdd ? temp.size() - 1 : temp.size();
    }
    String temp = size + "/" + module.getLengthLimit();
    tvLimit.setText(temp);
  }
}
