package com.zaldaro.equalizer;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The preset list: one text row per preset name, in EQValues.soundEffect order, so a row's
 * position is its preset index.
 */
public class PresetEQAdapter extends ArrayAdapter<String> {
	public PresetEQAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1, EQValues.soundEffect);
	}
}
