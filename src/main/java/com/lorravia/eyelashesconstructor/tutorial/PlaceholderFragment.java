/*
 * Shows one tutorial page. newInstance stores the page index in the fragment's arguments. onCreate
 * hands it to a PageViewModel scoped to this fragment. onCreateView observes its description and
 * image LiveData and sets them on the text and image views.
 */
package com.lorravia.eyelashesconstructor.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorravia.eyelashesconstructor.databinding.FragmentTutorialBinding;

/**
 * One tutorial page: the description and image that PageViewModel gives for its index.
 */
public class PlaceholderFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;

    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        // The index lives in the arguments, not a field, so the system restores it when it
        // recreates the fragment.
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // requireArguments throws IllegalStateException for a fragment made without newInstance.
        pageViewModel.setIndex(requireArguments().getInt(ARG_SECTION_NUMBER));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTutorialBinding binding = FragmentTutorialBinding.inflate(inflater, container, false);
        // Observing with the view lifecycle owner ends updates when the view is destroyed, even
        // while the fragment lives on.
        pageViewModel.getDescription().observe(getViewLifecycleOwner(), binding.tutorialDescription::setText);
        pageViewModel.getImage().observe(getViewLifecycleOwner(), binding.tutorialImage::setImageResource);
        return binding.getRoot();
    }
}
