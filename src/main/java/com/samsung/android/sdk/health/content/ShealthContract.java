package com.samsung.android.sdk.health.content;

import android.net.Uri;

/**
 * Contract of the health data provider: its authority and the content URIs of its tables.
 */
public class ShealthContract {
	public static final String AUTHORITY = "com.samsung.android.sdk.health.content";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	/** Meals: _id, type, total_kilo_calorie, sample_time. */
	public static final class Meal {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal");
	}

	/** Items of a meal: _id, meal__id, type, total_kilo_calorie, food_info__id, amount. */
	public static final class MealItem {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal_item");
	}

	/** Foods: _id, name, kcal. */
	public static final class FoodInfo {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "food_info");
	}

	/** Code groups that the sensor data classes take on. */
	public static final class Constants {
		public interface DeviceType {}
		public interface WeightUnit {}
		public interface HeightUnit {}
		public interface BloodGlucosetUnit {}
		public interface MealTimeType {}
		public interface MealType {}
		public interface BloodGlucoseSampleType {}
		public interface BloodGlucoseSampleSourceType {}
		public interface TemperatureType {}
		public interface TemperatureUnit {}
		public interface StepsType {}
		public interface DistanceUnit {}
		public interface SpeedUnit {}
		public interface CaloriesUnit {}
		public interface DeviceSamplePositionType {}
	}
}
