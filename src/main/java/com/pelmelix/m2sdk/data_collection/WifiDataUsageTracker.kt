/*
 * Turns cumulative mobile traffic totals into deltas between calls. Construction reads the current
 * totals as baselines. Each recordDataUsage or recordPacketUsage call subtracts the stored
 * baseline from fresh totals, picks one of four cases (no baseline, reset, negative, normal) and
 * moves the baseline forward. Byte deltas collect in samples until drainSamples sums and clears
 * them, while packet deltas go to packetSamples. Each kind keeps at most one pending negative
 * delta, which can offset a later positive one.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlin.math.abs

// Tracks mobile byte (type 0) and packet (type 1) usage deltas from traffic stats.
internal class WifiDataUsageTracker(
    private val trafficStats: TrafficStatsWrapper,
) {
    private val logger = M2SDKLogger.getLogger("WIFI")
    /**
     * Baselines are read once, at construction, so the first recorded delta covers the time since
     * this object was created.
     */
    private var prevTotalTx = trafficStats.totalMobileTx()
    private var prevTotalRx = trafficStats.totalMobileRx()

    private var prevPacketTx = trafficStats.packetTx()
    private var prevPacketRx = trafficStats.packetRx()

    private val samples = mutableListOf<DataUsageSample>()
    /**
     * Holds only the latest negative byte delta, because a newer negative one replaces it.
     */
    private var pendingSample: DataUsageSample? = null

    private val packetSamples = mutableListOf<DataUsageSample>()
    private var pendingPacketSample: DataUsageSample? = null

    /**
     * Records one more sample first, then sums the tx and rx of every stored type-0 sample into a
     * fresh zero sample.
     */
    fun drainSamples(): DataUsageSample {
        var res = DataUsageSample(0, 0L, 0L)
        try {
            recordDataUsage();
            var list = samples.filter { x: DataUsageSample ->
                x.type == 0
            }
            for (s in list.toMutableList()) {
                res.rx += s.rx;
                res.tx += s.tx;
            }
            // Clearing after summing means each recorded delta is reported by only one drain.
            samples.clear()
        } catch (ex: Exception) {
            // Any failure returns all zeros, and samples are not cleared, so they count toward the
            // next drain.
            res = DataUsageSample(0, 0L, 0L)
        }

        return res;
    }

    fun recordDataUsage() {
        logger.v("WIFI", "begin data usage calculations");
        val currentTotalTx = trafficStats.totalMobileTx()
        val currentTotalRx = trafficStats.totalMobileRx()
        logger.v("WIFI", "currentTotalMobileTx:$currentTotalTx")
        logger.v("WIFI", "currentTotalMobileRx:$currentTotalRx")
        // Example: with a baseline of tx 1000 and a current total of 1500, the delta tx is 500.
        var result = DataUsageSample(
            0,
            currentTotalTx - prevTotalTx,
            currentTotalRx - prevTotalRx
        )
        logger.v("WIFI", "result.rx:${result.rx}");
        logger.v("WIFI", "result.tx:${result.tx}");

        // no baseline yet: only take the current totals as the new baseline
        if (((prevTotalRx == 0L) || (prevTotalTx == 0L)) && ((currentTotalRx > 0L) && (currentTotalTx > 0L))) {
            logger.v("WIFI", "first if");
            logger.v("WIFI", "prevTotalMobileRx:$prevTotalRx");
            logger.v("WIFI", "prevTotalMobileTx:$prevTotalTx");
            prevTotalRx = currentTotalRx;
            prevTotalTx = currentTotalTx;

        }
        else if ( (currentTotalRx < 0L) || (currentTotalTx < 0L)){
            logger.v("WIFI", "2nd if");
            logger.v("WIFI", "prevTotalMobileRx:0");
            logger.v("WIFI", "prevTotalMobileTx:0");
            // Zeroing the baselines makes the next call with positive totals take the no-baseline
            // case again.
            prevTotalRx = 0
            prevTotalTx = 0
        }
        else if ((result.tx < 0L) || (result.rx < 0L)) {
            logger.v("WIFI", "3rd if");
            logger.v("WIFI", "prevTotalMobileRx:$prevTotalRx");
            logger.v("WIFI", "prevTotalMobileTx:$prevTotalTx");
            logger.v("WIFI", "result.rx:${result.rx}");
            logger.v("WIFI", "result.tx:${result.tx}");
            // keep the negative delta pending to offset a later sample
            pendingSample = result
            // The baseline still advances, so the next delta is measured from these totals.
            prevTotalRx = currentTotalRx
            prevTotalTx = currentTotalTx
        }
        else {
            logger.v("WIFI", "last else");
            // The pending offset applies only if both tx and rx exceed its magnitudes. Example:
            // pending tx -200, rx -100 and a delta of tx 500, rx 300 gives tx 300, rx 200. A delta
            // of tx 150 is stored unchanged and the pending one stays.
            if (pendingSample != null && (result.tx > abs(pendingSample!!.tx)) && (result.rx > abs(
                    pendingSample!!.rx
                ))
            ) {
                logger.v("WIFI", "last if");
                logger.v(
                    "WIFI",
                    "tx:${result.tx}> badNetTx:${abs(pendingSample!!.tx)}" + "&& rx:${result.rx}> badNetRx:${
                        abs(pendingSample!!.rx)
                    }"
                );
                result.tx += pendingSample!!.tx
                result.rx += pendingSample!!.rx
                pendingSample = null

            }
            // A sample is stored only in this normal case. The no-baseline, reset and negative
            // cases add nothing.
            samples.add(result)
            prevTotalTx = currentTotalTx
            prevTotalRx = currentTotalRx
        }


        M2SDKLogger.getLogger("WIFI").v("WIFI", "return result tx:${result.tx} rx:${result.rx}")
    }

    /**
     * Uses the same four cases as recordDataUsage on packet counters, with its own baselines and
     * pending sample, and tags samples as type 1.
     */
    fun recordPacketUsage() {
        val currentTotalTx = trafficStats.packetTx()
        val currentTotalRx = trafficStats.packetRx()

        var result = DataUsageSample(
            1,
            currentTotalTx - prevPacketTx,
            currentTotalRx - prevPacketRx
        )

        // no baseline yet: only take the current totals as the new baseline
        if (((prevPacketRx == 0L) || (prevPacketTx == 0L)) && ((currentTotalRx > 0L) && (currentTotalTx > 0L))) {
            prevPacketRx = currentTotalRx;
            prevPacketTx = currentTotalTx;
        } else if ((currentTotalRx < 0L) || (currentTotalTx < 0L)) {
            // Reset case: the next positive totals become the new baseline.
            prevPacketRx = 0
            prevPacketTx = 0
        } else if ((result.tx < 0L) || (result.rx < 0L)) {
            // keep the negative delta pending to offset a later sample
            pendingPacketSample = result
            prevPacketRx = currentTotalRx
            prevPacketTx = currentTotalTx
        } else {
            // Packet offset rule: both tx and rx must exceed the pending magnitudes before the
            // pending delta is added and cleared.
            if (pendingPacketSample != null && (result.tx > abs(pendingPacketSample!!.tx)) && (result.rx > abs(
                    pendingPacketSample!!.rx
                ))
            ) {
                result.tx += pendingPacketSample!!.tx
                result.rx += pendingPacketSample!!.rx
                pendingPacketSample = null
            }
            // Packet samples are stored here and are never summed by drainSamples.
            packetSamples.add(result)
            prevPacketTx = currentTotalTx
            prevPacketRx = currentTotalRx
        }
    }
}
