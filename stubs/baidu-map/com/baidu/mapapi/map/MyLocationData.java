// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: the user's position shown
// on the map.
package com.baidu.mapapi.map;

public class MyLocationData {

    public final float accuracy, direction;
    public final double latitude, longitude;

    MyLocationData(Builder builder) {
        accuracy = builder.accuracy;
        direction = builder.direction;
        latitude = builder.latitude;
        longitude = builder.longitude;
    }

    public static class Builder {

        private float accuracy, direction;
        private double latitude, longitude;

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
