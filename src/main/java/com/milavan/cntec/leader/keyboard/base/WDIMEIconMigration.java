/*
 * Migrates a stored two-row icon layout between config versions by stepping through each version
 * from the old one up to, but not including, the new one. Only the step out of version 6 changes
 * anything: it rewrites both rows in place with fixed id lists. The same list objects held by the
 * pair carry the result back to the caller.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class WDIMEIconMigration implements IconConfiguration.IconMigration {
    @NonNull
    @Override
    public Pair<List<Integer>, List<Integer>> migrate(@NonNull Pair<List<Integer>, List<Integer>> config, @IntRange(from = 0, to = Long.MAX_VALUE) long oldVersion, @IntRange(from = 0, to = Long.MAX_VALUE) long newVersion) throws Exception {
        for(long version = oldVersion; version < newVersion; ++version) {
            // Example: old 5 and new 8 visit 5, 6 and 7, so the rewrite runs once. Old 7, or old
            // equal to new, skips it entirely.
            if (version == 6L) {
                List<Integer> line1 = config.first;
                List<Integer> line2 = config.second;
                // If either row is missing, both rows are left as they are.
                if (line1 != null && line2 != null) {
                    List<Integer> newLine1 = new ArrayList<>();
                    List<Integer> newLine2 = new ArrayList<>();
                    newLine1.add(2);
                    newLine1.add(7);
                    newLine1.add(8);
                    newLine1.add(9);
                    newLine1.add(10);
                    newLine1.add(11);
                    newLine1.add(12);
                    newLine1.add(-1);
                    newLine1.add(-2);
                    newLine1.add(-3);
                    newLine1.add(-4);
                    newLine1.add(-5);
                    newLine1.add(-6);
                    newLine2.add(3);
                    newLine2.add(4);
                    newLine2.add(5);
                    newLine2.add(6);
                    // The rows are cleared and refilled rather than replaced, because the pair
                    // returned is the same object that was passed in.
                    line1.clear();
                    line1.addAll(newLine1);
                    line2.clear();
                    line2.addAll(newLine2);
                }
            }
        }

        return config;
    }
}
