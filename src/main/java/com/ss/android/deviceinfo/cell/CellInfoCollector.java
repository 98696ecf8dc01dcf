/*
 * Gathers visible mobile-network cells into a JSON array holding one object per distinct cell. A
 * collector is chosen once when the class loads, by the running API level, and every getCellInfo
 * call goes to it. Both variants read the system TelephonyManager, skip duplicate cells, and drop
 * any single entry that throws while keeping the rest.
 */
package com.ss.android.deviceinfo.cell;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class CellInfoCollector {

  /**
   * Picked once in the static initializer and never reassigned, so callers see the same variant
   * for the life of the process.
   */
  private static BaseCellCollector collector;

  static {
    // API 23 and up use the CellInfo-based list; lower levels use the neighboring-cell list.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      collector = new ModernCellCollector();
    } else {
      collector = new BaseCellCollector();
    }
  }

  public static JSONArray getCellInfo(Context context) {
    return collector.collectCellInfo(context);
  }

  private static class BaseCellCollector {

    /**
     * Returns null for a null context but an empty array when the platform reports no list, so
     * callers must tell these two apart.
     */
    public JSONArray collectCellInfo(Context context) {
      if (context == null) {
        return null;
      }
      TelephonyManager tm = (TelephonyManager) context.getApplicationContext().
          getSystemService(Context.TELEPHONY_SERVICE);

      JSONArray neighborArray = new JSONArray();

      List<NeighboringCellInfo> infos = tm.getNeighboringCellInfo();
      // Cell ids already emitted; contains compares boxed Integers by value, so a second entry
      // with cid 1234 is skipped even if its lac or rssi differ.
      List<Integer> filterList = new ArrayList<>();
      if (infos == null) {
        return neighborArray;
      }
      for (int i = 0; i < infos.size(); i++) {
        // The try sits inside the loop so a failing entry, such as a JSONException from put, loses
        // only that entry.
        try {
          NeighboringCellInfo neighboringCellInfo = infos.get(i);
          if (!filterList.contains(neighboringCellInfo.getCid())) {
            JSONObject neighbor = new JSONObject();
            neighbor.put("cellId", neighboringCellInfo.getCid());
            neighbor.put("lac", neighboringCellInfo.getLac());
            neighbor.put("rssi", neighboringCellInfo.getRssi());
            neighbor.put("psc", neighboringCellInfo.getPsc());
            neighbor.put("networktype", neighboringCellInfo.getNetworkType());
            filterList.add(neighboringCellInfo.getCid());
            neighborArray.put(neighbor);
          }
        } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
        }

      }

      return neighborArray;
    }
  }

  /**
   * Overrides the base to read getAllCellInfo; the four cell kinds carry different fields, so each
   * gets its own branch and set of keys.
   */
  @TargetApi(Build.VERSION_CODES.M)
  private static final class ModernCellCollector extends BaseCellCollector {

    @Override
    public JSONArray collectCellInfo(Context context) {
      if (context == null) {
        return null;
      }
      TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
          .getSystemService(Context.TELEPHONY_SERVICE);

      JSONArray neighborArray = new JSONArray();

      List<CellInfo> infos = tm.getAllCellInfo();
      // Holds the CellIdentity objects already written; contains uses their equals, so two
      // CellInfo entries with an equal identity produce one JSON object, whatever their signal
      // strength.
      List<Object> filterList = new ArrayList<>();
      if (infos == null) {
        return neighborArray;
      }

      for (int i = 0; i < infos.size(); i++) {
        try {
          CellInfo cellInfo = infos.get(i);
          // Only GSM, LTE, WCDMA and CDMA entries are handled; any other CellInfo subtype falls
          // through every branch and adds nothing.
          if (cellInfo instanceof CellInfoGsm) {
            CellSignalStrengthGsm signalStrength = ((CellInfoGsm) cellInfo)
                .getCellSignalStrength();
            CellIdentityGsm cellIdentity = ((CellInfoGsm) cellInfo)
                .getCellIdentity();
            if (!filterList.contains(cellIdentity)) {
              JSONObject neighbor = new JSONObject();
              neighbor.put("cellId", cellIdentity.getCid());
              neighbor.put("lac", cellIdentity.getLac());
              // dbm is the signal strength in dBm as the platform reports it; the same key appears
              // in every branch.
              neighbor.put("dbm", signalStrength.getDbm());
              neighbor.put("mcc", cellIdentity.getMcc());
              neighbor.put("mnc", cellIdentity.getMnc());
              neighborArray.put(neighbor);
              filterList.add(cellIdentity);
            }
          } else if (cellInfo instanceof CellInfoLte) {
            CellSignalStrengthLte signalStrength = ((CellInfoLte) cellInfo)
                .getCellSignalStrength();
            CellIdentityLte cellIdentity = ((CellInfoLte) cellInfo)
                .getCellIdentity();
            if (!filterList.contains(cellIdentity)) {
              JSONObject neighbor = new JSONObject();
              // LTE takes the cell identity from getCi and stores the tracking area code under
              // "tac" instead of "lac".
              neighbor.put("cellId", cellIdentity.getCi());
              neighbor.put("tac", cellIdentity.getTac());
              neighbor.put("dbm", signalStrength.getDbm());
              neighbor.put("mcc", cellIdentity.getMcc());
              neighbor.put("mnc", cellIdentity.getMnc());
              neighborArray.put(neighbor);
              filterList.add(cellIdentity);
            }
          } else if (cellInfo instanceof CellInfoWcdma) {
            CellSignalStrengthWcdma signalStrength = ((CellInfoWcdma) cellInfo)
                .getCellSignalStrength();
            CellIdentityWcdma cellIdentity = ((CellInfoWcdma) cellInfo)
                .getCellIdentity();
            if (!filterList.contains(cellIdentity)) {
              JSONObject neighbor = new JSONObject();
              neighbor.put("cellId", cellIdentity.getCid());
              neighbor.put("lac", cellIdentity.getLac());
              neighbor.put("dbm", signalStrength.getDbm());
              // WCDMA is the only branch that adds the primary scrambling code.
              neighbor.put("psc", cellIdentity.getPsc());
              neighbor.put("mcc", cellIdentity.getMcc());
              neighbor.put("mnc", cellIdentity.getMnc());
              neighborArray.put(neighbor);
              filterList.add(cellIdentity);
            }
          } else if (cellInfo instanceof CellInfoCdma) {
            CellSignalStrengthCdma signalStrength = ((CellInfoCdma) cellInfo)
                .getCellSignalStrength();
            CellIdentityCdma cellIdentity = ((CellInfoCdma) cellInfo)
                .getCellIdentity();
            if (!filterList.contains(cellIdentity)) {
              JSONObject neighbor = new JSONObject();
              // CDMA entries identify the cell by network, system and base-station ids and carry
              // no mcc, mnc or cellId keys.
              neighbor.put("nid", cellIdentity.getNetworkId());
              neighbor.put("sid", cellIdentity.getSystemId());
              neighbor.put("bid", cellIdentity.getBasestationId());
              neighbor.put("dbm", signalStrength.getDbm());
              neighborArray.put(neighbor);
              filterList.add(cellIdentity);
            }
          }
        } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
        }

      }
      // Objects follow the platform list order, minus duplicates and entries that threw.
      return neighborArray;
    }
  }

}
