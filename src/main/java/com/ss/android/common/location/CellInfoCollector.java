/*
 * Builds a JSON snapshot of the serving cell and nearby cells from the telephony service. The
 * constructor looks up TelephonyManager once. collect fills a "current" object with GSM or CDMA
 * fields depending on the location type, then passes the neighbor list to putNeighboringCells,
 * which adds a "neighboring" array. JSON errors and a SecurityException drop the affected data
 * instead of throwing, so the result can be an empty object.
 */
package com.ss.android.common.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellInfoCollector {
	private final TelephonyManager telephonyManager;

	public CellInfoCollector(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public final JSONObject collect() {
		JSONObject ret = new JSONObject();
		// With no telephony service, or a SecurityException from either lookup, the returned
		// object lacks some or all keys.
		if (telephonyManager != null)
			try {
				CellLocation cellLocation = telephonyManager.getCellLocation();
				JSONObject cell = new JSONObject();
				// A null or other location type leaves cell empty, yet it is still stored under
				// current.
				if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation l = (GsmCellLocation) cellLocation;
					try {
						cell.put("type", "gsm");
						cell.put("cid", l.getCid());
						cell.put("lac", l.getLac());
						cell.put("psc", l.getPsc());
					} catch (JSONException e) {
						// ignore
					}
				} else if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation l = (CdmaCellLocation) cellLocation;
					try {
						cell.put("type", "cdma");
						cell.put("bid", l.getBaseStationId());
						cell.put("lat", l.getBaseStationLatitude());
						cell.put("long", l.getBaseStationLongitude());
						cell.put("nid", l.getNetworkId());
						cell.put("sid", l.getSystemId());
					} catch (JSONException e) {
						// ignore
					}
				}

				try {
					ret.put("current", cell);
				} catch (JSONException jse) {
					// ignore
				}

				@SuppressWarnings("deprecation")
				List<NeighboringCellInfo> neighborCells = telephonyManager
						.getNeighboringCellInfo();
				putNeighboringCells(ret, neighborCells);

			} catch (SecurityException se) {
				// ignore security exception
			}
		return ret;
	}

	@SuppressWarnings("deprecation")
	private static void putNeighboringCells(JSONObject ret,
			List<NeighboringCellInfo> neighborCells) {
		// A null list adds no neighboring key; a list holding only nulls yields an empty array.
		if (neighborCells != null) {
			JSONArray neighborArray = new JSONArray();
			for (NeighboringCellInfo neighbor : neighborCells) {
				if (neighbor != null) {
					JSONObject obj = new JSONObject();
					// If a put fails, the partly filled object is still appended below.
					try {
						obj.put("cid", neighbor.getCid());
						obj.put("psc", neighbor.getPsc());
						obj.put("lac", neighbor.getLac());
						obj.put("type", neighbor.getNetworkType());
						obj.put("rssi", neighbor.getRssi());
					} catch (JSONException e) {
						// ignore
					}
					neighborArray.put(obj);
				}
			}

			try {
				ret.put("neighboring", neighborArray);
			} catch (JSONException e) {
				// ignore
			}
		}
	}
}
