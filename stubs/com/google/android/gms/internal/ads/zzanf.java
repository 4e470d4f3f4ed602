// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): attestation info,
// which reads as empty.
package com.google.android.gms.internal.ads;

public final class zzanf {
    public boolean zzaj() {
        return false;
    }

    public String zzh() {
        return "";
    }

    public boolean zzak() {
        return false;
    }

    public Status zzf() {
        return new Status();
    }

    public static final class Status {
        public boolean zze() {
            return false;
        }

        public int zza() {
            return 0;
        }
    }
}
