package com.samsung.android.sdk.health.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.fenmero.meadowlark.Start;
import com.samsung.android.sdk.health.sensor._private.ShealthState;
import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorDeviceWrongStatusException;
import com.sec.android.service.health.sensor.SensorService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorJobsTest {
    private final List<String> events = new ArrayList<String>();
    private final List<ShealthSensorDevice> found = new ArrayList<ShealthSensorDevice>();
    private ShealthDeviceFinder finder;

    private synchronized void add(String event) {
        events.add(event);
    }

    private final ShealthDeviceFinder.ScanListener scan = new ShealthDeviceFinder.ScanListener() {
        public void onStarted(int errorCode) {
            add("scan started " + errorCode);
        }

        public void onDeviceFound(ShealthSensorDevice device) {
            add("found " + device.getId());
            found.add(device);
        }

        public void onStopped(int errorCode) {
            add("scan stopped " + errorCode);
        }
    };

    @Before
    public void device() throws Exception {
        Activity context = Robolectric.setupActivity(Activity.class);
        Start.healthApp(context.getApplication());
        ShealthState.getInstance().setInitialized(true);
        finder = new ShealthDeviceFinder(context, new ShealthDeviceFinder.ServiceConnectionListener() {
            public void onServiceConnected(int errorCode) {
            }

            public void onServiceDisconnected(int errorCode) {
            }
        });
        Start.settle();
    }

    @Test
    public void scanFindsTheMatchingDevicesAndChecksItsArguments() throws Exception {
        assertTrue(finder.isAvailable(1, 10002, 1, null));
        assertFalse(finder.isAvailable(2, 10002, 1, null));
        finder.startScan(0, 10001, ShealthSensorDevice.DATA_TYPE_WEIGHT, 10, scan);
        Start.settle();
        finder.startScan(0, "bp-1", 10, scan);
        finder.stopScan();
        Start.settle();
        assertEquals(Arrays.asList("scan started 0", "found scale-1", "scan stopped 0", "scan started 0", "found bp-1",
                "scan stopped 0"), events);
        try {
            finder.startScan(0, 10001, 0, 5, scan);
            events.add("scanned");
        } catch (IllegalArgumentException e) {
            events.add(e.getMessage());
        }
        assertEquals("invalid duration : 5", events.get(6));
    }

    @Test
    public void joinedDeviceDeliversDataAndAnUnjoinedOneRefuses() throws Exception {
        finder.startScan(0, 10001, 0, 10, scan);
        Start.settle();
        ShealthSensorDevice scale = found.get(0);
        try {
            scale.rename("Bathroom scale");
        } catch (ShealthSensorDeviceWrongStatusException e) {
            add(e.getMessage());
        }
        assertEquals("Device is wrong state - error : 3", events.get(events.size() - 1));
        events.clear();
        scale.join(new ShealthSensorDevice.EventListener() {
            public void onJoined(int error) {
                add("joined " + error);
            }

            public void onLeft(int error) {
                add("left " + error);
            }

            public void onResponseReceived(ShealthSensorDevice.Command command, ShealthSensorDevice.Response response) {
                add("response " + command.getCommandId() + " " + response.getErrorCode());
            }

            public void onStateChanged(int state) {
            }
        });
        Start.settle();
        assertEquals(1, finder.getConnectedDeviceList(0, 10001, 0).size());
        scale.startReceivingData(new ShealthSensorDevice.DataListener() {
            public void onStarted(int dataType, int error) {
                add("data started " + dataType + " " + error);
            }

            public void onReceived(int dataType, ShealthSensorDevice.Health data, Bundle extra) {
                add("weight " + ((ShealthSensorDevice.Weight) data).weight);
            }

            public void onReceived(int dataType, ShealthSensorDevice.Health[] data, Bundle[] extra) {
            }

            public void onStopped(int dataType, int error) {
                add("data stopped " + dataType + " " + error);
            }
        });
        _ShealthSensorDevice._Weight weighing = new _ShealthSensorDevice._Weight();
        weighing.weight = 64.2f;
        SensorService.measure("scale-1", weighing);
        scale.request(new ShealthSensorDevice.Command("set_unit", new Bundle()));
        Start.settle();
        scale.stopReceivingData();
        scale.leave();
        Start.settle();
        assertEquals(Arrays.asList("joined 0", "data started 1 0", "weight 64.2", "response set_unit 0",
                "data stopped 1 0", "left 0"), events);
    }

    @Test
    public void aDeviceWithoutServiceRefusesToRecordAndRecordsSurviveAParcel() throws Exception {
        try {
            new ShealthSensorDevice().record();
        } catch (IllegalStateException e) {
            add(e.getMessage());
        }
        assertEquals(Arrays.asList("Invalid device"), events);

        _ShealthSensorDevice._Humidity humidity = new _ShealthSensorDevice._Humidity();
        humidity.accuracy = 2;
        _ShealthSensorDevice._Exercise exercise = new _ShealthSensorDevice._Exercise();
        exercise.time = 1400000000000L;
        exercise.location = new _ShealthSensorDevice._Location[0];
        android.os.Parcel parcel = android.os.Parcel.obtain();
        humidity.writeToParcel(parcel, 0);
        exercise.writeToParcel(parcel, 0);
        parcel.writeParcelable(new _ShealthSensorDevice("scale-1", "Body scale", 1, 10002, 1, "ble"), 0);
        parcel.setDataPosition(0);
        assertEquals(2, _ShealthSensorDevice._Humidity.CREATOR.createFromParcel(parcel).accuracy);
        assertEquals(1400000000000L, _ShealthSensorDevice._Exercise.CREATOR.createFromParcel(parcel).time);
        assertEquals("scale-1", ((_ShealthSensorDevice) parcel.readParcelable(getClass().getClassLoader())).getId());
    }
}
