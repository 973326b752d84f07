/*
 * Stands in for the device platform's sensor-context API (not in Android's own framework): a
 * pedometer reading with cumulative counts since the device started counting.
 */
package android.hardware.scontext;

public class SContextPedometer {
    private final int stepStatus;
    private final double speed;
    private final double distance;
    private final double calorie;
    private final long total;
    private final long walk;
    private final long walkUp;
    private final long walkDown;
    private final long run;
    private final long runUp;
    private final long runDown;

    public SContextPedometer(int stepStatus, double speed, double distance, double calorie, long total,
            long walk, long walkUp, long walkDown, long run, long runUp, long runDown) {
        this.stepStatus = stepStatus;
        this.speed = speed;
        this.distance = distance;
        this.calorie = calorie;
        this.total = total;
        this.walk = walk;
        this.walkUp = walkUp;
        this.walkDown = walkDown;
        this.run = run;
        this.runUp = runUp;
        this.runDown = runDown;
    }

    public int getStepStatus() {
        return stepStatus;
    }

    public double getSpeed() {
        return speed;
    }

    public double getCumulativeDistance() {
        return distance;
    }

    public double getCumulativeCalorie() {
        return calorie;
    }

    public long getCumulativeTotalStepCount() {
        return total;
    }

    public long getCumulativeWalkStepCount() {
        return walk;
    }

    public long getCumulativeWalkUpStepCount() {
        return walkUp;
    }

    public long getCumulativeWalkDownStepCount() {
        return walkDown;
    }

    public long getCumulativeRunStepCount() {
        return run;
    }

    public long getCumulativeRunUpStepCount() {
        return runUp;
    }

    public long getCumulativeRunDownStepCount() {
        return runDown;
    }
}
