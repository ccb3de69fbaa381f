/*
 * Connects the activity's view fields to views found by id under a root view, failing through
 * ButterKnife's Utils if a required view is missing or has the wrong type. It also forwards clicks
 * on the back area and the title row to the activity's onClick. unbind reverses this: it nulls
 * every bound field, removes both click listeners and marks itself cleared, so a second call
 * throws.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class Ranking2Activity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; a null value marks the binding as already cleared.
     */
    private Ranking2Activity target;

    /**
     * Held only so that unbind can detach the click listener.
     */
    private View rlBackClickView;
    private View ranking2TitleLlClickView;

    @UiThread
    public Ranking2Activity_ViewBinding(Ranking2Activity target){
        // With no root given, lookups start at the window's decor view.
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public Ranking2Activity_ViewBinding(final Ranking2Activity target,View source){
        this.target=target;
        target.back= Utils.findRequiredViewAsType(source,R.id.back,"field 'back'",ImageView.class);
        // This view is both a field and a click source, so it is found once, cast, and kept.
        View view=Utils.findRequiredView(source,R.id.rl_back,"field 'rlBack' and method 'onClick'");
        target.rlBack=Utils.castView(view,R.id.rl_back,"field 'rlBack'",RelativeLayout.class);
        rlBackClickView=view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rankingTabLayout= Utils.findRequiredViewAsType(source,R.id.rankingTabLayout,"field 'rankingTabLayout'",TabLayout.class);
        target.rankingViewPager=Utils.findRequiredViewAsType(source,R.id.rankingViewPager,"field 'rankingViewPager'",ViewPager.class);
        target.randingTitle=Utils.findRequiredViewAsType(source,R.id.randingTitle,"field 'randingTitle'",TextView.class);
        target.ranking2TitleTv=Utils.findRequiredViewAsType(source,R.id.ranking2_title_tv,"field 'ranking2TitleTv'",TextView.class);
        target.ranking2TitleIv=Utils.findRequiredViewAsType(source,R.id.ranking2_title_iv,"field 'ranking2TitleIv'",ImageView.class);
        view=Utils.findRequiredView(source,R.id.ranking2_title_Ll,"field 'ranking2TitleLl' and method 'onClick'");
        target.ranking2TitleLl=Utils.castView(view,R.id.ranking2_title_Ll,"field 'ranking2TitleLl'",LinearLayout.class);
        ranking2TitleLlClickView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Ranking2Activity target=this.target;
        if (target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind hits the exception above.
        this.target=null;
        target.back=null;
        target.rlBack=null;
        target.rankingTabLayout=null;
        target.rankingViewPager=null;
        target.randingTitle=null;
        target.ranking2TitleTv=null;
        target.ranking2TitleIv=null;
        target.ranking2TitleLl=null;

        rlBackClickView.setOnClickListener(null);
        rlBackClickView=null;
        ranking2TitleLlClickView.setOnClickListener(null);
        ranking2TitleLlClickView=null;
    }

}
