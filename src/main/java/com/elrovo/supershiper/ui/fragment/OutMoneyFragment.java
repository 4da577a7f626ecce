/*
 * Displays a static view with no data binding. It inflates vw_area_layout, the same layout the
 * area list uses, but attaches no adapter or listeners. The application context is stored in
 * onCreate and the activity's support fragment manager in onCreateView.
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

public class OutMoneyFragment extends Fragment {
    private FragmentManager fragmentManager;
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug("OutMoneyFragment","onCreateView");
        // With attachToRoot false, the fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.vw_area_layout, container, false);
        fragmentManager = getActivity().getSupportFragmentManager();
        LogUtils.debug("OutMoneyFragment","onCreateView");
        return view;

    }
}
