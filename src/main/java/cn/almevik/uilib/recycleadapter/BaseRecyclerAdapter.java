/*
 * Adapts a list of items to a RecyclerView through two abstract hooks in the older ListView style:
 * onCreateView builds a row view for a view type, and getView fills it for a position.
 * onCreateViewHolder and onBindViewHolder wrap those hooks, log any exception and go on, so one
 * failing row does not stop the list. Each bound view carries its position and its holder as keyed
 * tags. One click listener per view turns taps into AdapterView.OnItemClickListener calls. Row
 * count and items come from the held list unless a subclass overrides getCount and getItem.
 */
package cn.almevik.uilib.recycleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.uilib.R;
import cn.almevik.uilib.activity.NavigatorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一些常用操作
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

	/**
	 * Held by reference, not copied; setDatas swaps in the caller's list and never stores null.
	 */
	List<T> mData = new ArrayList<>();
	LayoutInflater mInflater;
	private Context mContext;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	public BaseRecyclerAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public Context getContext() {
		return mContext;
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public List<T> getDatas() {
		return mData;
	}

	public void setDatas(List<T> data) {
		if(data != null) {
			mData = data;
		} else {
			mData = new ArrayList<T>();
		}
	}

	public int getCount() {
		return mData.size();
	}

	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract View onCreateView(ViewGroup parent, int viewType);
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			return createViewHolder(onCreateView(parent, viewType), parent);
		} catch (Exception e) {
			// If the hook throws, the error is logged and a blank View takes its place, so
			// RecyclerView still gets a holder with a non-null view.
			FatalLogUtils.log(e);
			return createViewHolder(new View(getContext()), parent);
		}
	}

	public abstract View getView(int position, View convertView, ViewGroup parent);
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The listener is attached once per recycled view. It reads the holder's adapter position
		// when clicked, so it always sees the current row.
		if (!holder.itemView.hasOnClickListeners()) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						int pos = getRecyclerViewHolder(v).getAdapterPosition();
						if (pos != RecyclerView.NO_POSITION) {
							// No AdapterView exists here, so the parent argument is null and the
							// position also serves as the id.
							mOnItemClickListener.onItemClick(null, v, pos, pos);
						}
					}
				}
			});
		}
		// Rewritten on every bind, since a recycled view moves between positions; the holder tag
		// is what the click listener reads back.
		holder.itemView.setTag(R.id.BaseRecyclerAdapter_position, position);
		holder.itemView.setTag(R.id.BaseRecyclerAdapter_holder, holder);
		try {
			// The returned view is ignored because binding works on holder.itemView in place; a
			// failure is only logged and leaves the view as it was.
			getView(position, holder.itemView, holder.vgParent);
		} catch (Exception e) {
			FatalLogUtils.log(e);
		}
	}

	/**
	 * Returns null for a view this adapter has not bound yet.
	 */
	protected RecyclerView.ViewHolder getRecyclerViewHolder(View v) {
		return (RecyclerView.ViewHolder) v.getTag(R.id.BaseRecyclerAdapter_holder);
	}

	@Override
	public int getItemCount() {
		return getCount();
	}

	protected ViewHolder createViewHolder(View view, ViewGroup parent) {
		return new ViewHolder(view, parent);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		ViewGroup vgParent;
		public ViewHolder(View itemView, ViewGroup parent) {
			super(itemView);
			vgParent = parent;
			// Every item view ends up with MarginLayoutParams: MATCH_PARENT wide and WRAP_CONTENT
			// tall by default, or a copy of the existing width, height and margins when the view
			// already has margin params. For example, a view set to 1 by 40 px keeps 1 by 40,
			// while a view with plain LayoutParams gets the defaults.
			ViewGroup.MarginLayoutParams mlpVg = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			if (itemView.getLayoutParams() != null && itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams temp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
				mlpVg.width = temp.width;
				mlpVg.height = temp.height;
				mlpVg.setMargins(temp.leftMargin, temp.topMargin, temp.rightMargin, temp.bottomMargin);
			}
			itemView.setLayoutParams(mlpVg);
		}

	    public <T extends View> T getView(View v, int id) {
	    	return v.findViewById(id);
	    }
	}

	protected FragmentManager getSupportFragmentManager() {
		// The context must be a NavigatorActivity; any other context throws ClassCastException
		// here.
		return ((NavigatorActivity) getContext()).getSupportFragmentManager();
	}

	public static class GetViewViewHolder {
		public View root;
		protected GetViewViewHolder(){

		}
		public <T extends View> T getView(View v, int id) {
			return v.findViewById(id);
		}
	}
}
