// Outside SDK (the user-growth data SDK, served by no registry): its DeviceInfo messages (the
// records the SDK uploads; built here, as the upload is a stand-in): an installed app, a
// Bluetooth device, the periodic sensor reading, and the one-time collection.
package com.bytedance.usergrowth.data.deviceinfo;

import java.util.ArrayList;
import java.util.List;

final class DeviceInfo {
    private DeviceInfo() {
    }

    static final class InstallApp {
        String packageName;
        long firstInstallTime;
        long lastUpdateTime;

        static Builder newBuilder() {
            return new Builder();
        }

        static final class Builder {
            private final InstallApp app = new InstallApp();

            Builder setPackageName(String packageName) {
                app.packageName = packageName;
                return this;
            }

            Builder setFirstInstallTime(long time) {
                app.firstInstallTime = time;
                return this;
            }

            Builder setLastUpdateTime(long time) {
                app.lastUpdateTime = time;
                return this;
            }

            InstallApp build() {
                return app;
            }
        }
    }

    static final class BluetoothInfo {
        String name;
        String macid;
        Integer status;
        String alias;

        static Builder newBuilder() {
            return new Builder();
        }

        static final class Builder {
            private final BluetoothInfo info = new BluetoothInfo();

            Builder setName(String name) {
                info.name = name;
                return this;
            }

            Builder setMacid(String macid) {
                info.macid = macid;
                return this;
            }

            Builder setStatus(Integer status) {
                info.status = status;
                return this;
            }

            Builder setAlias(String alias) {
                info.alias = alias;
                return this;
            }

            BluetoothInfo build() {
                return info;
            }
        }
    }

    /** One periodic reading: the accelerometer and gyroscope values (empty when timed out). */
    static final class CronUploadInfo {
        final List<Float> accelerometer = new ArrayList<>();
        final List<Float> gyroscope = new ArrayList<>();
        long time;

        static Builder newBuilder() {
            return new Builder();
        }

        static final class Builder {
            private final CronUploadInfo info = new CronUploadInfo();

            Builder addAccelerometer(float value) {
                info.accelerometer.add(value);
                return this;
            }

            Builder addGyroscope(float value) {
                info.gyroscope.add(value);
                return this;
            }

            Builder setTime(long time) {
                info.time = time;
                return this;
            }

            CronUploadInfo build() {
                return info;
            }
        }
    }

    /** The one-time collection: installed apps (when allowed) and Bluetooth devices. */
    static final class CollectInfo {
        final List<InstallApp> apps = new ArrayList<>();
        final List<BluetoothInfo> bluetooth = new ArrayList<>();
    }
}
