/*
 * Stands in for the device platform's sensor-context API (not in Android's own framework): the
 * listener that the motion SDK's pedometer registers.
 */
package android.hardware.scontext;

public interface SContextListener {
    void onSContextChanged(SContextEvent event);
}
