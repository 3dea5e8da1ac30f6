/*
 * Orders payload metadata by the wrapped comparator and breaks its ties by ascending sequence
 * number, so entries the wrapped comparator sees as equal still come out in a fixed order.
 */
package com.microsoft.clarity.g;

import com.microsoft.clarity.models.PayloadMetadata;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class N implements Comparator {
    public final M a;

    public N(M comparator) {
        this.a = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare = this.a.compare(first, second);
        // ties are ordered by payload sequence
        if (compare == 0) {
            // Both arguments are cast to PayloadMetadata only when the wrapped comparator returns
            // 0, so other types fail with ClassCastException only on a tie.
            return ComparisonsKt.compareValues(Integer.valueOf(((PayloadMetadata) first).getSequence()), Integer.valueOf(((PayloadMetadata) second).getSequence()));
        }
        return compare;
    }
}
