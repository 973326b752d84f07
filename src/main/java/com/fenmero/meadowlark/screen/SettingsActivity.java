/*
 * Builds the settings screen, where the user logs in or out and can open a hidden developer panel.
 * onCreate inflates the layout, then initViews wires the top bar, the login/logout buttons and the
 * version label, and initDevPanel adds tap-count gestures, preference checkboxes and two test
 * buttons. Login goes through LoginActivity with request code 101; both the login and logout paths
 * report back to the caller with setResult and ARG_LOGIN. The first test button chains
 * asynchronous health-service requests: login first, then weight and meal queries, and the meal
 * query then drives a food-ingestion query, with results logged.
 */
package com.fenmero.meadowlark.screen;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.meadowlark.MLApplication;
import com.fenmero.meadowlark.R;
import com.fenmero.meadowlark.utils.AppUtils;
import com.fenmero.meadowlark.utils.UserUtils;
import com.fenmero.meadowlark.ws.LogoutTask;
import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.samsung.android.sdk.health.service.ShealthServiceManager.FoodIngestionInfo;
import com.samsung.android.sdk.health.service.ShealthServiceManager.FoodIngestionInfoRequestListener;
import com.samsung.android.sdk.health.service.ShealthServiceManager.LoginRequestListener;
import com.samsung.android.sdk.health.service.ShealthServiceManager.MealInfo;
import com.samsung.android.sdk.health.service.ShealthServiceManager.MealInfoList;
import com.samsung.android.sdk.health.service.ShealthServiceManager.MealRequestListener;
import com.samsung.android.sdk.health.service.ShealthServiceManager.WeightInfo;
import com.samsung.android.sdk.health.service.ShealthServiceManager.WeightInfoList;
import com.samsung.android.sdk.health.service.ShealthServiceManager.WeightInfoRequestListener;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class SettingsActivity extends Activity {
    private static final String TAG = "SettingsActivity";
    
    /**
     * Key of the int extra in this activity's result Intent. In this class only ACTION_LOGGED_IN
     * or ACTION_LOGGED_OUT is ever put under it.
     */
    public static final String ARG_LOGIN = "extra_login";
    public static final int ACTION_UNKNOWN = 0;
    public static final int ACTION_LOGGED_IN = 1;
    public static final int ACTION_LOGGED_OUT = 2;

    private TextView mtvLoginId = null;
    private Button mbtnLogin = null;
    private Button mbtnLogout = null;
    private TextView mtvAppVer = null;
    /**
     * Shared by both hidden tap gestures: an action fires on every fifth tap, because each counter
     * is tested with modulo rather than reset.
     */
    private static final int CLICK_COUNT = 5;
    /**
     * Counts taps on the version label. It is never reset after the panel opens, so the modulo
     * test decides visibility on each tap.
     */
    private int mDevPanelClickCounter = 0;
    /**
     * Counts taps on the login id label. A logout runs at each multiple of CLICK_COUNT.
     */
    private int mLogoutClickCounter = 0;
    
    // Developer Panel Views
    private CheckBox mcbShowLatestConvo = null;
    private CheckBox mcbShowConvoDivider = null;
    private CheckBox mcbUseBundledConvos = null;
    private CheckBox mcbUseBundledFoodInfo = null;
    private Button mbtnSaveFoodInfo = null;
    private LinearLayout mgrpDevPanel = null;
    private LinearLayout mgrpFoodInfo = null;
    private EditText metFoodName = null;
    private EditText metFoodCalories = null;
    private TextView mtvTestResult = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id that initViews and initDevPanel look up, because each
        // cast findViewById result is used without a null check.
        setContentView(R.layout.settings_screen);
        
        // initViews must run first: initDevPanel attaches listeners to mtvLoginId and mtvAppVer,
        // which are only assigned here, so swapping the calls would throw a NullPointerException.
        initViews();
        initDevPanel();
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        
        // Replaces the standard title with a custom top-bar layout. Both of its buttons are then
        // hidden, so the bar here carries no active controls.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.main_top_bar_on_charts);
        
        View vTopBar = actionBar.getCustomView();
        ImageView btnSettings = (ImageView) vTopBar.findViewById(R.id.btn_settings);
        btnSettings.setVisibility(View.GONE);
        btnSettings.setOnClickListener(new OnClickListener() { 
			@Override 
			public void onClick(View v) { 
        	} 
        }); 

        // Hidden, but if it is made visible again, tapping it simply closes this screen.
        ImageView btnConvos = (ImageView) vTopBar.findViewById(R.id.btn_convos);
        btnConvos.setVisibility(View.GONE);
        btnConvos.setOnClickListener(new OnClickListener() { 
			@Override 
			public void onClick(View v) {
                SettingsActivity.this.finish();
        	} 
        }); 
                
        mtvLoginId = (TextView) findViewById(R.id.tv_login_id);
        String userId = UserUtils.loadUserId(this);
        // UserUtils may return null when no id is stored. Normalising to "" shows a blank label
        // and keeps login() from passing the literal "null" text.
        if (userId == null) userId = "";
        mtvLoginId.setText(userId);

        mbtnLogin = (Button) findViewById(R.id.btn_login);
        mbtnLogin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
        });
        
        mbtnLogout = (Button) findViewById(R.id.btn_logout);
        mbtnLogout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout();
                }
        });
        
        mtvAppVer = (TextView) findViewById(R.id.tv_app_ver);
        // Besides showing the version, this label is the tap target that opens the developer panel
        // in initDevPanel.
        mtvAppVer.setText("ver." + AppUtils.getAppVersion(this));
    }
    
    // Result from LoginActivity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // 101 must match the request code used in login(). A cancelled login or any other request
        // leaves the screen and the pending result unchanged.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                onLoggedIn();
            }
        }
    }
    
    private void login() {
        
        // The id comes from what the label currently shows, so after a logout the extra is an
        // empty string.
        String userId = mtvLoginId.getText().toString();
        
        Intent intent = new Intent(this, LoginActivity.class);
        if (userId != null) intent.putExtra(LoginActivity.ARG_USER_ID, userId);
        
        // The answer arrives in onActivityResult. Only RESULT_OK there leads on to onLoggedIn.
        startActivityForResult(intent, 101);
    }
    
    private void onLoggedIn() {
        
        // The id is re-read from UserUtils, not taken from the returned Intent, so the label only
        // changes if LoginActivity stored the id before returning RESULT_OK.
        String userId = UserUtils.loadUserId(this);
        
        if (userId == null) userId = "";
        
        mtvLoginId.setText(userId);
        
        mbtnLogout.setVisibility(View.VISIBLE);
        mbtnLogin.setVisibility(View.GONE);
        
        // Intent
        Intent intent = new Intent();
        // setResult only records what the caller will receive when this activity finishes; a later
        // logout overwrites it. Example: log in, then log out before leaving, and the caller gets
        // ACTION_LOGGED_OUT.
        intent.putExtra(ARG_LOGIN, ACTION_LOGGED_IN);
        setResult(RESULT_OK, intent);
    }

    private void logout() {
        
        MLApplication app = (MLApplication) getApplication();
        // Clearing is delegated to the application object; the rest of this method only updates
        // this screen and the pending result.
        new LogoutTask().execute(null, UserUtils.loadToken(this));
        app.clearAllCache();
        
        mbtnLogout.setVisibility(View.GONE);
        mbtnLogin.setVisibility(View.VISIBLE);
        // Blanking the label also means the next login() sends an empty user_id extra.
        mtvLoginId.setText("");
        
        // Intent
        Intent intent = new Intent();
        intent.putExtra(ARG_LOGIN, ACTION_LOGGED_OUT);
        setResult(RESULT_OK, intent);
    }

    private void initDevPanel() {

        
        
        mLogoutClickCounter = 0;
        // Hidden gesture: tapping the login id label logs out. Example with CLICK_COUNT 5: taps
        // 1–4 do nothing, tap 5 logs out, and taps 10 and 15 log out again.
        mtvLoginId.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                
                mLogoutClickCounter++;
                
                if ((mLogoutClickCounter % CLICK_COUNT) == 0) {
                    logout();
                }
            }
        });

        // Only the login callback writes to this view. The weight, meal and food-ingestion results
        // go to the log only.
        mtvTestResult = (TextView) findViewById(R.id.tv_test_result);
        
        
        mDevPanelClickCounter = 0;
        mgrpDevPanel = (LinearLayout) findViewById(R.id.grp_dev_panel);
        // Visibility is decided fresh on every tap. Example: taps 1–4 keep the panel hidden, tap 5
        // shows it, tap 6 hides it again, and tap 10 shows it once more.
        mtvAppVer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                
                mDevPanelClickCounter++;
                
                if ((mDevPanelClickCounter % CLICK_COUNT) == 0) {
                    mgrpDevPanel.setVisibility(View.VISIBLE);
                } else {
                    mgrpDevPanel.setVisibility(View.GONE);
                }
            }
        });
        
        mcbShowLatestConvo = (CheckBox) findViewById(R.id.dev_show_latest_convo);
        // Each checkbox is set from the stored preference before its listener is attached, so this
        // initial setChecked does not fire a write back to storage.
        mcbShowLatestConvo.setChecked(AppUtils.showLatestConvoOnly(this));
        mcbShowLatestConvo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the new state to AppUtils right away; no save step is needed.
                AppUtils.setShowLatestConvoOnly(SettingsActivity.this, isChecked);
            }
        });
        
        mcbShowConvoDivider = (CheckBox) findViewById(R.id.dev_show_convo_divider);
        mcbShowConvoDivider.setChecked(AppUtils.showConvoDivider(this));
        mcbShowConvoDivider.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.setShowConvoDivider(SettingsActivity.this, isChecked);              
            }
        });
        
        mcbUseBundledConvos = (CheckBox) findViewById(R.id.dev_use_bundled_convos);
        mcbUseBundledConvos.setChecked(AppUtils.useBundledConvos(this));
        mcbUseBundledConvos.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.setUseBundledConvos(SettingsActivity.this, isChecked);              
            }
        });
        
        
        mgrpFoodInfo = (LinearLayout) findViewById(R.id.dev_grp_food_info);
        
        metFoodName = (EditText) findViewById(R.id.dev_food_name);
        // The food name and calories are kept as strings. Edits here are not stored until the Save
        // button is pressed.
        metFoodName.setText(AppUtils.getFoodName(this));
        
        metFoodCalories = (EditText) findViewById(R.id.dev_food_cal);
        metFoodCalories.setText(AppUtils.getFoodCalories(this));
        
        mbtnSaveFoodInfo = (Button) findViewById(R.id.dev_save_food_info);
        mbtnSaveFoodInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are stored as typed, with no parsing or validation, so an empty or
                // non-numeric calorie text is saved unchanged.
                AppUtils.setFoodName(SettingsActivity.this, metFoodName.getText().toString());
                AppUtils.setFoodCalories(SettingsActivity.this, metFoodCalories.getText().toString());
            }
        });
        
        mcbUseBundledFoodInfo = (CheckBox) findViewById(R.id.dev_use_bundled_food_info);
        // The initial visibility of the food fields matches the stored flag, and the listener
        // below keeps them in sync when the box is toggled.
        boolean useBundled = AppUtils.useBundledFoodInfo(this);
        mcbUseBundledFoodInfo.setChecked(useBundled);
        if (useBundled) {
            mgrpFoodInfo.setVisibility(View.VISIBLE);
        } else {
            mgrpFoodInfo.setVisibility(View.GONE);
        }
        
        mcbUseBundledFoodInfo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.setUseBundledFoodInfo(SettingsActivity.this, isChecked);
                
                if (isChecked) {
                    mgrpFoodInfo.setVisibility(View.VISIBLE);
                } else {
                    mgrpFoodInfo.setVisibility(View.GONE);
                }
            }
        });
        
        
        // Test 1 starts the health-service request chain. Test 2 is wired to a method with an
        // empty body.
        Button btnTest1 = (Button) findViewById(R.id.btn_test1);
        btnTest1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                test1();
            }
        });

        Button btnTest2 = (Button) findViewById(R.id.btn_test2);
        btnTest2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                test2();
            }
        });
    }

    /**
     * App id and secret sent with the health-service login request in testSHealth.
     */
    private static final String TEST_APP_ID = "YOUR_APP_ID";
    private static final String TEST_APP_SECRET = "YOUR_APP_SECRET";
    
    private void test1() {
        testSHealth();
    }
    
    private void test2() {
    }

    /**
     * Created on the first test run and reused afterwards, so repeated taps send every request
     * through one manager.
     */
    private ShealthServiceManager mServiceManager = null;

    private void testSHealth() {
        // For Testing
        if (mServiceManager == null) {
            mServiceManager = new ShealthServiceManager();
        }
        // Every tap sends a new login request. The data requests are chained from its callback,
        // not started here.
        shLogin(TEST_APP_ID, TEST_APP_SECRET);
        
    }
    
    private void shLogin(String appId, String appSecret) {
        // This activity is passed as the context. All follow-up requests depend on what this
        // listener receives.
        mServiceManager.requestLogin(appId, appSecret, this, new LoginRequestListener() {
          @Override
          public void onResponse(int event, String eventDesc) {
            // eventDesc is appended and logged only when it is non-null, but the text view is
            // updated in both cases, showing at least the event number.
            StringBuffer tmp = new StringBuffer("[event:" + event + "]\n\n");
            if (eventDesc != null) {
                tmp.append(eventDesc +"\n");
                tmp.append("------------------------------------------\n");
                Log.i(TAG, "login():\n" + tmp.toString());
            } 
            mtvTestResult.setText("login():\n" + tmp.toString());
            // The follow-up queries run only when the event code equals -1. The weight and meal
            // requests are sent one after another without waiting for each other, so their log
            // output can arrive in either order.
            if (event == -1) {
                shGetWeightInfo();
                shGetMealInfo();
            }
          }
        });
    }
        
    private void shGetWeightInfo() {
        // The sort type is passed through unchanged. GregorianCalendar months count from zero, so
        // each second argument is one less than the calendar month.
        int sortType = ShealthServiceManager.SORT_TYPE_DESCENDING_ORDER;
        GregorianCalendar startDate = new GregorianCalendar(2014, 0, 1);
        GregorianCalendar endDate = new GregorianCalendar(2014, 2, 15);
        
        mServiceManager.requestWeightInfo(sortType, startDate, endDate, 
            new WeightInfoRequestListener() {

          @Override
          public void onResponse(int event, WeightInfoList response) {
            StringBuffer tmp = new StringBuffer("[event: " + event + "]\n\n");

            // In each record, the sample time, weight and weight unit are always printed. Numeric
            // extras are printed only when greater than zero, and object fields only when
            // non-null, so a zero or missing measure leaves no line.
            if (response != null) {

              List<WeightInfo> list = response.getWeightInfoList();
              tmp.append(">> S ------------------------------------------\n");
              if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                  tmp.append(">>>> S ------------------------------------------\n");
                  tmp.append("SampleTime : " + list.get(i).getSampleTime().toString() + "\n");
                  tmp.append("Weight : " + list.get(i).getWeight() + "\n");
                  tmp.append("WeightUnit : " + list.get(i).getWeightUnit() + "\n");
                  if (list.get(i).getHeight() > 0) {
                    tmp.append("Height : " + list.get(i).getHeight() + "\n");
                  }
                  if (list.get(i).getHeightUnit() != null) {
                    tmp.append("HeightUnit : " + list.get(i).getHeightUnit() + "\n");
                  }
                  if (list.get(i).getBodyMassIndex() > 0) {
                    tmp.append("Bmi : " + list.get(i).getBodyMassIndex() + "\n");
                  }
                  if (list.get(i).getBodyFat() > 0) {
                    tmp.append("BodyFat : " + list.get(i).getBodyFat() + "\n");
                  }
                  if (list.get(i).getBodyFatUnit() != null) {
                    tmp.append("BodyFatUnit : " + list.get(i).getBodyFatUnit() + "\n");
                  }
                  if (list.get(i).getBodyAge() > 0) {
                    tmp.append("BodyAge : " + list.get(i).getBodyAge() + "\n");
                  }
                  if (list.get(i).getBodyWater() > 0) {
                    tmp.append("BodyWater : " + list.get(i).getBodyWater() + "\n");
                  }
                  if (list.get(i).getBodyWaterUnit() != null) {
                    tmp.append("BodyWaterUnit : " + list.get(i).getBodyWaterUnit() + "\n");
                  }
                  if (list.get(i).getSkeletalMuscle() > 0) {
                    tmp.append("SkeletalMuscle : " + list.get(i).getSkeletalMuscle() + "\n");
                  }
                  if (list.get(i).getSkeletalMuscleUnit() != null) {
                    tmp.append("SkeletalMuscleUnit : " + list.get(i).getSkeletalMuscleUnit() + "\n");
                  }
                  if (list.get(i).getVisceralFat() > 0) {
                    tmp.append("VisceralFat : " + list.get(i).getVisceralFat() + "\n");
                  }
                  if (list.get(i).getVisceralFatUnit() != null) {
                    tmp.append("VisceralFatUnit : " + list.get(i).getVisceralFatUnit() + "\n");
                  }
                  if (list.get(i).getBasalMetabolicRate() > 0) {
                    tmp.append("Bmr : " + list.get(i).getBasalMetabolicRate() + "\n");
                  }
                  if (list.get(i).getMuscleMass() > 0) {
                    tmp.append("MuscleMass : " + list.get(i).getMuscleMass() + "\n");
                  }
                  if (list.get(i).getMuscleMassUnit() != null) {
                    tmp.append("MuscleMassUnit : " + list.get(i).getMuscleMassUnit() + "\n");
                  }
                  if (list.get(i).getBoneMass() > 0) {
                    tmp.append("BoneMass : " + list.get(i).getBoneMass() + "\n");
                  }
                  if (list.get(i).getBoneMassUnit() != null) {
                    tmp.append("BoneMassUnit : " + list.get(i).getBoneMassUnit() + "\n");
                  }
                  if (list.get(i).getActivityMetabolicRate() > 0) {
                    tmp.append("ActivityMetabolicRate : " + list.get(i).getActivityMetabolicRate() + "\n");
                  }
                  if (list.get(i).getComment() != null) {
                    tmp.append("Comment : " + list.get(i).getComment() + "\n");
                  }
                  if (list.get(i).getCreateTime() != null) {
                    tmp.append("CreateDate : " + list.get(i).getCreateTime().toString() + "\n");
                  }
                  if (list.get(i).getUpdateTime() != null) {
                    tmp.append("ModifyDate : " + list.get(i).getUpdateTime() + "\n");
                  }
                  if (list.get(i).getTimeZone() != null) {
                    tmp.append("TimeZone : " + list.get(i).getTimeZone() + "\n");
                  }
                  tmp.append(">>>> E ------------------------------------------\n");
                }
              }
              tmp.append(">> E ------------------------------------------\n");
            } else {
              // A null response is logged as text, with no retry.
              tmp.append("response null");
            }
            // The result is only logged, so this callback never touches the views.
            Log.i(TAG, "getWeightInfo():\n" + tmp.toString());
          }
        });
    }
    
    private void shGetMealInfo() {
        int sortType = ShealthServiceManager.SORT_TYPE_DESCENDING_ORDER;
        GregorianCalendar startDate = new GregorianCalendar(2014, 0, 1);
        GregorianCalendar endDate = new GregorianCalendar(2014, 2, 15);
        
        // Uses the same sort type and date range as the weight query, so both cover the same
        // period.
        mServiceManager.requestMealInfo(sortType, startDate, endDate, new MealRequestListener() {
          @Override
          public void onResponse(int event, ArrayList<MealInfoList> response) {
            StringBuffer tmp = new StringBuffer("[event: " + event + "]\n\n");

            if (response != null) {
              // Gathers the create time of every meal across all days, in response order, for one
              // food-ingestion request. Example: two days with 3 and 2 meals give a list of 5
              // times.
              ArrayList<GregorianCalendar> createTimes = new ArrayList<GregorianCalendar>();
              for (MealInfoList mealInfoList : response) {
                  tmp.append(">>>> S of MealInfoList -----------------------------\n");
                  int dailyMealNumber = mealInfoList.getDailyMealNumber();
                  double dailyTotalCalorie = mealInfoList.getDailyTotalCalorie();
                  GregorianCalendar ingestionDate = mealInfoList.getIngestionDate();
                  tmp.append("dailyTotalColorie : " + dailyTotalCalorie + "\n");
                  // Each day's ingestion date and each meal's time fields are dereferenced without
                  // null checks, unlike the optional weight fields above.
                  tmp.append("ingestionDate : " + ingestionDate.toString() + "\n");
                  tmp.append("# of Meal : " + dailyMealNumber + "\n");
                  List<MealInfo> mealInfos = mealInfoList.getMealInfoList();
                  for (MealInfo mealInfo : mealInfos) {
                      tmp.append(">>>> S of MealInfo ---------------------------------\n");
                      tmp.append("AppId : " + mealInfo.getAppId() + "\n");
                      tmp.append("Type : " + mealInfo.getType() + "\n");
                      tmp.append("MealTime : " + mealInfo.getMealTime().toString() + "\n");
                      tmp.append("TotalKiloCalorie : " + mealInfo.getTotalKiloCalorie() + "\n");
                      tmp.append("CreateTime : " + mealInfo.getCreateTime().toString() + "\n");
                      tmp.append("ModifyTime : " + mealInfo.getUpdateTime().toString() + "\n");
                      tmp.append("TimeZone : " + mealInfo.getTimeZone() + "\n");
                      tmp.append(">>>> E of MealInfo ---------------------------------\n");
                      createTimes.add(mealInfo.getCreateTime());
                  }
                  tmp.append(">>>> E of MealInfoList -----------------------------\n");
              }
              // Sent after all days are walked and before this log line is written. An empty
              // response list still sends a request with an empty list, while a null response
              // sends none.
              shGetFoodIngestionInfo(createTimes);
              tmp.append(">>>> E of requestMealInfo() -----------------------------\n");
            } else {
              tmp.append("response null");
            }
            Log.i(TAG, "requestMealInfo():\n" + tmp.toString());
          }
        });
    }
    
    private void shGetFoodIngestionInfo(ArrayList<GregorianCalendar> createTimes) {
        int sortType = ShealthServiceManager.SORT_TYPE_DESCENDING_ORDER;
        
        // Each call to this method creates a new listener, so every meal response that reaches it
        // leads to its own food-ingestion request.
        mServiceManager.requestFoodIngestionInfo(sortType, createTimes, new FoodIngestionInfoRequestListener() {
          @Override
          public void onResponse(int event, ArrayList<FoodIngestionInfo> dailyMealList) {
            StringBuffer tmp = new StringBuffer("[event: " + event + "]\n\n");
            // Each entry prints its name, type, meal create time, calories, timestamps and time
            // zone. The end marker below is appended in both branches, so the log always closes
            // the block.
            if (dailyMealList != null) {
              int dailyMealListSize = dailyMealList.size();
              for (int j = 0; j < dailyMealListSize; j++) {
                FoodIngestionInfo dailyMeal = dailyMealList.get(j);
                tmp.append(">>>> S of FoodIngestionInfo ------------------------------------------\n");
                tmp.append("Meal : " + dailyMeal.getName() + "\n");
                tmp.append("Type : " + dailyMeal.getFoodDataType() + "\n");
                tmp.append("IntakeTime : " + dailyMeal.getMealCreateTime().toString() + "\n");
                tmp.append("TotalCalorie : " + dailyMeal.getKiloCalorie() + "\n");
                tmp.append("CreateTime : " + dailyMeal.getCreateTime().toString() + "\n");
                tmp.append("ModifyTime : " + dailyMeal.getUpdateTime().toString() + "\n");
                tmp.append("TimeZone : " + dailyMeal.getTimeZone() + "\n");
                tmp.append(">>>> E of FoodIngestionInfo ------------------------------------------\n");
              }
            } else {
              tmp.append("response null");
            }
            tmp.append(">> E of requestFoodIngestionInfo() ----------------------------------\n");
            Log.i(TAG, "requestFoodIngestionInfo():\n" + tmp.toString());
          }
        });
    }


}
