package com.qq.e.ads;

/** Stand-in for the GDT ad SDK (ad service, not available here): an ad request. */
public class AdRequest {
}
