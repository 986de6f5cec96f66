/*
 * Inflates the fragment_opcoes layout and returns it. No state, data loading or listeners are set
 * up in code.
 */
package com.brinerio.alidebaiano.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinerio.alidebaiano.R;

public class OpcoesFragment extends Fragment {

    public OpcoesFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_opcoes, container, false);
    }
}
