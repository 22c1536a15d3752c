/*
 * Compound view that inflates a numeric keypad layout, fills a twelve-entry key list and shows it
 * in a grid through KeyboardAdapter. The only handler it sets is on the finish text, which passes
 * the trimmed price text to a registered OnFinishListener, or null when that text is empty. The
 * view sets no handlers on the keys or the delete image. The getters expose those views, the price
 * field and the key list instead.
 */
package com.peltebex.halowarehouse.main.publish.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.view.adapter.KeyboardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VirtualKeyboardView extends RelativeLayout {

	private GridView gridView;

	private ImageView deleteImage;
	/**
	 * Key labels in grid order, each a map with a single "name" entry. The adapter is given this
	 * same list instance, not a copy.
	 */
	private ArrayList<Map<String, String>> valueList; 
	Context context;

	private EditText priceEdit;
	private TextView moneyText;
	private TextView finishText;
	private TextView titleText;
    private RelativeLayout backLayout;
	
	private OnFinishListener listener;
	public VirtualKeyboardView(Context context ) {  
		this(context, null);
	}  
	public VirtualKeyboardView(Context context, AttributeSet attrs) {  
		super(context, attrs);  
		this.context = context;
		// Inflated without a parent, so the child lookups below run on the detached tree before
		// addView attaches it to this layout.
		View view = View.inflate(context, R.layout.layout_virtual_keyboard, null);  
		valueList = new ArrayList<Map<String, String>>();
		backLayout = view.findViewById(R.id.layoutBack);
		gridView = view.findViewById(R.id.gridViewKeyBord);
		deleteImage = view.findViewById(R.id.imageDelete);
		finishText = view.findViewById(R.id.tvFinish);
		titleText = view.findViewById(R.id.tvTitle);
		moneyText = view.findViewById(R.id.tvMoney);
		priceEdit = view.findViewById(R.id.etPrice);
		// The list must be filled before setupAdapter so the grid first lays out all twelve keys.
		initKeys();
		setupAdapter();
		addView(view);
		
		finishText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, a finish tap is ignored.
				if (null != listener){
					String value = priceEdit.getText().toString().trim();
				// Whitespace-only input trims to an empty string, so "  " is reported as null, the
				// same as an empty field.
				if (TextUtils.isEmpty(value)){
					listener.onFinish(null);
				}else{
					listener.onFinish(value);
				}
				
				}
			}
		});
	}  

	public ImageView getDelete(){
		return deleteImage;
	}
	public ArrayList<Map<String, String>> getValueList(){
		return valueList;
	}
	// keys 1-9, then ".", "0" and an empty slot for the delete key
	private void initKeys(){
		// The list index is i-1, so "." lands at index 9 and the empty slot at index 11. These are
		// the positions the adapter special-cases.
		for(int i=1;i<13;i++){
			Map<String, String> map = new HashMap<String, String>();
			if(i<10){
				map.put("name", String.valueOf(i));
			}else if(i == 10){
				map.put("name", ".");
			}else if(i == 11){
				map.put("name", String.valueOf(0));
			}else if(i == 12){
				map.put("name", "");
			}
			valueList.add(map);
		}
	}
	public GridView getGridView(){
		return gridView;
	}
	private void setupAdapter(){
		KeyboardAdapter statAdapter = new KeyboardAdapter(this.context, this.valueList);  
		gridView.setAdapter(statAdapter);  
	}
	public TextView getTvMoney(){
		return moneyText;
	}
	public EditText getEtPrice(){
		return priceEdit;
	}
	public TextView getTvTitle(){
	return titleText;
}
	public TextView getTvFinish(){
		return finishText;
	}
	
	/**
	 * Only one listener is held. A later call replaces it, and passing null turns finish reporting
	 * off.
	 */
	public void setOnFinishListener(OnFinishListener listener){
		this.listener = listener;
	}
	
	public interface OnFinishListener{
		void onFinish(String value);
	}
}
