/*
 * Shows a fixed placeholder view inflated from vw_no_result_layout, with no data or listeners
 * attached. onCreate stores the application context and onCreateView stores the activity's support
 * fragment manager, so both need getActivity to be non-null.
 */
package com.elrovo.supershiper.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.LogUtils;

public class NoResultFragment extends Fragment {
    private Context context;
    private FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug("NoResultFragment", "onCreateView");
        // With attachToRoot false, the fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.vw_no_result_layout, container, false);
        fragmentManager = getActivity().getSupportFragmentManager();
        LogUtils.debug("NoResultFragment", "onCreateView");
        return view;

    }
}
