/*
 * Maps Android cell info, signal strength and service state objects to a CellTechnology value by
 * testing their runtime subclass. Each method returns null when nothing matches, including null
 * input, so callers must handle a null result. The first two methods recognize TDSCDMA and NR only
 * on API 29 (Q) or later. Service state is inspected only on API 30 (R) or later. The methods are
 * static and independent of each other.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info;

import android.os.Build;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;

import java.util.List;

public final class CellTechnologyResolver {

    public static CellTechnology resolveCellInfoType(
            CellInfo info
    ) {
        // The null default covers both a null argument, since instanceof is false for null, and
        // subclasses not listed below.
        CellTechnology result = null;
        if (info instanceof CellInfoLte) {
            result = CellTechnology.LTE;
        } else if (info instanceof CellInfoCdma) {
            result = CellTechnology.CDMA;
        } else if (info instanceof CellInfoGsm) {
            result = CellTechnology.GSM;
        } else if (info instanceof CellInfoWcdma) {
            result = CellTechnology.WCDMA;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (info instanceof CellInfoTdscdma) {
                result = CellTechnology.TDSCDMA;
            } else if (info instanceof CellInfoNr) {
                result = CellTechnology.NR;
            }
        }
        return result;
    }

    public static CellTechnology resolveSignalStrengthType(
            CellSignalStrength signalStrength
    ) {
        CellTechnology result = null;
        if (signalStrength instanceof CellSignalStrengthLte) {
            result = CellTechnology.LTE;
        } else if (signalStrength instanceof CellSignalStrengthCdma) {
            result = CellTechnology.CDMA;
        } else if (signalStrength instanceof CellSignalStrengthGsm) {
            result = CellTechnology.GSM;
        } else if (signalStrength instanceof CellSignalStrengthWcdma) {
            result = CellTechnology.WCDMA;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Same version rule as for cell info: below Q a TDSCDMA or NR strength yields null.
            if (signalStrength instanceof CellSignalStrengthTdscdma) {
                result = CellTechnology.TDSCDMA;
            } else if (signalStrength instanceof CellSignalStrengthNr) {
                result = CellTechnology.NR;
            }
        }
        return result;
    }

    public static CellTechnology resolveServiceStateType(
            ServiceState serviceState
    ) {
        CellIdentity identity = null;
        // Below R, or with a null state, no identity is read and the method returns null.
        if (serviceState != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List < NetworkRegistrationInfo > registrationInfos =
                    serviceState.getNetworkRegistrationInfoList();
            if (registrationInfos != null) {
                for (NetworkRegistrationInfo info : registrationInfos) {
                    // The first registered entry with a cell identity wins, in list order. Later
                    // entries are ignored even if they report another technology.
                    if (info.isRegistered() && info.getCellIdentity() != null) {
                        identity = info.getCellIdentity();
                        break;
                    }
                }
            }
        }
        // Unlike the other two methods, these checks need no version guard, because identity can
        // only be set on R or later.
        CellTechnology result = null;
        if (identity instanceof CellIdentityLte) {
            result = CellTechnology.LTE;
        } else if (identity instanceof CellIdentityCdma) {
            result = CellTechnology.CDMA;
        } else if (identity instanceof CellIdentityGsm) {
            result = CellTechnology.GSM;
        } else if (identity instanceof CellIdentityWcdma) {
            result = CellTechnology.WCDMA;
        } else if (identity instanceof CellIdentityTdscdma) {
            result = CellTechnology.TDSCDMA;
        } else if (identity instanceof CellIdentityNr) {
            result = CellTechnology.NR;
        }
        return result;
    }

}
