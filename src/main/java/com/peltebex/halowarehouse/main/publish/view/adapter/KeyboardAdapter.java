/*
 * Grid adapter that turns the keypad's label list into key cells, reusing each cell's inflated
 * layout through a ViewHolder stored as its tag. Cells are special-cased by position rather than
 * by label. Index 11 shows the delete layout and hides the text, and index 9 shows a middle dot
 * when its label is ".". Every other index shows its "name" label as text.
 */
package com.peltebex.halowarehouse.main.publish.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import java.util.ArrayList;
import java.util.Map;

public class KeyboardAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Map<String, String>> items;

	public KeyboardAdapter(Context context, ArrayList<Map<String, String>> items) {  
		this.context = context;
		this.items = items;
	}  

	@Override
	public int getCount() {  
		return this.items.size();  
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the stable id, since the list is fixed in order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {  
		ViewHolder holder = null;
		// Inflation and view lookups happen only for a fresh cell. Recycled cells reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.grid_item_virtual_keyboard, null);
			holder	= new ViewHolder();
			holder.keyText = convertView.findViewById(R.id.btn_keys);
			holder.deleteLayout = convertView.findViewById(R.id.imgDelete);
			holder.icon = convertView.findViewById(R.id.tvMoney);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// position 9 is the decimal point key, position 11 the delete key
		if(position == 9){
			// Both visibilities are set in every branch because a recycled cell may last have been
			// the delete key.
			holder.deleteLayout.setVisibility(View.INVISIBLE);
			holder.keyText.setVisibility(View.VISIBLE);
			String key = items.get(position).get("name");
			if(".".equals(key)){
				holder.keyText.setText("·");
			}
		}else if( position==11){
			holder.deleteLayout.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden text's space in the cell's layout.
			holder.keyText.setVisibility(View.INVISIBLE);
		}else{
			holder.deleteLayout.setVisibility(View.INVISIBLE);
			holder.keyText.setVisibility(View.VISIBLE);
			holder.keyText.setText(this.items.get(position).get("name"));
		}

		return convertView;
	}
	
	/**
	 * Caches a cell's child views so that rebinding a recycled cell needs no further lookups.
	 */
	public final class ViewHolder{
		public TextView keyText;
		public RelativeLayout	deleteLayout;
		public ImageView icon;
	}  
}
