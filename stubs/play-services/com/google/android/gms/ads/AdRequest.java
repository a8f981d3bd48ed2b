package com.google.android.gms.ads;

/** Stand-in for Play Services' ad request, as built by d_2. */
public final class AdRequest {
}
