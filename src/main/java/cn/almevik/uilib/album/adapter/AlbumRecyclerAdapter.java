/*
 * Shows image paths in a recycler list and tracks which ones the user has picked, in either
 * multiple-choice mode (toggle any number) or single-choice mode (one at a time). onCreateView
 * inflates each row and stores its holder as the view tag, and getView reads that tag to load the
 * image and bind the click handler. Both modes keep the shared mSelectedImage list, and every tap
 * reports the list to the optional OnSelectListener.
 */
package cn.almevik.uilib.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.almevik.uilib.R;
import cn.almevik.uilib.album.utils.ImageLoader;
import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;
import cn.almevik.uilib.view.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumRecyclerAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Never assigned in this class, so it stays false and rows use single-choice binding.
     */
    private boolean isMultipleChoice;
    /**
     * Selected paths in tap order; both modes edit this same list, and it is what listeners and
     * getSelectedImage receive.
     */
    private ArrayList<String> mSelectedImage = new ArrayList<>();
    private OnSelectListener onSelectListener;
    /**
     * Position of the single-choice row last tapped or bound as selected; -1 means none yet.
     */
    private int lastChoicePosition = -1;

    public AlbumRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.uilib_item_native_photos_layout, parent, false);
        ViewHolder holder = new ViewHolder();
        // getView reads this tag back, so a view without it is returned with no binding.
        view.setTag(holder);
        holder.root = view;
        holder.sivImg = (SmartImageView) holder.getView(view, R.id.id_item_image);
        holder.ibSelectStatus = (ImageButton) holder.getView(view, R.id.id_item_select);
        return view;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder != null) {
            final String item = getItem(position);
            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(item, holder.sivImg);
            // Each binder first resets the row to its unselected look, because recycled views may
            // still show an earlier row's check.
            if (isMultipleChoice) {
                bindMultipleChoice(holder, item);
            } else {
                bindSingleChoice(position, holder, item);
            }
            // Restores the selected look after the reset, so a row scrolled back into view keeps
            // its check mark.
            if (mSelectedImage.contains(item)) {
                holder.ibSelectStatus.setVisibility(View.VISIBLE);
                holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_yes);
                holder.sivImg.setColorFilter(Color.parseColor("#77000000"));
                if (!isMultipleChoice) {
                    // Records the row so the next single-choice tap can refresh it.
                    lastChoicePosition = position;
                }
            }
        }
        return convertView;
    }

    private void bindMultipleChoice(final ViewHolder holder, final String item) {
        holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_not);
        holder.sivImg.setColorFilter(null);
        holder.sivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles membership, so a second tap on the same path removes it and the listener
                // then gets a list one shorter.
                if (mSelectedImage.contains(item)) {
                    mSelectedImage.remove(item);
                    holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_not);
                    holder.sivImg.setColorFilter(null);
                } else {
                    mSelectedImage.add(item);
                    holder.ibSelectStatus.setVisibility(View.VISIBLE);
                    holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_yes);
                    holder.sivImg.setColorFilter(Color.parseColor("#77000000"));
                }
                if (onSelectListener != null) {
                    onSelectListener.onSelect(mSelectedImage.size(), mSelectedImage);
                }
            }
        });
    }

    private void bindSingleChoice(final int position, final ViewHolder holder, final String item) {
        holder.sivImg.setImageResource(R.drawable.uilib_pic_no);
        holder.ibSelectStatus.setVisibility(View.GONE);
        holder.sivImg.setColorFilter(null);
        holder.sivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one path, e.g. tapping row 5 after row 2 leaves
                // only row 5's path.
                mSelectedImage.clear();
                mSelectedImage.add(item);
                // refresh the previously chosen item so its check mark is cleared
                if (lastChoicePosition != -1) {
                    // Row 2 is then rebound, and because its path is gone from the list its check
                    // stays hidden.
                    notifyItemChanged(lastChoicePosition);
                }
                holder.ibSelectStatus.setVisibility(View.VISIBLE);
                holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_yes);
                holder.sivImg.setColorFilter(Color.parseColor("#77000000"));
                if (onSelectListener != null) {
                    onSelectListener.onSelect(mSelectedImage.size(), mSelectedImage);
                }
                // Updated after the refresh above so that the old row is refreshed, not this one.
                lastChoicePosition = position;
            }
        });
    }

    /**
     * Replaces the selection without refreshing rows, so checks change only when rows are bound
     * again; a null list throws from addAll.
     */
    public void setSelectedImage(ArrayList<String> imgs) {
        mSelectedImage.clear();
        mSelectedImage.addAll(imgs);
    }

    /**
     * Returns the live list, so changes made by the caller change the adapter's selection.
     */
    public List<String> getSelectedImage() {
        return mSelectedImage;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * Receives the list size and the adapter's own list, not a copy.
         */
        void onSelect(int size, ArrayList<String> selectedImages);
    }

    private class ViewHolder extends GetViewViewHolder {
        private SmartImageView sivImg;
        private ImageButton ibSelectStatus;
    }
}
