package com.quatevo.qnmpsb;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
