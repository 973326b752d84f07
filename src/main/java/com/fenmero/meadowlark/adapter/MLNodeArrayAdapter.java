/*
 * Shows conversation nodes as chat_item rows: the user's replies (owner you) on the right, lark
 * messages (owner lark) on the left with their badge, bar chart and circle extras below, and
 * end-of-conversation rows (type 100) as the conversation's time. A row whose text is not set
 * yet shows no bubble.
 */
package com.fenmero.meadowlark.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.meadowlark.R;
import com.fenmero.meadowlark.model.MLBadge;
import com.fenmero.meadowlark.model.MLBarChart;
import com.fenmero.meadowlark.model.MLCircle;
import com.fenmero.meadowlark.model.MLNode;

import java.util.List;

public class MLNodeArrayAdapter extends ArrayAdapter<MLNode> {
	private LayoutInflater mInflater;

	public MLNodeArrayAdapter(Context context, List<MLNode> nodes) {
		super(context, R.layout.chat_item, nodes);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : mInflater.inflate(R.layout.chat_item, parent, false);
		MLNode node = getItem(position);
		String text = node.getBubbleText();
		boolean isTime = node.getType() == MLNode.TYPE_TIMESTAMP;
		boolean isYou = !isTime && node.getOwnerId() == MLNode.OWNER_YOU;
		boolean isLark = !isTime && !isYou;

		row.findViewById(R.id.grp_end_of_convo).setVisibility(isTime ? View.VISIBLE : View.GONE);
		row.findViewById(R.id.grp_your_message).setVisibility(isYou && text != null ? View.VISIBLE : View.GONE);
		row.findViewById(R.id.grp_lark_message).setVisibility(isLark && text != null ? View.VISIBLE : View.GONE);
		((TextView) row.findViewById(R.id.tv_timestamp)).setText(
				DateFormat.format("yyyy-MM-dd kk:mm", node.getTime() * 1000));
		((TextView) row.findViewById(isYou ? R.id.tv_your_message : R.id.tv_lark_message)).setText(text);

		LinearLayout extras = (LinearLayout) row.findViewById(R.id.grp_extra_nodes);
		extras.removeAllViews();
		if (isLark) {
			for (MLNode.ExtraNode extra : node.getExtraNodes()) {
				extras.addView(buildExtraView(extra));
			}
		}
		return row;
	}

	private View buildExtraView(MLNode.ExtraNode extra) {
		TextView tv = new TextView(getContext());
		tv.setPadding(8, 8, 8, 8);
		if (extra.type == MLNode.TYPE_BARCHART) {
			MLBarChart chart = (MLBarChart) extra.data;
			StringBuilder sb = new StringBuilder(chart.title);
			for (int i = 0; i < chart.barTitles.size(); i++) {
				sb.append('\n').append(chart.barTitles.get(i)).append(' ').append(chart.barValues.get(i));
			}
			tv.setText(sb);
			return tv;
		}
		MLBadge badge = (MLBadge) extra.data;
		String text = badge.text;
		if (extra.type == MLNode.TYPE_CIRCLE) {
			MLCircle circle = (MLCircle) badge;
			text = text + " (" + circle.startTime + " - " + circle.endTime + ")";
		}
		tv.setText(text);
		Integer icon = MLNode.MAP_BADGE_ICON.get(badge.name);
		Integer color = MLNode.MAP_BADGE_COLOR.get(badge.color);
		tv.setCompoundDrawablesWithIntrinsicBounds(icon != null ? icon : 0, 0, 0, 0);
		if (color != null) {
			tv.setTextColor(getContext().getResources().getColor(color));
		}
		return tv;
	}
}
