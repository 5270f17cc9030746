/*
 * Fragment that inflates the fragment_elenco layout and hands the new view to setupView before
 * returning it to the framework, so any binding placed there runs once each time the view is
 * created.
 */
package com.brabelor.app;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import best.Player;

import java.util.ArrayList;

public class SquadFragment extends Fragment {
	private ArrayList<Player> players;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_elenco, container, false);
		setupView(v);
		return v;
	}

	public void setupView(View v) {
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	public interface SquadFragmentListener {
		public void onFragmentInteraction(Uri uri);
	}
}
