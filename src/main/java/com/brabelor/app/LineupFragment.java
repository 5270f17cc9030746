/*
 * Fragment whose view is the fragment_escala layout, inflated without attaching to the container
 * because the framework adds it. The listener reference is dropped in onDetach so the fragment
 * keeps nothing of its host afterwards.
 */
package com.brabelor.app;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LineupFragment extends Fragment {
	
	private SquadFragment.SquadFragmentListener listener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_escala, container, false);
		return v;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
	
	public interface LineupFragmentListener {
		public void onFragmentInteraction(Uri uri);
	}

}
