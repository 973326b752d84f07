/*
 * Receives platform sensor-context events and handles only pedometer-type ones (type 2). For those
 * it copies cumulative distance, calories, speed, each kind of step count and a remapped step
 * status into a new SmotionPedometer.Info. It stores that Info on the pedometer given at
 * construction, then passes it to the ChangeListener between two calls on that pedometer.
 */
package com.samsung.android.sdk.motion;

import android.hardware.scontext.SContext;
import android.hardware.scontext.SContextEvent;
import android.hardware.scontext.SContextListener;
import android.hardware.scontext.SContextPedometer;

final class PedometerContextListener
        implements SContextListener {
  private final SmotionPedometer.ChangeListener listener;
  private SmotionPedometer pedometer;

  PedometerContextListener(SmotionPedometer pedometer, SmotionPedometer.ChangeListener listener) {
    this.pedometer = pedometer;
    this.listener = listener;
  }

  public final void onSContextChanged(SContextEvent event) {
    // Events of any other context type are dropped without touching the pedometer or the listener.
    if (event.scontext.getType() != SContext.TYPE_PEDOMETER) {
      return;
    }
    SmotionPedometer.Info info = new SmotionPedometer.Info();
    // The timestamp is read from System.nanoTime when this callback runs.
    info.timestamp = System.nanoTime();
    SContextPedometer pedometerContext = event.getPedometerContext();
    info.distance = pedometerContext.getCumulativeDistance();
    info.calorie = pedometerContext.getCumulativeCalorie();
    info.speed = pedometerContext.getSpeed();
    info.setStepCount(0, pedometerContext.getCumulativeTotalStepCount());
    info.setStepCount(5, pedometerContext.getCumulativeRunDownStepCount());
    info.setStepCount(4, pedometerContext.getCumulativeRunUpStepCount());
    info.setStepCount(6, pedometerContext.getCumulativeRunStepCount());
    info.setStepCount(2, pedometerContext.getCumulativeWalkDownStepCount());
    info.setStepCount(1, pedometerContext.getCumulativeWalkUpStepCount());
    info.setStepCount(3, pedometerContext.getCumulativeWalkStepCount());
    // Maps the platform step status onto the SDK's step status values
    int status = -1;
    // For example, platform status 4 gives 6, both -1 and 0 give 0, and any value not listed
    // leaves -1.
    switch (pedometerContext.getStepStatus()) {
      case -1:
        status = 0;
        break;
      case 0:
        status = 0;
        break;
      case 4:
        status = 6;
        break;
      case 3:
        status = 3;
        break;
      case 8:
        status = 4;
        break;
      case 9:
        status = 5;
        break;
      case 6:
        status = 1;
        break;
      case 7:
        status = 2;
        break;
      default:
    }

    info.status = status;
    // The Info is stored before the listener runs, so the pedometer already holds it during
    // onChanged.
    this.pedometer.latestInfo = info;
    this.pedometer.setInfoReady(true);
    this.listener.onChanged(info);
    this.pedometer.setInfoDelivered(true);
  }
}
