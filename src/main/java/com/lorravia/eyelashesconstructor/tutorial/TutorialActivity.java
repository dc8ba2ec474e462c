/*
 * Hosts the tutorial. The pager gets its pages from SectionsPagerAdapter and the tabs are tied to
 * the pager. The page indicator is sized to the adapter's count and moved on each page change. The
 * go button closes the activity.
 */
package com.lorravia.eyelashesconstructor.tutorial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorravia.eyelashesconstructor.databinding.ActivityTutorialBinding;

/**
 * Tutorial pages in a pager; the tabs and the page indicator follow it, and the go button leaves.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTutorialBinding binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        // setupWithViewPager makes tabs from the adapter's page titles, so they read 1 to 5 and
        // track the pager both ways.
        binding.tabs.setupWithViewPager(binding.viewPager);
        // The indicator count comes from the adapter, so its positions match the pager's
        // positions.
        binding.pageIndicatorView.setCount(adapter.getCount());
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This listener moves only the indicator; the tabs already follow through
                // setupWithViewPager.
                binding.pageIndicatorView.setSelection(position);
            }
        });

        // finish closes this activity without returning a result.
        binding.tutorialButtonGo.setOnClickListener(view -> finish());
    }
}
