/*
 * Stands in for the device platform's sensor-context API (not in Android's own framework): one
 * sensor-context event, here a pedometer context.
 */
package android.hardware.scontext;

public class SContextEvent {
    public final SContext scontext;
    private final SContextPedometer pedometer;

    public SContextEvent(SContext scontext, SContextPedometer pedometer) {
        this.scontext = scontext;
        this.pedometer = pedometer;
    }

    public SContextPedometer getPedometerContext() {
        return pedometer;
    }
}
