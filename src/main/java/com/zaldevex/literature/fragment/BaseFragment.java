/*
 * A ViewPager can deliver setUserVisibleHint before the fragment's view exists, so BaseFragment
 * tracks visibility in two places. Hints that arrive with no view are ignored by
 * setUserVisibleHint. onViewCreated then reads the current hint and raises the same events.
 * Subclasses override the two empty hooks.
 */
package com.zaldevex.literature.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A ViewPager page that loads lazily: onFragmentFirstVisible runs the first time the page is both
 * created and shown, onFragmentVisibleChange on every show/hide after its view exists.
 */
public abstract class BaseFragment extends Fragment {
    private boolean isFragmentVisible;
    private boolean isFirstVisible = true;
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An early hint is dropped here; onViewCreated picks it up later through
        // getUserVisibleHint.
        if (rootView == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        if (isVisibleToUser) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // rootView is set only once, so a later onViewCreated with a new view skips these calls
        // and leaves rootView pointing at the first view.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    isFirstVisible = false;
                    onFragmentFirstVisible();
                }
                isFragmentVisible = true;
                onFragmentVisibleChange(true);
            }
        }
        // The superclass call comes after the hooks, so they run before Fragment's own
        // onViewCreated.
        super.onViewCreated(view, savedInstanceState);
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected void onFragmentFirstVisible() {
    }
}
