/*
 * Collects telephony identifiers and the current cell location, wrapping TelephonyManager in a
 * lazily created singleton that holds the application context. Most identifier getters first check
 * the needed runtime permission through Utils.selfPermissionGranted, and turn null results and
 * exceptions into an empty string (a few return null instead). getCellLocation probes for
 * multi-SIM manager classes, fetches the matching system service, and tries several reflective
 * getCellLocation variants before converting getAllCellInfo entries in castCellLocation.
 * getCellInfo then flattens the chosen location into a string map. Only the Context given to the
 * first getInstance call is used for the rest of the process.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.bytedance.common.antifraud.util.Utils;
import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class Telephony
{
	private static Telephony mInstance = null;
	/**
	 * Null when no context was given or the lookup threw; every getter that uses it checks for
	 * that.
	 */
	private TelephonyManager tm = null;
	/**
	 * Holds the application context rather than the caller's, so the singleton does not keep a
	 * shorter-lived context reachable.
	 */
	private Context mContext = null;

	public static final String TAG = "Telephony";

	private Telephony(Context context) {
		if (context != null) {
			try {
				this.mContext = context.getApplicationContext();
			    this.tm = (TelephonyManager)this.mContext.getSystemService("phone");
			} catch (Exception e) {
        		Logger.e(TAG, "Get telephonyManager failed: " + e.getMessage());
			}			
		}		
	}

	/**
	 * Double-checked locking as in SystemProperties; after the first call the context argument is
	 * ignored.
	 */
	public static Telephony getInstance(Context context) {
		if (mInstance == null) {
			synchronized(Telephony.class) {
				if (mInstance == null) {
					mInstance = new Telephony(context);
				}
			}
        }
		return mInstance;
	}


	/**
	 * Returns an empty string when READ_PHONE_STATE is missing, tm is null, the platform returns
	 * null, or the call throws.
	 */
	public String getImei() {
		String strImei = "";
		try {
			if (!Utils.selfPermissionGranted(mContext,"android.permission.READ_PHONE_STATE")){
				return strImei;
			}
			if (this.tm != null) {
				strImei = this.tm.getDeviceId();
				if (strImei == null)
					strImei = "";
			}
		} catch (Exception e) {
			Logger.e(TAG, "getImei failed: " + e.getMessage());
		}
		return strImei;
	}

	/**
	 * Looks up the getDeviceId(int) overload by reflection and calls it with the slot index.
	 * Unlike getImei, a null from the call is returned unchanged rather than turned into an empty
	 * string.
	 */
	public String getImeiX(int simId) {
		String imei = "";
		try {
			if (!Utils.selfPermissionGranted(mContext,"android.permission.READ_PHONE_STATE")){
				return imei;
			}
			if (this.tm != null) {
				Class tmClazz = TelephonyManager.class;
				Method method0 = tmClazz.getMethod("getDeviceId", new Class[] { Integer.TYPE });
				if (method0 != null) {
					imei = (String)method0.invoke(this.tm, new Object[] { Integer.valueOf(simId) });
					Logger.i(TAG, "imei" + simId + ": " + imei);
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "getImei failed: " + e.getMessage());
		}
		return imei;
	}

	/**
	 * Prefers getSimOperator and falls back to the operator display name only when that is null or
	 * empty. For example, with no SIM the numeric code is empty and the name is returned, so
	 * callers cannot assume a format. No permission check is made here.
	 */
	public String getNetworkOperator() {
		String strNetworkOperator = "";
		try {
			if (this.tm != null) {
                strNetworkOperator = tm.getSimOperator();
                if (strNetworkOperator == null || strNetworkOperator.isEmpty()) {
                    strNetworkOperator = this.tm.getNetworkOperatorName();
                    if (strNetworkOperator == null) {
                        strNetworkOperator = "";
                    }
                } 
			}							
		} catch (Exception e) {
			Logger.e(TAG, "Get network Operator failed: " + e.getMessage());
		}
		return strNetworkOperator;
	}

	/**
	 * Same pattern as getImei, using getSubscriberId.
	 */
	public String getImsi() {
		String strImsi = "";
		try {
			if (!Utils.selfPermissionGranted(mContext,"android.permission.READ_PHONE_STATE")){
				return strImsi;
			}
			if (this.tm != null) {
				strImsi = this.tm.getSubscriberId();
				if (strImsi == null)
					strImsi = "";
			}
		} catch (Exception e) {
			Logger.e(TAG, "getImsi failed: " + e.getMessage());
		}
		return strImsi;
	}

	/**
	 * Same pattern as getImei, using getSimSerialNumber.
	 */
	public String getIccId() {
		String strIccId = "";
		try {
			if (!Utils.selfPermissionGranted(mContext,"android.permission.READ_PHONE_STATE")){
				return strIccId;
			}
			if (this.tm != null) {
				strIccId = this.tm.getSimSerialNumber();
				if (strIccId == null)
					strIccId = "";
			}
		} catch (Exception e) {
			Logger.e(TAG, "getIccId failed: " + e.getMessage());
		}
		return strIccId;
	}

    /**
     * Returns a TelephonyManager SIM_STATE constant; 0, which equals SIM_STATE_UNKNOWN, is
     * returned when tm is null or the call throws.
     */
    public int getSimStatus() {
        try {
            if (this.tm != null) {
                return this.tm.getSimState();
            }
        } catch(Exception e) {
            Logger.e(TAG, "getSimStatus failed: " + e.getMessage());
        }
        return 0;
    }

	/**
	 * Returns 1 if MSimTelephonyManager loads, otherwise 2 if TelephonyManager2 loads, otherwise
	 * 0; the order makes 1 win when both exist. The lookups are repeated on every call, and both
	 * the service and class helpers rely on this method, so they agree on the type.
	 */
	private int getTelephonyManagerType() {
		int i = 0;
		try {
			Class.forName("android.telephony.MSimTelephonyManager");
			i = 1;
		} catch (Exception e1) {
		    Logger.e(TAG, "class.forname android.telephony.MSimTelephonyManager failed: " + e1.getMessage());
			i = 0;
			try {
				Class.forName("android.telephony.TelephonyManager2");
				i = 2;
			} catch (Exception e2) {
			    Logger.e(TAG, "class.forname android.telephony.TelephonyManager2 failed: " + e2.getMessage());
			    i = 0;
			}
		}
		return i;
	}

	/**
	 * Returns null when there is no context or the lookup throws.
	 */
	private Object getSystemService(String serviceName) {
		Object service = null;
        try {
			if (this.mContext != null) {
				service = this.mContext.getApplicationContext().getSystemService(serviceName);
			}
        } catch (Exception e) {
            Logger.e(TAG, "getSystemService " + serviceName + " failed: " + e.getMessage());
        }
	        return service;
	}

	private Object getTelephonyManagerObject() {
		int i = 0;
		// Maps type 1 to the "phone_msim" service, 2 to "phone2", and anything else to "phone".
		switch (getTelephonyManagerType()) {
			default:
				break;
			case 1:
				i = 1;
				break;
			// Falls through into case 0, which only breaks, so i stays 2.
			case 2:
				i = 2;
			case 0:
				break;			
			 
		} 
		Object telephonyManager = null;
		if (i == 1) {			
			telephonyManager = getSystemService("phone_msim");
		} else if (i == 2){
			telephonyManager = getSystemService("phone2");
		} else
			telephonyManager = getSystemService("phone");

		return telephonyManager;
	}

	/**
	 * Loads the manager class matching the same type through the system class loader. A load
	 * failure returns null, which makes the isInstance call in getCellLocation throw, and its
	 * outer catch turns that into a null result.
	 */
	private Class<?> getTelephonyManagerClazz() {
		ClassLoader cl = ClassLoader.getSystemClassLoader();
		String strManager = null;
		switch (getTelephonyManagerType()) {
			default:
				break;
			case 1:
				strManager = "android.telephony.MSimTelephonyManager";
				break;
			case 2:
				strManager = "android.telephony.TelephonyManager2";
				break;
			case 0:
				strManager = "android.telephony.TelephonyManager";
				break;			
			 
		} 
		Class<?> TelephonyManagerClazz = null;
		try {
			TelephonyManagerClazz = cl.loadClass(strManager);
		} catch (Exception e) {
			Logger.e(TAG, "loadClass " + strManager + " failed: " + e.getMessage());
		}

		return TelephonyManagerClazz;
	}

	/**
	 * Parameter types are built from the arguments' runtime classes, with Integer mapped to int so
	 * that an argument of 0 matches an (int) signature. Arguments must be non-null.
	 * getDeclaredMethod only sees methods declared on the object's own runtime class, not
	 * inherited ones. The result is unboxed to int.
	 */
	private int getValueByReflect(Object obj, String methodName, Object... args) throws Exception {
		int r;
		Class tmClazz = obj.getClass();
		Class[] cargs = new Class[args.length];
		for (int i = 0; i < args.length; i ++) {
			cargs[i] = args[i].getClass();
			if (cargs[i] == Integer.class)
				cargs[i] = Integer.TYPE;
		}
		Method method0 = tmClazz.getDeclaredMethod(methodName, cargs);
		if (!method0.isAccessible())
			method0.setAccessible(true);
		r = (Integer)method0.invoke(obj, args);
		return r;
	}

	/**
	 * Same lookup rules as getValueByReflect, but the raw return value is passed back.
	 */
	private Object invokeMethodByReflect(Object obj, String methodName, Object... args) throws Exception {
		Class tmClazz = obj.getClass();
		Class[] cargs = new Class[args.length];
		for (int i = 0; i < args.length; i ++) {
			cargs[i] = args[i].getClass();
			if (cargs[i] == Integer.class)
				cargs[i] = Integer.TYPE;
		}
		Method method0 = tmClazz.getDeclaredMethod(methodName, cargs);
		if (!method0.isAccessible())
			method0.setAccessible(true);
		return method0.invoke(obj, args);
	}

	/**
	 * Converts the first entry that is a GSM, WCDMA, LTE or CDMA CellInfo with a non-null
	 * identity, then stops. CDMA becomes a CdmaCellLocation; the other kinds become a
	 * GsmCellLocation. A null or empty list, or no such entry, gives null.
	 */
	private CellLocation castCellLocation(List<?> cellInfoList) {
		CellLocation lastKnownCellLocation = null;
		CdmaCellLocation cdmaCellLocation = null;
		if (cellInfoList == null || cellInfoList.isEmpty())
			return lastKnownCellLocation;
		ClassLoader cl = ClassLoader.getSystemClassLoader();
		// Kept outside the loop because the final return uses the type of the last entry examined
		// to choose which local to return.
		int cellInfoType = 0;
		for (int i = 0; i < cellInfoList.size(); i ++) {
			Object cellInfo = cellInfoList.get(i);
			if (cellInfo == null)
				continue;
			try {
				Class<?> cls_cig = cl.loadClass("android.telephony.CellInfoGsm");
				Class<?> cls_ciw = cl.loadClass("android.telephony.CellInfoWcdma");
				Class<?> cls_cil = cl.loadClass("android.telephony.CellInfoLte");
				Class<?> cls_cic = cl.loadClass("android.telephony.CellInfoCdma");

				// Reset for each entry so that an unrecognised entry is skipped instead of reusing
				// the previous type.
				cellInfoType = 0;
				if (cls_cig.isInstance(cellInfo)) {
					cellInfoType = 1;
				} else if (cls_ciw.isInstance(cellInfo)) {
					cellInfoType = 2;
				} else if (cls_cil.isInstance(cellInfo)) {
					cellInfoType = 3;
				} else if (cls_cic.isInstance(cellInfo)) {
					cellInfoType = 4;
				} else {
					cellInfoType = 0;
				}
				if (cellInfoType > 0) {
					Object cellInfoGeneral = null;
					if (cellInfoType == 1) {
						cellInfoGeneral = cls_cig.cast(cellInfo);
					} else if (cellInfoType == 2) {
						cellInfoGeneral = cls_ciw.cast(cellInfo);
					} else if (cellInfoType == 3) {
						cellInfoGeneral = cls_cil.cast(cellInfo);
					} else if (cellInfoType == 4) {
						cellInfoGeneral = cls_cic.cast(cellInfo);
					}
					Object cellIdentity = invokeMethodByReflect(cellInfoGeneral, "getCellIdentity");
					// An entry with no identity is skipped, and the loop goes on to the next one.
					if (cellIdentity == null)
						continue;
					if (cellInfoType == 4) {
						cdmaCellLocation = new CdmaCellLocation();
						int systemId = getValueByReflect(cellIdentity, "getSystemId");
						int networkId = getValueByReflect(cellIdentity, "getNetworkId");
						int baseStationId = getValueByReflect(cellIdentity, "getBasestationId");
						int longitude = getValueByReflect(cellIdentity, "getLongitude");
						int latitude = getValueByReflect(cellIdentity, "getLatitude");
						// Note the argument order of setCellLocationData: base station, latitude,
						// longitude, system, network.
						cdmaCellLocation.setCellLocationData(baseStationId, latitude, longitude, systemId, networkId);
					} else {
						int lac = 0;
						int cid = 0;
						// LTE cells report tracking area code and cell identity instead of lac/cid
						if (cellInfoType == 3) {
							lac = getValueByReflect(cellIdentity, "getTac");
							cid = getValueByReflect(cellIdentity, "getCi");
						} else {
							lac = getValueByReflect(cellIdentity, "getLac");
							cid = getValueByReflect(cellIdentity, "getCid");
						}
						GsmCellLocation cellLocation = new GsmCellLocation();
						lastKnownCellLocation = cellLocation;
						cellLocation.setLacAndCid(lac, cid);
					}
					// Example: for a list [null, LTE cell with tac 100 and ci 7], the null is
					// skipped and a GsmCellLocation with lac 100 and cid 7 is built, so any later
					// cells are ignored.
					break;
				}				
			} catch (Exception exception) {
				Logger.e(TAG, "castCellLocation failed: " + exception.getMessage());
			}	
				
		} 
		if (cellInfoType == 4) {
			return cdmaCellLocation;
		} else {
			return (GsmCellLocation)lastKnownCellLocation;
		}
	}
	
	
		
	/**
	 * Requires either fine or coarse location permission. The first non-null result wins among
	 * getCellLocation(), getCellLocation(0), getCellLocation(1), getCellLocationGemini(1), and
	 * finally conversion of getAllCellInfo. Failures at each step are swallowed so the next one is
	 * tried.
	 */
	public CellLocation getCellLocation() {
		if (!Utils.selfPermissionGranted(mContext,"android.permission.ACCESS_FINE_LOCATION")
		 && !Utils.selfPermissionGranted(mContext,"android.permission.ACCESS_COARSE_LOCATION")) {
			return null;
		} 
		Object telephonyManagerObject = getTelephonyManagerObject();
		if (telephonyManagerObject == null) {
			return null;
		}
		Object cellLocationObject = null;	
		try {
			Class<?> tmClassClazz = getTelephonyManagerClazz();
			// If the service object is not an instance of the probed class, none of the lookups
			// run and null is returned.
			if (tmClassClazz.isInstance(telephonyManagerObject)) {
				Object telephonyManagerClazz = tmClassClazz.cast(telephonyManagerObject);
				cellLocationObject = null;
				try {
					cellLocationObject = invokeMethodByReflect(telephonyManagerClazz, "getCellLocation");
				} catch (Exception e) {
					cellLocationObject = null;
				}
				if (cellLocationObject == null) {
					try {
						// Both slot calls share one try, so if the slot-0 call throws, slot 1 is
						// not tried here.
						cellLocationObject = invokeMethodByReflect(telephonyManagerClazz, "getCellLocation", 0);
						if (cellLocationObject == null)
							cellLocationObject = invokeMethodByReflect(telephonyManagerClazz, "getCellLocation", 1);
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}
				}
				if (cellLocationObject == null)
					try {							
						cellLocationObject = invokeMethodByReflect(telephonyManagerClazz, "getCellLocationGemini", 1);
					} catch(Exception ignore) {
					}
				if (cellLocationObject == null) {
					List<?> cellInfoList = null;
					try {
	                    cellInfoList = (List)invokeMethodByReflect(telephonyManagerClazz, "getAllCellInfo");
	                } catch (Exception ignore) {
	                    cellInfoList = null;
	                }
					cellLocationObject = castCellLocation(cellInfoList);							
				}
			}
			
		
			if (cellLocationObject != null) {
				// A vendor method returning some other type makes this cast throw; the catch below
				// turns that into null.
				return (CellLocation)cellLocationObject;
			} 
		} catch (Exception exception) {
	    	Logger.e(TAG, "getCellLocation failed: " + exception.getMessage());
		}
		return null;
	}

	
	
	/**
	 * Returns null when location permission is missing, but an empty map when no location can be
	 * found. GSM locations give the keys type, cid and lac; CDMA locations give type, bid, nid,
	 * sid, lat and lng, all as decimal strings. Example: a GSM cell with lac 4660 and cid 13
	 * yields {type=gsm, cid=13, lac=4660}.
	 */
	public HashMap<String, String> getCellInfo() {
		if (!Utils.selfPermissionGranted(mContext,"android.permission.ACCESS_FINE_LOCATION")
		 && !Utils.selfPermissionGranted(mContext,"android.permission.ACCESS_COARSE_LOCATION")) {
			return null;
		} 

		HashMap<String, String> cellInfoMap = new HashMap<String, String>();
		try {
			CellLocation cellLocation = getCellLocation();
            // Falls back to the plain TelephonyManager call when the reflective path gives
            // nothing.
            if (cellLocation == null && this.tm != null) {
				cellLocation = this.tm.getCellLocation();
			}

			if (cellLocation != null) {
				if ((cellLocation instanceof GsmCellLocation)) {
		    		GsmCellLocation cellLoaction = (GsmCellLocation)cellLocation;
		    		cellInfoMap.put("type", "gsm");
		    		cellInfoMap.put("cid", String.valueOf(cellLoaction.getCid()));
		    		cellInfoMap.put("lac", String.valueOf(cellLoaction.getLac()));
				} else if ((cellLocation instanceof CdmaCellLocation)) {
					CdmaCellLocation cellLoaction = (CdmaCellLocation)cellLocation;
		    		cellInfoMap.put("type", "cdma");
		    		cellInfoMap.put("bid", String.valueOf(cellLoaction.getBaseStationId()));
		    		cellInfoMap.put("nid", String.valueOf(cellLoaction.getNetworkId()));
		    		cellInfoMap.put("sid", String.valueOf(cellLoaction.getSystemId()));
		    		cellInfoMap.put("lat", String.valueOf(cellLoaction.getBaseStationLatitude()));
		    		cellInfoMap.put("lng", String.valueOf(cellLoaction.getBaseStationLongitude()));
				}
			}
        } catch (Exception e) {
			Logger.e(TAG, "getCellInfo failed: " + e.getMessage());
		}
		return cellInfoMap;
	}
	// sim serial number
	public static String[] getSimSerialNumbers(Context context) {
		// Static, so it works without the singleton. Returns null for a null context, missing
		// READ_PHONE_STATE, or no active subscriptions. If the catch below fires, the array built
		// so far is returned, possibly partly filled, or null.
		if (context == null)
			return null;
		if (!Utils.selfPermissionGranted(context,"android.permission.READ_PHONE_STATE")) {
			return null;
		}
		String[] simSerialNumbers = null;
		try {
			// SubscriptionManager.from exists from API 22, which yields one ICCID per active
			// subscription in list order; older releases get a one-element array that may hold
			// null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                List<?> subscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                if (subscriptionInfoList == null || subscriptionInfoList.isEmpty()) {
					return null;
				}
                simSerialNumbers = new String[subscriptionInfoList.size()];
                int k = 0;
                while (k < subscriptionInfoList.size()) {
                	simSerialNumbers[k] = ((SubscriptionInfo) subscriptionInfoList.get(k)).getIccId();
                	k ++;
				}
			} else {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
				simSerialNumbers = new String[1];
				simSerialNumbers[0] = telephonyManager.getSimSerialNumber();
			}
		} catch (Throwable throwable) {
			ThrowableExtension.printStackTrace(throwable);
		}
		return simSerialNumbers;
	}

	/**
	 * Returns null, not an empty string, when tm is missing, permission is absent or the call
	 * throws; otherwise the platform value, which may itself be null.
	 */
	public String getVoiceMailNumber() {
		String voiceMail = null;
		if (this.tm == null) {
			return voiceMail;
		}
		if (!Utils.selfPermissionGranted(mContext,"android.permission.READ_PHONE_STATE")) {
			return voiceMail;
		}
		try {
			voiceMail = this.tm.getVoiceMailNumber();
		} catch (Exception exception) {
			voiceMail = null;
		}
		return voiceMail;
	}
}
