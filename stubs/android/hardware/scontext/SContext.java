/*
 * Stands in for the device platform's sensor-context API (not in Android's own framework): the kind
 * of context an event carries.
 */
package android.hardware.scontext;

public class SContext {
    public static final int TYPE_PEDOMETER = 2;

    private final int type;

    public SContext(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
