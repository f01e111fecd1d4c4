/*
 * Stand-in for Google Play services maps: a camera update, which the stand-in map does not follow.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {
}
