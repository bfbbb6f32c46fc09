/*
 * Base listener for selecting a header, an item or a footer. Each default only writes a debug log,
 * so subclasses override just the events they need.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.listeners;

import com.telsaria.china.log.Logger;

public abstract class OnListItemSelectedListener<T> {

	public void onHeaderSelected(){
		Logger.INSTANCE.d("Header selected");
	}
	
	public void onItemSelected(T item){
		Logger.INSTANCE.d("Item selected");
	}
	
	public void onFooterSelected(){
		Logger.INSTANCE.d("Footer seleted");
	}
	
}
