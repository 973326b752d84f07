/*
 * Shows the charts layout with a custom action bar. Both bar buttons are hidden; the conversations
 * button is wired to finish the activity.
 */
package com.fenmero.meadowlark.screen;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenmero.meadowlark.R;

public class ChartsActivity extends Activity {
	private static final String TAG = "ChartsActivity";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charts_screen);
        initViews();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    private void initViews () {
        ActionBar actionBar = getActionBar();
        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the bar shows just
        // the custom view, without title or home icon.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.main_top_bar_on_charts);		//Set custom view on action bar.
        // The buttons live inside the inflated custom view, so they must be looked up through it
        // rather than through the activity.
        View viewBar = actionBar.getCustomView();
        
        ImageView iv = (ImageView) viewBar.findViewById(R.id.btn_settings);
        iv.setVisibility(View.GONE);
        iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
        
        iv = (ImageView) viewBar.findViewById(R.id.btn_convos);
        // While the view is GONE it takes no clicks, so this listener only acts if the button is
        // made visible.
        iv.setVisibility(View.GONE);
        iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChartsActivity.this.finish();
			}
		});
    }
}
