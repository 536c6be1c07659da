// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/** A public-transport route: its steps, distance in metres and duration in seconds. */
public class TransitRouteLine {
    private int distance;
    private int duration;
    private final List<TransitStep> steps = new ArrayList<TransitStep>();

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<TransitStep> getAllStep() {
        return steps;
    }

    /** One leg: walking, or riding the vehicle it names. */
    public static class TransitStep {
        public enum TransitRouteStepType {
            WAKLING
        }

        private int distance;
        private TransitRouteStepType stepType;
        private VehicleInfo vehicleInfo;

        public int getDistance() {
            return distance;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
