/*
 * Holds the settings for stored icon data: a storage file name, a non-negative version, and a
 * migration that converts stored data from an older version. Instances are made through Builder,
 * which starts from defaults, lets each setting be replaced, and checks them all in build.
 * Equality and hashing use the file name, version and migration but leave out the context, so two
 * configurations that differ only in context are equal.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import java.util.List;

public class IconConfiguration {
    /**
     * the default icon config file name
     */
    public static final String DEFAULT_SP_NAME = "ime_icon_config";

    private final Context mContext;
    private final String mFileName;
    private final long mVersion;
    private final IconMigration mMigration;

    protected IconConfiguration(Context context, String fileName, long version, IconMigration migration) {
        mContext = context;
        mFileName = fileName;
        mVersion = version;
        mMigration = migration;
    }

    @NonNull
    public Context getContext() {
        return mContext;
    }

    @NonNull
    public String getFileName() {
        return mFileName;
    }

    @IntRange(from = 0)
    public long getVersion() {
        return mVersion;
    }

    @NonNull
    public IconMigration getMigration() {
        return mMigration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IconConfiguration that = (IconConfiguration) o;

        if (mVersion != that.mVersion) {
            return false;
        }
        if (!mFileName.equals(that.mFileName)) {
            return false;
        }
        return mMigration != null ? mMigration.equals(that.mMigration) : that.mMigration == null;

    }

    @Override
    public int hashCode() {
        int result = mFileName.hashCode();
        // The cast keeps only the low 32 bits of the version, so versions that differ only above
        // those bits hash alike while equals still tells them apart.
        result = 31 * result + (int) (mVersion);
        result = 31 * result + (mMigration != null ? mMigration.hashCode() : 0);
        return result;
    }

    public interface IconMigration {
        /**
         * Returns the stored pair unchanged, whatever the versions.
         */
        IconMigration DEFAULT = new IconMigration() {
            @NonNull
            @Override
            public Pair<List<Integer>, List<Integer>> migrate(
                    @NonNull Pair<List<Integer>, List<Integer>> old, @IntRange(from = 0) long oldVersion, @IntRange(from = 0) long newVersion) throws Exception {
                return old;
            }
        };

        /**
         * Migrates stored icon data from oldVersion to newVersion.
         *
         * @param old        stored pair
         * @param oldVersion old version
         * @param newVersion new version
         * @return migrated pair
         */
        @NonNull
        Pair<List<Integer>, List<Integer>> migrate(
                @NonNull final Pair<List<Integer>, List<Integer>> old, @IntRange(from = 0) final long oldVersion, @IntRange(from = 0) final long newVersion) throws Exception;
    }

    public static class Builder {
        private Context mContext;
        private String mFileName;
        private long mVersion;
        private IconMigration mMigration;

        public static Builder newBuilder(@NonNull Context context) {
            return new Builder(context);
        }

        /**
         * The constructor is package-private, so other code starts a builder through newBuilder.
         */
        Builder(@NonNull Context context) {
            initializeBuilder(context);
        }

        private void initializeBuilder(@NonNull Context context) {
            mFileName = DEFAULT_SP_NAME;
            mVersion = 0;
            mMigration = IconMigration.DEFAULT;
            // Keeps the application context rather than the context passed in.
            mContext = context.getApplicationContext();
        }

        /**
         * The name is not checked here; an empty or null name fails only when build runs.
         */
        public Builder fileName(@NonNull String name) {
            mFileName = name;
            return this;
        }


        public Builder version(@IntRange(from = 0) long version) {
            mVersion = version;
            return this;
        }

        public Builder migration(@NonNull IconMigration migration) {
            mMigration = migration;
            return this;
        }

        public IconConfiguration build() {
            checkNull();
            return new IconConfiguration(mContext, mFileName, mVersion, mMigration);
        }

        private void checkNull() {
            // TextUtils.isEmpty treats null and "" alike, so both raise the same exception.
            if (TextUtils.isEmpty(mFileName)) {
                throw new IllegalArgumentException("filename == null");
            }
            // version(-1) is accepted by the setter and rejected here.
            if (mVersion < 0) {
                throw new IllegalArgumentException("version<0");
            }
            if (mMigration == null) {
                throw new IllegalArgumentException("migration == null");
            }
        }
    }
}
