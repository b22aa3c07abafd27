/*
 * Shows a grid of submitted image URLs, with one string value, ITEM_ADD, acting as the "add image"
 * tile. Binding decides per entry whether to show the add icon or a rounded thumbnail with a
 * delete button. Clicking a thumbnail opens a preview, and clicking the add tile asks the listener
 * to pick an image. Deleting edits the adapter's list so the add tile stays at the end, redraws
 * every row, then notifies the delete callback.
 */
package io.fennemex.oversea.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.widget.PreviewImageDialog;

import java.util.List;

public class SubmitOrderImageAdapter extends BaseAdapter<String, SubmitOrderImageAdapter.ImageHolder> {
    /**
     * The add tile is matched with equals, so any real entry holding this exact string is treated
     * as the add tile and not as an image.
     */
    public static final String ITEM_ADD = "item_add";

    private SubmitOrderImageClickListener imageClickListener;
    private DeleteImageCallback deleteImage;

    public SubmitOrderImageAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void setImageClickListener(SubmitOrderImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setDeleteImage(DeleteImageCallback deleteImage) {
        this.deleteImage = deleteImage;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(inflater.inflate(Resource.layout.dgcs_item_submit_order_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int pos) {
        holder.setData(items.get(pos), pos);
        // The entry is read again from items at click time using the position captured when the
        // row was bound.
        holder.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String item = items.get(pos);
                if(item.equals(ITEM_ADD)){
                    if(imageClickListener != null)
                        imageClickListener.chooseSubmitImage(-1);
                } else {
                    PreviewImageDialog.show(item);
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal works on the list returned by getItems(), and pos is the position
                // captured at bind time.
                List<String> items = getItems();
                items.remove(pos);
                // Keeps exactly one trailing add tile: removing from [a] gives [], which becomes
                // [ITEM_ADD]; removing a from [a, b] gives [b], which becomes [b, ITEM_ADD];
                // removing a from [a, ITEM_ADD] leaves [ITEM_ADD] with nothing appended.
                if(items.size() == 0) {
                    items.add(ITEM_ADD);
                } else {
                    if(!items.get(items.size() - 1).equals(ITEM_ADD))
                        items.add(ITEM_ADD);
                }
                // A full refresh rebinds every row, so each click listener picks up the new
                // position after the shift caused by the removal.
                notifyDataSetChanged();

                // The callback runs after the list change and carries no position or URL.
                if(deleteImage != null)
                    deleteImage.deleteImage();
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;
        ImageView imgDelete;

        public ImageHolder(View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(Resource.id.dgcs_submit_order_image);
            imgDelete = itemView.findViewById(Resource.id.dgcs_submit_order_delete_image);
        }

        /**
         * pos is not read here; the add tile hides the delete button, and any other value is
         * loaded as a URL with corner radius 4 and a default placeholder.
         */
        public void setData(String url, int pos) {
            if(ITEM_ADD.equals(url)){
                imgDelete.setVisibility(View.GONE);
                imgItem.setImageDrawable(Resource.drawable.dgcs_icon_tianjia());
            } else {
                imgDelete.setVisibility(View.VISIBLE);
                CsGlideUtil.loadRoundImage(itemView.getContext(), url, imgItem, 4, Resource.drawable.dgcs_img_default());
            }
        }
    }

    /**
     * Called with -1 when the add tile is tapped.
     */
    public interface SubmitOrderImageClickListener {
        void chooseSubmitImage(int pos);
    }

    public interface DeleteImageCallback {
        void deleteImage();
    }
}
