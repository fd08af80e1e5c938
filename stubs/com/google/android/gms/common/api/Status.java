// Stand-in for Play services' com.google.android.gms.common.api.Status (not final here, so
// v2.ResultStatus can extend it); no member is read.
package com.google.android.gms.common.api;

public class Status {
}
