package com.bytedance.usergrowth.data.deviceinfo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.usergrowth.data.deviceinfo.DeviceInfo.BluetoothInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class BlueToothUtils {

    private final static int STATUS_CONNECTED = 1;
    private final static int STATUS_BONDED = 2;
    private final static int STATUS_SCANNED = 3;

    public static List<BluetoothInfo> getBlueToothArray(BluetoothAdapter adapter) {
        List<BluetoothInfo> devList = new ArrayList<>();
        if(adapter != null && adapter.isEnabled()) {
            try {
                Set<BluetoothDevice> devs = adapter.getBondedDevices();
                if (devs != null) {
                    for (BluetoothDevice dev : devs) {
                        if(dev != null) {
                            BluetoothInfo.Builder builder = BluetoothInfo.newBuilder().setName(dev.getName())
                                    .setMacid(dev.getAddress())
                                    .setStatus(getStatus(dev, true));
                            String alias = getAlias(dev);
                            if(!TextUtils.isEmpty(alias)) {
                                builder.setAlias(alias);
                            }
                            devList.add(builder.build());
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
        return devList;
    }

    private static Integer getStatus(BluetoothDevice dev, boolean isPair) {
        try {
            Method isConnectedMethod = dev.getClass().getDeclaredMethod("isConnected");
            isConnectedMethod.setAccessible(true);
            boolean isConnected = (boolean) isConnectedMethod.invoke(dev);
            if (isConnected) {
                return STATUS_CONNECTED;
            } else {
                return isPair ? STATUS_BONDED : STATUS_SCANNED;
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            return isPair ? STATUS_BONDED : STATUS_SCANNED;
        }
    }

    private static String getAlias(BluetoothDevice dev) {
        try {
            Method method = dev.getClass().getDeclaredMethod("getAlias");
            method.setAccessible(true);
            return  (String)method.invoke(dev);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    static BluetoothInfo getlocalBtInfo(Context ctx, BluetoothAdapter adapter) {
        String name = adapter.getName();
        String mac = adapter.getAddress();
        if(!isValidBtAddress(mac)) {
            try {
                Field field = BluetoothAdapter.class.getDeclaredField("mService");
                field.setAccessible(true);
                Object bluetoothManagerService = field.get(adapter);
                if (bluetoothManagerService == null) {
                } else {
                    Method method = bluetoothManagerService.getClass().getMethod("getAddress");
                    if (method != null) {
                        Object obj = method.invoke(bluetoothManagerService);
                        if (obj != null) {
                            mac = obj.toString();
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if(!isValidBtAddress(mac)) {
                try {
                    mac = Settings.Secure.getString(ctx.getContentResolver(), "bluetooth_address");
                } catch (Throwable e) {

                }
            }
        }
        if(isValidBtAddress(mac)) {
            BluetoothInfo.Builder builder = BluetoothInfo.newBuilder().setName(adapter.getName())
                    .setMacid(mac);
            return builder.build();
        }
        return null;
    }

    private static boolean isValidBtAddress(String mac) {
        return !TextUtils.isEmpty(mac) &&
                !TextUtils.equals(mac, "02:00:00:00:00:00") &&
                !TextUtils.equals(mac, "00:00:00:00:00:00");
    }
}
