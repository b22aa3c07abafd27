/*
 * A dialog that lists the PChannel entries stored in its arguments and reports the user's pick
 * through OnPChannelListener. Tapping a row dismisses the dialog and reports that channel; the
 * close button and the back key report null instead. show puts the channels in the bundle and sets
 * the listener on the created fragment. onViewCreated reads the channels back and fills a ListView
 * through ChannelAdapter with each entry's name and icon.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.fennemex.oversea.common.volley.toolbox.NetworkImageView;
import io.fennemex.oversea.distribute.data.PChannel;
import io.fennemex.oversea.distribute.util.BitmapBinder;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.Util;
import io.fennemex.oversea.distribute.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PCFragment extends BaseFragment {

	/**
	 * Bundle key under which show stores the channel list and onViewCreated reads it back.
	 */
	private static final String KEY_CHANNELS = "KEY_CHANNELS";
	private TextView title, close;
	private ListView listView;


	/**
	 * Set by show after the fragment is created; read only when a row, the close button or the
	 * back key is used.
	 */
	private OnPChannelListener onPChannelListener;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		title = (TextView) view.findViewById(Resource.id.dg_method_title);
		listView = (ListView) view.findViewById(Resource.id.dg_method_list);
		close = (TextView) view.findViewById(Resource.id.dg_method_close);
		title.setText(StringResUtil.get("method_title"));
		close.setText(StringResUtil.get("method_cancel"));

		Bundle bundle = getArguments();
		// The same list backs the adapter and the click handler, so a row position is also an
		// index into this list.
		final ArrayList<PChannel> channels = bundle.getParcelableArrayList(KEY_CHANNELS);

		listView.setAdapter(new ChannelAdapter(getActivity(), channels));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In each path, dismiss is called before the listener is notified.
				dismiss();
				if(onPChannelListener!=null){
					PChannel pChannel=channels.get(position);
					onPChannelListener.onPChannelSelected(pChannel);
				}
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(onPChannelListener!=null){
					onPChannelListener.onPChannelSelected(null);
				}
			}
		});
	}

	/**
	 * A null list shows no rows, so getItem and getView are not reached for it.
	 */
	private class ChannelAdapter extends BaseAdapter {
		private Context context;
		private List<PChannel> channels;
		private LayoutInflater inflater;

		public ChannelAdapter(Context context, List<PChannel> channels) {
			this.context = context;
			this.channels = channels;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return channels == null ? 0 : channels.size();
		}

		@Override
		public PChannel getItem(int position) {
			return channels == null ? null : channels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it carries a tag; otherwise the item layout is
			// inflated fresh.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(Resource.layout.dg_method_item, null);
			}
			TextView name = (TextView) ViewHolder.get(convertView, Resource.id.dg_method_name);
			NetworkImageView icon = (NetworkImageView) ViewHolder.get(convertView, Resource.id.dg_method_icon);
			PChannel pChannel = getItem(position);

			name.setText(pChannel.getName());
			BitmapBinder.bindNetImage(context, icon, pChannel.getIcon(),
					Resource.drawable.dg_pic_default, 0.5f);
			return convertView;
		}

		/**
		 * Ids equal positions, and the list is told they are stable.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}
	}


	/**
	 * The width is the screen width capped at 320 dp, and the height -2 is
	 * ViewGroup.LayoutParams.WRAP_CONTENT. Without an activity, the base size is used.
	 */
	@Override
	protected int[] getWindowSize() {
		if (getActivity() == null) {
			return super.getWindowSize();
		}
		int widthMax = Util.dip2px(getActivity(), 320);
		int widthPixels = Util.getScreenWidth(getActivity());
		int width = Math.min(widthPixels, widthMax);
		Util.getScreenHeight(getActivity());
		return new int[]{width, -2};
	}

	/**
	 * Back reports null, like the close button, then returns false.
	 */
	@Override
	protected boolean onBackPressed() {
		if(onPChannelListener!=null){
			onPChannelListener.onPChannelSelected(null);
		}
		return false;
	}


	void setOnPChannelListener(OnPChannelListener channelListener) {
		this.onPChannelListener = channelListener;
	}

	/**
	 * Passes the channels as a parcelable list so that onViewCreated can read them from the
	 * arguments.
	 */
	public static PCFragment show(Activity activity, ArrayList<PChannel> pChannels,
								  OnPChannelListener listener) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_method_layout);
		bundle.putParcelableArrayList(KEY_CHANNELS, pChannels);
		PCFragment fragment = show(activity, PCFragment.class, bundle);
		fragment.setOnPChannelListener(listener);
		return fragment;
	}

	/**
	 * 回调
	 */
	public interface OnPChannelListener {
		/**
		 * @param pChannel 渠道, 如果为null, 表示用户点击取消等
		 */
		void onPChannelSelected(PChannel pChannel);
	}
}
