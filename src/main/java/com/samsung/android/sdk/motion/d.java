/*
 * Receives platform sensor-context events and handles only pedometer-type ones (type 2). For those
 * it copies cumulative distance, calories, speed, each kind of step count and a remapped step
 * status into a new SmotionPedometer.Info. It stores that Info on the pedometer given at
 * construction, then passes it to the ChangeListener between two calls on that pedometer.
 */
package com.samsung.android.sdk.motion;

import android.hardware.scontext.SContextEvent;
import android.hardware.scontext.SContextListener;
import android.hardware.scontext.SContextPedometer;

final class d
        implements SContextListener {
  private final SmotionPedometer.ChangeListener b;
  private SmotionPedometer a;

  d(SmotionPedometer pedometer, SmotionPedometer.ChangeListener listener) {
    this.a = pedometer;
    this.b = listener;
  }

  public final void onSContextChanged(SContextEvent event) {
    // Events of any other context type are dropped without touching the pedometer or the listener.
    if (event.scontext.getType() != 2) {
      return;
    }
    SmotionPedometer.Info info = new SmotionPedometer.Info();
    // The timestamp is read from System.nanoTime when this callback runs.
    long nanoTime = System.nanoTime();
    SContextPedometer pedometerContext = event.getPedometerContext();
    info.l = nanoTime;
    info.i = pedometerContext.getCumulativeDistance();
    info.j = pedometerContext.getCumulativeCalorie();
    info.h = pedometerContext.getSpeed();
    SmotionPedometer.Info.access$1200(info, 0, pedometerContext.getCumulativeTotalStepCount());
    SmotionPedometer.Info.access$1200(info, 5, pedometerContext.getCumulativeRunDownStepCount());
    SmotionPedometer.Info.access$1200(info, 4, pedometerContext.getCumulativeRunUpStepCount());
    SmotionPedometer.Info.access$1200(info, 6, pedometerContext.getCumulativeRunStepCount());
    SmotionPedometer.Info.access$1200(info, 2, pedometerContext.getCumulativeWalkDownStepCount());
    SmotionPedometer.Info.access$1200(info, 1, pedometerContext.getCumulativeWalkUpStepCount());
    SmotionPedometer.Info.access$1200(info, 3, pedometerContext.getCumulativeWalkStepCount());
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

    info.k = status;
    // The Info is stored before the listener runs, so the pedometer already holds it during
    // onChanged.
    this.a.a = info;
    SmotionPedometer.access$1100(this.a, true);
    this.b.onChanged(info);
    SmotionPedometer.access$1200(this.a, true);
  }
}
