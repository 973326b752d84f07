package com.fenmero.meadowlark.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.view.View;

import com.fenmero.meadowlark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartsActivityTest {
    @Test
    public void showsChartsUnderCustomBarWithBothButtonsHidden() {
        ChartsActivity activity = Robolectric.setupActivity(ChartsActivity.class);
        View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof android.widget.FrameLayout);
        ActionBar bar = activity.getActionBar();
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.getDisplayOptions());
        assertEquals(View.GONE, bar.getCustomView().findViewById(R.id.btn_settings).getVisibility());
        assertEquals(View.GONE, bar.getCustomView().findViewById(R.id.btn_convos).getVisibility());
    }
}
