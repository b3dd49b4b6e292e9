package com.privirix.imd.mm;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
