package com.fenmero.meadowlark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Custom layout class for the OptionPanel in the main activity. It uses the widthes of its children to decide 
 * best layouts for different screen widths, e.g. "portrait" orientation for potrait screen and "landscape" orientation for
 * landscape screens, plus mixed orientation combine the above two styles.
 * 
 */
public class OptionPanelLayout extends RelativeLayout
{
   private static final int FRAME_PADDING_PX = 14;
   private static final int CHILD_VIEW_HORIZONTAL_MARGIN_PX = 20;
   private static final int CHILD_VIEW_VERTICAL_MARGIN_PX = 20;
   private static final String TAG = "OptionPanelLayout";
   
   /*--------------------------------------------------------------------- 
    * Constructors
    *---------------------------------------------------------------------*/
   public OptionPanelLayout(Context context)
   {
      super(context);
   }

   public OptionPanelLayout(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }
   
   public OptionPanelLayout(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
   }

   
   /*--------------------------------------------------------------------- 
    * Layout
    *---------------------------------------------------------------------*/
   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b)
   {
      super.onLayout(changed, l, t, r, b);
      
      if (changed) {
         setPadding(FRAME_PADDING_PX, FRAME_PADDING_PX, FRAME_PADDING_PX, FRAME_PADDING_PX);
         
         final int numOfChildren = this.getChildCount();
         if (numOfChildren != 0) {
            
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int rightBoundary = display.getWidth();
            int border = 2 * CHILD_VIEW_HORIZONTAL_MARGIN_PX;
            int totalWidth = 2 * FRAME_PADDING_PX + border;
            
            View prevView = this.getChildAt(0);
            View baseView = prevView;
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) baseView.getLayoutParams();
            layoutParam.setMargins(CHILD_VIEW_HORIZONTAL_MARGIN_PX, CHILD_VIEW_VERTICAL_MARGIN_PX, 
                  CHILD_VIEW_HORIZONTAL_MARGIN_PX, CHILD_VIEW_VERTICAL_MARGIN_PX);
            baseView.setLayoutParams(layoutParam);
            totalWidth += baseView.getWidth();
            
            for (int i = 1; i < numOfChildren; i++) {
               View currentView = this.getChildAt(i);
               int currentChildWidth = currentView.getWidth() + border;
               layoutParam = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
               
               if (rightBoundary > totalWidth + currentChildWidth) {
                  // still has space horizontally
                  totalWidth += currentChildWidth;
                  layoutParam.setMargins(CHILD_VIEW_HORIZONTAL_MARGIN_PX, 0, CHILD_VIEW_HORIZONTAL_MARGIN_PX, 0);
                  
                  layoutParam.addRule(ALIGN_TOP, prevView.getId());
                  layoutParam.addRule(RIGHT_OF, prevView.getId());
                  
                  // save current view
                  prevView = currentView;
                  
               } else {
                  /***** need to switch position - start a new line ******/
                  // reset new base view and position: vertically
                  layoutParam.addRule(BELOW, baseView.getId());
                  layoutParam.setMargins(CHILD_VIEW_HORIZONTAL_MARGIN_PX, CHILD_VIEW_VERTICAL_MARGIN_PX, 
                        CHILD_VIEW_HORIZONTAL_MARGIN_PX, CHILD_VIEW_VERTICAL_MARGIN_PX);
                  
                  // need to update total width here also!!!
                  baseView = currentView;
                  prevView = baseView;
                  totalWidth = 2 * FRAME_PADDING_PX + border;
                  totalWidth += baseView.getWidth();
               }
               
               // set either position for each child
               currentView.setLayoutParams(layoutParam);
            }
         }
      }
   }   
}
