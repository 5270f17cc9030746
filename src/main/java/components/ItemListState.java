/*
 * Holds a list of Competition2 items with an expanded flag, starting empty and collapsed. getItems
 * returns the held list itself, so callers edit it in place.
 */
package components;

import java.util.ArrayList;

import best.Competition2;

public class ItemListState {
	
	private ArrayList<Competition2> items = new ArrayList<Competition2>();
	
	private boolean expanded = false;
	
	// Getters e Setters
	
	public ArrayList<Competition2> getItems() {
		return items;
		
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	
	public void setItems(ArrayList<Competition2> items) {
		this.items = items;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	
}
