package com.talleren.android.promrealcosmetics;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
